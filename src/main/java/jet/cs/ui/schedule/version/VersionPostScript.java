/*
 * Copies two PostScript export options, the no-margin and run-linked-report check boxes of a
 * PostScriptPanel, to and from a Hashtable of string settings. getValues writes each box as "true"
 * or "false", and setValues reads each one back with false passed as the fallback. The nonbursting
 * flag switches both methods to the jrs.nonbursting$-prefixed key names, and a null table is
 * ignored.
 */
package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PostScriptPanel;

public class VersionPostScript extends JPanel implements ISubItem
{
	private PostScriptPanel postScriptPanel = null;
	
	public VersionPostScript() 
	{
		super();
		initialize();
	}
	
	private void initialize()
	{
		// A null layout keeps the inner panel at its fixed 300 by 220 bounds instead of letting a
		// layout manager resize it.
		setLayout(null);
		postScriptPanel = new PostScriptPanel();
		postScriptPanel.setBounds(0,0,300,220);
		add(postScriptPanel);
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
				value.put("jrs.nonbursting$jrs.version_no_margin_ps",
						String.valueOf(postScriptPanel.chkNoMargin.isSelected()));
				value.put("jrs.nonbursting$jrs.to_version_ps_runLinkedReport",
						String.valueOf(postScriptPanel.chkRunLink.isSelected()));
			}else{
				value.put("jrs.version_no_margin_ps",
						String.valueOf(postScriptPanel.chkNoMargin.isSelected()));
				value.put("jrs.to_version_ps_runLinkedReport",
						String.valueOf(postScriptPanel.chkRunLink.isSelected()));
			}
		}
	}

	/**
	 * Enabling is passed on to the inner panel, since Swing does not cascade setEnabled to child
	 * components.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		postScriptPanel.setEnabled(enabled);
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
				postScriptPanel.chkNoMargin.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.version_no_margin_ps"),false));
				postScriptPanel.chkRunLink.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.to_version_ps_runLinkedReport"),false));
			}else{
				postScriptPanel.chkNoMargin.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.version_no_margin_ps"),false));
				postScriptPanel.chkRunLink.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.to_version_ps_runLinkedReport"),false));
			}
		}
	}
}
