/*
 * Lets the user choose when a task runs: now, once at a moment kept by OneTimePanel, or on a
 * repeating schedule, always in the zone picked in tzCombo. The constructor works out the zone and
 * the stored launch choice from the task properties, fills a Schedule from them, and builds the
 * components (init, which calls initRepeatPanel). It then copies the Schedule into the components
 * (setSchedule), selects one launch radio and calls updateState. After that, every item event
 * except a zone change re-runs updateState, which shows or enables each field for the current
 * choices. toProperties reads the components back: a one-time task becomes an epoch time, and a
 * repeating one becomes jrs.* strings (getScheduleValues) that Schedule checks and writes.
 */
package jet.cs.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.Schedule;

/**
 * The time condition of a task: run it now, once at a chosen moment (OneTimePanel), or repeatedly
 * by the fields of jet.cs.Schedule, in a time zone. A repeating schedule is checked by
 * Schedule.setSchedule and written by Schedule.toProperties, so its keys are the ones Schedule
 * reads back.
 */
public class SchedulePanel extends JPanel implements ItemListener {
	/** jrs.launch_type of a task run once at jrs.launch_time; any value but 8 means one time. */
	public static final String LAUNCH_ONE_TIME = "1";
	/** jrs.launch_type of a repeating task, as the task list reads it. */
	public static final String LAUNCH_REPEATEDLY = "8";

	/**
	 * The combo index of each label is what goes out as jrs.week, so this order fixes the meaning:
	 * 0 is the first occurrence of a weekday in the month and 4 the last.
	 */
	private static final String[] NTH = {
		JCliResource.getDlgText("SchedulePanel", "first"),
		JCliResource.getDlgText("SchedulePanel", "second"),
		JCliResource.getDlgText("SchedulePanel", "third"),
		JCliResource.getDlgText("SchedulePanel", "fourth"),
		JCliResource.getDlgText("SchedulePanel", "last")};

	// written by ConditionPanel with the sheet's current catalog and report
	public String strCatalog = null;
	public String strRpt = null;

	/**
	 * Keeps the three launch choices exclusive; which one is selected decides the branch
	 * toProperties takes.
	 */
	ButtonGroup launchGroup = new ButtonGroup();
	JRadioButton nowRadio = new JRadioButton(JCliResource.getMessage("CS_MSG_40"));
	/** The "at specified time" choice; OneTimePanel keeps its label showing the chosen moment. */
	JRadioButton oneTimeRadio = new JRadioButton(JCliResource.getMessage("CS_MSG_41"));
	JRadioButton repeatRadio = new JRadioButton(CSUtil.TAG_REPEATLY);
	JLabel tzLabel = new JLabel(JCliResource.getDlgText("SchedulePanel", "labTimeZone"));
	/**
	 * Filled in init with every zone ID in sorted order. Its selection is the zone for the "now"
	 * calendar in setSchedule and the zone that toProperties writes.
	 */
	JComboBox tzCombo = new JComboBox();

	/**
	 * Created in the constructor before init, because init lays it out. It takes the same area as
	 * repeatPanel, and updateState keeps only one of the two visible.
	 */
	OneTimePanel oneTimePanel = null;
	JPanel repeatPanel = new JPanel(null);

	JLabel freqLabel = new JLabel(JCliResource.getDlgText("SchedulePanel", "labRun"));
	/**
	 * The selected index is the days_id: 0 daily, 1 weekly, 2 monthly. It picks the visible
	 * sub-panel and the branch of getScheduleValues.
	 */
	JComboBox freqCombo = new JComboBox(new String[] {JCliResource.getDlgText("SchedulePanel", "daily"), JCliResource.getDlgText("SchedulePanel", "weekly"), JCliResource.getDlgText("SchedulePanel", "monthly")});
	/**
	 * The three frequency panels get the same bounds and are stacked; updateState shows exactly
	 * the one matching freqCombo.
	 */
	JPanel dailyPanel = new JPanel(null);
	JPanel weeklyPanel = new JPanel(null);
	JPanel monthlyPanel = new JPanel(null);

