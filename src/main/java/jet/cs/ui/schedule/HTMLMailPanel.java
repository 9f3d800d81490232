/*
 * Shows one run-linked-report checkbox at a fixed spot under a null layout, and setEnabled
 * switches only that checkbox, leaving the panel's own flag unchanged.
 */
package jet.cs.ui.schedule;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class HTMLMailPanel extends JPanel
{
	public JCheckBox chkRunLink=new JCheckBox("Run Linked Report");

	public HTMLMailPanel()
	{
		initComponents();
	}
	
	private void initComponents()
	{
        setLayout(null);
        
        chkRunLink.setBounds(0, 0, 140, 20);
        
        add(chkRunLink);
	}

	public void setEnabled(boolean _enabled)
	{
		chkRunLink.setEnabled(_enabled);
	}
}
