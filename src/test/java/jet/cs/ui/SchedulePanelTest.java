package jet.cs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;

import jet.JCliResource;
import jet.cs.Schedule;

import org.junit.Test;

public class SchedulePanelTest
{
	private static Properties props(String... kv)
	{
		Properties p = new Properties();
		for (int i = 0; i < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		return p;
	}

	/**
	 * A stored repeating task opens in the panel and is written back with the same schedule keys,
	 * which Schedule accepts again.
	 */
	private static void assertScheduleShownAgain(Properties task) throws Exception
	{
		Properties stored = Schedule.getSchedule(task).toProperties(null);
		stored.put("jrs.launch_type", "8");

		Properties written = new SchedulePanel(stored, null, null, false).toProperties(new Properties());

		assertNotNull(Schedule.getSchedule(written));
		stored.remove("jrs.submit_time");
		written.remove("jrs.submit_time");
		assertEquals(stored, written);
	}

	@Test
	public void repeatingScheduleIsWrittenAndReadBack() throws Exception
	{
		// last Friday every 3 months, every 2 hours at :15 between 9:30 AM and 5 PM
		assertScheduleShownAgain(props("jrs.days_id", "2", "jrs.is_day", "false", "jrs.week", "4",
			"jrs.weekday", "6", "jrs.month", "3", "jrs.is_hourly", "true", "jrs.hours", "2",
			"jrs.at_min", "15", "jrs.is_between", "true", "jrs.hour", "9", "jrs.min", "30",
			"jrs.is_pm", "false", "jrs.hour2", "5", "jrs.min2", "0", "jrs.is_pm2", "true",
			"jrs.timezone", "Asia/Tokyo"));
		// every 2 weeks on Mon, Wed, Fri at 7:45 PM, from 2030-01-02 8:05 to 2031-06-30 23:59
		assertScheduleShownAgain(props("jrs.days_id", "1", "jrs.week", "2", "jrs.weekdays", "135",
			"jrs.is_hourly", "false", "jrs.is_minutely", "false", "jrs.hour", "7", "jrs.min", "45",
			"jrs.is_pm", "true", "jrs.is_after", "true", "jrs.exe_year", "2030", "jrs.exe_month", "1",
			"jrs.exe_day", "2", "jrs.exe_hour", "8", "jrs.exe_min", "5", "jrs.is_before", "true",
			"jrs.cease_year", "2031", "jrs.cease_month", "6", "jrs.cease_day", "30",
			"jrs.cease_hour", "23", "jrs.cease_min", "59", "jrs.timezone", "America/New_York"));
	}

	@Test
	public void oneTimeScheduleKeys() throws Exception
	{
		GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("America/New_York"));
		gc.add(Calendar.DATE, 1);
		gc.set(Calendar.MINUTE, 30);
		gc.set(Calendar.SECOND, 0);
		gc.set(Calendar.MILLISECOND, 0);
		Properties task = props("jrs.launch_type", "1",
			"jrs.launch_time", String.valueOf(gc.getTimeInMillis()), "jrs.timezone", "America/New_York");

		Properties written = new SchedulePanel(task, null, null, false).toProperties(null);
		assertEquals(task, written);

		// a new task runs now, in the zone of the list it was opened from
		long before = System.currentTimeMillis();
		written = new SchedulePanel(new Properties(), null, "Europe/Paris", false).toProperties(null);
		long time = Long.parseLong(written.getProperty("jrs.launch_time"));
		assertEquals("1", written.get("jrs.launch_type"));
		assertEquals("Europe/Paris", written.get("jrs.timezone"));
		assertTrue(time >= before && time <= System.currentTimeMillis());

		// the task a value trigger runs has no time of its own
		written = new SchedulePanel(props("jrs.launch_type", "8", "jrs.days_id", "0"), null, null, true)
			.toProperties(null);
		assertEquals("1", written.get("jrs.launch_type"));
	}

	@Test
	public void scheduleThatNeverRunsIsRefused()
	{
		String expected = JCliResource.getMessage("CS_ERR_71");
		Properties[] tasks = {
			props("jrs.launch_type", "8", "jrs.days_id", "0", "jrs.is_before", "true",
				"jrs.cease_year", "2001", "jrs.cease_month", "1", "jrs.cease_day", "1"),
			props("jrs.launch_type", "1", "jrs.launch_time", "1577836800000")};
		for (int i = 0; i < tasks.length; i++) {
			try {
				new SchedulePanel(tasks[i], null, "UTC", false).toProperties(null);
				fail("accepted " + tasks[i]);
			} catch (Exception x) {
				assertEquals(expected, x.getMessage());
			}
		}
	}
}
