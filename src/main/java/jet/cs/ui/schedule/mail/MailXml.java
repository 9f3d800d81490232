/*
 * Builds a fixed-position Swing form for mailed XML output: a file name field above an XmlPanel
 * whose data-only check box, schema file field and linked-report check box are accessed directly.
 * getValues copies these four settings into a Hashtable as strings, and setValues loads them back
 * from the same keys, so the key names in the two methods must stay identical. The non-bursting
 * flag selects keys with a "jrs.nonbursting$" prefix, so that both variants can live in one table.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.XmlPanel;

public class MailXml extends JPanel implements ISubItem {
	private XmlPanel xmlPanel = null;
	private JLabel fileNameLabel = new JLabel("File Name:"); 
	private JTextField fileNameField = new JTextField();
	
	public MailXml() {
		init();
	}

	private void init(){
		setLayout(null);
		fileNameLabel.setBounds(0,0,100,20);
		fileNameField.setBounds(100,0,200,20);
		xmlPanel = new XmlPanel();
		xmlPanel.setBounds(0,25, 300, 200);
		
		add(fileNameLabel);
		add(fileNameField);
		add(xmlPanel);
	}

	public void getValues(Hashtable h) {
		getValues(h, false);
	}
	
	/**
	 * The schema file text is stored exactly as typed, empty string included; booleans go in as
	 * "true" or "false", and a null table is ignored.
	 */
	public void getValues(Hashtable h,boolean isNonBursting) {
		if( h != null ){
			if( isNonBursting ){
				h.put("jrs.nonbursting$jrs.mail_xml_file",fileNameField.getText());
				h.put("jrs.nonbursting$jrs.mail_is_only_data",String.valueOf(xmlPanel.chkOnlyData.isSelected()));
				h.put("jrs.nonbursting$jrs.mail_xsdfile",xmlPanel.tfSchemaFile.getText());
				h.put("jrs.nonbursting$jrs.to_mail_xml_runLinkedReport",String.valueOf(xmlPanel.chkRunLink.isSelected()));				
			}
			else{
				h.put("jrs.mail_xml_file",fileNameField.getText());
				h.put("jrs.mail_is_only_data",String.valueOf(xmlPanel.chkOnlyData.isSelected()));
				h.put("jrs.mail_xsdfile",xmlPanel.tfSchemaFile.getText());
				h.put("jrs.to_mail_xml_runLinkedReport",String.valueOf(xmlPanel.chkRunLink.isSelected()));						
			}
		}
	}

	public void setValues(Hashtable h) {
		setValues(h, false);
	}
	
	/**
	 * Missing keys yield null: setText(null) clears the file name and schema fields, and each
	 * check box gets false as the getBoolean fallback.
	 */
	public void setValues(Hashtable h,boolean isNonBursting) {
		if( h != null ){
			if( isNonBursting ){
				this.fileNameField.setText((String)h.get("jrs.nonbursting$jrs.mail_xml_file"));
				xmlPanel.chkOnlyData.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_is_only_data"),false));
				xmlPanel.tfSchemaFile.setText((String)h.get("jrs.nonbursting$jrs.mail_xsdfile"));
				xmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.to_mail_xml_runLinkedReport"),false));
			}
			else{
				this.fileNameField.setText((String)h.get("jrs.mail_xml_file"));
				xmlPanel.chkOnlyData.setSelected(CSUtil.getBoolean((String)h.get("jrs.mail_is_only_data"),false));
				xmlPanel.tfSchemaFile.setText((String)h.get("jrs.mail_xsdfile"));
				xmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)h.get("jrs.to_mail_xml_runLinkedReport"),false));
			}
		}
	}

	/**
	 * The enabled state is pushed to each child explicitly, since setEnabled on a panel leaves its
	 * children unchanged.
	 */
	public void setEnabled(boolean b){
		super.setEnabled(b);
		this.fileNameLabel.setEnabled(b);
		this.fileNameField.setEnabled(b);
		this.xmlPanel.setEnabled(b);
	}
	
	public boolean hasEdited() {
		return false;
	}

}
