/*
 * A panel that edits disk output as an Excel file, with a DiskPathPanel created with
 * "jrs.to_excel" for the location and an ExcelPanel for format options. getValues and setValues
 * use one of two parallel key sets: plain "jrs." names, or the same names prefixed with
 * "jrs.nonbursting$". This lets one Hashtable hold bursting and non-bursting settings side by
 * side, and the one-argument forms use the plain set. After loading, setValues sets the layout
 * radio buttons from the checkboxes and enables the Excel controls.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ExcelPanel;
import jet.cs.ui.schedule.ISubItem;

public class DiskExcel extends JPanel implements ISubItem {

	private DiskPathPanel pathPanel = null;
	private ExcelPanel excelPanel = null;

	private ReportListIntf reportList = null;

	public DiskExcel(ReportListIntf reportList) {
		this.reportList = reportList;
		initComponents();
	}

	private void initComponents() {
		setLayout(null);
		pathPanel = new DiskPathPanel( reportList, "jrs.to_excel" );
		excelPanel = new ExcelPanel();

		pathPanel.setBounds(pathPanel.getPathBounds());
		// The Excel options fill the rectangle the path panel reports for format controls, so the
		// two line up without coordinates here.
		excelPanel.setBounds(pathPanel.getFormatBounds());

		add(pathPanel);
		add(excelPanel);
	}

	public void getValues(Hashtable Value, boolean nonbursting) {
		if (Value != null) {
			// Every key in this branch has a twin in the other branch and in setValues; adding a
			// key to only one of them breaks the round trip for that mode.
			if( nonbursting ) {
				Value.put("jrs.nonbursting$jrs.to_disk_excel_path_type", String
						.valueOf(pathPanel.getPathType()));
				Value.putAll(pathPanel.getValues(nonbursting));
	
				// Combo boxes are stored by selected index, not by label, so reordering their
				// items changes what saved values mean.
				Value.put("jrs.nonbursting$jrs.excel_format", String
						.valueOf(excelPanel.cbbExcelVersion
								.getSelectedIndex()));
				Value
						.put("jrs.nonbursting$jrs.is_wordwrap", String.valueOf(excelPanel.cbbWordWrap
								.getSelectedIndex()));
				Value.put("jrs.nonbursting$jrs.excel2000", String.valueOf(excelPanel.chkExcel2000
						.isSelected()));
				Value.put("jrs.nonbursting$jrs.has_shapes", String.valueOf(excelPanel.chkHasShapes
						.isSelected()));
				Value.put("jrs.nonbursting$jrs.excel_advanced", String
						.valueOf(excelPanel.chkAdvanced
										.isSelected()));
				Value.put("jrs.nonbursting$jrs.excel_layout", String
						.valueOf(excelPanel.chkExcelLayout
										.isSelected()));
				// Header and footer text is saved as typed, including an empty string.
				Value.put("jrs.nonbursting$jrs.print_header", String
						.valueOf(excelPanel.tfPrintHeader.getText()));
				Value.put("jrs.nonbursting$jrs.print_footer", String
						.valueOf(excelPanel.tfPrintFooter.getText()));
				Value.put("jrs.nonbursting$jrs.print_gridlines", String
						.valueOf(excelPanel.chkHasGridlines
										.isSelected()));
				Value.put("jrs.nonbursting$jrs.diskExcel_runLinkedReport", String
						.valueOf(excelPanel.chkRunLink
										.isSelected()));
			} else {
				Value.put("jrs.to_disk_excel_path_type", String
						.valueOf(pathPanel.getPathType()));
				Value.putAll(pathPanel.getValues(false));
	
				Value.put("jrs.excel_format", String.valueOf(excelPanel.cbbExcelVersion
						.getSelectedIndex()));
				Value.put("jrs.is_wordwrap", String.valueOf(excelPanel.cbbWordWrap
						.getSelectedIndex()));
				Value.put("jrs.excel2000", String.valueOf(excelPanel.chkExcel2000
						.isSelected()));
				Value.put("jrs.has_shapes", String.valueOf(excelPanel.chkHasShapes
						.isSelected()));
				Value.put("jrs.excel_advanced", String.valueOf(excelPanel.chkAdvanced
						.isSelected()));
				Value.put("jrs.excel_layout", String.valueOf(excelPanel.chkExcelLayout
						.isSelected()));
				Value.put("jrs.print_header", String
						.valueOf(excelPanel.tfPrintHeader.getText()));
				Value.put("jrs.print_footer", String
						.valueOf(excelPanel.tfPrintFooter.getText()));
				Value.put("jrs.print_gridlines", String.valueOf(excelPanel.chkHasGridlines
								.isSelected()));
				Value.put("jrs.diskExcel_runLinkedReport", String
								.valueOf(excelPanel.chkRunLink
										.isSelected()));
			}
		}
	}

	public void setValues(Hashtable Value, boolean nonbursting) {
		if (Value != null) {
			if( nonbursting ) {
				int pathType = CSUtil.parseInt((String) Value
						.get("jrs.nonbursting$jrs.to_disk_excel_path_type"), 0);
				pathPanel.setValues(pathType, Value, nonbursting);
	
				// Missing keys fall back to index 1 for Excel version and 0 for word wrap; the
				// index is applied directly, so it must lie within the combo's item range.
				int excel_format = CSUtil.parseInt((String) Value
						.get("jrs.nonbursting$jrs.excel_format"), 1);
				excelPanel.cbbExcelVersion.setSelectedIndex(excel_format);
	
				int word_wrap = CSUtil.parseInt((String) Value
						.get("jrs.nonbursting$jrs.is_wordwrap"), 0);
				excelPanel.cbbWordWrap
						.setSelectedIndex(word_wrap);
	
				excelPanel.chkExcel2000
						.setSelected(CSUtil.getBoolean(
								(String) Value.get("jrs.nonbursting$jrs.excel2000"),
								false));
				excelPanel.chkHasShapes.setSelected(CSUtil.getBoolean(
						(String) Value.get("jrs.nonbursting$jrs.has_shapes"), false));
				// Excel layout is the only checkbox here that is selected when its key is missing.
				excelPanel.chkExcelLayout.setSelected(CSUtil.getBoolean(
						(String) Value.get("jrs.nonbursting$jrs.excel_layout"), true));
				excelPanel.chkAdvanced.setSelected(CSUtil.getBoolean(
						(String) Value.get("jrs.nonbursting$jrs.excel_advanced"),
						false));
	
				// Header and footer are set straight from the table, so a missing key passes null
				// to setText.
				excelPanel.tfPrintHeader.setText((String) Value
						.get("jrs.nonbursting$jrs.print_header"));
				excelPanel.tfPrintFooter.setText((String) Value
						.get("jrs.nonbursting$jrs.print_footer"));
				excelPanel.chkHasGridlines.setSelected(CSUtil.getBoolean(
						(String) Value.get("jrs.nonbursting$jrs.print_gridlines"),
						false));
				excelPanel.chkRunLink
						.setSelected(CSUtil.getBoolean((String) Value
								.get("jrs.nonbursting$jrs.diskExcel_runLinkedReport"), false));
			} else {
				int pathType = CSUtil.parseInt((String) Value
						.get("jrs.to_disk_excel_path_type"), 0);
				pathPanel.setValues(pathType, Value, false);
	
				int excel_format = CSUtil.parseInt((String) Value
						.get("jrs.excel_format"), 1);
				excelPanel.cbbExcelVersion.setSelectedIndex(excel_format);
	
				int word_wrap = CSUtil.parseInt((String) Value
						.get("jrs.is_wordwrap"), 0);
				excelPanel.cbbWordWrap.setSelectedIndex(word_wrap);
	
				excelPanel.chkExcel2000
						.setSelected(CSUtil.getBoolean(
								(String) Value.get("jrs.excel2000"), false));
				excelPanel.chkHasShapes.setSelected(CSUtil.getBoolean(
						(String) Value.get("jrs.has_shapes"), false));
				excelPanel.chkExcelLayout.setSelected(CSUtil.getBoolean(
						(String) Value.get("jrs.excel_layout"), true));
				excelPanel.chkAdvanced.setSelected(CSUtil.getBoolean(
						(String) Value.get("jrs.excel_advanced"), false));
	
				excelPanel.tfPrintHeader.setText((String) Value
						.get("jrs.print_header"));
				excelPanel.tfPrintFooter.setText((String) Value
						.get("jrs.print_footer"));
				excelPanel.chkHasGridlines.setSelected(CSUtil.getBoolean(
						(String) Value.get("jrs.print_gridlines"), false));
				excelPanel.chkRunLink
						.setSelected(CSUtil.getBoolean((String) Value
								.get("jrs.diskExcel_runLinkedReport"), false));
			}
			// The radio buttons are not stored but come from the loaded checkboxes: layout on
			// selects the layout radio, 2000 on selects the 2000 radio, and neither selects the
			// normal radio. For example, excel_layout "true" with excel2000 "false" selects only
			// the layout radio.
			excelPanel.radioExcelLayout.setSelected( excelPanel.chkExcelLayout.isSelected());
        	excelPanel.radioExcelNormal.setSelected( !excelPanel.chkExcelLayout.isSelected()
        			&& !excelPanel.chkExcel2000.isSelected());
        	excelPanel.radioExcel2000.setSelected( excelPanel.chkExcel2000.isSelected());
        	// The Excel panel is enabled at the end of every load with a non-null table, apart
        	// from this panel's own enabled state.
        	excelPanel.setEnabled(true);
		}
	}
	
	/**
	 * 设置当前面板的有效性
	 * (非 Javadoc)
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		pathPanel.setEnabled(enabled);
		excelPanel.setEnabled(enabled);
	}
	
	/**
	 * 检测是否有过编辑
	 * (非 Javadoc)
	 * @see jet.cs.ui.schedule.ISubItem#hasEdited()
	 */
	public boolean hasEdited(){
		// Only the path panel is asked, so changes to the Excel options alone are not reported as
		// edits.
		return pathPanel.hasEdited();
	}

	public void getValues(Hashtable Value) {
		getValues( Value, false );
	}

	public void setValues(Hashtable Value) {
		setValues( Value, false );
	}

	
}
