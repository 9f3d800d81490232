/*
 * Drives the catalog chooser against the StandIn server like a user would. One test picks the
 * SampleReports folder in the tree and then its single catalog in the list. The other starts with
 * a catalog already given and accepts it unchanged. Both read getCatalog after OK closes the
 * dialog.
 */
package jet.client.api.gui;

import static org.junit.Assert.assertEquals;
import static testutil.Swing.*;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;

import jet.JCliResource;
import testutil.StandIn;

public class CliOpenCatDlgTest {
	@Rule
	public StandIn server = new StandIn();

	private static final String OK = JCliResource.getDlgText("CliOpenCatDlg", "btnOK");

	@Test
	public void choosesACatalogOfAFolder() {
		// The dialog is built through later, without waiting, and window then looks it up, so the
		// test thread stays free to drive it.
		later(() -> new CliOpenCatDlg(null, server.url(), "/", null));
		CliOpenCatDlg dlg = window(CliOpenCatDlg.class);
		JTree tree = find(dlg, JTree.class);
		JList list = find(dlg, JList.class);
		assertEquals(0, list.getModel().getSize());
		edt(() -> {
			TreePath start = tree.getSelectionPath();
			TreeNode root = (TreeNode) start.getLastPathComponent();
			for (int i = 0; i < root.getChildCount(); i++)
				if (root.getChildAt(i).toString().equals("SampleReports"))
					tree.setSelectionPath(start.pathByAddingChild(root.getChildAt(i)));
		});
		// The catalog list fills only after the tree selection changes, so the test polls until
		// exactly one entry shows.
		waitFor("the catalogs", () -> list.getModel().getSize() == 1);
		edt(() -> list.setSelectedIndex(0));
		click(dlg, OK);
		waitFor("the dialog to close", () -> !dlg.isShowing());
		assertEquals("/SampleReports/SampleReports.cat", dlg.getCatalog());
	}

	@Test
	public void startsAtTheSelectedCatalog() {
		later(() -> new CliOpenCatDlg(null, server.url(), "/", "/Tutorial/Tutorial.cat"));
		CliOpenCatDlg dlg = window(CliOpenCatDlg.class);
		click(dlg, OK);
		waitFor("the dialog to close", () -> !dlg.isShowing());
		assertEquals("/Tutorial/Tutorial.cat", dlg.getCatalog());
	}
}
