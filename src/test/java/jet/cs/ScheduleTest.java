/*
 * Checks a recurring schedule built from a table of jrs.* keys by asking it for successive run
 * times. Each run is computed from the one before it, starting from a fixed Monday at 10:00 UTC,
 * so the asserted strings show the step the schedule takes rather than single instants. The tests
 * also check that a schedule written to properties reads back with the same runs. They check that
 * setSchedule answers with a message when a cease date has passed or days_id is 7.
 */
package jet.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;

import jet.JCliResource;

import org.junit.Test;

public class ScheduleTest {
	private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

	/**
	 * Arguments are read as key, value pairs; an odd count would throw on the last key. The
	 * timezone key is put first, so a caller's pair could replace it. setSchedule returns null
	 * when it accepts the table and a message otherwise, hence the null assertion.
	 */
	private static Schedule schedule(String... keysAndValues) {
		Hashtable h = new Hashtable();
		h.put("jrs.timezone", "UTC");
		for (int i = 0; i < keysAndValues.length; i += 2)
			h.put(keysAndValues[i], keysAndValues[i + 1]);
		Schedule s = new Schedule("UTC");
		assertNull(s.setSchedule(h));
		return s;
	}

	/** The next runs after 2024-01-01 10:00 UTC, each one computed from the run before it. */
	private static String runs(Schedule s, int count) {
		GregorianCalendar gc = new GregorianCalendar(UTC);
		// clear() zeroes seconds and milliseconds, so each formatted run is a whole minute.
		gc.clear();
		gc.set(2024, 0, 1, 10, 0);
		// Locale.US keeps the weekday abbreviations fixed whatever the default locale is.
		SimpleDateFormat f = new SimpleDateFormat("EEE yyyy-MM-dd HH:mm", java.util.Locale.US);
		f.setTimeZone(UTC);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			Date d = s.getNextTime(gc);
			sb.append(i > 0 ? ", " : "").append(f.format(d));
			// A fresh calendar set to the run just found is the base for the next call, so the
			// next run is searched from there.
			gc = new GregorianCalendar(UTC);
			gc.setTime(d);
		}
		return sb.toString();
	}

	@Test
	public void dailyAtNineRunsEachMorningAndRoundTripsItsKeys() {
		Schedule s = schedule("jrs.days_id", "0", "jrs.day", "1", "jrs.hour", "9", "jrs.min", "0");
		assertEquals("Tue 2024-01-02 09:00, Wed 2024-01-03 09:00, Thu 2024-01-04 09:00", runs(s, 3));
		Properties p = s.toProperties(null);
		// The schedule rebuilt from its own properties must give the same three runs as the
		// original.
		assertEquals(runs(s, 3), runs(Schedule.getSchedule(p), 3));
	}

	@Test
	public void everyTwoWeeksOnFridaySkipsAWeek() {
		Schedule s = schedule("jrs.days_id", "1", "jrs.week", "2", "jrs.weekdays", "5", "jrs.hour", "8");
		// The start is a Monday, so the first Friday falls in the same week; after that only every
		// second week runs.
		assertEquals("Fri 2024-01-05 08:00, Fri 2024-01-19 08:00, Fri 2024-02-02 08:00", runs(s, 3));
		s = schedule("jrs.days_id", "1", "jrs.week", "2", "jrs.weekdays", "6", "jrs.hour", "8");
		assertEquals("Sat 2024-01-06 08:00, Sat 2024-01-20 08:00", runs(s, 2));
		s = schedule("jrs.days_id", "1", "jrs.week", "2", "jrs.weekdays", "13", "jrs.hour", "8");
		// Here the runs are a Wednesday of the start week, then a Monday and a Wednesday two weeks
		// on, so both chosen days share the same two-week step.
		assertEquals("Wed 2024-01-03 08:00, Mon 2024-01-15 08:00, Wed 2024-01-17 08:00", runs(s, 3));
		s = schedule("jrs.days_id", "1", "jrs.week", "2", "jrs.weekdays", "06", "jrs.hour", "9");
		// The runs show weeks starting on Sunday: the first Saturday ends the start week, the next
		// week is skipped, and the Sunday and Saturday of the week after it follow.
		assertEquals("Sat 2024-01-06 09:00, Sun 2024-01-14 09:00, Sat 2024-01-20 09:00", runs(s, 3));
	}

	@Test
	public void monthlyByDayKeepsItsMonthStep() {
		Schedule s = schedule("jrs.days_id", "2", "jrs.is_day", "true", "jrs.day", "20", "jrs.month", "2",
			"jrs.hour", "9");
		// The day-20 run repeats every second month.
		assertEquals("Sat 2024-01-20 09:00, Wed 2024-03-20 09:00, Mon 2024-05-20 09:00", runs(s, 3));
		s = schedule("jrs.days_id", "2", "jrs.is_day", "true", "jrs.day", "31", "jrs.month", "1", "jrs.hour", "9");
		// Day 31 falls back to the month's last day in shorter months (29 in this leap February,
		// 30 in April), and March returns to 31 rather than keeping the shorter day.
		assertEquals("Wed 2024-01-31 09:00, Thu 2024-02-29 09:00, Sun 2024-03-31 09:00, Tue 2024-04-30 09:00",
			runs(s, 4));
		s = schedule("jrs.days_id", "2", "jrs.is_day", "true", "jrs.day", "31", "jrs.month", "2",
			"jrs.is_hourly", "true", "jrs.hours", "6");
		// The hourly step repeats every 6 hours from midnight, so there are four runs on the
		// matching day, and then the next run comes two months on.
		assertEquals("Wed 2024-01-31 00:00, Wed 2024-01-31 06:00, Wed 2024-01-31 12:00, Wed 2024-01-31 18:00, "
			+ "Sun 2024-03-31 00:00", runs(s, 5));
	}

	@Test
	public void lastFridayOfTheMonth() {
		Schedule s = schedule("jrs.days_id", "2", "jrs.is_day", "false", "jrs.week", "4", "jrs.weekday", "6",
			"jrs.month", "1", "jrs.hour", "9");
		// Week 4 lands on the last Friday of each month shown: in January and February that is the
		// fourth Friday, and in March it is the fifth, the 29th.
		assertEquals("Fri 2024-01-26 09:00, Fri 2024-02-23 09:00, Fri 2024-03-29 09:00", runs(s, 3));
		s = schedule("jrs.days_id", "2", "jrs.is_day", "false", "jrs.week", "4", "jrs.weekday", "6", "jrs.month", "3",
			"jrs.hour", "5", "jrs.is_pm", "true", "jrs.is_after", "true", "jrs.exe_year", "2024", "jrs.exe_month", "10",
			"jrs.exe_day", "1");
		// Hour 5 with is_pm gives 17:00. The is_after start date holds runs back until the October
		// run, and the three-month step then gives January and April.
		assertEquals("Fri 2024-10-25 17:00, Fri 2025-01-31 17:00, Fri 2025-04-25 17:00", runs(s, 3));
	}

	@Test
	public void hourlyInsideAWindow() {
		Schedule s = schedule("jrs.days_id", "0", "jrs.day", "1", "jrs.is_hourly", "true", "jrs.hours", "2",
			"jrs.at_min", "15", "jrs.is_between", "true", "jrs.hour", "9", "jrs.min", "30", "jrs.is_pm", "false",
			"jrs.hour2", "5", "jrs.min2", "0", "jrs.is_pm2", "true");
		// Runs fall at minute 15 every 2 hours inside the 9:30 AM to 5:00 PM window. From a 10:00
		// start the first is 10:15. After 16:15 the next slot, 18:15, is past the window, so the
		// run moves to the following day.
		assertEquals("Mon 2024-01-01 10:15, Mon 2024-01-01 12:15, Mon 2024-01-01 14:15, Mon 2024-01-01 16:15, "
			+ "Tue 2024-01-02 10:15", runs(s, 5));
	}

	@Test
	public void ceaseTimePassedGivesItsMessage() {
		// Built by hand, without the timezone key that the schedule helper adds.
		Hashtable h = new Hashtable();
		h.put("jrs.days_id", "0");
		h.put("jrs.is_before", "true");
		h.put("jrs.cease_year", "2020");
		h.put("jrs.cease_month", "1");
		h.put("jrs.cease_day", "1");
		assertEquals(JCliResource.getMessage("CS_ERR_71"), new Schedule("UTC").setSchedule(h));
		// getSchedule gives null for the same table that setSchedule refuses.
		assertNull(Schedule.getSchedule(h));
		h.put("jrs.days_id", "7");
		// Changing only days_id to 7 brings a different message, even though the past cease date
		// is still present.
		assertEquals(JCliResource.getMessage("CS_ERR_72"), new Schedule("UTC").setSchedule(h));
	}
}
