/*
 * STAND-IN: the bursting tasks of the stand-in report server (see ReportServer): a run of a
 * bursting report once for each group of its recipients, each group's part delivered as the
 * recipients' schemas say.
 */
package stubs.server;

import java.net.URI;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.cs.JRMail;

/**
 * A bursting task (jrs.is_bursting_task=true) runs its bursting sheet (jrs.report_sheet$&lt;s&gt;)
 * for the recipients of the schemas it names (jrs.bursting_schema$&lt;c&gt;=true). The report
 * file says who they are and what each gets (see ReportInfo): sheet.&lt;s&gt;.schema.&lt;c&gt;
 * .recipients, .outputs (version, disk, email, ftp) and .params (the recipient parameters), and
 * for each recipient r: .recipient.&lt;r&gt;.&lt;param&gt; its value of each recipient parameter,
 * .recipient.&lt;r&gt;.mail its mail address and .recipient.&lt;r&gt;.ftp its FTP destination
 * (ftp://user:password@host:port/folder).
 * <p>
 * The recipients with the same values form a group ("Region=East"), and the report runs once for
 * each group: its result holds the group's values as parameter values (jrs.param$&lt;param&gt;)
 * and names its recipients (jrs.recipients). With burstRptParam=true only the groups whose
 * values agree with the task's (jrs.recipient_param$&lt;param&gt;) run. Each group's result goes
 * through the runner's outputs (Runner.outputs) as a task of its own that asks for what the
 * task's bursting tabs ask for (the plain keys jrs.to_version, jrs.to_disk, jrs.to_mail,
 * jrs.to_FTP and theirs) and that its recipients get: one version; on disk one file of each
 * format named after the report and the group's values (e.g. SalesByRegion_East_Boston.pdf), in
 * the format's target folder (jrs.&lt;format&gt;$&lt;sheet&gt;, e.g. jrs.pdf$ByRegion) when it has
 * one; the task's mail to each recipient; the FTP formats to each recipient's destination. The
 * runner's outputs then carry out the task's non-bursting result (jrs.has_nonbursting_result, the
 * keys with the jrs.nonbursting$ prefix), whose versions are asked for here under the plain keys.
 */
class Bursting {
	private static final String NB = "jrs.nonbursting$";
	/** What a schema's recipients may get, and the task keys of that output. */
	private static final String[][] OUTPUTS = {{"version", "jrs.to_version"}, {"disk", "jrs.to_disk"},
		{"email", "jrs.to_mail"}, {"ftp", "jrs.to_FTP"}};
	/** The disk formats of the bursting disk tab (jrs.to_&lt;format&gt;, target jrs.&lt;format&gt;$&lt;sheet&gt;). */
	private static final String[] DISK = {"html", "pdf", "excel", "text", "rtf", "xml", "ps"};
	/** The FTP formats of the bursting FTP tab (jrs.ftp&lt;format&gt;, file name jrs.ftp&lt;format&gt;Fn). */
	private static final String[] FTP = {"Html", "Pdf", "Exl", "Txt", "Rtf", "Xml", "Ps"};

	private Runner runner;
	private Results results;
	private Repository repository;

	Bursting(Runner runner, Results results, Repository repository) {
		this.runner = runner;
		this.results = results;
		this.repository = repository;
	}

