package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PostScriptPanel;

/**
 *  print out report in postscript form.
 * @see jet.cs.ui.schedule.disk.DiskPostScript
 */
public class DiskPostScript extends JPanel implements ISubItem {

	private DiskPathPanel pathPanel = null;
	private PostScriptPanel postScriptPanel = null;
	
	/**
	 *  report list used.
	 */
	private ReportListIntf reportList = null;

/**
 * construct PostScript disk form panel
 * @param rptList
 */	
	public DiskPostScript(ReportListIntf rptList) {

		// reportList must be set before initLayout, which passes it to DiskPathPanel.
		reportList = rptList;
		initLayout();
	}


    private void initLayout() {
        
        // With a null layout, both children depend on the setBounds calls below for their size and
        // position.
        setLayout(null);
        
    	pathPanel = new DiskPathPanel(reportList, "jrs.to_ps");
    	postScriptPanel = new PostScriptPanel();
        
		pathPanel.setBounds(pathPanel.getPathBounds());
		// The PostScript options fill the format area that the path panel reports.
		postScriptPanel.setBounds(pathPanel.getFormatBounds());

        this.add(pathPanel); 
        this.add(postScriptPanel);
    }


	/**
	 * Get values from GUI and fill in params . 
	 *
	 * @param params   parameters in Hashtable
	 */
	public void getValues(Hashtable params, boolean forNonburstingRpt){
		
		if (params == null){
			return;
		}
		
		// Each branch writes the same settings, with the "jrs.nonbursting$" prefix used when
		// forNonburstingRpt is true.
		if(forNonburstingRpt) {
		    
			params.put("jrs.nonbursting$jrs.to_disk_ps_path_type" , String.valueOf(pathPanel.getPathType()));
			// putAll runs after the path type, so a same-named path entry replaces it.
			params.putAll(pathPanel.getValues(forNonburstingRpt));
			
			params.put("jrs.nonbursting$jrs.no_margin_ps", String.valueOf(postScriptPanel.chkNoMargin.isSelected()));
			
			params.put("jrs.nonbursting$jrs.diskPs_runLinkedReport", String.valueOf(postScriptPanel.chkRunLink.isSelected()));
		} else {
		    
			params.put("jrs.to_disk_ps_path_type" , String.valueOf(pathPanel.getPathType()));
			params.putAll(pathPanel.getValues(false));
			
			params.put("jrs.no_margin_ps", String.valueOf(postScriptPanel.chkNoMargin.isSelected()));
			
			params.put("jrs.diskPs_runLinkedReport", String.valueOf(postScriptPanel.chkRunLink.isSelected()));
		}
	}	

	/**
	 * Set values to GUI from params . 
	 *
	 * @param params   parameters in Hashtable
	 */
	public void setValues(Hashtable params, boolean forNonburstingRpt){

	    if (params == null){
			return;
		}
	    
	    if (forNonburstingRpt) {
	        
	    	int type = 0;
			// A missing path type is read with 0 as the default.
			type = CSUtil.parseInt((String) params.get("jrs.nonbursting$jrs.to_disk_ps_path_type"), 0); 
			pathPanel.setValues(type, params, forNonburstingRpt);
			
			postScriptPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.no_margin_ps"), false));
			
			postScriptPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) params.get("jrs.nonbursting$jrs.diskPs_runLinkedReport"), false));
			
	    } else {
	        
			int type = 0;
			type = CSUtil.parseInt((String) params.get("jrs.to_disk_ps_path_type"), 0); 
			pathPanel.setValues(type, params, false);
			
			postScriptPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) params.get("jrs.no_margin_ps"), false));
			
			postScriptPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) params.get("jrs.diskPs_runLinkedReport"), false));
	    }
	}

	/**
	 * Enable/Disable all components(JTextFields, JComboBox..etc) on the panel.
	 *
	 * @param aFlag   flag for enabling. true: enable; false: disable
	 */
	public void setEnabled(boolean aFlag){
		// JPanel.setEnabled does not reach child components, so both sub-panels are switched
		// explicitly.
		super.setEnabled(aFlag);
		pathPanel.setEnabled(aFlag);
		postScriptPanel.setEnabled(aFlag);
	}


	/**
	 *  Whether the path settings have been modified.
	 * @see ISubItem#hasEdited()
	 */
	public boolean hasEdited(){
		// Only path edits are reported. Changes to the PostScript options are not.
		return pathPanel.hasEdited();
	}

    /**
     * Assume forNonburstingRpt = false
     * @param params
     */
    public void getValues(Hashtable params) { 
        // The false default selects the unprefixed keys.
        getValues(params, false);
    }

    /**
     * Assume forNonburstingRpt = false
     * @param params
     */
    public void setValues(Hashtable params) { 
        setValues(params, false);
    }
}
