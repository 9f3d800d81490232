package jet.client.api.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;

import jet.client.api.JRClient;
import jet.client.api.VersionRecord;
import jet.cs.ui.ShowTextDlg;
import testutil.StandIn;
import testutil.Swing;

public class VersionListDlgTest {
	@Rule
	public StandIn server = new StandIn();

	@Test
	public void listsTheVersionsNewestFirstAndShowsTheirParameterValues() throws Exception {
		final String report = server.url() + "/SampleReports/Invoice.cls";
		Hashtable params = new Hashtable();
		params.put("jrs.param$Customer", "Initech");
		params.put("jrs.to_version", "true");
		JRClient.sendCmdRunAndViewEx(null, report, params);

		Swing.later(() -> new VersionListDlg(null, report, "/SampleReports/Invoice.cls",
				"/SampleReports/SampleReports.cat", null, true).getDialog().show());
		final JDialog[] dialog = new JDialog[1];
		Swing.waitFor("the version list", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && "Versions of Invoice.cls".equals(((JDialog) w).getTitle()))
					dialog[0] = (JDialog) w;
			return dialog[0] != null;
		});
		JTable table = Swing.find(dialog[0], JTable.class);
		Swing.edt(() -> {
			assertEquals(3, table.getRowCount());
			assertEquals("3", table.getValueAt(0, 0));
			assertEquals("1", table.getValueAt(2, 0));
		});

		Swing.click(dialog[0], "Parameters");
		ShowTextDlg text = Swing.window(ShowTextDlg.class);
		assertEquals("Customer=Initech\n", Swing.find(text, JTextArea.class).getText());
		Swing.click(text, "OK");

		// Only the versions made with the given values.
		params.put("jrs.param$Customer", "Globex");
		assertEquals("2", ((VersionRecord) JRClient.getResultVersions(null, report, "/SampleReports/Invoice.cls",
				null, params).elementAt(0)).getVersionNumber());
		assertEquals(1, JRClient.getResultVersions(null, report, "/SampleReports/Invoice.cls", null, params).size());
	}

	@Test
	public void versionsSortNumericallyNewestFirst() {
		java.util.Vector v = new java.util.Vector();
		v.add(new VersionRecord("9", 0));
		v.add(new VersionRecord("10", 0));
		v.add(new VersionRecord("2", 0));
		VersionRecordSorter.sort(v);
		assertEquals("10", ((VersionRecord) v.get(0)).getVersionNumber());
		assertEquals("2", ((VersionRecord) v.get(2)).getVersionNumber());
	}
}
