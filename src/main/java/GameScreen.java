/*
 * Runs a startup sequence on a full-screen canvas, driven by one thread started in the
 * constructor. In mode 0 it repaints the game logo and star rating three times, then waits on a
 * sound prompt. It then plays a logo animation: a frame table on large screens or a slide show on
 * small ones, with optional audio. When the animation ends it hands control back to
 * GameMIDlet.startApp. In exit mode it shows only a "more games" page; confirming opens a platform
 * request and the MIDlet is destroyed. Key, pointer, show and hide events flip the phase flags
 * that run() polls.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 游戏画面类承担游戏画面的显示和动画，控制游戏开始等功能。
 */
public final class GameScreen extends Canvas implements Runnable {
	/**
	 * 屏幕宽度。
	 */
	private int screenWidth;
	/**
	 * 屏幕高度。
	 */
	private int screenHeight;
	/**
	 * 是否开启声音
	 */
	public static boolean gameStarted = false;
	/**
	 * 动画显示中
	 */
	private boolean playing = false;
	/**
	 * logo显示中
	 */
	private boolean showingLogo = true;
	/**
	 * 声音询问界面显示中
	 */
	private boolean showingMenu;
	/**
	 * 标识屏幕是否为大屏模式，当屏幕高度不小于208像素时此值为true
	 */
	public boolean largeScreen;
	/**
	 * 游戏星级数
	 */
	private int starCount;
	/**
	 * 游戏声音类型。0:mid，1:wav，2:mp3
	 */
	private int soundType = 0;
	/**
	 * 音频播放用
	 */
	private Player player;
	/**
	 * 公司logo动画背景
	 */
	private Image background;
	/**
	 * 小屏公司logo
	 */
	private Image smallLogo;
	/**
	 * 公司logo帧图
	 */
	public Image[] logos;
	/**
	 * 游戏logo
	 */
	private Image gameLogo;
	/**
	 * 音乐询问框
	 */
	private Image soundAskImage;
	/**
	 * 游戏等级的星图
	 */
	private Image starImage;
	/**
	 * logo
	 */
	private Image logo51;
	/**
	 * Drawn in place of a logo slot when that slot's image index is 5 and its Y column equals
	 * tags[2].
	 */
	private Image logo52;
	/**
	 * 精品游戏图片
	 */
	private static Image moreGameImage;
	/**
	 * 星图左上X坐标
	 */
	private int starsX;
	/**
	 * logo左上Y坐标
	 */
	private int logoY;
	/**
	 * 星图间隔
	 */
	private int starGap;
	/**
	 * logo帧图在Y轴上的偏移量
	 */
	private int logoOffset;
	/**
	 * logo51、logo52在Y轴上的偏移量
	 */
	private int iconOffset;
	/**
	 * 贴背景用Y轴偏移量
	 */
	private int backgroundY = 0;
	
	/**
	 * Static and set to true only in the constructor, so once turned on it stays on for any later
	 * instance. It swaps which soft key confirms in keyPressed and swaps the button labels in
	 * paint.
	 */
	private static boolean softkeysReversed = false;
	
