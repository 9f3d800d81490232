package jet.client.api.gui;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.swing.JEditorPane;
import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jet.client.api.JRClient;
import testutil.StandIn;
import testutil.Swing;

public class ViewerThreadTest {
	@Rule
	public StandIn server = new StandIn();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The showing viewer window with the title. */
	static JFrame viewer(String title) {
		final JFrame[] found = new JFrame[1];
		Swing.waitFor("viewer " + title, () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JFrame && w.isShowing() && title.equals(((JFrame) w).getTitle()))
					found[0] = (JFrame) w;
			return found[0] != null;
		});
		return found[0];
	}

	/** The text that a viewer window shows. */
	static String text(JFrame frame) {
		final String[] text = new String[1];
		Swing.edt(() -> {
			try {
				JEditorPane pane = Swing.find(frame.getContentPane(), JEditorPane.class);
				text[0] = pane.getDocument().getText(0, pane.getDocument().getLength());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return text[0];
	}

	@Test
	public void showsATemporaryResultOnTheChosenSheetAndClosesAfterTheDuration() throws Exception {
		String report = server.url() + "/SampleReports/SalesByRegion.cls";
		Hashtable params = new Hashtable();
		params.put("jrs.param$Year", "2023");
		String id = JRClient.sendCmdRunAndViewEx(null, report, params);
		ViewerThread thread = new ViewerThread(JRClient.makeViewTempResultURL(report, "ByRegion", id), "Sales");
		thread.setDuration(1500);
		thread.start();
		JFrame frame = viewer("Sales");
		String text = text(frame);
		assertTrue(text, text.contains("/SampleReports/SalesByRegion.cls") && text.contains("Sheet ByRegion")
				&& text.contains("Year\n2023") && text.contains("Run by admin"));
		Swing.waitFor("the viewer to close", () -> !frame.isShowing());
	}

	@Test
	public void showsALocalResultFile() throws Exception {
		File file = folder.newFile("result.html");
		Files.write(file.toPath(), "<html><body><p>Local result</p></body></html>".getBytes("UTF-8"));
		new ViewerThread(file.getPath(), file.getPath()).start();
		assertTrue(text(viewer(file.getPath())).contains("Local result"));
	}
}
