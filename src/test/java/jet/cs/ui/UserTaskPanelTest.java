package jet.cs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Properties;

import jet.JCliResource;
import jet.cs.CSUtil;

import org.junit.Test;

public class UserTaskPanelTest
{
	@Test
	public void userTaskClassAndPropertiesAreWrittenAndReadBack() throws Exception
	{
		Properties task = new Properties();
		task.put("jrs.task_class", "com.example.ArchiveTask");
		task.put("jrs.user_task$target", "/archive/daily");
		task.put("jrs.user_task$keep", "3");

		Properties written = new Properties();
		new UserTaskPanel(task).updateHT(written);
		assertEquals(task, written);
	}

	@Test
	public void userTaskWithoutClassIsRefused()
	{
		Properties task = new Properties();
		task.put("jrs.task_class", CSUtil.P_TASK_USER_TASK);
		try {
			new UserTaskPanel(task).updateHT(new Properties());
			fail();
		} catch (Exception x) {
			assertEquals(JCliResource.getMessage("UserTaskPanel.Msg1"), x.getMessage());
		}
	}
}