	// days_id 0
	ButtonGroup dailyGroup = new ButtonGroup();
	JRadioButton everyDaysRadio = new JRadioButton(JCliResource.getDlgText("SchedulePanel", "every"));
	/**
	 * Every 1 to 99 days. It shares jrs.day with monthDaySpin, and the frequency decides which of
	 * the two is read.
	 */
	SIntSpin daySpin = new SIntSpin(1, 99, false);
	JLabel daysLabel = new JLabel(JCliResource.getDlgText("SchedulePanel", "labDays"));
	JRadioButton workdayRadio = new JRadioButton(JCliResource.getDlgText("SchedulePanel", "rbWeekday"));

	// days_id 1
	JLabel everyWeeksLabel = new JLabel(JCliResource.getDlgText("SchedulePanel", "every"));
	/**
	 * Every 1 to 52 weeks. The same jrs.week value fills nthCombo for monthly schedules.
	 */
	SIntSpin weekSpin = new SIntSpin(1, 52, false);
	JLabel weeksOnLabel = new JLabel(JCliResource.getDlgText("SchedulePanel", "labWeeksOn"));
	/**
	 * Stays null until initRepeatPanel creates the seven boxes, so setSchedule must not run before
	 * init.
	 */
	JCheckBox[] weekdayChecks = new JCheckBox[7];

	// days_id 2
	ButtonGroup monthlyGroup = new ButtonGroup();
	JRadioButton dayOfMonthRadio = new JRadioButton(JCliResource.getDlgText("SchedulePanel", "rbDay"));
	/**
	 * Day 1 to 31 of the month, used only while dayOfMonthRadio is selected.
	 */
	SIntSpin monthDaySpin = new SIntSpin(1, 31, false);
	JRadioButton nthWeekdayRadio = new JRadioButton(JCliResource.getDlgText("SchedulePanel", "rbThe"));
	JComboBox nthCombo = new JComboBox();
	JComboBox weekdayCombo = new JComboBox();
	JLabel ofEveryLabel = new JLabel(JCliResource.getDlgText("SchedulePanel", "labOfEvery"));
	/**
	 * Every 1 to 12 months, for both monthly variants.
	 */
	SIntSpin monthSpin = new SIntSpin(1, 12, false);
	JLabel monthsLabel = new JLabel(JCliResource.getDlgText("SchedulePanel", "labMonths"));

	// time of day
	ButtonGroup timeGroup = new ButtonGroup();
	JRadioButton onceRadio = new JRadioButton(JCliResource.getDlgText("SchedulePanel", "rbOnce"));
	/**
	 * The single run time of the day. Its hour, minute and PM flag share the jrs.hour, jrs.min and
	 * jrs.is_pm keys with fromSpin.
	 */
	STimeSpin onceSpin = new STimeSpin();
	JRadioButton hourlyRadio = new JRadioButton(JCliResource.getDlgText("SchedulePanel", "every"));
	/**
	 * Every 1 to 23 hours, at minute atMinSpin (0 to 59) of the hour.
	 */
	SIntSpin hoursSpin = new SIntSpin(1, 23, false);
	JLabel hoursAtLabel = new JLabel(JCliResource.getDlgText("SchedulePanel", "labHoursAt"));
	SIntSpin atMinSpin = new SIntSpin(0, 59, false);
	JRadioButton minutelyRadio = new JRadioButton(JCliResource.getDlgText("SchedulePanel", "every"));
	SIntSpin minutesSpin = new SIntSpin(1, 59, false);
	JLabel minutesLabel = new JLabel(JCliResource.getDlgText("SchedulePanel", "labMinutes"));
	/**
	 * A time window that limits hourly or minutely runs. updateState disables it while onceRadio
	 * is selected.
	 */
	JCheckBox betweenCheck = new JCheckBox(JCliResource.getDlgText("SchedulePanel", "chkBetween"));
	STimeSpin fromSpin = new STimeSpin();
	JLabel andLabel = new JLabel(JCliResource.getDlgText("SchedulePanel", "labAnd"));
	STimeSpin toSpin = new STimeSpin();

	// start and stop bounds
	JCheckBox afterCheck = new JCheckBox(JCliResource.getDlgText("SchedulePanel", "chkAfter"));
	/**
	 * The bound dates accept years 1980 to 2099 only.
	 */
	SIntSpin afterYearSpin = new SIntSpin(1980, 2099, false);
	SIntSpin afterMonthSpin = new SIntSpin(1, 12, true);
	SIntSpin afterDaySpin = new SIntSpin(1, 31, true);
	STimeSpin afterTimeSpin = new STimeSpin();
	JCheckBox beforeCheck = new JCheckBox(JCliResource.getDlgText("SchedulePanel", "chkBefore"));
	SIntSpin ceaseYearSpin = new SIntSpin(1980, 2099, false);
	SIntSpin ceaseMonthSpin = new SIntSpin(1, 12, true);
	SIntSpin ceaseDaySpin = new SIntSpin(1, 31, true);
	STimeSpin ceaseTimeSpin = new STimeSpin();

