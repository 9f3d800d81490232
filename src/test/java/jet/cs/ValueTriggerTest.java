/*
 * Checks that a value trigger with a name, a false value and a publish task comes back unchanged
 * from toProperties and getTriggers. The condition-trigger keys jrs.triggers and
 * jrs.triggers.logic sit in the same properties.
 */
package jet.cs;

import static org.junit.Assert.assertEquals;

import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

public class ValueTriggerTest {
	@Test
	public void triggersRoundTripBesideTheConditionTriggerKeys() {
		Properties task = new Properties();
		task.put("jrs.task_class", "jet.server.schedule.jrtasks.PublishRptTask");
		task.put("jrs.to_disk", "true");
		ValueTrigger t = new ValueTrigger();
		t.setName("Overdue");
		t.setValue(false);
		t.setTask(task);
		Vector v = new Vector();
		v.addElement(t);

		Properties p = ValueTrigger.toProperties(v, null);
		// These keys are added after the trigger is written, so reading back must not take them as
		// value triggers; the size of one checks that.
		p.put("jrs.triggers", "NightlyLoad");
		p.put("jrs.triggers.logic", "and");

		Vector back = ValueTrigger.getTriggers(p);
		assertEquals(1, back.size());
		ValueTrigger b = (ValueTrigger) back.elementAt(0);
		assertEquals("Overdue", b.getName());
		assertEquals(false, b.getValue());
		assertEquals(task, b.getTask());
	}
}
