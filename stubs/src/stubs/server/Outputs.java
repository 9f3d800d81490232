/*
 * STAND-IN: the outputs of a task run of the stand-in report server (see ReportServer): instead
 * of disks, mail, printers, faxes and FTP sites it writes files into folders of its data.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jet.cs.CSUtil;
import jet.cs.JRMail;
import jet.cs.util.PrintConst;

/**
 * The outputs besides versions that the runner carries out (see Runner, its extension point):
 * each toX method reads the task of a run and, when the task asks for its output, carries it out
 * with the pages of the run's result and records each thing it made or failed to make with
 * Run.done. A bursting task carries out here only the outputs of its non-bursting result, whose
 * keys have the "jrs.nonbursting$" prefix. Every output goes into a folder of the server's data:
 * <ul>
 * <li>disk/ (jrs.to_disk): each checked format (jrs.to_rst, jrs.to_html, jrs.to_pdf, ...) as the
 * file jrs.to_disk_&lt;fmt&gt;_name (the format's extension added when it has none), in disk/
 * itself (path type 0, the default folder) or in the folder jrs.to_disk_&lt;fmt&gt;_path taken
 * under disk/ (path type 1). A result is zipped with jrs.zip_result; a PDF notes its encryption
 * and is signed only when its digital ID (a PKCS#12 key store) opens with the password.</li>
 * <li>outbox/ (jrs.to_mail): each mail (jrs.jrmail&lt;n&gt;, see JRMail) as &lt;n&gt;.eml with
 * its sender, recipients, subject, comments and the checked formats as attachments (zipped into
 * one with compress; the HTML-mail format is the body). With jrs.mail_to_referuser the one mail
 * goes to each user of the report's pageUsers (its page security), with his pages.</li>
 * <li>printer/ (jrs.to_printer): a print job &lt;n&gt;.job for one of the server's printers, with
 * the tray of that printer, paper, range, copies, job attributes and margins.</li>
 * <li>fax/ (jrs.to_fax): a fax job &lt;n&gt;.fax to jrs.fax_number.</li>
 * <li>ftp/&lt;host&gt;/&lt;location&gt; (jrs.to_FTP): each checked format of each FTP destination,
 * once the destination passes the check of jrs.ftp_param_validation.</li>
 * </ul>
 */
class Outputs {
	private static final String NB = "jrs.nonbursting$";
	/** The disk formats: id, file extension. */
	private static final String[][] DISK = {{"rst", "rst"}, {"rsd", "rsd"}, {"html", "html"}, {"pdf", "pdf"},
		{"excel", "xls"}, {"text", "txt"}, {"rtf", "rtf"}, {"xml", "xml"}, {"ps", "ps"}};
	/** The mail formats: id, file name key, file extension. */
	private static final String[][] MAIL = {{"rst", "rst", "rst"}, {"html", "html", "html"},
		{"excel", "excel", "xls"}, {"txt", "text", "txt"}, {"rtf", "rtf", "rtf"}, {"xml", "xml", "xml"}};
	/** The FTP formats: key part, file extension. */
	private static final String[][] FTP = {{"Rst", "rst"}, {"Html", "html"}, {"Pdf", "pdf"}, {"Exl", "xls"},
		{"Txt", "txt"}, {"Rtf", "rtf"}, {"Xml", "xml"}, {"Ps", "ps"}};

	private Runner runner;
	private File data;
	private Repository repository;
	private ReportInfo info;

	Outputs(Runner runner, File data, Repository repository, ReportInfo info) {
		this.runner = runner;
		this.data = data;
		this.repository = repository;
		this.info = info;
	}

	/**
	 * The key prefix of the outputs carried out here: "" for a task that does not burst,
	 * "jrs.nonbursting$" for a bursting one with a non-bursting result, else null.
	 */
	private static String prefix(Properties task) {
		if (!CSUtil.getBoolean(task.getProperty("jrs.is_bursting_task")))
			return "";
		return CSUtil.getBoolean(task.getProperty("jrs.has_nonbursting_result")) ? NB : null;
	}

