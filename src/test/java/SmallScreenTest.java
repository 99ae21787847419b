/*
 * At 128x160, after the small company logo and the right softkey, three logo colors are awaited in
 * turn at one point, then the page.
 */
import org.junit.Test;

/**
 * 高度小于208的屏幕（128x160）：小公司logo，然后logo0到logo2各显示一秒，再到精品游戏页面。
 */
public class SmallScreenTest extends EmulatorTest {
	@Test
	public void smallScreenShowsThreeLogos() throws InterruptedException {
		start("game.jad", 128, 160);
		await(30, 100, 0x808000);
		screen().keyPressed(-7);
		await(64, 80, 0xFF0000);
		await(64, 80, 0x00FF00);
		await(64, 80, 0x0000FF);
		await(64, 64, 0x993366);
	}
}
