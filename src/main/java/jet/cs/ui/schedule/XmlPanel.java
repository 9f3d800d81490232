/*
 * Builds a Swing panel of XML output options: a data-only check box, a schema file name field and
 * a linked-report check box, all public and placed at fixed pixel positions.
 */
package jet.cs.ui.schedule;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.JCliResource;

public class XmlPanel extends JPanel {
	public JCheckBox chkOnlyData = new JCheckBox(JCliResource.getMessage("CS_MSG_143"), false);
	public JLabel labSchemaFile = new JLabel(JCliResource.getMessage("CS_MSG_207"));
	public JTextField tfSchemaFile = new JTextField();
	
	public JCheckBox chkRunLink = new JCheckBox("Run Linked Report");

	public XmlPanel() {
		super();initLayout();
	}

	private void initLayout(){
		this.setLayout(null);
		
		chkOnlyData.setBounds(0, 0, 200, 20);
		labSchemaFile.setBounds(0, 30, 100, 20);
		tfSchemaFile.setBounds(100, 30, 200, 20);
		
		chkRunLink.setBounds(0,60,140,20);
		
		this.add(chkOnlyData);
		this.add(labSchemaFile);
		this.add(tfSchemaFile);
		
		this.add(chkRunLink);
	}
	/**
	 * Enables or disables all four controls together, with no dependency between them.
	 */
	public void setEnabled(boolean b){
		chkOnlyData.setEnabled(b);
		labSchemaFile.setEnabled(b);
		tfSchemaFile.setEnabled(b);
		
		chkRunLink.setEnabled(b);
	}
}
