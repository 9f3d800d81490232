/*
 * Builds the disk-output settings page for RTF: a DiskPathPanel for the target file and an
 * RtfPanel with three check boxes, placed by absolute bounds. getValues copies the widget states
 * into the caller's Hashtable as strings, and setValues reads the same keys back, so the key
 * strings in both methods must match exactly. When isBurst is true every key gets the
 * jrs.nonbursting$ prefix; otherwise the plain keys are used.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RtfPanel;

public class DiskRtf extends JPanel implements ISubItem
{
  private DiskPathPanel pathPanel = null; //目标文件路径
  private RtfPanel rtfPanel = null;
  
  private ReportListIntf reportList;
   
  public DiskRtf(ReportListIntf reportList)
  {
    this.reportList = reportList;

    layoutComponents();
  }
  
  private void layoutComponents() 
  {
    // Absolute positioning: with no layout manager, each child must be given bounds explicitly or
    // it will not appear.
    this.setLayout(null);
    
    pathPanel = new DiskPathPanel(reportList, "jrs.to_rtf");
    rtfPanel = new RtfPanel();

    pathPanel.setBounds(pathPanel.getPathBounds());
    // The RTF options are placed in the format area that the path panel reports, so the path panel
    // fixes the geometry of both.
    rtfPanel.setBounds(pathPanel.getFormatBounds());
    
    add(pathPanel);
    add(rtfPanel);
  }

  public void getValues(Hashtable map, boolean isBurst)
  {
    if(map == null) return;
    
    if(isBurst)
    {
      map.put("jrs.nonbursting$jrs.to_disk_rtf_path_type", String.valueOf(pathPanel.getPathType()));
      // The path panel's own entries, built with the same burst flag, are merged after the path
      // type is stored.
      map.putAll(pathPanel.getValues(isBurst));

      map.put("jrs.nonbursting$jrs.no_margin_rtf", String.valueOf(rtfPanel.chkNoMargin.isSelected()));
      // The key spelled best_editing_rtp is the one setValues reads back, so both places must keep
      // this exact spelling.
      map.put("jrs.nonbursting$jrs.best_editing_rtp", String.valueOf(rtfPanel.chkBestEdit.isSelected()));
      map.put("jrs.nonbursting$jrs.diskRtf_runLinkedReport", String.valueOf(rtfPanel.chkRunLink.isSelected()));
    }
    else
    {
      map.put("jrs.to_disk_rtf_path_type", String.valueOf(pathPanel.getPathType()));
      map.putAll(pathPanel.getValues(false));

      map.put("jrs.no_margin_rtf", String.valueOf(rtfPanel.chkNoMargin.isSelected()));
      map.put("jrs.best_editing_rtp", String.valueOf(rtfPanel.chkBestEdit.isSelected()));
      map.put("jrs.diskRtf_runLinkedReport", String.valueOf(rtfPanel.chkRunLink.isSelected()));
    }
    
    return;
  }

  public void setValues(Hashtable map, boolean isBurst)
  {
    if(map == null) return;
    
    if(isBurst)
    {
      // The path type is parsed with 0 as the default, then the whole map goes to the path panel
      // so it can restore its own fields.
      int pathOption = CSUtil.parseInt((String)map.get("jrs.nonbursting$jrs.to_disk_rtf_path_type"), 0);
      pathPanel.setValues(pathOption, map, isBurst);

      // Each check box falls back to unchecked when its key is missing.
      rtfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.no_margin_rtf"), false));
      rtfPanel.chkBestEdit.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.best_editing_rtp"), false));
      rtfPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.diskRtf_runLinkedReport"), false));
    }
    else
    {
      int pathOption = CSUtil.parseInt((String)map.get("jrs.to_disk_rtf_path_type"), 0);
      pathPanel.setValues(pathOption, map, false);

      rtfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String)map.get("jrs.no_margin_rtf"), false));
      rtfPanel.chkBestEdit.setSelected(CSUtil.getBoolean((String)map.get("jrs.best_editing_rtp"), false));
      rtfPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)map.get("jrs.diskRtf_runLinkedReport"), false));
    }
    
    return;
  }

  public void setEnabled(boolean b)
  {
    // Enabling a JPanel does not cascade to its children, so both sub-panels are set explicitly.
    super.setEnabled(b);

    pathPanel.setEnabled(b);
    rtfPanel.setEnabled(b);
  }
  
  //判断是否编辑过
  public boolean hasEdited()
  {
    // Edits are judged only by the path panel; changes to the RTF check boxes are not reported
    // here.
    return pathPanel.hasEdited();
  }

	/**
	 * Delegates with isBurst false, so the unprefixed keys are used.
	 */
	public void getValues(Hashtable params) {
		getValues(params, false);
	}

	public void setValues(Hashtable params) {
		setValues(params, false);
	}
}
