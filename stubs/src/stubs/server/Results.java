/*
 * STAND-IN: the results of the stand-in report server (see ReportServer): the renderer stand-in
 * that runs a report, the temporary results and stored versions that the client's viewer opens,
 * the parameter descriptions and values, the resource path info and the password change.
 */
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Running a report writes its result: one HTML page per sheet run (&lt;sheet&gt;.html), naming the
 * report, the sheet, the parameter values, the user and the time, beside the run's record
 * (Properties: jrs.report, jrs.uid, jrs.created_time, jrs.sheets, jrs.formats and
 * jrs.param$&lt;name&gt; for each parameter of the report). In the server's data a temporary result
 * is temp/&lt;id&gt;.properties with its pages in temp/&lt;id&gt;/; version n of a report's results is
 * versions/&lt;report path&gt;/n.properties with its pages in versions/&lt;report path&gt;/n/. The
 * repository brings sample versions (their records only); their pages are written at start.
 */
class Results {
	private static final String[] PARAM_KEYS = {"type", "prompt", "default", "format", "values", "shows", "column", "depends"};
	private static final String HTML = "text/html; charset=UTF-8";

	private File temp;
	private File versions;
	private Repository repository;
	private Users users;
	private int lastTemp = 0;

	Results(File data, Repository repository, Users users) {
		this.temp = new File(data, "temp");
		this.versions = new File(data, "versions");
		this.repository = repository;
		this.users = users;
		temp.mkdirs();
		versions.mkdirs();
		writeSamplePages(versions);
	}

