/*
 * Holds the disk-burst settings for PDF output: a BurstTargetEditor keyed "jrs.pdf" above a
 * PdfPanel built with the owning Frame, whose encryptDlg and signDlg hold the encryption and
 * signing details. getValues writes the plain options first, then the encryption and signing
 * groups. It removes the keys of any feature that is switched off, so setValues, reading the same
 * keys, finds them absent and falls back to unchecked. Dialog details are written only after
 * pdfPanel.checkSetting() returns true.
 */
package jet.cs.ui.schedule.disk;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PdfPanel;

public class BurstDiskPdf extends JPanel implements ISubItem {
    private BurstTargetEditor targetEditor = null;
    private PdfPanel pdfPanel = null;
    private ReportListIntf reportList = null;
    /**
     * Passed to the PdfPanel constructor. The constructor assigns it before calling
     * initComponents, which reads it, so swapping those two lines would build the PdfPanel with a
     * null frame.
     */
    private Frame frame = null;

    public BurstDiskPdf(Frame frame, ReportListIntf reportList) {
        this.frame = frame;
        this.reportList = reportList;
        initComponents();
    }

    private void initComponents() {
        this.setLayout(null);

        targetEditor = new BurstTargetEditor("jrs.pdf");
        pdfPanel = new PdfPanel(frame);

        targetEditor.setBounds(0, 0, 400, 30);
        pdfPanel.setBounds(0, 40, 400, 350);

        add(targetEditor);
        add(pdfPanel);
    }

    public void getValues(Hashtable values) {
        if (values != null) {
            values.putAll(targetEditor.getValues());
            values.put("jrs.print_mode_pdf", String.valueOf(pdfPanel.rbSimPntModPdf.isSelected()));
            values.put("jrs.no_margin_pdf", String.valueOf(pdfPanel.chkNoMargin.isSelected()));
            values.put("jrs.toc_pdf", String.valueOf(pdfPanel.chkToc.isSelected()));
            values.put("jrs.drilldown_pdf", String.valueOf(pdfPanel.chkDrilldown.isSelected()));
            // The compression percentage is stored as the field text only when its box is checked.
            // Otherwise the key is removed, which setValues reads as -1 and so leaves compression
            // off.
            if (pdfPanel.chkCompressImage.isSelected()) {
                values.put("jrs.compress_image_pdf", pdfPanel.veCompressImage.getText());
            } else {
                values.remove("jrs.compress_image_pdf");
            }
            // Both feature flags are written as they currently stand. When a box is unchecked, the
            // matching key is removed again further down, so only "true" is ever left in the table
            // for these flags.
            values.put("jrs.disk_pdf_encrypt", String.valueOf(pdfPanel.chkEncrypt.isSelected()));
            values.put("jrs.disk_pdf_sign", String.valueOf(pdfPanel.chkSign.isSelected()));
            if (pdfPanel.chkEncrypt.isSelected()) {
                // If checkSetting returns false, the encrypt flag stays "true" but none of the
                // detail keys below are touched, so they keep the values the table already had.
                if (pdfPanel.checkSetting()) {
                    // The enable-access key is written only for compatibility index 1. setValues
                    // restores that index from jrs.pdf_compatibitly.
                    if (pdfPanel.encryptDlg.cbbCompatibility.getSelectedIndex() == 1) {
                        values.put("jrs.pdf_compatibitly", "true");
                        values.put("jrs.pdf_check_enableaccess", String.valueOf(pdfPanel.encryptDlg.cbEnableAccess.isSelected()));
                    } else {
                        values.put("jrs.pdf_compatibitly", "false");
                        values.remove("jrs.pdf_check_enableaccess");
                    }
                    // Passwords go through PdfPanel.putPassword rather than a plain put.
                    PdfPanel.putPassword(values, "jrs.password_pdf", pdfPanel.encryptDlg.pfPassword.getText());

                    // The four permission keys form one group: all are written when a permission
                    // password is used, and all are removed otherwise. setValues ticks
                    // cbUsePassword only if jrs.pdf_permis_pasw is present.
                    if (pdfPanel.encryptDlg.cbUsePassword.isSelected()) {
                        PdfPanel.putPassword(values, "jrs.pdf_permis_pasw", pdfPanel.encryptDlg.pfPermPasswd.getText());
                        values.put("jrs.pdf_printallow", String.valueOf(pdfPanel.encryptDlg.cbbPrintAllowed.getSelectedIndex()));
                        values.put("jrs.pdf_changallow", String.valueOf(pdfPanel.encryptDlg.cbbChangAllowed.getSelectedIndex()));
                        values.put("jrs.pdf_check_enablecopy", String.valueOf(pdfPanel.encryptDlg.cbEnableCopying.isSelected()));
                    } else {
                        values.remove("jrs.pdf_permis_pasw");
                        values.remove("jrs.pdf_printallow");
                        values.remove("jrs.pdf_changallow");
                        values.remove("jrs.pdf_check_enablecopy");
                    }
                }
            } else {
                values.remove("jrs.disk_pdf_encrypt");
            }
            if (pdfPanel.chkSign.isSelected()) {
                if (pdfPanel.checkSetting()) {
                    values.put("jrs.pdf_sign_method", String.valueOf(pdfPanel.signDlg.cbbMethod.getSelectedIndex()));
                    values.put("jrs.pdf_digital_path", pdfPanel.signDlg.tfDigitalID.getText());
                    values.put("jrs.pdf_user_pasw", pdfPanel.signDlg.tfUserPassword.getText());
                    // An editable reason combo means a custom reason. Exactly one of the two
                    // reason keys is kept, and setValues chooses editable mode when
                    // jrs.pdf_document_reson is absent.
                    if (pdfPanel.signDlg.cbbReason.isEditable()) {
                        values.put("jrs.pdf_edit_yourself", pdfPanel.signDlg.cbbReason.getSelectedItem());
                        values.remove("jrs.pdf_document_reson");
                    } else {
                        values.put("jrs.pdf_document_reson", pdfPanel.signDlg.cbbReason.getSelectedItem());
                        values.remove("jrs.pdf_edit_yourself");
                    }
                    values.put("jrs.pdf_location", pdfPanel.signDlg.tfLocation.getText());
                    values.put("jrs.pdf_contact_inf", pdfPanel.signDlg.tfContact.getText());
                }//end checkSetting
            } else {
                values.remove("jrs.disk_pdf_sign");
            }
            values.put("jrs.diskPdf_runLinkedReport", String.valueOf(pdfPanel.chkRunLink.isSelected()));
        }
    }

