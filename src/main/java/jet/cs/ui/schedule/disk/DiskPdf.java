/*
 * Lays out a DiskPathPanel for the output location and a PdfPanel for PDF options in one panel,
 * and copies their state to and from a Hashtable of string parameters. getValues reads the widgets
 * and writes entries, and setValues reads entries and sets the widgets, so both must use the same
 * keys for settings to round trip. Each method has two mirrored branches: one for non-bursting
 * reports, whose keys carry the "jrs.nonbursting$" prefix, and one with bare keys, which the
 * one-argument overloads use. Enabling is passed on to both child panels, but the edited state
 * comes only from the path panel.
 */
package jet.cs.ui.schedule.disk;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PdfPanel;

/**
 * Write out report in PDF form
 * @see jet.cs.ui.schedule.disk.DiskPdf
 */
public class DiskPdf extends JPanel implements ISubItem {

    /**
     * Both child panels are created in initLayout, so they are null until the constructor has run
     * it.
     */
    private DiskPathPanel pathPanel = null;
    private PdfPanel pdfPanel = null;

    /**
     * report list used.
     */
    private ReportListIntf reportList = null;

    /**
     * parent frame.
     */
    private Frame frame = null;


    /**
     * getting parent frame
     * @param aFrame parent frame
     * @param rptList list used
     */
    public DiskPdf(Frame aFrame, ReportListIntf rptList) {
        // Both fields must be set before initLayout, because it hands reportList and frame to the
        // child panels it builds.
        frame = aFrame;
        reportList = rptList;
        initLayout();
    }


    /**
     * Builds the two child panels and places them by absolute bounds.
     */
    private void initLayout() {

        // With a null layout, children are not sized automatically, so each one needs explicit
        // bounds before it is added.
        setLayout(null);

        pathPanel = new DiskPathPanel(reportList, "jrs.to_pdf");
        pdfPanel = new PdfPanel(frame);

        // Both rectangles come from the path panel, so it must exist before either setBounds call.
        pathPanel.setBounds(pathPanel.getPathBounds());
        // The PDF options panel fills the format area that the path panel reports.
        pdfPanel.setBounds(pathPanel.getFormatBounds());

        this.add(pathPanel);
        this.add(pdfPanel);
    }


