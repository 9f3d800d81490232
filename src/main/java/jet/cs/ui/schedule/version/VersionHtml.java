/*
 * Swing panel that holds an HtmlPanel of HTML output options and copies the state of its controls
 * to and from a Hashtable of string parameters. getValues writes each control as a string under a
 * "jrs.version_..." key, or under the same key prefixed with "jrs.nonbursting$" when isNonBursting
 * is true. setValues reads those same keys back, with defaults. The one-argument overloads call
 * the two-argument forms with isNonBursting false. setEnabled forwards the enabled state to the
 * inner panel.
 */
package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.HtmlPanel;
import jet.cs.ui.schedule.ISubItem;

public class VersionHtml extends JPanel implements ISubItem {

    /**
     * Created once by initComponents in the constructor. Every read and write of option values
     * goes through this panel's controls.
     */
    private HtmlPanel htmlPanel;

    /**
     * Creates new form VersionHtml
     */
    public VersionHtml() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        htmlPanel = new HtmlPanel();

        // With a null layout no layout manager sizes children, so without these explicit bounds
        // the inner panel would keep a zero size and not appear.
        htmlPanel.setBounds(0, 0, 320, 270);

        setLayout(null);

        add(htmlPanel);
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public boolean hasEdited() {
        // Reports no unsaved edits whatever state the controls are in.
        return false;
    }

    @Override
    public void getValues(Hashtable params) {
        // Uses the unprefixed keys, the same ones the one-argument setValues reads.
        getValues(params, false);
    }

    
    @Override
    public void setValues(Hashtable params) {
        setValues(params, false);
    }
    
    @Override
    public void getValues(Hashtable params, boolean isNonBursting) {
        // A null table writes nothing and throws nothing.
        if(params == null) return;
        if(isNonBursting){
            // Booleans are stored as "true" or "false". The hyperlink and page-number keys are
            // written only in single-file mode. In multi-file mode, put leaves any earlier values
            // for those keys in the table. Both flags are inverted from their "No ..." boxes:
            // ticking "No hyperlink" stores has_hyperlink as "false".
            params.put("jrs.nonbursting$jrs.version_is_multi_files", String.valueOf(htmlPanel.rbMultiFiles.isSelected()));
            if(htmlPanel.rbSingleFiles.isSelected()){
                params.put("jrs.nonbursting$jrs.version_has_hyperlink", String.valueOf(!htmlPanel.chkNoHyperlink.isSelected()));
                params.put("jrs.nonbursting$jrs.version_has_page_number", String.valueOf(!htmlPanel.chkNoPageNumber.isSelected()));
            }
            params.put("jrs.nonbursting$jrs.version_is_chart_applet", String.valueOf(htmlPanel.rbAppletChart.isSelected()));
            // Combo selections are stored as their index in decimal. For example, the third item
            // is stored as "2", and getSelectedIndex gives -1 when nothing is selected.
            params.put("jrs.nonbursting$jrs.version_format_chart", String.valueOf(htmlPanel.cbbChartFormat.getSelectedIndex()));
            params.put("jrs.nonbursting$jrs.version_drilldown", String.valueOf(htmlPanel.chkDrilldown.isSelected()));
            params.put("jrs.nonbursting$jrs.version_relative_font_size", String.valueOf(htmlPanel.chkRelativeFontSize.isSelected()));
            params.put("jrs.nonbursting$jrs.version_no_margin_html", String.valueOf(htmlPanel.chkNoMarginHtml.isSelected()));
            params.put("jrs.nonbursting$jrs.version_web_browser", String.valueOf(htmlPanel.cbbBrowser.getSelectedIndex()));
            // The resolution text is stored exactly as typed, with no parsing or range check.
            params.put("jrs.nonbursting$jrs.version_html_resolution", htmlPanel.tfResolution.getText());
            params.put("jrs.nonbursting$jrs.version_text_overflow", String.valueOf(htmlPanel.cbbTextOverflow.getSelectedIndex()));
            params.put("jrs.nonbursting$jrs.to_version_html_runLinkedReport", String.valueOf(htmlPanel.chkRunLink.isSelected()));
        } else {
            // Mirrors the prefixed branch key for key. Any key added or renamed here must match
            // the unprefixed branch of setValues.
            params.put("jrs.version_is_multi_files", String.valueOf(htmlPanel.rbMultiFiles.isSelected()));
            if(htmlPanel.rbSingleFiles.isSelected()){
                params.put("jrs.version_has_hyperlink", String.valueOf(!htmlPanel.chkNoHyperlink.isSelected()));
                params.put("jrs.version_has_page_number", String.valueOf(!htmlPanel.chkNoPageNumber.isSelected()));
            }
            params.put("jrs.version_is_chart_applet", String.valueOf(htmlPanel.rbAppletChart.isSelected()));
            params.put("jrs.version_format_chart", String.valueOf(htmlPanel.cbbChartFormat.getSelectedIndex()));
            params.put("jrs.version_drilldown", String.valueOf(htmlPanel.chkDrilldown.isSelected()));
            params.put("jrs.version_relative_font_size", String.valueOf(htmlPanel.chkRelativeFontSize.isSelected()));
            params.put("jrs.version_no_margin_html", String.valueOf(htmlPanel.chkNoMarginHtml.isSelected()));
            params.put("jrs.version_web_browser", String.valueOf(htmlPanel.cbbBrowser.getSelectedIndex()));
            params.put("jrs.version_html_resolution", htmlPanel.tfResolution.getText());
            params.put("jrs.version_text_overflow", String.valueOf(htmlPanel.cbbTextOverflow.getSelectedIndex()));
            params.put("jrs.to_version_html_runLinkedReport", String.valueOf(htmlPanel.chkRunLink.isSelected()));
        }
    }

