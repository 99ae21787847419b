/*
 * Starts the program by creating a GameScreen sized from a throwaway canvas, picking its mode from
 * GameMIDletBlur.splashActive. The public static switches hold per-device settings that tests set
 * before start, and instance lets other code reach the running MIDlet.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * 游戏MIDlet。启动时显示logo画面，logo结束后显示精品游戏页面。
 */
public final class GameMIDlet extends MIDlet {
	/**
	 * 当前运行的MIDlet。
	 */
	public static GameMIDlet instance;
	/**
	 * 不使用全屏显示。
	 */
	public static boolean noFullScreen = false;
	/**
	 * 画面高度增加77像素。
	 */
	public static boolean extendHeight = false;
	/**
	 * 左软键键值。
	 */
	public static int leftSoftKey = -6;
	/**
	 * 右软键键值。
	 */
	public static int rightSoftKey = -7;
	/**
	 * 允许暂停，暂停后按5键继续。
	 */
	public static boolean pauseEnabled = true;
	/**
	 * 锁机模式：隐藏画面时只停止音乐，logo结束后由paint重新启动程序。
	 */
	public static boolean lockMode = false;

	/**
	 * 构造器。
	 */
	public GameMIDlet() {
		// Set on construction so that Display.getDisplay(instance) works from outside; a later
		// construction replaces it.
		instance = this;
	}

	/**
	 * 启动程序：logo画面进行中时显示logo，否则显示精品游戏页面。
	 */
	protected void startApp() {
		// 以全屏画布的尺寸作为屏幕尺寸
		Canvas canvas = new Canvas() {
			protected void paint(Graphics g) {
			}
		};
		// Full-screen mode is set before reading the size, because a canvas reports a different
		// width and height with and without it.
		canvas.setFullScreenMode(!noFullScreen);
		// Mode 0 is passed while the splash is still running, otherwise GameScreen.exitMode; the
		// new screen is not stored here.
		new GameScreen(GameMIDletBlur.splashActive ? 0 : GameScreen.exitMode, canvas.getWidth(), canvas.getHeight());
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
