/*
 * Drives the resource and folder chooser against the StandIn server: choosing a report, opening
 * and adding folders, help and cancel, and renaming folders in the tree. Each test opens the
 * dialog through open, acts through the Swing helpers, and checks what getDirectory,
 * getSelectedResource or the server's resources give afterwards. Tests that log in as guest check
 * the refusals the server sends back. Rename goes through the tree's cell editor; a refused action
 * shows a message that answerMessage reads and dismisses.
 */
package jet.client.api.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Swing.*;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import html.HelpFrame;

import org.junit.Rule;
import org.junit.Test;

import jet.JCliResource;
import jet.client.api.JRClient;
import testutil.StandIn;

public class CliOpenDirDlgTest {
	@Rule
	public StandIn server = new StandIn();

	private static final String OK = JCliResource.getDlgText("CliOpenDirDlg", "btnOK");

	private CliOpenDirDlg open(Supplier<CliOpenDirDlg> make) {
		// show runs on the event thread without waiting for it to return, so a modal dialog does
		// not block the test thread; window then finds the showing dialog.
		later(() -> make.get().show());
		return window(CliOpenDirDlg.class);
	}

	private static List<Object> rows(JTable table) {
		// Filled on the event thread and read afterwards by the test thread, so a synchronized
		// Vector holds the first-column values.
		Vector<Object> v = new Vector<Object>();
		edt(() -> {
			for (int i = 0; i < table.getRowCount(); i++)
				v.add(table.getValueAt(i, 0));
		});
		return v;
	}

	/** Presses, releases and clicks (count times) the row with the name, like the mouse. */
	private static void clickRow(JTable table, String name, int count) {
		clickAt(table, table.getCellRect(rows(table).indexOf(name), 0, true), count);
	}

	@Test
	public void picksASchedulableReport() {
		CliOpenDirDlg dlg = open(() -> new CliOpenDirDlg(null, server.url(), "/SampleReports/Invoice.cls", 0));
		JTable table = find(dlg, JTable.class);
		// Only reports that may be scheduled: not the draft (status 0), not the catalog.
		assertEquals(Arrays.asList("Invoice.cls", "SalesByRegion.cls"), rows(table));
		// A single click copies the row's name into the name field; the double click below accepts
		// it and closes the dialog.
		clickRow(table, "Invoice.cls", 1);
		waitFor("the name", () -> "Invoice.cls".equals(find(dlg, JTextField.class).getText()));
		clickRow(table, "Invoice.cls", 2);
		waitFor("the dialog to close", () -> !dlg.isShowing());
		assertEquals("/SampleReports/Invoice.cls", dlg.getSelectedResource());
	}

	@Test
	public void blankStartShowsMyFolderAndDoubleClickOpensAFolder() {
		// Created before the dialog opens, so the first listing already contains it.
		server.resource("/USERFOLDERPATH/admin/Mine").mkdir();
		// An empty start path opens the admin user's own folder, where Mine is the only entry.
		CliOpenDirDlg dlg = open(() -> new CliOpenDirDlg(null, server.url(), "", (String) null));
		JTable table = find(dlg, JTable.class);
		assertEquals(Arrays.asList("Mine"), rows(table));
		clickRow(table, "Mine", 2);
		// A double click on a folder row opens that folder; being empty, it leaves the table with
		// zero rows.
		waitFor("the folder to open", () -> table.getRowCount() == 0);
		click(dlg, OK);
		waitFor("the dialog to close", () -> !dlg.isShowing());
		assertEquals("/USERFOLDERPATH/admin/Mine", dlg.getDirectory());
	}

	@Test
	public void folderOnlyChooserHasNoAddShowsHelpAndCancelGivesNull() {
		// The fifth argument, true, gives the chooser that the test name calls folder-only.
		CliOpenDirDlg dlg = open(() -> new CliOpenDirDlg(null, server.url(), "/SampleReports", null, true));
		String add = JCliResource.getDlgText("CliOpenDirDlg", "btnAdd");
		// The assertion relies on find giving null when no button carries the Add text.
		assertNull(find(dlg, AbstractButton.class, b -> add.equals(b.getText())));
		click(dlg, JCliResource.getMessage("CLI_MSG_3_HELP"));
		JEditorPane page = find(window(HelpFrame.class), JEditorPane.class);
		// The help page loads after the click, so the test polls its text rather than reading it
		// at once.
		waitFor("the help page", () -> page.getText().contains("Opening a Resource"));
		click(dlg, JCliResource.getDlgText("CliOpenDirDlg", "btnCancel"));
		waitFor("the dialog to close", () -> !dlg.isShowing());
		assertTrue(dlg.isCancel());
		assertNull(dlg.getDirectory());
		assertNull(dlg.getSelectedResource());
	}

