/*
 * Lets a user pick one moment, as a date and an hour and minute, in a chosen time zone, using a
 * calendar panel placed above a time spinner at fixed pixel positions. The constructor seeds both
 * widgets from a given calendar, or from now plus one minute, and then init adds them and
 * registers this panel as their change listener. Every widget change goes through getGC, which
 * rebuilds a calendar from the widget fields, and the result goes into the schedule panel's radio
 * label. setTimeZone keeps the selected instant and changes only the zone it is shown in.
 * paintComponent draws a 3D frame with an " Option " caption around the controls.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.SpinChangedListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import jet.JCliResource;
import jet.cs.CSUtil;

/**
 * Single date/time picker for a schedule. Each edit of the date or time rewrites the label of
 * schedulePanel.oneTimeRadio with optionLabel plus the formatted moment.
 */
public class OneTimePanel extends JPanel implements ItemListener,
		SpinChangedListener {
	// Constants
	private int gap = 20;
	/**
	 * gap and inset are pixel offsets that both layoutComponents and paintComponent read, so the
	 * drawn frame lines up with the placed widgets.
	 */
	private int inset = 20;

	/**
	 * The same prefix is the text of specifiedRadio and the start of the schedule panel's radio
	 * label in changed.
	 */
	private static final String optionLabel = JCliResource
			.getMessage("CS_MSG_41");

	// Instances
	STimeSpin timeSpin = null;
	SCalendarPanel calendarPanel = null;
	SchedulePanel schedulePanel;

	JLabel dateLabel = new JLabel(JCliResource.getMessage("CS_MSG_42")
			+ ":", SwingConstants.RIGHT);
	JLabel timeLabel = new JLabel(JCliResource.getMessage("CS_MSG_39")
			+ ":", SwingConstants.RIGHT);

	ButtonGroup buttonGroup = new ButtonGroup();
	JRadioButton specifiedRadio = new JRadioButton(optionLabel, false);
	JRadioButton currentRadio = new JRadioButton(JCliResource
			.getMessage("CS_MSG_40"), true);

	/**
	 * Starts as the CSUtil default zone and is replaced only by a non-null constructor argument or
	 * by setTimeZone; when it is null, calendars use the JVM default zone.
	 */
	String timeZoneId = CSUtil
			.getDefaultTimeZone();

	public OneTimePanel(GregorianCalendar gc, String timeZoneId,
			SchedulePanel schedulePanel) {

		if (timeZoneId != null) {
			this.timeZoneId = timeZoneId;
		}

		// Instances
		if (gc == null) {
			// With no stored calendar the picker starts one minute after now in the active zone,
			// so 09:59:30 shows 10:00, and currentRadio keeps its default selection.
			gc = this.timeZoneId == null ? new GregorianCalendar()
					: new GregorianCalendar(TimeZone.getTimeZone(this.timeZoneId));
			gc.add(GregorianCalendar.MINUTE, 1);
		} else {
			// A supplied calendar means an explicit moment already exists, so the specified-time
			// radio is preselected.
			specifiedRadio.setSelected(true);
		}

		this.schedulePanel = schedulePanel;
		// The schedule panel must be set before any change event arrives, because changed writes
		// to its radio.
		calendarPanel = new SCalendarPanel(gc);
		// The hour goes in 12-hour form with a PM flag, so 15:30 is passed as 3, 30, true.
		timeSpin = new STimeSpin(gc.get(Calendar.HOUR), gc.get(Calendar.MINUTE),
				gc.get(Calendar.AM_PM) == Calendar.PM);

		// Layout
		init();
	}

	public void init() {
		// With no layout manager each child needs explicit bounds; the spinner is sized by hand in
		// the next line and placed by layoutComponents.
		setLayout(null);
		timeSpin.setSize(90, 25);

		// Only the widgets and their labels are added; the two radio buttons just get listeners,
		// and the caller places them.
		add(calendarPanel);
		add(timeSpin);
		add(dateLabel);
		add(timeLabel);

		layoutComponents();

		// add listener
		specifiedRadio.addItemListener(this);
		currentRadio.addItemListener(this);

		calendarPanel.addSpinChangedListener(this);
		timeSpin.addSpinChangedListener(this);

	}

	protected void layoutComponents() {
		Dimension dim = getSize(); // dim not used

		Dimension calDim = calendarPanel.getSize();
		Dimension timeDim = timeSpin.getSize(); // timeDim not used

		// calendar on top, time spin below it
		{
			// x = 10 + 20 + 120 + 10 = 160 and y = 10 + 20 + 20 = 50, so the calendar sits at
			// (160, 50) and its label 35 px to the left at x 125.
			int x = 10 + inset + 120 + 10;
			int y = 10 + gap + 20;
			calendarPanel.setLocation(x, y);
			dateLabel.setBounds(x - 35, y, 30, 25);

			// The spinner's y depends on the calendar's current height, e.g. 10 + 20 + 150 + 40 =
			// 220 for a 150 px calendar, so the calendar panel must already have a size.
			y = 10 + inset + calDim.height + 40;
			timeSpin.setLocation(x, y);
			timeLabel.setBounds(x - 35, y, 30, 25);

			y += calDim.height - 2 * 25 - 10 + (25 + 10);
		}
	}

	@Override
	public void setEnabled(boolean s) {
		super.setEnabled(s);
		calendarPanel.setEnabled(s);
		timeSpin.setEnabled(s);
		specifiedRadio.setEnabled(s);
		currentRadio.setEnabled(s);
	}

	/**
	 * When the panel is disabled every control is turned off; when enabled, only the calendar and
	 * spinner follow specifiedRadio, and the radios keep their state.
	 */
	public void updateState() {
		boolean selected = specifiedRadio.isSelected();

		if (!isEnabled()) {
			calendarPanel.setEnabled(false);
			timeSpin.setEnabled(false);
			specifiedRadio.setEnabled(false);
			currentRadio.setEnabled(false);
		} else {
			calendarPanel.setEnabled(selected);
			timeSpin.setEnabled(selected);
		}
	}

	@Override
	public void changed(Object source) {
		GregorianCalendar gc = getGC();
		// The event source is ignored; the label is rebuilt from the widgets and formatted in the
		// active zone.
		schedulePanel.oneTimeRadio.setLabel(optionLabel
				+ CSGuiUtil.toDateTimeString(gc.getTime(), timeZoneId));
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Dimension dim = getSize(); // dim not used

		// Calculate coordinate
		Rectangle calRect = calendarPanel.getBounds();
		Rectangle timeRect = timeSpin.getBounds();

		// horizontal line
		int lx = calRect.x - gap / 2 - 2 - 105;
		int ly = 15;
		int strWidth = g.getFontMetrics().stringWidth(" Option ");
		// lx = calRect.x - 10 - 2 - 105, i.e. 43 for the calendar at x 160; the top edge is 30 px,
		// a 45 px gap for the caption, then 345 px, and the sides are 280 px tall.
		int l1 = 30;
		int l2 = 345;
		int l3 = 280;

		GuiUtil.draw3DLine(lx, ly, l1, true, true, g);
		GuiUtil.draw3DLine(lx + l1 + 45, ly, l2, true, true, g);

		// vertical line
		GuiUtil.draw3DLine(lx, ly + 1, l3, false, true, g);
		// The right edge sits at lx + 30 + 345 + 45 = lx + 420, the same width as the bottom line.
		GuiUtil.draw3DLine(lx + l1 + l2 + 45, ly, l3, false, true, g);

		// horizontal line
		GuiUtil.draw3DLine(lx, ly + l3, l1 + l2 + 45, true, true, g);
		g.setColor(GuiUtil.BRIGHT_BACKGROUND);
		g.drawLine(lx + calRect.width + gap, ly + calRect.height + inset + 1, lx
				+ calRect.width + gap + 2, ly + calRect.height + inset + 1);

		// draw label background
		g.setColor(Color.black);
		// The caption starts 5 px into the 45 px gap in the top edge.
		GuiUtil.drawString(" Option ", lx + l1 + 5, ly - 10, strWidth, inset,
				true, g);

		// separator position
		lx = timeRect.x - gap / 2 - 2;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
	}

	public GregorianCalendar getGC() {
		GregorianCalendar gc =
			timeZoneId == null ? new GregorianCalendar()
			:  new GregorianCalendar(TimeZone.getTimeZone(timeZoneId));

		// Second is forced to 0; the day comes from the calendar and the hour and minute from the
		// spinner, all read in the active zone.
		gc.set(calendarPanel.getYear(), calendarPanel.getMonth(), calendarPanel
				.getDate(), timeSpin.getHourOfDay(), timeSpin.getMin(), 0);

		return gc;
	}
	
	public void setTimeZone(String timeZoneId) {
		// The instant must be read before the zone changes; e.g. 10:00 UTC switched to a UTC+9
		// zone then shows 19:00.
		Date d = getGC().getTime();
		this.timeZoneId = timeZoneId;
		// This calendar is built only to get one in the new zone; setTime then replaces its field
		// values with the saved instant.
		GregorianCalendar gc = getGC();
		gc.setTime(d);
		
		calendarPanel.setGC(gc);
		timeSpin.setTime(gc.get(Calendar.HOUR), gc
				.get(Calendar.MINUTE), gc.get(Calendar.AM_PM) == Calendar.PM);
		
		// Refreshes the radio label so its text matches the new zone.
		changed(this);
		repaint();
	}
}
