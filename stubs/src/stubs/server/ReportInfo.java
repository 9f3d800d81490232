/*
 * STAND-IN: what the stand-in report server (see ReportServer) tells the schedule sheet about a
 * report and about itself, read from the report files and from its server.properties.
 */
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The report keys read here (besides description, catalog and schedulable, see Repository):
 * <ul>
 * <li>sheets: the sheet names; sheet.&lt;s&gt;.bursting, .display (the name when missing), .desc;
 * for a bursting sheet .schemas, and per schema sheet.&lt;s&gt;.schema.&lt;c&gt;.recipients,
 * .outputs (what its recipients get: version, disk, email, ftp) and .params (the recipient
 * parameters)</li>
 * <li>parameters: the parameter names; param.&lt;p&gt;.&lt;key&gt; gives the key of the
 * parameter's description (type, prompt, default, format, values, shows, column, depends; see
 * jet.cs.Param), values and shows comma separated; a recipient parameter's list may depend on
 * another's value (see fitValues)</li>
 * <li>languages, styleGroups, booleans (the boolean fields): comma separated</li>
 * <li>dhtml, pageSecurity: true or false; maxVersions: the result version limit a task may
 * change (0: none)</li>
 * <li>versions: the version numbers of the report (or catalog) file, each created at
 * version.&lt;n&gt; (yyyy-MM-dd HH:mm); without it, version 1 made when the file was</li>
 * </ul>
 */
class ReportInfo {
	private Repository repository;
	private Properties settings = new Properties();

	ReportInfo(Repository repository, File settingsFile) throws IOException {
		this.repository = repository;
		InputStream in = new FileInputStream(settingsFile);
		settings.load(in);
		in.close();
	}

	/** The comma separated items of s. */
	static Vector list(String s) {
		Vector v = new Vector();
		for (String item : String.valueOf(s == null ? "" : s).split(","))
			if (item.trim().length() > 0)
				v.addElement(item.trim());
		return v;
	}

