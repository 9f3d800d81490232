package jet.cs.util;

/**
 * Constants shared by the client API and the schedule panels.
 */
public class APIConst {
	public static final String P_TASK_PUBLISH = "jet.server.schedule.jrtasks.PublishRptTask";
	public static final String TASK_TO_RPT_DISPLAY_NAME = "Publish to Rpt Task";
}
