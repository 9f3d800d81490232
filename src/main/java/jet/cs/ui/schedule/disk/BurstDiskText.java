/*
 * A Swing panel that edits options for writing burst output to disk as text, with a
 * BurstTargetEditor for the target above a TextPanel of format options, both at fixed positions.
 * getValues writes the control states into the caller's Hashtable as strings under "jrs." keys.
 * setValues reads the same keys back, fills in defaults for missing ones, then enables or disables
 * controls for normal-text or delimited mode. The caller owns the table and shares it with the
 * target editor.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.TextPanel;

public class BurstDiskText extends JPanel implements ISubItem {

	private BurstTargetEditor targetEditor = null;
	private TextPanel textPanel = null;

	private ReportListIntf reportList = null;

	public BurstDiskText(ReportListIntf reportList) {
		this.reportList = reportList;
		initComponents();
	}

	private void initComponents() {
		this.setLayout(null);
		// The "jrs.text" prefix makes the target editor store its path under "jrs.text$" followed
		// by a sheet name.
		targetEditor = new BurstTargetEditor("jrs.text");
		textPanel = new TextPanel();

		targetEditor.setBounds(0, 0, 400, 30);
		textPanel.setBounds(0, 40, 400, 350);

		add(targetEditor);
		add(textPanel);
	}

	public void getValues(Hashtable Value) {
		if (Value != null) {

			
			// Adds the one target entry, keyed by that prefix and the sheet last chosen by the
			// target editor's setValues.
			Value.putAll(targetEditor.getValues());
			
			Value.put("jrs.is_norm_txt", String.valueOf(textPanel.rbNormalText
					.isSelected()));
			boolean isNormalText = textPanel.rbNormalText.isSelected();

			// Delimited-only options are written only when normal text is off; in normal-text mode
			// these keys are not touched, so any entries already in the table stay as they were.
			if (!isNormalText) {
				Value.put("jrs.is_quotemark", String
						.valueOf(textPanel.chkIsQuoteMark.isSelected()));
				Value.put("jrs.is_repeat", String
						.valueOf(textPanel.chkRepeatLast.isSelected()));

				Value.put("jrs.is_tab", String.valueOf(textPanel.rbTabDelimited
						.isSelected()));
				Value.put("jrs.is_csv", String.valueOf(textPanel.rbIsCsv
						.isSelected()));
				int delimiter = CSUtil.parseInt(textPanel.tfDelimiter.getText());
				// A delimiter that parses to 44 is stored as "44"; a result of zero or below
				// removes the key rather than saving it.
				if (delimiter > 0) {
					Value.put("jrs.delimiter", String.valueOf(delimiter));
				} else {
					Value.remove("jrs.delimiter");
				}
			}
			Value.put("jrs.txt_compress", String.valueOf(textPanel.chkCompress
					.isSelected()));
			Value.put("jrs.txt_windows", String.valueOf(textPanel.chkWndEofStyle
					.isSelected()));
			Value.put("jrs.hasHeadFoot", String.valueOf(textPanel.chkHeadFoot
					.isSelected()));

			// Width and height follow the same rule, with -1 passed as the fallback: "12" stores
			// "12", and any result not above zero drops the key.
			int udchar_width = CSUtil.parseInt(textPanel.tfHDensity.getText(), -1);
			if (udchar_width > 0) {
				Value.put("jrs.udchar_width", String.valueOf(udchar_width));
			} else {
				Value.remove("jrs.udchar_width");
			}

			int udchar_height = CSUtil.parseInt(textPanel.tfVDensity.getText(), -1);
			if (udchar_height > 0) {
				Value.put("jrs.udchar_height", String.valueOf(udchar_height));
			} else {
				Value.remove("jrs.udchar_height");
			}

			Value.put("jrs.diskTxt_runLinkedReport", String
					.valueOf(textPanel.chkRunLink.isSelected()));
		}
	}

	public void setValues(Hashtable Value) {
		if (Value != null) {

			// The target editor is loaded first, because it scans the whole table for enabled
			// report sheets to decide which path to show.
			targetEditor.setValues(Value);
			
			// A missing "jrs.is_norm_txt" counts as normal text, so an empty table opens in
			// normal-text mode with the delimited options disabled.
			boolean isNormalText = CSUtil.getBoolean((String) Value
				.get("jrs.is_norm_txt"), true);
			textPanel.rbNormalText.setSelected(isNormalText);
			textPanel.rbStandarDataFormat.setSelected(!isNormalText);
			if (!isNormalText) {
				textPanel.chkIsQuoteMark
						.setSelected(CSUtil.getBoolean(
								(String) Value.get("jrs.is_quotemark"),
								false));
				textPanel.chkRepeatLast.setSelected(CSUtil.getBoolean(
						(String) Value.get("jrs.is_repeat"), false));

				textPanel.tfDelimiter.setText((String) Value
						.get("jrs.delimiter"));
				
				textPanel.rbTabDelimited.setSelected(
						CSUtil.getBoolean((String) Value.get("jrs.is_tab"), false));
				
				textPanel.rbIsCsv.setSelected(CSUtil.getBoolean(
							(String) Value.get("jrs.is_csv"), false));
				
			}
			// Enable states follow the mode just loaded: delimited controls only outside normal
			// text, density fields only inside it, and the delimiter field only when its radio
			// button is also selected.
			textPanel.chkHeadFoot.setEnabled(!isNormalText);
			textPanel.chkIsQuoteMark.setEnabled(!isNormalText);
			
			textPanel.rbDelimiter.setEnabled(!isNormalText);
			textPanel.tfDelimiter.setEnabled(!isNormalText && textPanel.rbDelimiter.isSelected());
			textPanel.rbTabDelimited.setEnabled(!isNormalText);
			textPanel.rbIsCsv.setEnabled(!isNormalText);
			
			textPanel.labHDensity.setEnabled(isNormalText);
			textPanel.tfHDensity.setEnabled(isNormalText);
			textPanel.labVDensity.setEnabled(isNormalText);
			textPanel.tfVDensity.setEnabled(isNormalText);
			
			textPanel.chkCompress.setSelected(CSUtil.getBoolean((String) Value
							.get("jrs.txt_compress"), false));
			textPanel.tfHDensity.setText((String) Value.get("jrs.udchar_width"));
			textPanel.tfVDensity
							.setText((String) Value.get("jrs.udchar_height"));

			textPanel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String) Value
									.get("jrs.txt_windows"), false));
			// Header/footer is selected when its key is missing, unlike the other checkboxes
			// loaded here.
			textPanel.chkHeadFoot.setSelected(CSUtil.getBoolean((String) Value
											.get("jrs.hasHeadFoot"), true));
			textPanel.chkRunLink
					.setSelected(CSUtil
							.getBoolean(
									(String) Value.get("jrs.diskTxt_runLinkedReport"),
									false));
		}
	}

	public void getValues(Hashtable Value, boolean nonbursting) {
	}

	public void setValues(Hashtable Value, boolean nonbursting) {
	}

	/**
	 * 设置当前面板的有效性(非 Javadoc)
	 * 
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		targetEditor.setEnabled(enabled);
		textPanel.setEnabled(enabled);
	}

	/**
	 * 检测是否有过编辑(非 Javadoc)
	 * 
	 * @see jet.cs.ui.schedule.ISubItem#hasEdited()
	 */
	public boolean hasEdited() {
		return false;
	}

}
