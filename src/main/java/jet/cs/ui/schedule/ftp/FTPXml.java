/*
 * A Swing panel that edits an XML output sent over FTP: its file name, a data-only check box, a
 * schema file path and a run-linked-report check box. The panel copies these to and from a
 * Hashtable of string properties. The one-argument getValues and setValues call the two-argument
 * forms with nonBursting false and use the plain keys. Passing true uses the same keys with the
 * prefix "jrs.nonbursting$". getValues always writes all four keys, and setValues restores each
 * one into the control it came from. Both methods skip a null table.
 */
package jet.cs.ui.schedule.ftp;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.XmlPanel;

/**
 *   XML output properties and non-bursting XML output properties. 
 * 
 */
public class FTPXml extends JPanel implements ISubItem{

	/**
	 * Holds the data-only and run-link check boxes and the schema field; it is null until init
	 * creates it.
	 */
	private XmlPanel panel = null;

	private JLabel fileNameLabel = new JLabel("File Name:");

	private JTextField fileNameField = new JTextField();

	public FTPXml() {
		init();
	}

	private void init() {
		// Absolute positioning: the label covers x 0 to 100 and the field x 100 to 300 on a
		// 20-pixel row, with the sub-panel starting at y 25.
		setLayout(null);

		fileNameLabel.setBounds(0, 0, 100, 20);
		fileNameField.setBounds(100, 0, 200, 20);

		panel = new XmlPanel();
		panel.setBounds(0, 25, 300, 200);

		add(fileNameLabel);
		add(fileNameField);
		add(panel);
	}

	@Override
	public void getValues(Hashtable values, boolean nonBursting) {
		if (values != null) {
			if (nonBursting) {
				values.put("jrs.nonbursting$jrs.ftpXmlFn", fileNameField.getText());
				values.put("jrs.nonbursting$jrs.ftpXmlIOD", String.valueOf(panel.chkOnlyData.isSelected()));
				// The schema path is stored as raw field text with no parsing, so an empty field
				// stores an empty string rather than removing the key.
				values.put("jrs.nonbursting$jrs.ftpXmlXsd", panel.tfSchemaFile.getText());
				values.put("jrs.nonbursting$jrs.ftpXml_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
			} 
			else {
				values.put("jrs.ftpXmlFn", fileNameField.getText());
				values.put("jrs.ftpXmlIOD", String.valueOf(panel.chkOnlyData.isSelected()));
				values.put("jrs.ftpXmlXsd", panel.tfSchemaFile.getText());
				values.put("jrs.ftpXml_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
			}
		}
	}

	@Override
	public void setValues(Hashtable values, boolean nonBursting) {
		if (values != null) {
			if (nonBursting) {
				// A missing key gives null, which clears the text fields; each check box is passed
				// false as its default.
				this.fileNameField.setText((String) values.get("jrs.nonbursting$jrs.ftpXmlFn"));
				this.panel.chkOnlyData.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.ftpXmlIOD"), false));
				this.panel.tfSchemaFile.setText((String) values.get("jrs.nonbursting$jrs.ftpXmlXsd"));
				this.panel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.ftpXml_runLinkedReport"), false));
			} 
			else {
				this.fileNameField.setText((String) values.get("jrs.ftpXmlFn"));
				this.panel.chkOnlyData.setSelected(CSUtil.getBoolean((String) values.get("jrs.ftpXmlIOD"), false));
				this.panel.tfSchemaFile.setText((String) values.get("jrs.ftpXmlXsd"));
				this.panel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.ftpXml_runLinkedReport"), false));
			}
		}
	}

	/**
	 *  Sets whether the controls are enabled
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// The label, the field and the sub-panel are switched one by one because JPanel does not
		// pass its enabled state on to its children.
		super.setEnabled(enabled);
		this.fileNameLabel.setEnabled(enabled);
		this.fileNameField.setEnabled(enabled);
		this.panel.setEnabled(enabled);
	}

	@Override
	public boolean hasEdited() {
		// Returns false whatever the user has changed.
		return false;
	}

	@Override
	public void getValues(Hashtable values) {
		getValues(values,false);
	}

	@Override
	public void setValues(Hashtable values) {
		setValues(values,false);
	}
}