    /**
     * Reads the keys written by getValues. A missing multi-file key means multi-file output, and a
     * missing hyperlink or page-number key leaves its "No ..." box unticked. A missing combo index
     * selects item 0. A stored index must be in range for its combo box, because
     * JComboBox.setSelectedIndex rejects an index outside its items.
     */
    @Override
    public void setValues(Hashtable params, boolean isNonBursting) {
        if(params == null) return;
        boolean value;
        if(isNonBursting){
            // A value of true means multi-file output. Both radio buttons are set explicitly, and
            // the "No ..." boxes are enabled only when single-file output is chosen, matching the
            // condition under which getValues writes their keys.
            value = CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.version_is_multi_files"), true);
            htmlPanel.rbSingleFiles.setSelected(!value);
            htmlPanel.rbMultiFiles.setSelected(value);
            htmlPanel.chkNoHyperlink.setEnabled(!value);
            htmlPanel.chkNoPageNumber.setEnabled(!value);
            // Inverts the stored has_ flag back into the "No ..." box. For example, a stored
            // "false" gives getBoolean false, so the box is ticked. A missing key defaults to
            // true, so the box is left unticked.
            htmlPanel.chkNoHyperlink.setSelected(!CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.version_has_hyperlink"), true));
            htmlPanel.chkNoPageNumber.setSelected(!CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.version_has_page_number"), true));
            htmlPanel.rbAppletChart.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.version_is_chart_applet"), false));
            htmlPanel.cbbChartFormat.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.nonbursting$jrs.version_format_chart"), 0));
            htmlPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.version_drilldown"), false));
            htmlPanel.chkRelativeFontSize.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.version_relative_font_size"), false));
            htmlPanel.chkNoMarginHtml.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.version_no_margin_html"), false));
            htmlPanel.cbbBrowser.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.nonbursting$jrs.version_web_browser"), 0));
            // A missing key passes null to setText, which clears the field rather than keeping the
            // old text.
            htmlPanel.tfResolution.setText((String) params.get("jrs.nonbursting$jrs.version_html_resolution"));
            htmlPanel.cbbTextOverflow.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.nonbursting$jrs.version_text_overflow"), 0));
            htmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.to_version_html_runLinkedReport"), false));
        } else {
            // Same steps as the prefixed branch, using the unprefixed keys that getValues writes
            // when isNonBursting is false.
            value = CSUtil.getBoolean((String) params.get("jrs.version_is_multi_files"), true);
            htmlPanel.rbSingleFiles.setSelected(!value);
            htmlPanel.rbMultiFiles.setSelected(value);
            htmlPanel.chkNoHyperlink.setEnabled(!value);
            htmlPanel.chkNoPageNumber.setEnabled(!value);
            htmlPanel.chkNoHyperlink.setSelected(!CSUtil.getBoolean((String) params.get("jrs.version_has_hyperlink"), true));
            htmlPanel.chkNoPageNumber.setSelected(!CSUtil.getBoolean((String) params.get("jrs.version_has_page_number"), true));
            htmlPanel.rbAppletChart.setSelected(CSUtil.getBoolean((String) params.get("jrs.version_is_chart_applet"), false));
            htmlPanel.cbbChartFormat.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.version_format_chart"), 0));
            htmlPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String) params.get("jrs.version_drilldown"), false));
            htmlPanel.chkRelativeFontSize.setSelected(CSUtil.getBoolean((String) params.get("jrs.version_relative_font_size"), false));
            htmlPanel.chkNoMarginHtml.setSelected(CSUtil.getBoolean((String) params.get("jrs.version_no_margin_html"), false));
            htmlPanel.cbbBrowser.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.version_web_browser"), 0));
            htmlPanel.tfResolution.setText((String) params.get("jrs.version_html_resolution"));
            htmlPanel.cbbTextOverflow.setSelectedIndex(CSUtil.parseInt((String) params.get("jrs.version_text_overflow"), 0));
            htmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) params.get("jrs.to_version_html_runLinkedReport"), false));
        }
    }

    @Override
    public void setEnabled(boolean b) {
        // Swing does not pass a container's enabled state on to its children, so the inner panel
        // is updated explicitly.
        super.setEnabled(b);
        htmlPanel.setEnabled(b);
    }
}
