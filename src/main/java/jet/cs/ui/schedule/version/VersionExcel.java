/*
 * Edits a schedule's Excel output options through an embedded ExcelPanel and copies them to and
 * from a property table. getValues and setValues use the same ten keys; in email mode each key
 * carries the prefix "jrs.nonbursting$". Combo boxes are stored as selected-index strings, check
 * boxes as "true" or "false", and header and footer as text. setValues also derives the three
 * layout radio buttons from the check boxes. The one-argument overloads use the keys without the
 * prefix.
 */
package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ExcelPanel;
import jet.cs.ui.schedule.ISubItem;

public class VersionExcel extends JPanel implements ISubItem {
	private ExcelPanel excelPanel = null;

	public VersionExcel() {
		init();
	}

	private void init() {
		// A null layout with fixed bounds places the ExcelPanel at (0, 0), sized 390 by 220.
		this.setLayout(null);
		excelPanel = new ExcelPanel();
		excelPanel.setBounds(0, 0, 390, 220);
		this.add(excelPanel);
	}

	/**
	 * Writes all ten keys whenever props is non-null, replacing any earlier values under those
	 * keys. Only the prefix differs between the two branches. For example, the Excel format index
	 * goes to "jrs.nonbursting$jrs.version_excel_format" in email mode and to
	 * "jrs.version_excel_format" otherwise.
	 */
	public void getValues(Hashtable props, boolean isEmail) {
		if (props != null) {
			if (isEmail) {
				props.put("jrs.nonbursting$jrs.version_excel_format", String.valueOf(excelPanel.cbbExcelVersion.getSelectedIndex()));
				props.put("jrs.nonbursting$jrs.version_excel_wordwrap", String.valueOf(excelPanel.cbbWordWrap.getSelectedIndex()));
				props.put("jrs.nonbursting$jrs.version_excel2000", String.valueOf(excelPanel.chkExcel2000.isSelected()));
				props.put("jrs.nonbursting$jrs.version_has_shapes", String.valueOf(excelPanel.chkHasShapes.isSelected()));
				props.put("jrs.nonbursting$jrs.version_excel_advanced", String.valueOf(excelPanel.chkAdvanced.isSelected()));
				props.put("jrs.nonbursting$jrs.version_excel_layout", String.valueOf(excelPanel.chkExcelLayout.isSelected()));
				props.put("jrs.nonbursting$jrs.version_print_header", String.valueOf(excelPanel.tfPrintHeader.getText()));
				props.put("jrs.nonbursting$jrs.version_print_footer", String.valueOf(excelPanel.tfPrintFooter.getText()));
				props.put("jrs.nonbursting$jrs.print_gridlines", String.valueOf(excelPanel.chkHasGridlines.isSelected()));
				props.put("jrs.nonbursting$jrs.to_version_excel_runLinkedReport", String.valueOf(excelPanel.chkRunLink.isSelected()));
			} else {
				props.put("jrs.version_excel_format", String.valueOf(excelPanel.cbbExcelVersion.getSelectedIndex()));
				props.put("jrs.version_excel_wordwrap", String.valueOf(excelPanel.cbbWordWrap.getSelectedIndex()));
				props.put("jrs.version_excel2000", String.valueOf(excelPanel.chkExcel2000.isSelected()));
				props.put("jrs.version_has_shapes", String.valueOf(excelPanel.chkHasShapes.isSelected()));
				props.put("jrs.version_excel_advanced", String.valueOf(excelPanel.chkAdvanced.isSelected()));
				props.put("jrs.version_excel_layout", String.valueOf(excelPanel.chkExcelLayout.isSelected()));
				props.put("jrs.version_print_header", String.valueOf(excelPanel.tfPrintHeader.getText()));
				props.put("jrs.version_print_footer", String.valueOf(excelPanel.tfPrintFooter.getText()));
				props.put("jrs.print_gridlines", String.valueOf(excelPanel.chkHasGridlines.isSelected()));
				props.put("jrs.to_version_excel_runLinkedReport", String.valueOf(excelPanel.chkRunLink.isSelected()));
			}
		}
	}

