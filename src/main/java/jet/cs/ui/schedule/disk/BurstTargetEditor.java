/*
 * A labelled text field that edits the output target for a report sheet, keyed as the target
 * prefix, "$" and the sheet name. setValues finds the enabled sheet names in the shared table and
 * fills the field. getValues depends on it, since it writes under the sheetName that setValues
 * leaves behind.
 */
package jet.cs.ui.schedule.disk;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;

public class BurstTargetEditor extends JPanel {

	private Hashtable values = null;
	private JLabel label = new JLabel(
			JCliResource.getMessage("CS_MSG_82") + ":");
	private JTextField textField = new JTextField();

	private String targetName = null;
	String sheetName = "";
	
	public BurstTargetEditor(String targetName) {
		this.targetName = targetName;
		initComponents();
	}

	public void setValues(Hashtable val) {
		values = val;
		Vector sheets = new Vector();
		String flag = "jrs.report_sheet$";
		int len = flag.length();
		if (values != null) {
			// collect the names of the enabled report sheets
			Enumeration e = values.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				// A key "jrs.report_sheet$Sheet1" whose value reads as true yields the sheet name
				// "Sheet1", taken from the text after the prefix and its "$".
				if (key.startsWith("jrs.report_sheet")) {
					if( CSUtil.getBoolean((String)values.get(key)) ) {
						sheets.add(key.substring(len));
					}
				}
			}

		}
		// Each enabled sheet overwrites the field in turn, so after the loop the field and
		// sheetName hold the last sheet found in the table's key order.
		for( int i = 0; i < sheets.size(); i++) {
			sheetName = (String)sheets.get(i);
			StringBuffer key = new StringBuffer();
			key.append(targetName).append("$").append(sheetName);
			String data = (String)values.get(key.toString());
			textField.setText(data);
		}
	}

	public Properties getValues() {
		Properties data = new Properties();
		String text = textField.getText();
		// Before any setValues, sheetName is empty, so the key is just the prefix followed by "$".
		data.put(targetName + "$" + sheetName, text);
		return data;
	}

	private void initComponents() {
		this.setLayout(null);

		label.setBounds(0, 0, 80, 20);
		textField.setBounds(80, 0, 300, 20);

		add(label);
		add(textField);
	}

	public void setEnabled(boolean enabled) {
		label.setEnabled(enabled);
		textField.setEnabled(enabled);
	}
}