	/**
	 * @param props the task; its jrs.launch_type, jrs.launch_time, jrs.timezone and schedule keys
	 *            preset the panel
	 * @param timeZoneId the zone used when the task has none; null means the default zone
	 * @param isControlledByCondition true for the task a value trigger runs: it runs when its
	 *            condition is met, so only "now" can be chosen
	 */
	public SchedulePanel(Properties props, ReportListIntf reportList, String timeZoneId,
			boolean isControlledByCondition) {
		// A blank or whitespace-only stored zone counts as none. It falls back to timeZoneId, then
		// to CSUtil.getDefaultTimeZone.
		String tz = (props == null) ? null : (String)props.get("jrs.timezone");
		if (tz == null || tz.trim().length() == 0)
			tz = (timeZoneId != null) ? timeZoneId : CSUtil.getDefaultTimeZone();

		// Only the exact string "8" means repeating; a missing or other launch type is treated as
		// "now" or one-time.
		boolean repeat = props != null
			&& LAUNCH_REPEATEDLY.equals(props.get("jrs.launch_type"));
		// Without props the time stays 0.
		long time = (props == null) ? 0 : CSUtil.parseLong((String)props.get("jrs.launch_time"), 0);
		GregorianCalendar gc = null;
		// gc is made only for a non-repeating task with a positive time. It is in the task's zone,
		// so the moment is shown as it was chosen there.
		if (!repeat && time > 0) {
			gc = new GregorianCalendar(TimeZone.getTimeZone(tz));
			gc.setTimeInMillis(time);
		}
		// gc is null for "now" and repeating tasks.
		oneTimePanel = new OneTimePanel(gc, tz, this);

		// A stored schedule whose run times are over still shows its fields, since setSchedule
		// keeps every value it read.
		Schedule schedule = new Schedule(tz);
		// The message returned by setSchedule is ignored here. A non-repeating task shows whatever
		// new Schedule(tz) starts with in the repeat fields.
		if (repeat)
			schedule.setSchedule(props);

		// init must come first: setSchedule reads tzCombo's selection for the current time and
		// writes the weekday boxes that initRepeatPanel creates. The listeners are already
		// attached, so its selections run updateState.
		init(tz);
		setSchedule(schedule);

		// Stored choice order: a repeating task, else a one-time task with a stored moment, else
		// "now".
		if (repeat)
			repeatRadio.setSelected(true);
		else if (gc != null)
			oneTimeRadio.setSelected(true);
		else
			nowRadio.setSelected(true);
		// This overrides the stored choice, so a triggered task always saves as "now" even if it
		// was stored otherwise.
		if (isControlledByCondition) {
			nowRadio.setSelected(true);
			oneTimeRadio.setEnabled(false);
			repeatRadio.setEnabled(false);
		}
		// Refreshes the one-time label and the field states after all selections are made.
		oneTimePanel.changed(this);
		updateState();
	}

	private void init(String tz) {
		setLayout(null);

		launchGroup.add(nowRadio);
		launchGroup.add(oneTimeRadio);
		launchGroup.add(repeatRadio);
		nowRadio.setBounds(10, 10, 220, 22);
		oneTimeRadio.setBounds(10, 34, 460, 22);
		repeatRadio.setBounds(10, 58, 220, 22);

		String[] ids = TimeZone.getAvailableIDs();
		// binarySearch below needs the array sorted.
		Arrays.sort(ids);
		for (int i = 0; i < ids.length; i++)
			tzCombo.addItem(ids[i]);
		// A zone unknown to this JVM is appended so setSelectedItem can find it. The combo is not
		// editable, so selecting an item that is not in the list would leave the selection
		// unchanged.
		if (Arrays.binarySearch(ids, tz) < 0)
			tzCombo.addItem(tz);
		tzCombo.setSelectedItem(tz);
		tzLabel.setBounds(240, 10, 70, 22);
		tzCombo.setBounds(310, 10, 165, 22);

		// Both panels sit below the launch radios at the same place; visibility decides which one
		// shows.
		oneTimePanel.setBounds(0, 85, 480, 310);
		repeatPanel.setBounds(0, 85, 480, 320);

		add(nowRadio);
		add(oneTimeRadio);
		add(repeatRadio);
		add(tzLabel);
		add(tzCombo);
		add(oneTimePanel);
		add(repeatPanel);

		initRepeatPanel();

		// These listeners are added after setSelectedItem, so the zone chosen here is not pushed
		// to oneTimePanel a second time.
		nowRadio.addItemListener(this);
		oneTimeRadio.addItemListener(this);
		repeatRadio.addItemListener(this);
		tzCombo.addItemListener(this);
	}

