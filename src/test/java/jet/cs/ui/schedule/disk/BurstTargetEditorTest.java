/*
 * Checks that BurstTargetEditor, made for the jrs.pdf prefix, reads the target of the sheet
 * flagged by jrs.report_sheet$ and gives it back under that sheet's key.
 */
package jet.cs.ui.schedule.disk;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Test;

public class BurstTargetEditorTest {
	@Test
	public void givesTheTargetOfTheBurstingSheet() {
		Hashtable task = new Hashtable();
		task.put("jrs.report_sheet$ByRegion", "true");
		task.put("jrs.pdf$ByRegion", "regions");
		BurstTargetEditor editor = new BurstTargetEditor("jrs.pdf");
		editor.setValues(task);
		assertEquals("regions", editor.getValues().get("jrs.pdf$ByRegion"));
	}
}
