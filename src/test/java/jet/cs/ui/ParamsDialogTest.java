package jet.cs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Swing.*;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import jet.JCliResource;
import jet.cs.Param;
import jet.formula.ParamDesc;
import testutil.Swing;

public class ParamsDialogTest {
	static final String DESC = "name=Region&default=East&values=East%0AWest&column=true\n"
			+ "name=City&default=BOS&values=BOS%0ANYC&shows=Boston%0ANew+York\n"
			+ "name=Detail&type=Boolean&default=Yes&format=Yes%2FNo\n"
			+ "name=Note&default=none\n";

	private ParamsDialog dialog;

	/** Opens the modal dialog on the event thread and waits until it shows. */
	private void open(final Properties props) throws Exception {
		final Vector params = Param.parseParamDescStream(
				new BufferedReader(new StringReader(DESC)), null)[0];
		later(() -> new ParamsDialog(null, "Sales", params, new Vector(), true, Locale.US, props));
		dialog = window(ParamsDialog.class);
	}

	/** Clicks the button and waits for the dialog to close. */
	private void click(String text) {
		Swing.click(dialog, text);
		waitFor("the dialog to close", () -> !dialog.isShowing());
	}

	@Test
	public void okGivesTheValueTable() throws Exception {
		Properties props = new Properties();
		props.put("jrs.param$Note", "stored");
		open(props);
		edt(() -> {
			JComboBox region = find(dialog, JComboBox.class);
			assertFalse(region.isEditable());
			assertEquals("East", region.getSelectedItem());
			region.setSelectedItem("West");
			JComboBox city = find(dialog, JComboBox.class, c -> c != region);
			assertEquals("Boston", city.getSelectedItem());
			city.setSelectedItem("New York");
			JCheckBox detail = find(dialog, JCheckBox.class);
			assertTrue(detail.isSelected());
			detail.setSelected(false);
			// The editable City combo box holds the first text field.
			JTextField note = find(dialog, JTextField.class, f -> f.getParent() != city);
			assertEquals("stored", note.getText());
		});
		click(JCliResource.getMessage("CS_MSG_106"));
		assertFalse(dialog.isCanceled());
		Hashtable values = dialog.getParamValuesInHashtable();
		assertEquals(4, values.size());
		assertEquals("West", values.get("jrs.param$Region"));
		assertEquals("NYC", values.get("jrs.param$City"));
		assertEquals("No", values.get("jrs.param$Detail"));
		assertEquals("stored", values.get("jrs.param$Note"));
	}

	@Test
	public void cancelGivesNothing() throws Exception {
		open(null);
		click(JCliResource.getMessage("CS_MSG_107"));
		assertTrue(dialog.isCanceled());
		assertTrue(dialog.getParamValuesInHashtable().isEmpty());
	}
}