	/** Whether the run's task asks for the output flag (e.g. jrs.to_disk). */
	private static boolean asks(Runner.Run run, String flag) {
		return prefix(run.task) != null && CSUtil.getBoolean(run.task.getProperty(prefix(run.task) + flag));
	}

	/** The pages of the run's result, its sheets one after the other. */
	private static String pages(Runner.Run run) {
		StringBuffer sb = new StringBuffer();
		Vector sheets = ReportInfo.list(run.result.getProperty("jrs.sheets"));
		for (int i = 0; i < sheets.size(); i++)
			sb.append(Results.html(run.result, (String) sheets.elementAt(i)));
		return sb.toString();
	}

	/** The disk output: a file of each checked format, recorded for each sheet of the result. */
	void toDisk(Runner.Run run) {
		if (!asks(run, "jrs.to_disk"))
			return;
		Properties task = run.task;
		String nb = prefix(task);
		String result = pages(run);
		Vector sheets = ReportInfo.list(run.result.getProperty("jrs.sheets"));
		for (int i = 0; i < DISK.length; i++) {
			String f = DISK[i][0];
			if (!CSUtil.getBoolean(task.getProperty(nb + "jrs.to_" + f)))
				continue;
			try {
				String name = fileName(task.getProperty(nb + "jrs.to_disk_" + f + "_name"), task, DISK[i][1]);
				File folder = runner.folder("disk");
				if (CSUtil.parseInt(task.getProperty(nb + "jrs.to_disk_" + f + "_path_type"), 0) == 1)
					folder = under(folder, task.getProperty(nb + "jrs.to_disk_" + f + "_path", ""));
				byte[] content;
				if (f.equals("pdf"))
					content = pdf(task, result, get(task, nb, "jrs.disk_pdf_encrypt"), get(task, nb, "jrs.pdf_compatibitly"),
						get(task, nb, "jrs.password_pdf"), get(task, nb, "jrs.disk_pdf_sign"), get(task, nb, "jrs.pdf_digital_path"),
						get(task, nb, "jrs.pdf_user_pasw"), reason(get(task, nb, "jrs.pdf_document_reson"), get(task, nb, "jrs.pdf_edit_yourself")),
						get(task, nb, "jrs.pdf_location"));
				else
					content = render(f, task, result);
				if (f.equals("rst") && CSUtil.getBoolean(get(task, nb, "jrs.zip_result"))) {
					content = zip(new String[] {name}, new byte[][] {content});
					name = name + ".zip";
				}
				String written = write(new File(folder, name), content);
				for (int s = 0; s < sheets.size(); s++)
					run.done("jrs.to_disk", "jrs.to_" + f, (String) sheets.elementAt(s), true, written);
			} catch (Exception e) {
				run.done("jrs.to_disk", "jrs.to_" + f, "", false, String.valueOf(e.getMessage()));
			}
		}
	}

	/** The mail output: each mail, or the one mail to each referred user, into outbox/. */
	void toMail(Runner.Run run) {
		if (!asks(run, "jrs.to_mail"))
			return;
		Properties task = run.task;
		String nb = prefix(task);
		String result = pages(run);
		Vector mails = JRMail.getMails(task, nb.length() > 0);
		try {
			if (mails.size() == 0)
				throw new Exception("The task has no mail");
			if (CSUtil.getBoolean(task.getProperty("jrs.mail_to_referuser"))) {
				Vector users = ReportInfo.list(Repository.read(repository.node(task.getProperty("jrs.report"))).getProperty("pageUsers"));
				if (users.size() == 0)
					throw new Exception("The report has no page security naming its users");
				for (int i = 0; i < users.size(); i++) {
					JRMail mail = (JRMail) mails.elementAt(0);
					mail.to = (String) users.elementAt(i);
					send(run, mail, nb, "<p>The pages of " + mail.to + "</p>\n" + result);
				}
			} else {
				for (int i = 0; i < mails.size(); i++)
					send(run, (JRMail) mails.elementAt(i), nb, result);
			}
		} catch (Exception e) {
			run.done("jrs.to_mail", "jrs.to_mail", "", false, String.valueOf(e.getMessage()));
		}
	}