	/**
	 * 精品游戏显示标记
	 */
	private boolean showingMoreGame = false;
	/**
	 * 跳转精品游戏标记
	 */
	private boolean exitRequested = false;
	/**
	 * 退出标记
	 */
	private boolean exiting;
	/**
	 * 是否暂停
	 */
	public static boolean paused = false;
	/**
	 * 是否已释放资源
	 */
	private boolean resourcesReleased = false;
	/**
	 * 精品游戏页面的启动模式值
	 */
	public static int exitMode = 1;
	/**
	 * 启动模式
	 */
	private int mode;
	/**
	 * 是否是横屏显示状态
	 */
	private boolean landscapeBlocked = false;
	/**
	 * 动画线程
	 */
	private volatile Thread thread;
	/**
	 * 上一帧时间
	 */
	private long lastFrameTime = 0;
	/**
	 * 帧间隔（毫秒）
	 */
	private static int frameInterval = 40;
	/**
	 * 动画帧索引
	 */
	public static int frameIndex = 0;
	/**
	 * logo的显示位置，大屏专用
	 */
	private int[] logoXs = { 35, 88, 140 };
	/**
	 * 大屏帧图Y偏移量
	 */
	private int[] offsets = { 16, 14, 5, 1, -3, -2, 2 };
	/**
	 * 图片索引为5时使用的帧标记
	 */
	private int[] tags = { 18, 15, -2, 0 };
	/**
	 * 动画帧：每帧三组（图片索引，Y偏移），然后是帧显示时间
	 */
	int[][] frames = {
			{ 2, offsets[6], 0, offsets[6], 1, offsets[6], 500 },
			{ 2, offsets[2], 0, offsets[2], 1, offsets[2], frameInterval },
			{ 2, offsets[1], 0, offsets[1], 1, offsets[1], frameInterval },
			{ 2, offsets[0], 0, offsets[0], 1, offsets[0], frameInterval, 2 },
			{ -1, tags[0], -1, tags[0], -1, tags[0], frameInterval }, { -1, tags[0], 5, tags[0], -1, tags[0], frameInterval },
			{ -1, tags[0], 5, tags[1], -1, tags[0], frameInterval }, { -1, tags[0], 5, tags[2], -1, tags[0], frameInterval },
			{ -1, tags[0], 5, tags[3], -1, tags[0], frameInterval }, { -1, tags[0], 5, tags[0], -1, tags[0], frameInterval },
			{ -1, tags[0], 5, tags[1], 5, tags[0], frameInterval, 1 }, { -1, tags[0], 5, tags[2], 5, tags[1], frameInterval },
			{ 5, tags[0], 5, tags[3], 5, tags[2], frameInterval }, { 5, tags[1], 5, tags[0], 5, tags[3], frameInterval },
			{ 5, tags[2], 5, tags[1], 5, tags[0], frameInterval }, { 5, tags[3], 5, tags[2], 5, tags[1], frameInterval },
			{ 5, tags[0], 5, tags[3], 5, tags[2], frameInterval }, { 5, tags[1], 5, tags[0], 5, tags[3], frameInterval },
			{ 5, tags[2], 2, offsets[0], 5, tags[0], frameInterval }, { 5, tags[3], 2, offsets[1], 5, tags[1], frameInterval },
			{ 5, tags[0], 2, offsets[2], 5, tags[2], frameInterval }, { 5, tags[1], 2, offsets[3], 5, tags[3], frameInterval },
			{ 5, tags[2], 2, offsets[4], 5, tags[0], frameInterval }, { 5, tags[3], 2, offsets[5], 5, tags[1], frameInterval },
			{ 3, offsets[0], 2, offsets[6], 5, tags[2], frameInterval }, { 3, offsets[1], 2, offsets[6], 5, tags[3], frameInterval },
			{ 3, offsets[2], 2, offsets[6], 5, tags[0], frameInterval }, { 3, offsets[3], 2, offsets[6], 5, tags[1], frameInterval },
			{ 3, offsets[4], 2, offsets[6], 5, tags[2], frameInterval }, { 3, offsets[5], 2, offsets[6], 5, tags[3], frameInterval },
			{ 4, offsets[0], 2, offsets[6], 3, offsets[6], frameInterval }, { 4, offsets[1], 2, offsets[6], 3, offsets[6], frameInterval },
			{ 4, offsets[2], 2, offsets[6], 3, offsets[6], frameInterval }, { 4, offsets[6], 2, offsets[6], 3, offsets[6], 1000 } };

	/**
	 * 按钮文字宽。
	 */
	private static int charWidth = Font.getDefaultFont().charWidth('退');
	/**
	 * 字符高。
	 */
	private static int lineHeight = Font.getDefaultFont().getHeight();

	/**
	 * 构造器。
	 * 
	 * @param mode
	 *            启动模式
	 * @param width
	 *            屏幕宽度。
	 * @param height
	 *            屏幕高度。
	 */
	public GameScreen(int mode, int width, int height) {
		// 无标题栏目全屏显示
		setFullScreenMode(!GameMIDlet.noFullScreen);
		// 启动模式
		this.mode = mode;
		// 设定宽高值
		this.screenWidth = width;
		this.screenHeight = height;

		// 按需增加画面高度
		if (GameMIDlet.extendHeight) {
			// Every later layout step uses this adjusted height, including the large-screen test
			// and the per-height switch in loadImages. For example, 243 becomes 320.
			this.screenHeight += 77;
		}
		// 读取Glu-Softkey-Reverse参数，是否需要调转确定键和退出键键值
		String Glu_Softkey_Reverse = GameMIDlet.instance.getAppProperty("Glu-Softkey-Reverse");
		// Only the exact value "true" turns reversal on; an absent or different value leaves the
		// flag unchanged.
		if (null != Glu_Softkey_Reverse && !"".equals(Glu_Softkey_Reverse) && Glu_Softkey_Reverse.equals("true")) {
			softkeysReversed = true;
		}
		// 启动模式为动画状态，加载必要数据，音频播放准备等。
		if (mode == 0) {
			// Mode 0 waits on the sound prompt after the logo phase, so run() does not set playing
			// itself; keyPressed does.
			this.showingMenu = true;
			// 读取游戏星级
			String temp = GameMIDlet.instance.getAppProperty("star");
			// A missing property gives 0, which hides the stars and centres the logo. A
			// non-numeric value throws out of the constructor.
			this.starCount = temp != null ? Integer.parseInt(temp.trim()) : 0;
			// 读取声音播放格式
			temp = GameMIDlet.instance.getAppProperty("sound");
			// Without the property the default 0 (MIDI) is kept.
			this.soundType = temp == null ? soundType : Integer.parseInt(temp.trim());
			// 屏幕为大屏
			this.largeScreen = (this.screenHeight >= 208);
			// 画面图片准备
			loadImages();
		}
		// 启动模式为精品游戏页面，加载必要数据
		else if (mode == exitMode) {
			// This mode skips loadImages, so every image field stays null. run() falls through the
			// logo, menu and playing loops and waits only on the more-games loop.
			this.showingMoreGame = true;
			this.showingLogo = false;
			this.showingMenu = false;
			this.playing = false;
		}
		// 显示画面为当前画面
		Display.getDisplay(GameMIDlet.instance).setCurrent(this);
		// 动画线程准备
		this.thread = new Thread(this);
		// 开启动画线程
		this.thread.start();
	}

