package jet.cs.ui.schedule.trigger;

import java.util.Hashtable;

import jet.cs.CustomTaskManager;

/**
 * The task that a value trigger runs: the task's properties, or none yet. Its text is what the
 * trigger table shows for the task.
 */
public class TaskInfo
{
	private Hashtable task = null;

	public TaskInfo()
	{
	}

	/** The task's properties, or null when no task has been set. */
	public Hashtable getTask()
	{
		return task;
	}

	public void setTask(Hashtable task)
	{
		this.task = task;
	}

	/**
	 * The task type's display name (the class name for a custom task), or "" when there is no
	 * task.
	 */
	public String toString()
	{
		if (task == null)
			return "";
		String taskClass = (String)task.get("jrs.task_class");
		if (taskClass == null)
			return "";
		String name = CustomTaskManager.getDisplayName(taskClass);
		return (name == null) ? taskClass : name;
	}
}