    /**
     * Get values from GUI and fill in params.
     *
     * @param params   parameters in Hashtable
     */
    public void getValues(Hashtable params, boolean forNonburstingRpt) {

        // A null table is ignored without an exception, and nothing is written.
        if (params == null) {
            return;
        }

        // The two branches write the same settings and differ only in the "jrs.nonbursting$" key
        // prefix.
        if (forNonburstingRpt) {

            // The path type is stored as a decimal string, and setValues parses it back with 0 as
            // the fallback.
            params.put("jrs.nonbursting$jrs.to_disk_pdf_path_type", String.valueOf(pathPanel.getPathType()));
            // Entries from the path panel are merged in and replace any existing entries with the
            // same keys.
            params.putAll(pathPanel.getValues(forNonburstingRpt));

            // add pdf's special parameters
            params.put("jrs.nonbursting$jrs.print_mode_pdf", String.valueOf(pdfPanel.rbSimPntModPdf.isSelected()));
            params.put("jrs.nonbursting$jrs.no_margin_pdf", String.valueOf(pdfPanel.chkNoMargin.isSelected()));

            params.put("jrs.nonbursting$jrs.toc_pdf", String.valueOf(pdfPanel.chkToc.isSelected()));
            params.put("jrs.nonbursting$jrs.drilldown_pdf", String.valueOf(pdfPanel.chkDrilldown.isSelected()));

            // The key is removed when the box is unchecked, because setValues treats a missing
            // value (parsed as -1) as disabled. For example, "35" restores as checked with 35,
            // while an absent key restores as unchecked with the field reset to "20".
            if (pdfPanel.chkCompressImage.isSelected()) {
                params.put("jrs.nonbursting$jrs.compress_image_pdf", pdfPanel.veCompressImage.getText());
            } else {
                params.remove("jrs.nonbursting$jrs.compress_image_pdf");
            }
            // Both flags are written here even when false, but the else branches below remove them
            // again, so an unchecked option ends with no key, which setValues also reads as false.
            params.put("jrs.nonbursting$jrs.disk_pdf_encrypt", String.valueOf(pdfPanel.chkEncrypt.isSelected()));
            params.put("jrs.nonbursting$jrs.disk_pdf_sign", String.valueOf(pdfPanel.chkSign.isSelected()));
            // The encryption details are written only when pdfPanel.checkSetting() returns true.
            // Otherwise the existing detail entries in params are left unchanged.
            if (pdfPanel.chkEncrypt.isSelected()) {
                if (pdfPanel.checkSetting()) {
                    // Index 1 is stored as "true" and any other index as "false"; setValues maps
                    // "true" back to index 1. The enable-access flag is written only for index 1.
                    if (pdfPanel.encryptDlg.cbbCompatibility.getSelectedIndex() == 1) {
                        params.put("jrs.nonbursting$jrs.pdf_compatibitly", "true");
                        params.put("jrs.nonbursting$jrs.pdf_check_enableaccess", String.valueOf(pdfPanel.encryptDlg.cbEnableAccess.isSelected()));
                    } else {
                        params.put("jrs.nonbursting$jrs.pdf_compatibitly", "false");
                    }

                    // The password entry is written through PdfPanel.putPassword rather than a
                    // plain put, so its stored form is decided by that helper.
                    PdfPanel.putPassword(params, "jrs.nonbursting$jrs.password_pdf", pdfPanel.encryptDlg.pfPassword.getText());
                    // setValues uses only whether the permission-password key is present to tick
                    // cbUsePassword, so the key is removed when the box is unchecked to keep the
                    // two in step.
                    if (pdfPanel.encryptDlg.cbUsePassword.isSelected()) {
                        PdfPanel.putPassword(params, "jrs.nonbursting$jrs.pdf_permis_pasw", pdfPanel.encryptDlg.pfPermPasswd.getText());
                        // Combo selections are stored as index strings, and setValues restores
                        // them with 0 as the fallback index.
                        params.put("jrs.nonbursting$jrs.pdf_printallow", String.valueOf(pdfPanel.encryptDlg.cbbPrintAllowed.getSelectedIndex()));
                        params.put("jrs.nonbursting$jrs.pdf_changallow", String.valueOf(pdfPanel.encryptDlg.cbbChangAllowed.getSelectedIndex()));
                        params.put("jrs.nonbursting$jrs.pdf_check_enablecopy", String.valueOf(pdfPanel.encryptDlg.cbEnableCopying.isSelected()));
                    } else {
                        params.remove("jrs.nonbursting$jrs.pdf_permis_pasw");
                    }
                }
            } else {
                params.remove("jrs.nonbursting$jrs.disk_pdf_encrypt");
            }
            // The signing details are also gated on checkSetting(). When it returns false, the
            // signing entries already in params are kept.
            if (pdfPanel.chkSign.isSelected()) {
                if (pdfPanel.checkSetting()) {
                    params.put("jrs.nonbursting$jrs.pdf_sign_method", String.valueOf(pdfPanel.signDlg.cbbMethod.getSelectedIndex()));
                    params.put("jrs.nonbursting$jrs.pdf_digital_path", pdfPanel.signDlg.tfDigitalID.getText());
                    params.put("jrs.nonbursting$jrs.pdf_user_pasw", pdfPanel.signDlg.tfUserPassword.getText());
                    // Exactly one of the two reason keys is left in the table. On load, setValues
                    // treats a missing document reason as the editable mode and reads
                    // edit_yourself instead.
                    if (pdfPanel.signDlg.cbbReason.isEditable()) {
                        params.put("jrs.nonbursting$jrs.pdf_edit_yourself", pdfPanel.signDlg.cbbReason.getSelectedItem());
                        params.remove("jrs.nonbursting$jrs.pdf_document_reson");
                    } else {
                        params.put("jrs.nonbursting$jrs.pdf_document_reson", pdfPanel.signDlg.cbbReason.getSelectedItem());
                        params.remove("jrs.nonbursting$jrs.pdf_edit_yourself");
                    }
                    params.put("jrs.nonbursting$jrs.pdf_location", pdfPanel.signDlg.tfLocation.getText());
                    params.put("jrs.nonbursting$jrs.pdf_contact_inf", pdfPanel.signDlg.tfContact.getText());
                }
            } else {
                params.remove("jrs.nonbursting$jrs.disk_pdf_sign");
            }
            // Written whether or not the box is checked, so a false value is stored explicitly
            // rather than by removing the key.
            params.put("jrs.nonbursting$jrs.diskPdf_runLinkedReport", String.valueOf(pdfPanel.chkRunLink.isSelected()));
        } else {

            // Mirrors the prefixed branch with bare keys, using the same removal rules for
            // compression, encryption, permission password, reason and signing.
            params.put("jrs.to_disk_pdf_path_type", String.valueOf(pathPanel.getPathType()));
            params.putAll(pathPanel.getValues(false));

            // add pdf's special parameters
            params.put("jrs.print_mode_pdf", String.valueOf(pdfPanel.rbSimPntModPdf.isSelected()));
            params.put("jrs.no_margin_pdf", String.valueOf(pdfPanel.chkNoMargin.isSelected()));
            params.put("jrs.toc_pdf", String.valueOf(pdfPanel.chkToc.isSelected()));
            params.put("jrs.drilldown_pdf", String.valueOf(pdfPanel.chkDrilldown.isSelected()));
            // An unchecked box removes the key, so setValues falls back to -1 and leaves
            // compression disabled.
            if (pdfPanel.chkCompressImage.isSelected()) {
                params.put("jrs.compress_image_pdf", pdfPanel.veCompressImage.getText());
            } else {
                params.remove("jrs.compress_image_pdf");
            }

            params.put("jrs.disk_pdf_encrypt", String.valueOf(pdfPanel.chkEncrypt.isSelected()));
            params.put("jrs.disk_pdf_sign", String.valueOf(pdfPanel.chkSign.isSelected()));
            // As in the prefixed branch, the details are written only when checkSetting()
            // succeeds.
            if (pdfPanel.chkEncrypt.isSelected()) {
                if (pdfPanel.checkSetting()) {
                    if (pdfPanel.encryptDlg.cbbCompatibility.getSelectedIndex() == 1) {
                        params.put("jrs.pdf_compatibitly", "true");
                        params.put("jrs.pdf_check_enableaccess", String.valueOf(pdfPanel.encryptDlg.cbEnableAccess.isSelected()));
                    } else {
                        params.put("jrs.pdf_compatibitly", "false");
                    }

                    PdfPanel.putPassword(params, "jrs.password_pdf", pdfPanel.encryptDlg.pfPassword.getText());
                    if (pdfPanel.encryptDlg.cbUsePassword.isSelected()) {
                        PdfPanel.putPassword(params, "jrs.pdf_permis_pasw", pdfPanel.encryptDlg.pfPermPasswd.getText());
                        params.put("jrs.pdf_printallow", String.valueOf(pdfPanel.encryptDlg.cbbPrintAllowed.getSelectedIndex()));
                        params.put("jrs.pdf_changallow", String.valueOf(pdfPanel.encryptDlg.cbbChangAllowed.getSelectedIndex()));
                        params.put("jrs.pdf_check_enablecopy", String.valueOf(pdfPanel.encryptDlg.cbEnableCopying.isSelected()));
                    } else {
                        params.remove("jrs.pdf_permis_pasw");
                    }
                }
            } else {
                params.remove("jrs.disk_pdf_encrypt");
            }
            if (pdfPanel.chkSign.isSelected()) {
                if (pdfPanel.checkSetting()) {
                    params.put("jrs.pdf_sign_method", String.valueOf(pdfPanel.signDlg.cbbMethod.getSelectedIndex()));
                    params.put("jrs.pdf_digital_path", pdfPanel.signDlg.tfDigitalID.getText());
                    params.put("jrs.pdf_user_pasw", pdfPanel.signDlg.tfUserPassword.getText());
                    // An editable reason combo is stored under edit_yourself and a fixed choice
                    // under document_reson, and the other key is removed each time.
                    if (pdfPanel.signDlg.cbbReason.isEditable()) {
                        params.put("jrs.pdf_edit_yourself", pdfPanel.signDlg.cbbReason.getSelectedItem());
                        params.remove("jrs.pdf_document_reson");
                    } else {
                        params.put("jrs.pdf_document_reson", pdfPanel.signDlg.cbbReason.getSelectedItem());
                        params.remove("jrs.pdf_edit_yourself");
                    }
                    params.put("jrs.pdf_location", pdfPanel.signDlg.tfLocation.getText());
                    params.put("jrs.pdf_contact_inf", pdfPanel.signDlg.tfContact.getText());
                }
            } else {
                params.remove("jrs.disk_pdf_sign");
            }
            params.put("jrs.diskPdf_runLinkedReport", String.valueOf(pdfPanel.chkRunLink.isSelected()));
        }
    }