	/** The printer output: a print job into printer/. */
	void toPrinter(Runner.Run run) {
		if (!asks(run, "jrs.to_printer"))
			return;
		String detail;
		boolean ok = true;
		try {
			detail = print(run.task, prefix(run.task), pages(run));
		} catch (Exception e) {
			ok = false;
			detail = String.valueOf(e.getMessage());
		}
		run.done("jrs.to_printer", "jrs.to_printer", "", ok, detail);
	}

	/** The fax output: a fax job into fax/. */
	void toFax(Runner.Run run) {
		if (!asks(run, "jrs.to_fax"))
			return;
		String number = get(run.task, prefix(run.task), "jrs.fax_number");
		String detail;
		boolean ok = false;
		try {
			if (number == null || !number.matches("[+]?[0-9 ()/-]*[0-9][0-9 ()/-]*"))
				throw new Exception("Not a fax number: " + number);
			String job = "To: " + number + "\nDocument: " + run.task.getProperty("jrs.report") + "\n\n" + pages(run);
			detail = write(next("fax", ".fax"), job.getBytes(StandardCharsets.UTF_8)) + " to " + number;
			ok = true;
		} catch (Exception e) {
			detail = String.valueOf(e.getMessage());
		}
		run.done("jrs.to_fax", "jrs.to_fax", "", ok, detail);
	}

	/** The FTP output: each destination, checked as jrs.ftp_param_validation does, gets its formats. */
	void toFTP(Runner.Run run) {
		if (!asks(run, "jrs.to_FTP"))
			return;
		String nb = prefix(run.task);
		String result = pages(run);
		Vector sites = CSUtil.getFTPs(run.task, nb.length() > 0);
		if (sites.size() == 0)
			run.done("jrs.to_ftp", "jrs.to_ftp", "", false, "The task has no FTP destination");
		for (int i = 0; i < sites.size(); i++) {
			Properties site = CSUtil.htToProp((Hashtable) sites.elementAt(i));
			try {
				run.done("jrs.to_ftp", "jrs.to_ftp", "", true, ftp(run.task, site, nb, result));
			} catch (Exception e) {
				run.done("jrs.to_ftp", "jrs.to_ftp", "", false, String.valueOf(e.getMessage()));
			}
		}
	}

