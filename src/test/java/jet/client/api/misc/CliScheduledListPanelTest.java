/*
 * Drives the scheduled task list of JRClientGUI. Tasks are stored through the StandIn rule or
 * JRClient, and the panel is built with show. Each test works the panel's buttons, sheets and
 * dialogs as a user would, then checks both the table and the server's task store. Helpers read
 * cells on the event thread, click rows and wait for the selection, answer confirmations, and fill
 * the schedule sheet with its parameter dialog. Calls that open a dialog from code are posted with
 * later, and the dialog is then found with window.
 */
package jet.client.api.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Swing.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.gui.JRClientGUI;
import jet.client.api.gui.TaskListHolder;
import jet.cs.ui.CSGuiUtil;
import jet.cs.ui.ParamsDialog;
import jet.cs.ui.ScheduleListPanel;
import jet.cs.ui.ScriptContentDlg;
import jet.cs.ui.ShowTextDlg;
import jet.cs.ui.VersionPanel;
import testutil.StandIn;

/** The scheduled task list of JRClientGUI against the stand-in server, driven like a user. */
public class CliScheduledListPanelTest {
	@Rule
	public StandIn server = new StandIn();

	private static final String OK = JCliResource.getMessage("CS_MSG_106");
	/**
	 * One day ahead, so stored tasks do not fall due and leave the list while a test runs.
	 */
	private static final long LATER = System.currentTimeMillis() + 24 * 3600 * 1000L;

	private TaskListHolder holder;

	/** Stores a one-time task that publishes the Invoice report to versions; gives its id. */
	private String task(String name, String customer, long at, String timezone) throws Exception {
		// The trailing arguments are key/value pairs; the time zone decides how column 7 shows the
		// launch time.
		return server.invoiceTask(name, customer, at, "jrs.param_file", "true", "jrs.report_sheet$Invoice", "true",
			"jrs.timezone", timezone);
	}

	/** The panel of JRClientGUI in a frame; refreshed when asked. */
	private void show(boolean refresh) {
		holder = server.list(JRClientGUI::getScheduledListPanel, refresh);
	}

	private JTable table() {
		return find(holder.getJListPanel(), JTable.class);
	}

	/** A value read on the event thread. */
	private static Object get(Supplier<Object> s) {
		// Runs the supplier directly when already on the event thread, as inside edt blocks, and
		// otherwise waits for it there; the one-element array carries the value out of the lambda.
		if (EventQueue.isDispatchThread())
			return s.get();
		Object[] v = new Object[1];
		edt(() -> v[0] = s.get());
		return v[0];
	}

	private Object cell(int row, int col) {
		return get(() -> table().getValueAt(row, col));
	}

	private int rows() {
		return (Integer) get(() -> table().getRowCount());
	}

	/** Presses, releases and clicks (count times) a row of the list, like the mouse. */
	private void clickRow(int row, int count) {
		clickRow(table(), row, count);
	}

	private static void clickRow(JTable t, int row, int count) {
		clickAt(t, t.getCellRect(row, 0, true), count);
		// The mouse events are handled later on the event thread, so the selection is awaited
		// before the next step relies on it.
		waitFor("row " + row, () -> t.getSelectedRow() == row);
	}

	/** Clicks the panel's button, then OK in its confirmation; gives the message that follows. */
	private String confirmed(String button) {
		click(holder.getJListPanel(), button);
		// The first message is the confirmation, answered with OK; the second is the outcome,
		// whose text is kept.
		answerMessage();
		String message = answerMessage();
		// The empty block returns only once the event queue has run past the answered message, so
		// work the panel does afterwards is done before the caller checks the list.
		edt(() -> {
		});
		return message;
	}

	/** The showing dialog with the title. */
	private static JDialog dialog(String title) {
		return window(JDialog.class, d -> title.equals(d.getTitle()));
	}

	/** OK in the schedule sheet, then the report's parameter Customer given; waits for the list. */
	private void submitSheet(JDialog sheet, String customer) {
		click(sheet, OK);
		ParamsDialog params = window(ParamsDialog.class);
		edt(() -> find(params, JTextField.class).setText(customer));
		click(params, OK);
		// The wait covers both the hidden sheet and CSGuiUtil.isInModDlg falling back to false.
		waitFor("the sheet to close", () -> !sheet.isShowing() && !CSGuiUtil.isInModDlg);
	}