    /**
     * Set values to GUI from params.
     *
     * @param params   parameters in Hashtable
     */
    public void setValues(Hashtable params, boolean forNonburstingRpt) {

        // A null table leaves every widget as it is.
        if (params == null) {
            return;
        }

        // Reads the same keys that getValues writes for the chosen branch.
        if (forNonburstingRpt) {

            int type = 0;
            // A missing or unparseable path type falls back to 0 before it is handed to the path
            // panel.
            type = CSUtil.parseInt((String) params.get("jrs.nonbursting$jrs.to_disk_pdf_path_type"), 0);
            // The path panel reads its own entries from the same table.
            pathPanel.setValues(type, params, forNonburstingRpt);

            // get pdf's special parameters
            pdfPanel.rbSimPntModPdf.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.print_mode_pdf"), false));
            pdfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.no_margin_pdf"), false));
            pdfPanel.chkToc.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.toc_pdf"), false));
            pdfPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.drilldown_pdf"), false));
            // The -1 fallback plus the "> 0" test means missing, non-numeric, zero or negative
            // values all leave compression off. For example, "0" parses to 0 and is disabled,
            // while "35" is enabled.
            int compressValue = CSUtil.parseInt((String) params.get("jrs.nonbursting$jrs.compress_image_pdf"), -1);
            boolean isEnabled = compressValue > 0;
            // The field is reset to "20" first, so the disabled state never shows text left over
            // from an earlier load.
            pdfPanel.veCompressImage.setText("20"); //default value

            if (isEnabled) {
                pdfPanel.veCompressImage.setText((String) params.get("jrs.nonbursting$jrs.compress_image_pdf"));
            }
            // The checkbox, label, rate bar and field are all driven by the same flag, so they
            // stay consistent.
            pdfPanel.chkCompressImage.setSelected(isEnabled);
            pdfPanel.labPercent.setEnabled(isEnabled);
            pdfPanel.barRate.setEnabled(isEnabled);
            pdfPanel.veCompressImage.setEnabled(isEnabled);
            // The dialog fields are restored only when encryption is on. Otherwise they keep
            // whatever they already held.
            pdfPanel.chkEncrypt.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.disk_pdf_encrypt"), false));
            if (pdfPanel.chkEncrypt.isSelected()) {
                // The password field is emptied rather than filled from the stored entry.
                pdfPanel.encryptDlg.pfPassword.setText("");
                // Only whether the key is present matters, not its value. When it is absent,
                // cbUsePassword keeps its current state and the permission fields are not touched.
                if (params.get("jrs.nonbursting$jrs.pdf_permis_pasw") != null) {
                    pdfPanel.encryptDlg.cbUsePassword.setSelected(true);
                    pdfPanel.encryptDlg.pfPermPasswd.setText("");
                    // The stored index strings are restored with 0 as the fallback index.
                    pdfPanel.encryptDlg.cbbPrintAllowed.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.nonbursting$jrs.pdf_printallow"), 0));
                    pdfPanel.encryptDlg.cbbChangAllowed.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.nonbursting$jrs.pdf_changallow"), 0));
                    pdfPanel.encryptDlg.cbEnableCopying.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.pdf_check_enablecopy"), false));

                }
                // The compatibility index is restored from pdf_compatibitly.
                if (CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.pdf_compatibitly"), false)) {
                    // Index 1 matches the "true" that getValues writes for this selection.
                    pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(1);
                    pdfPanel.encryptDlg.cbEnableAccess.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.pdf_check_enableaccess"), false));
                } else {
                    pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(0);
                }
            }

            // The signing fields are loaded only when the flag parses as true.
            pdfPanel.chkSign.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.disk_pdf_sign"), false));
            if (pdfPanel.chkSign.isSelected()) {
                pdfPanel.signDlg.cbbMethod.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.nonbursting$jrs.pdf_sign_method"), 0));
                // setText receives the raw entry, so a missing key passes null into the text
                // field.
                pdfPanel.signDlg.tfDigitalID.setText((String) params.get("jrs.nonbursting$jrs.pdf_digital_path"));
                pdfPanel.signDlg.tfUserPassword.setText((String) params.get("jrs.nonbursting$jrs.pdf_user_pasw"));
                // A missing document reason switches the combo to editable and shows the free-text
                // entry. Otherwise the stored choice is selected and editability is left as it is.
                if (((String) params.get("jrs.nonbursting$jrs.pdf_document_reson")) == null) {
                    pdfPanel.signDlg.cbbReason.setEditable(true);
                    pdfPanel.signDlg.cbbReason.setSelectedItem((String) params.get("jrs.nonbursting$jrs.pdf_edit_yourself"));
                } else {
                    pdfPanel.signDlg.cbbReason.setSelectedItem((String) params.get("jrs.nonbursting$jrs.pdf_document_reson"));
                }
                pdfPanel.signDlg.tfLocation.setText((String) params.get("jrs.nonbursting$jrs.pdf_location"));
                pdfPanel.signDlg.tfContact.setText((String) params.get("jrs.nonbursting$jrs.pdf_contact_inf"));

            }
            // A missing key leaves the linked-report box unchecked.
            pdfPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.diskPdf_runLinkedReport"), false));

        } else {

            // Mirrors the prefixed branch with bare keys and applies the same fallbacks: path type
            // 0, compression -1 and indexes 0.
            int type = 0;
            type = CSUtil.parseInt((String) params.get("jrs.to_disk_pdf_path_type"), 0);
            pathPanel.setValues(type, params, false);

            // get pdf's special parameters
            pdfPanel.rbSimPntModPdf.setSelected(CSUtil.getBoolean((String) params.get("jrs.print_mode_pdf"), false));
            pdfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) params.get("jrs.no_margin_pdf"), false));
            pdfPanel.chkToc.setSelected(CSUtil.getBoolean((String) params.get("jrs.toc_pdf"), false));
            pdfPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String) params.get("jrs.drilldown_pdf"), false));
            // As above, only a positive parsed value enables compression, and then the stored text
            // replaces the default "20".
            int compressValue = CSUtil.parseInt((String) params.get("jrs.compress_image_pdf"), -1);
            boolean isEnabled = compressValue > 0;
            pdfPanel.veCompressImage.setText("20"); //default value

            if (isEnabled) {
                pdfPanel.veCompressImage.setText((String) params.get("jrs.compress_image_pdf"));
            }
            pdfPanel.chkCompressImage.setSelected(isEnabled);
            pdfPanel.labPercent.setEnabled(isEnabled);
            pdfPanel.barRate.setEnabled(isEnabled);
            pdfPanel.veCompressImage.setEnabled(isEnabled);
            // The encryption and signing sections below follow the same rules as the prefixed
            // branch: key presence for the permission password, index 1 for compatibility, and the
            // reason-key choice for editability.
            pdfPanel.chkEncrypt.setSelected(CSUtil.getBoolean((String) params.get("jrs.disk_pdf_encrypt"), false));
            if (pdfPanel.chkEncrypt.isSelected()) {
                pdfPanel.encryptDlg.pfPassword.setText("");
                if (params.get("jrs.pdf_permis_pasw") != null) {
                    pdfPanel.encryptDlg.cbUsePassword.setSelected(true);
                    pdfPanel.encryptDlg.pfPermPasswd.setText("");
                    pdfPanel.encryptDlg.cbbPrintAllowed.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.pdf_printallow"), 0));
                    pdfPanel.encryptDlg.cbbChangAllowed.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.pdf_changallow"), 0));
                    pdfPanel.encryptDlg.cbEnableCopying.setSelected(CSUtil.getBoolean((String) params.get("jrs.pdf_check_enablecopy"), false));

                }
                if (CSUtil.getBoolean((String) params.get("jrs.pdf_compatibitly"), false)) {
                    pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(1);
                    pdfPanel.encryptDlg.cbEnableAccess.setSelected(CSUtil.getBoolean((String) params.get("jrs.pdf_check_enableaccess"), false));
                } else {
                    pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(0);
                }
            }

            pdfPanel.chkSign.setSelected(CSUtil.getBoolean((String) params.get("jrs.disk_pdf_sign"), false));
            if (pdfPanel.chkSign.isSelected()) {
                pdfPanel.signDlg.cbbMethod.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.pdf_sign_method"), 0));
                pdfPanel.signDlg.tfDigitalID.setText((String) params.get("jrs.pdf_digital_path"));
                pdfPanel.signDlg.tfUserPassword.setText((String) params.get("jrs.pdf_user_pasw"));
                if (((String) params.get("jrs.pdf_document_reson")) == null) {
                    pdfPanel.signDlg.cbbReason.setEditable(true);
                    pdfPanel.signDlg.cbbReason.setSelectedItem((String) params.get("jrs.pdf_edit_yourself"));
                } else {
                    pdfPanel.signDlg.cbbReason.setSelectedItem((String) params.get("jrs.pdf_document_reson"));
                }
                pdfPanel.signDlg.tfLocation.setText((String) params.get("jrs.pdf_location"));
                pdfPanel.signDlg.tfContact.setText((String) params.get("jrs.pdf_contact_inf"));

            }
            pdfPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) params.get("jrs.diskPdf_runLinkedReport"), false));
        }
    }


    /**
     * Enable/Disable all components(JTextFields, JComboBox..etc) on the panel.
     *
     * @param aFlag   flag for enabling. true: enable; false: disable
     */
    public void setEnabled(boolean aFlag) {
        // The call is passed on so the path and PDF panels can enable or disable their own child
        // components.
        super.setEnabled(aFlag);
        pathPanel.setEnabled(aFlag);
        pdfPanel.setEnabled(aFlag);
    }

    /**
     * Whether the path settings have been modified.
     *
     * @see ISubItem#hasEdited()
     * @return true if the path panel had been modified.
     */
    public boolean hasEdited() {
        // Only the path panel is consulted, so changes made only to the PDF options do not count
        // as edits here.
        return pathPanel.hasEdited();
    }

    /**
     * Assume forNonburstingRpt = false
     * @param params
     */
    public void getValues(Hashtable params) {
        // Uses the bare-key branch, which matches the one-argument setValues.
        getValues(params, false);
    }

    /**
     * Assume forNonburstingRpt = false
     * @param params
     */
    public void setValues(Hashtable params) {
        // Reads the bare keys that the one-argument getValues writes.
        setValues(params, false);
    }
}
