package guitools;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

import javax.swing.UIManager;

/**
 * Static helpers of the toolkit: finding a component's frame and drawing etched lines, sunken or
 * raised borders and labels.
 */
public class GuiUtil
{
	public static Color BACKGROUND = UIManager.getColor("control");
	public static Color BRIGHT_BACKGROUND = Color.white;
	private static Color SHADOW = Color.gray;
	private static Color DARK_SHADOW = Color.darkGray;

	/**
	 * The Frame that holds comp. The parent of a Dialog or Window is its owner, so the walk goes
	 * on through dialogs. Null when there is none.
	 */
	public static Frame getFrame(Component comp)
	{
		while (comp != null && !(comp instanceof Frame))
			comp = comp.getParent();
		return (Frame)comp;
	}

	public static boolean isWindows()
	{
		String os = System.getProperty("os.name");
		return os != null && os.startsWith("Windows");
	}

	public static boolean areEqual(Object o1, Object o2)
	{
		return o1 == null ? o2 == null : o1.equals(o2);
	}

	/**
	 * Draws an etched line of length len from (x, y), across when horizontal, else down; raised
	 * puts the bright line first.
	 */
	public static void draw3DLine(int x, int y, int len, boolean horizontal, boolean raised, Graphics g)
	{
		Color old = g.getColor();
		int dx = horizontal ? 0 : 1;
		int dy = horizontal ? 1 : 0;
		int ex = horizontal ? x + len - 1 : x;
		int ey = horizontal ? y : y + len - 1;
		g.setColor(raised ? BRIGHT_BACKGROUND : SHADOW);
		g.drawLine(x, y, ex, ey);
		g.setColor(raised ? SHADOW : BRIGHT_BACKGROUND);
		g.drawLine(x + dx, y + dy, ex + dx, ey + dy);
		g.setColor(old);
	}

	/**
	 * Draws a 2 pixel border inside the rectangle, sunken or raised.
	 */
	public static void draw3DRect(int x, int y, int w, int h, boolean raised, Graphics g)
	{
		Color old = g.getColor();
		drawBevel(x, y, w, h, raised ? BRIGHT_BACKGROUND : SHADOW, raised ? DARK_SHADOW : BRIGHT_BACKGROUND, g);
		drawBevel(x + 1, y + 1, w - 2, h - 2, raised ? BACKGROUND : DARK_SHADOW, raised ? SHADOW : BACKGROUND, g);
		g.setColor(old);
	}

	private static void drawBevel(int x, int y, int w, int h, Color topLeft, Color bottomRight, Graphics g)
	{
		g.setColor(topLeft);
		g.drawLine(x, y, x + w - 1, y);
		g.drawLine(x, y, x, y + h - 1);
		g.setColor(bottomRight);
		g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
		g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
	}

	/**
	 * Draws s in the current colour, centred in height in the box (x, y, w, h); clear first fills
	 * the box with BACKGROUND, so the text covers any line beneath it.
	 */
	public static void drawString(String s, int x, int y, int w, int h, boolean clear, Graphics g)
	{
		if (clear)
		{
			Color old = g.getColor();
			g.setColor(BACKGROUND);
			g.fillRect(x, y, w, h);
			g.setColor(old);
		}
		FontMetrics fm = g.getFontMetrics();
		g.drawString(s, x, y + (h + fm.getAscent() - fm.getDescent()) / 2);
	}
}