	@Test
	public void listShowsTheColumnsOfEachTaskWithTimesInItsOwnZone() throws Exception {
		task("Tokyo", "Globex", LATER, "Asia/Tokyo");
		task("New York", "Initech", LATER, "America/New_York");
		show(true);
		assertEquals(2, rows());
		Object[] first = {"1", "Tokyo", "/SampleReports/SampleReports.cat", "/SampleReports/Invoice.cls (Active)",
			"Invoice", "admin", "One Time", CSGuiUtil.toDateTimeString(new Date(LATER), TimeZone.getTimeZone("Asia/Tokyo")),
			"", "", "Publish to Rpt Task", "true"};
		for (int i = 0; i < first.length; i++)
			assertEquals(first[i], cell(0, i));
		// The second task has the same launch time but is formatted in New York time, so column 7
		// differs between rows only through the zone.
		assertEquals(CSGuiUtil.toDateTimeString(new Date(LATER), TimeZone.getTimeZone("America/New_York")), cell(1, 7));
		// a click on the name's header sorts the rows by it
		clickAt(table().getTableHeader(), table().getTableHeader().getHeaderRect(1), 1);
		// Sorted by name, New York comes before Tokyo, so the top row now carries id 2.
		waitFor("the sorted rows", () -> "New York".equals(cell(0, 1)));
		assertEquals("2", cell(0, 0));
	}

	@Test
	public void newOpensTheSheetAndTheListShowsTheSavedTask() throws Exception {
		// With the report and its catalog copied into the user's own folder, the chooser opened
		// there lists exactly one file.
		for (String name : new String[] {"Invoice.cls", "SampleReports.cat"})
			Files.copy(server.resource("/SampleReports/" + name).toPath(), server.resource("/USERFOLDERPATH/admin/" + name).toPath());
		show(true);
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_18"));
		JDialog sheet = dialog(JCliResource.getMessage("CS_MSG_16"));
		// the report's Browse... (the second one): the chooser opens at the user's folder
		Vector<AbstractButton> browse = new Vector<AbstractButton>();
		// The predicate records each Browse... button and never matches, so the search visits them
		// all and browse holds them in the order found.
		find(sheet, AbstractButton.class, b -> "Browse...".equals(b.getText()) && browse.add(b) && false);
		// This is posted with later so that this thread stays free to find and drive the chooser
		// the click opens.
		later(browse.get(1)::doClick);
		jet.client.api.gui.CliOpenDirDlg chooser = window(jet.client.api.gui.CliOpenDirDlg.class);
		JTable files = find(chooser, JTable.class);
		waitFor("the report", () -> files.getRowCount() == 1);
		clickRow(files, 0, 1);
		// The single click selects the file; the double click then picks it and closes the
		// chooser.
		clickRow(files, 0, 2);
		waitFor("the chooser to close", () -> !chooser.isShowing());
		// to versions as a result, repeatedly
		tab(sheet, JCliResource.getDlgText("ScheduleSheet", "task"));
		check(find(sheet, VersionPanel.class), 0);
		tab(sheet, JCliResource.getDlgText("ScheduleSheet", "condition"));
		edt(find(sheet, AbstractButton.class, b -> "Repeatedly".equals(b.getText()))::doClick);
		submitSheet(sheet, "Hooli");
		waitFor("the new row", () -> rows() == 1);
		assertEquals("/USERFOLDERPATH/admin/Invoice.cls (Active)", cell(0, 3));
		// The new task got id 1, and the customer entered in the parameter dialog reached the
		// stored task.
		assertEquals("Hooli", server.tasks().get("1").get("jrs.param$Customer"));
	}

	@Test
	public void doubleClickEditsTheTaskAndSavesItUnderItsId() throws Exception {
		task("Invoices", "Globex", LATER, null);
		show(true);
		clickRow(0, 2);
		// The edit sheet's title carries the task's id.
		JDialog sheet = dialog(JCliResource.getMessage("CS_MSG_21", "1"));
		edt(() -> find(sheet, JTextField.class, f -> "Invoices".equals(f.getText())).setText("Monthly"));
		submitSheet(sheet, "Initech");
		waitFor("the new name", () -> "Monthly".equals(cell(0, 1)));
		// There is still one task, because saving an edit replaces the stored task under id 1
		// instead of adding one.
		assertEquals(1, server.tasks().list().size());
		assertEquals("Initech", server.tasks().get("1").get("jrs.param$Customer"));
	}