    public void setValues(Hashtable values) {
        if (values != null) {
            targetEditor.setValues(values);
            pdfPanel.rbSimPntModPdf.setSelected(CSUtil.getBoolean((String) values.get("jrs.print_mode_pdf"), false));
            pdfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) values.get("jrs.no_margin_pdf"), false));
            pdfPanel.chkToc.setSelected(CSUtil.getBoolean((String) values.get("jrs.toc_pdf"), false));
            pdfPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String) values.get("jrs.drilldown_pdf"), false));
            // a stored value of 0 or less disables image compression
            boolean compress = CSUtil.parseInt((String) values.get("jrs.compress_image_pdf"), -1) > 0;
            // The field is reset first, so text left from an earlier load does not stay when
            // compression is off.
            pdfPanel.veCompressImage.setText("20");
            if (compress) {
                pdfPanel.veCompressImage.setText((String) values.get("jrs.compress_image_pdf"));
            }
            pdfPanel.chkCompressImage.setSelected(compress);
            // The percent label, rate bar and value field are enabled or disabled together with
            // the check box.
            pdfPanel.labPercent.setEnabled(compress);
            pdfPanel.barRate.setEnabled(compress);
            pdfPanel.veCompressImage.setEnabled(compress);

            pdfPanel.chkEncrypt.setSelected(CSUtil.getBoolean((String) values.get("jrs.disk_pdf_encrypt"), false));
            if (pdfPanel.chkEncrypt.isSelected()) {
                // Password fields are cleared instead of being filled from the table, both here
                // and for the permission password below.
                pdfPanel.encryptDlg.pfPassword.setText("");
                // Only the presence of the permission-password key turns the permission group on;
                // its stored value never reaches a field.
                if (values.get("jrs.pdf_permis_pasw") != null) {
                    pdfPanel.encryptDlg.cbUsePassword.setSelected(true);

                    pdfPanel.encryptDlg.pfPermPasswd.setText("");
                    pdfPanel.encryptDlg.cbbPrintAllowed.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.pdf_printallow"), 0));
                    pdfPanel.encryptDlg.cbbChangAllowed.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.pdf_changallow"), 0));
                    pdfPanel.encryptDlg.cbEnableCopying.setSelected(CSUtil.getBoolean((String) values.get("jrs.pdf_check_enablecopy"), false));
                }
                // When the compatibility key is missing, or is anything that does not read as
                // true, index 0 is selected and the enable-access box is left untouched.
                if (CSUtil.getBoolean((String) values.get("jrs.pdf_compatibitly"), false)) {
                    pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(1);
                    pdfPanel.encryptDlg.cbEnableAccess.setSelected(CSUtil.getBoolean((String) values.get("jrs.pdf_check_enableaccess"), false));
                } else {
                    pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(0);
                }
            }
            pdfPanel.chkSign.setSelected(CSUtil.getBoolean((String) values.get("jrs.disk_pdf_sign"), false));
            if (pdfPanel.chkSign.isSelected()) {
                pdfPanel.signDlg.cbbMethod.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.pdf_sign_method"), 0));
                pdfPanel.signDlg.tfDigitalID.setText((String) values.get("jrs.pdf_digital_path"));
                pdfPanel.signDlg.tfUserPassword.setText((String) values.get("jrs.pdf_user_pasw"));
                // A table with no standard reason is treated as a custom one: the combo becomes
                // editable and shows jrs.pdf_edit_yourself.
                if ((String) values.get("jrs.pdf_document_reson") == null) {
                    pdfPanel.signDlg.cbbReason.setEditable(true);
                    pdfPanel.signDlg.cbbReason.setSelectedItem((String) values.get("jrs.pdf_edit_yourself"));
                } else {
                    pdfPanel.signDlg.cbbReason.setSelectedItem((String) values.get("jrs.pdf_document_reson"));
                }//end if
                pdfPanel.signDlg.tfLocation.setText((String) values.get("jrs.pdf_location"));
                pdfPanel.signDlg.tfContact.setText((String) values.get("jrs.pdf_contact_inf"));
            }
            pdfPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.diskPdf_runLinkedReport"), false));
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
        pdfPanel.setEnabled(b);
    }
}