	/**
	 * For a bursting task: the run of each recipient group with its outputs, then the task of the
	 * run becomes that of its non-bursting result. Other tasks are left as they are.
	 */
	void run(Runner.Run run) throws ReportServer.Failure {
		Properties task = run.task;
		if (!CSUtil.getBoolean(task.getProperty("jrs.is_bursting_task")))
			return;
		String path = task.getProperty("jrs.report", "");
		Properties report = Repository.read(repository.node(path));
		String sheet = null;
		for (Enumeration e = task.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("jrs.report_sheet$") && CSUtil.getBoolean(task.getProperty(key)))
				sheet = key.substring("jrs.report_sheet$".length());
		}
		if (sheet == null || !CSUtil.getBoolean(report.getProperty("sheet." + sheet + ".bursting")))
			throw new ReportServer.Failure(400, "The task names no bursting sheet of " + path);
		// group (e.g. "Region=East") -> {output -> recipients}; its values, recipients' names, label
		Hashtable groups = new Hashtable();
		Hashtable groupValues = new Hashtable();
		Hashtable members = new Hashtable();
		Hashtable labels = new Hashtable();
		Vector order = new Vector();
		Vector schemas = ReportInfo.list(report.getProperty("sheet." + sheet + ".schemas"));
		for (int c = 0; c < schemas.size(); c++) {
			String schema = "sheet." + sheet + ".schema." + schemas.elementAt(c);
			if (!CSUtil.getBoolean(task.getProperty("jrs.bursting_schema$" + schemas.elementAt(c))))
				continue;
			Vector params = ReportInfo.list(report.getProperty(schema + ".params"));
			Vector outputs = ReportInfo.list(report.getProperty(schema + ".outputs"));
			Vector recipients = ReportInfo.list(report.getProperty(schema + ".recipients"));
			for (int i = 0; i < recipients.size(); i++) {
				String recipient = schema + ".recipient." + recipients.elementAt(i);
				Properties values = new Properties();
				Vector pairs = new Vector();
				String label = Outputs.baseName(task);
				for (int j = 0; j < params.size(); j++) {
					values.put(params.elementAt(j), report.getProperty(recipient + "." + params.elementAt(j), ""));
					pairs.addElement(params.elementAt(j) + "=" + values.get(params.elementAt(j)));
					label += "_" + values.get(params.elementAt(j));
				}
				if (CSUtil.getBoolean(task.getProperty("burstRptParam")) && !chosen(task, values))
					continue;
				String group = String.join(",", pairs);
				if (!groups.containsKey(group)) {
					groups.put(group, new Hashtable());
					groupValues.put(group, values);
					members.put(group, new Vector());
					labels.put(group, label);
					order.addElement(group);
				}
				((Vector) members.get(group)).addElement(recipients.elementAt(i));
				Hashtable byOutput = (Hashtable) groups.get(group);
				for (int k = 0; k < outputs.size(); k++) {
					if (!byOutput.containsKey(outputs.elementAt(k)))
						byOutput.put(outputs.elementAt(k), new Vector());
					((Vector) byOutput.get(outputs.elementAt(k))).addElement(recipient);
				}
			}
		}
		if (order.size() == 0)
			throw new ReportServer.Failure(400, "The task's schemas of " + path + " have no recipients for its values");
		Properties whole = run.result;
		Vector ran = new Vector();
		for (int g = 0; g < order.size(); g++) {
			String group = (String) order.elementAt(g);
			Hashtable byOutput = (Hashtable) groups.get(group);
			Properties values = (Properties) groupValues.get(group);
			String all = String.join(",", (Vector) members.get(group));
			run.task = groupTask(task, report, sheet, (String) labels.get(group), byOutput);
			run.result = results.run(path, task.getProperty("jrs.uid"), task);
			for (Enumeration e = values.propertyNames(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				run.result.put("jrs.param$" + name, values.getProperty(name));
			}
			run.result.put("jrs.recipients", all);
			runner.outputs(run);
			ran.addElement(group + ": " + all);
		}
		run.record.put("jrs.bursting_groups", String.join("; ", ran));
		run.result = whole;
		run.task = nonBursting(task);
	}

