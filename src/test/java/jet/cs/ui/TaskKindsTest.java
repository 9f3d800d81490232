package jet.cs.ui;

import static org.junit.Assert.*;
import static testutil.Swing.*;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.gui.CliOpenDirDlg;
import jet.client.api.gui.ScheduledDlg;
import jet.cs.CSUtil;
import jet.cs.ui.schedule.CheckList;
import testutil.StandIn;

/**
 * The bursting, value-trigger, update, user and condition-triggered tasks: each scheduled in the
 * schedule sheet as a user does, run by the stand-in's runner, and what the run made.
 */
public class TaskKindsTest {
	@Rule
	public StandIn server = new StandIn();

	private static final String OK = JCliResource.getMessage("CS_MSG_106");
	private static final String INVOICE = "/SampleReports/Invoice.cls";
	private static final String CATALOG = "/SampleReports/SampleReports.cat";
	private ScheduledDlg dlg;

	/** The stand-in's answers, asked as JRClient asks. */
	private static class Wire extends JRClient {
		static String call(String url, String cmd, Hashtable keys) throws Exception {
			return request(url, cmd, keys);
		}
	}

	@After
	public void activeTimeBack() {
		System.clearProperty("stubs.task.active");
	}

	/** The sheet for the report (with the stored task's keys, if any), on its task tab. */
	private JRTaskPanel open(String report, Hashtable stored) {
		Hashtable params = stored != null ? stored : new Hashtable();
		params.put("jrs.report", report);
		params.put("jrs.catalog", CATALOG);
		later(() -> {
			dlg = new ScheduledDlg(null, server.url(), params, "Schedule");
			dlg.show();
		});
		window(ScheduledDlg.class);
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "task"));
		return find(dlg, JRTaskPanel.class);
	}

	/** Selects the tab with the title in the first tab pane of c that has it. */
	private static void tab(Container c, String title) {
		JTabbedPane tabs = find(c, JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
		edt(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
	}

	/** A click on the box of the row of the check list in c. */
	private static void check(Container c, int row) {
		JList rows = (JList) find(c, CheckList.class).getViewport().getView();
		edt(() -> {
			Rectangle r = rows.getCellBounds(row, row);
			rows.dispatchEvent(new MouseEvent(rows, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 3, r.y + r.height / 2, 1, false));
		});
	}

	/** The showing dialog of the type that holds a component of the type inside. */
	private static JDialog dialogWith(Class<? extends Container> inside) {
		JDialog[] found = new JDialog[1];
		waitFor("a dialog with a " + inside.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && !(w instanceof ScheduledDlg) && w.isShowing() && find((JDialog) w, inside) != null)
					found[0] = (JDialog) w;
			return found[0] != null;
		});
		return found[0];
	}

	/** OK in the window, and waits for it to close. */
	private static void ok(Window w) {
		click(w, OK);
		waitFor("the dialog to close", () -> !w.isShowing());
	}

	/** The completed records of the task's runs (id or id.n), waiting for count of them. */
	private Properties completed(String id, int count) {
		Properties[] records = new Properties[count];
		waitFor(count + " runs of task " + id, () -> {
			int n = 0;
			try {
				for (String line : Wire.call(server.url(), "jrs.get_completed", null).split("\n"))
					if (line.length() > 0 && n < count && CSUtil.parseQuery(line).getProperty("jrs.task_id").startsWith(id))
						records[n++] = CSUtil.parseQuery(line);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return n == count;
		});
		for (Properties r : records)
			assertEquals(r.getProperty("jrs.error_message") + r.getProperty("jrs.results"), "true", r.get("jrs.is_successful"));
		return records[0];
	}

	/** OK in the sheet and in the report's parameter dialog; the task runs at once. Gives its id. */
	private String submit() {
		System.setProperty("stubs.task.active", "0");
		click(dlg, OK);
		ok(window(ParamsDialog.class));
		waitFor("the sheet to close", () -> !dlg.isShowing());
		return dlg.getSubmitedTaskID();
	}

	/** A file of the server's data. */
	private File data(String path) {
		return new File(server.resource("").getParentFile(), path);
	}

	private String text(String path) throws Exception {
		assertTrue(path + " written", data(path).isFile());
		return new String(Files.readAllBytes(data(path).toPath()), "UTF-8");
	}

	private Properties version(String report, int n) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(data("versions" + report + "/" + n + ".properties"))) {
			p.load(in);
		}
		return p;
	}

	@Test
	public void burstingReportRunsOnceForEachRecipientGroup() throws Exception {
		JRTaskPanel task = open("/SampleReports/SalesByRegion.cls", null);
		ReportPanel report = find(dlg, ReportPanel.class);
		tab(dlg, JCliResource.getMessage("CS_MSG_1"));
		edt(report.selectBurstRadio::doClick);
		// all schemas, in the schema box's list
		JButton arrow = find(report, JButton.class, b -> b.getIcon() != null);
		edt(() -> arrow.dispatchEvent(new MouseEvent(arrow, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false)));
		JList schemas = find(dlg, JList.class, l -> l.getModel().getSize() == 3 && l.isShowing());
		edt(() -> {
			schemas.setSelectedIndex(0);
			schemas.dispatchEvent(new MouseEvent(schemas, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			arrow.dispatchEvent(new MouseEvent(arrow, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
		});
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "task"));

		check(task.burstVersionPanel, 0);
		tab(task, JCliResource.getMessage("CS_MSG_200"));
		check(task.burstDiskPanel, 1);
		edt(() -> find(task.burstDiskPanel, JTextField.class, f -> f.isShowing()).setText("regions"));
		tab(task, JCliResource.getMessage("CS_MSG_201"));
		BurstTaskMailPanel mail = (BurstTaskMailPanel) task.burstMailPanel;
		edt(mail.toMailCheck::doClick);
		later(mail.sendingFormatButton::doClick);
		MailAttachDlg formats = window(MailAttachDlg.class);
		check(formats, 1);
		ok(formats);
		check(task.burstFtpPanel, 0);

		System.setProperty("stubs.task.active", "0");
		click(dlg, OK);
		ok(window(ParamsDialog.class));
		ok(window(BurstParamsDialog.class));
		waitFor("the sheet to close", () -> !dlg.isShowing());
		Properties run = completed(dlg.getSubmitedTaskID(), 1);

		assertEquals("Region=East: admin,EastOffice; Region=West: guest,WestOffice", run.get("jrs.bursting_groups"));
		// a version of each group's part, with its values
		assertEquals("East", version("/SampleReports/SalesByRegion.cls", 1).get("jrs.param$Region"));
		assertEquals("West", version("/SampleReports/SalesByRegion.cls", 2).get("jrs.param$Region"));
		assertFalse(data("versions/SampleReports/SalesByRegion.cls/3.properties").exists());
		// on disk in the PDF's target folder, mailed to the managers, put to the offices' FTP folders
		assertTrue(text("disk/regions/SalesByRegion_East.pdf").contains("<td>Region</td><td>East</td>"));
		assertTrue(text("disk/regions/SalesByRegion_West.pdf").contains("<td>Region</td><td>West</td>"));
		assertTrue(text("outbox/1.eml").contains("To: admin@example.com"));
		assertTrue(text("outbox/2.eml").contains("To: guest@example.com"));
		assertTrue(text("ftp/ftp.example.com/pub/east/SalesByRegion_East.html").contains("<td>Region</td><td>East</td>"));
		assertTrue(text("ftp/ftp.example.com/pub/west/SalesByRegion_West.html").contains("<td>Region</td><td>West</td>"));
	}
}
