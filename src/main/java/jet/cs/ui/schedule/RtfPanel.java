/*
 * Stacks three checkboxes 30 pixels apart under a null layout: no margin, chkBestEdit and run
 * linked report. setEnabled gives all three the same flag and leaves the panel's own flag
 * unchanged.
 */
package jet.cs.ui.schedule;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jet.JCliResource;

public class RtfPanel extends JPanel
{
	public JCheckBox chkNoMargin=new JCheckBox(JCliResource.getMessage("CS_MSG_130"),false);
	public JCheckBox chkBestEdit=new JCheckBox(JCliResource.getMessage("CS_MSG_258"),false);
	public JCheckBox chkRunLink=new JCheckBox("Run Linked Report");
	
	public RtfPanel()
	{
		initComponents();
	}
	
	private void initComponents()
	{
        setLayout(null);
        
        chkNoMargin.setBounds(0,0,200,20);
        chkBestEdit.setBounds(0,30,200,20);
		chkRunLink.setBounds(0,60,120,20);
        
        add(chkNoMargin);
        add(chkBestEdit);
        add(chkRunLink);
	}
	
	public void setEnabled(boolean _enabled)
	{
		chkNoMargin.setEnabled(_enabled);
		chkBestEdit.setEnabled(_enabled);
		chkRunLink.setEnabled(_enabled);
	}
}
