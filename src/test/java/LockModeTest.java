/*
 * With lockMode set, starts, answers sound with 5, hides the screen, then expects the last
 * animation frame and the page.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * 移植开关lockMode：隐藏画面只停止音乐，动画不暂停；logo结束后重新启动程序，显示精品游戏页面。
 */
public class LockModeTest extends EmulatorTest {
	@Test
	public void job8LockModeHidingDoesNotPause() throws InterruptedException {
		GameMIDlet.lockMode = true;
		start("game.jad");
		await(88, 210, 0x996633);
		screen().keyPressed(Canvas.KEY_NUM5);
		await(5, 5, 0x224422);
		screen().hideNotify();
		await(140, 102, 0xFF00FF);
		await(88, 94, 0x993366);
	}
}
