/**
 * logo画面的状态标记。
 */
public final class GameMIDletBlur {
	/**
	 * logo画面进行中。logo结束交还MIDlet时置为false，之后启动精品游戏页面。
	 */
	public static boolean splashActive = true;
	/**
	 * 为true时重新显示画面不结束logo，暂停也不等待5键。
	 */
	public static boolean skipFinish = false;
}
