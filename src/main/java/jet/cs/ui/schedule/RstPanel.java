/*
 * Shows a zip-result checkbox and a run-linked-report checkbox under a null layout, and setEnabled
 * sets both to one flag, leaving the panel's own unchanged.
 */
package jet.cs.ui.schedule;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class RstPanel extends JPanel
{
	public JCheckBox chkZipRst=new JCheckBox("Zip Result",false);
	public JCheckBox chkRunLink=new JCheckBox("Run Linked Report");
	
	public RstPanel()
	{
		initComponents();
	}
			
	private void initComponents()
	{
        setLayout(null);
        
        chkZipRst.setBounds(0,0,200,20);
        chkRunLink.setBounds(0,30, 140, 20);
        
        add(chkZipRst);
        add(chkRunLink);
	}
	
	public void setEnabled(boolean _enabled)
	{
		chkZipRst.setEnabled(_enabled);
		chkRunLink.setEnabled(_enabled);
	}
}