	private void initRepeatPanel() {
		// DateFormatSymbols arrays are indexed by Calendar's day numbers (1 = Sunday to 7 =
		// Saturday), and index 0 is unused.
		String[] weekdays = new DateFormatSymbols().getWeekdays();
		String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();

		freqLabel.setBounds(10, 5, 60, 22);
		freqCombo.setBounds(70, 5, 120, 22);
		dailyPanel.setBounds(10, 32, 460, 80);
		weeklyPanel.setBounds(10, 32, 460, 80);
		monthlyPanel.setBounds(10, 32, 460, 80);

		dailyGroup.add(everyDaysRadio);
		dailyGroup.add(workdayRadio);
		everyDaysRadio.setBounds(0, 0, 70, 22);
		daySpin.setBounds(75, 0, 50, 22);
		daysLabel.setBounds(130, 0, 100, 22);
		workdayRadio.setBounds(0, 26, 200, 22);
		dailyPanel.add(everyDaysRadio);
		dailyPanel.add(daySpin);
		dailyPanel.add(daysLabel);
		dailyPanel.add(workdayRadio);

		everyWeeksLabel.setBounds(4, 0, 66, 22);
		weekSpin.setBounds(75, 0, 50, 22);
		weeksOnLabel.setBounds(130, 0, 150, 22);
		weeklyPanel.add(everyWeeksLabel);
		weeklyPanel.add(weekSpin);
		weeklyPanel.add(weeksOnLabel);
		// index 0 is Sunday, as in jrs.weekdays; DateFormatSymbols counts from 1 = Sunday
		for (int i = 0; i < 7; i++) {
			weekdayChecks[i] = new JCheckBox(shortWeekdays[i + 1]);
			weekdayChecks[i].setBounds(i * 64, 26, 64, 22);
			weeklyPanel.add(weekdayChecks[i]);
		}

		monthlyGroup.add(dayOfMonthRadio);
		monthlyGroup.add(nthWeekdayRadio);
		for (int i = 0; i < NTH.length; i++)
			nthCombo.addItem(NTH[i]);
		// weekdayCombo index 0 is Sunday; getScheduleValues writes index + 1 as jrs.weekday, 1 to
		// 7.
		for (int i = 1; i <= 7; i++)
			weekdayCombo.addItem(weekdays[i]);
		dayOfMonthRadio.setBounds(0, 0, 70, 22);
		monthDaySpin.setBounds(75, 0, 50, 22);
		nthWeekdayRadio.setBounds(0, 26, 70, 22);
		nthCombo.setBounds(75, 26, 90, 22);
		weekdayCombo.setBounds(170, 26, 110, 22);
		ofEveryLabel.setBounds(4, 52, 66, 22);
		monthSpin.setBounds(75, 52, 50, 22);
		monthsLabel.setBounds(130, 52, 100, 22);
		monthlyPanel.add(dayOfMonthRadio);
		monthlyPanel.add(monthDaySpin);
		monthlyPanel.add(nthWeekdayRadio);
		monthlyPanel.add(nthCombo);
		monthlyPanel.add(weekdayCombo);
		monthlyPanel.add(ofEveryLabel);
		monthlyPanel.add(monthSpin);
		monthlyPanel.add(monthsLabel);

		timeGroup.add(onceRadio);
		timeGroup.add(hourlyRadio);
		timeGroup.add(minutelyRadio);
		onceRadio.setBounds(10, 120, 100, 22);
		onceSpin.setBounds(115, 120, 90, 25);
		hourlyRadio.setBounds(10, 148, 70, 22);
		hoursSpin.setBounds(85, 148, 50, 22);
		hoursAtLabel.setBounds(140, 148, 130, 22);
		atMinSpin.setBounds(275, 148, 50, 22);
		minutelyRadio.setBounds(10, 176, 70, 22);
		minutesSpin.setBounds(85, 176, 50, 22);
		minutesLabel.setBounds(140, 176, 100, 22);
		betweenCheck.setBounds(30, 204, 110, 22);
		fromSpin.setBounds(145, 204, 90, 25);
		andLabel.setBounds(240, 204, 30, 22);
		toSpin.setBounds(275, 204, 90, 25);

		afterCheck.setBounds(10, 240, 110, 22);
		afterYearSpin.setBounds(125, 240, 60, 22);
		afterMonthSpin.setBounds(190, 240, 45, 22);
		afterDaySpin.setBounds(240, 240, 45, 22);
		afterTimeSpin.setBounds(290, 240, 90, 25);
		beforeCheck.setBounds(10, 270, 110, 22);
		ceaseYearSpin.setBounds(125, 270, 60, 22);
		ceaseMonthSpin.setBounds(190, 270, 45, 22);
		ceaseDaySpin.setBounds(240, 270, 45, 22);
		ceaseTimeSpin.setBounds(290, 270, 90, 25);

		// A short alias for adding the shared time-of-day and bound controls.
		JPanel p = repeatPanel;
		p.add(freqLabel);
		p.add(freqCombo);
		p.add(dailyPanel);
		p.add(weeklyPanel);
		p.add(monthlyPanel);
		p.add(onceRadio);
		p.add(onceSpin);
		p.add(hourlyRadio);
		p.add(hoursSpin);
		p.add(hoursAtLabel);
		p.add(atMinSpin);
		p.add(minutelyRadio);
		p.add(minutesSpin);
		p.add(minutesLabel);
		p.add(betweenCheck);
		p.add(fromSpin);
		p.add(andLabel);
		p.add(toSpin);
		p.add(afterCheck);
		p.add(afterYearSpin);
		p.add(afterMonthSpin);
		p.add(afterDaySpin);
		p.add(afterTimeSpin);
		p.add(beforeCheck);
		p.add(ceaseYearSpin);
		p.add(ceaseMonthSpin);
		p.add(ceaseDaySpin);
		p.add(ceaseTimeSpin);

		freqCombo.addItemListener(this);
		// Only one radio of each pair is listened to: when ButtonGroup switches to the other
		// radio, this one is deselected and still fires an item event.
		everyDaysRadio.addItemListener(this);
		dayOfMonthRadio.addItemListener(this);
		onceRadio.addItemListener(this);
		hourlyRadio.addItemListener(this);
		minutelyRadio.addItemListener(this);
		betweenCheck.addItemListener(this);
		afterCheck.addItemListener(this);
		beforeCheck.addItemListener(this);
	}

