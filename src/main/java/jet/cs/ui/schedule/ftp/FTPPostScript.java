/*
 * Shows a file-name field above a PostScriptPanel and moves their values to and from a property
 * table for an FTP PostScript output. getValues writes the field text and the panel's chkNoMargin
 * and chkRunLink states into the table as strings. setValues reads them back, with
 * CSUtil.getBoolean turning the stored text into check states. The nonBursting flag picks which
 * set of keys is used: the same names either plain or behind "jrs.nonbursting$", so one panel can
 * edit either set.
 */
package jet.cs.ui.schedule.ftp;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PostScriptPanel;

/**
 *  Class description: The PostScript output properties and non-bursting PostScript output
 *  properties.
 */
public class FTPPostScript extends JPanel implements ISubItem{

	/**
	 * Made in init; getValues and setValues reach straight into its chkNoMargin and chkRunLink
	 * check boxes.
	 */
	private PostScriptPanel panel = null;

	private JLabel fileNameLabel = new JLabel("File Name:");

	private JTextField fileNameField = new JTextField();

	public FTPPostScript() {
		init();
	}

	private void init() {
		// With no layout manager, the setBounds calls below fix each child's place and size.
		setLayout(null);

		fileNameLabel.setBounds(0, 0, 100, 20);
		fileNameField.setBounds(100, 0, 200, 20);

		panel = new PostScriptPanel();
		// Placed below the 20-pixel file-name row, with a 5-pixel gap.
		panel.setBounds(0, 25, 300, 200);

		add(fileNameLabel);
		add(fileNameField);
		add(panel);
	}

	@Override
	public void getValues(Hashtable values,boolean nonBursting) {
		// A null table is skipped, and no keys are written.
		if(values != null){
			if(nonBursting){
				// String.valueOf stores the check states as "true" or "false" text, which
				// setValues hands back to CSUtil.getBoolean.
				values.put("jrs.nonbursting$jrs.ftpPsFn", fileNameField.getText());
				values.put("jrs.nonbursting$jrs.ftpPsNoM", String.valueOf(panel.chkNoMargin.isSelected()));
				values.put("jrs.nonbursting$jrs.ftpPs_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
			} else {
				values.put("jrs.ftpPsFn", fileNameField.getText());
				values.put("jrs.ftpPsNoM", String.valueOf(panel.chkNoMargin.isSelected()));
				values.put("jrs.ftpPs_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
			}
		}
	}

	@Override
	public void setValues(Hashtable values,boolean nonBursting) {
		if(values != null){
			if(nonBursting){
				// A key that is absent gives null here.
				this.fileNameField.setText((String)values.get("jrs.nonbursting$jrs.ftpPsFn"));
				// The false passed to CSUtil.getBoolean is the fallback value it is given.
				this.panel.chkNoMargin.setSelected(CSUtil.getBoolean((String)values.get("jrs.nonbursting$jrs.ftpPsNoM"), false));
				this.panel.chkRunLink.setSelected(CSUtil.getBoolean((String)values.get("jrs.nonbursting$jrs.ftpPs_runLinkedReport"), false));
			} else {
				this.fileNameField.setText((String)values.get("jrs.ftpPsFn"));
				this.panel.chkNoMargin.setSelected(CSUtil.getBoolean((String)values.get("jrs.ftpPsNoM"), false));
				this.panel.chkRunLink.setSelected(CSUtil.getBoolean((String)values.get("jrs.ftpPs_runLinkedReport"), false));
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A container's setEnabled does not reach its children in Swing, so each child is switched
		// here as well.
		super.setEnabled(enabled);
		this.fileNameLabel.setEnabled(enabled);
		this.fileNameField.setEnabled(enabled);
		this.panel.setEnabled(enabled);
	}

	@Override
	public boolean hasEdited() {
		// Reports no edits, whatever has been typed.
		return false;
	}

	@Override
	public void getValues(Hashtable values) {
		// The one-argument forms always use the plain keys.
		getValues(values,false);
	}

	@Override
	public void setValues(Hashtable values) {
		setValues(values,false);
	}
}
