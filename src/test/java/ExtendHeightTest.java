/*
 * Sets extendHeight, then starts at 128x143 and waits for the logo color at (30,130).
 */
import org.junit.Test;

/**
 * extendHeight：128x143的屏幕按220像素高布局，在110像素处显示大屏的公司logo。
 */
public class ExtendHeightTest extends EmulatorTest {
	@Test
	public void extendHeightLaysOutAs220() throws InterruptedException {
		GameMIDlet.extendHeight = true;
		start("game.jad", 128, 143);
		await(30, 130, 0x0000FF);
	}
}
