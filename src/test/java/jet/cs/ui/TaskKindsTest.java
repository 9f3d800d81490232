/*
 * Drives the schedule sheet's task kinds through Swing and checks what the server rule's runs
 * produced. open() builds a ScheduledDlg off the calling thread and keeps it in dlg. The test then
 * fills the sheet's panels, and submit() or an explicit OK hands the task to the server.
 * server.completed() then gives the run's properties, and version(), data() and written() read the
 * versions, mail, disk and FTP files the run left. open() must come before anything that reads
 * dlg, and submit() reads the task id from that same dialog once it has closed.
 */
package jet.cs.ui;

import static org.junit.Assert.*;
import static testutil.Swing.*;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Rule;
import org.junit.Test;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.gui.CliOpenDirDlg;
import jet.client.api.gui.ScheduledDlg;
import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.condition.CreateNewTriggerDialog;
import jet.cs.ui.schedule.condition.TriggerPanel;
import testutil.StandIn;

/**
 * The bursting, value-trigger, update, user and condition-triggered tasks: each scheduled in the
 * schedule sheet as a user does, run by the stand-in's runner, and what the run made.
 */
public class TaskKindsTest {
	/**
	 * A JUnit rule, so each test gets a server of its own; url(), data(), written(), tasks(),
	 * call() and completed() below all go to it.
	 */
	@Rule
	public StandIn server = new StandIn();

	/**
	 * The OK label as JCliResource gives it; click() finds the button by this text in the main
	 * sheet and in nested sheets alike.
	 */
	private static final String OK = JCliResource.getMessage("CS_MSG_106");
	private static final String INVOICE = "/SampleReports/Invoice.cls";
	private static final String CATALOG = "/SampleReports/SampleReports.cat";
	/**
	 * Assigned inside open()'s later() block, so it holds the dialog only once
	 * window(ScheduledDlg.class) has returned.
	 */
	private ScheduledDlg dlg;