	/**
	 * Shows the fields of a schedule. Unset start and stop bounds show the current time.
	 */
	private void setSchedule(Schedule s) {
		// A days_id outside 0 to 2 is shown as daily.
		freqCombo.setSelectedIndex(s.getDaysId() >= 0 && s.getDaysId() <= 2 ? s.getDaysId() : 0);

		// One jrs.day value fills both the daily interval and the day of month.
		daySpin.setValue(s.getDay());
		everyDaysRadio.setSelected(!s.isWeekday());
		workdayRadio.setSelected(s.isWeekday());

		// One jrs.week value fills both the weekly interval and the nth-weekday choice. For
		// example, 2 gives every 2 weeks and "third".
		weekSpin.setValue(s.getWeek());
		boolean[] weekdays = s.getWeekdays();
		for (int i = 0; i < 7; i++)
			weekdayChecks[i].setSelected(weekdays[i]);

		monthDaySpin.setValue(s.getDay());
		dayOfMonthRadio.setSelected(s.isDay());
		nthWeekdayRadio.setSelected(!s.isDay());
		// 4 and above, or below 0, is the last one of the month
		nthCombo.setSelectedIndex(s.getWeek() >= 0 && s.getWeek() < 4 ? s.getWeek() : 4);
		// A weekday outside 1 to 7 leaves weekdayCombo at its first item.
		if (s.getWeekday() >= 1 && s.getWeekday() <= 7)
			weekdayCombo.setSelectedIndex(s.getWeekday() - 1);
		monthSpin.setValue(s.getMonth());

		// setSchedule leaves is_minutely as it was for an hourly schedule, so hourly goes first
		if (s.isHourly())
			hourlyRadio.setSelected(true);
		else if (s.isMinutely())
			minutelyRadio.setSelected(true);
		else
			onceRadio.setSelected(true);
		hoursSpin.setValue(s.getHours());
		atMinSpin.setValue(s.getAtMin());
		minutesSpin.setValue(s.getMinutes());
		// The once time and the window start come from the same hour, minute and PM values.
		onceSpin.setTime(s.getHour(), s.getMin(), s.isPM());
		betweenCheck.setSelected(s.isBetween());
		fromSpin.setTime(s.getHour(), s.getMin(), s.isPM());
		toSpin.setTime(s.getHour2(), s.getMin2(), s.isPM2());

		// Unset bounds show the current moment in the selected zone, so tzCombo must be filled
		// before this runs.
		GregorianCalendar now = new GregorianCalendar(TimeZone.getTimeZone((String)tzCombo.getSelectedItem()));
		afterCheck.setSelected(s.isAfter());
		if (s.isAfter())
			setMoment(afterYearSpin, afterMonthSpin, afterDaySpin, afterTimeSpin, s.getAfterYear(),
				s.getAfterMonth(), s.getAfterDay(), s.getAfterHour(), s.getAfterMinute());
		else
			setMoment(afterYearSpin, afterMonthSpin, afterDaySpin, afterTimeSpin, now);
		beforeCheck.setSelected(s.isBefore());
		if (s.isBefore())
			setMoment(ceaseYearSpin, ceaseMonthSpin, ceaseDaySpin, ceaseTimeSpin, s.getCeaseYear(),
				s.getCeaseMonth(), s.getCeaseDay(), s.getCeaseHour(), s.getCeaseMinute());
		else
			setMoment(ceaseYearSpin, ceaseMonthSpin, ceaseDaySpin, ceaseTimeSpin, now);
	}

