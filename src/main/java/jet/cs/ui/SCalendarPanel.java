/*
 * Combines a month combo box, a wrapping year spinner and an SDatePanel day grid into one date
 * picker, placed by hand in a 160×160 area. Month and year edits go from the controls into this
 * panel's year and month fields and then into the date panel, which adjusts its calendar. The date
 * panel's change notification fires for those edits and for day clicks, and it is the only event
 * passed on to this panel's own SpinChangedListeners. The date panel's GregorianCalendar holds the
 * full date. setGC pushes a new calendar into all three controls without notifying anyone.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.SpinChangedListener;
import guitools.UIResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import jet.JCliResource;

public class SCalendarPanel extends JPanel implements ComponentListener, ItemListener, SpinChangedListener
{
	private static boolean isWindows = GuiUtil.isWindows();
	private static Font dateFont = new Font("DateFont", Font.PLAIN, isWindows?11:10);
	private static Color highlightedTextColor = UIResource.getColor("Highlited Text Color");
	private static Color highlightBackground = UIResource.getColor("Background of Hightlited Text");
	private static Color inactiveCaptionText = SystemColor.inactiveCaptionText;
	private static Color inactiveCaption = SystemColor.inactiveCaption;

	protected static final int DEFAULT_WIDTH = 160;
	protected static final int DEFAULT_HEIGTH = 160;
	protected static final String[] PMT_MONTHS =
	{
		JCliResource.getDlgText("Public","m1"),
		JCliResource.getDlgText("Public","m2"),
		JCliResource.getDlgText("Public","m3"),
		JCliResource.getDlgText("Public","m4"),
		JCliResource.getDlgText("Public","m5"),
		JCliResource.getDlgText("Public","m6"),
		JCliResource.getDlgText("Public","m7"),
		JCliResource.getDlgText("Public","m8"),
		JCliResource.getDlgText("Public","m9"),
		JCliResource.getDlgText("Public","m10"),
		JCliResource.getDlgText("Public","m11"),
		JCliResource.getDlgText("Public","m12")};

	protected int year = 1998;
	/**
	 * Zero-based, as Calendar.MONTH returns it, so it equals the combo box index into PMT_MONTHS.
	 */
	protected int month = 1;
	protected JComboBox chMonth = new JComboBox();
	/**
	 * Wrapping range: stepping below 1980 gives 2099, and stepping above 2099 gives 1980.
	 */
	protected SIntSpin spinYear = new SIntSpin(1980, 2099, true);
	protected SDatePanel datePanel = new SDatePanel();
	/**
	 * SpinChangedListeners that notifyChanged calls with this panel as the source.
	 */
	private Vector listeners = new Vector();

	// CONSTRUCTOR
	public
	SCalendarPanel()
	{
		// Starts at the current date and time in the default time zone and locale.
		this(new GregorianCalendar());
	}

	// CONSTRUCTOR
	public
	SCalendarPanel(GregorianCalendar gc)
	{
		year = gc.get(Calendar.YEAR);
		month = gc.get(Calendar.MONTH);
		// The date panel stores a clone, so later changes to gc by the caller do not reach the
		// picker.
		datePanel.setGC(gc);

		// Must run after year and month are set, because it selects them in the controls.
		initControls();
	}

	public void setGC(GregorianCalendar gc)
	{
		year = gc.get(Calendar.YEAR);
		month = gc.get(Calendar.MONTH);
		datePanel.setGC(gc);

		// month already equals the combo index, so any ItemEvent this fires is ignored by
		// itemStateChanged. SIntSpin.setValue does not notify either, so setGC raises no change
		// events.
		chMonth.setSelectedIndex(month);
		spinYear.setValue(year);

		repaint();
	}

	/**
	 * Returns the date panel's own calendar, not a copy. Changing it alters the held date without
	 * updating the year, month or date fields.
	 */
	public GregorianCalendar getGC()
	{
		return datePanel.getGC();
	}

	protected void initControls()
	{
		setLayout(null);
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGTH);

		for(int i=0; i<PMT_MONTHS.length; i++)
		{
			chMonth.addItem(PMT_MONTHS[i]);
		}
		// This runs before the item listener is added at the end, so it does not reach
		// itemStateChanged.
		chMonth.setSelectedIndex(month);

		spinYear.setValue(year);
		add(chMonth);
		add(spinYear);
		add(datePanel);

		// Sizes the children for the default size now; componentResized repeats this for later
		// sizes.
		arrange();
		chMonth.addItemListener(this);
		spinYear.addSpinChangedListener(this);
		datePanel.addSpinChangedListener(this);
		addComponentListener(this);
	}

	protected void arrange()
	{
		Dimension dim = getSize();
		int x = 0;
		int y = 0;
		int vSpin = 24;
		int vGap = 8;
		int hGap = 10;
		// For a width of 160: width = 75 + 10 = 85 and spinWidth = 65. The spinner then starts at
		// x = 95, which leaves a 10 px gap after the combo box. The date panel gets y = 32 and a
		// height of 128.
		int width = (dim.width - hGap)/2 + hGap;
		int spinWidth = (dim.width - hGap)/2 - hGap;

		chMonth.setBounds(x, y, width, vSpin);
		spinYear.setBounds(dim.width - spinWidth, y, spinWidth, vSpin);
		datePanel.setBounds(x, vSpin + vGap, dim.width, dim.height - vSpin - vGap);
	}

	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == chMonth)
		{
			int curr = chMonth.getSelectedIndex();
			// A JComboBox change can deliver both a deselect and a select event. Comparing against
			// month makes setMonth run once per change.
			if (curr != month)
			{
				month = curr;
				datePanel.setMonth(month);
			}
		}
	}

	public void changed(Object source)
	{
		if (source == spinYear)
		{
			// setYear notifies the date panel's listeners, including this panel. Year changes
			// therefore reach outside listeners through the datePanel branch below.
			year = spinYear.getValue();
			datePanel.setYear(year);
		}
		else if (source == datePanel)
		{
			notifyChanged();
		}

	}

	public void componentResized(ComponentEvent e)
	{
		arrange();
	}

	public void componentMoved(ComponentEvent e)
	{
	}

	public void componentShown(ComponentEvent e)
	{
	}

	public void componentHidden(ComponentEvent e)
	{
	}

	public int getYear()
	{
		return year;
	}

	public int getMonth()
	{
		return month;
	}

	public int getDate()
	{
		return datePanel.getDate();
	}

	public void setEnabled(boolean isEnabled)
	{
		super.setEnabled(isEnabled);
		chMonth.setEnabled(isEnabled);
		spinYear.setEnabled(isEnabled);
		datePanel.setEnabled(isEnabled);
	}

	public void addSpinChangedListener(SpinChangedListener listener)
	{
		// Duplicate registrations are ignored, so each listener is called at most once per change.
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void removeSpinChangedListener(SpinChangedListener listener)
	{
		listeners.removeElement(listener);
	}

	protected void notifyChanged()
	{
		int count = listeners.size();
		for(int i=0; i<count; i++)
		{
			SpinChangedListener listener = (SpinChangedListener)listeners.elementAt(i);
			listener.changed(this);
		}
	}
	public Date getDateTime()
	{
		return getGC().getTime();
	}
	public void setDateTime(Date d)
	{
		// Changes the date panel's calendar in place. setGC then reloads year, month and the
		// controls from it and stores a fresh clone, without notifying listeners.
		GregorianCalendar gc = getGC();
		gc.setTime(d);
		setGC(gc);
	}
}
