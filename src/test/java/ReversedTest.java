/*
 * Runs once with a test JAD that has no star value, reversed softkeys and its own exit URL; tests
 * run in name order and share that run.
 */
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * JAD没有star，Glu-Softkey-Reverse为true，exit指定地址。各测试按名称顺序接续同一次运行。
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReversedTest extends EmulatorTest {
	@BeforeClass
	public static void startMidlet() throws InterruptedException {
		start("src/test/resources/reversed.jad");
	}

	/**
	 * 没有星级：公司logo居中，不画星。
	 */
	@Test
	public void a_noStars() {
		// Without stars the company logo covers the center point (88,130), and neither star color
		// appears in that band.
		Assert.assertEquals(0x0000FF, pixel(88, 130));
		Assert.assertFalse(shows(0xFFCC00, 0, 110, 176, 40));
		Assert.assertFalse(shows(0x666666, 0, 110, 176, 40));
	}

	/**
	 * 软键调转：右软键开启声音。
	 */
	@Test
	public void b_rightSoftKeyConfirmsSound() throws InterruptedException {
		await(88, 210, 0x996633);
		// With reversal, key -7 acts as confirm and turns sound on.
		screen().keyPressed(-7);
		Assert.assertTrue(GameScreen.gameStarted);
	}

	/**
	 * 精品游戏页面：右软键为确定，请求JAD的exit地址。
	 */
	@Test
	public void c_rightSoftKeyRequestsExitUrl() throws InterruptedException {
		await(88, 94, 0x993366);
		screen().keyPressed(-7);
		awaitDestroyed();
		// The exit URL from the JAD is requested instead of the default one.
		Assert.assertEquals("[http://portal.example/other]", awaitRequests());
	}
}
