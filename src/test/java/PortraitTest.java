/*
 * Starts at 176x220 and switches the emulator display between portrait and landscape, checking the
 * prompt area in landscape, that a softkey press there is ignored, and that the animation frame
 * does not advance until portrait returns.
 */
import org.junit.Assert;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.Rectangle;

/**
 * 横屏时显示竖屏提示，忽略按键，动画停住；回到竖屏后继续。
 */
public class PortraitTest extends EmulatorTest {
	/**
	 * 像用户拉伸模拟器窗口一样改变屏幕尺寸。
	 */
	private static void resize(int width, int height) {
		((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
		// Changing the rectangle and then calling sizeChanged is how the running screen learns its
		// new size.
		MIDletBridge.getMIDletAccess(GameMIDlet.instance).getDisplayAccess().sizeChanged();
	}

	@Test
	public void job5PortraitOnly() throws InterruptedException {
		start("game.jad", 176, 220);
		await(88, 210, 0x996633);
		resize(220, 176);
		Assert.assertTrue(shows(0xFFFFFF, 0, 88, 220, 20));
		Assert.assertFalse(shows(0x996633, 0, 0, 220, 176));
		// Must be ignored: after returning to portrait the sound question is still shown, as the
		// pixel check shows.
		screen().keyPressed(-6);
		resize(176, 220);
		Assert.assertEquals(0x996633, pixel(88, 210));

		// Second press, now in portrait, is accepted and starts the animation.
		screen().keyPressed(-6);
		await(5, 5, 0x224422);
		resize(220, 176);
		Assert.assertTrue(shows(0xFFFFFF, 0, 88, 220, 20));
		Thread.sleep(600);
		// Sampled after a wait in landscape; the same frame 300 ms later shows the animation is
		// held.
		int frame = GameScreen.frameIndex;
		Thread.sleep(300);
		Assert.assertEquals(frame, GameScreen.frameIndex);
		resize(176, 220);
		await(140, 102, 0xFF00FF);
	}
}
