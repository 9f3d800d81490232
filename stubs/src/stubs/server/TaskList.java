/*
 * STAND-IN: the scheduled task list of the stand-in report server (see ReportServer): listing,
 * deleting, enabling and disabling the stored tasks (Tasks), their scripts and parameter values.
 */
package stubs.server;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A user sees and changes his own tasks, an administrator everyone's (Runner.mayUse). The list
 * gives each task as stored plus jrs.is_enabled (true unless disabled), jrs.report_names (its
 * sheets), jrs.node_status of its report (1 schedulable, 2 not schedulable, 0 missing) and, once
 * it ran, jrs.last_exe_time and jrs.is_successful of its last run.
 * <p>
 * A task script is XML, ASCII only (other characters as &amp;#n;):
 * &lt;tasks&gt;&lt;task&gt;&lt;property name="jrs.report"&gt;/a/b.cls&lt;/property&gt;...&lt;/task&gt;...&lt;/tasks&gt;,
 * one property a key of the task, without its id, owner and the listed keys above: an imported
 * task is a new task of the user who imports it.
 */
class TaskList {
	/** The keys that the list adds to a task (a task sent back may hold them). */
	static final String[] LISTED = {"jrs.next_exe_time", "jrs.last_exe_time", "jrs.is_successful",
		"jrs.node_status", "jrs.report_names", "jrs.task_id", "jrs.uid"};

	private Tasks tasks;
	private Runner runner;
	private Repository repository;

	TaskList(Tasks tasks, Runner runner, Repository repository) {
		this.tasks = tasks;
		this.runner = runner;
		this.repository = repository;
	}

	/** The stored task id, which user may use. */
	static Properties task(Runner runner, Tasks tasks, String user, String id) throws ReportServer.Failure {
		Properties task = tasks.get(id);
		if (task == null || !runner.mayUse(user, task))
			throw new ReportServer.Failure(404, "No task " + id);
		return task;
	}

	/** The stored task jrs.task_id of the request. */
	static Properties task(Runner runner, Tasks tasks, ReportServer.Request r) throws ReportServer.Failure {
		return task(runner, tasks, r.user, r.get("jrs.task_id"));
	}

	/**
	 * The sheets that a task runs, comma separated: those of its jrs.report_sheet$&lt;sheet&gt; keys,
	 * else all the sheets of its report.
	 */
	static String sheets(Repository repository, Properties task) {
		Vector chosen = new Vector();
		for (Enumeration e = task.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("jrs.report_sheet$") && !"false".equalsIgnoreCase(task.getProperty(key)))
				chosen.addElement(key.substring("jrs.report_sheet$".length()));
		}
		Collections.sort(chosen);
		if (chosen.size() > 0)
			return String.join(",", chosen);
		try {
			return Repository.read(repository.node(task.getProperty("jrs.report", ""))).getProperty("sheets", "");
		} catch (ReportServer.Failure | RuntimeException e) {
			return "";
		}
	}

	/** The jrs.param$&lt;name&gt; values of a task, one "name=value" a line, by name. */
	static String paramValues(Properties task) {
		Vector lines = new Vector();
		for (Enumeration e = task.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("jrs.param$"))
				lines.addElement(key.substring("jrs.param$".length()) + "=" + task.getProperty(key));
		}
		Collections.sort(lines);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.size(); i++)
			sb.append(lines.elementAt(i)).append('\n');
		return sb.toString();
	}

	/** The tasks that the user may see, one record a line (see the class comment). */
	String list(ReportServer.Request r) {
		Vector all = tasks.list();
		Vector v = new Vector();
		for (int i = 0; i < all.size(); i++) {
			Properties task = (Properties) all.elementAt(i);
			if (!runner.mayUse(r.user, task))
				continue;
			Properties p = (Properties) task.clone();
			p.remove("jrs.last_exe_time");
			p.remove("jrs.is_successful");
			if (runner.lastRun(task.getProperty("jrs.task_id")) != null)
				p.putAll(runner.lastRun(task.getProperty("jrs.task_id")));
			p.put("jrs.is_enabled", String.valueOf(!"false".equals(task.getProperty("jrs.is_enabled"))));
			p.put("jrs.report_names", sheets(repository, task));
			p.put("jrs.node_status", status(task.getProperty("jrs.report", "")));
			v.addElement(p);
		}
		return ReportServer.records(v);
	}

	private String status(String report) {
		try {
			return Boolean.valueOf(Repository.read(repository.node(report)).getProperty("schedulable")).booleanValue() ? "1" : "2";
		} catch (ReportServer.Failure | RuntimeException e) {
			return "0";
		}
	}

	String delete(ReportServer.Request r) throws ReportServer.Failure {
		tasks.remove(task(runner, tasks, r).getProperty("jrs.task_id"));
		return "";
	}

	/**
	 * Enables or disables the task jrs.task_id. A repeating task that is enabled again runs next at
	 * the next time of its schedule, not at the times it missed.
	 */
	String setEnabled(ReportServer.Request r, boolean enabled) throws ReportServer.Failure {
		Properties task = task(runner, tasks, r);
		task.put("jrs.is_enabled", String.valueOf(enabled));
		if (enabled && "8".equals(task.getProperty("jrs.launch_type")))
			task.put("jrs.next_exe_time", String.valueOf(Tasks.nextRunTime(task, System.currentTimeMillis())));
		return "";
	}

	/** The parameter values of the task jrs.task_id, "name=value" a line. */
	String paramValues(ReportServer.Request r) throws ReportServer.Failure {
		return paramValues(task(runner, tasks, r));
	}

	/** Whether jrs.path is a report. */
	String isReportExist(ReportServer.Request r) throws ReportServer.Failure {
		try {
			return String.valueOf(Repository.kind(repository.node(r.get("jrs.path"))) == Repository.REPORT);
		} catch (ReportServer.Failure e) {
			return "false";
		}
	}

	/** The script of the tasks jrs.task_ids (comma separated). */
	String exportScripts(ReportServer.Request r) throws ReportServer.Failure {
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tasks>\n");
		String[] ids = r.get("jrs.task_ids").split(",");
		for (int i = 0; i < ids.length; i++) {
			Properties task = task(runner, tasks, r.user, ids[i].trim());
			Vector keys = new Vector(task.stringPropertyNames());
			Collections.sort(keys);
			for (int j = 0; j < LISTED.length; j++)
				keys.removeElement(LISTED[j]);
			sb.append("<task>\n");
			for (int j = 0; j < keys.size(); j++)
				sb.append("  <property name=\"").append(xml((String) keys.elementAt(j))).append("\">")
					.append(xml(task.getProperty((String) keys.elementAt(j)))).append("</property>\n");
			sb.append("</task>\n");
		}
		return sb.append("</tasks>\n").toString();
	}

	/** The text with the XML markup characters and all but printable ASCII as character references. */
	private static String xml(String s) {
		StringBuffer sb = new StringBuffer();
		s.codePoints().forEach(c -> {
			if (c == '&' || c == '<' || c == '>' || c == '"' || c < 32 || c > 126)
				sb.append("&#").append(c).append(';');
			else
				sb.append((char) c);
		});
		return sb.toString();
	}

	/** The tasks of the script jrs.script, one record a line; none when it is not a task script. */
	String parseScripts(ReportServer.Request r) throws ReportServer.Failure {
		Vector v = new Vector();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			Element root = builder.parse(new InputSource(new StringReader(r.get("jrs.script")))).getDocumentElement();
			NodeList list = root.getElementsByTagName("task");
			for (int i = 0; root.getTagName().equals("tasks") && i < list.getLength(); i++) {
				NodeList props = ((Element) list.item(i)).getElementsByTagName("property");
				Properties task = new Properties();
				for (int j = 0; j < props.getLength(); j++)
					task.put(((Element) props.item(j)).getAttribute("name"), props.item(j).getTextContent());
				v.addElement(task);
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			v.removeAllElements();
		}
		return ReportServer.records(v);
	}
}