	/** Whether the recipient's values are the task's recipient parameter values. */
	private static boolean chosen(Properties task, Properties values) {
		for (Enumeration e = values.propertyNames(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			String wanted = task.getProperty("jrs.recipient_param$" + name);
			if (wanted != null && !wanted.equals(values.getProperty(name)))
				return false;
		}
		return true;
	}

	/** The recipient's name, of its key sheet.&lt;s&gt;.schema.&lt;c&gt;.recipient.&lt;r&gt;. */
	private static String name(String recipient) {
		return recipient.substring(recipient.indexOf(".recipient.") + ".recipient.".length());
	}

	/**
	 * The task that carries out a group's outputs: the task without its outputs and bursting,
	 * then each bursting output that the task asks for and that recipients of the group get.
	 */
	private Properties groupTask(Properties task, Properties report, String sheet, String label, Hashtable byOutput)
			throws ReportServer.Failure {
		Properties t = new Properties();
		for (Enumeration e = task.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (!key.startsWith(NB) && !key.startsWith("jrs.jrmail") && !key.matches("jrs\\.ftp\\d+")
					&& !key.matches("jrs\\.to_(version|disk|mail|printer|fax|FTP)"))
				t.put(key, task.getProperty(key));
		}
		t.remove("jrs.is_bursting_task");
		for (int i = 0; i < OUTPUTS.length; i++)
			if (byOutput.containsKey(OUTPUTS[i][0]) && CSUtil.getBoolean(task.getProperty(OUTPUTS[i][1])))
				t.put(OUTPUTS[i][1], "true");
		if (CSUtil.getBoolean(t.getProperty("jrs.to_disk")))
			for (int i = 0; i < DISK.length; i++) {
				String target = task.getProperty("jrs." + DISK[i] + "$" + sheet, "").trim();
				t.put("jrs.to_disk_" + DISK[i] + "_name", label);
				t.put("jrs.to_disk_" + DISK[i] + "_path_type", target.length() > 0 ? "1" : "0");
				t.put("jrs.to_disk_" + DISK[i] + "_path", target);
			}
		if (CSUtil.getBoolean(t.getProperty("jrs.to_mail"))) {
			Vector mails = new Vector();
			Vector recipients = (Vector) byOutput.get("email");
			for (int i = 0; i < recipients.size(); i++) {
				JRMail mail = (JRMail) first(JRMail.getMails(task), "mail");
				mail.to = report.getProperty(recipients.elementAt(i) + ".mail");
				if (mail.to == null)
					throw new ReportServer.Failure(400, "The recipient " + name((String) recipients.elementAt(i)) + " has no mail address");
				mails.addElement(mail);
			}
			JRMail.toProperties(mails, t, false);
		}
		if (CSUtil.getBoolean(t.getProperty("jrs.to_FTP"))) {
			Vector sites = new Vector();
			Vector recipients = (Vector) byOutput.get("ftp");
			for (int i = 0; i < recipients.size(); i++) {
				Hashtable site = (Hashtable) first(CSUtil.getFTPs(task), "FTP output");
				String destination = report.getProperty(recipients.elementAt(i) + ".ftp");
				if (destination == null)
					throw new ReportServer.Failure(400, "The recipient " + name((String) recipients.elementAt(i)) + " has no FTP destination");
				URI uri = URI.create(destination);
				String[] login = String.valueOf(uri.getUserInfo()).split(":", 2);
				site.put("jrs.ftpHost", uri.getHost());
				site.put("jrs.ftpPort", String.valueOf(uri.getPort() < 0 ? 21 : uri.getPort()));
				site.put("jrs.ftpUn", login[0]);
				site.put("jrs.ftpPsd", login.length > 1 ? login[1] : "");
				site.put("jrs.ftpLoc", uri.getPath().length() == 0 ? "/" : uri.getPath());
				for (int j = 0; j < FTP.length; j++) {
					Object name = site.get("jrs.ftp" + FTP[j] + "Fn");
					if (name == null || name.toString().trim().length() == 0)
						site.put("jrs.ftp" + FTP[j] + "Fn", label);
				}
				sites.addElement(site);
			}
			CSUtil.toProperties(sites, t);
		}
		return t;
	}

	/** The first element of the task's list of what, which the task must have. */
	private static Object first(Vector v, String what) throws ReportServer.Failure {
		if (v.size() == 0)
			throw new ReportServer.Failure(400, "The bursting task has no " + what);
		return v.elementAt(0);
	}

	/**
	 * The task of the non-bursting result: the task whose versions are those of its non-bursting
	 * result (none without one); its other outputs keep the prefix.
	 */
	private static Properties nonBursting(Properties task) {
		Properties t = (Properties) task.clone();
		for (Enumeration e = task.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("jrs.to_version"))
				t.remove(key);
		}
		if (CSUtil.getBoolean(task.getProperty("jrs.has_nonbursting_result")))
			for (Enumeration e = task.propertyNames(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				if (key.startsWith(NB + "jrs.to_version"))
					t.put(key.substring(NB.length()), task.getProperty(key));
			}
		return t;
	}
}
