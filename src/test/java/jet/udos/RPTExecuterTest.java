package jet.udos;

import static jet.client.api.gui.JRClientGUITest.text;
import static jet.client.api.gui.JRClientGUITest.viewer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.StandIn;
import testutil.Swing;

/** A report link followed in the viewer re-enters JRClientGUI, by the kind of link. */
public class RPTExecuterTest {
	@Rule
	public StandIn server = new StandIn();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The link followed off the test thread: what execute returned. */
	private static String follow(RPTExecuter rpt, String target, String link) throws Exception {
		return CompletableFuture.supplyAsync(() -> rpt.execute(null, target, link)).get(Swing.TIMEOUT, TimeUnit.MILLISECONDS);
	}

	@Test
	public void followsRunVersionVersionListAndLocalLinks() throws Exception {
		String report = server.url() + "/SampleReports/Invoice.cls";
		RPTExecuter rpt = new RPTExecuter();

		// A run link: the link's values, no prompt (a prompt would keep execute from returning).
		assertNull(follow(rpt, "Run", report + "?jrs.param$Customer=Initech"));
		String run = text(viewer("Run"));
		assertTrue(run, run.contains("Customer\nInitech"));

		// A version link.
		assertNull(follow(rpt, "Version", report + "?jrs.cmd=jrs.get_ver_rst&jrs.file=2"));
		assertTrue(text(viewer("Version")).contains("Customer\nGlobex"));

		// A version-list link.
		Swing.later(() -> rpt.execute(null, "Invoice", report + "?jrs.cmd=jrs.get_rst_vers"));
		JDialog list = Swing.window(JDialog.class);
		assertEquals("Versions of Invoice.cls", list.getTitle());
		assertEquals(2, Swing.find(list, JTable.class).getRowCount());
		Swing.click(list, "View");
		assertTrue(text(viewer("Invoice - Version 2")).contains("Globex"));
		Swing.click(list, "Close");

		// A local result.
		File file = folder.newFile("result.html");
		Files.write(file.toPath(), "<html><body><p>Local result</p></body></html>".getBytes("UTF-8"));
		assertNull(follow(rpt, "Local", file.getPath()));
		assertTrue(text(viewer(file.getPath())).contains("Local result"));
	}
}