	/** The sheet for the report (with the stored task's keys, if any), on its task tab. */
	private JRTaskPanel open(String report, Hashtable stored) {
		// The put calls below write into the table given, so callers hand in a copy of a stored
		// task; its other keys then seed the sheet as an edited task.
		Hashtable params = stored != null ? stored : new Hashtable();
		params.put("jrs.report", report);
		params.put("jrs.catalog", CATALOG);
		// Built and shown through later(), so this thread does not wait for show() to return;
		// window() below then finds the dialog.
		later(() -> {
			dlg = new ScheduledDlg(null, server.url(), params, "Schedule");
			dlg.show();
		});
		window(ScheduledDlg.class);
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "task"));
		return find(dlg, JRTaskPanel.class);
	}

	/** Double-clicks the row of the table that shows the name, once it shows. */
	private static void openRow(JTable table, String name) {
		// A one-element array, so the lambda can leave the matching row index behind for the click
		// after waitFor returns.
		int[] row = new int[1];
		// Rows may fill in after the table shows, so the scan is retried until a first-column cell
		// equals the name; on a match the loop stops with row[0] at that row.
		waitFor(name, () -> {
			for (row[0] = 0; row[0] < table.getRowCount(); row[0]++)
				if (name.equals(table.getValueAt(row[0], 0)))
					return true;
			return false;
		});
		// A click count of 2 on the whole cell rectangle makes a double-click on that row.
		clickAt(table, table.getCellRect(row[0], 0, true), 2);
	}

	/** OK in the sheet and in the report's parameter dialog; the task runs at once. Gives its id. */
	private String submit() {
		System.setProperty("stubs.task.active", "0");
		click(dlg, OK);
		// OK in the sheet brings up the report's parameter dialog, and only its OK lets the sheet
		// close.
		ok(window(ParamsDialog.class));
		waitFor("the sheet to close", () -> !dlg.isShowing());
		// Read only after the sheet has closed; this id is the key that server.completed() and
		// server.tasks() take.
		return dlg.getSubmitedTaskID();
	}

	/**
	 * Loads the properties kept for version n of a report; report paths start with a slash, so
	 * INVOICE and 3 read versions/SampleReports/Invoice.cls/3.properties.
	 */
	private Properties version(String report, int n) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(server.data("versions" + report + "/" + n + ".properties"))) {
			p.load(in);
		}
		return p;
	}

	@Test
	public void burstingReportRunsOnceForEachRecipientGroup() throws Exception {
		JRTaskPanel task = open("/SampleReports/SalesByRegion.cls", null);
		ReportPanel report = find(dlg, ReportPanel.class);
		tab(dlg, JCliResource.getMessage("CS_MSG_1"));
		// Burst mode on the report tab, which also puts the schema box and the burst panels on the
		// task tab.
		edt(report.selectBurstRadio::doClick);
		// all schemas, in the schema box's list
		JButton arrow = find(report, JButton.class, b -> b.getIcon() != null);
		// The schema box's arrow is found as its only button with an icon; a press, not a click,
		// is what opens its list.
		edt(() -> arrow.dispatchEvent(new MouseEvent(arrow, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false)));
		// The open list is told apart from other lists by having three entries and showing.
		JList schemas = find(dlg, JList.class, l -> l.getModel().getSize() == 3 && l.isShowing());
		edt(() -> {
			schemas.setSelectedIndex(0);
			schemas.dispatchEvent(new MouseEvent(schemas, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			arrow.dispatchEvent(new MouseEvent(arrow, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
		});
		// Keeps the whole, not burst, result as well, which is what later makes version 2 without
		// a Region parameter.
		edt(report.nonBurstResultCheck::doClick);
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "task"));

		check(task.burstVersionPanel, 0);
		tab(task, JCliResource.getMessage("CS_MSG_200"));
		check(task.burstDiskPanel, 1);
		edt(() -> find(task.burstDiskPanel, JTextField.class, f -> f.isShowing()).setText("regions"));
		tab(task, JCliResource.getMessage("CS_MSG_201"));
		BurstTaskMailPanel mail = (BurstTaskMailPanel) task.burstMailPanel;
		edt(mail.toMailCheck::doClick);
		// Mail is ticked but no sending format has been chosen yet, so OK is refused with
		// MailAttachDlg.Error2 and the sheet stays open.
		click(dlg, OK);
		assertEquals(JCliResource.getMessage("MailAttachDlg.Error2"), answerMessage());
		// later(), not edt(), since the button opens a dialog that window() must then find.
		later(mail.sendingFormatButton::doClick);
		MailAttachDlg formats = window(MailAttachDlg.class);
		check(formats, 1);
		ok(formats);
		check(task.burstFtpPanel, 0);
		// and the whole result, not burst, to a version
		check(task.versionPanel, 0);

		System.setProperty("stubs.task.active", "0");
		click(dlg, OK);
		ok(window(ParamsDialog.class));
		// the recipients of East and Boston: the city's list follows the region
		BurstParamsDialog recipients = window(BurstParamsDialog.class);
		// With West picked, the City list narrows to Denver alone, proving the city list follows
		// the region.
		edt(() -> page(recipients, "Region").comboBox.setSelectedItem("West"));
		assertEquals("Denver", page(recipients, "City").comboBox.getItemAt(0));
		assertEquals(1, page(recipients, "City").comboBox.getItemCount());
		// Back on East, Boston is the selected city, so the groups below pair East with Boston.
		edt(() -> page(recipients, "Region").comboBox.setSelectedItem("East"));
		assertEquals("Boston", page(recipients, "City").comboBox.getSelectedItem());
		edt(find(recipients, JCheckBox.class)::doClick);
		ok(recipients);
		waitFor("the sheet to close", () -> !dlg.isShowing());
		// Blocks until the server reports a completed run of this task, then gives that run's
		// properties.
		Properties run = server.completed(dlg.getSubmitedTaskID(), 1);

		// Two groups: Region=East alone for the managers, and Region=East with City=Boston for the
		// offices.
		assertEquals("Region=East: admin; Region=East,City=Boston: EastOffice,BostonAnnex", run.get("jrs.bursting_groups"));
		// a version of the managers' part, mailed to them; the offices' part on disk in the PDF's
		// target folder and put to each office's FTP folder
		assertEquals("East", version("/SampleReports/SalesByRegion.cls", 1).get("jrs.param$Region"));
		// Version 1 carries Region=East; version 2 has no Region, so it is the whole result; no
		// third version exists.
		assertNull(version("/SampleReports/SalesByRegion.cls", 2).get("jrs.param$Region"));
		assertFalse(server.data("versions/SampleReports/SalesByRegion.cls/3.properties").exists());
		// Exactly one mail, to the admin of the East group; the offices get no mail.
		assertTrue(server.written("outbox/1.eml").contains("To: admin@example.com"));
		assertFalse(server.data("outbox/2.eml").exists());
		assertTrue(server.written("disk/regions/SalesByRegion_East_Boston.pdf").contains("<td>City</td><td>Boston</td>"));
		// One file only in the disk folder: the East_Boston part, not the managers' part.
		assertEquals(1, server.data("disk/regions").list().length);
		// Each office's part also goes to that office's own FTP folder, east and annex.
		assertTrue(server.written("ftp/ftp.example.com/pub/east/SalesByRegion_East_Boston.html").contains("<td>Region</td><td>East</td>"));
		assertTrue(server.written("ftp/ftp.example.com/pub/annex/SalesByRegion_East_Boston.html").contains("<td>City</td><td>Boston</td>"));
	}

	@Test
	public void aBurstVersionFormatUncheckedInAnEditedTaskIsNoLongerKept() throws Exception {
		Properties task = new Properties();
		task.put("jrs.to_version", "true");
		task.put("jrs.to_version_html", "true");
		task.put("jrs.to_version_pdf", "true");
		// The array lets the panel made on the event thread be used after edt() returns.
		BurstTaskVerPanel[] panel = new BurstTaskVerPanel[1];
		edt(() -> {
			CheckList list = find(panel[0] = new BurstTaskVerPanel(null, task, null), CheckList.class);
			// Laid out by hand, since the panel is never put in a window and the list would
			// otherwise have no row bounds.
			list.doLayout();
			list.getViewport().doLayout();
		});
		// The click on entry 2 clears PDF while HTML stays ticked; updateHT must write "false" for
		// it rather than leave the stored "true".
		check(panel[0], 2);
		panel[0].updateHT(task);
		assertEquals("true", task.get("jrs.to_version_html"));
		assertEquals("false", task.get("jrs.to_version_pdf"));
	}

	/** The page of the recipient parameter in the dialog. */
	private static BurstParameterPage page(BurstParamsDialog dialog, String name) {
		// Matched by parameter name; find() gives the first page whose parameter has that name.
		return find(dialog, BurstParameterPage.class, p -> p.getParameter().getName().equals(name));
	}

	/** The sheet of a new task of the invoice report, as a value-trigger task. */
	private ReportTriggerPanel openValueTrigger() {
		JRTaskPanel task = open(INVOICE, null);
		// Choosing the combo entry makes valueTriggerPanel the active panel; the cast needs it to
		// be a ReportTriggerPanel.
		edt(() -> task.taskCombo.setSelectedItem("Value-based Trigger"));
		return (ReportTriggerPanel) task.valueTriggerPanel;
	}

	/** Deletes the row of the trigger table. */
	private static void deleteRow(ReportTriggerPanel triggers, int row) {
		JTable table = find(triggers, JTable.class);
		edt(() -> table.setRowSelectionInterval(row, row));
		click(triggers, JCliResource.getMessage("CS_MSG_20"));
		// The wait expects the row count to fall to row, so it only ends when the last row is
		// deleted: row 1 of two, then row 0.
		waitFor("the row to go", () -> table.getRowCount() == row);
	}

	@Test
	public void valueTriggerRunsItsTaskWhenItsFieldHasItsValue() throws Exception {
		ReportTriggerPanel triggers = openValueTrigger();
		JTable table = find(triggers, JTable.class);
		// A new value-trigger task starts with sample rows, and row 1 is IsOverdue; deleting it
		// leaves IsPaid as the only trigger.
		assertEquals("IsOverdue", table.getValueAt(1, 0));
		deleteRow(triggers, 1);
		// the task of the row IsPaid=true, in the schedule-only sheet: the report to a version
		edt(() -> table.editCellAt(0, 2));
		later(find(table, JButton.class, b -> "...".equals(b.getText()))::doClick);
		// The nested sheet is told apart from the main one as a JDialog that is not a ScheduledDlg
		// yet holds a ScheduleSheet.
		JDialog sub = window(JDialog.class, d -> !(d instanceof ScheduledDlg) && find(d, ScheduleSheet.class) != null);
		// Browse... beside the report: the second one, the first is the catalog's
		AbstractButton catalog = find(sub, AbstractButton.class, b -> "Browse...".equals(b.getText()));
		later(find(sub, AbstractButton.class, b -> "Browse...".equals(b.getText()) && b != catalog)::doClick);
		CliOpenDirDlg browse = window(CliOpenDirDlg.class);
		JTable files = find(browse, JTable.class);
		// Public Reports in the folder tree, then SampleReports and Invoice.cls
		JTree tree = find(browse, JTree.class);
		clickAt(tree, tree.getRowBounds(1), 1);
		openRow(files, "SampleReports");
		openRow(files, "Invoice.cls");
		// Double-clicking the file picks it and closes the browser.
		waitFor("the report chosen", () -> !browse.isShowing());
		tab(sub, JCliResource.getDlgText("ScheduleSheet", "task"));
		check(find(sub, VersionPanel.class), 0);
		// The nested sheet goes through the same OK and parameter dialog as the main one before it
		// closes.
		click(sub, OK);
		ok(window(ParamsDialog.class));
		waitFor("the task sheet to close", () -> !sub.isShowing());
		String id = submit();
		Properties run = server.completed(id, 2);

		// The triggered task is recorded under the parent's id with the suffix .0.
		assertEquals(id + ".0", run.get("jrs.triggered_tasks"));
		// the two sample versions, and the triggered task's
		assertEquals(INVOICE, version(INVOICE, 3).get("jrs.report"));
	}

	@Test
	public void editedValueTriggerTaskKeepsItsReport() throws Exception {
		Hashtable stored = new Hashtable();
		stored.put("jrs.report", INVOICE);
		stored.put("jrs.catalog", CATALOG);
		stored.put("jrs.task_class", "jet.server.schedule.jrtasks.ValueTriggerTask");
		// The trigger's task is itself URL-encoded, and the report path inside it is encoded
		// twice: %25 is an encoded %, so %252F reads as %2F.
		stored.put("jrs.trigger0", "jrs.trg_name=IsPaid&jrs.trg_val=true&jrs.trg_task=jrs.report%3D%252FSampleReports%252FInvoice.cls");
		stored.put("jrs.launch_type", "1");
		// A launch one hour ahead (3600000 ms) keeps the task stored, so server.tasks() can still
		// give it back for editing.
		stored.put("jrs.launch_time", String.valueOf(System.currentTimeMillis() + 3600000));
		String id = JRClient.submitTask(null, server.url(), stored);
		// A copy, since open() writes the report and catalog into the table given.
		open(INVOICE, new Hashtable(server.tasks().get(id)));
		JTabbedPane sheet = find(dlg, JTabbedPane.class);
		assertFalse(sheet.isEnabledAt(0));
		assertTrue(sheet.isEnabledAt(1));
	}

	@Test
	public void valueTriggerWithoutATriggerIsRefused() {
		ReportTriggerPanel triggers = openValueTrigger();
		deleteRow(triggers, 1);
		// Row 1 goes before row 0, because deleteRow waits for the count to equal the deleted
		// row's index.
		deleteRow(triggers, 0);
		click(dlg, OK);
		assertEquals(JCliResource.getMessage("ScheduleSheet.Msg1"), answerMessage());
		assertTrue(dlg.isShowing());
		// Nothing reached the server: the refusal happens in the sheet itself.
		assertTrue(server.tasks().list().isEmpty());
	}

	@Test
	public void updateTaskKeepsItsResultZippedUntilItExpires() throws Exception {
		Hashtable stored = new Hashtable();
		stored.put("jrs.report", INVOICE);
		stored.put("jrs.catalog", CATALOG);
		stored.put("jrs.report_sheet$Invoice", "true");
		stored.put("jrs.task_class", "jet.server.schedule.jrtasks.UpdateRptTask");
		stored.put("jrs.need_expire", "true");
		stored.put("jrs.auto_delete_method", "1");
		// Expiry by date: year 2030, month 1, day 2.
		stored.put("jrs.auto_delete_year", "2030");
		stored.put("jrs.auto_delete_month", "1");
		stored.put("jrs.auto_delete_date", "2");
		stored.put("jrs.launch_type", "1");
		stored.put("jrs.launch_time", String.valueOf(System.currentTimeMillis() + 3600000));
		stored.put("jrs.param$Customer", "Globex");
		stored.put("jrs.param_file", "true");
		String id = JRClient.submitTask(null, server.url(), stored);
		// edited: zipped, and run now
		open(INVOICE, new Hashtable(server.tasks().get(id)));
		edt(find(dlg, AbstractButton.class, b -> "Zip Result".equals(b.getText()))::doClick);
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "condition"));
		edt(find(dlg, AbstractButton.class, b -> JCliResource.getMessage("CS_MSG_40").equals(b.getText()))::doClick);
		// Resubmitting an edited task keeps its id.
		assertEquals(id, submit());
		Properties run = server.completed(id, 1);

		// Version 3, since the server's data already holds versions 1 and 2 of the invoice.
		Properties version = version(INVOICE, 3);
		assertEquals("true", version.get("jrs.zipped"));
		try (ZipFile zip = new ZipFile(server.data("versions" + INVOICE + "/3/result.zip"))) {
			assertNotNull(zip.getEntry("Invoice.html"));
		}
		// the stored day, 2030-01-02, is the last one
		GregorianCalendar end = new GregorianCalendar(TimeZone.getTimeZone(run.getProperty("jrs.timezone")));
		// clear() drops the current time of day, so only the date set below counts.
		end.clear();
		// Calendar months start at 0, so this is 2030-01-03 at midnight in the run's time zone,
		// the first instant after the stored last day.
		end.set(2030, 0, 3);
		assertEquals(String.valueOf(end.getTimeInMillis()), version.get("jrs.expire_time"));
	}

	@Test
	public void userTaskRunsItsClassWithItsProperties() throws Exception {
		JRTaskPanel task = open(INVOICE, null);
		click(task, "User Task");
		waitFor("the user task panel", () -> task.userTaskPanel != null && task.userTaskPanel.isShowing());
		Container panel = task.userTaskPanel;
		click(dlg, OK);
		// OK without a class name is refused with UserTaskPanel.Msg1.
		assertEquals(JCliResource.getMessage("UserTaskPanel.Msg1"), answerMessage());
		edt(() -> find(panel, JTextField.class).setText("stubs.server.NoteTask"));
		// The CS_MSG_18 button adds one empty property row, which the waitFor below waits to see.
		click(panel, JCliResource.getMessage("CS_MSG_18"));
		JTable table = find(panel, JTable.class);
		waitFor("the new row", () -> table.getRowCount() == 1);
		edt(() -> {
			// Property name "text" with its value; the test reads that same value back from
			// usertask/note.txt.
			table.setValueAt("text", 0, 0);
			table.setValueAt("Invoices are out", 0, 1);
		});
		String id = submit();
		Properties run = server.completed(id, 1);

		assertEquals("Wrote usertask/note.txt", run.get("jrs.results"));
		assertEquals("Invoices are out", server.written("usertask/note.txt"));
	}

	@Test
	public void userTaskWithTheMaxVersionFieldClearedIsSubmitted() {
		JRTaskPanel task = open(INVOICE, null);
		click(task, "User Task");
		waitFor("the user task panel", () -> task.userTaskPanel != null && task.userTaskPanel.isShowing());
		edt(() -> {
			find(task.userTaskPanel, JTextField.class).setText("stubs.server.NoteTask");
			// With the max-version field emptied, submit() returning an id shows an empty field
			// does not stop OK.
			find(dlg, ReportPanel.class).maxVersionField.setText("");
		});
		assertNotNull(submit());
	}

	@Test
	public void taskOnlyOnItsConditionTriggerRunsWhenTheTriggerFires() throws Exception {
		open(INVOICE, null);
		// A version target, so a run of the task leaves version 3 to check.
		check(find(dlg, VersionPanel.class), 0);
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "condition"));
		tab(dlg, JCliResource.getDlgText("ConditionPanel", "tabTrigger"));
		Container triggers = find(dlg, TriggerPanel.class);
		click(triggers, JCliResource.getDlgText("TriggerPanel", "btnCreateNewTrigger"));
		JDialog create = window(CreateNewTriggerDialog.class);
		edt(() -> find(create, JTextField.class).setText("DataLoaded"));
		ok(create);
		// rbOnly makes the task run only when its trigger fires, not at its launch time alone.
		edt(find(triggers, AbstractButton.class, b -> JCliResource.getDlgText("TriggerPanel", "rbOnly").equals(b.getText()))::doClick);
		String id = submit();

		// its time has come, but it waits for the trigger
		Thread.sleep(1000);
		// After a second, no completed entry names the task.
		assertFalse(server.call("jrs.get_completed", null).contains("jrs.task_id=" + id));
		Hashtable fire = new Hashtable();
		fire.put("jrs.trigger_name", "DataLoaded");
		// Firing answers one line, one for each task it set off: here just this one.
		assertEquals(1, server.call("jrs.fire_condition_trigger", fire).trim().split("\n").length);
		server.completed(id, 1);
		assertEquals(INVOICE, version(INVOICE, 3).get("jrs.report"));
		// The task remains stored after its run, unlike a one-time run.
		assertNotNull(server.tasks().get(id));
	}
}
