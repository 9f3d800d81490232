package jet.cs;

import java.util.Hashtable;
import java.util.Vector;

import jet.cs.util.APIConst;

/**
 * The registry of task types: the built-in task classes with their display names, in the order the
 * task combo shows them, and the editor registered for a task class.
 */
public class CustomTaskManager {
	private static final String[][] TASKS = {
		{APIConst.P_TASK_PUBLISH, APIConst.TASK_TO_RPT_DISPLAY_NAME},
		{"jet.server.schedule.jrtasks.UpdateRptTask", "Update Rpt Task"},
		{"jet.server.schedule.jrtasks.PublishToDiskTask", "Publish to File System"},
		{"jet.server.schedule.jrtasks.SendJRMailTask", "Mail Task"},
		{"jet.server.schedule.jrtasks.PrintRptTask", "Print Task"},
		{"jet.server.schedule.jrtasks.ValueTriggerTask", "Value-based Trigger"}
	};

	private static Hashtable editors = new Hashtable();

	public static Vector getDisplayNames() {
		Vector names = new Vector();
		for (int i = 0; i < TASKS.length; i++)
			names.addElement(TASKS[i][1]);
		return names;
	}

	/** The display name of a task class, or null when the class is not a built-in task. */
	public static String getDisplayName(String className) {
		for (int i = 0; i < TASKS.length; i++)
			if (TASKS[i][0].equals(className))
				return TASKS[i][1];
		return null;
	}

	/** The task class of a display name, or null when no task has that name. */
	public static String getClassName(String displayName) {
		for (int i = 0; i < TASKS.length; i++)
			if (TASKS[i][1].equals(displayName))
				return TASKS[i][0];
		return null;
	}

	public static boolean isBuiltIn(String className) {
		return getDisplayName(className) != null;
	}

	public static void registerEditor(String className, Object editor) {
		editors.put(className, editor);
	}

	public static Object getEditor(String className) {
		return editors.get(className);
	}
}
