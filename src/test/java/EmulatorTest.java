/*
 * Base for emulator tests. start registers a listener that collects requested URLs into requests,
 * starts MicroEmulator headless with a JAD, then polls until a GameScreen is current. Helpers
 * paint a GameScreen into an offscreen image to read RGB colors with alpha removed, and poll with
 * fixed sleeps for a pixel color, a platform request or the MIDlet's end. Static state such as
 * requests and GameMIDlet.instance is shared by every test in a class.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * 测试基类：在MicroEmulator的无界面模式中按JAD启动GameMIDlet，读取画面像素和平台请求。每个测试类在自己的JVM中运行。
 */
public abstract class EmulatorTest {
	/**
	 * 无界面模拟器报告平台请求时的前缀。
	 */
	private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";
	/**
	 * MIDlet请求打开的URL。
	 */
	static final Vector requests = new Vector();

	/**
	 * 在默认手机（176x220）上启动。
	 */
	static void start(String jad) throws InterruptedException {
		// The system class loader lets tests read the same static fields, such as
		// GameScreen.frameIndex, that the running MIDlet changes.
		start(new String[] { "--appclassloader", "system", "--propertiesjad", jad, "GameMIDlet" });
	}

	/**
	 * 在可调整大小的手机上以给定尺寸启动。
	 */
	static void start(String jad, int width, int height) throws InterruptedException {
		start(new String[] { "--appclassloader", "system", "--resizableDevice", "" + width, "" + height, "--propertiesjad", jad, "GameMIDlet" });
	}

	private static void start(String[] args) throws InterruptedException {
		// Added before the emulator starts so no request is missed; each call to start adds one
		// more listener.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				if (text.startsWith(REQUEST)) {
					// Only the URL after the prefix is kept, so requests.toString() reads like
					// [url].
					requests.addElement(text.substring(REQUEST.length()));
				}
			}
		});
		Headless.main(args);
		// 画面在模拟器的事件线程中切换
		for (int i = 0; i < 100 && !(Display.getDisplay(GameMIDlet.instance).getCurrent() instanceof GameScreen); i++) {
			Thread.sleep(20);
		}
	}

	/**
	 * 当前显示的画面。
	 */
	static GameScreen screen() {
		return (GameScreen) Display.getDisplay(GameMIDlet.instance).getCurrent();
	}

	/**
	 * 把画面绘制到可变图片上，返回给定区域的颜色。
	 */
	static int[] shot(GameScreen screen, int x, int y, int w, int h) {
		Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		// paint is called directly on a new mutable image, so the colors are what paint draws now.
		screen.paint(image.getGraphics());
		int[] rgb = new int[w * h];
		image.getRGB(rgb, 0, w, x, y, w, h);
		for (int i = 0; i < rgb.length; i++) {
			// Alpha is cleared so values compare with plain 0xRRGGBB constants, e.g. 0xFF996633
			// becomes 0x996633.
			rgb[i] &= 0xFFFFFF;
		}
		return rgb;
	}

	/**
	 * 当前画面上一点的颜色。
	 */
	static int pixel(int x, int y) {
		return shot(screen(), x, y, 1, 1)[0];
	}

	/**
	 * 当前画面的给定区域中是否有该颜色。
	 */
	static boolean shows(int color, int x, int y, int w, int h) {
		int[] rgb = shot(screen(), x, y, w, h);
		for (int i = 0; i < rgb.length; i++) {
			if (rgb[i] == color) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 等待一点显示为该颜色，最多5秒。
	 */
	static void await(int x, int y, int color) throws InterruptedException {
		// 100 tries of 50 ms gives the 5 seconds; the final assert compares hex strings so a
		// mismatch shows both colors readably.
		for (int i = 0; i < 100; i++) {
			try {
				if (pixel(x, y) == color) {
					break;
				}
			} catch (RuntimeException e) {
				// 交还MIDlet时旧画面已释放图片，新画面尚未显示
			}
			Thread.sleep(50);
		}
		Assert.assertEquals(Integer.toHexString(color), Integer.toHexString(pixel(x, y)));
	}

	/**
	 * 等待平台请求，最多2秒，返回请求过的URL。
	 */
	static String awaitRequests() throws InterruptedException {
		for (int i = 0; i < 40 && requests.isEmpty(); i++) {
			Thread.sleep(50);
		}
		// Returns even if nothing arrived, giving "[]".
		return requests.toString();
	}

	/**
	 * 等待MIDlet结束，最多5秒。
	 */
	static void awaitDestroyed() throws InterruptedException {
		// Stops when the emulator's current MIDlet is no longer this instance, or after 100 tries
		// of 50 ms.
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == GameMIDlet.instance; i++) {
			Thread.sleep(50);
		}
		Assert.assertNotSame(GameMIDlet.instance, MIDletBridge.getCurrentMIDlet());
	}
}
