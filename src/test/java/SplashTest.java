/*
 * Walks the main flow in one run: startMidlet starts once and tests run in name order, so each
 * continues where the previous left off.
 */
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * 用户的主流程：logo、声音询问、logo动画、交还MIDlet、精品游戏页面。各测试按名称顺序接续同一次运行。
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashTest extends EmulatorTest {
	@BeforeClass
	public static void startMidlet() throws InterruptedException {
		start("game.jad");
	}

	/**
	 * 黑底，上半部居中的游戏logo，半高处的公司logo和5颗星中的3颗（JAD的star）。
	 */
	@Test
	public void job1Splash() {
		// Frame 0 and a black bottom show that neither the animation nor the sound question has
		// begun.
		Assert.assertEquals(0, GameScreen.frameIndex);
		Assert.assertEquals(0x000000, pixel(5, 5));
		Assert.assertEquals(0x336699, pixel(88, 50));
		Assert.assertEquals(0x0000FF, pixel(60, 130));
		int[] stars = { 0xFFCC00, 0xFFCC00, 0xFFCC00, 0x666666, 0x666666 };
		for (int i = 0; i < 5; i++) {
			// Stars are sampled 12 pixels apart from x=84, at 84, 96, 108, 120 and 132, with the
			// first three lit.
			Assert.assertEquals("star " + i, Integer.toHexString(stars[i]), Integer.toHexString(pixel(84 + 12 * i, 130)));
		}
		Assert.assertEquals(0x000000, pixel(88, 210));
	}

	/**
	 * 声音询问显示在底部，左软键开启声音。
	 */
	@Test
	public void job2SoundQuestion() throws InterruptedException {
		await(88, 210, 0x996633);
		screen().keyPressed(-6);
		// Left softkey confirms sound and sets gameStarted, unlike PauseTest where declining
		// leaves it false.
		Assert.assertTrue(GameScreen.gameStarted);
	}

	/**
	 * 背景上的logo动画，从第一帧到最后一帧。
	 */
	@Test
	public void job3Animation() throws InterruptedException {
		await(5, 5, 0x224422);
		Assert.assertEquals(0x0000FF, pixel(35, 102));
		Assert.assertEquals(0xFF0000, pixel(88, 102));
		Assert.assertEquals(0x00FF00, pixel(140, 102));
		// The last frame shows when (140,102) turns 0xFF00FF; (35,102) has changed by then as
		// well.
		await(140, 102, 0xFF00FF);
		Assert.assertEquals(0xFFFF00, pixel(35, 102));
	}

	/**
	 * 动画结束后交还MIDlet，MIDlet显示精品游戏页面。
	 */
	@Test
	public void job6HandBack() throws InterruptedException {
		await(88, 94, 0x993366);
		Assert.assertFalse(GameMIDletBlur.splashActive);
		Assert.assertTrue(shows(0x5F9A20, 0, 190, 176, 30));
	}

	/**
	 * 确定：画面变黑，请求默认的精品游戏地址并结束MIDlet。
	 */
	@Test
	public void job7MoreGames() throws InterruptedException {
		// The page is held before the key press so it can still be painted after the MIDlet has
		// ended.
		GameScreen page = screen();
		page.keyPressed(-6);
		awaitDestroyed();
		Assert.assertEquals("[http://portal.example/more]", awaitRequests());
		// After confirming, the page paints black at its center.
		Assert.assertEquals(0x000000, shot(page, 88, 94, 1, 1)[0]);
	}
}
