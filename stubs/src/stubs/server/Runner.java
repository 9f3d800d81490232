/*
 * STAND-IN: the task runner of the stand-in report server (see ReportServer): it runs the stored
 * tasks when they are due or on request, and keeps the active runs and the completed records.
 */
package stubs.server;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * How a task runs here.
 * <ul>
 * <li>A timer looks every {@link #TICK} ms for the enabled tasks (jrs.is_enabled not "false")
 * whose jrs.next_exe_time has come, and starts a run of each. A repeating task then gets its next
 * run from Tasks.nextRunTime (and leaves the store when its schedule has none); a one-time task
 * leaves the store. Run Now (jrs.run_task) starts a run of a stored task at once. A task runs once
 * at a time; a disabled task does not run.</li>
 * <li>A run is active for the time that the setting task.active of server.properties gives (ms;
 * the system property stubs.task.active, when set, overrides it, so that a test can choose), then
 * it is carried out and becomes a completed record. Stop (jrs.stop_active) ends an active run
 * before that: nothing is carried out, and its record says that it was stopped.</li>
 * <li>Carrying a run out is {@link #run(Run)}: the renderer stand-in (Results.run) makes the
 * result of the task's report for its sheets and parameter values, then each output that the task
 * asks for is carried out.</li>
 * </ul>
 * <b>Extension point, the outputs.</b> {@link #run(Run)} calls one method per output kind
 * ({@link #outputs(Run)}): toVersion here, and toDisk, toMail, toPrinter, toFax and toFTP of
 * Outputs. Each reads the task's keys
 * ({@code run.task}); when the task does not ask for its output it does nothing, otherwise it
 * carries the output out, writing what it makes into a folder of the server's data
 * ({@link #folder(String)}, e.g. folder("disk"); Results.writePages writes the pages of
 * {@code run.result}), and calls {@link Run#done} once for each thing it carried out, with its
 * success. An output that is not carried out records nothing: no success without the work. Those
 * records make the completed task's success information (jet.client.api.TaskSuccessInfo) and its
 * details: done(publishType, resultType, sheet, ok, detail) with publishType jrs.to_version,
 * jrs.to_disk, jrs.to_mail, jrs.to_printer, jrs.to_fax or jrs.to_ftp; resultType the format key
 * for the version and disk outputs (jrs.to_version_rst, _rsd, _pdf, _html, _ps, _rtf, _txt,
 * _excel, _xml; jrs.to_rst, to_rsd, to_pdf, to_html, to_ps, to_rtf, to_text, to_excel, to_xml),
 * else the publish type; sheet the sheet it is for ("" for all); detail a short text (what was
 * made, or the error). The jrs.to_version and jrs.to_disk records are the details by sheet
 * (jrs.get_completed_publish_records). A run fails when the rendering or any output fails.
 * <p>
 * The record of a run (Properties, one a line on the wire): jrs.result_id (the completed id to
 * be), jrs.task_id, jrs.schedule_name, jrs.catalog, jrs.report, jrs.report_names (the sheets),
 * jrs.task_class, jrs.launch_type, jrs.uid, jrs.timezone, jrs.is_bursting_task, jrs.start_time
 * (ms), jrs.engine_status (Running, then Completed, Failed or Stopped) and jrs.param_values
 * ("name=value" a line). A completed record adds jrs.completed_id, jrs.completed_time
 * (yyyy-MM-dd HH:mm:ss z), jrs.is_successful, jrs.results (what was made), jrs.error_message and
 * jrs.output$&lt;n&gt; (each output record in query form: jrs.publish_type, jrs.result_type,
 * jrs.sheet, jrs.status 1 done or 0 failed, jrs.detail). The task keeps jrs.last_exe_time and
 * jrs.is_successful of its last run here ({@link #lastRun(String)}).
 */
class Runner {
	static final long TICK = 200;

	/** A run: the task as it was when it started, its record, and while carried out its result. */
	static class Run {
		Properties task;
		Properties record = new Properties();
		long end;
		Properties result;
		int outputs = 0;

		/** Records one thing that an output carried out, with its success (see the class comment). */
		void done(String publishType, String resultType, String sheet, boolean ok, String detail) {
			Properties p = new Properties();
			p.put("jrs.publish_type", publishType);
			p.put("jrs.result_type", resultType);
			p.put("jrs.sheet", sheet);
			p.put("jrs.status", ok ? "1" : "0");
			p.put("jrs.detail", detail);
			record.put("jrs.output$" + outputs++, ReportServer.record(p));
		}
	}

	private Object lock;
	private File data;
	private Tasks tasks;
	private Results results;
	private ReportInfo info;
	private Users users;
	private Repository repository;
	private Outputs outputs;
	/** The bursting tasks, the triggers, the update and user tasks: see Bursting, Triggers, TaskTypes. */
	private Bursting bursting;
	Triggers triggers;
	private TaskTypes taskTypes;
	private Timer timer = new Timer("stand-in task runner", true);
	/** Task id -&gt; its active Run. */
	private Hashtable active = new Hashtable();
	private Vector completed = new Vector();
	/** Task id -&gt; {jrs.last_exe_time, jrs.is_successful} of its last run. */
	private Hashtable lastRuns = new Hashtable();
	private int lastId = 0;

	Runner(Object lock, File data, Tasks tasks, Results results, ReportInfo info, Users users, Repository repository) {
		this.lock = lock;
		this.data = data;
		this.tasks = tasks;
		this.results = results;
		this.info = info;
		this.users = users;
		this.repository = repository;
		this.outputs = new Outputs(this, data, repository, info);
		this.bursting = new Bursting(this, results, repository);
		this.triggers = new Triggers(this, tasks, repository);
		this.taskTypes = new TaskTypes(this, results);
		timer.schedule(new TimerTask() {
			public void run() {
				synchronized (Runner.this.lock) {
					tick(System.currentTimeMillis());
				}
			}
		}, TICK, TICK);
	}

	void stop() {
		timer.cancel();
	}

	/** The folder name of the server's data, made when missing: where an output writes its files. */
	File folder(String name) {
		File f = new File(data, name);
		f.mkdirs();
		return f;
	}

	/** Whether user may see and change the task or record: its owner, or an administrator. */
	boolean mayUse(String user, Properties task) {
		return user.equals(task.getProperty("jrs.uid")) || users.list("roles." + user).contains("Administrators");
	}

	/** jrs.last_exe_time and jrs.is_successful of the last run of the task, or null. */
	Properties lastRun(String taskId) {
		return (Properties) lastRuns.get(taskId);
	}

	/** Starts the due tasks and carries out the runs whose active time is over. */
	private void tick(long now) {
		Vector list = tasks.list();
		for (int i = 0; i < list.size(); i++) {
			Properties task = (Properties) list.elementAt(i);
			String id = task.getProperty("jrs.task_id");
			if ("false".equals(task.getProperty("jrs.is_enabled")) || active.containsKey(id)
					|| Long.parseLong(task.getProperty("jrs.next_exe_time", "0")) > now || triggers.holds(task, now))
				continue;
			start(task, now);
			tasks.advance(task, now);
		}
		Vector runs = new Vector(active.values());
		for (int i = 0; i < runs.size(); i++) {
			Run run = (Run) runs.elementAt(i);
			if (run.end <= now) {
				active.remove(run.record.getProperty("jrs.task_id"));
				run(run);
			}
		}
		taskTypes.deleteExpired(now);
	}

	/** Starts a run of the task: it is active from now on. */
	Run start(Properties task, long now) {
		Run run = new Run();
		run.task = (Properties) task.clone();
		String[] keys = {"jrs.task_id", "jrs.schedule_name", "jrs.catalog", "jrs.report", "jrs.task_class",
			"jrs.launch_type", "jrs.uid", "jrs.timezone", "jrs.is_bursting_task"};
		for (int i = 0; i < keys.length; i++)
			if (task.getProperty(keys[i]) != null)
				run.record.put(keys[i], task.getProperty(keys[i]));
		run.record.put("jrs.result_id", String.valueOf(++lastId));
		run.record.put("jrs.report_names", TaskList.sheets(repository, task));
		run.record.put("jrs.start_time", String.valueOf(now));
		run.record.put("jrs.engine_status", "Running");
		run.record.put("jrs.param_values", TaskList.paramValues(task));
		String ms = System.getProperty("stubs.task.active", info.setting("task.active"));
		run.end = now + (ms.trim().length() == 0 ? 0 : Long.parseLong(ms.trim()));
		active.put(task.getProperty("jrs.task_id"), run);
		Properties last = new Properties();
		last.put("jrs.last_exe_time", String.valueOf(now));
		lastRuns.put(task.getProperty("jrs.task_id"), last);
		return run;
	}

	/**
	 * Carries a run out: renders the result, then each output that the task asks for (see the
	 * class comment); then the run is completed.
	 */
	private void run(Run run) {
		String error = "";
		try {
			run.result = TaskTypes.isUserTask(run) ? taskTypes.runUserTask(run)
				: results.run(run.task.getProperty("jrs.report", ""), run.task.getProperty("jrs.uid"), run.task);
			bursting.run(run);
			outputs(run);
			taskTypes.update(run);
			triggers.ran(run, System.currentTimeMillis());
		} catch (ReportServer.Failure f) {
			error = f.getMessage();
		} catch (RuntimeException e) {
			error = String.valueOf(e);
		}
		boolean ok = error.length() == 0;
		StringBuffer made = new StringBuffer();
		for (int i = 0; i < run.outputs; i++) {
			Properties p = ReportServer.parseQuery(run.record.getProperty("jrs.output$" + i));
			ok &= "1".equals(p.getProperty("jrs.status"));
			if (made.indexOf(p.getProperty("jrs.detail")) < 0)
				made.append(made.length() > 0 ? "; " : "").append(p.getProperty("jrs.detail"));
		}
		complete(run, ok, made.toString(), error, error.length() > 0 ? "Failed" : "Completed");
	}

	/** Carries out each output that the run's task asks for. */
	void outputs(Run run) {
		toVersion(run);
		outputs.toDisk(run);
		outputs.toMail(run);
		outputs.toPrinter(run);
		outputs.toFax(run);
		outputs.toFTP(run);
	}

	/** Whether the task with the id has an active run. */
	boolean isActive(String taskId) {
		return active.containsKey(taskId);
	}

	/** The version output (jrs.to_version): the result is kept as the report's next version. */
	private void toVersion(Run run) {
		if (!Boolean.valueOf(run.task.getProperty("jrs.to_version")).booleanValue())
			return;
		String[] formats = {"rst", "rsd", "pdf", "html", "ps", "rtf", "txt", "excel", "xml"};
		Vector asked = new Vector();
		for (int i = 0; i < formats.length; i++)
			if (Boolean.valueOf(run.task.getProperty("jrs.to_version_" + formats[i])).booleanValue())
				asked.addElement(formats[i]);
		Properties record = (Properties) run.result.clone();
		record.put("jrs.formats", String.join(",", asked));
		String path = record.getProperty("jrs.report");
		String detail = "Version " + results.addVersion(path, record) + " of " + path;
		Vector sheets = ReportInfo.list(record.getProperty("jrs.sheets"));
		for (int s = 0; s < sheets.size(); s++)
			for (int i = 0; i < asked.size(); i++)
				run.done("jrs.to_version", "jrs.to_version_" + asked.elementAt(i), (String) sheets.elementAt(s), true, detail);
	}

	/** Ends a run: its completed record, and the task's last run. */
	private void complete(Run run, boolean ok, String made, String error, String status) {
		Properties r = run.record;
		r.put("jrs.completed_id", r.getProperty("jrs.result_id"));
		r.put("jrs.completed_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z").format(new Date()));
		r.put("jrs.is_successful", String.valueOf(ok));
		r.put("jrs.results", made);
		r.put("jrs.error_message", error);
		r.put("jrs.engine_status", status);
		completed.addElement(r);
		Properties last = lastRun(r.getProperty("jrs.task_id"));
		if (last != null && last.getProperty("jrs.last_exe_time").equals(r.getProperty("jrs.start_time")))
			last.put("jrs.is_successful", String.valueOf(ok));
	}

	/** Runs the stored task jrs.task_id now (Run Now). */
	String runNow(ReportServer.Request r) throws ReportServer.Failure {
		Properties task = TaskList.task(this, tasks, r);
		String id = task.getProperty("jrs.task_id");
		if ("false".equals(task.getProperty("jrs.is_enabled")))
			throw new ReportServer.Failure(409, "Task " + id + " is disabled");
		if (active.containsKey(id))
			throw new ReportServer.Failure(409, "Task " + id + " is running");
		return start(task, System.currentTimeMillis()).record.getProperty("jrs.result_id");
	}

	/** The active runs that the user may see, one record a line. */
	String active(ReportServer.Request r) {
		return ReportServer.records(visible(r.user, new Vector(active.values())));
	}

	/** The records that user may see, of the runs or records in v, by id. */
	private Vector visible(String user, Vector v) {
		Vector records = new Vector();
		for (int i = 0; i < v.size(); i++) {
			Properties p = v.elementAt(i) instanceof Run ? ((Run) v.elementAt(i)).record : (Properties) v.elementAt(i);
			if (mayUse(user, p))
				records.addElement(p);
		}
		records.sort((a, b) -> Integer.parseInt(((Properties) a).getProperty("jrs.result_id"))
			- Integer.parseInt(((Properties) b).getProperty("jrs.result_id")));
		return records;
	}

	/** The active run of the task jrs.task_id. */
	private Run activeRun(ReportServer.Request r) throws ReportServer.Failure {
		Run run = (Run) active.get(r.get("jrs.task_id"));
		if (run == null || !mayUse(r.user, run.record))
			throw new ReportServer.Failure(404, "Task " + r.get("jrs.task_id") + " is not running");
		return run;
	}

	/** Stops the active run of the task jrs.task_id: it is completed, carrying nothing out. */
	String stop(ReportServer.Request r) throws ReportServer.Failure {
		Run run = activeRun(r);
		active.remove(r.get("jrs.task_id"));
		complete(run, false, "", "Stopped by " + r.user, "Stopped");
		return "";
	}

	/** The parameter values of the active run of the task jrs.task_id, "name=value" a line. */
	String activeParams(ReportServer.Request r) throws ReportServer.Failure {
		return activeRun(r).record.getProperty("jrs.param_values");
	}

	/** The completed records that the user may see, one a line. */
	String completed(ReportServer.Request r) {
		return ReportServer.records(visible(r.user, completed));
	}

	/** The completed record jrs.completed_id. */
	private Properties completedRecord(ReportServer.Request r) throws ReportServer.Failure {
		String id = r.get("jrs.completed_id");
		for (int i = 0; i < completed.size(); i++) {
			Properties p = (Properties) completed.elementAt(i);
			if (p.getProperty("jrs.completed_id").equals(id) && mayUse(r.user, p))
				return p;
		}
		throw new ReportServer.Failure(404, "No completed task " + id);
	}

	String deleteCompleted(ReportServer.Request r) throws ReportServer.Failure {
		completed.removeElement(completedRecord(r));
		return "";
	}

	/** Deletes every completed record that the user may see. */
	String deleteAllCompleted(ReportServer.Request r) {
		completed.removeAll(visible(r.user, completed));
		return "";
	}

	/**
	 * The version and disk output records of the completed record jrs.completed_id (its details by
	 * sheet), one a line.
	 */
	String publishRecords(ReportServer.Request r) throws ReportServer.Failure {
		Properties record = completedRecord(r);
		Vector lines = new Vector();
		for (int i = 0; record.getProperty("jrs.output$" + i) != null; i++) {
			Properties p = ReportServer.parseQuery(record.getProperty("jrs.output$" + i));
			String type = p.getProperty("jrs.publish_type");
			if (type.equals("jrs.to_version") || type.equals("jrs.to_disk"))
				lines.addElement(p);
		}
		return ReportServer.records(lines);
	}
}
