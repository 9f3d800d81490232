package jet.cs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jet.JCliResource;
import jet.cs.Param;
import jet.formula.ParamDesc;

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
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog = new ParamsDialog(null, "Sales", params, new Vector(), true, Locale.US, props);
			}
		});
		for (int i = 0; i < 100 && find(ParamsDialog.class) == null; i++)
			Thread.sleep(50);
	}

	private static Component find(Class type) {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			if (windows[i].isShowing()) {
				Component c = find(windows[i], type, 0, new int[1]);
				if (c != null)
					return c;
			}
		}
		return null;
	}

	/** The n-th component of the type under c, in depth-first order. */
	private static Component find(Component c, Class type, int n, int[] seen) {
		if (type.isInstance(c) && seen[0]++ == n)
			return c;
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++) {
				Component found = find(children[i], type, n, seen);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void click(final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window w = (Window) find(ParamsDialog.class);
				for (int i = 0;; i++) {
					JRButton b = (JRButton) find(w, JRButton.class, i, new int[1]);
					if (b.getText().equals(text)) {
						b.doClick();
						return;
					}
				}
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	@Test
	public void okGivesTheValueTable() throws Exception {
		Properties props = new Properties();
		props.put("jrs.param$Note", "stored");
		open(props);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window w = (Window) find(ParamsDialog.class);
				JComboBox region = (JComboBox) find(w, JComboBox.class, 0, new int[1]);
				assertFalse(region.isEditable());
				assertEquals("East", region.getSelectedItem());
				region.setSelectedItem("West");
				JComboBox city = (JComboBox) find(w, JComboBox.class, 1, new int[1]);
				assertEquals("Boston", city.getSelectedItem());
				city.setSelectedItem("New York");
				JCheckBox detail = (JCheckBox) find(w, JCheckBox.class, 0, new int[1]);
				assertTrue(detail.isSelected());
				detail.setSelected(false);
				// The editable City combo box holds text field 0.
				JTextField note = (JTextField) find(w, JTextField.class, 1, new int[1]);
				assertEquals("stored", note.getText());
			}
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
