/*
 * STAND-IN: the scheduled tasks and the condition triggers of the stand-in report server (see
 * ReportServer), kept in memory.
 */
package stubs.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import jet.cs.Schedule;

/**
 * The task store. A task is the Properties a client submitted (jrs.submit_task), stored under its
 * jrs.task_id, plus jrs.next_exe_time (ms): for a repeating task (jrs.launch_type 8) the next
 * run of its schedule (jet.cs.Schedule), for a one-time task its jrs.launch_time. A task whose
 * jrs.param_file is "true" has its jrs.param$&lt;name&gt; values written to the file
 * params/&lt;id&gt;.properties of the server's data ("name=value" lines, as CSUtil.parseParamValues
 * reads them), and that file's path stored as its jrs.param_file.
 * <p>
 * For the parts that list, run or change tasks: {@link #list()} and {@link #get(String)} give
 * the stored Properties themselves (change them only while holding this object's lock, as the
 * server's requests do), {@link #remove(String)} drops one, {@link #advance(Properties, long)}
 * moves one on to its next run, and {@link #nextRunTime(Properties, long)} gives the run of a
 * task after a moment.
 */
public class Tasks {
	private Hashtable tasks = new Hashtable();
	private int lastId = 0;
	/** The names of the condition triggers in the order they were made. */
	private Vector triggerNames = new Vector();
	/** The folder of the tasks' parameter value files. */
	private File params;

	Tasks(File data) {
		params = new File(data, "params");
	}

	/**
	 * Stores a task of user: under its own jrs.task_id (replacing a stored one), or a new id.
	 * A task without jrs.uid gets user as its owner.
	 *
	 * @return the task's id
	 */
	public synchronized String submit(String user, Properties task) throws ReportServer.Failure {
		task = (Properties) task.clone();
		task.remove("jrs.cmd");
		String id = task.getProperty("jrs.task_id", "").trim();
		if (id.length() == 0)
			id = String.valueOf(++lastId);
		else
			try {
				lastId = Math.max(lastId, Integer.parseInt(id));
			} catch (NumberFormatException e) {
				// an id that is not a number keeps the numbering as it is
			}
		task.put("jrs.task_id", id);
		if (task.getProperty("jrs.uid", "").length() == 0)
			task.put("jrs.uid", user);
		long next = nextRunTime(task, System.currentTimeMillis());
		if (next < 0)
			throw new ReportServer.Failure(400, jet.JCliResource.getMessage("CS_ERR_71"));
		task.put("jrs.next_exe_time", String.valueOf(next));
		if ("true".equals(task.getProperty("jrs.param_file")))
			task.put("jrs.param_file", writeParams(id, task));
		tasks.put(id, task);
		return id;
	}

	/** Writes the task's jrs.param$ values to its parameter value file; gives the file's path. */
	private String writeParams(String id, Properties task) throws ReportServer.Failure {
		Properties values = new Properties();
		for (Object key : task.keySet())
			if (((String) key).startsWith("jrs.param$"))
				values.put(((String) key).substring("jrs.param$".length()), task.get(key));
		File file = new File(params, id + ".properties");
		params.mkdirs();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			values.store(out, null);
		} catch (IOException e) {
			throw new ReportServer.Failure(500, e.getMessage());
		}
		return file.getPath();
	}

	/** The stored task with the id, or null. */
	public synchronized Properties get(String id) {
		return (Properties) tasks.get(id);
	}

	/** The stored tasks, by id. */
	public synchronized Vector list() {
		Vector ids = new Vector(tasks.keySet());
		Collections.sort(ids, (a, b) -> ((String) a).length() != ((String) b).length()
			? ((String) a).length() - ((String) b).length() : ((String) a).compareTo((String) b));
		Vector v = new Vector();
		for (int i = 0; i < ids.size(); i++)
			v.addElement(tasks.get(ids.elementAt(i)));
		return v;
	}

	/** Drops the task with the id; gives it, or null. */
	public synchronized Properties remove(String id) {
		return (Properties) tasks.remove(id);
	}

	/** Moves the task to its next run after now; a task with none (or a bad schedule) leaves the store. */
	void advance(Properties task, long now) {
		long next = -1;
		try {
			if ("8".equals(task.getProperty("jrs.launch_type")))
				next = nextRunTime(task, now);
		} catch (ReportServer.Failure f) {
			next = -1;
		}
		if (next < 0)
			remove(task.getProperty("jrs.task_id"));
		else
			task.put("jrs.next_exe_time", String.valueOf(next));
	}

	/**
	 * The next run of the task after the moment after (ms): the next time of its schedule for a
	 * repeating task, its jrs.launch_time for a one-time task (whenever that is); -1 when the
	 * schedule has none.
	 *
	 * @throws ReportServer.Failure when the repeating schedule is invalid
	 */
	public static long nextRunTime(Properties task, long after) throws ReportServer.Failure {
		if (!"8".equals(task.getProperty("jrs.launch_type")))
			return Long.parseLong(task.getProperty("jrs.launch_time", String.valueOf(after)).trim());
		Schedule schedule = new Schedule(task.getProperty("jrs.timezone"));
		String message = schedule.setSchedule(task);
		if (message != null && message.equals(jet.JCliResource.getMessage("CS_ERR_72")))
			throw new ReportServer.Failure(400, message);
		String tz = schedule.getTimeZone();
		GregorianCalendar gc = new GregorianCalendar(tz == null ? TimeZone.getDefault() : TimeZone.getTimeZone(tz));
		gc.setTime(new Date(after));
		Date next = schedule.getNextTime(gc);
		return next == null ? -1 : next.getTime();
	}

	/** The names of the condition triggers, in the order they were made. */
	synchronized String triggerNames() {
		return ReportInfo.lines(triggerNames);
	}

	/** Makes the condition trigger jrs.trigger_name (its jrs.trigger_desc is not kept: nothing reads it). */
	synchronized String createTrigger(ReportServer.Request r) throws ReportServer.Failure {
		String name = r.get("jrs.trigger_name").trim();
		if (name.length() == 0)
			throw new ReportServer.Failure(400, "A condition trigger needs a name");
		for (int i = 0; i < triggerNames.size(); i++)
			if (name.equalsIgnoreCase((String) triggerNames.elementAt(i)))
				throw new ReportServer.Failure(409, "The condition trigger " + name + " already exists");
		triggerNames.addElement(name);
		return "";
	}
}