	/** Writes the mail with its attachments into outbox/ as a MIME message, and records it. */
	private void send(Runner.Run run, JRMail mail, String nb, String result) throws Exception {
		Properties task = run.task;
		if (mail.to == null || mail.to.trim().length() == 0)
			throw new Exception("A mail has no recipient");
		Hashtable formats = nb.length() > 0 ? mail.nonburstSendingFormat : mail.sendingFormat;
		if (formats == null)
			formats = new Hashtable();
		Vector names = new Vector();
		Vector contents = new Vector();
		for (int i = 0; i < MAIL.length; i++) {
			if (!CSUtil.getBoolean((String) formats.get(nb + "jrs.to_mail_" + MAIL[i][0])))
				continue;
			String name = fileName((String) formats.get(nb + "jrs.mail_" + MAIL[i][1] + "_file"), task, MAIL[i][2]);
			byte[] content = render(MAIL[i][1], task, result);
			if (MAIL[i][0].equals("rst") && CSUtil.getBoolean((String) formats.get(nb + "jrs.mail_zip_result"))) {
				content = zip(new String[] {name}, new byte[][] {content});
				name = name + ".zip";
			}
			names.addElement(name);
			contents.addElement(content);
		}
		boolean htmlBody = CSUtil.getBoolean((String) formats.get(nb + "jrs.to_mail_htmlmail"));
		if (names.size() == 0 && !htmlBody)
			throw new Exception("A mail to " + mail.to + " has no format");
		if (mail.compress && names.size() > 0) {
			byte[] zipped = zip((String[]) names.toArray(new String[0]), (byte[][]) contents.toArray(new byte[0][]));
			names.clear();
			contents.clear();
			names.addElement(baseName(task) + ".zip");
			contents.addElement(zipped);
		}
		String boundary = "=_part_" + System.currentTimeMillis();
		StringBuffer sb = new StringBuffer();
		String from = mail.from != null ? mail.from : info.setting("mail.jrs.mailfrom");
		sb.append("From: ").append(from).append("\r\n");
		sb.append("To: ").append(String.join(", ", ReportInfo.list(mail.to.replace(';', ',')))).append("\r\n");
		sb.append("Subject: ").append(mail.subject != null ? mail.subject : baseName(task)).append("\r\n");
		sb.append("Date: ").append(new Date()).append("\r\n");
		sb.append("MIME-Version: 1.0\r\n");
		sb.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
		sb.append("--").append(boundary).append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
		sb.append(mail.comments != null ? mail.comments : "").append("\r\n");
		if (htmlBody)
			sb.append("--").append(boundary).append("\r\nContent-Type: text/html; charset=UTF-8\r\n\r\n").append(result).append("\r\n");
		for (int i = 0; i < names.size(); i++) {
			sb.append("--").append(boundary).append("\r\nContent-Type: application/octet-stream; name=\"").append(names.elementAt(i))
				.append("\"\r\nContent-Disposition: attachment; filename=\"").append(names.elementAt(i))
				.append("\"\r\nContent-Transfer-Encoding: base64\r\n\r\n")
				.append(Base64.getMimeEncoder().encodeToString((byte[]) contents.elementAt(i))).append("\r\n");
		}
		sb.append("--").append(boundary).append("--\r\n");
		String written = write(next("outbox", ".eml"), sb.toString().getBytes(StandardCharsets.UTF_8));
		run.done("jrs.to_mail", "jrs.to_mail", "", true, written + " to " + mail.to);
	}

	/** Writes a print job for one of the server's printers into printer/; gives what it wrote. */
	private String print(Properties task, String nb, String result) throws Exception {
		String printer = get(task, nb, "jrs.printer");
		if (printer == null || !ReportInfo.list(info.setting("printers")).contains(printer))
			throw new Exception("No such printer: " + printer);
		StringBuffer job = new StringBuffer();
		job.append("Printer: ").append(printer).append('\n');
		job.append("Document: ").append(task.getProperty("jrs.report")).append('\n');
		if (CSUtil.parseInt(get(task, nb, "jrs.print_usejdk"), PrintConst.PRINT_JDK1_4_METHOD) == PrintConst.PRINT_JDK1_4_METHOD) {
			job.append("Paper: ").append(get(task, nb, "jrs.print_size")).append('\n');
			if (CSUtil.getBoolean(get(task, nb, "jrs.print_range"), true))
				job.append("Pages: all\n");
			else
				job.append("Pages: ").append(number(get(task, nb, "jrs.forward_range"), "first page")).append('-')
					.append(number(get(task, nb, "jrs.after_range"), "last page")).append('\n');
			job.append("Copies: ").append(number(get(task, nb, "jrs.print_copies"), "copies")).append('\n');
			if (CSUtil.getBoolean(get(task, nb, "jrs.is_print_mediatray"))) {
				String tray = get(task, nb, "jrs.print_mediatray");
				if (!ReportInfo.list(info.setting("printer." + printer + ".trays")).contains(tray))
					throw new Exception("The printer " + printer + " has no tray " + tray);
				job.append("Tray: ").append(tray).append('\n');
			}
			if (CSUtil.getBoolean(get(task, nb, "jrs.print_is_job_attributes")))
				job.append("Priority: ").append(CSUtil.parseInt(get(task, nb, "jrs.print_priority"), 0) + 1)
					.append("\nJob name: ").append(get(task, nb, "jrs.print_job_name"))
					.append("\nUser name: ").append(get(task, nb, "jrs.print_user_name")).append('\n');
			String[] attributes = {"orientation", "chromaticity", "quality", "sides", "sheetcollate"};
			for (int i = 0; i < attributes.length; i++)
				if (CSUtil.getBoolean(get(task, nb, "jrs.is_print_" + attributes[i])) && get(task, nb, "jrs.print_" + attributes[i]) != null)
					job.append(attributes[i]).append(": ").append(get(task, nb, "jrs.print_" + attributes[i])).append('\n');
			if (CSUtil.getBoolean(get(task, nb, "jrs.print_is_to_file")))
				job.append("To file: ").append(get(task, nb, "jrs.print_to_file")).append('\n');
		}
		if (CSUtil.getBoolean(get(task, nb, "jrs.has_margins")))
			job.append("Margins: ").append(get(task, nb, "jrs.margins_left")).append(' ').append(get(task, nb, "jrs.margins_right"))
				.append(' ').append(get(task, nb, "jrs.margins_top")).append(' ').append(get(task, nb, "jrs.margins_bottom"))
				.append("jrs.margins_unit_inch".equals(get(task, nb, "jrs.margins_unit")) ? " inch" : " mm").append('\n');
		job.append('\n').append(result);
		return write(next("printer", ".job"), job.toString().getBytes(StandardCharsets.UTF_8)) + " on " + printer;
	}