	private void setMoment(SIntSpin year, SIntSpin month, SIntSpin day, STimeSpin time,
			GregorianCalendar gc) {
		// Calendar.MONTH counts from 0, so adding 1 gives the 1-based month Schedule keeps. For
		// example, MONTH 0 becomes 1 (January).
		setMoment(year, month, day, time, gc.get(Calendar.YEAR), gc.get(Calendar.MONTH) + 1,
			gc.get(Calendar.DAY_OF_MONTH), gc.get(Calendar.HOUR_OF_DAY), gc.get(Calendar.MINUTE));
	}

	// month is 1-based and hour 0-23, as Schedule keeps them
	private void setMoment(SIntSpin year, SIntSpin month, SIntSpin day, STimeSpin time,
			int y, int m, int d, int hourOfDay, int min) {
		year.setValue(y);
		month.setValue(m);
		day.setValue(d);
		// Splits the 24-hour value into a 12-hour value and a PM flag: 13 gives 1 PM, 12 gives 0
		// PM, and 0 gives 0 AM.
		time.setTime(hourOfDay % 12, min, hourOfDay >= 12);
	}

	/**
	 * Enables each field only while the choice it belongs to is selected.
	 */
	void updateState() {
		boolean repeat = repeatRadio.isSelected();
		// The one-time panel stays visible but disabled while "now" is selected.
		oneTimePanel.setVisible(!repeat);
		repeatPanel.setVisible(repeat);
		oneTimePanel.setEnabled(oneTimeRadio.isSelected());

		int daysId = freqCombo.getSelectedIndex();
		dailyPanel.setVisible(daysId == 0);
		weeklyPanel.setVisible(daysId == 1);
		monthlyPanel.setVisible(daysId == 2);
		// "Every weekday" takes no count, so daySpin is used only for "every N days".
		daySpin.setEnabled(everyDaysRadio.isSelected());
		monthDaySpin.setEnabled(dayOfMonthRadio.isSelected());
		// The nth-weekday combos are active whenever the day-of-month radio is not selected.
		nthCombo.setEnabled(!dayOfMonthRadio.isSelected());
		weekdayCombo.setEnabled(!dayOfMonthRadio.isSelected());

		onceSpin.setEnabled(onceRadio.isSelected());
		hoursSpin.setEnabled(hourlyRadio.isSelected());
		atMinSpin.setEnabled(hourlyRadio.isSelected());
		minutesSpin.setEnabled(minutelyRadio.isSelected());
		// a window applies only to runs within the day
		betweenCheck.setEnabled(!onceRadio.isSelected());
		fromSpin.setEnabled(!onceRadio.isSelected() && betweenCheck.isSelected());
		toSpin.setEnabled(!onceRadio.isSelected() && betweenCheck.isSelected());

		afterYearSpin.setEnabled(afterCheck.isSelected());
		afterMonthSpin.setEnabled(afterCheck.isSelected());
		afterDaySpin.setEnabled(afterCheck.isSelected());
		afterTimeSpin.setEnabled(afterCheck.isSelected());
		ceaseYearSpin.setEnabled(beforeCheck.isSelected());
		ceaseMonthSpin.setEnabled(beforeCheck.isSelected());
		ceaseDaySpin.setEnabled(beforeCheck.isSelected());
		ceaseTimeSpin.setEnabled(beforeCheck.isSelected());
		// Repaint so the panels that were just shown or hidden redraw.
		repaint();
	}

