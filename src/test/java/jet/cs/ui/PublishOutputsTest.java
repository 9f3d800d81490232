/*
 * Drives the schedule sheet as a user would, for each output of a publish task and for the disk,
 * mail and print task types. It then checks the files the server rule wrote once the task ran.
 * Helpers open the sheet on its task tab, find components, and type and click on the event thread.
 * submitAndRun presses OK, answers a parameter dialog when the report has one, waits for the sheet
 * to close and returns the completed record. Validation cases press OK too early, check the
 * message, then supply the value. Two tests reopen a stored task and press OK unchanged to check
 * its keys survive.
 */
package jet.cs.ui;

import static org.junit.Assert.*;
import static testutil.Swing.*;

import java.awt.Container;
import java.io.File;
import java.util.Hashtable;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.gui.ScheduledDlg;
import jet.cs.CSUtil;
import jet.cs.ui.schedule.PdfPanel;
import jet.cs.ui.schedule.disk.DiskPdf;
import jet.cs.ui.schedule.disk.DiskResult;
import jet.cs.ui.schedule.ftp.FTPPdf;
import jet.cs.ui.schedule.mail.MailExcel;
import testutil.StandIn;

/**
 * Each output of a publish task and the task types that use the same panels, chosen in the
 * schedule sheet as a user does, run by the stand-in's runner at their (immediate) start time;
 * then what the stand-in wrote.
 */
public class PublishOutputsTest {
	/**
	 * Gives the sheet its URL, keeps submitted tasks and records the files a run writes; tests
	 * read those by relative path.
	 */
	@Rule
	public StandIn server = new StandIn();
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private static final String OK = JCliResource.getMessage("CS_MSG_106");
	/**
	 * Label of the New... buttons, built the same way the panels build it.
	 */
	private static final String NEW = JCliResource.getMessage("CS_MSG_18") + "...";
	/**
	 * Set on the event thread inside later() and read by the helpers once window() has seen the
	 * dialog.
	 */
	private ScheduledDlg dlg;

