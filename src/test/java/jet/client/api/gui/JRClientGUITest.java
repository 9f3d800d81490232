/*
 * Drives JRClientGUI's static entry points against a StandIn server and checks what a user would
 * see: viewer windows found by title and read through their editor pane, the parameter prompt,
 * version lists, parameter-value dialogs and the change-password dialogs. Calls that may open a
 * modal dialog run off the test thread. They go either to a new thread through async, whose return
 * value or thrown cause outcome gives back, or to the event thread through later. The test then
 * finds each dialog with Swing.window and answers it.
 */
package jet.client.api.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.misc.Parameters;
import jet.cs.ParamCanceledException;
import jet.cs.ui.CSPasswordDlg;
import jet.cs.ui.ChangePassword;
import jet.cs.ui.ParamsDialog;
import jet.cs.ui.ShowTextDlg;
import testutil.StandIn;
import testutil.Swing;

/** The viewing, version, parameter value and password jobs of JRClientGUI against the stand-in server. */
public class JRClientGUITest {
	@Rule
	public StandIn server = new StandIn();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The showing viewer window with the title. */
	public static JFrame viewer(String title) {
		// Matches on the exact title, so a URL-encoded title such as Sales%20by%20Region must
		// already be decoded by the viewer to be found.
		return Swing.window(JFrame.class, f -> title.equals(f.getTitle()));
	}

