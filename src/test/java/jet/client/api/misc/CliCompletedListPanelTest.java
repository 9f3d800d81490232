/*
 * Drives the completed task list of JRClientGUI. Each test first finishes one or more Invoice runs
 * through run, either letting them complete or stopping them while active. Only then does it build
 * the panel with show. The tests check the row, the detail and parameter dialogs, deletion, and
 * which buttons follow the selection. Completion is judged by the server's completed count, so a
 * panel shown afterwards already lists every run.
 */
package jet.client.api.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Swing.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.gui.JRClientGUI;
import jet.client.api.gui.TaskListHolder;
import testutil.StandIn;

/** The completed task list of JRClientGUI against the stand-in server, driven like a user. */
public class CliCompletedListPanelTest {
	@Rule
	public StandIn server = new StandIn();

	private TaskListHolder holder;

	/** Runs a task that publishes the Invoice report to versions, for customer; waits for its end. */
	private void run(String customer, boolean stop) throws Exception {
		// A run that is to be stopped stays active long enough to be stopped by hand; otherwise it
		// ends at once. The count taken before storing lets the final wait require exactly one
		// more completed run.
		System.setProperty("stubs.task.active", stop ? "60000" : "0");
		int done = JRClient.getCompleted(null, server.url()).size();
		String id = server.invoiceTask(customer, customer, System.currentTimeMillis());
		if (stop) {
			// stopActive is called only after the stored one-time task has left the task store.
			waitFor("the run", () -> server.tasks().get(id) == null);
			JRClient.stopActive(null, server.url(), id);
		}
		waitFor("the end of the run", () -> JRClient.getCompleted(null, server.url()).size() == done + 1);
	}

	private void show() {
		holder = server.list(JRClientGUI::getCompletedListPanel, true);
	}

	private JTable table() {
		return find(holder.getJListPanel(), JTable.class);
	}

	@Test
	public void refreshListsTheRunWithWhatItMade() throws Exception {
		run("Globex", false);
		show();
		Object[] row = {"1", "Globex", null, "true", "/SampleReports/SampleReports.cat", "/SampleReports/Invoice.cls",
			"Invoice", "Customer=Globex", "Version 3 of /SampleReports/Invoice.cls", "One Time", "To Version", "admin", "", "Completed"};
		edt(() -> {
			assertEquals(1, table().getRowCount());
			for (int i = 0; i < row.length; i++)
				if (row[i] != null)
					assertEquals(row[i], table().getValueAt(0, i));
			// Column 2 is a run time, checked by shape only: numbers split by slashes with a
			// four-digit year, then h:mm:ss and AM or PM.
			assertTrue(String.valueOf(table().getValueAt(0, 2)).matches("\\d+/\\d+/\\d{4} \\d+:\\d\\d:\\d\\d [AP]M"));
		});
	}

	@Test
	public void detailShowsThePublishedVersionBySheet() throws Exception {
		run("Globex", false);
		show();
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_209"));
		CompletedDetailDialog dlg = window(CompletedDetailDialog.class);
		edt(() -> {
			assertEquals("Invoice", find(dlg, JComboBox.class).getSelectedItem());
			assertEquals("To Version", String.valueOf(find(dlg, JList.class).getModel().getElementAt(0)));
			JTable results = find(dlg, JTable.class);
			assertEquals(1, results.getRowCount());
			assertEquals("Result", results.getValueAt(0, 0));
			assertEquals("Successful", results.getValueAt(0, 1));
			assertEquals("Version 3 of /SampleReports/Invoice.cls", results.getValueAt(0, 2));
		});
	}

	@Test
	public void detailOfARunThatMadeNothingShowsTheSuccessDialogUntilClose() throws Exception {
		// A stopped run published nothing, so the detail button shows CliTaskSuccDlg rather than
		// CompletedDetailDialog.
		run("Globex", true);
		show();
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_209"));
		CliTaskSuccDlg dlg = window(CliTaskSuccDlg.class);
		assertTrue(find(dlg, JLabel.class, l -> l.getText().equals(JCliResource.getMessage("CS_MSG_203"))) != null);
		assertTrue(find(dlg, JLabel.class, l -> l.getText().equals(JCliResource.getMessage("CS_MSG_215"))) == null);
		click(dlg, JCliResource.getDlgText("Public", "close"));
		waitFor("the dialog to close", () -> !dlg.isShowing());
	}

	@Test
	public void parametersShowsTheValuesOfTheRun() throws Exception {
		run("Globex", false);
		show();
		click(holder.getJListPanel(), "Parameters");
		assertEquals("Customer=Globex\n", find(window(Parameters.class), JTextArea.class).getText());
	}

	@Test
	public void deleteRemovesTheSelectedRunAndDeleteAllTheRest() throws Exception {
		run("Globex", false);
		run("Initech", false);
		run("Hooli", false);
		show();
		JTable t = table();
		// Rows are in run order, so row 1 is Initech; after the delete, Hooli moves up to row 1 of
		// two.
		clickAt(t, t.getCellRect(1, 0, true), 1);
		waitFor("row 1", () -> t.getSelectedRow() == 1);
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_20"));
		assertEquals(JCliResource.getMessage("CliCompletedListPanel.Msg4"), answerMessage());
		waitFor("two rows", () -> table().getRowCount() == 2);
		edt(() -> assertEquals("Hooli", table().getValueAt(1, 1)));

		// Delete all asks first: the first answerMessage accepts that question, and the second
		// reads the result.
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_156"));
		answerMessage();
		assertEquals(JCliResource.getMessage("CS_MSG_187"), answerMessage());
		waitFor("no rows", () -> table().getRowCount() == 0);
		assertFalse(JRClient.getCompleted(null, server.url()).iterator().hasNext());
	}

	@Test
	public void refreshOfAListThatBecameEmptyLeavesParametersOff() throws Exception {
		run("Globex", false);
		show();
		// The runs are deleted through JRClient behind the panel's back, so only the explicit
		// refreshList on the event thread brings the table to empty.
		JRClient.deleteAllCompleted(null, server.url());
		edt(holder::refreshList);
		edt(() -> assertFalse(find(holder.getJListPanel(), AbstractButton.class, b -> "Parameters".equals(b.getText())).isEnabled()));
	}

	@Test
	public void deselectingTheRowDisablesItsButtons() throws Exception {
		run("Globex", false);
		show();
		JTable t = table();
		edt(() -> {
			Rectangle r = t.getCellRect(0, 0, true);
			// Press, release and click with Ctrl held, dispatched straight on the event thread,
			// toggle the selected row off as a Ctrl-click does in a JTable, leaving no selection.
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
				t.dispatchEvent(new MouseEvent(t, id, 0, InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
			assertEquals(-1, t.getSelectedRow());
			for (String text : new String[] {JCliResource.getMessage("CS_MSG_20"), JCliResource.getMessage("CS_MSG_209"), "Parameters"})
				assertFalse(text, find(holder.getJListPanel(), AbstractButton.class, b -> text.equals(b.getText())).isEnabled());
		});
	}
}
