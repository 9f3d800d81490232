/*
 * Swing sub-item for mailed HTML output: a file-name field above an HtmlPanel whose radio buttons,
 * checkboxes, combo boxes and resolution field are saved to and loaded from a shared Hashtable of
 * string settings. The burst flag selects keys prefixed with jrs.nonbursting$ or the bare names,
 * with identical handling otherwise. The no-hyperlink and no-page-number checkboxes are stored
 * inverted, as has_hyperlink and has_page_number, and are written only in single-file mode. On
 * load, the file-mode choice also enables or disables those two checkboxes, and the chart choice
 * sets both buttons of its pair.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.HtmlPanel;
import jet.cs.ui.schedule.ISubItem;

public class MailHtml extends JPanel implements ISubItem {

    /**
     * Created in initComponents, which the constructor runs, and dereferenced by every other
     * method.
     */
    private HtmlPanel panel = null;
    private JLabel lblFileName = new JLabel("File Name:");
    private JTextField tfFileName = new JTextField();

    public MailHtml() {
        initComponents();
    }

    /**
     * Absolute layout: a 100-wide label, a 200-wide field to its right, and the 320 by 230 panel
     * 25 pixels below them.
     */
    private void initComponents() {
        setLayout(null);
        lblFileName.setBounds(0, 0, 100, 20);
        tfFileName.setBounds(100, 0, 200, 20);
        panel = new HtmlPanel();
        panel.setBounds(0, 25, 320, 230);
        add(lblFileName);
        add(tfFileName);
        add(panel);
    }
    
    /**
     * Nothing is written for a null table. Each radio pair is saved as the state of one button
     * (multi files, applet chart), and setValues sets the partner to the opposite.
     */
    public void getValues(Hashtable values, boolean bbursting) {
        if (values != null) {
            // burst
            if (bbursting) {
                // Prefixed keys when bbursting is true; every entry has a bare-name twin in the
                // else branch.
                values.put("jrs.nonbursting$jrs.mail_html_file", tfFileName.getText());
                // is multiple files
                values.put("jrs.nonbursting$jrs.mail_is_multi_files", String.valueOf(panel.rbMultiFiles.isSelected()));
                // single page
                if (panel.rbSingleFiles.isSelected()) {
                    // no hyper link
                    values.put("jrs.nonbursting$jrs.mail_has_hyperlink", String.valueOf(!panel.chkNoHyperlink.isSelected()));
                    // no page number
                    values.put("jrs.nonbursting$jrs.mail_has_page_number", String.valueOf(!panel.chkNoPageNumber.isSelected()));
                }
                // chart use applet?
                values.put("jrs.nonbursting$jrs.mail_is_chart_applet", String.valueOf(panel.rbAppletChart.isSelected()));
                // chart format index
                values.put("jrs.nonbursting$jrs.mail_format_chart", String.valueOf(panel.cbbChartFormat.getSelectedIndex()));
                // drill down ?
                values.put("jrs.nonbursting$jrs.mail_drilldown", String.valueOf(panel.chkDrilldown.isSelected()));
                // relative font size
                values.put("jrs.nonbursting$jrs.mail_relative_font_size", String.valueOf(panel.chkRelativeFontSize.isSelected()));
                // no margin
                values.put("jrs.nonbursting$jrs.mail_no_margin_html", String.valueOf(panel.chkNoMarginHtml.isSelected()));
                // web browser index
                values.put("jrs.nonbursting$jrs.mail_web_browser", String.valueOf(panel.cbbBrowser.getSelectedIndex()));
                // html image resolution
                values.put("jrs.nonbursting$jrs.mail_html_resolution", panel.tfResolution.getText());
                // text overflow index
                values.put("jrs.nonbursting$jrs.mail_text_overflow", String.valueOf(panel.cbbTextOverflow.getSelectedIndex()));
                // Run linked reports
                values.put("jrs.nonbursting$jrs.to_mail_html_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
                // non-burst
            } else {
                // With multi files selected, the hyperlink and page-number keys are skipped.
                // Whatever the table already held under them stays, and setValues later reads that
                // value or its default of true.
                values.put("jrs.mail_html_file", tfFileName.getText());
                values.put("jrs.mail_is_multi_files", String.valueOf(panel.rbMultiFiles.isSelected()));
                if (panel.rbSingleFiles.isSelected()) {
                    values.put("jrs.mail_has_hyperlink", String.valueOf(!panel.chkNoHyperlink.isSelected()));
                    values.put("jrs.mail_has_page_number", String.valueOf(!panel.chkNoPageNumber.isSelected()));
                }
                values.put("jrs.mail_is_chart_applet", String.valueOf(panel.rbAppletChart.isSelected()));
                values.put("jrs.mail_format_chart", String.valueOf(panel.cbbChartFormat.getSelectedIndex()));
                values.put("jrs.mail_drilldown", String.valueOf(panel.chkDrilldown.isSelected()));
                values.put("jrs.mail_relative_font_size", String.valueOf(panel.chkRelativeFontSize.isSelected()));
                values.put("jrs.mail_no_margin_html", String.valueOf(panel.chkNoMarginHtml.isSelected()));
                values.put("jrs.mail_web_browser", String.valueOf(panel.cbbBrowser.getSelectedIndex()));
                // The resolution text is stored exactly as typed, with no number check.
                values.put("jrs.mail_html_resolution", panel.tfResolution.getText());
                values.put("jrs.mail_text_overflow", String.valueOf(panel.cbbTextOverflow.getSelectedIndex()));
                values.put("jrs.to_mail_html_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
            }
        }
    }

    /**
     * A null table changes nothing. For missing keys the defaults are: multi files, image chart,
     * index 0 for the chart-format, browser and text-overflow combos, and all checkboxes
     * unchecked. The file name and resolution fields are cleared.
     */
    public void setValues(Hashtable values, boolean bbursting) {
        if (values != null) {
            if (bbursting) {
                tfFileName.setText((String) values.get("jrs.nonbursting$jrs.mail_html_file"));
                // Multi files is the default. The two single-page checkboxes are enabled only when
                // this reads false, matching getValues, which saves them only in single-file mode.
                boolean bMuFiles = CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.mail_is_multi_files"), true);
                panel.rbSingleFiles.setSelected(!bMuFiles);
                panel.rbMultiFiles.setSelected(bMuFiles);
                panel.chkNoHyperlink.setEnabled(!bMuFiles);
                panel.chkNoPageNumber.setEnabled(!bMuFiles);
                // Stored values are the inverse of these boxes. "true" unchecks a box, and a
                // missing key, read as true, leaves it unchecked.
                panel.chkNoHyperlink.setSelected(!CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.mail_has_hyperlink"), true));
                panel.chkNoPageNumber.setSelected(!CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.mail_has_page_number"), true));
                // Only the applet flag is stored; the image radio gets its opposite so exactly one
                // button of the pair is on.
                boolean bChartApplet = CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.mail_is_chart_applet"), false);
                panel.rbAppletChart.setSelected(bChartApplet);
                panel.rbImageChart.setSelected(!bChartApplet);
                // JComboBox.setSelectedIndex throws IllegalArgumentException for an out-of-range
                // index, so stored indices must fit the combo's items.
                panel.cbbChartFormat.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.nonbursting$jrs.mail_format_chart"), 0));
                panel.chkDrilldown.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.mail_drilldown"), false));

                panel.chkRelativeFontSize.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.mail_relative_font_size"), false));
                panel.chkNoMarginHtml.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.mail_no_margin_html"), false));
                panel.cbbBrowser.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.nonbursting$jrs.mail_web_browser"), 0));
                panel.tfResolution.setText((String) values.get("jrs.nonbursting$jrs.mail_html_resolution"));
                panel.cbbTextOverflow.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.nonbursting$jrs.mail_text_overflow"), 0));
                panel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.to_mail_html_runLinkedReport"), false));
            } else {
                // Same steps on the unprefixed keys, which the one-argument overload also reaches.
                tfFileName.setText((String) values.get("jrs.mail_html_file"));
                boolean bMuFiles = CSUtil.getBoolean((String) values.get("jrs.mail_is_multi_files"), true);
                panel.rbSingleFiles.setSelected(!bMuFiles);
                panel.rbMultiFiles.setSelected(bMuFiles);
                panel.chkNoHyperlink.setEnabled(!bMuFiles);
                panel.chkNoPageNumber.setEnabled(!bMuFiles);
                // Inverted as in the burst branch: a stored "false" checks the box, and a missing
                // key leaves it unchecked.
                panel.chkNoHyperlink.setSelected(!CSUtil.getBoolean((String) values.get("jrs.mail_has_hyperlink"), true));
                panel.chkNoPageNumber.setSelected(!CSUtil.getBoolean((String) values.get("jrs.mail_has_page_number"), true));
                boolean bChartApplet = CSUtil.getBoolean((String) values.get("jrs.mail_is_chart_applet"), false);
                panel.rbAppletChart.setSelected(bChartApplet);
                panel.rbImageChart.setSelected(!bChartApplet);
                panel.cbbChartFormat.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.mail_format_chart"), 0));
                panel.chkDrilldown.setSelected(CSUtil.getBoolean((String) values.get("jrs.mail_drilldown"), false));
                panel.chkRelativeFontSize.setSelected(CSUtil.getBoolean((String) values.get("jrs.mail_relative_font_size"), false));
                panel.chkNoMarginHtml.setSelected(CSUtil.getBoolean((String) values.get("jrs.mail_no_margin_html"), false));
                panel.cbbBrowser.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.mail_web_browser"), 0));
                panel.tfResolution.setText((String) values.get("jrs.mail_html_resolution"));
                panel.cbbTextOverflow.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.mail_text_overflow"), 0));
                panel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.to_mail_html_runLinkedReport"), false));
            }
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