	/**
	 * Touches in the bottom strip, lineHeight + 10 pixels high, act as soft keys within three
	 * character widths of either edge. For example, with charWidth 12 the left 36 pixels press the
	 * left soft key. Any touch also clears a pause.
	 */
	public final void pointerPressed(int x, int y) {
		if (landscapeBlocked)
			return;
		if ((showingMenu || showingMoreGame) && y > screenHeight - lineHeight - 10) {
			if (x < charWidth * 3) {
				keyPressed(GameMIDlet.leftSoftKey);
			} else if (x > screenWidth - charWidth * 3) {
				keyPressed(GameMIDlet.rightSoftKey);
			}
		}
		if (GameMIDlet.pauseEnabled && paused) {
			paused = false;
		}
	}

	protected final void pointerReleased(int x, int y) {
	}

	/**
	 * 按键事件。
	 * 
	 * @param keyCode
	 */
	public final void keyPressed(int keyCode) {
		// Set by paint while the canvas is wider than tall; all key input is dropped until
		// portrait returns.
		if (landscapeBlocked)
			return;
		// 忽略这些按键
		if (keyCode == -10 || keyCode == -11 || keyCode == -8) {
			// These three codes are discarded before any mapping.
			return;
		}
		// 如果游戏已经暂停，按5键继续
		if (GameMIDlet.pauseEnabled && paused && (keyCode == KEY_NUM5 || keyCode == 103)) {
			// Returning here keeps the resume press from also confirming a menu or page.
			paused = false;
			return;
		}
		// 模拟键值
		int realkeyCode = 0;
		// 软键与键值对应表
		if (softkeysReversed) {
			// Both signs of the configured soft-key code match. They map to internal code 1000
			// (confirm) or 1001 (cancel), and reversal swaps which physical key gives which.
			if (keyCode == GameMIDlet.leftSoftKey || keyCode == -GameMIDlet.leftSoftKey) {
				realkeyCode = 1001;
			} else if (keyCode == GameMIDlet.rightSoftKey || keyCode == -GameMIDlet.rightSoftKey) {
				realkeyCode = 1000;
			} else {
				realkeyCode = keyCode;
			}
		} else {
			if (keyCode == GameMIDlet.leftSoftKey || keyCode == -GameMIDlet.leftSoftKey) {
				realkeyCode = 1000;
			} else if (keyCode == GameMIDlet.rightSoftKey || keyCode == -GameMIDlet.rightSoftKey) {
				realkeyCode = 1001;
			} else {
				realkeyCode = keyCode;
			}
		}
		// 反转后的软key
		if (realkeyCode == 1001) {
			// Cancel on the menu starts the animation with gameStarted false, so run() never
			// creates a player. On the more-games page it leaves exitRequested false, so finish
			// only destroys the MIDlet.
			if (showingMenu) {
				gameStarted = false;
				this.playing = true;
				showingMenu = false;
			} else if (showingMoreGame) {
				showingMoreGame = false;
				exitRequested = false;
			}
		}
		// 正常的软key
		else if (realkeyCode == 1000 || keyCode == KEY_NUM5 || getGameAction(keyCode) == FIRE) {
			if (showingMenu) {
				gameStarted = true;
				this.playing = true;
				showingMenu = false;
			} else if (showingMoreGame) {
				showingMoreGame = false;
				exitRequested = true;
			}
		}
	}