	@Test
	public void editOfATaskWithNoReportStillLetsNewOpenItsSheet() throws Exception {
		Hashtable t = new Hashtable();
		// A task of another class with no report: only its class, launch type, time and name are
		// set.
		String[] keys = {"jrs.task_class", "stubs.server.NoteTask", "jrs.launch_type", "1",
			"jrs.launch_time", String.valueOf(LATER), "jrs.schedule_name", "Note"};
		for (int i = 0; i < keys.length; i += 2)
			t.put(keys[i], keys[i + 1]);
		JRClient.submitTask(null, server.url(), t);
		show(true);
		clickRow(0, 2);
		// The double click first tries to edit the report-less task; the test needs only that
		// New's sheet still appears afterwards.
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_18"));
		edt(dialog(JCliResource.getMessage("CS_MSG_16"))::dispose);
	}

	@Test
	public void refreshOfARebuiltButtonRowListsATaskStoredSince() throws Exception {
		show(false);
		// The button row is rebuilt before anything is stored, and the task is stored only after
		// the panel was shown, so the row can appear only through the rebuilt Refresh button.
		edt(((ScheduleListPanel) holder.getJListPanel())::refreshButtons);
		task("Invoices", "Globex", LATER, null);
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_17"));
		waitFor("the stored task", () -> rows() == 1);
	}

	@Test
	public void editWithNoTaskSelectedAsksForOne() {
		show(false);
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_19"));
		assertEquals(JCliResource.getMessage("CliScheduledListPanel.Msg1"), answerMessage());
	}

	@Test
	public void deleteRemovesTheSelectedTask() throws Exception {
		task("One", "Globex", LATER, null);
		task("Two", "Initech", LATER, null);
		show(true);
		clickRow(1, 1);
		assertEquals(JCliResource.getMessage("CS_MSG_187"), confirmed(JCliResource.getMessage("CS_MSG_20")));
		waitFor("one row", () -> rows() == 1);
		assertEquals("One", cell(0, 1));
		// Row 1 held Two, stored as id 2, which is gone from the store while One remains.
		assertNull(server.tasks().get("2"));
	}

	@Test
	public void runNowMakesTheTaskActiveAndEditStaysOnItsRow() throws Exception {
		// A long active time keeps the run going, so the second Run Now meets it still running.
		System.setProperty("stubs.task.active", "60000");
		task("One", "Globex", LATER, null);
		task("Two", "Initech", LATER, null);
		show(true);
		clickRow(1, 1);
		assertEquals(JCliResource.getMessage("CliScheduledListPanel.Msg4"), confirmed("Run Now"));
		Vector active = JRClient.getActive(null, server.url());
		assertEquals(1, active.size());
		assertEquals("2", ((Properties) active.get(0)).get("jrs.task_id"));
		// a second run of a running task is refused
		assertTrue(confirmed("Run Now").contains("Task 2 is running"));

		// Edit with no new click opens task 2's sheet, showing that the selection stayed on row 1
		// after the runs.
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_19"));
		JDialog sheet = dialog(JCliResource.getMessage("CS_MSG_21", "2"));
		edt(sheet::dispose);
	}

	@Test
	public void copyMakesANewTaskWithTheSameSettings() throws Exception {
		task("One", "Globex", LATER, null);
		show(true);
		clickRow(0, 1);
		assertEquals(JCliResource.getMessage("CS_MSG_185"), confirmed("Copy"));
		waitFor("two rows", () -> rows() == 2);
		// The copy gets the next id, 2, and keeps the name and the parameter value.
		assertEquals("2", cell(1, 0));
		assertEquals("One", cell(1, 1));
		assertEquals("Globex", server.tasks().get("2").get("jrs.param$Customer"));
	}

	@Test
	public void disabledTaskDoesNotRunWhenDueAndRunsWhenEnabled() throws Exception {
		System.setProperty("stubs.task.active", "0");
		// The task is due 1.5 seconds from now with no active time, so it would complete at once.
		// It is disabled before that, and the 2-second sleep passes the due time.
		task("Soon", "Globex", System.currentTimeMillis() + 1500, null);
		show(true);
		clickRow(0, 1);
		assertEquals(JCliResource.getMessage("CS_MSG_191"), confirmed("Disable"));
		waitFor("disabled", () -> "false".equals(cell(0, 11)));
		Thread.sleep(2000);
		assertEquals(0, JRClient.getCompleted(null, server.url()).size());

		assertEquals(JCliResource.getMessage("CS_MSG_189"), confirmed("Enable"));
		// Enabled after its due time has passed, the task runs, and as a one-time task it then
		// leaves the store.
		waitFor("the run", () -> JRClient.getCompleted(null, server.url()).size() == 1);
		assertNull(server.tasks().get("1"));
	}

