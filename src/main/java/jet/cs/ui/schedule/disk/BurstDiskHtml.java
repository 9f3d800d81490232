/*
 * Holds the disk-burst settings for HTML output, with a BurstTargetEditor keyed "jrs.html" placed
 * above an HtmlPanel in a null layout. getValues merges the editor's map into the caller's
 * Hashtable and adds the panel's choices as strings: indexes for combo boxes, "true" or "false"
 * for buttons, and raw text for the resolution. setValues reads the same keys back and also sets
 * which controls are enabled in single-file and multi-file mode. setEnabled forwards its flag to
 * both children.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.HtmlPanel;
import jet.cs.ui.schedule.ISubItem;

public class BurstDiskHtml extends JPanel implements ISubItem {
    private BurstTargetEditor targetEditor = null;
    private HtmlPanel htmlPanel = null;
    private ReportListIntf reportList = null;

    public BurstDiskHtml(ReportListIntf reportList) {
        this.reportList = reportList;
        initComponents();
    }

    private void initComponents() {
        this.setLayout(null);

        targetEditor = new BurstTargetEditor("jrs.html");
        htmlPanel = new HtmlPanel();

        targetEditor.setBounds(0, 0, 400, 30);
        htmlPanel.setBounds(0, 40, 400, 350);

        add(targetEditor);
        add(htmlPanel);
    }

    public void getValues(Hashtable values) {
        if (values != null) {
            values.putAll(targetEditor.getValues());
            // Only the multi-file radio is stored, because the single-file radio is simply its
            // opposite. The hyperlink and page-number keys are written only in single-file mode,
            // inverted from the "no" boxes. In multi-file mode the table keeps whatever values it
            // already held for them.
            values.put("jrs.is_multi_files", String.valueOf(htmlPanel.rbMultiFiles.isSelected()));
            if (htmlPanel.rbSingleFiles.isSelected()) {
                values.put("jrs.has_hyperlink", String.valueOf(!htmlPanel.chkNoHyperlink.isSelected()));
                values.put("jrs.has_page_number", String.valueOf(!htmlPanel.chkNoPageNumber.isSelected()));
            }
            values.put("jrs.is_applet_chart", String.valueOf(htmlPanel.rbAppletChart.isSelected()));
            values.put("jrs.format_chart", String.valueOf(htmlPanel.cbbChartFormat.getSelectedIndex()));
            values.put("jrs.drilldown", String.valueOf(htmlPanel.chkDrilldown.isSelected()));
            values.put("jrs.relative_font_size", String.valueOf(htmlPanel.chkRelativeFontSize.isSelected()));
            values.put("jrs.no_margin_html", String.valueOf(htmlPanel.chkNoMarginHtml.isSelected()));
            values.put("jrs.web_browser", String.valueOf(htmlPanel.cbbBrowser.getSelectedIndex()));
            // Resolution is stored exactly as typed, without parsing, and setValues puts it back
            // into the field unchanged.
            values.put("jrs.html_resolution", htmlPanel.tfResolution.getText());
            values.put("jrs.text_overflow", String.valueOf(htmlPanel.cbbTextOverflow.getSelectedIndex()));
            values.put("jrs.diskHtml_runLinkedReport", String.valueOf(htmlPanel.chkRunLink.isSelected()));
        }
    }

    public void setValues(Hashtable values) {
        if (values != null) {
            targetEditor.setValues(values);
            // The fallback is true, so a table without this key opens in multi-file mode. Both
            // radios are set explicitly rather than relying on a button group.
            boolean multiFiles = CSUtil.getBoolean((String) values.get("jrs.is_multi_files"), true);
            htmlPanel.rbSingleFiles.setSelected(!multiFiles);
            htmlPanel.rbMultiFiles.setSelected(multiFiles);

            // The two "no" boxes can be used only in single-file mode. This matches getValues,
            // which reads them only in that mode.
            htmlPanel.chkNoHyperlink.setEnabled(!multiFiles);
            htmlPanel.chkNoPageNumber.setEnabled(!multiFiles);

            // A missing key reads as true and is negated, so both "no ..." boxes start unchecked.
            htmlPanel.chkNoHyperlink.setSelected(!CSUtil.getBoolean((String) values.get("jrs.has_hyperlink"), true));
            htmlPanel.chkNoPageNumber.setSelected(!CSUtil.getBoolean((String) values.get("jrs.has_page_number"), true));

            htmlPanel.rbAppletChart.setSelected(CSUtil.getBoolean((String) values.get("jrs.is_applet_chart"), false));

            // Combo-box indexes fall back to 0, the first entry, when the key is absent.
            htmlPanel.cbbChartFormat.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.format_chart"), 0));

            htmlPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String) values.get("jrs.drilldown"), false));
            htmlPanel.chkRelativeFontSize.setSelected(CSUtil.getBoolean((String) values.get("jrs.relative_font_size"), false));
            htmlPanel.chkNoMarginHtml.setSelected(CSUtil.getBoolean((String) values.get("jrs.no_margin_html"), false));

            htmlPanel.cbbBrowser.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.web_browser"), 0));
            htmlPanel.tfResolution.setText((String) values.get("jrs.html_resolution"));
            htmlPanel.cbbTextOverflow.setSelectedIndex(CSUtil.parseInt((String) values.get("jrs.text_overflow"), 0));
            htmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.diskHtml_runLinkedReport"), false));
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
        htmlPanel.setEnabled(b);
    }
}
