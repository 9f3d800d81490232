/*
 * Copies two result-file options, the zip-result and run-linked-report check boxes of an RstPanel,
 * to and from a Hashtable of string settings. getValues writes each box as "true" or "false", and
 * setValues reads each one back with false passed as the fallback. The nonbursting flag switches
 * both methods to the jrs.nonbursting$-prefixed key names, and a null table is ignored.
 */
package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RstPanel;

public class VersionRst extends JPanel implements ISubItem
{
	private RstPanel rstPanel = null;
	
	public VersionRst() 
	{
		super();
		initialize();
	}
	
	private void initialize()
	{
		// A null layout keeps the inner panel at its fixed 300 by 220 bounds.
		setLayout(null);
		rstPanel = new RstPanel();
		rstPanel.setBounds(0,0,300,220);
		add(rstPanel);
	}

	public boolean hasEdited()
	{
		return false;
	}

	public void getValues(Hashtable value) 
	{
		getValues(value,false);
	}
	public void getValues(Hashtable value,boolean nonbursting) 
	{	
		if (value != null)
		{
			if(nonbursting){
				value.put("jrs.nonbursting$jrs.version_zip_result",
						String.valueOf(rstPanel.chkZipRst.isSelected()));
				value.put("jrs.nonbursting$jrs.to_version_rst_runLinkedReport",
						String.valueOf(rstPanel.chkRunLink.isSelected()));
			}else{
				value.put("jrs.version_zip_result",String.valueOf(rstPanel.chkZipRst.isSelected()));
				value.put("jrs.to_version_rst_runLinkedReport",
						String.valueOf(rstPanel.chkRunLink.isSelected()));
			}
			
		}
	}

	/**
	 * Swing does not cascade setEnabled to children, so the inner panel is updated explicitly.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		rstPanel.setEnabled(enabled);
	}

	public void setValues(Hashtable value) 
	{
		setValues(value,false);
	}
	public void setValues(Hashtable value,boolean nonbursting) 
	{
		if (value != null)
		{
			if(nonbursting){
				rstPanel.chkZipRst.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.version_zip_result"),false));
				rstPanel.chkRunLink.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.to_version_rst_runLinkedReport"),false));
			}else{
				rstPanel.chkZipRst.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.version_zip_result"),false));
				rstPanel.chkRunLink.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.to_version_rst_runLinkedReport"),false));
			}
		}
	}
}