	/** The sheet for the report, on its task tab; with taskType, that type chosen. */
	private JRTaskPanel open(String report, String catalog, String taskType) {
		Hashtable params = new Hashtable();
		params.put("jrs.report", report);
		params.put("jrs.catalog", catalog);
		// later() queues the build without waiting for it; window() then waits until the dialog
		// appears.
		later(() -> {
			dlg = new ScheduledDlg(null, server.url(), params, "Schedule");
			dlg.show();
		});
		window(ScheduledDlg.class);
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "task"));
		JRTaskPanel task = find(dlg, JRTaskPanel.class);
		if (taskType != null)
			edt(() -> task.taskCombo.setSelectedItem(taskType));
		return task;
	}

	/** The publish task of the invoice report, on its output tab titled by the key. */
	private void openOutput(String titleKey) {
		JRTaskPanel task = open("/SampleReports/Invoice.cls", "/SampleReports/SampleReports.cat", null);
		tab(task, JCliResource.getMessage(titleKey));
	}

	/** Types into the first text field of c that can be typed into. */
	private static void type(Container c, String text) {
		// Hidden and disabled fields are skipped, so the text goes to the field the user could
		// reach first.
		edt(() -> find(c, JTextField.class, f -> f.isEnabled() && f.isShowing()).setText(text));
	}

	/**
	 * OK in the sheet (and in the parameter dialog of a report with parameters); the task starts
	 * at once and is active no time. Gives the completed record of its run.
	 */
	private Properties submitAndRun(boolean params) throws Exception {
		// A zero active time lets the run finish at once so the completed record can be fetched;
		// the property stays set in this JVM.
		System.setProperty("stubs.task.active", "0");
		click(dlg, OK);
		if (params)
			ok(window(ParamsDialog.class));
		waitFor("the sheet to close", () -> !dlg.isShowing());
		return server.completed(dlg.getSubmitedTaskID(), 1);
	}

	@Test
	public void diskGetsAPdfSignedWithTheDigitalId() throws Exception {
		File id = new File(temp.getRoot(), "id.p12");
		// keytool creates a PKCS12 store with an RSA key pair in the temporary folder; exit code 0
		// means the store was written.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore",
			id.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "me", "-keyalg", "RSA",
			"-dname", "CN=Report Signer").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		openOutput("CS_MSG_200");
		DiskPanel disk = find(dlg, DiskPanel.class);
		check(disk, 3);
		DiskPdf pdf = find(disk, DiskPdf.class);
		type(pdf, "invoice");
		PdfPanel options = find(pdf, PdfPanel.class);
		edt(options.chkSign::doClick);
		// bSignSet opens a dialog, so it is clicked through later() and the dialog is then
		// awaited.
		later(options.bSignSet::doClick);
		PdfSignDialog sign = window(PdfSignDialog.class);
		edt(() -> {
			sign.tfDigitalID.setText(id.getPath());
			sign.tfUserPassword.setText("wrong");
		});
		// An invalid password is refused with a message, and the dialog stays open for a second
		// try.
		click(sign, "OK");
		assertTrue(answerMessage().startsWith("The digital ID file or its password is not valid"));
		edt(() -> sign.tfUserPassword.setText("secret"));
		ok(sign);
		submitAndRun(true);

		String file = server.written("disk/invoice.pdf");
		// The written file carries the signer's subject from the generated key and the customer
		// answered in the parameter dialog.
		assertTrue(file.contains("Signed by: CN=Report Signer"));
		assertTrue(file.contains("<td>Customer</td><td>ACME Corp.</td>"));
	}

	@Test
	public void diskTaskRefusesAResultWithoutItsFolderThenWritesIt() throws Exception {
		open("/SampleReports/Invoice.cls", "/SampleReports/SampleReports.cat", "Publish to File System");
		DiskPanel disk = find(dlg, DiskPanel.class, p -> p.isShowing());
		check(disk, 0);
		DiskResult result = find(disk, DiskResult.class);
		type(result, "invoices");
		// Choosing the Folder option with its field empty makes OK answer with Msg4 and keeps the
		// sheet open.
		edt(() -> find(result, JRadioButton.class, b -> "Folder:".equals(b.getText())).doClick());
		click(dlg, OK);
		assertEquals(JCliResource.getMessage("ScheduleSheet.Msg4"), answerMessage());
		assertTrue(dlg.isShowing());
		// This Windows path is written as disk/reports/2024: the drive letter is dropped and
		// backslashes become folders.
		type(result, "C:\\reports\\2024");
		submitAndRun(true);

		assertTrue(server.written("disk/reports/2024/invoices.rst").contains("/SampleReports/Invoice.cls"));
	}

	/** New... in the mail list shown: a mail filled in by fill, sent as an Excel file of that name. */
	private void newMail(Consumer<CSNewMailDlg> fill, String file) {
		click(find(dlg, MailingPanel.class, p -> p.isShowing()), NEW);
		CSNewMailDlg mail = window(CSNewMailDlg.class);
		edt(() -> fill.accept(mail));
		click(mail, "Sending format");
		MailAttachDlg formats = window(MailAttachDlg.class);
		check(formats, 3);
		type(find(formats, MailExcel.class), file);
		ok(formats);
		ok(mail);
	}

	@Test
	public void mailTaskSendsTheChosenFormatsZipped() throws Exception {
		open("/SampleReports/Invoice.cls", "/SampleReports/SampleReports.cat", "Mail Task");
		newMail(mail -> {
			// The two recipients typed with a semicolon appear comma-separated in the To header.
			mail.toField.setText("jane@acme; guest");
			mail.subjectField.setText("Invoices");
			mail.commentsArea.setText("See the attachment.");
			mail.compressCheckBox.setSelected(true);
		}, "invoice");
		submitAndRun(true);

		String eml = server.written("outbox/1.eml");
		assertTrue(eml.contains("From: scheduler@localhost\r\nTo: jane@acme, guest\r\nSubject: Invoices\r\n"));
		assertTrue(eml.contains("See the attachment."));
		// With compression on, the attachment is a zip named after the report, not the Excel name
		// typed.
		assertTrue(eml.contains("filename=\"Invoice.zip\""));
	}

	@Test
	public void mailAddedAfterTheNonBurstingResultIsGivenUpIsSent() throws Exception {
		JRTaskPanel task = open("/SampleReports/SalesByRegion.cls", "/SampleReports/SampleReports.cat", null);
		ReportPanel report = find(dlg, ReportPanel.class);
		tab(dlg, JCliResource.getMessage("CS_MSG_1"));
		// Bursting is chosen and the non-bursting result is given up before the mail is added; the
		// mail must still be sent.
		edt(report.selectBurstRadio::doClick);
		edt(report.nonBurstResultCheck::doClick);
		edt(report.selectTabsRadio::doClick);
		tab(dlg, JCliResource.getDlgText("ScheduleSheet", "task"));
		tab(task, JCliResource.getMessage("CS_MSG_201"));
		newMail(mail -> mail.toField.setText("guest"), "sales");
		submitAndRun(true);

		assertTrue(server.written("outbox/1.eml").contains("To: guest\r\n"));
	}

	@Test
	public void mailGoesToEachReferredUserOfAPageSecuredReport() throws Exception {
		JRTaskPanel task = open("/Tutorial/Orders.cls", "/Tutorial/Tutorial.cat", null);
		tab(task, JCliResource.getMessage("CS_MSG_201"));
		MailingPanel mailing = find(dlg, MailingPanel.class);
		edt(() -> {
			// The filter picks the append box itself, and only while it is showing; ticking it
			// mails each referred user.
			find(mailing, JCheckBox.class, b -> b.isShowing() && b == mailing.appendCheckBox).doClick();
			mailing.subjectEditor.setText("Your orders");
		});
		click(mailing, "Sending format");
		MailAttachDlg formats = window(MailAttachDlg.class);
		check(formats, 2);
		ok(formats);
		submitAndRun(false);

		// One mail per referred user: the first carries the typed subject and the second that
		// user's own pages.
		assertTrue(server.written("outbox/1.eml").contains("To: admin\r\nSubject: Your orders\r\n"));
		assertTrue(server.written("outbox/2.eml").contains("<p>The pages of guest</p>"));
	}

	@Test
	public void printTaskPrintsOnTheChosenTray() throws Exception {
		open("/SampleReports/Invoice.cls", "/SampleReports/SampleReports.cat", "Print Task");
		PrintPanel print = find(dlg, PrintPanel.class, p -> p.isShowing());
		edt(() -> {
			print.toPrinterCheck.doClick();
			find(print, PrinterPanel.class).cbPrinter.setSelectedItem("Office Laser");
			// The box labelled by CLI_MSG_261 enables the tray choice. The tray combo is found by
			// its current Main tray item and the copies field by its value 1.
			find(print, JCheckBox.class, b -> JCliResource.getMessage("CLI_MSG_261").equals(b.getText())).doClick();
			find(print, JComboBox.class, c -> "Main tray".equals(c.getSelectedItem())).setSelectedItem("Manual feed");
			find(print, JTextField.class, f -> "1".equals(f.getText())).setText("2");
		});
		submitAndRun(true);

		String job = server.written("printer/1.job");
		assertTrue(job.contains("Printer: Office Laser\n"));
		assertTrue(job.contains("Tray: Manual feed\n"));
		assertTrue(job.contains("Copies: 2\n"));
	}

	@Test
	public void printTaskOfAServerBeforeJava14PrintsWithTheOlderMethod() throws Exception {
		// Only open() reads the changed version; the finally block restores it at once, and the
		// job is then written with no Paper line.
		String version = System.getProperty("java.version");
		System.setProperty("java.version", "1.3.1");
		try {
			open("/SampleReports/Invoice.cls", "/SampleReports/SampleReports.cat", "Print Task");
		} finally {
			System.setProperty("java.version", version);
		}
		PrintPanel print = find(dlg, PrintPanel.class, p -> p.isShowing());
		edt(() -> {
			print.toPrinterCheck.doClick();
			find(print, PrinterPanel.class).cbPrinter.setSelectedItem("Office Laser");
		});
		submitAndRun(true);

		String job = server.written("printer/1.job");
		assertTrue(job.contains("Printer: Office Laser\n"));
		assertFalse(job.contains("Paper:"));
	}

	@Test
	public void faxGoesToTheNumber() throws Exception {
		openOutput("CLI_MSG_240_TOFAX");
		FaxPanel fax = find(dlg, FaxPanel.class);
		edt(find(fax, JCheckBox.class)::doClick);
		click(dlg, OK);
		// Ticking fax without a number makes OK answer with FaxPanel.Msg1 before the number is
		// typed.
		assertEquals(JCliResource.getMessage("FaxPanel.Msg1"), answerMessage());
		type(fax, "+1 555 0100");
		submitAndRun(true);

		assertTrue(server.written("fax/1.fax").startsWith("To: +1 555 0100\n"));
	}

	@Test
	public void ftpDestinationIsValidatedAndGetsItsFiles() throws Exception {
		openOutput("CS_MSG_257");
		click(find(dlg, FTPPanel.class), NEW);
		CSNewFTPDlg ftp = window(CSNewFTPDlg.class);
		edt(() -> {
			ftp.hostField.setText("ftp.example.com");
			ftp.userField.setText("reports");
			ftp.passwordField.setText("secret");
			ftp.locationField.setText("/pub/invoices");
		});
		click(ftp, JCliResource.getMessage("CS_MSG_276"));
		// The button labelled by CS_MSG_276 answers CS_ERR_80 for these fields, and the dialog
		// stays usable for the formats.
		assertEquals(JCliResource.getMessage("CS_ERR_80"), answerMessage());
		click(ftp, JCliResource.getMessage("CS_MSG_166"));
		FTPFormatsDlg formats = window(FTPFormatsDlg.class);
		check(formats, 2);
		type(find(formats, FTPPdf.class), "invoice.pdf");
		ok(formats);
		ok(ftp);
		Properties record = submitAndRun(true);

		assertTrue(server.written("ftp/ftp.example.com/pub/invoices/invoice.pdf").startsWith("%PDF"));
		// The run record's jrs.results holds the same relative path the file was written to.
		assertEquals("ftp/ftp.example.com/pub/invoices/invoice.pdf", record.get("jrs.results"));
	}

	/** Submits a task of the keys and values, opens it for editing, presses OK; the task stored then. */
	private Properties editedWithOnlyOk(String[] keys) throws Exception {
		Properties stored = new Properties();
		for (int i = 0; i < keys.length; i += 2)
			stored.put(keys[i], keys[i + 1]);
		// The task goes straight to the server, and the sheet is then opened on a copy of the
		// table stored for it.
		String id = JRClient.submitTask(null, server.url(), stored);
		later(() -> {
			dlg = new ScheduledDlg(null, server.url(), new Hashtable(server.tasks().get(id)), "Invoice");
			dlg.show();
		});
		window(ScheduledDlg.class);
		click(dlg, OK);
		ok(window(ParamsDialog.class));
		waitFor("the sheet to close", () -> !dlg.isShowing());
		return server.tasks().get(id);
	}

	@Test
	public void editedTaskShowsItsOutputsAndKeepsThem() throws Exception {
		String[] keys = {"jrs.report", "/SampleReports/Invoice.cls", "jrs.catalog", "/SampleReports/SampleReports.cat",
			"jrs.task_class", "jet.server.schedule.jrtasks.PublishRptTask", "jrs.report_sheet$Invoice", "true",
			"jrs.launch_type", "1", "jrs.launch_time", String.valueOf(System.currentTimeMillis() + 3600000),
			"jrs.param$Customer", "Globex", "jrs.param_file", "true",
			"jrs.to_disk", "true", "jrs.to_pdf", "true", "jrs.to_disk_pdf_name", "invoice",
			"jrs.to_mail", "true", "jrs.jrmail0", "jrs.mailto=jane%40acme&jrs.to_mail_excel=true",
			"jrs.to_printer", "true", "jrs.printer", "Office Laser", "jrs.is_print_mediatray", "true",
			"jrs.print_mediatray", "Manual feed", "jrs.to_fax", "true", "jrs.fax_number", "555 0100",
			"jrs.to_FTP", "true", "jrs.ftp0", "jrs.ftpHost=ftp.example.com&jrs.ftpPdf=true&jrs.ftpPdfFn=invoice.pdf",
			"jrs.to_version", "true", "jrs.to_version_rsd", "true", "jrs.version_toc_pdf", "true", "jrs.archive_location", "2",
			"jrs.archive_public_destination", "/SampleReports/Invoice"};
		Properties task = editedWithOnlyOk(keys);
		// Starting at 16 skips the first eight pairs, which describe the report and its launch.
		// Mail and FTP values are compared as parsed queries, so extra keys written into them
		// pass.
		for (int i = 16; i < keys.length; i += 2)
			if (keys[i].startsWith("jrs.jrmail") || keys[i].startsWith("jrs.ftp"))
				assertTrue(keys[i], CSUtil.parseQuery(task.getProperty(keys[i])).entrySet()
					.containsAll(CSUtil.parseQuery(keys[i + 1]).entrySet()));
			else
				assertEquals(keys[i], keys[i + 1], task.get(keys[i]));
	}

	@Test
	public void editedTaskKeepsItsPdfCompressionEncryptionAndPassword() throws Exception {
		String[] keys = {"jrs.report", "/SampleReports/Invoice.cls", "jrs.catalog", "/SampleReports/SampleReports.cat",
			"jrs.task_class", "jet.server.schedule.jrtasks.PublishRptTask", "jrs.report_sheet$Invoice", "true",
			"jrs.launch_type", "1", "jrs.launch_time", String.valueOf(System.currentTimeMillis() + 3600000),
			"jrs.param$Customer", "Globex", "jrs.param_file", "true", "jrs.archive_location", "2",
			"jrs.archive_public_destination", "/SampleReports/Invoice",
			"jrs.to_disk", "true", "jrs.to_pdf", "true", "jrs.to_disk_pdf_name", "invoice", "jrs.compress_image_pdf", "35",
			"jrs.disk_pdf_encrypt", "true", "jrs.pdf_compatibitly", "true", "jrs.pdf_check_enableaccess", "false",
			"jrs.password_pdf", "secret", "jrs.to_version", "true", "jrs.to_version_pdf", "true",
			"jrs.version_compress_image_pdf", "35"};
		Properties task = editedWithOnlyOk(keys);
		// Starting at 20 skips the report, launch and archive pairs and compares each PDF output
		// key exactly.
		for (int i = 20; i < keys.length; i += 2)
			assertEquals(keys[i], keys[i + 1], task.get(keys[i]));
	}
}
