/*
 * A panel that edits the disk path for one output type through a single DiskPathPanel created with
 * "jrs.to_rsd". The two-argument getValues and setValues use either plain keys or the same keys
 * prefixed with "jrs.nonbursting$". The one-argument forms pass nonbursting as false.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;

public class DiskDhtmlResult extends JPanel implements ISubItem {

	DiskPathPanel pathPanel = null;
	ReportListIntf reportList = null;

	public DiskDhtmlResult(ReportListIntf reportList) {
		this.reportList = reportList;
		initComponents();
	}

	private void initComponents() {
		setLayout(null);
		pathPanel = new DiskPathPanel(reportList, "jrs.to_rsd");
		pathPanel.setBounds(pathPanel.getPathBounds());
		add(pathPanel);
	}

	public void getValues(Hashtable Value, boolean nonbursting) {
		if (Value != null) {
			// The path type, an integer from the path panel, is stored as a string next to the
			// path panel's own entries, under the prefixed key in non-bursting mode.
			if( nonbursting ){
				Value.put("jrs.nonbursting$jrs.to_disk_rsd_path_type", String
						.valueOf(pathPanel.getPathType()));
				Value.putAll(pathPanel.getValues(nonbursting));
			} else {
				Value.put("jrs.to_disk_rsd_path_type", String
						.valueOf(pathPanel.getPathType()));
				Value.putAll(pathPanel.getValues(false));
			}
		}
	}

	public void setValues(Hashtable Value, boolean nonbursting) {
		if (Value != null) {
			if( nonbursting ) {
				// 0 is passed as the fallback path type before the path panel is loaded with the
				// table.
				int pathType = CSUtil.parseInt((String) Value
						.get("jrs.nonbursting$jrs.to_disk_rsd_path_type"), 0);
				pathPanel.setValues(pathType, Value, nonbursting);
			} else {
				int pathType = CSUtil.parseInt((String) Value
						.get("jrs.to_disk_rsd_path_type"), 0);
				pathPanel.setValues(pathType, Value, false);
			}
		}
	}
	
	/**
	 * 设置当前面板的有效性
	 * (非 Javadoc)
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		pathPanel.setEnabled(enabled);
	}
	
	/**
	 * 检测是否有过编辑
	 * (非 Javadoc)
	 * @see jet.cs.ui.schedule.ISubItem#hasEdited()
	 */
	public boolean hasEdited(){
		// Edit tracking belongs to the path panel, the only child component here.
		return pathPanel.hasEdited();
	}

	public void getValues(Hashtable Value) {
		getValues( Value,  false );
	}

	public void setValues(Hashtable Value) {
		
		setValues( Value,  false );
		
	}
}
