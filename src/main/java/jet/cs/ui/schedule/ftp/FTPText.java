/*
 * A Swing panel that edits the settings of a text output sent over FTP and copies them to and from
 * a Hashtable of string properties. A pair of radio buttons chooses between normal text and
 * standard data format, and that choice decides which keys getValues writes and which controls
 * setValues loads and enables. Delimiter, quote and repeat options belong to standard data format,
 * while the character width and height fields are enabled only for normal text. The one-argument
 * getValues and setValues use the plain keys. Passing nonBursting true uses the same keys with the
 * prefix "jrs.nonbursting$", and both branches otherwise do the same work. Both methods skip a
 * null table.
 */
package jet.cs.ui.schedule.ftp;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.TextPanel;

/**
 *   Text output properties and non-bursting text output properties. 
 * 
 */
public class FTPText extends JPanel implements ISubItem {

	/**
	 * Holds every text-format control; it is null until init runs.
	 */
	private TextPanel panel = null;

	private JLabel fileNameLabel = new JLabel("File Name:");

	private JTextField fileNameField = new JTextField();

	public FTPText() {
		init();
	}

	private void init() {
		// Absolute positioning: the label and field share the first 20-pixel row, and the
		// sub-panel starts at y 25 and is 320 pixels wide, wider than the 300 used for the field
		// row.
		setLayout(null);

		fileNameLabel.setBounds(0, 0, 100, 20);
		fileNameField.setBounds(100, 0, 200, 20);

		panel = new TextPanel();
		panel.setBounds(0, 25, 320, 200);

		add(fileNameLabel);
		add(fileNameField);
		add(panel);
	}

