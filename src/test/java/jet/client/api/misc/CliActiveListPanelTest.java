/*
 * Drives the active task list of JRClientGUI through its panel. Each test starts with one due
 * Invoice task already running. It then either checks the table row and the parameter view, or
 * stops the run and checks the server's lists afterwards. The StandIn rule supplies the URL, the
 * task store and the panel in a frame, and JRClient calls read the server state directly alongside
 * what the table shows.
 */
package jet.client.api.misc;

import static org.junit.Assert.assertEquals;
import static testutil.Swing.*;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.gui.JRClientGUI;
import jet.client.api.gui.TaskListHolder;
import jet.cs.ui.ShowTextDlg;
import testutil.StandIn;

/** The active task list of JRClientGUI against the stand-in server, driven like a user. */
public class CliActiveListPanelTest {
	@Rule
	public StandIn server = new StandIn();

	private TaskListHolder holder;

	/** A task that publishes the Invoice report to versions, due now; its run stays active. */
	@Before
	public void runningTask() throws Exception {
		// This is set before the task is stored, and the wait for exactly one active run follows,
		// so the panel built afterwards finds the run on its first refresh.
		System.setProperty("stubs.task.active", "60000");
		server.invoiceTask("Now", "Globex", System.currentTimeMillis());
		waitFor("the run", () -> JRClient.getActive(null, server.url()).size() == 1);
		holder = server.list(JRClientGUI::getActiveListPanel, true);
	}

	private JTable table() {
		return find(holder.getJListPanel(), JTable.class);
	}

	@Test
	public void refreshShowsTheRunningTaskAndParametersItsValues() {
		// Column 2 is skipped by its null entry; every other cell must match exactly.
		Object[] row = {"1", "Now", null, "Running", "/SampleReports/SampleReports.cat", "/SampleReports/Invoice.cls",
			"Invoice", "Publish to Rpt Task", "One Time", "admin", "Customer=Globex"};
		edt(() -> {
			assertEquals(1, table().getRowCount());
			for (int i = 0; i < row.length; i++)
				if (row[i] != null)
					assertEquals(row[i], table().getValueAt(0, i));
		});
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_96"));
		assertEquals("Customer=Globex\n", find(window(ShowTextDlg.class), JTextArea.class).getText());
	}

	@Test
	public void stopEndsTheSelectedRunWithoutCarryingItOut() throws Exception {
		click(holder.getJListPanel(), JCliResource.getMessage("CS_MSG_22"));
		assertEquals(JCliResource.getMessage("CliActiveListPanel.Msg1"), answerMessage());
		waitFor("the empty list", () -> table().getRowCount() == 0);
		assertEquals(0, JRClient.getActive(null, server.url()).size());
		Vector completed = JRClient.getCompleted(null, server.url());
		assertEquals(1, completed.size());
		jet.client.api.Completed run = (jet.client.api.Completed) completed.get(0);
		assertEquals("Stopped", run.getEngineStatus());
		assertEquals("false", run.getIsSuccessful());
		// The report still has 2 versions, while a completed run in the completed-list test
		// reports Version 3, so the stopped run published nothing.
		assertEquals(2, JRClient.getResultVersions(null, server.url(), "/SampleReports/Invoice.cls", null, null).size());
	}
}