	/** Writes the pages of each version under dir whose record has none yet. */
	private void writeSamplePages(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			String name = files[i].getName();
			if (files[i].isDirectory())
				writeSamplePages(files[i]);
			else if (name.endsWith(".properties") && !new File(dir, name.substring(0, name.length() - 11)).exists())
				writePages(new File(dir, name.substring(0, name.length() - 11)), load(files[i]));
		}
	}

	/** The key=value text of the report at path. */
	private Properties report(String path) throws ReportServer.Failure {
		File f = repository.node(path);
		if (Repository.kind(f) != Repository.REPORT)
			throw new ReportServer.Failure(400, Repository.normalize(path) + " is not a report");
		return Repository.read(f);
	}

	/** The parameter description stream (see jet.cs.Param) of the report jrs.report. */
	String paramDesc(ReportServer.Request r) throws ReportServer.Failure {
		Properties report = report(r.get("jrs.report"));
		Vector names = ReportInfo.list(report.getProperty("parameters"));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < names.size(); i++) {
			Properties line = new Properties();
			line.put("name", names.elementAt(i));
			for (int j = 0; j < PARAM_KEYS.length; j++) {
				String v = report.getProperty("param." + names.elementAt(i) + "." + PARAM_KEYS[j]);
				if (v != null)
					line.put(PARAM_KEYS[j], PARAM_KEYS[j].equals("values") || PARAM_KEYS[j].equals("shows") ? v.replace(',', '\n') : v);
			}
			sb.append(ReportServer.record(line)).append('\n');
		}
		return sb.toString();
	}

	/**
	 * The record of a run of the report at path by user: the sheets of the jrs.report_sheet$&lt;sheet&gt;
	 * keys (all sheets when there are none), and for each parameter its jrs.param$&lt;name&gt; value,
	 * else its value in jrs.param_values ("name=value&amp;name=value"), else its default.
	 */
	Properties run(String path, String user, Properties keys) throws ReportServer.Failure {
		path = Repository.normalize(path);
		Properties report = report(path);
		Vector sheets = ReportInfo.list(report.getProperty("sheets"));
		Vector chosen = new Vector();
		for (Enumeration e = keys.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (!key.startsWith("jrs.report_sheet$"))
				continue;
			String sheet = key.substring("jrs.report_sheet$".length());
			if (!sheets.contains(sheet))
				throw new ReportServer.Failure(400, path + " has no sheet " + sheet);
			if (!"false".equalsIgnoreCase(keys.getProperty(key)))
				chosen.addElement(sheet);
		}
		if (chosen.size() > 0)
			sheets.retainAll(chosen);
		Properties record = new Properties();
		record.put("jrs.report", path);
		record.put("jrs.uid", user);
		record.put("jrs.created_time", String.valueOf(System.currentTimeMillis()));
		record.put("jrs.sheets", String.join(",", sheets));
		record.put("jrs.formats", "html");
		Properties given = ReportServer.parseQuery(keys.getProperty("jrs.param_values", ""));
		Vector names = ReportInfo.list(report.getProperty("parameters"));
		for (int i = 0; i < names.size(); i++) {
			String name = (String) names.elementAt(i);
			String value = keys.getProperty("jrs.param$" + name, given.getProperty(name));
			record.put("jrs.param$" + name, value != null ? value : report.getProperty("param." + name + ".default", ""));
		}
		return record;
	}

	/**
	 * Runs the report jrs.report for the request's keys and keeps the result as a temporary
	 * result; with jrs.to_version=true also as a new version of the report. Gives the
	 * temporary result's id.
	 */
	String runAndView(ReportServer.Request r) throws ReportServer.Failure {
		String path = Repository.normalize(r.get("jrs.report"));
		Properties record = run(path, r.user, r.keys);
		String id = "temp" + (++lastTemp);
		store(new File(temp, id + ".properties"), record);
		writePages(new File(temp, id), record);
		if (Boolean.valueOf(r.keys.getProperty("jrs.to_version")).booleanValue())
			addVersion(path, record);
		return id;
	}

	/** Keeps the record of a run of the report at path as its next version; gives its number. */
	int addVersion(String path, Properties record) {
		File dir = versionsOf(path);
		dir.mkdirs();
		int n = 0;
		String[] names = dir.list();
		for (int i = 0; i < names.length; i++)
			if (names[i].endsWith(".properties"))
				n = Math.max(n, Integer.parseInt(names[i].substring(0, names[i].length() - 11)));
		n++;
		store(new File(dir, n + ".properties"), record);
		writePages(new File(dir, String.valueOf(n)), record);
		return n;
	}

	/** The versions folder of the report at path (of all reports for "/"). */
	File versionsOf(String path) {
		return new File(versions, Repository.normalize(path).substring(1));
	}

	/** The record of version jrs.file of the report at path. */
	private Properties version(String path, ReportServer.Request r) throws ReportServer.Failure {
		report(path);
		String n = r.get("jrs.file");
		File f = new File(versionsOf(path), n + ".properties");
		if (!n.matches("[0-9]+") || !f.exists())
			throw new ReportServer.Failure(404, "No version " + n + " of " + Repository.normalize(path));
		return load(f);
	}

	/** The page of the sheet jrs.report_sheet (the first sheet when not given) of a result. */
	private String page(File pages, Properties record, ReportServer.Request r) throws ReportServer.Failure {
		Vector sheets = ReportInfo.list(record.getProperty("jrs.sheets"));
		String sheet = r.keys.getProperty("jrs.report_sheet", sheets.size() > 0 ? (String) sheets.elementAt(0) : "");
		if (!sheets.contains(sheet))
			throw new ReportServer.Failure(404, "The result has no sheet " + sheet);
		r.type = HTML;
		try {
			return new String(Files.readAllBytes(new File(pages, sheet + ".html").toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The page of the temporary result jrs.result_id. */
	String viewTemp(ReportServer.Request r) throws ReportServer.Failure {
		String id = r.get("jrs.result_id");
		File f = new File(temp, id + ".properties");
		if (!id.matches("[A-Za-z0-9]+") || !f.exists())
			throw new ReportServer.Failure(404, "No such result: " + id);
		return page(new File(temp, id), load(f), r);
	}

	/**
	 * The page of version jrs.file of the report of the URL (or jrs.report), in jrs.format when
	 * given: one of the version's formats.
	 */
	String viewVersion(ReportServer.Request r) throws ReportServer.Failure {
		String path = r.keys.getProperty("jrs.report", r.path);
		Properties record = version(path, r);
		String format = r.keys.getProperty("jrs.format");
		if (format != null && !ReportInfo.list(record.getProperty("jrs.formats", "html")).contains(format.toLowerCase()))
			throw new ReportServer.Failure(404, "Version " + r.get("jrs.file") + " of " + Repository.normalize(path) + " has no " + format + " result");
		return page(new File(versionsOf(path), r.get("jrs.file")), record, r);
	}

	/**
	 * The versions of the results of the report jrs.report, one record a line (jrs.file,
	 * jrs.created_time, jrs.uid, jrs.sheets); with jrs.param$&lt;name&gt; keys only those made with
	 * these values.
	 */
	String listVersions(ReportServer.Request r) throws ReportServer.Failure {
		String path = r.get("jrs.report");
		report(path);
		String[] names = versionsOf(path).list();
		Vector lines = new Vector();
		for (int i = 0; names != null && i < names.length; i++) {
			if (!names[i].endsWith(".properties"))
				continue;
			Properties record = load(new File(versionsOf(path), names[i]));
			boolean same = true;
			for (Enumeration e = r.keys.propertyNames(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				if (key.startsWith("jrs.param$") && !r.keys.getProperty(key).equals(record.getProperty(key)))
					same = false;
			}
			if (!same)
				continue;
			Properties line = new Properties();
			line.put("jrs.file", names[i].substring(0, names[i].length() - 11));
			line.put("jrs.created_time", record.getProperty("jrs.created_time", "0"));
			line.put("jrs.uid", record.getProperty("jrs.uid", ""));
			line.put("jrs.sheets", record.getProperty("jrs.sheets", ""));
			lines.addElement(line);
		}
		return ReportServer.records(lines);
	}

	/** The parameter values of version jrs.file of the report jrs.report, one "name=value" a line, by name. */
	String versionParams(ReportServer.Request r) throws ReportServer.Failure {
		return TaskList.paramValues(version(r.get("jrs.report"), r));
	}

	/**
	 * The servlet path, catalog and report of the resource jrs.path: a report and its catalog, a
	 * catalog alone, or neither.
	 */
	String resourcePathInfo(ReportServer.Request r) throws ReportServer.Failure {
		String path = Repository.normalize(r.get("jrs.path"));
		File f = repository.node(path);
		Properties info = new Properties();
		info.put("jrs.servlet_path", ReportServer.CONTEXT);
		info.put("jrs.report", Repository.kind(f) == Repository.REPORT ? path : "");
		info.put("jrs.catalog", Repository.kind(f) == Repository.REPORT ? Repository.read(f).getProperty("catalog", "")
				: Repository.kind(f) == Repository.CATALOG ? path : "");
		return ReportServer.record(info);
	}

	/** Changes the password of jrs.user, who must be the user of the request. */
	String changePassword(ReportServer.Request r) throws ReportServer.Failure {
		if (!r.get("jrs.user").equals(r.user))
			throw new ReportServer.Failure(403, "A user may change only his own password.");
		users.changePassword(r.user, r.get("jrs.old_password"), r.get("jrs.new_password"));
		return "";
	}

	/** Writes the page of each sheet of a run's record into the folder pages. */
	static void writePages(File pages, Properties record) {
		pages.mkdirs();
		Vector sheets = ReportInfo.list(record.getProperty("jrs.sheets"));
		for (int i = 0; i < sheets.size(); i++) {
			try {
				Files.write(new File(pages, sheets.elementAt(i) + ".html").toPath(), html(record, (String) sheets.elementAt(i)).getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The page of a sheet of a run's record. */
	static String html(Properties record, String sheet) {
		Vector params = new Vector();
		for (Enumeration e = record.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("jrs.param$"))
				params.addElement(key);
		}
		Collections.sort(params);
		String report = record.getProperty("jrs.report", "");
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(record.getProperty("jrs.created_time", "0"))));
		StringBuffer sb = new StringBuffer();
		sb.append("<html><head><title>").append(esc(report + " - " + sheet)).append("</title></head><body>\n");
		sb.append("<h1>").append(esc(report)).append("</h1>\n");
		sb.append("<h2>Sheet ").append(esc(sheet)).append("</h2>\n");
		sb.append("<table border=\"1\">\n<tr><th>Parameter</th><th>Value</th></tr>\n");
		for (int j = 0; j < params.size(); j++) {
			String key = (String) params.elementAt(j);
			sb.append("<tr><td>").append(esc(key.substring("jrs.param$".length()))).append("</td><td>")
					.append(esc(record.getProperty(key))).append("</td></tr>\n");
		}
		sb.append("</table>\n<p>Run by ").append(esc(record.getProperty("jrs.uid", ""))).append(" at ").append(time).append("</p>\n");
		sb.append("<p>Sheets of this result: ").append(esc(record.getProperty("jrs.sheets"))).append("</p>\n</body></html>\n");
		return sb.toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Properties load(File f) {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(f)) {
			p.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return p;
	}

	private static void store(File f, Properties p) {
		try (OutputStream out = new FileOutputStream(f)) {
			p.store(out, "STAND-IN: a result of the stand-in report server (see Results)");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
