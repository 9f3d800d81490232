/*
 * STAND-IN: the update tasks and user tasks of the stand-in report server (see ReportServer),
 * and the auto-delete of expired result versions.
 */
package stubs.server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;
import java.util.function.BiFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jet.cs.CSUtil;

/**
 * <b>Update task</b> (jet.server.schedule.jrtasks.UpdateRptTask): its result is kept as the
 * report's next version. With jrs.version_zip_result=true the version's pages are also kept
 * zipped (result.zip in the version's folder, jrs.zipped=true in its record). With
 * jrs.need_expire=true the version expires (jrs.expire_time, ms in its record): jrs.expire_days
 * days after it was made (jrs.auto_delete_method 0), or at the end of the day
 * jrs.auto_delete_year, _month (1-12), _date (method 1) in the task's time zone. The runner
 * deletes the expired versions of all reports each tick ({@link #deleteExpired(long)}).
 * <p>
 * <b>User task</b> (any task class that is not a built-in one, see jet.cs.CSUtil.isUserTask):
 * it runs no report: the stand-in loads its class, which must be a
 * {@code BiFunction<File, Properties, String>} with a public constructor (e.g.
 * stubs.server.NoteTask), and calls it with its folder usertask/ of the server's data and the
 * task's properties (jrs.user_task$&lt;name&gt; as &lt;name&gt;); what it gives is the record's
 * detail (jrs.to_user_task).
 */
class TaskTypes {
	private Runner runner;
	private Results results;

	TaskTypes(Runner runner, Results results) {
		this.runner = runner;
		this.results = results;
	}

	/** Whether the run's task is a user task. */
	static boolean isUserTask(Runner.Run run) {
		return CSUtil.isUserTask(run.task.getProperty("jrs.task_class"));
	}

	/** Runs a user task's class; gives the (empty) result of the run, which has no report. */
	Properties runUserTask(Runner.Run run) throws ReportServer.Failure {
		String className = run.task.getProperty("jrs.task_class");
		Properties props = new Properties();
		for (Enumeration e = run.task.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("jrs.user_task$"))
				props.put(key.substring("jrs.user_task$".length()), run.task.getProperty(key));
		}
		Object task;
		try {
			task = Class.forName(className).getConstructor().newInstance();
		} catch (ReflectiveOperationException | LinkageError e) {
			throw new ReportServer.Failure(400, "No user task class " + className + ": " + e);
		}
		if (!(task instanceof BiFunction))
			throw new ReportServer.Failure(400, className + " is not a user task of this server");
		String detail;
		boolean ok = true;
		try {
			detail = String.valueOf(((BiFunction) task).apply(runner.folder("usertask"), props));
		} catch (RuntimeException e) {
			ok = false;
			detail = String.valueOf(e.getMessage());
		}
		run.done("jrs.to_user_task", className, "", ok, detail);
		Properties result = new Properties();
		result.put("jrs.sheets", "");
		return result;
	}

	/** The update task's output: its result as the report's next version, zipped and expiring as asked. */
	void update(Runner.Run run) throws ReportServer.Failure {
		Properties task = run.task;
		if (!"jet.server.schedule.jrtasks.UpdateRptTask".equals(task.getProperty("jrs.task_class")))
			return;
		Properties record = (Properties) run.result.clone();
		record.put("jrs.formats", "rst");
		String note = "";
		if (CSUtil.getBoolean(task.getProperty("jrs.need_expire"))) {
			long expire;
			if (CSUtil.parseInt(task.getProperty("jrs.auto_delete_method"), 0) == 0) {
				int days = CSUtil.parseInt(task.getProperty("jrs.expire_days"), 0);
				if (days <= 0)
					throw new ReportServer.Failure(400, "Not a number of days: " + task.getProperty("jrs.expire_days"));
				expire = Long.parseLong(record.getProperty("jrs.created_time")) + days * 24L * 3600 * 1000;
			} else {
				String tz = task.getProperty("jrs.timezone", "").trim();
				GregorianCalendar day = new GregorianCalendar(tz.length() == 0 ? TimeZone.getDefault() : TimeZone.getTimeZone(tz));
				day.clear();
				day.set(CSUtil.parseInt(task.getProperty("jrs.auto_delete_year"), 0),
					CSUtil.parseInt(task.getProperty("jrs.auto_delete_month"), 0) - 1,
					CSUtil.parseInt(task.getProperty("jrs.auto_delete_date"), 0));
				day.add(Calendar.DATE, 1);
				expire = day.getTimeInMillis();
			}
			record.put("jrs.expire_time", String.valueOf(expire));
			note = ", expires " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm z").format(new java.util.Date(expire));
		}
		boolean zip = CSUtil.getBoolean(task.getProperty("jrs.version_zip_result"));
		if (zip)
			record.put("jrs.zipped", "true");
		String path = record.getProperty("jrs.report");
		int n = results.addVersion(path, record);
		if (zip) {
			zip(new File(results.versionsOf(path), String.valueOf(n)));
			note = ", zipped" + note;
		}
		String detail = "Version " + n + " of " + path + note;
		Vector sheets = ReportInfo.list(record.getProperty("jrs.sheets"));
		for (int s = 0; s < sheets.size(); s++)
			run.done("jrs.to_version", "jrs.to_version_rst", (String) sheets.elementAt(s), true, detail);
	}

	/** Zips the pages of a version into result.zip in its folder. */
	private static void zip(File pages) {
		File[] files = pages.listFiles();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(pages, "result.zip")))) {
			for (int i = 0; i < files.length; i++) {
				zip.putNextEntry(new ZipEntry(files[i].getName()));
				zip.write(Files.readAllBytes(files[i].toPath()));
				zip.closeEntry();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Deletes the versions under the versions folder whose jrs.expire_time has come. */
	void deleteExpired(long now) {
		deleteExpired(results.versionsOf("/"), now);
	}

	private static void deleteExpired(File dir, long now) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			if (files[i].isDirectory())
				deleteExpired(files[i], now);
			else if (name.endsWith(".properties")) {
				if (CSUtil.parseLong(Results.load(files[i]).getProperty("jrs.expire_time"), Long.MAX_VALUE) <= now) {
					Repository.delete(new File(dir, name.substring(0, name.length() - ".properties".length())));
					files[i].delete();
				}
			}
		}
	}
}
