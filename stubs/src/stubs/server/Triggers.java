/*
 * STAND-IN: the triggers of the stand-in report server (see ReportServer): the value triggers of
 * a value-trigger task, and the condition triggers that tasks wait for.
 */
package stubs.server;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.cs.ValueTrigger;

/**
 * <b>Value triggers.</b> A value-trigger task (jet.server.schedule.jrtasks.ValueTriggerTask) runs
 * its report; its triggers (jrs.trigger&lt;n&gt;, see jet.cs.ValueTrigger) each name a boolean
 * field of the report, a value and a task. The report file says the value of each boolean field
 * in a run (boolean.&lt;field&gt;=true or false); each trigger whose field has its value starts a
 * run of its task at once, as the task &lt;id&gt;.&lt;n&gt; (n of its key). The run's record
 * names them (jrs.triggered_tasks).
 * <p>
 * <b>Condition triggers.</b> A task may name a condition trigger (jrs.triggers, made with
 * jrs.create_condition_trigger) and its logic with the task's time (jrs.triggers.logic):
 * <ul>
 * <li>ONLY: the task runs each time the trigger fires; its time is not used.</li>
 * <li>AND: at a time of the task it runs if the trigger has fired since its last run, else that
 * time passes.</li>
 * <li>AND2: at a time of the task it waits until the trigger fires, then runs.</li>
 * <li>OR (also when not given): it runs at its times and each time the trigger fires.</li>
 * </ul>
 * A trigger fires with the command jrs.fire_condition_trigger and jrs.trigger_name, e.g.
 * {@code curl -u admin:admin -d jrs.cmd=jrs.fire_condition_trigger -d jrs.trigger_name=DataLoaded
 * http://127.0.0.1:8888/jrserver}; the answer is the ids of the runs it started, one a line.
 */
class Triggers {
	private Runner runner;
	private Tasks tasks;
	private Repository repository;
	/** Task id -&gt; Boolean.TRUE: an AND task whose trigger has fired since its last run. */
	private Hashtable fired = new Hashtable();
	/** Task id -&gt; Boolean.TRUE: an AND2 task whose time has come, waiting for its trigger. */
	private Hashtable waiting = new Hashtable();

	Triggers(Runner runner, Tasks tasks, Repository repository) {
		this.runner = runner;
		this.tasks = tasks;
		this.repository = repository;
	}

	/** After a run of a value-trigger task: starts the task of each trigger whose value its field has. */
	void ran(Runner.Run run, long now) throws ReportServer.Failure {
		if (!"jet.server.schedule.jrtasks.ValueTriggerTask".equals(run.task.getProperty("jrs.task_class")))
			return;
		Properties report = Repository.read(repository.node(run.task.getProperty("jrs.report", "")));
		Vector started = new Vector();
		for (Enumeration e = run.task.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (!key.matches("jrs\\.trigger\\d+"))
				continue;
			ValueTrigger trigger = new ValueTrigger(run.task.getProperty(key));
			String value = report.getProperty("boolean." + trigger.getName());
			if (value == null)
				throw new ReportServer.Failure(400, run.task.getProperty("jrs.report") + " has no boolean field " + trigger.getName());
			if (trigger.getTask() == null || CSUtil.getBoolean(value.trim()) != trigger.getValue())
				continue;
			Properties task = (Properties) trigger.getTask().clone();
			task.put("jrs.task_id", run.task.getProperty("jrs.task_id") + "." + key.substring("jrs.trigger".length()));
			runner.start(task, now);
			started.addElement(task.getProperty("jrs.task_id"));
		}
		run.record.put("jrs.triggered_tasks", String.join(",", started));
	}

	/** The logic of the task's condition trigger, or null when it names none. */
	private static String logic(Properties task) {
		String name = task.getProperty("jrs.triggers", "").trim();
		if (name.length() == 0)
			return null;
		return task.getProperty("jrs.triggers.logic", "OR").trim().toUpperCase();
	}

	/**
	 * Whether the task, whose time has come, is held by its condition trigger instead of starting
	 * now. An AND task whose trigger has not fired lets this time pass: it gets its next time or,
	 * with none, leaves the store.
	 */
	boolean holds(Properties task, long now) {
		String logic = logic(task);
		String id = task.getProperty("jrs.task_id");
		if (logic == null || logic.equals("OR"))
			return false;
		if (logic.equals("AND")) {
			if (fired.remove(id) != null)
				return false;
			tasks.advance(task, now);
			return true;
		}
		if (logic.equals("AND2"))
			waiting.put(id, Boolean.TRUE);
		return true;
	}

	/** Fires the condition trigger jrs.trigger_name: the ids of the runs it started, one a line. */
	String fire(ReportServer.Request r, long now) throws ReportServer.Failure {
		String name = r.get("jrs.trigger_name").trim();
		boolean known = false;
		Vector names = ReportInfo.list(tasks.triggerNames().replace('\n', ','));
		for (int i = 0; i < names.size(); i++)
			known |= name.equalsIgnoreCase((String) names.elementAt(i));
		if (!known)
			throw new ReportServer.Failure(404, "No condition trigger " + name);
		Vector started = new Vector();
		Vector list = tasks.list();
		for (int i = 0; i < list.size(); i++) {
			Properties task = (Properties) list.elementAt(i);
			String id = task.getProperty("jrs.task_id");
			String logic = logic(task);
			if (logic == null || !name.equalsIgnoreCase(task.getProperty("jrs.triggers").trim())
					|| "false".equals(task.getProperty("jrs.is_enabled")))
				continue;
			if (logic.equals("AND"))
				fired.put(id, Boolean.TRUE);
			else if (!runner.isActive(id) && (!logic.equals("AND2") || waiting.remove(id) != null)) {
				started.addElement(runner.start(task, now).record.getProperty("jrs.result_id"));
				if (logic.equals("AND2"))
					tasks.advance(task, now);
			}
		}
		return ReportInfo.lines(started);
	}
}
