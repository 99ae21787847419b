/*
 * One MIDlet run is shared: startMidlet starts it once, and tests run in name order, so a_ goes
 * first and each later test continues from the screen the previous one left.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * 无声音的动画中暂停与继续，最后一帧时重新显示即结束logo，精品游戏页面退出。各测试按名称顺序接续同一次运行。
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseTest extends EmulatorTest {
	@BeforeClass
	public static void startMidlet() throws InterruptedException {
		start("game.jad");
	}

	/**
	 * 点击底部右侧按钮：关闭声音，开始动画。
	 */
	@Test
	public void a_tapDeclinesSound() throws InterruptedException {
		await(88, 210, 0x996633);
		screen().pointerPressed(170, 215);
		await(5, 5, 0x224422);
		// Declining sound still starts the animation but leaves gameStarted false.
		Assert.assertFalse(GameScreen.gameStarted);
	}

	/**
	 * 隐藏画面暂停动画并显示“按5键继续”，5键继续。
	 */
	@Test
	public void job4Pause() throws InterruptedException {
		screen().hideNotify();
		// Captured after hiding; the same value 300 ms later shows the animation is halted.
		int frame = GameScreen.frameIndex;
		Thread.sleep(300);
		Assert.assertTrue(shows(0xFFFFFF, 0, 110, 176, 20));
		Assert.assertFalse(shows(0x224422, 0, 0, 176, 220));
		Assert.assertEquals(frame, GameScreen.frameIndex);
		screen().keyPressed(Canvas.KEY_NUM5);
		await(5, 5, 0x224422);
	}

	/**
	 * 最后一帧时隐藏再显示，logo立即结束，显示精品游戏页面。
	 */
	@Test
	public void job4ShownOnLastFrame() throws InterruptedException {
		await(140, 83, 0xFF00FF);
		screen().hideNotify();
		long shown = System.currentTimeMillis();
		// Showing right after hiding on the last frame must bring up the page within 500 ms.
		screen().showNotify();
		await(88, 94, 0x993366);
		Assert.assertTrue(System.currentTimeMillis() - shown < 500);
	}

	/**
	 * 退出：结束MIDlet，不请求URL。
	 */
	@Test
	public void job7Quit() throws InterruptedException {
		screen().keyPressed(-7);
		awaitDestroyed();
		// The wait gives a late request time to arrive before checking that none was made.
		Thread.sleep(300);
		Assert.assertTrue(requests.isEmpty());
	}
}
