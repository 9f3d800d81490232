/*
 * Swing sub-item for mailed Excel output: a file-name field above an ExcelPanel, whose combo
 * boxes, checkboxes and text fields are copied into and out of a shared Hashtable of string
 * settings. getValues writes each control as text, with combo indices as numbers and checkboxes as
 * "true" or "false". setValues reads the same keys back, then derives the panel's three layout
 * radio buttons from two of the checkboxes. The burst flag only switches every key to its
 * jrs.nonbursting$-prefixed form, so both branches must name the same settings for a save and load
 * to round-trip.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ExcelPanel;
import jet.cs.ui.schedule.ISubItem;

public class MailExcel extends JPanel implements ISubItem {

    /**
     * Created in initComponents, which the constructor runs, and dereferenced by every other
     * method.
     */
    private ExcelPanel panel = null;
    private JLabel lblFileName = new JLabel("File Name:");
    private JTextField tfFileName = new JTextField();

    public MailExcel() {
        initComponents();
    }

    /**
     * Absolute positions: the 300-wide field starts where the 80-wide label ends, and the 380 by
     * 240 panel sits 25 pixels down, below that row.
     */
    private void initComponents() {
        setLayout(null);
        lblFileName.setBounds(0, 0, 80, 20);
        tfFileName.setBounds(80, 0, 300, 20);
        panel = new ExcelPanel();
        panel.setBounds(0, 25, 380, 240);
        add(lblFileName);
        add(tfFileName);
        add(panel);
    }
    
    /**
     * Does nothing for a null table. Every control is written on each call, so entries already
     * held under these keys are replaced.
     */
    public void getValues(Hashtable values, boolean bbursting) {
        if (values != null) {
            // burst
            if (bbursting) {
                // Prefixed keys, chosen when bbursting is true; each has a bare-name twin in the
                // other branch.
                values.put("jrs.nonbursting$jrs.mail_excel_file", tfFileName.getText());
                values.put("jrs.nonbursting$jrs.mail_excel_format", String.valueOf(panel.cbbExcelVersion.getSelectedIndex()));
                values.put("jrs.nonbursting$jrs.mail_excel_wordwrap", String.valueOf(panel.cbbWordWrap.getSelectedIndex()));
                values.put("jrs.nonbursting$jrs.mail_excel2000", String.valueOf(panel.chkExcel2000.isSelected()));
                values.put("jrs.nonbursting$jrs.mail_has_shapes", String.valueOf(panel.chkHasShapes.isSelected()));
                values.put("jrs.nonbursting$jrs.mail_excel_advanced", String.valueOf(panel.chkAdvanced.isSelected()));
                values.put("jrs.nonbursting$jrs.mail_excel_layout", String.valueOf(panel.chkExcelLayout.isSelected()));
                values.put("jrs.nonbursting$jrs.mail_print_header", String.valueOf(panel.tfPrintHeader.getText()));
                values.put("jrs.nonbursting$jrs.mail_print_footer", String.valueOf(panel.tfPrintFooter.getText()));
                values.put("jrs.nonbursting$jrs.print_gridlines", String.valueOf(panel.chkHasGridlines.isSelected()));
                values.put("jrs.nonbursting$jrs.to_mail_excel_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
                // non-burst
            } else {
                // Unprefixed keys; the one-argument overload lands here.
                values.put("jrs.mail_excel_file", tfFileName.getText());
                values.put("jrs.mail_excel_format", String.valueOf(panel.cbbExcelVersion.getSelectedIndex()));
                values.put("jrs.mail_excel_wordwrap", String.valueOf(panel.cbbWordWrap.getSelectedIndex()));
                values.put("jrs.mail_excel2000", String.valueOf(panel.chkExcel2000.isSelected()));
                values.put("jrs.mail_has_shapes", String.valueOf(panel.chkHasShapes.isSelected()));
                values.put("jrs.mail_excel_advanced", String.valueOf(panel.chkAdvanced.isSelected()));
                values.put("jrs.mail_excel_layout", String.valueOf(panel.chkExcelLayout.isSelected()));
                values.put("jrs.mail_print_header", String.valueOf(panel.tfPrintHeader.getText()));
                values.put("jrs.mail_print_footer", String.valueOf(panel.tfPrintFooter.getText()));
                values.put("jrs.print_gridlines", String.valueOf(panel.chkHasGridlines.isSelected()));
                values.put("jrs.to_mail_excel_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
            }
        }
    }

    /**
     * A null table leaves every control as it was. When a key is missing, the second argument
     * serves as the default: Excel format index 1, word wrap index 0, Excel layout checked, and
     * the other checkboxes unchecked. A missing file name, header or footer clears that field.
     */
    public void setValues(Hashtable values, boolean bbursting) {
        if (values != null) {
            if (bbursting) {
                tfFileName.setText((String) values.get("jrs.nonbursting$jrs.mail_excel_file"));
                int i = CSUtil.parseInt((String) values.get("jrs.nonbursting$jrs.mail_excel_format"), 1);
                // JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside
                // its list, so stored indices must match the combo's items.
                panel.cbbExcelVersion.setSelectedIndex(i);
                i = CSUtil.parseInt((String) values.get("jrs.nonbursting$jrs.mail_excel_wordwrap"), 0);
                panel.cbbWordWrap.setSelectedIndex(i);
                panel.chkExcel2000.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.mail_excel2000"), false));
                panel.chkHasShapes.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.mail_has_shapes"), false));
                panel.chkExcelLayout.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.mail_excel_layout"), true));
                panel.chkAdvanced.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.mail_excel_advanced"), false));
                panel.tfPrintHeader.setText((String) values.get("jrs.nonbursting$jrs.mail_print_header"));
                panel.tfPrintFooter.setText((String) values.get("jrs.nonbursting$jrs.mail_print_footer"));
                panel.chkHasGridlines.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.print_gridlines"), false));
                panel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.to_mail_excel_runLinkedReport"), false));
            } else {
                tfFileName.setText((String) values.get("jrs.mail_excel_file"));
                int i = CSUtil.parseInt((String) values.get("jrs.mail_excel_format"), 1);
                panel.cbbExcelVersion.setSelectedIndex(i);
                i = CSUtil.parseInt((String) values.get("jrs.mail_excel_wordwrap"), 0);
                panel.cbbWordWrap.setSelectedIndex(i);
                panel.chkExcel2000.setSelected(CSUtil.getBoolean((String) values.get("jrs.mail_excel2000"), false));
                panel.chkHasShapes.setSelected(CSUtil.getBoolean((String) values.get("jrs.mail_has_shapes"), false));
                panel.chkExcelLayout.setSelected(CSUtil.getBoolean((String) values.get("jrs.mail_excel_layout"), true));
                panel.chkAdvanced.setSelected(CSUtil.getBoolean((String) values.get("jrs.mail_excel_advanced"), false));
                panel.tfPrintHeader.setText((String) values.get("jrs.mail_print_header"));
                panel.tfPrintFooter.setText((String) values.get("jrs.mail_print_footer"));
                panel.chkHasGridlines.setSelected(CSUtil.getBoolean((String) values.get("jrs.print_gridlines"), false));
                panel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.to_mail_excel_runLinkedReport"), false));
            }
            // The radio buttons are not stored; they are rebuilt from the checkboxes. For example,
            // layout "true" with excel2000 "false" selects radioExcelLayout and clears the other
            // two, while both "false" selects only radioExcelNormal.
            panel.radioExcelLayout.setSelected(panel.chkExcelLayout.isSelected());
            panel.radioExcelNormal.setSelected(!panel.chkExcelLayout.isSelected()&&!panel.chkExcel2000.isSelected());
            panel.radioExcel2000.setSelected(panel.chkExcel2000.isSelected());
            // After any non-null load the panel ends enabled, even if this sub-item was disabled
            // before the call.
            panel.setEnabled(true);
        }
    }

    /**
     * Swing's setEnabled does not cascade to children, so the label, field and panel are switched
     * one by one.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.lblFileName.setEnabled(enabled);
        this.tfFileName.setEnabled(enabled);
        panel.setEnabled(enabled);
    }

    /**
     * Reports false whatever the user has changed.
     */
    public boolean hasEdited() {
        return false;
    }

    /**
     * Same as calling with bbursting false, so the unprefixed keys are used.
     */
    public void getValues(Hashtable values) {
        getValues(values, false);
    }

    public void setValues(Hashtable values) {
        setValues(values, false);
    }
    
}