	/** The text that a viewer window shows. */
	public static String text(JFrame frame) {
		// A one-element array lets the event-thread lambda hand its result back to the calling
		// thread.
		final String[] text = new String[1];
		Swing.edt(() -> {
			try {
				JEditorPane pane = Swing.find(frame.getContentPane(), JEditorPane.class);
				// Reading the document's text, not getText, gives the shown words without HTML
				// markup; that is why the checks can look for line breaks such as "Year\n2023".
				text[0] = pane.getDocument().getText(0, pane.getDocument().getLength());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return text[0];
	}

	private String report(String name) {
		return server.url() + "/SampleReports/" + name + ".cls";
	}

	private static Hashtable table(String... keysAndValues) {
		Hashtable t = new Hashtable();
		// Takes arguments in key-value pairs; an odd count makes the last get run past the array's
		// end.
		for (int i = 0; i < keysAndValues.length; i += 2)
			t.put(keysAndValues[i], keysAndValues[i + 1]);
		return t;
	}

	/** Runs a call off the test thread (it may show a modal dialog). */
	private static FutureTask<Object> async(Callable<Object> call) {
		FutureTask<Object> task = new FutureTask<>(call);
		// A thread of its own, not the event thread, so a modal dialog opened by the call can
		// still be driven by the test.
		new Thread(task).start();
		return task;
	}

	/** What the call returned, or what it threw. */
	private static Object outcome(FutureTask<Object> task) throws Exception {
		try {
			// Waits at most Swing.TIMEOUT milliseconds; a call still running then fails the test
			// with a TimeoutException.
			return task.get(Swing.TIMEOUT, TimeUnit.MILLISECONDS);
		} catch (ExecutionException e) {
			// The cause is returned, not thrown, so tests can check its type with instanceof, as
			// with ParamCanceledException.
			return e.getCause();
		}
	}

	@Test
	public void viewSkipsThePromptForGivenValuesShowsTheChosenSheetAndAutoCancelCloses() throws Exception {
		// The given Year value skips the prompt, report_sheet$ByRegion picks the shown sheet, and
		// auto_cancel_task with task_duration 1 should close the viewer after a minute. The
		// encoded title Sales%20by%20Region is shown decoded.
		Object sales = outcome(async(() -> JRClientGUI.view(null, report("SalesByRegion"), table("jrs.param$Year", "2023",
				"jrs.report_sheet$ByRegion", "true", "jrs.auto_cancel_task", "true", "jrs.task_duration", "1"), "Sales%20by%20Region")));
		assertTrue(sales instanceof ViewerThread);
		JFrame frame = viewer("Sales by Region");
		String text = text(frame);
		assertTrue(text, text.contains("Sheet ByRegion") && text.contains("Year\n2023") && text.contains("Run by admin"));

		// The parameter string form "Customer=Initech" also skips the prompt.
		outcome(async(() -> JRClientGUI.view(null, report("Invoice"), "Customer=Initech", "Invoice", null, null, null, null, null)));
		assertTrue(text(viewer("Invoice")).contains("Customer\nInitech"));

		// The duration is in minutes.
		for (long end = System.currentTimeMillis() + 90000; frame.isShowing(); Thread.sleep(500))
			assertTrue("the viewer closes after a minute", System.currentTimeMillis() < end);
	}

	@Test
	public void viewPromptsForTheValuesAndCancelThrows() throws Exception {
		// No values are given, so view opens the ParamsDialog and blocks its thread until OK or
		// Cancel.
		FutureTask<Object> ok = async(() -> JRClientGUI.view(null, report("Invoice"), "Invoice"));
		ParamsDialog dialog = Swing.window(ParamsDialog.class);
		assertEquals("Invoice.cls - Parameters", dialog.getTitle());
		Swing.edt(() -> Swing.find(dialog, JTextField.class).setText("Hooli"));
		Swing.click(dialog, "OK");
		assertTrue(outcome(ok) instanceof ViewerThread);
		assertTrue(text(viewer("Invoice")).contains("Customer\nHooli"));

		FutureTask<Object> cancel = async(() -> JRClientGUI.view(null, report("Invoice"), "Invoice"));
		Swing.click(Swing.window(ParamsDialog.class), "Cancel");
		assertTrue(outcome(cancel) instanceof ParamCanceledException);
	}

	/** The prompt's fields for a choice, shown values, a Yes/No and a stored value, and the values OK gives. */
	@Test
	public void promptGivesTheChosenAndStoredValues() throws Exception {
		// Each line describes one parameter in URL-encoded pairs: %0A separates the choice values,
		// shows gives City its shown labels, and Detail is a Boolean shown as Yes or No. Element
		// [0] of the result holds the parameter Vector.
		Vector params = jet.cs.Param.parseParamDescStream(new BufferedReader(new StringReader(
				"name=Region&default=East&values=East%0AWest&column=true\n"
				+ "name=City&default=BOS&values=BOS%0ANYC&shows=Boston%0ANew+York\n"
				+ "name=Detail&type=Boolean&default=Yes&format=Yes%2FNo\nname=Note&default=none\n")), null)[0];
		Properties stored = new Properties();
		stored.put("jrs.param$Note", "stored");
		// Note has a default of none, but the stored jrs.param$Note value is expected to fill its
		// field instead.
		Swing.later(() -> new ParamsDialog(null, "Sales", params, new Vector(), true, Locale.US, stored));
		ParamsDialog dialog = Swing.window(ParamsDialog.class);
		Swing.edt(() -> {
			JComboBox region = Swing.find(dialog, JComboBox.class);
			// column=true gives Region a combo box that is not editable, so only its listed values
			// can be picked.
			assertFalse(region.isEditable());
			assertEquals("East", region.getSelectedItem());
			region.setSelectedItem("West");
			JComboBox city = Swing.find(dialog, JComboBox.class, c -> c != region);
			assertEquals("Boston", city.getSelectedItem());
			city.setSelectedItem("New York");
			JCheckBox detail = Swing.find(dialog, JCheckBox.class);
			assertTrue(detail.isSelected());
			detail.setSelected(false);
			// The editable City combo box holds the first text field.
			assertEquals("stored", Swing.find(dialog, JTextField.class, f -> f.getParent() != city).getText());
		});
		Swing.ok(dialog);
		// The label chosen, New York, comes back as its value NYC; the unticked check box gives
		// No; the untouched Note keeps the stored value.
		assertEquals(table("jrs.param$Region", "West", "jrs.param$City", "NYC", "jrs.param$Detail", "No",
				"jrs.param$Note", "stored"), dialog.getParamValuesInHashtable());
	}

	@Test
	public void viewsAnUnstartedRunATemporaryResultAResultURLAndALocalFile() throws Exception {
		ViewerThread thread = JRClientGUI.createViewResultThread(null, report("Invoice"), "Customer=Initech",
				"Invoice%20Initech", null, null, null, null, null);
		// createViewResultThread only builds the thread; nothing is shown until start.
		assertFalse(thread.isAlive());
		thread.start();
		assertTrue(text(viewer("Invoice%20Initech")).contains("Customer\nInitech"));

		String sales = report("SalesByRegion");
		// Runs the report on the server and returns the id of a temporary result; viewTempResult
		// opens that result by id, with the window titled by the id.
		String id = JRClient.sendCmdRunAndViewEx(null, sales, table("jrs.param$Year", "2022"));
		JRClientGUI.viewTempResult(sales, id, "ByRegion");
		String text = text(viewer(id));
		assertTrue(text, text.contains("Sheet ByRegion") && text.contains("Year\n2022"));
		// The same temporary result viewed through its URL shows the Summary sheet, not ByRegion.
		JRClientGUI.viewResult(JRClient.makeViewTempResultURL(sales, id), "Sales 2022");
		assertTrue(text(viewer("Sales 2022")).contains("Sheet Summary"));

		File file = folder.newFile("result.html");
		Files.write(file.toPath(), "<html><body><p>Local result</p></body></html>".getBytes("UTF-8"));
		JRClientGUI.viewLocalResult(file.getPath(), file.getPath());
		assertTrue(text(viewer(file.getPath())).contains("Local result"));
	}

	@Test
	public void viewResultVersionShowsAStoredVersionInAFormatItHas() throws Exception {
		JRClientGUI.viewResultVersion(report("Invoice"), "1", "Invoice 1");
		assertTrue(text(viewer("Invoice 1")).contains("Customer\nACME Corp."));
		JRClientGUI.viewResultVersion(report("Invoice"), "2", "Invoice 2", "html");
		assertTrue(text(viewer("Invoice 2")).contains("Customer\nGlobex"));
		// Like the version 2 view above, but asking for pdf; version 2 has no pdf result, so start
		// leads to the message box and not to a viewer.
		ViewerThread pdf = JRClientGUI.createViewVersionThread(report("Invoice"), "2", null, "pdf");
		assertFalse(pdf.isAlive());
		pdf.start();
		assertEquals("Version 2 of /SampleReports/Invoice.cls has no pdf result", Swing.answerMessage());
	}

	@Test
	public void versionListDialogListsTheVersionsViewsOneAndShowsItsValues() throws Exception {
		// With jrs.to_version this run stores a third version, valued Initech, on top of the two
		// that Invoice already has.
		JRClient.sendCmdRunAndViewEx(null, report("Invoice"), table("jrs.param$Customer", "Initech", "jrs.to_version", "true"));
		Dialog dialog = JRClientGUI.getVersionListDialog(null, report("Invoice"), "Invoice", true);
		Swing.later(dialog::show);
		Swing.waitFor("the version list", dialog::isShowing);
		assertEquals("Versions of Invoice.cls", dialog.getTitle());
		JTable table = Swing.find(dialog, JTable.class);
		Swing.edt(() -> {
			// The newest version comes first: with three rows, row 0 is version 3 and row 2 is
			// version 1.
			assertEquals(3, table.getRowCount());
			assertEquals("3", table.getValueAt(0, 0));
			assertEquals("1", table.getValueAt(2, 0));
		});
		Swing.click(dialog, "View");
		assertTrue(text(viewer("Invoice - Version 3")).contains("Customer\nInitech"));
		Swing.click(dialog, "Parameters");
		ShowTextDlg values = Swing.window(ShowTextDlg.class);
		assertEquals("Customer=Initech\n", Swing.find(values, JTextArea.class).getText());
		Swing.click(values, "OK");
		Swing.click(dialog, "Close");

		// Without showAll, only the versions made with the given values.
		Dialog globex = JRClientGUI.getVersionListDialog(null, report("Invoice"), table("jrs.param$Customer", "Globex"), "Invoice", false);
		JTable rows = Swing.find(globex, JTable.class);
		Swing.edt(() -> {
			assertEquals(1, rows.getRowCount());
			assertEquals("2", rows.getValueAt(0, 0));
		});
	}

	/** A stored task of the report, due at; gives its id. */
	private String task(String report, long at, String... params) throws Exception {
		Hashtable t = table(params);
		t.put("jrs.report", report);
		t.put("jrs.catalog", "/SampleReports/SampleReports.cat");
		// Launch type 1 with launch_time makes a one-time task due at the given millisecond time.
		t.put("jrs.task_class", "jet.server.schedule.jrtasks.PublishRptTask");
		t.put("jrs.to_version", "true");
		t.put("jrs.schedule_name", "Task");
		t.put("jrs.launch_type", "1");
		t.put("jrs.launch_time", String.valueOf(at));
		return JRClient.submitTask(null, server.url(), t);
	}

	@Test
	public void showsParameterValuesOrTheNoParametersMessage() throws Exception {
		later(() -> JRClientGUI.showVersionParamValues(null, report("Invoice"), "2", "Invoice 2"));
		ShowTextDlg values = Swing.window(ShowTextDlg.class);
		assertEquals("Invoice 2", values.getTitle());
		assertEquals("Customer=Globex\n", Swing.find(values, JTextArea.class).getText());
		Swing.click(values, "OK");

		// The form with a database password shows its error instead of throwing it.
		later(() -> JRClientGUI.showVersionParamValues(null, report("Invoice"), "9", "Invoice 9", "secret"));
		assertTrue(Swing.answerMessage().contains("No version 9 of /SampleReports/Invoice.cls"));
		try {
			JRClientGUI.showVersionParamValues(null, report("Invoice"), "9", "Invoice 9");
			fail();
		} catch (JRResponseException e) {
			assertEquals(404, e.getStatus());
		}

		// Due an hour later, so the task is still waiting; Draft has no parameters, which gives
		// the Cli.noParam message.
		String draft = task("/SampleReports/Draft.cls", System.currentTimeMillis() + 3600000);
		later(() -> JRClientGUI.showScheduledParamValues(null, server.url(), draft, "Draft"));
		assertEquals(JCliResource.getMessage("Cli.noParam"), Swing.answerMessage());

		System.setProperty("stubs.task.active", "60000");
		// Due at once; the test waits until getActive lists exactly one run, then asks for that
		// run's values by task id.
		String running = task("/SampleReports/Invoice.cls", System.currentTimeMillis(), "jrs.param$Customer", "Globex");
		Swing.waitFor("the run", () -> JRClient.getActive(null, server.url()).size() == 1);
		later(() -> JRClientGUI.showActiveParamValues(null, server.url(), null, running, "Running", true));
		assertEquals("Customer=Globex\n", Swing.find(Swing.window(Parameters.class), JTextArea.class).getText());
	}

	/** Types the passwords into the dialog, presses OK and gives the message that comes back. */
	private static String ok(ChangePassword dialog, String... passwords) {
		// Fills the password fields in the order the content pane holds them; the passwords array
		// needs at least one entry per field.
		Swing.edt(() -> {
			int i = 0;
			for (java.awt.Component c : dialog.getContentPane().getComponents())
				if (c instanceof JPasswordField)
					((JPasswordField) c).setText(passwords[i++]);
		});
		Swing.click(dialog, "OK");
		return Swing.answerMessage();
	}

	@Test
	public void changePasswordByDialogInBothForms() throws Exception {
		later(() -> JRClientGUI.changePasswordByDialog(null, server.url(), true));
		ChangePassword dialog = Swing.window(ChangePassword.class);
		// New passwords that differ give Msg1 locally; a wrong old password gives the server's
		// text; a valid change gives Msg2.
		assertEquals(JCliResource.getDlgText("ChangePassword", "Msg1"), ok(dialog, "admin", "s1", "s2"));
		assertEquals("The old password is wrong.", ok(dialog, "wrong", "s1", "s1"));
		assertEquals(JCliResource.getDlgText("ChangePassword", "Msg2"), ok(dialog, "admin", "s1", "s1"));
		Swing.waitFor("the dialog to close", () -> !dialog.isShowing());

		// The session goes on with the new password; the dialog the caller shows changes it back.
		later(() -> JRClientGUI.changePasswordByDialog(null, server.url()));
		CSPasswordDlg shown = Swing.window(CSPasswordDlg.class);
		// Without the true flag, the dialog shown is a CSPasswordDlg; here it changes s1 back to
		// admin.
		assertEquals(JCliResource.getDlgText("ChangePassword", "Msg2"), ok(shown, "s1", "admin", "admin"));
		// The current session still works after the change, but a fresh login with the old s1 is
		// refused with 401.
		JRClient.getSubNodesInfo(null, server.url(), "/");
		JRClient.login("admin", "s1");
		try {
			JRClient.getSubNodesInfo(null, server.url(), "/");
			fail();
		} catch (JRResponseException e) {
			assertEquals(401, e.getStatus());
		}
	}

	interface Call {
		/**
		 * Unlike Runnable, run may throw checked exceptions, so calls such as
		 * showVersionParamValues fit in a lambda.
		 */
		void run() throws Exception;
	}

	/** Runs the call on the event thread without waiting (it shows a modal dialog). */
	private static void later(Call call) {
		Swing.later(() -> {
			try {
				call.run();
			} catch (Exception e) {
				// Wrapped as unchecked, since Swing.later takes a Runnable; the failure then
				// surfaces on the event thread.
				throw new RuntimeException(e);
			}
		});
	}
}
