package jet.cs.ui;

import guitools.GuiUtil;

import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.UIManager;

/**
 * Static helpers of the schedule and task panels.
 */
public class CSGuiUtil
{
	public static Font CSFont = new Font("Dialog", Font.PLAIN, 12);

	/**
	 * True while a task editor dialog is open, so that a second one is not opened.
	 */
	public static boolean isInModDlg = false;

	public static boolean isWindows()
	{
		return GuiUtil.isWindows();
	}

	/**
	 * A height laid out for a 12 point font, grown in step with a larger label font.
	 */
	public static int getRealHeight(int height)
	{
		Font font = UIManager.getFont("Label.font");
		if (font == null || font.getSize() <= 12)
			return height;
		return height * font.getSize() / 12;
	}

	/**
	 * Adds every element of items to combo; a null list adds nothing.
	 */
	public static void loadToComboBox(Vector items, JComboBox combo)
	{
		if (items == null)
			return;
		for (int i = 0; i < items.size(); i++)
			combo.addItem(items.elementAt(i));
	}

	/**
	 * The date and time in the zone of the given id; a null id means the JVM default zone.
	 */
	public static String toDateTimeString(Date date, String timeZoneId)
	{
		return toDateTimeString(date, timeZoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId));
	}

	public static String toDateTimeString(Date date, TimeZone zone)
	{
		SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a z");
		format.setTimeZone(zone);
		return format.format(date);
	}
}