	public void itemStateChanged(ItemEvent e) {
		// A zone change fires a deselect and a select event, and only the select event passes the
		// new zone on. Every other listened source just refreshes the field states.
		if (e.getSource() == tzCombo) {
			if (e.getStateChange() == ItemEvent.SELECTED)
				oneTimePanel.setTimeZone((String)tzCombo.getSelectedItem());
		} else {
			updateState();
		}
	}

	/**
	 * The time tab has no task type of its own (the task tab holds the task combo), so no
	 * listener is kept and no component of it is a task type component.
	 */
	public void addTaskTypeItemListener(ItemListener l) {
	}

	public boolean isTaskTypeComponent(Object obj) {
		return false;
	}

	public Object getSelectedTaskTypeItem() {
		return null;
	}

	/**
	 * Called once the dialog is open: shows the chosen moment in the one-time label again.
	 */
	public void afterShow() {
		oneTimePanel.changed(this);
		updateState();
	}

	/**
	 * Writes jrs.launch_type and jrs.timezone, then jrs.launch_time (epoch ms) for one time, or the
	 * keys of Schedule.toProperties for a repeating schedule.
	 *
	 * @param p the task; null makes a new one
	 * @return the properties written
	 * @throws Exception with the text of Schedule.setSchedule when the repeating schedule is
	 *             invalid or never runs, and with CS_ERR_71 for a one-time moment already past
	 */
	public Properties toProperties(Properties p) throws Exception {
		if (p == null)
			p = new Properties();
		String tz = (String)tzCombo.getSelectedItem();

		if (repeatRadio.isSelected()) {
			Schedule schedule = new Schedule(tz);
			// A non-null message means the values are invalid or never run, and nothing is written
			// to p.
			String message = schedule.setSchedule(getScheduleValues(tz));
			if (message != null)
				throw new Exception(message);
			// Schedule writes its own keys. The launch type is set after them, and any one-time
			// launch time left from an earlier choice is removed.
			schedule.toProperties(p);
			p.put("jrs.launch_type", LAUNCH_REPEATEDLY);
			p.remove("jrs.launch_time");
		} else {
			// "Now" is stored as the current time, with the same launch type as one time.
			long time = System.currentTimeMillis();
			if (oneTimeRadio.isSelected()) {
				GregorianCalendar gc = oneTimePanel.getGC();
				// Dropping the milliseconds before comparing. A moment earlier than the current
				// time is rejected; an equal one passes.
				gc.set(Calendar.MILLISECOND, 0);
				if (gc.getTimeInMillis() < time)
					throw new Exception(JCliResource.getMessage("CS_ERR_71"));
				time = gc.getTimeInMillis();
			}
			p.put("jrs.launch_type", LAUNCH_ONE_TIME);
			p.put("jrs.launch_time", String.valueOf(time));
			p.put("jrs.timezone", tz);
		}
		return p;
	}