	/**
	 * Missing or unparsable entries fall back to defaults: format index 1, word-wrap index 0,
	 * Excel layout checked, and the other check boxes cleared. A stored index must lie within the
	 * combo box's item count, or setSelectedIndex throws. Header and footer are set straight from
	 * the property values.
	 */
	public void setValues(Hashtable props, boolean isEmail) {
		if (props != null) {
			if (isEmail) {
				int iSel = CSUtil.parseInt((String) props.get("jrs.nonbursting$jrs.version_excel_format"), 1);
				excelPanel.cbbExcelVersion.setSelectedIndex(iSel);
				iSel = CSUtil.parseInt((String) props.get("jrs.nonbursting$jrs.version_excel_wordwrap"), 0);
				excelPanel.cbbWordWrap.setSelectedIndex(iSel);
				excelPanel.chkExcel2000.setSelected(CSUtil.getBoolean((String) props.get("jrs.nonbursting$jrs.version_excel2000"), false));
				excelPanel.chkHasShapes.setSelected(CSUtil.getBoolean((String) props.get("jrs.nonbursting$jrs.version_has_shapes"), false));
				excelPanel.chkExcelLayout.setSelected(CSUtil.getBoolean((String) props.get("jrs.nonbursting$jrs.version_excel_layout"), true));
				excelPanel.chkAdvanced.setSelected(CSUtil.getBoolean((String) props.get("jrs.nonbursting$jrs.version_excel_advanced"), false));
				excelPanel.tfPrintHeader.setText((String) props.get("jrs.nonbursting$jrs.version_print_header"));
				excelPanel.tfPrintFooter.setText((String) props.get("jrs.nonbursting$jrs.version_print_footer"));
				excelPanel.chkHasGridlines.setSelected(CSUtil.getBoolean((String) props.get("jrs.nonbursting$jrs.print_gridlines"), false));
				excelPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) props.get("jrs.nonbursting$jrs.to_version_excel_runLinkedReport"), false));
			} else {
				int iSel = CSUtil.parseInt((String) props.get("jrs.version_excel_format"), 1);
				excelPanel.cbbExcelVersion.setSelectedIndex(iSel);
				iSel = CSUtil.parseInt((String) props.get("jrs.version_excel_wordwrap"), 0);
				excelPanel.cbbWordWrap.setSelectedIndex(iSel);
				excelPanel.chkExcel2000.setSelected(CSUtil.getBoolean((String) props.get("jrs.version_excel2000"), false));
				excelPanel.chkHasShapes.setSelected(CSUtil.getBoolean((String) props.get("jrs.version_has_shapes"), false));
				excelPanel.chkExcelLayout.setSelected(CSUtil.getBoolean((String) props.get("jrs.version_excel_layout"), true));
				excelPanel.chkAdvanced.setSelected(CSUtil.getBoolean((String) props.get("jrs.version_excel_advanced"), false));
				excelPanel.tfPrintHeader.setText((String) props.get("jrs.version_print_header"));
				excelPanel.tfPrintFooter.setText((String) props.get("jrs.version_print_footer"));
				excelPanel.chkHasGridlines.setSelected(CSUtil.getBoolean((String) props.get("jrs.print_gridlines"), false));
				excelPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) props.get("jrs.to_version_excel_runLinkedReport"), false));
			}
			// The radio buttons follow the check boxes just set. With layout false and Excel 2000
			// true, radioExcel2000 is selected and radioExcelNormal is not. radioExcelNormal is
			// selected only when both check boxes are clear.
			excelPanel.radioExcelLayout.setSelected(excelPanel.chkExcelLayout.isSelected());
			excelPanel.radioExcelNormal.setSelected(!excelPanel.chkExcelLayout.isSelected() && !excelPanel.chkExcel2000.isSelected());
			excelPanel.radioExcel2000.setSelected(excelPanel.chkExcel2000.isSelected());
			// After any successful load the ExcelPanel is enabled, whatever enabled state it had
			// before.
			excelPanel.setEnabled(true);
		}
	}

	public void setEnabled(boolean state) {
		// JPanel.setEnabled does not reach child components, so the state is passed on to the
		// ExcelPanel explicitly.
		super.setEnabled(state);
		excelPanel.setEnabled(state);
	}

	/**
	 * Always false, whatever the user has changed.
	 */
	public boolean hasEdited() {
		return false;
	}

	public void getValues(Hashtable props) {
		getValues(props, false);
	}

	public void setValues(Hashtable props) {
		setValues(props, false);
	}

}