	@Override
	public void getValues(Hashtable values,boolean nonBursting) {

		if (values != null) {
			if(nonBursting){
				values.put("jrs.nonbursting$jrs.ftpTxtFn", fileNameField.getText());

				// Stored as "true" or "false"; setValues reads it first, because the other keys
				// depend on it.
				values.put("jrs.nonbursting$jrs.ftpTxtNrm", String.valueOf(panel.rbNormalText.isSelected()));

				// delimiter options only apply to the standard data format
				if (!panel.rbNormalText.isSelected()) {
					// Written only in standard data format. When normal text is selected, these
					// keys are neither written nor removed, so any entries the table already holds
					// under them stay as they are.
					values.put("jrs.nonbursting$jrs.ftpTxtQM", String.valueOf(panel.chkIsQuoteMark.isSelected()));
					values.put("jrs.nonbursting$jrs.is_repeat", String.valueOf(panel.chkRepeatLast.isSelected()));

					values.put("jrs.nonbursting$jrs.ftpTxtTab", String.valueOf(panel.rbTabDelimited.isSelected()));

					values.put("jrs.nonbursting$jrs.ftpTxtCsv", String.valueOf(panel.rbIsCsv.isSelected()));

					// Only a positive result is stored: a field that parses to 44 stores "44",
					// while a result of 0 or below removes the key, so an older entry in the same
					// table does not survive.
					int delimiterChar = CSUtil.parseInt(panel.tfDelimiter.getText());
					if (delimiterChar > 0) {
						values.put("jrs.nonbursting$jrs.ftpTxtDlm", String.valueOf(delimiterChar));
					}
					else {
						values.remove("jrs.nonbursting$jrs.ftpTxtDlm");
					}
				}

				// Compress, EOF style and header/footer are written in both formats.
				values.put("jrs.nonbursting$jrs.ftpTxtCmp", String.valueOf(panel.chkCompress.isSelected()));

				values.put("jrs.nonbursting$jrs.ftpTxtWin", String.valueOf(panel.chkWndEofStyle.isSelected()));

				values.put("jrs.nonbursting$jrs.ftpTxtHF", String.valueOf(panel.chkHeadFoot.isSelected()));

				// -1 is passed as the default, so a width that parses to 12 stores "12" and any
				// result of 0 or below removes the key.
				int charW = CSUtil.parseInt(panel.tfHDensity.getText(), -1);

				if (charW > 0) {
					values.put("jrs.nonbursting$jrs.ftpTxtChW", String.valueOf(charW));
				}
				else {
					values.remove("jrs.nonbursting$jrs.ftpTxtChW");
				}

				// Same rule as the width: a positive height is stored, and anything else deletes
				// the key.
				int charH = CSUtil.parseInt(panel.tfVDensity.getText(), -1);

				if (charH > 0) {
					values.put("jrs.nonbursting$jrs.ftpTxtChH", String.valueOf(charH));
				}
				else {
					values.remove("jrs.nonbursting$jrs.ftpTxtChH");
				}
				values.put("jrs.nonbursting$jrs.ftpTxt_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
			}else{
				// Mirrors the branch above using the unprefixed keys.
				values.put("jrs.ftpTxtFn", fileNameField.getText());

				values.put("jrs.ftpTxtNrm", String.valueOf(panel.rbNormalText.isSelected()));

				// delimiter options only apply to the standard data format
				if (!panel.rbNormalText.isSelected()) {
					values.put("jrs.ftpTxtQM", String.valueOf(panel.chkIsQuoteMark.isSelected()));
					values.put("jrs.is_repeat", String.valueOf(panel.chkRepeatLast.isSelected()));

					values.put("jrs.ftpTxtTab", String.valueOf(panel.rbTabDelimited.isSelected()));

					values.put("jrs.ftpTxtCsv", String.valueOf(panel.rbIsCsv.isSelected()));

					int delimiterChar = CSUtil.parseInt(panel.tfDelimiter.getText());
					if (delimiterChar > 0) {
						values.put("jrs.ftpTxtDlm", String.valueOf(delimiterChar));
					}
					else {
						values.remove("jrs.ftpTxtDlm");
					}
				}

				values.put("jrs.ftpTxtCmp", String.valueOf(panel.chkCompress.isSelected()));

				values.put("jrs.ftpTxtWin", String.valueOf(panel.chkWndEofStyle.isSelected()));

				values.put("jrs.ftpTxtHF", String.valueOf(panel.chkHeadFoot.isSelected()));

				int charW = CSUtil.parseInt(panel.tfHDensity.getText(), -1);

				if (charW > 0) {
					values.put("jrs.ftpTxtChW", String.valueOf(charW));
				}
				else {
					values.remove("jrs.ftpTxtChW");
				}

				int charH = CSUtil.parseInt(panel.tfVDensity.getText(), -1);

				if (charH > 0) {
					values.put("jrs.ftpTxtChH", String.valueOf(charH));
				}
				else {
					values.remove("jrs.ftpTxtChH");
				}
				values.put("jrs.ftpTxt_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
			}
		}
	}

	@Override
	public void setValues(Hashtable values,boolean nonBursting) {
		if (values != null) {
			if(nonBursting){
				this.fileNameField.setText((String) values.get("jrs.nonbursting$jrs.ftpTxtFn"));

				// The default here is true rather than false, so a table without this key opens
				// the panel in normal-text mode.
				boolean normalText = CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.ftpTxtNrm"), true);

				// Both radio buttons are set so that exactly one of them shows as selected.
				this.panel.rbNormalText.setSelected(normalText);
				this.panel.rbStandarDataFormat.setSelected(!normalText);

				if (!normalText) {
					// Delimiter-related values are loaded only for standard data format; in
					// normal-text mode those controls keep whatever they showed before.
					this.panel.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.ftpTxtQM"), false));
					this.panel.chkRepeatLast.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.is_repeat"), false));

					this.panel.tfDelimiter.setText((String) values.get("jrs.nonbursting$jrs.ftpTxtDlm"));

					this.panel.rbTabDelimited.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.ftpTxtTab"), false));

					this.panel.rbIsCsv.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.ftpTxtCsv"), false));


				}
				// Data-format controls are enabled only in standard data format, and density
				// controls only in normal text. The delimiter field also needs rbDelimiter to be
				// selected, and this method does not set that button, so it follows the button's
				// current state.
				this.panel.chkHeadFoot.setEnabled(!normalText);
				this.panel.chkIsQuoteMark.setEnabled(!normalText);
				this.panel.rbDelimiter.setEnabled(!normalText);
				this.panel.tfDelimiter.setEnabled(!normalText && this.panel.rbDelimiter.isSelected());
				this.panel.rbTabDelimited.setEnabled(!normalText);
				this.panel.rbIsCsv.setEnabled(!normalText);

				this.panel.labHDensity.setEnabled(normalText);
				this.panel.tfHDensity.setEnabled(normalText);
				this.panel.labVDensity.setEnabled(normalText);
				this.panel.tfVDensity.setEnabled(normalText);

				// These values are loaded in both formats; a missing density key leaves its field
				// empty.
				this.panel.chkCompress.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.ftpTxtCmp"), false));

				this.panel.tfHDensity.setText((String) values.get("jrs.nonbursting$jrs.ftpTxtChW"));
				this.panel.tfVDensity.setText((String) values.get("jrs.nonbursting$jrs.ftpTxtChH"));

				this.panel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.ftpTxtWin"), false));

				// Header/footer defaults to true, and its value is loaded even in normal-text
				// mode, where the check box was disabled above.
				this.panel.chkHeadFoot.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.ftpTxtHF"), true));
				this.panel.chkRunLink.setSelected(CSUtil.getBoolean((String)values.get("jrs.nonbursting$jrs.ftpTxt_runLinkedReport"), false));

			}else{
			
				// Mirrors the branch above using the unprefixed keys.
				this.fileNameField.setText((String) values.get("jrs.ftpTxtFn"));

				boolean normalText = CSUtil.getBoolean((String) values.get("jrs.ftpTxtNrm"), true);

				this.panel.rbNormalText.setSelected(normalText);
				this.panel.rbStandarDataFormat.setSelected(!normalText);

				if (!normalText) {
					this.panel.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String) values.get("jrs.ftpTxtQM"), false));
					this.panel.chkRepeatLast.setSelected(CSUtil.getBoolean((String) values.get("jrs.is_repeat"), false));

					this.panel.tfDelimiter.setText((String) values.get("jrs.ftpTxtDlm"));

					this.panel.rbTabDelimited.setSelected(CSUtil.getBoolean((String) values.get("jrs.ftpTxtTab"), false));

					this.panel.rbIsCsv.setSelected(CSUtil.getBoolean((String) values.get("jrs.ftpTxtCsv"), false));


				}
				this.panel.chkHeadFoot.setEnabled(!normalText);
				this.panel.chkIsQuoteMark.setEnabled(!normalText);
				this.panel.rbDelimiter.setEnabled(!normalText);
				this.panel.tfDelimiter.setEnabled(!normalText && this.panel.rbDelimiter.isSelected());
				this.panel.rbTabDelimited.setEnabled(!normalText);
				this.panel.rbIsCsv.setEnabled(!normalText);

				this.panel.labHDensity.setEnabled(normalText);
				this.panel.tfHDensity.setEnabled(normalText);
				this.panel.labVDensity.setEnabled(normalText);
				this.panel.tfVDensity.setEnabled(normalText);

				this.panel.chkCompress.setSelected(CSUtil.getBoolean((String) values.get("jrs.ftpTxtCmp"), false));

				this.panel.tfHDensity.setText((String) values.get("jrs.ftpTxtChW"));
				this.panel.tfVDensity.setText((String) values.get("jrs.ftpTxtChH"));

				this.panel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String) values.get("jrs.ftpTxtWin"), false));

				this.panel.chkHeadFoot.setSelected(CSUtil.getBoolean((String) values.get("jrs.ftpTxtHF"), true));
				this.panel.chkRunLink.setSelected(CSUtil.getBoolean((String)values.get("jrs.ftpTxt_runLinkedReport"), false));
			
			}
		}

	}

	/**
	 * 设置是否可用
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Each child is enabled explicitly because a JPanel's enabled state is not passed to its
		// children.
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
