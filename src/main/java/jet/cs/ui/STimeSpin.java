/*
 * A spin control for a 12-hour clock time: hour, minute and AM/PM labels sit in the holder panel
 * of SVSpin, and the inherited vertical scrollbar changes whichever label was last clicked.
 * mouseClicked picks and highlights the current label, adjustmentValueChanged steps that field
 * with wrap-around and then calls notifyChanged, and layoutContainer places the labels at fixed
 * pixel widths. The hour, min and isPM fields hold the state, and getHourOfDay turns them into a 0
 * to 23 hour.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.UIResource;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;

public class STimeSpin extends SVSpin
			implements AdjustmentListener, MouseListener
{
	/**
	 * The font size and the label widths below are chosen once per JVM from this flag and are
	 * shared by every instance.
	 */
	private static boolean isWindows = GuiUtil.isWindows();
	private static Font dateFont = new Font("DateFont", Font.PLAIN,
		isWindows ? 11 : 12);

	private static Color selectedTextColor =
		UIResource.getColor("Highlited Text Color");
	private static Color selectedBackground =
		UIResource.getColor("Background of Hightlited Text");

	private static int margin = 2;
	private static int hourWidth = isWindows ? 14 : 18;
	private static int colonWidth = isWindows ? 4 : 8;
	private static int minuteWidth = isWindows ? 14 : 18;
	private static int gap = isWindows ? 2 : 2;
	private static int apWidth = isWindows ? 16 : 20;
	private static GregorianCalendar calendar = new GregorianCalendar();

	/**
	 * Hours run from 1 to 12 and minutes take the calendar's MINUTE bounds, 0 to 59; both pairs
	 * are the wrap limits used in adjustmentValueChanged.
	 */
	public static int minHour = 1;
	public static int maxHour = 12;
	public static int minMin = calendar.getMinimum(Calendar.MINUTE);
	public static int maxMin = calendar.getMaximum(Calendar.MINUTE);

	protected boolean isPM = false;
	protected int hour = minHour;
	protected int min = minMin;

	protected JLabel labH = new JLabel(String.valueOf(hour), JLabel.RIGHT);
	protected JLabel labColon = new JLabel(":", JLabel.LEFT);
	protected JLabel labM = new JLabel(String.valueOf(hour), JLabel.RIGHT);
	protected JLabel labBlank = new JLabel(" ", JLabel.CENTER);

	protected JLabel labAP = new JLabel("AM", JLabel.RIGHT);
	/**
	 * The field the scrollbar changes; it starts as the hour label, but no label is highlighted
	 * until one is clicked.
	 */
	protected JLabel labCurr = labH;

	/**
	 * The last scrollbar value seen, used to turn a TRACK drag into a single step up or down.
	 */
	private int lastScrollValue = vScrollbar.getValue();

	public STimeSpin()
	{
		this(minHour, minMin, false);
	}

	/**
	 * An hour of 0 is stored as 12, so (0, 5, false) shows 12:05 AM; other hour and minute values
	 * are kept as given, without range checks.
	 */
	public STimeSpin(int _hour, int _min, boolean _isPM)
	{
		hour = _hour;
		if (hour == 0)
			hour = 12;
		min = _min;
		isPM = _isPM;

		setFont(dateFont);
		labH.setOpaque(true);
		labM.setOpaque(true);
		labAP.setOpaque(true);
		holder.setBackground(Color.white);

		// Used for hour
		labH.setBackground(Color.white);
		labH.setForeground(Color.black);
		labH.setText(String.valueOf(hour));
		labH.addMouseListener(this);

		// Used for ':'
		labColon.setBackground(Color.white);
		labColon.setForeground(Color.black);

		// Used for minute
		labM.setBackground(Color.white);
		labM.setForeground(Color.black);
		labM.setText(getFormatInt(_min));
		labM.addMouseListener(this);

		// Used for gap
		labBlank.setBackground(Color.white);
		labBlank.setForeground(Color.black);

		// Used for AM/PM
		labAP.setBackground(Color.white);
		labAP.setForeground(Color.black);
		labAP.setText(String.valueOf(getAPM()));
		labAP.addMouseListener(this);

		addAdjustmentListener(this);

		// With a null layout the labels keep the bounds set in layoutContainer, which doLayout
		// reaches through SVSpin's layout manager.
		holder.setLayout(null);
		holder.add(labH);
		holder.add(labColon);
		holder.add(labM);
		holder.add(labBlank);
		holder.add(labAP);
		doLayout();
	}

	public String getAPM()
	{
		return isPM ? "PM" : "AM";
	}

	public int getHour()
	{
		return hour;
	}

	/**
	 * 12 first becomes 0 and PM then adds 12, so 12 AM gives 0, 12 PM gives 12 and 3 PM gives 15.
	 */
	public int getHourOfDay()
	{
		int hourOfDay = hour;
		if (hour == 12)
			hourOfDay = 0;

		if (isPM)
			hourOfDay += 12;

		return hourOfDay;
	}

	public int getMin()
	{
		return min;
	}

	/**
	 * Same hour-0 rule as the constructor; the labels are refreshed, but no spin-changed listeners
	 * are notified.
	 */
	public void setTime(int _hour, int _min, boolean _isPM)
	{
		hour = _hour;
		if (hour == 0)
			hour = 12;
		min = _min;
		isPM = _isPM;

		labH.setText(String.valueOf(hour));
		labM.setText(getFormatInt(_min));
		labAP.setText(String.valueOf(getAPM()));
		repaint();
	}

	public void setEnabled(boolean arg) 
	{
		super.setEnabled(arg);
		labH.setEnabled(arg);
		labColon.setEnabled(arg);
		labM.setEnabled(arg);
		labBlank.setEnabled(arg);
		labAP.setEnabled(arg);
	}

	public boolean isPM()
	{
		return isPM;
	}

	public void adjustmentValueChanged(AdjustmentEvent e) 
	{
		String s = null;
		int adjustmentType = e.getAdjustmentType();
		// Dragging the scrollbar: map the direction to a unit step
		if (adjustmentType == AdjustmentEvent.TRACK) {
			int currentValue = e.getValue();
			if (currentValue > lastScrollValue)
				adjustmentType = AdjustmentEvent.UNIT_INCREMENT;
			else if (currentValue < lastScrollValue)
				adjustmentType = AdjustmentEvent.UNIT_DECREMENT;
		}

		switch(adjustmentType)
		{
		// On a vertical scrollbar UNIT_INCREMENT comes from the lower arrow, which raises the
		// value, so here it lowers the field: hour 1 wraps to 12 and minute 0 wraps to 59.
		case AdjustmentEvent.UNIT_INCREMENT:
			if (labCurr == labH)
			{
				hour--;
				if (hour < minHour)
					hour = maxHour;
				s = String.valueOf(hour);
			}
			else if (labCurr == labM)
			{
				min--;
				if (min < minMin)
					min = maxMin;
				s = getFormatInt(min);
			}
			else
			{
				isPM = !isPM;
				s = getAPM();
			}
			labCurr.setText(s);
			// Fires once per step, so a drag that sends several events notifies once per event.
			notifyChanged();
			break;
		// The upper arrow raises the field: hour 12 wraps to 1 and minute 59 wraps to 0.
		case AdjustmentEvent.UNIT_DECREMENT:
			if (labCurr == labH)
			{
				hour++;
				if (hour > maxHour)
					hour = minHour;
				s = String.valueOf(hour);
			}
			else if (labCurr == labM)
			{
				min++;
				if (min > maxMin)
					min = minMin;
				s = getFormatInt(min);
			}
			else
			{
				isPM = !isPM;
				s = getAPM();
			}
			labCurr.setText(s);
			notifyChanged();
			break;
		}

		lastScrollValue = vScrollbar.getValue();
	}

	public void layoutContainer(Container parent) 
	{
		// The superclass call sets holder's bounds first, so the height read below is current. On
		// Windows the labels then start at x = 2, 16, 20, 34 and 36, and the AM/PM label ends at
		// 52; elsewhere they start at 2, 20, 28, 46 and 48 and end at 68.
		super.layoutContainer(parent);
		int wd, ht;

		int h, v;
		v = margin;
		h = margin;

		ht = holder.getSize().height - 2 * margin;
		wd = hourWidth;
		labH.setBounds(h, v, wd, ht);
		h += wd;

		wd = colonWidth;
		labColon.setBounds(h, v, wd, ht);
		h += wd;

		wd = minuteWidth;
		labM.setBounds(h, v, wd, ht);
		h += wd;

		wd = gap;
		labBlank.setBounds(h, v, wd, ht);
		h += wd;

		wd = apWidth;
		labAP.setBounds(h, v, wd, ht);
	}

	/**
	 * Only the hour, minute and AM/PM labels register this listener, so the source is always one
	 * of them. The previous label gets its plain colors back before the clicked one is
	 * highlighted; clicking the current label just applies the highlight again.
	 */
	public void mouseClicked(MouseEvent e) 
	{
		JLabel clickedLbl = (JLabel)e.getSource();
		if (clickedLbl != labCurr)
		{
			labCurr.setForeground(Color.black);
			labCurr.setBackground(Color.white);
			labCurr.invalidate();
			labCurr = clickedLbl;
		}

		labCurr.setForeground(selectedTextColor);
		labCurr.setBackground(selectedBackground);
		labCurr.invalidate();
	}

	public void mouseEntered(MouseEvent e) 
	{
	}

	public void mouseExited(MouseEvent e) 
	{
	}

	public void mousePressed(MouseEvent e) 
	{
	}

	public void mouseReleased(MouseEvent e) 
	{
	}

	/**
	 * Pads values below 10 with one leading zero: 5 gives 05, while 42 stays 42.
	 */
	public static String getFormatInt(int arg)
	{
		return (arg < 10)? ('0' + Integer.toString(arg)) : Integer.toString(arg);
	}

} // STimeSpin