	/**
	 * Phases are drawn in priority order: exit blackout, logo, sound menu, more-games page, then
	 * animation or blank. The landscape check at the end overrides whatever was drawn.
	 */
	public final void paint(Graphics g) {
		if (exiting) {
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			return;
		}
		if (this.showingLogo) {
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);

			// 游戏标志logo
			g.drawImage(gameLogo, (screenWidth - gameLogo.getWidth()) >> 1, (screenHeight / 2 - gameLogo.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);

			// 显示图片
			if (starCount > 0) {
				// With stars, the company logo is left-aligned at starsX so the five star cells
				// fit to its right. Without stars it is centred horizontally.
				g.drawImage(largeScreen ? logos[2] : smallLogo, starsX, logoY, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(largeScreen ? logos[2] : smallLogo, screenWidth >> 1, logoY, Graphics.TOP | Graphics.HCENTER);
			}

			if (starCount > 0) {
				// 显示小星星
				int starY = logoY + ((largeScreen ? logos[2].getHeight() : smallLogo.getHeight()) - starImage.getHeight() >> 1);

				// Each cell is half the star image wide. Cells at or past starCount show the
				// image's right half, and the others show the left half. Example: star 20 wide,
				// starGap 2, logo 40 wide, starsX 10 gives cells at x = 52, 64, 76, 88, 100; with
				// starCount 3 the last two show the right half.
				for (int i = 0; i < 5; i++) {
					drawStar((largeScreen ? logos[2].getWidth() : smallLogo.getWidth()) + starsX + starGap + i * (starGap + (starImage.getWidth() >> 1)), starY, i >= starCount ? (starImage.getWidth() >> 1) : 0, 0, g);
				}
			}
		} else if (showingMenu) {
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);

			// 游戏标志logo
			g.drawImage(gameLogo, (screenWidth - gameLogo.getWidth()) >> 1, (screenHeight / 2 - gameLogo.getHeight()) >> 1, Graphics.TOP | Graphics.LEFT);

			// 显示图片
			if (starCount > 0) {
				g.drawImage(largeScreen ? logos[2] : smallLogo, starsX, logoY, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawImage(largeScreen ? logos[2] : smallLogo, screenWidth >> 1, logoY, Graphics.TOP | Graphics.HCENTER);
			}

			if (starCount > 0) {
				// 显示小星星
				// 图片显示的Y坐标=(logo高度-星图高度>>1)+logoY
				int starY = logoY + ((largeScreen ? logos[2].getHeight() : smallLogo.getHeight()) - starImage.getHeight() >> 1);

				for (int i = 0; i < 5; i++) {
					drawStar((largeScreen ? logos[2].getWidth() : smallLogo.getWidth()) + starsX + starGap + i * (starGap + (starImage.getWidth() >> 1)), starY, i >= starCount ? (starImage.getWidth() >> 1) : 0, 0, g);
				}
			}
			// The prompt image sits flush with the bottom-left corner and is drawn over the
			// header.
			g.drawImage(soundAskImage, 0, screenHeight - soundAskImage.getHeight(), Graphics.TOP | Graphics.LEFT);
		} else if (showingMoreGame) {
			int padding = 4;
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			// Loaded once into a static field and reused by later instances; restartApp does not
			// clear it.
			if (moreGameImage == null) {
				try {
					moreGameImage = Image.createImage("/moreGame.png");
				} catch (Exception e) {
				}
			}
			g.drawImage(moreGameImage, (screenWidth - moreGameImage.getWidth()) >> 1, (screenHeight - moreGameImage.getHeight() - 32) >> 1, Graphics.TOP | Graphics.LEFT);

			// Draws a 2-pixel divider from both edges toward the centre, brightening grey by 255 /
			// (halfWidth - padding) + 1 per column. Example: width 240 gives step 255 / 116 + 1 =
			// 3, so colours run 4, 7, 10 and so on.
			int baseColor1 = 4;
			int baseColor2 = 4;
			int baseColor3 = 4;
			for (int i = padding; i <= screenWidth / 2 - padding; i++) {
				g.setColor((baseColor1 << 16) + (baseColor2 << 8) + baseColor3);
				g.fillRect(i, screenHeight - lineHeight - padding - 2 - 6 - 6, 1, 2);
				g.fillRect(screenWidth - i - 1, screenHeight - lineHeight - padding - 2 - 6 - 6, 1, 2);
				baseColor1 += 255 / (screenWidth / 2 - padding) + 1;
				// All three channels grow together, so checking one is enough. In the width-240
				// case the value passes 255 at i = 87, and the remaining (120 - 87) * 2 = 66
				// pixels of the centre are filled white.
				if (baseColor1 > 0xFF) {
					g.setColor(0xFFFFFF);
					g.fillRect(i, screenHeight - lineHeight - padding - 2 - 6 - 6, (screenWidth / 2 - i) << 1, 2);
					break;
				}
				baseColor2 += 255 / (screenWidth / 2 - padding) + 1;
				baseColor3 += 255 / (screenWidth / 2 - padding) + 1;
			}
			g.setColor(0x5F9A20);
			// Two green buttons, each three character widths wide, sit in the bottom corners; they
			// match the touch zones in pointerPressed.
			g.fillRoundRect(padding, screenHeight - lineHeight - 3 * 2 - padding, charWidth * 3, lineHeight + 4, 8, 8);
			g.fillRoundRect(screenWidth - padding - charWidth * 3, screenHeight - lineHeight - padding - 3 * 2, charWidth * 3, lineHeight + 4, 8, 8);
			g.setColor(0xFFFFFF);
			// Labels follow the soft-key swap so each button names what its key does: 退出 for
			// cancel, 确定 for confirm.
			if (softkeysReversed) {
				g.drawString("退出", padding + charWidth / 2, screenHeight - lineHeight - 3 * 2 - 2, Graphics.TOP | Graphics.LEFT);
				g.drawString("确定", screenWidth - padding - (2 * charWidth + charWidth / 2), screenHeight - lineHeight - 3 * 2 - 2, Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawString("确定", padding + charWidth / 2, screenHeight - lineHeight - 3 * 2 - 2, Graphics.TOP | Graphics.LEFT);
				g.drawString("退出", screenWidth - padding - (2 * charWidth + charWidth / 2), screenHeight - lineHeight - 3 * 2 - 2, Graphics.TOP | Graphics.LEFT);
			}
			// Cleared on every paint of this page, so a pause never holds run() in its pause-wait
			// loop while the page is up.
			paused = false;
		} else {
			if (playing) {
				g.setColor(0x000000);
				g.fillRect(0, 0, screenWidth, screenHeight);
				if (largeScreen) {
					g.setColor(0x1B1B1B);
					g.fillRect(0, 0, screenWidth, screenHeight);
					// 背景
					g.drawImage(background, 0, backgroundY, Graphics.TOP | Graphics.LEFT);
					// logo
					if (frameIndex >= frames.length) {
						// 结束播放退出
						playing = false;
					} else {
						// 绘制三个位置的帧图
						for (int i = 0; i < 3; i++) {
							// Each row holds three (image index, Y offset) pairs, one per logo
							// slot, and column 6 is the frame's duration in ms; -1 leaves the slot
							// empty. Extra trailing values in some rows are never read. Image 3 is
							// always drawn at the left slot's x and image 4 at the right slot's x.
							if (frames[frameIndex][i << 1] != -1) {
								int x = logoXs[i];
								if (frames[frameIndex][i << 1] == 3) {
									x = logoXs[0];
								} else if (frames[frameIndex][i << 1] == 4) {
									x = logoXs[2];
								}
								// For image 5 the Y column is a tag rather than an offset. tags[0]
								// draws logo51, tags[1] draws logos[5] centred, tags[2] draws
								// logo52, and tags[3] draws nothing. xShift nudges the icons one
								// pixel left in slots 1 and 2.
								if (frames[frameIndex][i << 1] == 5) {
									int[] xShift = { 0, -1, -1 };
									if (frames[frameIndex][(i << 1) + 1] == tags[0]) {
										g.drawImage(logo51, x + xShift[i], iconOffset + 73, Graphics.TOP | Graphics.HCENTER);
									} else if (frames[frameIndex][(i << 1) + 1] == tags[1]) {
										g.drawImage(logos[frames[frameIndex][i << 1]], x, logoOffset + 100, Graphics.VCENTER | Graphics.HCENTER);
									} else if (frames[frameIndex][(i << 1) + 1] == tags[2]) {
										g.drawImage(logo52, x + xShift[i], iconOffset + 72, Graphics.TOP | Graphics.HCENTER);
									}
								} else {
									// The centre Y is the row offset + logoOffset + 100. Example:
									// at height 320 (logoOffset 58), row 0 slot 0 draws image 2
									// centred at (49, 160).
									g.drawImage(logos[frames[frameIndex][i << 1]], x, frames[frameIndex][(i << 1) + 1] + logoOffset + 100, Graphics.VCENTER | Graphics.HCENTER);
								}
							}
						}
					}
				} else {
					// Small screens show one whole frame image centred per step, with frameIndex
					// advanced by run() once a second.
					g.drawImage(logos[frameIndex], (screenWidth - logos[frameIndex].getWidth()) >> 1, (screenHeight - logos[frameIndex].getHeight()) >> 1,
							Graphics.TOP | Graphics.LEFT);
				}
			} else {
				g.setColor(0x000000);
				g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
				// 锁机模式初始化
				if (GameMIDlet.lockMode) {
					// In lock mode the restart is triggered from paint once playback is over, and
					// it repeats on later paints because restartApp resets its guard in that mode.
					restartApp();
				}
			}
			// 如果游戏已经暂停
			if (GameMIDlet.pauseEnabled && paused) {
				// 黑色底图
				g.setColor(0x000000);
				// The pause overlay covers the animation until key 5, code 103 or a touch clears
				// paused.
				g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
				// 白色默认字体写字
				g.setColor(0xffffff);
				g.drawString("按5键继续", screenWidth >> 1, screenHeight >> 1, Graphics.TOP | Graphics.HCENTER);
			}
		}
		// Runs after every phase. While wider than tall it shows a portrait-only message, blocks
		// input, idles run(), and stops audio. The player field is then null, so run() builds a
		// new one, starting the sound over, once portrait returns with sound on.
		if (getWidth() > getHeight()) {
			g.setColor(0x000000);
			g.setClip(0, 0, getWidth(), getHeight());
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0xffffff);
			g.drawString("本游戏只适用于竖屏", getWidth() >> 1, getHeight() >> 1, Graphics.TOP | Graphics.HCENTER);
			// 标记，这个时候应该暂停声音
			landscapeBlocked = true;
			// 释放声音
			stopPlayer();
		} else {
			landscapeBlocked = false;
		}
	}

	/**
	 * 停止播放。
	 */
	private void stopPlayer() {
		// Stop and close errors are swallowed. The field is nulled in all cases so run() can build
		// a fresh player later.
		if (this.player != null) {
			try {
				this.player.stop();
				this.player.close();
			} catch (Exception e) {
			} finally {
				this.player = null;
			}
		}
	}

	/**
	 * 释放线程引用。
	 */
	private synchronized void stopThread() {
		// Only drops the reference; it does not interrupt or end a loop already running in run().
		if (thread != null) {
			thread = null;
		}
	}

	/**
	 * Phases run in fixed order: logo, menu wait, animation, pause wait, more-games wait, and
	 * always finish in the finally block.
	 */
	public final void run() {
		try {
			// logo显示开始
			for (int i = 0; this.showingLogo;) {
				// logo显示3次
				repaint();
				Thread.sleep(500L);
				// Three repaints 500 ms apart, about 1.5 seconds. Without a menu, playback starts
				// directly.
				if (++i >= 3) {
					this.showingLogo = false;
					if (!this.showingMenu) {
						this.playing = true;
					}
				}
			}
			// 在菜单显示的过程中，保持菜单显示直到游戏开始
			while (this.showingMenu) {
				this.repaint();
				Thread.sleep(200);
			}
			// 游戏动画显示的过程中
			while (playing) {
				// 如果在横屏模式下，睡眠线程100ms
				if (landscapeBlocked) {
					// Frames do not advance while blocked, so rotating back resumes at the same
					// frame.
					Thread.sleep(100);
					continue;
				}
				// 游戏暂停状态
				if (paused) {
					// Audio is released on pause, so on resume a large screen with sound rebuilds
					// the player and the sound starts from the beginning.
					stopPlayer();
					repaint();
					serviceRepaints();
					Thread.sleep(100);
					continue;
				}
				// 大屏动画准备
				if (largeScreen) {
					// 音频未准备好就尝试做准备工作
					if (player == null) {
						// A player is built only when none exists and sound was chosen. Any
						// exception while creating or preparing it is swallowed and the animation
						// runs on silently.
						if (gameStarted && largeScreen) {
							try {
								switch (soundType) {
								case 0:// mid
									player = Manager.createPlayer(getClass().getResourceAsStream("/sound1.mid"), "audio/midi");
									break;
								case 1:// wav
									player = Manager.createPlayer(getClass().getResourceAsStream("/sound1.wav"), "audio/x-wav");
									break;
								case 2:// mp3
									player = Manager.createPlayer(getClass().getResourceAsStream("/sound1.mp3"), "audio/mpeg");
									break;
								default:
									break;
								}
								// Moves the player through the REALIZED and PREFETCHED states
								// before start is called.
								this.player.realize();
								this.player.prefetch();
							} catch (Exception e) {
							}
						}
						if (gameStarted && largeScreen) {
							try {
								if (this.player != null) {
									VolumeControl vc = null;
									if ((vc = (VolumeControl) this.player.getControl("VolumeControl")) != null) {
										// VolumeControl levels run from 0 to 100.
										vc.setLevel(90);
									}
									this.player.start();
									Thread.yield();
								}
							} catch (Exception e) {
							}
						}
					}
					// 大屏动画准备完毕
					// 画面重置
					repaint();
					// Forces the frame to finish painting before the sleep, so each row stays on
					// screen for its own duration.
					serviceRepaints();
					// 停留在动画设定帧
					Thread.sleep(frames[frameIndex][6]);
					// 动画切换检查
					if (!paused) {
						// The index only advances if no pause arrived during the sleep; otherwise
						// the same row is shown again after resume.
						frameIndex++;
						long dt;
						// Enforces a minimum gap of frameInterval between advances; the first
						// advance skips the check because lastFrameTime is 0. Example: dt = 25
						// sleeps a further 15 ms.
						if (lastFrameTime != 0 && (dt = (System.currentTimeMillis() - lastFrameTime)) < frameInterval) {
							Thread.sleep(frameInterval - dt);
						}
						lastFrameTime = System.currentTimeMillis();
						if (frameIndex >= frames.length) {
							playing = false;
						}
					}
					continue;
				}
				// The small-screen path shows each frame image for one second and ends after the
				// last of the three images.
				this.repaint();
				serviceRepaints();
				Thread.sleep(1000);
				if (!paused && ++frameIndex >= logos.length) {
					this.playing = false;
				}
			}
			// Audio ends with the animation, before any wait for pause or the more-games page.
			this.stopPlayer();

			// 等待暂停解除
			while (paused) {
				// 重绘界面
				repaint();
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
			}
			// 等待精品游戏界面结束
			while (showingMoreGame) {
				// Polls until keyPressed clears showingMoreGame with confirm or cancel.
				repaint();
				Thread.sleep(500);
			}

		} catch (Exception e) {
			// Errors end the sequence early, but the finally block still runs finish.
			e.printStackTrace();
		} finally {
			// 退出游戏例程
			finish();
		}
	}

	/**
	 * 画面需要结束时调用。
	 */
	public final void finish() {
		// Mode 0 restarts the application. Exit mode blacks out the screen when confirm was
		// pressed, opens the exit target, then destroys the MIDlet.
		stopThread();
		if (this.mode == 0) {
			restartApp();
		} else if (this.mode == exitMode) {
			if (exitRequested) {
				exiting = true;
				repaint();
				serviceRepaints();
				// 读取参数exit
				try {
					// The built-in target is used only when the "exit" property is absent or
					// empty; a present value is trimmed first.
					String ExitURL = "http://portal.example/more";
					String Glu_Jad_ExitURL = GameMIDlet.instance.getAppProperty("exit");
					if (null != Glu_Jad_ExitURL && !"".equals(Glu_Jad_ExitURL)) {
						ExitURL = Glu_Jad_ExitURL.trim();
					}
					GameMIDlet.instance.platformRequest(ExitURL);
				} catch (Exception e) {
				}
			}
			// Reached in exit mode whether or not the request was made or failed.
			GameMIDlet.instance.notifyDestroyed();
		}
	}

	/**
	 * 重新启动程序
	 */
	private void restartApp() {
		try {
			// The guard lets the restart run once. Lock mode resets it, so every later call
			// repeats the restart. Nothing happens while paused.
			if (!resourcesReleased && !paused) {
				// 标记资源已释放
				resourcesReleased = true;
				// 锁机模式
				if (GameMIDlet.lockMode) {
					// 标记资源未释放
					resourcesReleased = false;
				}
				// 释放所有
				GameMIDletBlur.splashActive = false;
				// Clears the shared pause and drops every loaded image so they can be reclaimed
				// before startApp runs again.
				paused = false;
				gameLogo = null;
				soundAskImage = null;
				starImage = null;
				background = null;
				if (logos != null) {
					for (int i = 0; i < logos.length; i++) {
						logos[i] = null;
					}
					logos = null;
				}
				logo51 = null;
				logo52 = null;
				smallLogo = null;
				stopPlayer();
				// Returns control to the MIDlet's own start path.
				GameMIDlet.instance.startApp();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 加载画面所需的图片。
	 */
	private void loadImages() {
		// Any load failure aborts the remaining loads silently, leaving later fields null and
		// starsX and logoY at 0.
		try {
			this.starImage = Image.createImage("/star.png");
			this.gameLogo = Image.createImage("/gameLogo.png");
			if (this.showingMenu) {
				this.soundAskImage = Image.createImage("/soundAsk.png");
			}
			// Large screens load logo0 to logo5 and small screens logo0 to logo2; the frame table
			// refers to indices up to 5.
			this.logos = new Image[this.largeScreen ? 6 : 3];
			for (int i = 0; i < this.logos.length; i++) {
				this.logos[i] = Image.createImage("/logo" + i + ".png");
			}
			// 大屏
			if (largeScreen) {
				this.background = Image.createImage("/bg.png");
				this.logo51 = Image.createImage("/logo51.png");
				this.logo52 = Image.createImage("/logo52.png");
				// 大屏分开讨论
				switch (screenHeight) {
				case 240:
					this.logoXs[0] = 89;
					this.logoXs[1] = 162;
					this.logoXs[2] = 232;
					this.logoOffset = 15;
					this.iconOffset = 5;
					break;
				case 307:
				case 320:
				case 420:
					this.logoXs[0] = 49;
					this.logoXs[1] = 120;
					this.logoXs[2] = 190;
					this.logoOffset = 58;
					this.iconOffset = 38;
					break;
				case 360:
					this.logoXs[0] = 210;
					this.logoXs[1] = 318;
					this.logoXs[2] = 426;
					this.logoOffset = 70;
					this.iconOffset = 50;
					break;
				case 640:
					this.logoXs[0] = 68;
					this.logoXs[1] = 178;
					this.logoXs[2] = 285;
					this.logoOffset = 200;
					this.iconOffset = 180;
					break;
				case 208:
				case 220:
					if (screenWidth == 208) {
						this.logoXs[0] = 51;
						this.logoXs[1] = 102;
						this.logoXs[2] = 154;
					}
					break;
				case 268:
					this.logoXs[0] = 49;
					this.logoXs[1] = 120;
					this.logoXs[2] = 190;
					this.logoOffset = 32;
					this.iconOffset = 12;
					// At this height the background is drawn 26 pixels higher.
					this.backgroundY = -26;
					break;
				}
			}
			// 小屏
			else {
				this.smallLogo = Image.createImage("/logoo.png");
			}
			// 星图间隔和偏移补正
			this.starGap = 2;
			// 公司logo位置
			starsX = (screenWidth - (starGap + (starImage.getWidth() >> 1)) * 5 - logos[2].getWidth() - starGap) >> 1;
			// The company logo and stars start at the vertical midpoint.
			logoY = screenHeight >> 1;
			if (starsX < 0)
				starsX = 0;
		} catch (Exception e) {
		}
	}

	/**
	 * 绘制星级显示图。
	 * 
	 * @param x
	 *            左上角坐标 x 坐标。
	 * @param y
	 *            左上角坐标 y 坐标。
	 * @param offsetX
	 *            星图中所取一半的X偏移：0为左半，星图半宽为右半。
	 * @param offsetY
	 *            星图中的Y偏移（未使用）。
	 * @param g
	 *            绘图上下文。
	 */
	private void drawStar(final int x, final int y, final int offsetX, final int offsetY, Graphics g) {

		// Clips to one star cell so that shifting the image left by offsetX exposes only the chosen
		// half.
		g.setClip(x, y, starImage.getWidth() >> 1, starImage.getHeight());

		g.drawImage(starImage, x - offsetX, y, Graphics.TOP | Graphics.LEFT);

		// Resets the clip to the full screen, not to whatever clip was set before the call.
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * In lock mode hiding only stops audio. Otherwise it pauses the animation and later phases,
	 * but not the logo, menu or more-games page.
	 */
	public final void hideNotify() {
		if (GameMIDlet.lockMode) {
			// 暂停(音乐停止)
			stopPlayer();
		} else if (!this.showingLogo && !this.showingMenu && !this.showingMoreGame) {
			paused = true;
		}
	}

	public final void showNotify() {
		// Resumes without waiting for key 5 when pausing is disabled, skipFinish is set, or in
		// exit mode.
		if (!GameMIDlet.pauseEnabled || GameMIDletBlur.skipFinish || this.mode == exitMode) {
			paused = false;
		}
		// If the animation reached its last frame while hidden, it finishes immediately. With the
		// 34-row table that means frameIndex of 33 or more; on small screens, 2 or more.
		if (!GameMIDletBlur.skipFinish
				&& ((largeScreen && frames != null && frameIndex >= frames.length - 1) || (!largeScreen && logos != null && frameIndex >= logos.length - 1))) {
			// 隐藏时设置的暂停不再等待5键，否则restartApp不会执行
			paused = false;
			finish();
		}
	}
}