	/** Items one a line. */
	static String lines(Vector v) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.size(); i++)
			sb.append(v.elementAt(i)).append('\n');
		return sb.toString();
	}

	/** The keys of the report or catalog file at path. */
	private Properties file(String path) throws ReportServer.Failure {
		File f = repository.node(path);
		if (f.isDirectory())
			throw new ReportServer.Failure(400, Repository.normalize(path) + " is not a report or catalog");
		return Repository.read(f);
	}

	private Properties report(ReportServer.Request r) throws ReportServer.Failure {
		return file(r.get("jrs.report"));
	}

	String isNoBurstRpt(ReportServer.Request r) throws ReportServer.Failure {
		if (r.keys.getProperty("jrs.report") == null)
			return "true";
		Properties rpt = report(r);
		Vector sheets = list(rpt.getProperty("sheets"));
		for (int i = 0; i < sheets.size(); i++)
			if (Boolean.valueOf(rpt.getProperty("sheet." + sheets.elementAt(i) + ".bursting")).booleanValue())
				return "false";
		return "true";
	}

	/** One record a sheet: its name, display name, description, bursting and schemas. */
	String sheets(ReportServer.Request r) throws ReportServer.Failure {
		Properties rpt = report(r);
		Vector sheets = list(rpt.getProperty("sheets"));
		Vector records = new Vector();
		for (int i = 0; i < sheets.size(); i++) {
			String s = "sheet." + sheets.elementAt(i);
			Properties p = new Properties();
			p.put("jrs.sheet_name", sheets.elementAt(i));
			p.put("jrs.sheet_display", rpt.getProperty(s + ".display", (String) sheets.elementAt(i)));
			p.put("jrs.sheet_desc", rpt.getProperty(s + ".desc", ""));
			p.put("jrs.is_bursting", rpt.getProperty(s + ".bursting", "false"));
			Vector schemas = list(rpt.getProperty(s + ".schemas"));
			for (int j = 0; j < schemas.size(); j++)
				p.put("jrs.schema$" + schemas.elementAt(j), rpt.getProperty(s + ".schema." + schemas.elementAt(j) + ".outputs", ""));
			records.addElement(p);
		}
		return ReportServer.records(records);
	}

	/**
	 * The descriptions of the recipient parameters of the requested sheets (jrs.report_sheet$)
	 * and schemas (jrs.bursting_schema$) of the report (a jrs.get_param_desc request with
	 * jrs.recipient_params=true).
	 */
	String recipientParamDesc(ReportServer.Request r) throws ReportServer.Failure {
		Properties rpt = report(r);
		Vector names = new Vector();
		for (Enumeration e = r.keys.propertyNames(); e.hasMoreElements();) {
			String sheet = (String) e.nextElement();
			if (!sheet.startsWith("jrs.report_sheet$"))
				continue;
			sheet = sheet.substring("jrs.report_sheet$".length());
			Vector schemas = list(rpt.getProperty("sheet." + sheet + ".schemas"));
			for (int i = 0; i < schemas.size(); i++) {
				if (!"true".equals(r.keys.getProperty("jrs.bursting_schema$" + schemas.elementAt(i))))
					continue;
				Vector params = list(rpt.getProperty("sheet." + sheet + ".schema." + schemas.elementAt(i) + ".params"));
				for (int j = 0; j < params.size(); j++)
					if (!names.contains(params.elementAt(j)))
						names.addElement(params.elementAt(j));
			}
		}
		Vector records = new Vector();
		for (int i = 0; i < names.size(); i++) {
			String prefix = "param." + names.elementAt(i) + ".";
			Properties p = new Properties();
			p.put("name", names.elementAt(i));
			for (Enumeration e = rpt.propertyNames(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				if (!key.startsWith(prefix))
					continue;
				String k = key.substring(prefix.length());
				String v = rpt.getProperty(key);
				if (!k.startsWith("values."))
					p.put(k, k.equals("values") || k.equals("shows") ? lines(list(v)).trim() : v);
			}
			fitValues(rpt, r, prefix, p);
			records.addElement(p);
		}
		return ReportServer.records(records);
	}

	/**
	 * The list of a parameter that depends on another one (param.&lt;p&gt;.depends) fits that one's
	 * value (jrs.param$&lt;name&gt; of the request, else its default) when the report gives the
	 * list for it, param.&lt;p&gt;.values.&lt;value&gt;; a default that is not in it gives way to
	 * the first value.
	 */
	private static void fitValues(Properties rpt, ReportServer.Request r, String prefix, Properties p) {
		Vector depends = list(rpt.getProperty(prefix + "depends"));
		if (depends.size() == 0)
			return;
		String other = "param." + depends.elementAt(0) + ".default";
		String value = r.keys.getProperty("jrs.param$" + depends.elementAt(0), rpt.getProperty(other, ""));
		Vector values = list(rpt.getProperty(prefix + "values." + value));
		if (values.size() == 0)
			return;
		p.put("values", lines(values).trim());
		if (!values.contains(p.getProperty("default")))
			p.put("default", values.elementAt(0));
	}

	String booleanNames(ReportServer.Request r) throws ReportServer.Failure {
		return lines(list(report(r).getProperty("booleans")));
	}

	String languages(ReportServer.Request r) throws ReportServer.Failure {
		return lines(list(report(r).getProperty("languages")));
	}

	String styleGroups(ReportServer.Request r) throws ReportServer.Failure {
		return lines(list(report(r).getProperty("styleGroups")));
	}

	String hasPageSecurity(ReportServer.Request r) throws ReportServer.Failure {
		return String.valueOf(Boolean.valueOf(report(r).getProperty("pageSecurity")));
	}

	/** Whether the report can be published as DHTML; false while no report is chosen. */
	String canExportDhtml(ReportServer.Request r) throws ReportServer.Failure {
		if (r.keys.getProperty("jrs.report") == null)
			return "false";
		return String.valueOf(Boolean.valueOf(report(r).getProperty("dhtml")));
	}

	/** -n when the report's archive policy keeps n versions, else its maxVersions. */
	String maxVersionLimit(ReportServer.Request r) throws ReportServer.Failure {
		Properties node = repository.getNodeProperties(r.get("jrs.report"));
		int policy = Integer.parseInt(node.getProperty("jrs.maxversion", "0").trim());
		if (Boolean.valueOf(node.getProperty("jrs.enable_archive_policy")).booleanValue() && policy > 0)
			return String.valueOf(-policy);
		return report(r).getProperty("maxVersions", "0").trim();
	}

	/** One record a version of the report or catalog at jrs.path: jrs.version, jrs.created (ms). */
	String versions(ReportServer.Request r) throws ReportServer.Failure {
		String path = r.get("jrs.path");
		Properties p = file(path);
		Vector numbers = list(p.getProperty("versions"));
		Vector records = new Vector();
		if (numbers.size() == 0) {
			Properties v = new Properties();
			v.put("jrs.version", "1");
			v.put("jrs.created", String.valueOf(repository.node(path).lastModified()));
			records.addElement(v);
		}
		for (int i = 0; i < numbers.size(); i++) {
			Properties v = new Properties();
			v.put("jrs.version", numbers.elementAt(i));
			try {
				v.put("jrs.created", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.parse(p.getProperty("version." + numbers.elementAt(i), "")).getTime()));
			} catch (ParseException e) {
				throw new ReportServer.Failure(500, "Bad time of version " + numbers.elementAt(i) + " of " + path);
			}
			records.addElement(v);
		}
		return ReportServer.records(records);
	}

	String setting(String key) {
		return settings.getProperty(key, "").trim();
	}

	/** One record a printer: jrs.printer and its jrs.trays (comma separated). */
	String mediaTray() {
		Vector printers = list(setting("printers"));
		Vector records = new Vector();
		for (int i = 0; i < printers.size(); i++) {
			Properties p = new Properties();
			p.put("jrs.printer", printers.elementAt(i));
			p.put("jrs.trays", setting("printer." + printers.elementAt(i) + ".trays"));
			records.addElement(p);
		}
		return ReportServer.records(records);
	}

	/** The mail settings: each mail.&lt;key&gt; as &lt;key&gt;. */
	String mailConfig() {
		Properties p = new Properties();
		for (Enumeration e = settings.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("mail."))
				p.put(key.substring("mail.".length()), settings.getProperty(key));
		}
		return ReportServer.record(p);
	}

	/**
	 * Checks an FTP destination against the FTP sites of the settings: 100 for an unknown host or
	 * port, 300 for a user and password it does not take, 400 for a location outside its
	 * folders, else 200.
	 */
	String ftpValidation(ReportServer.Request r) {
		String host = r.keys.getProperty("jrs.ftpHost", "").trim();
		if (!list(setting("ftp.hosts")).contains(host)
				|| !r.keys.getProperty("jrs.ftpPort", "21").trim().equals(settings.getProperty("ftp." + host + ".port", "21").trim()))
			return "100";
		String pair = r.keys.getProperty("jrs.ftpUn", "") + ":" + r.keys.getProperty("jrs.ftpPsd", "");
		if (!list(setting("ftp." + host + ".users")).contains(pair))
			return "300";
		String location = r.keys.getProperty("jrs.ftpLoc", "").trim();
		if (location.length() > 0) {
			location = Repository.normalize(location);
			Vector folders = list(setting("ftp." + host + ".folders"));
			boolean usable = false;
			for (int i = 0; i < folders.size(); i++)
				usable |= !(location + "/").contains("/../") && Users.under(location, (String) folders.elementAt(i));
			if (!usable)
				return "400";
		}
		return "200";
	}
}
