package jet.client.api;

import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;

/**
 * One completed task as the server lists it (JRClient.getCompleted): the record of one run of a
 * task. A key the record lacks reads as "".
 */
public class Completed {
	private Properties record;
	private TaskSuccessInfo successInfo;

	/**
	 * @param record the completed record: jrs.completed_id, jrs.task_id, jrs.schedule_name,
	 *               jrs.completed_time, jrs.is_successful, jrs.catalog, jrs.report,
	 *               jrs.report_names, jrs.param_values, jrs.results, jrs.launch_type,
	 *               jrs.task_class, jrs.uid, jrs.error_message, jrs.engine_status,
	 *               jrs.is_bursting_task and the output records jrs.output$0, jrs.output$1, ...
	 *               (each in query form)
	 */
	Completed(Properties record) {
		this.record = record;
		Vector outputs = new Vector();
		for (int i = 0; record.getProperty("jrs.output$" + i) != null; i++)
			outputs.addElement(CSUtil.parseQuery(record.getProperty("jrs.output$" + i)));
		successInfo = new TaskSuccessInfo(outputs, CSUtil.getBoolean(record.getProperty("jrs.is_bursting_task"), false));
	}

	private String get(String key) {
		return record.getProperty(key, "");
	}

	public String getTaskID() { return get("jrs.task_id"); }
	public String getTaskName() { return get("jrs.schedule_name"); }
	/** The time it completed, "yyyy-MM-dd HH:mm:ss z". */
	public String getCompletedTime() { return get("jrs.completed_time"); }
	public String getIsSuccessful() { return get("jrs.is_successful"); }
	public String getCatalog() { return get("jrs.catalog"); }
	public String getReport() { return get("jrs.report"); }
	/** The sheets it ran, comma separated. */
	public String getReportNames() { return get("jrs.report_names"); }
	/** The parameter values on one line: "name=value; name=value". */
	public String getParamFile() { return getParamValues().trim().replace("\n", "; "); }
	/** What the run made, e.g. the version it kept. */
	public String getResults() { return get("jrs.results"); }
	public String getLaunchType() { return "8".equals(get("jrs.launch_type")) ? CSUtil.TAG_REPEATLY : CSUtil.TAG_ONE_TIME; }
	/** The task class. */
	public String getTaskType() { return get("jrs.task_class"); }
	public String getSubmitter() { return get("jrs.uid"); }
	public String getErrorMessage() { return get("jrs.error_message"); }
	public String getEngineStatus() { return get("jrs.engine_status"); }
	public String getCompletedID() { return get("jrs.completed_id"); }
	/** The parameter values, one "name=value" a line. */
	public String getParamValues() { return get("jrs.param_values"); }
	public TaskSuccessInfo getSuccessInfo() { return successInfo; }
}