	@Test
	public void addFolderTakesTheNextFreeName() {
		// New Folder is taken in advance, so Add has to choose the next free name, New Folder (2).
		server.resource("/USERFOLDERPATH/admin/New Folder").mkdir();
		CliOpenDirDlg dlg = open(() -> new CliOpenDirDlg(null, server.url(), "/USERFOLDERPATH/admin", (String) null));
		click(dlg, JCliResource.getDlgText("CliOpenDirDlg", "btnAdd"));
		waitFor("the new folder", () -> server.resource("/USERFOLDERPATH/admin/New Folder (2)").isDirectory());
		click(dlg, OK);
		waitFor("the dialog to close", () -> !dlg.isShowing());
		// getDirectory gives the path URL-encoded, with each space written as %20.
		assertEquals("/USERFOLDERPATH/admin/New%20Folder%20(2)", dlg.getDirectory());
	}

	@Test
	public void addFolderWithoutWritePermissionIsRefused() {
		// The guest login is what makes the server refuse the Add below.
		JRClient.login("guest", "guest");
		CliOpenDirDlg dlg = open(() -> new CliOpenDirDlg(null, server.url(), "/SampleReports", (String) null));
		click(dlg, JCliResource.getDlgText("CliOpenDirDlg", "btnAdd"));
		assertTrue(answerMessage().contains("does not have permission"));
		assertFalse(server.resource("/SampleReports/New Folder").exists());
	}

	/** Edits the name of the tree node at path; Enter or, when text is null, Escape. */
	private static void rename(JTree tree, TreePath path, String text) {
		edt(() -> {
			// Starting the edit creates the editor's text field inside the tree, and find then
			// locates it there.
			tree.startEditingAtPath(path);
			find(tree, JTextField.class).setText(text == null ? "Escaped" : text);
		});
		// When text is null, the field is set to "Escaped" and the edit is then cancelled, so a
		// folder with that name would appear only if Escape saved it anyway.
		if (text == null)
			edt(tree::cancelEditing);
		else
			later(() -> find(tree, JTextField.class).postActionEvent());
	}

	@Test
	public void renameFolderChecksTheNameAndSavesOnEnterOnly() {
		server.resource("/SampleReports/Old").mkdir();
		CliOpenDirDlg dlg = open(() -> new CliOpenDirDlg(null, server.url(), "/SampleReports", (String) null));
		JTree tree = find(dlg, JTree.class);
		TreePath sel = tree.getSelectionPath();
		TreeNode folder = (TreeNode) sel.getLastPathComponent();
		TreePath old = null;
		for (int i = 0; i < folder.getChildCount(); i++)
			if ("Old".equals(folder.getChildAt(i).toString()))
				old = sel.pathByAddingChild(folder.getChildAt(i));

		rename(tree, old, null);
		assertFalse(server.resource("/SampleReports/Escaped").exists());

		// A slash in the new name is refused with the dialog's own message.
		rename(tree, old, "a/b");
		assertEquals(JCliResource.getMessage("OpenDlgDirectoryPanel.Msg1"), answerMessage());

		// This name is refused by the server, and its message names the full target path.
		rename(tree, old, "draft.cls");
		assertTrue(answerMessage().contains("/SampleReports/draft.cls"));

		rename(tree, old, "Renamed");
		waitFor("the rename", () -> server.resource("/SampleReports/Renamed").isDirectory());
		assertFalse(server.resource("/SampleReports/Old").exists());
	}

	@Test
	public void refusedRenameShowsTheServersMessageAndKeepsTheOldName() {
		JRClient.login("guest", "guest");
		CliOpenDirDlg dlg = open(() -> new CliOpenDirDlg(null, server.url(), "/Tutorial", (String) null));
		JTree tree = find(dlg, JTree.class);
		TreePath sel = tree.getSelectionPath();
		rename(tree, sel, "Tut2");
		// With guest logged in, the server refuses the rename; its text is shown as-is, and the
		// node keeps its old name.
		assertEquals("User guest may not change /Tutorial", answerMessage());
		assertEquals("Tutorial", sel.getLastPathComponent().toString());
		click(dlg, OK);
		waitFor("the dialog to close", () -> !dlg.isShowing());
		assertEquals("/Tutorial", dlg.getDirectory());
	}
}
