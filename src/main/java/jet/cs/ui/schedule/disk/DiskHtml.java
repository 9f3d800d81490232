package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.HtmlPanel;
import jet.cs.ui.schedule.ISubItem;

/**
 * Disk destination page for HTML output: a path panel plus HTML options, mapped to and from a flat
 * key map. The HTML keys are those of BurstDiskHtml.
 */
public class DiskHtml extends JPanel implements ISubItem
{
  private DiskPathPanel pathPanel = null;
  private HtmlPanel htmlPanel = null;

  private ReportListIntf reportList;

  public DiskHtml(ReportListIntf reportList)
  {
    this.reportList = reportList;

    layoutComponents();
  }

  private void layoutComponents()
  {
    // Absolute layout. The HTML options panel is positioned by the path panel's format bounds.
    this.setLayout(null);

    pathPanel = new DiskPathPanel(reportList, "jrs.to_html");
    htmlPanel = new HtmlPanel();

    pathPanel.setBounds(pathPanel.getPathBounds());
    htmlPanel.setBounds(pathPanel.getFormatBounds());

    add(pathPanel);
    add(htmlPanel);
  }

  /**
   * With isBurst every key carries the "jrs.nonbursting$" prefix. The hyperlink and page-number
   * keys are written in single-file mode only.
   */
  public void getValues(Hashtable map, boolean isBurst)
  {
    if(map == null) return;
    String pre = isBurst ? "jrs.nonbursting$" : "";

    map.put(pre + "jrs.to_disk_html_path_type", String.valueOf(pathPanel.getPathType()));
    map.putAll(pathPanel.getValues(isBurst));

    map.put(pre + "jrs.is_multi_files", String.valueOf(htmlPanel.rbMultiFiles.isSelected()));
    if(htmlPanel.rbSingleFiles.isSelected())
    {
      // The boxes mean "no hyperlink" and "no page number"; the keys store the opposite.
      map.put(pre + "jrs.has_hyperlink", String.valueOf(!htmlPanel.chkNoHyperlink.isSelected()));
      map.put(pre + "jrs.has_page_number", String.valueOf(!htmlPanel.chkNoPageNumber.isSelected()));
    }
    map.put(pre + "jrs.is_applet_chart", String.valueOf(htmlPanel.rbAppletChart.isSelected()));
    map.put(pre + "jrs.format_chart", String.valueOf(htmlPanel.cbbChartFormat.getSelectedIndex()));
    map.put(pre + "jrs.drilldown", String.valueOf(htmlPanel.chkDrilldown.isSelected()));
    map.put(pre + "jrs.relative_font_size", String.valueOf(htmlPanel.chkRelativeFontSize.isSelected()));
    map.put(pre + "jrs.no_margin_html", String.valueOf(htmlPanel.chkNoMarginHtml.isSelected()));
    map.put(pre + "jrs.web_browser", String.valueOf(htmlPanel.cbbBrowser.getSelectedIndex()));
    map.put(pre + "jrs.html_resolution", htmlPanel.tfResolution.getText());
    map.put(pre + "jrs.text_overflow", String.valueOf(htmlPanel.cbbTextOverflow.getSelectedIndex()));
    map.put(pre + "jrs.diskHtml_runLinkedReport", String.valueOf(htmlPanel.chkRunLink.isSelected()));
  }

  public void setValues(Hashtable map, boolean isBurst)
  {
    if(map == null) return;
    String pre = isBurst ? "jrs.nonbursting$" : "";

    int pathOption = CSUtil.parseInt((String)map.get(pre + "jrs.to_disk_html_path_type"), 0);
    pathPanel.setValues(pathOption, map, isBurst);

    // Multi-file mode, applet charts off and the first combo entries are the defaults.
    if(CSUtil.getBoolean((String)map.get(pre + "jrs.is_multi_files"), true))
      htmlPanel.rbMultiFiles.setSelected(true);
    else
      htmlPanel.rbSingleFiles.setSelected(true);
    htmlPanel.chkNoHyperlink.setSelected(!CSUtil.getBoolean((String)map.get(pre + "jrs.has_hyperlink"), true));
    htmlPanel.chkNoPageNumber.setSelected(!CSUtil.getBoolean((String)map.get(pre + "jrs.has_page_number"), true));
    if(CSUtil.getBoolean((String)map.get(pre + "jrs.is_applet_chart"), false))
      htmlPanel.rbAppletChart.setSelected(true);
    else
      htmlPanel.rbImageChart.setSelected(true);
    htmlPanel.cbbChartFormat.setSelectedIndex(CSUtil.parseInt((String)map.get(pre + "jrs.format_chart"), 0));
    htmlPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String)map.get(pre + "jrs.drilldown"), false));
    htmlPanel.chkRelativeFontSize.setSelected(CSUtil.getBoolean((String)map.get(pre + "jrs.relative_font_size"), false));
    htmlPanel.chkNoMarginHtml.setSelected(CSUtil.getBoolean((String)map.get(pre + "jrs.no_margin_html"), false));
    htmlPanel.cbbBrowser.setSelectedIndex(CSUtil.parseInt((String)map.get(pre + "jrs.web_browser"), 0));
    htmlPanel.tfResolution.setText((String)map.get(pre + "jrs.html_resolution"));
    htmlPanel.cbbTextOverflow.setSelectedIndex(CSUtil.parseInt((String)map.get(pre + "jrs.text_overflow"), 0));
    htmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)map.get(pre + "jrs.diskHtml_runLinkedReport"), false));
    // Brings the controls that depend on the radios in step with the loaded choice.
    htmlPanel.setEnabled(htmlPanel.isEnabled());
  }

  public void setEnabled(boolean b)
  {
    super.setEnabled(b);

    pathPanel.setEnabled(b);
    htmlPanel.setEnabled(b);
  }

  public boolean hasEdited()
  {
    return pathPanel.hasEdited();
  }

  public void getValues(Hashtable params)
  {
    getValues(params, false);
  }

  public void setValues(Hashtable params)
  {
    setValues(params, false);
  }
}
