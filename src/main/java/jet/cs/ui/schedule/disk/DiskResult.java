/*
 * Builds the disk-output settings page for the result format: a DiskPathPanel for the target and a
 * RstPanel with two check boxes, placed by absolute bounds. getValues writes the widgets into the
 * caller's Hashtable as string options, and setValues reads the same keys back, so the key strings
 * in the two methods must stay matched. With isBurst true every key carries the jrs.nonbursting$
 * prefix; the one-argument forms use the plain keys.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RstPanel;

public class DiskResult extends JPanel implements ISubItem
{
  private DiskPathPanel pathPanel = null; // 目标路径
  private RstPanel rstPanel = null;
  
  private ReportListIntf reportList = null;
  
  public DiskResult(ReportListIntf reportList)
  {
    this.reportList = reportList;

    layoutComponents();
  }
  
  private void layoutComponents()
  {
    // With a null layout nothing sizes the children, so each one needs the setBounds calls below
    // or it stays at zero size and is not shown.
    this.setLayout(null);
    
    pathPanel = new DiskPathPanel(reportList, "jrs.to_rst");
    rstPanel = new RstPanel();

    pathPanel.setBounds(pathPanel.getPathBounds());
    // The format panel takes its rectangle from the path panel, so the path panel decides where
    // both of them sit.
    rstPanel.setBounds(pathPanel.getFormatBounds());
    
    add(pathPanel);
    add(rstPanel);
  }

  public void getValues(Hashtable map, boolean isBurst)
  {
    if(map==null) return;
    
    if(isBurst)
    {
      map.put("jrs.nonbursting$jrs.to_disk_rst_path_type", String.valueOf(pathPanel.getPathType()));
      // The path panel adds its own entries, built with the same burst flag, and they are merged
      // into the caller's map.
      map.putAll(pathPanel.getValues(isBurst));

      map.put("jrs.nonbursting$jrs.zip_result", String.valueOf(rstPanel.chkZipRst.isSelected()));
      map.put("jrs.nonbursting$jrs.diskRst_runLinkedReport", String.valueOf(rstPanel.chkRunLink.isSelected()));
    }
    else
    {
      map.put("jrs.to_disk_rst_path_type", String.valueOf(pathPanel.getPathType()));
      map.putAll(pathPanel.getValues(false));

      map.put("jrs.zip_result", String.valueOf(rstPanel.chkZipRst.isSelected()));
      map.put("jrs.diskRst_runLinkedReport", String.valueOf(rstPanel.chkRunLink.isSelected()));
    }

    return;
  }

  public void setValues(Hashtable map, boolean isBurst)
  {
    if(map==null) return;

    if(isBurst)
    {
      // The path type is parsed with 0 as the default and passed, with the whole map, to the path
      // panel, which reads its own keys.
      int pathOption = CSUtil.parseInt((String)map.get("jrs.nonbursting$jrs.to_disk_rst_path_type"), 0);
      pathPanel.setValues(pathOption, map, isBurst);

      // Check boxes whose keys are missing end up cleared, because false is passed as the default.
      rstPanel.chkZipRst.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.zip_result"), false));
      rstPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)map.get("jrs.nonbursting$jrs.diskRst_runLinkedReport"), false));
    }
    else
    {
      int pathOption = CSUtil.parseInt((String)map.get("jrs.to_disk_rst_path_type"), 0);
      pathPanel.setValues(pathOption, map, false);

      rstPanel.chkZipRst.setSelected(CSUtil.getBoolean((String)map.get("jrs.zip_result"), false));
      rstPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)map.get("jrs.diskRst_runLinkedReport"), false));
    }

    return;
  }
  
  //使能
  public void setEnabled(boolean b)
  {
    // JPanel.setEnabled does not reach child components, so both sub-panels are switched here.
    super.setEnabled(b);

    pathPanel.setEnabled(b);
    rstPanel.setEnabled(b);
  }

  //是否编辑过
  public boolean hasEdited()
  {
    // Only the path panel's edit tracking is consulted; the RstPanel check boxes do not count.
    return pathPanel.hasEdited();
  }

  //目标路径名称是否有效
  public boolean isDiskNameValid()
  {
    return pathPanel.isDiskNameValid();
  }

  //目标路径是否有效
  public boolean isDiskPathValid()
  {
    return pathPanel.isDiskPathValid();
  }

	/**
	 * The one-argument forms always use the unprefixed keys.
	 */
	public void getValues(Hashtable params) 
  {
	  getValues(params, false);
	}

	public void setValues(Hashtable params) 
  {
		setValues(params, false);
	}
}
