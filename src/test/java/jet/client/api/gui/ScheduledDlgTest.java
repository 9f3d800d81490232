package jet.client.api.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Swing.*;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.ui.ParamsDialog;
import jet.cs.ui.SCalendarPanel;
import jet.cs.ui.SDatePanel;
import jet.cs.ui.SIntSpin;
import jet.cs.ui.VersionPanel;
import testutil.StandIn;

/** The new-schedule and edit-schedule dialog against the stand-in server, driven like a user. */
public class ScheduledDlgTest {
	@Rule
	public StandIn server = new StandIn();

	private static final String OK = JCliResource.getMessage("CS_MSG_106");
	private static final String INVOICE = "/SampleReports/Invoice.cls";

	private ScheduledDlg dlg;

	/** Shows the dialog for the task table, built as JRClientGUI builds it for a report. */
	private ScheduledDlg open(Hashtable params) {
		later(() -> {
			dlg = new ScheduledDlg(null, server.url(), params, "Invoice");
			dlg.show();
		});
		return window(ScheduledDlg.class);
	}

	private Hashtable newTask() {
		Hashtable params = new Hashtable();
		params.put("jrs.report", INVOICE);
		params.put("jrs.catalog", "/SampleReports/SampleReports.cat");
		params.put("jrs.archive_my_destination", "/Invoice");
		params.put("jrs.archive_public_destination", "/SampleReports/Invoice");
		params.put("jrs.uid", "admin");
		return params;
	}

	/** OK, then the report's parameter Customer given in the parameter dialog; the task stored. */
	private Properties submit(String customer) {
		click(dlg, OK);
		ParamsDialog params = window(ParamsDialog.class);
		edt(() -> find(params, JTextField.class).setText(customer));
		click(params, OK);
		waitFor("the sheet to close", () -> !dlg.isShowing());
		return server.tasks().get(dlg.getSubmitedTaskID());
	}

