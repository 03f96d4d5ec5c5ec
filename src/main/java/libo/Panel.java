/*
 * Full-screen canvas that subclasses draw on through the draw, DOWN and UP hooks, with an overlay
 * menu of three items centered on top. Pressing the configured menu key starts a KeyThread and
 * releasing it interrupts that thread; other keys go to the hooks. While downloadOpen is set, keys
 * and painting go to DownLoadView.instance instead.
 */
package libo;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import teldetec.microedition.lcdui.Canvas;

import calrarel.CalraRel;

public class Panel extends Canvas {
	/* 下载管理器 ******************** */
	/* 按键 0，菜单 ***** *************/

	boolean menuOpen;
	boolean downloadOpen = false;

	private int menuX, menuY, menuWidth, menuHeight;
	private int selectedItem;//0.下载 1.最小化 2.设置

	static Font menuFont;

	static {
		CalraRel.classLoaded("libo.Panel");
		menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		key = Canvas.KEY_NUM0;
	}

	/**
	 * The download view takes precedence over the menu, and the menu takes precedence over the
	 * subclass hooks.
	 */
	protected void KeyPressed(int keyCode) {
		if (downloadOpen) {
			DownLoadView.instance.KeyPressed(keyCode, this);
			return;
		}
		if (menuOpen) {
			// UP and DOWN wrap around the three items, for example UP from 0 goes to 2. Any other
			// game action closes the menu.
			switch (getGameAction(keyCode)) {
			case UP:
				if (selectedItem > 0) {
					selectedItem--;
				} else {
					selectedItem = 2;
				}
				break;
			case DOWN:
				if (selectedItem < 2) {
					selectedItem++;
				} else {
					selectedItem = 0;
				}
				break;
			// The menu closes before the chosen action runs: 0 opens the download view, 1 clears
			// the display and reports paused, 2 opens the settings form with this canvas as its
			// back screen.
			case FIRE:
				menuOpen = false;
				switch (selectedItem) {
				case 0:
					downloadOpen = true;
					repaint();
					return;
				case 1:
					MIDlet.display.setCurrent(null);
					MIDlet.m.notifyPaused();
					repaint();
					return;
				case 2:
					MIDlet.setSys(this);
					repaint();
					return;
				}
				repaint();
				return;
			default:
				menuOpen = false;
				break;
			}
			repaint();
			return;
		}
		if (keyCode == key) {
			keyThread = new KeyThread(this);
			keyThread.start();
		} else {
			DOWN(keyCode);
		}
	}
	protected void DOWN(int keyCode) {};
	protected void UP(int keyCode) {};
	protected void draw(Graphics g) {};

	public static int key;
	private Thread keyThread;

	/**
	 * keyThread is never reset, so after the first press every release of the menu key interrupts
	 * that thread and never reaches UP.
	 */
	protected void KeyReleased(int keyCode) {
		if (menuOpen || downloadOpen) {
			return;
		}
		if(key == keyCode && keyThread != null) {
			keyThread.interrupt();
		} else {
		   UP(keyCode);
		}
	}

	/**
	 * Full-screen mode is set before the size is read, so the width and height handed to
	 * DownLoadView cover the whole screen.
	 */
	public Panel() {
		super.setFullScreenMode(true);
		
		int h = super.getHeight();
		int w = super.getWidth();
		DownLoadView.instance.setSize(w, h);

		// Width is the widest of the three labels plus 6. Height is three font lines plus 6. The
		// >>1 centers the menu, for example w 240 and width 80 give menuX 80.
		menuWidth = Math.max(menuFont.stringWidth("\u0421\u0432\u0435\u0440\u043d\u0443\u0442\u044c"), Math.max(menuFont.stringWidth("\u0417\u0430\u0433\u0440\u0443\u0437\u0447\u0438\u043a"), menuFont.stringWidth("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438"))) + 6;
		menuHeight = menuFont.getHeight() * 3 + 6;
		menuX = (w - menuWidth) >> 1;
		menuY = (h - menuHeight) >> 1;
	}

	public void paint(Graphics g) {
		// Clears any translation and clip left on the Graphics so the hooks and the overlay start
		// from screen coordinates.
		g.translate(-g.getTranslateX(), - g.getTranslateY());
		g.setClip(0, 0, super.getWidth(), super.getHeight());
		if (downloadOpen) {
			DownLoadView.instance.paint(g);
			return;
		}
		draw(g);
		if (menuOpen) {
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.setClip(menuX, menuY, menuWidth, menuHeight);
			g.translate(menuX, menuY);
			g.setFont(menuFont);
			g.setColor(0x000000);
			g.fillRect(0, 0, menuWidth, menuHeight);
			final int lineHeight = menuFont.getHeight() + 1;
			g.setColor(0xBA0911);
			// Each row is one font height plus 1. For example, with font height 14 the rows are 15
			// high and item 2 is highlighted from y 31, where its label is also drawn.
			g.fillRoundRect(0, lineHeight * selectedItem + 1, menuWidth, lineHeight, 10, lineHeight);
			g.setColor(0xD0DFFF);
			g.drawString("\u0417\u0430\u0433\u0440\u0443\u0437\u0447\u0438\u043a", menuWidth >> 1, 1, Graphics.TOP | Graphics.HCENTER);
			g.drawString("\u0421\u0432\u0435\u0440\u043d\u0443\u0442\u044c", menuWidth >> 1, lineHeight + 1, Graphics.TOP | Graphics.HCENTER);
			g.drawString("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438", menuWidth >> 1, (lineHeight << 1) + 1, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public static void staticClinitSuperClone() {
		CalraRel.classLoaded("libo.Panel");
		menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		key = Canvas.KEY_NUM0;
	}

	/**
	 * Leaves the menu key at 0 until staticClinitSuperClone sets it again.
	 */
	public static void staticSuperCleaningRoutine() {
		key = 0;
	}
}