	@Test
	public void exportShowsTheScriptAndImportMakesItsTasks() throws Exception {
		// Umlauts and an ampersand check that the value survives XML escaping, the UTF-8 file and
		// the parse on import.
		task("Export", "Müller & Söhne", LATER, null);
		show(true);
		clickRow(0, 1);
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_170"));
		JDialog export = dialog("script content");
		String script = find(export, JTextArea.class).getText();
		assertTrue(script.contains("<property name=\"jrs.schedule_name\">Export</property>"));
		// Opened by export, the script dialog keeps its import button disabled; the import path
		// below opens the same dialog with it enabled.
		assertFalse(find(export, AbstractButton.class, b -> b.getText().equals(JCliResource.getMessage("CS_MSG_169"))).isEnabled());
		click(export, JCliResource.getDlgText("Public", "close"));
		waitFor("the script to close", () -> !export.isShowing() && !CSGuiUtil.isInModDlg);

		File file = File.createTempFile("tasks", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), script.getBytes(StandardCharsets.UTF_8));
		importFile(file);
		click(dialog("script content"), JCliResource.getMessage("CS_MSG_169"));
		waitFor("the imported task", () -> rows() == 2);
		assertEquals("Export", cell(1, 1));
		assertEquals("Müller & Söhne", server.tasks().get("2").get("jrs.param$Customer"));
	}

	@Test
	public void importOfAScriptWithATaskIdAddsATaskAndKeepsTheStoredOne() throws Exception {
		String id = task("Kept", "Acme", LATER, null);
		// The exported script is renamed and given the stored task's id before it is parsed and
		// submitted.
		String script = JRClient.getExportScripts(null, server.url(), new String[] {id}).replace(">Kept<", ">Imported<")
			.replace("<task>", "<task><property name=\"jrs.task_id\">" + id + "</property>");
		JRClient.submitTasks(null, server.url(), JRClient.getParseScrips(null, server.url(), script));
		// The stored task keeps its name and a second task is added, so an id in a script does not
		// overwrite the stored task.
		assertEquals("Kept", server.tasks().get(id).get("jrs.schedule_name"));
		assertEquals(2, server.tasks().list().size());
	}

	/** Import, choosing the file in the file chooser. */
	private void importFile(File file) {
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_169"));
		// The file chooser sits in the showing JDialog; selecting and approving happen on the
		// event thread.
		JFileChooser chooser = find(window(JDialog.class), JFileChooser.class);
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	public void importOfAFileThatIsNoScriptSaysSoAndSubmitsNothing() throws Exception {
		show(true);
		File file = File.createTempFile("tasks", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "no tasks here".getBytes(StandardCharsets.UTF_8));
		importFile(file);
		click(dialog("script content"), JCliResource.getMessage("CS_MSG_169"));
		assertEquals("Error:Parse Scrips Wrong!", answerMessage());
		// Flushes the event queue so that any dialog the error leads to has appeared before the
		// check.
		edt(() -> {
		});
		// No JOptionPane dialog may remain after the error has been answered.
		for (Window w : Window.getWindows())
			assertFalse(w.isShowing() && w instanceof JDialog && find((JDialog) w, JOptionPane.class) != null);
		assertTrue(server.tasks().list().isEmpty());
	}

	@Test
	public void showParamsShowsTheTaskParameterValues() throws Exception {
		String id = task("Params", "Globex", LATER, null);
		show(true);
		// Called through later because the parameter dialog it opens is then found and read from
		// this thread.
		later(() -> ((CliScheduledListPanel) holder.getJListPanel()).showParams((JFrame) SwingUtilities.getWindowAncestor(holder.getJListPanel()), null, null, id));
		ShowTextDlg dlg = window(ShowTextDlg.class);
		assertEquals("Customer=Globex\n", find(dlg, JTextArea.class).getText());
	}
}
