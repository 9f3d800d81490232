/*
 * Checks how a burst parameter page edits its parameter's value list, and that a current value
 * missing from the list reads as empty.
 */
package jet.cs.ui;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JPanel;

import org.junit.Test;

import jet.formula.ParamDesc;

public class BurstParameterPageTest {
	@Test
	public void aChangedValueSwapsWithTheOneBefore() {
		Vector values = new Vector(Arrays.asList("A", "B", "C"));
		ParamDesc pd = new ParamDesc("dept", "String", "Department", "A", "", values,
				new Vector(), true, new Vector(), false);
		BurstParameterPage page = new BurstParameterPage(new JPanel(), pd, Locale.US);
		// Each chosen value's slot receives the value selected before it. B's slot gets A, giving
		// A A C, then C's slot gets B, giving A A B.
		page.valueChanged("B");
		page.valueChanged("C");
		assertEquals(Arrays.asList("A", "A", "B"), values);
	}

	@Test
	public void aValueNoLongerInTheListReadsAsEmpty() {
		ParamDesc pd = new ParamDesc("dept", "String", "Department", "A", "", new Vector(Arrays.asList("A", "B")),
				new Vector(), true, new Vector(), false);
		pd.setValue("Z");
		assertEquals("", new BurstParameterPage(new JPanel(), pd, Locale.US).getValue());
	}
}