	/** Checks an FTP destination as jrs.ftp_param_validation does and puts its formats there. */
	private String ftp(Properties task, Properties site, String nb, String result) throws Exception {
		Vector files = new Vector();
		String code = info.ftpValidation(new ReportServer.Request(null, site));
		if (!code.equals("200"))
			throw new Exception(jet.JCliResource.getMessage(code.equals("100") ? "CS_ERR_79"
				: code.equals("300") ? "CS_ERR_81" : "CS_ERR_82") + " (" + site.getProperty("jrs.ftpHost") + ")");
		File folder = under(new File(runner.folder("ftp"), site.getProperty("jrs.ftpHost").trim()), site.getProperty("jrs.ftpLoc", "/"));
		boolean any = false;
		for (int j = 0; j < FTP.length; j++) {
			String k = nb + "jrs.ftp" + FTP[j][0];
			if (!CSUtil.getBoolean(site.getProperty(k)))
				continue;
			any = true;
			String name = fileName(site.getProperty(k + "Fn"), task, FTP[j][1]);
			byte[] content;
			if (FTP[j][0].equals("Pdf"))
				content = pdf(task, result, site.getProperty(k + "Enc"), site.getProperty(k + "Compat"), site.getProperty(k + "Pwd"),
					site.getProperty(k + "Sign"), site.getProperty(k + "DigID"), site.getProperty(k + "UsrPwd"),
					reason(site.getProperty(k + "Reason"), site.getProperty(k + "EditReason")), site.getProperty(k + "Loc"));
			else
				content = render(FTP[j][1], task, result);
			if (FTP[j][0].equals("Rst") && CSUtil.getBoolean(site.getProperty(nb + "jrs.ftpZipRst"))) {
				content = zip(new String[] {name}, new byte[][] {content});
				name = name + ".zip";
			}
			files.addElement(write(new File(folder, name), content));
		}
		if (!any)
			throw new Exception("The FTP destination " + site.getProperty("jrs.ftpHost") + " has no format");
		return String.join(", ", files);
	}

