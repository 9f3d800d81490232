/*
 * Holds the disk-burst settings for Excel output in a fixed-layout panel, with a BurstTargetEditor
 * keyed "jrs.excel" above an ExcelPanel. getValues copies the editor's map and then the panel's
 * controls into a shared Hashtable as strings. setValues reads the same keys back into the
 * controls, so a key renamed in one method must also be renamed in the other. setEnabled passes
 * its flag to both child components.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ExcelPanel;
import jet.cs.ui.schedule.ISubItem;

public class BurstDiskExcel extends JPanel implements ISubItem {
    private BurstTargetEditor targetEditor = null;
    private ExcelPanel excelPanel = null;
    private ReportListIntf reportList = null;

    public BurstDiskExcel(ReportListIntf reportList) {
        this.reportList = reportList;
        initComponents();
    }

    private void initComponents() {
        // With a null layout, children appear only where setBounds puts them: the target editor
        // fills the top 30 pixels and the options panel starts at y=40, just below it.
        this.setLayout(null);

        targetEditor = new BurstTargetEditor("jrs.excel");
        excelPanel = new ExcelPanel();

        targetEditor.setBounds(0, 0, 400, 30);
        excelPanel.setBounds(0, 40, 400, 350);

        add(targetEditor);
        add(excelPanel);
    }

    /**
     * A null table is ignored. Target keys are merged first, so a panel key with the same name
     * written afterwards replaces that entry. Combo boxes are stored as their selected index and
     * check boxes as "true" or "false".
     */
    public void getValues(Hashtable values) {
        if (values != null) {
            values.putAll(targetEditor.getValues());
            values.put("jrs.excel_format", String.valueOf(excelPanel.cbbExcelVersion.getSelectedIndex()));
            values.put("jrs.is_wordwrap", String.valueOf(excelPanel.cbbWordWrap.getSelectedIndex()));

            values.put("jrs.excel2000", String.valueOf(excelPanel.chkExcel2000.isSelected()));
            values.put("jrs.has_shapes", String.valueOf(excelPanel.chkHasShapes.isSelected()));
            values.put("jrs.excel_advanced", String.valueOf(excelPanel.chkAdvanced.isSelected()));
            values.put("jrs.excel_layout", String.valueOf(excelPanel.chkExcelLayout.isSelected()));
            values.put("jrs.print_header", String.valueOf(excelPanel.tfPrintHeader.getText()));
            values.put("jrs.print_footer", String.valueOf(excelPanel.tfPrintFooter.getText()));
            values.put("jrs.print_gridlines", String.valueOf(excelPanel.chkHasGridlines.isSelected()));
            values.put("jrs.diskExcel_runLinkedReport", String.valueOf(excelPanel.chkRunLink.isSelected()));
        }
    }

    public void setValues(Hashtable values) {
        if (values != null) {
            targetEditor.setValues(values);
            // The fallback of 1 passed to CSUtil.parseInt means a table without this key selects
            // the second version entry rather than the first.
            int excelFormat = CSUtil.parseInt((String) values.get("jrs.excel_format"), 1);
            excelPanel.cbbExcelVersion.setSelectedIndex(excelFormat);

            int wordWrapIndex = CSUtil.parseInt((String) values.get("jrs.is_wordwrap"), 0);
            excelPanel.cbbWordWrap.setSelectedIndex(wordWrapIndex);
            excelPanel.chkExcel2000.setSelected(CSUtil.getBoolean((String) values.get("jrs.excel2000"), false));
            excelPanel.chkHasShapes.setSelected(CSUtil.getBoolean((String) values.get("jrs.has_shapes"), false));
            // Layout is the only check box here whose fallback is true, so a table lacking
            // jrs.excel_layout opens with layout mode checked.
            excelPanel.chkExcelLayout.setSelected(CSUtil.getBoolean((String) values.get("jrs.excel_layout"), true));
            excelPanel.chkAdvanced.setSelected(CSUtil.getBoolean((String) values.get("jrs.excel_advanced"), false));
            excelPanel.tfPrintHeader.setText((String) values.get("jrs.print_header"));
            excelPanel.tfPrintFooter.setText((String) values.get("jrs.print_footer"));
            excelPanel.chkHasGridlines.setSelected(CSUtil.getBoolean((String) values.get("jrs.print_gridlines"), false));
            // The three radio buttons are not stored. They are rebuilt from the two check boxes
            // set above, so these lines must come after them. For example, layout false and
            // excel2000 true selects radioExcel2000 and not radioExcelNormal, while both false
            // selects radioExcelNormal.
            excelPanel.radioExcelLayout.setSelected(excelPanel.chkExcelLayout.isSelected());
            excelPanel.radioExcelNormal.setSelected(!excelPanel.chkExcelLayout.isSelected() && !excelPanel.chkExcel2000.isSelected());
            excelPanel.radioExcel2000.setSelected(excelPanel.chkExcel2000.isSelected());
            excelPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.diskExcel_runLinkedReport"), false));
            // Loading values turns the options panel back on regardless of any earlier
            // setEnabled(false).
            excelPanel.setEnabled(true);
        }
    }

    public void setValues(Hashtable hashtable, boolean f) {
    }

    public void getValues(Hashtable hashtable, boolean f) {
    }

    public boolean hasEdited() {
        return false;
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        targetEditor.setEnabled(b);
        excelPanel.setEnabled(b);
    }
}
