package jet.cs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Properties;

import jet.JCliResource;

import org.junit.Test;

public class FaxPanelTest
{
	@Test
	public void faxKeysOfTheNonBurstingResultAreWrittenAndReadBack() throws Exception
	{
		Properties task = new Properties();
		task.put("jrs.has_nonbursting_result", "true");
		task.put("jrs.nonbursting$jrs.to_fax", "true");
		task.put("jrs.nonbursting$jrs.fax_number", "+1 555 0100; +1 555 0101");

		Properties written = new Properties();
		written.put("jrs.has_nonbursting_result", "true");
		new FaxPanel(null, task).updateHT(written, true);
		assertEquals(task, written);

		// unchecked, the keys go
		new FaxPanel(null, new Properties()).updateHT(written, true);
		assertFalse(written.containsKey("jrs.nonbursting$jrs.fax_number"));
	}

	@Test
	public void faxWithoutNumberIsRefused()
	{
		Properties task = new Properties();
		task.put("jrs.to_fax", "true");
		try {
			new FaxPanel(null, task).updateHT(new Properties(), false);
			fail();
		} catch (Exception x) {
			assertEquals(JCliResource.getMessage("FaxPanel.Msg1"), x.getMessage());
		}
	}
}
