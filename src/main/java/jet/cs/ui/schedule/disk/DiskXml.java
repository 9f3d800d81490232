/*
 * Builds the disk-output settings page for XML: a DiskPathPanel for the target and an XmlPanel
 * holding a data-only check box, a schema file field and a linked-report box, placed by absolute
 * bounds. getValues writes their states into the caller's Hashtable, and setValues reads the same
 * keys back, so both key lists must match. With isBurst true each key carries the jrs.nonbursting$
 * prefix; the one-argument forms use the plain keys.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.XmlPanel;

public class DiskXml extends JPanel implements ISubItem
{
  private DiskPathPanel pathPanel = null; //目标
  private XmlPanel xmlPanel = null;
  
  private ReportListIntf reportList;
  
  public DiskXml(ReportListIntf reportList)
  {
    this.reportList = reportList;

    layoutComponents();
  }
  
  private void layoutComponents() 
  {
    // No layout manager, so both children depend on the bounds given below.
    this.setLayout(null);
    
    pathPanel = new DiskPathPanel(reportList, "jrs.to_xml");
    xmlPanel = new XmlPanel();

    pathPanel.setBounds(pathPanel.getPathBounds());
    // The XML options go in the format area that the path panel reports.
    xmlPanel.setBounds(pathPanel.getFormatBounds());
    
    add(pathPanel);
    add(xmlPanel);
  }

  public void getValues(Hashtable map, boolean isBurst)
  {
    if(map == null) return;
    
    if(isBurst)
    {
      map.put("jrs.nonbursting$jrs.to_disk_xml_path_type", String.valueOf(pathPanel.getPathType()));
      // Path entries are produced by the path panel with the same burst flag and merged in.
      map.putAll(pathPanel.getValues(isBurst));

      map.put("jrs.nonbursting$jrs.is_only_data", String.valueOf(xmlPanel.chkOnlyData.isSelected()));
      // The schema file text is stored as typed, empty text included, without any check.
      map.put("jrs.nonbursting$jrs.xsdfile", xmlPanel.tfSchemaFile.getText());
      map.put("jrs.nonbursting$jrs.diskXml_runLinkedReport", String.valueOf(xmlPanel.chkRunLink.isSelected()));
    }
    else
    {
      map.put("jrs.to_disk_xml_path_type", String.valueOf(pathPanel.getPathType()));
      map.putAll(pathPanel.getValues(false));

      map.put("jrs.is_only_data", String.valueOf(xmlPanel.chkOnlyData.isSelected()));
      map.put("jrs.xsdfile", xmlPanel.tfSchemaFile.getText());
      map.put("jrs.diskXml_runLinkedReport", String.valueOf(xmlPanel.chkRunLink.isSelected()));
    }

    return;
  }

  public void setValues(Hashtable map, boolean isBurst)
  {
    if(map==null) return;

    if(isBurst)
    {
      // The path type is parsed with 0 as the default, and the path panel reads its remaining keys
      // from the same map.
      int pathOption = CSUtil.parseInt((String)map.get("jrs.nonbursting$jrs.to_disk_xml_path_type"), 0);
      pathPanel.setValues(pathOption, map, isBurst);

      xmlPanel.chkOnlyData.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.is_only_data"), false));
      // JTextComponent.setText treats null as empty, so a missing schema key clears the field.
      xmlPanel.tfSchemaFile.setText((String)map.get("jrs.nonbursting$jrs.xsdfile"));
      xmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.diskXml_runLinkedReport"), false));
    }
    else
    {
      int pathOption = CSUtil.parseInt((String)map.get("jrs.to_disk_xml_path_type"), 0);
      pathPanel.setValues(pathOption, map, false);

      xmlPanel.chkOnlyData.setSelected(CSUtil.getBoolean((String)map.get("jrs.is_only_data"), false));
      xmlPanel.tfSchemaFile.setText((String)map.get("jrs.xsdfile"));
      xmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)map.get("jrs.diskXml_runLinkedReport"), false));
    }

    return;
  }

  public void setEnabled(boolean b)
  {
    // Children are not enabled by JPanel.setEnabled, so each sub-panel is set directly.
    super.setEnabled(b);

    pathPanel.setEnabled(b);
    xmlPanel.setEnabled(b);
  }
  
  //是否编辑过
  public boolean hasEdited()
  {
    // Only the path panel reports edits; XmlPanel changes do not count.
    return pathPanel.hasEdited();
  }

	public void getValues(Hashtable params) 
  {
		// Delegates with isBurst false, so the plain keys are used.
		getValues(params, false);
	}

	public void setValues(Hashtable params) 
  {
		setValues(params, false);
	}
}
