/*
 * Shows a no-margin checkbox and a run-linked-report checkbox at fixed spots, and setEnabled gives
 * both the same flag without changing the panel's own.
 */
package jet.cs.ui.schedule;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jet.JCliResource;

public class PostScriptPanel extends JPanel
{
	public JCheckBox chkNoMargin=new JCheckBox(JCliResource.getMessage("CS_MSG_130"),false);
	public JCheckBox chkRunLink=new JCheckBox("Run Linked Report");
	
	public PostScriptPanel()
	{
		initComponents();
	}
	
	private void initComponents()
	{
        setLayout(null);
        
        chkNoMargin.setBounds(0,0,200,20);
        chkRunLink.setBounds(0,30, 140, 20);
        
        add(chkNoMargin);
        add(chkRunLink);
	}
	
	public void setEnabled(boolean _enabled)
	{
		chkNoMargin.setEnabled(_enabled);
		chkRunLink.setEnabled(_enabled);
	}
	
}