	/** The task publishes to versions as a result, repeatedly. */
	private void toVersionsRepeatedly() {
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "task"));
		check(find(dlg, VersionPanel.class), 0);
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "condition"));
		edt(find(dlg, AbstractButton.class, b -> "Repeatedly".equals(b.getText()))::doClick);
	}

	@Test
	public void publishToVersionsAtOneTime() throws InterruptedException {
		// The one-time default is the next whole minute: a sheet opened in a minute's last seconds
		// could reach OK after that time has passed.
		long left = 60000 - System.currentTimeMillis() % 60000;
		if (left < 10000)
			Thread.sleep(left);
		open(newTask());
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "task"));
		check(find(dlg, VersionPanel.class), 0);
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "condition"));
		AbstractButton at = find(dlg, AbstractButton.class, b -> b.getText().startsWith(JCliResource.getMessage("CS_MSG_41")));
		edt(at::doClick);
		Properties task = submit("Globex");

		assertEquals("jet.server.schedule.jrtasks.PublishRptTask", task.get("jrs.task_class"));
		assertEquals(INVOICE, task.get("jrs.report"));
		assertEquals("/SampleReports/SampleReports.cat", task.get("jrs.catalog"));
		assertEquals("true", task.get("jrs.to_version"));
		assertEquals("true", task.get("jrs.to_version_rst"));
		assertEquals("/SampleReports/Invoice", task.get("jrs.archive_public_destination"));
		assertEquals("Globex", task.get("jrs.param$Customer"));
		assertEquals("admin", task.get("jrs.uid"));
		assertEquals("1", task.get("jrs.launch_type"));
		assertTrue(Long.parseLong(task.getProperty("jrs.launch_time")) > System.currentTimeMillis());
		assertEquals(task.get("jrs.launch_time"), task.get("jrs.next_exe_time"));
		assertNull(task.get("ALLUSERS"));
	}

	@Test
	public void repeatingScheduleGetsItsNextRunTime() {
		long before = System.currentTimeMillis();
		open(newTask());
		toVersionsRepeatedly();
		Properties task = submit("Globex");

		assertEquals("8", task.get("jrs.launch_type"));
		assertNull(task.get("jrs.launch_time"));
		long next = Long.parseLong(task.getProperty("jrs.next_exe_time"));
		assertTrue(next > before && next < before + 2 * 24 * 3600 * 1000L);
	}

	@Test
	public void dayIntervalStepsTheWayItsBarIsDragged() {
		open(newTask());
		toVersionsRepeatedly();
		JScrollBar bar = find(find(dlg, SIntSpin.class, s -> s.isShowing()), JScrollBar.class);
		// up three units (one day more), back down two (one less), up one (one more)
		edt(() -> {
			int at = bar.getValue();
			bar.setValue(at - 3);
			bar.setValue(at - 1);
			bar.setValue(at - 2);
		});
		assertEquals("2", submit("Globex").get("jrs.day"));
	}

	@Test
	public void reportWithItsOnlyTabUntickedIsStillSubmittedWithItsParameter() {
		open(newTask());
		JTable tabs = find(dlg, JTable.class, t -> t.getRowCount() == 1 && "Invoice".equals(t.getValueAt(0, 1)));
		clickAt(tabs, tabs.getCellRect(0, 0, true), 1);
		waitFor("the tab to be unticked", () -> Boolean.FALSE.equals(tabs.getValueAt(0, 0)));
		toVersionsRepeatedly();
		Properties task = submit("Globex");

		assertEquals("Globex", task.get("jrs.param$Customer"));
		assertNull(task.get("jrs.report_sheet$Invoice"));
	}

	@Test
	public void calendarGivenANewSizeSpreadsItsDaysOverIt() {
		SCalendarPanel calendar = new SCalendarPanel();
		edt(() -> calendar.setSize(320, 240));
		// the resize reaches the calendar as an event of the queue
		edt(() -> {});
		assertEquals(new Dimension(320, 208), find(calendar, SDatePanel.class).getSize());
	}

	/**
	 * An update task named Invoices, stored with the keys given and its parameter values, opened
	 * for edit as the scheduled list's Edit does; OK with only the name changed. Gives its id.
	 */
	private String editStored(String... keys) throws Exception {
		Hashtable stored = newTask();
		stored.put("jrs.task_class", "jet.server.schedule.jrtasks.UpdateRptTask");
		stored.put("jrs.report_sheet$Invoice", "true");
		stored.put("jrs.schedule_name", "Invoices");
		stored.put("jrs.launch_type", "1");
		stored.put("jrs.launch_time", String.valueOf(System.currentTimeMillis() + 3600000));
		stored.put("jrs.param_file", "true");
		for (int i = 0; i < keys.length; i += 2)
			stored.put(keys[i], keys[i + 1]);
		String id = JRClient.submitTask(null, server.url(), stored);
		open(new Hashtable(server.tasks().get(id)));
		edt(() -> find(dlg, JTextField.class, f -> "Invoices".equals(f.getText())).setText("Monthly invoices"));
		click(dlg, OK);
		return id;
	}

	@Test
	public void editWithOnlyTheNameChangedKeepsTheTaskValues() throws Exception {
		// the versions the task was made for, not "always the latest", and a schedule: the last Friday
		// every 3 months, every 2 hours at :15 from 9:30 AM to 5 PM, from 2030-01-02 8:05 to 2031-06-30
		String[] kept = {"jrs.param$Customer", "Initech Ltd", "jrs.rpt_language", "de", "jrs.rpt_country", "DE",
			"jrs.maxversion", "4", "jrs.db_user", "dbreader", "jrs.rpt_version", "1", "jrs.cat_version", "1",
			"jrs.launch_type", "8", "jrs.days_id", "2", "jrs.is_day", "false", "jrs.week", "4", "jrs.weekday", "6",
			"jrs.month", "3", "jrs.is_hourly", "true", "jrs.hours", "2", "jrs.at_min", "15", "jrs.is_between", "true",
			"jrs.hour", "9", "jrs.min", "30", "jrs.is_pm", "false", "jrs.hour2", "5", "jrs.min2", "0", "jrs.is_pm2", "true",
			"jrs.is_after", "true", "jrs.exe_year", "2030", "jrs.exe_month", "1", "jrs.exe_day", "2", "jrs.exe_hour", "8",
			"jrs.exe_min", "5", "jrs.is_before", "true", "jrs.cease_year", "2031", "jrs.cease_month", "6",
			"jrs.cease_day", "30", "jrs.cease_hour", "23", "jrs.cease_min", "59", "jrs.timezone", "Asia/Tokyo"};
		String id = editStored(kept);
		ok(window(ParamsDialog.class));
		waitFor("the sheet to close", () -> !dlg.isShowing());

		assertEquals(id, dlg.getSubmitedTaskID());
		assertEquals(1, server.tasks().list().size());
		Properties task = server.tasks().get(id);
		assertEquals("Monthly invoices", task.get("jrs.schedule_name"));
		for (int i = 0; i < kept.length; i += 2)
			assertEquals(kept[i], kept[i + 1], task.get(kept[i]));
		// the sheet showed the task's database user as chosen
		assertTrue(find(dlg, AbstractButton.class, b -> JCliResource.getMessage("CS_MSG_98").equals(b.getText())).isSelected());
	}

	@Test
	public void expiryDateThatDoesNotExistShowsTheMessageAndSubmitsNothing() throws Exception {
		String id = editStored("jrs.need_expire", "true", "jrs.auto_delete_method", "1",
			"jrs.auto_delete_year", "2027", "jrs.auto_delete_month", "4", "jrs.auto_delete_date", "31");
		assertEquals("The date is error!", answerMessage());
		// OK has ended: no parameter dialog follows
		edt(() -> {
			for (Window w : Window.getWindows())
				assertFalse(w instanceof ParamsDialog && w.isShowing());
		});
		assertTrue(dlg.isShowing());
		assertEquals("Invoices", server.tasks().get(id).get("jrs.schedule_name"));
	}

	@Test
	public void okWithNoOutputOrAStartThatHasPassedShowsTheMessageAndSubmitsNothing() {
		Hashtable params = newTask();
		params.put("jrs.launch_type", "1");
		params.put("jrs.launch_time", "1577836800000");
		open(params);
		click(dlg, OK);
		assertEquals(JCliResource.getMessage("ScheduleSheet.Msg1"), answerMessage());
		// with an output, the one-time start that has passed
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "task"));
		check(find(dlg, VersionPanel.class), 0);
		click(dlg, OK);
		assertEquals(JCliResource.getMessage("CS_ERR_71"), answerMessage());
		assertTrue(dlg.isShowing());
		assertTrue(server.tasks().list().isEmpty());
	}
}