	/**
	 * The stand-in PDF: the result with notes of its encryption and signature. The digital ID
	 * must open with its password and hold a private key, as the sheet's check asks.
	 */
	private byte[] pdf(Properties task, String result, String encrypt, String bits128, String password, String sign,
			String idPath, String idPassword, String reason, String location) throws Exception {
		StringBuffer sb = new StringBuffer("%PDF (stand-in) of " + task.getProperty("jrs.report") + "\n");
		if (CSUtil.getBoolean(encrypt))
			sb.append("Encrypted: ").append(CSUtil.getBoolean(bits128) ? "128" : "40").append("-bit RC4")
				.append(password != null && password.length() > 0 ? ", open password set" : "").append('\n');
		if (CSUtil.getBoolean(sign)) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			char[] pw = idPassword == null ? new char[0] : idPassword.toCharArray();
			try (InputStream in = new FileInputStream(String.valueOf(idPath))) {
				ks.load(in, pw);
			} catch (Exception e) {
				throw new Exception("The digital ID " + idPath + " cannot be opened: " + e.getMessage());
			}
			String signer = null;
			for (Enumeration e = ks.aliases(); e.hasMoreElements() && signer == null;) {
				String alias = (String) e.nextElement();
				if (ks.isKeyEntry(alias) && ks.getCertificate(alias) instanceof X509Certificate)
					signer = ((X509Certificate) ks.getCertificate(alias)).getSubjectX500Principal().getName();
			}
			if (signer == null)
				throw new Exception("The digital ID " + idPath + " holds no private key");
			sb.append("Signed by: ").append(signer).append("\nReason: ").append(reason).append("\nLocation: ").append(location).append('\n');
		}
		return sb.append('\n').append(result).toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The result in the format: text as the page's text, the others as the page under a note. */
	private static byte[] render(String format, Properties task, String result) {
		String s = format.equals("text") || format.equals("txt")
			? result.replaceAll("<[^>]*>", "").replaceAll("\n\\s*\n+", "\n").trim() + "\n"
			: format.equals("html") ? result : "Stand-in " + format + " of " + task.getProperty("jrs.report") + "\n\n" + result;
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static String get(Properties task, String nb, String key) {
		return task.getProperty(nb + key);
	}

	private static String reason(String listed, String typed) {
		return listed != null ? listed : typed;
	}

	private static String number(String s, String what) throws Exception {
		if (CSUtil.parseInt(s == null ? null : s.trim(), -1) <= 0)
			throw new Exception("Not a number of " + what + ": " + s);
		return s.trim();
	}

	/** The report's file name without its extension, e.g. Invoice. */
	static String baseName(Properties task) {
		String r = task.getProperty("jrs.report", "result");
		r = r.substring(r.lastIndexOf('/') + 1);
		return r.lastIndexOf('.') > 0 ? r.substring(0, r.lastIndexOf('.')) : r;
	}

	/** The file name given (the report's name when blank), with the extension when it has none. */
	private static String fileName(String name, Properties task, String ext) throws Exception {
		name = name == null || name.trim().length() == 0 ? baseName(task) : name.trim();
		if (!CSUtil.isValidNodeName(name))
			throw new Exception("Not a file name: " + name);
		return name.indexOf('.') < 0 ? name + "." + ext : name;
	}

	/** The folder path taken under base: "C:\a\b" and "/a/b" both give base/a/b; ".." is refused. */
	private static File under(File base, String path) throws Exception {
		String p = path.replace('\\', '/');
		if (p.length() > 1 && p.charAt(1) == ':')
			p = p.substring(2);
		p = Repository.normalize(p);
		if ((p + "/").contains("/../"))
			throw new Exception("Not a folder: " + path);
		return p.equals("/") ? base : new File(base, p.substring(1));
	}

	/** The next free &lt;n&gt;&lt;ext&gt; in the data folder. */
	private File next(String folderName, String ext) {
		File folder = runner.folder(folderName);
		int n = 1;
		while (new File(folder, n + ext).exists())
			n++;
		return new File(folder, n + ext);
	}

	/** Writes the file; gives its path in the data, e.g. disk/Invoice.pdf. */
	private String write(File f, byte[] content) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content);
		return data.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
	}

	private static byte[] zip(String[] names, byte[][] contents) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (int i = 0; i < names.length; i++) {
				zip.putNextEntry(new ZipEntry(names[i]));
				zip.write(contents[i]);
				zip.closeEntry();
			}
		}
		return out.toByteArray();
	}
}