	/**
	 * The repeating schedule as the jrs.* strings Schedule.setSchedule reads.
	 */
	private Hashtable getScheduleValues(String tz) {
		Hashtable h = new Hashtable();
		// Only the keys of the chosen frequency are put. Keys of the other two are left out.
		int daysId = freqCombo.getSelectedIndex();
		h.put("jrs.days_id", String.valueOf(daysId));
		if (daysId == 0) {
			h.put("jrs.is_weekday", String.valueOf(workdayRadio.isSelected()));
			h.put("jrs.day", String.valueOf(daySpin.getValue()));
		} else if (daysId == 1) {
			h.put("jrs.week", String.valueOf(weekSpin.getValue()));
			// The checked day indexes joined as digits: Monday and Friday give "15", and no box
			// checked gives "".
			String weekdays = "";
			for (int i = 0; i < 7; i++) {
				if (weekdayChecks[i].isSelected())
					weekdays += String.valueOf(i);
			}
			h.put("jrs.weekdays", weekdays);
		} else {
			h.put("jrs.is_day", String.valueOf(dayOfMonthRadio.isSelected()));
			h.put("jrs.day", String.valueOf(monthDaySpin.getValue()));
			// The nthCombo index 0 to 4 and the 1-based weekday, as setSchedule reads them back.
			h.put("jrs.week", String.valueOf(nthCombo.getSelectedIndex()));
			h.put("jrs.weekday", String.valueOf(weekdayCombo.getSelectedIndex() + 1));
			h.put("jrs.month", String.valueOf(monthSpin.getValue()));
		}

		// Both interval flags are written. timeGroup keeps at most one of them true, and both are
		// false for the "once" choice.
		h.put("jrs.is_hourly", String.valueOf(hourlyRadio.isSelected()));
		h.put("jrs.hours", String.valueOf(hoursSpin.getValue()));
		h.put("jrs.at_min", String.valueOf(atMinSpin.getValue()));
		h.put("jrs.is_minutely", String.valueOf(minutelyRadio.isSelected()));
		h.put("jrs.minutes", String.valueOf(minutesSpin.getValue()));
		// The once time and the window start share jrs.hour, jrs.min and jrs.is_pm. jrs.is_between
		// and the window end are written only when the choice is not "once".
		if (onceRadio.isSelected()) {
			h.put("jrs.hour", String.valueOf(onceSpin.getHour()));
			h.put("jrs.min", String.valueOf(onceSpin.getMin()));
			h.put("jrs.is_pm", String.valueOf(onceSpin.isPM()));
		} else {
			h.put("jrs.is_between", String.valueOf(betweenCheck.isSelected()));
			h.put("jrs.hour", String.valueOf(fromSpin.getHour()));
			h.put("jrs.min", String.valueOf(fromSpin.getMin()));
			h.put("jrs.is_pm", String.valueOf(fromSpin.isPM()));
			h.put("jrs.hour2", String.valueOf(toSpin.getHour()));
			h.put("jrs.min2", String.valueOf(toSpin.getMin()));
			h.put("jrs.is_pm2", String.valueOf(toSpin.isPM()));
		}

		// The bound values are written even while their box is unchecked; unset bounds hold the
		// current moment that setSchedule filled in.
		h.put("jrs.is_after", String.valueOf(afterCheck.isSelected()));
		h.put("jrs.exe_year", String.valueOf(afterYearSpin.getValue()));
		h.put("jrs.exe_month", String.valueOf(afterMonthSpin.getValue()));
		h.put("jrs.exe_day", String.valueOf(afterDaySpin.getValue()));
		// Bounds use a 0 to 23 hour from getHourOfDay, while jrs.hour above is 12-hour with a PM
		// flag.
		h.put("jrs.exe_hour", String.valueOf(afterTimeSpin.getHourOfDay()));
		h.put("jrs.exe_min", String.valueOf(afterTimeSpin.getMin()));
		h.put("jrs.is_before", String.valueOf(beforeCheck.isSelected()));
		h.put("jrs.cease_year", String.valueOf(ceaseYearSpin.getValue()));
		h.put("jrs.cease_month", String.valueOf(ceaseMonthSpin.getValue()));
		h.put("jrs.cease_day", String.valueOf(ceaseDaySpin.getValue()));
		h.put("jrs.cease_hour", String.valueOf(ceaseTimeSpin.getHourOfDay()));
		h.put("jrs.cease_min", String.valueOf(ceaseTimeSpin.getMin()));
		// The zone selected in tzCombo, the same one the Schedule was built with.
		h.put("jrs.timezone", tz);
		return h;
	}
}
