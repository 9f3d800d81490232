/*
 * Builds a fixed-position Swing form for one set of mailed result options: a file name field above
 * an RstPanel whose zip and linked-report check boxes are read directly. getValues copies the
 * three settings into a Hashtable as strings, and setValues restores them from the same keys, so
 * the key names in the two methods must stay in step. Each method has a non-bursting variant that
 * uses the same keys prefixed with "jrs.nonbursting$", which lets one table hold both sets.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RstPanel;

public class MailRst extends JPanel implements ISubItem{
	private RstPanel rstPanel = null;
	private JLabel fileNameLabel = new JLabel("File Name:"); 
	private JTextField fileNameField = new JTextField();
	
	public MailRst() {
		init();
	}

	private void init(){
		// With a null layout, each child is placed only by the pixel rectangles below: the label
		// and the field share the first 20-pixel row, and the sub-panel starts at y 25.
		setLayout(null);
		fileNameLabel.setBounds(0,0,100,20);
		fileNameField.setBounds(100,0,200,20);
		rstPanel = new RstPanel();
		rstPanel.setBounds(0,25, 300, 200);
		
		add(fileNameLabel);
		add(fileNameField);
		add(rstPanel);
	}

	public void getValues(Hashtable h) {
		getValues(h, false);
	}
	
	/**
	 * Check box states are stored as the strings "true" or "false", and a null table is ignored;
	 * the RstPanel check boxes must be public because that class lives in another package.
	 */
	public void getValues(Hashtable h,boolean isNonBursting) {
		if( h != null ){
			if( isNonBursting ){
				h.put("jrs.nonbursting$jrs.mail_rst_file",fileNameField.getText());
				h.put("jrs.nonbursting$jrs.mail_zip_result",String.valueOf(rstPanel.chkZipRst.isSelected()));
				h.put("jrs.nonbursting$jrs.to_mail_rst_runLinkedReport",String.valueOf(rstPanel.chkRunLink.isSelected()));	
			}
			else{
				h.put("jrs.mail_rst_file",fileNameField.getText());
				h.put("jrs.mail_zip_result",String.valueOf(rstPanel.chkZipRst.isSelected()));
				h.put("jrs.to_mail_rst_runLinkedReport",String.valueOf(rstPanel.chkRunLink.isSelected()));			
			}
		}
	}

	public void setValues(Hashtable h) {
		setValues(h, false);
	}
	
	public void setValues(Hashtable h,boolean isNonBursting) {
		if( h != null ){
			if( isNonBursting ){
				this.fileNameField.setText((String)h.get("jrs.nonbursting$jrs.mail_rst_file"));
				rstPanel.chkZipRst.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_zip_result"),false));
				rstPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.to_mail_rst_runLinkedReport"),false));
			}
			else{
				this.fileNameField.setText((String)h.get("jrs.mail_rst_file"));
				rstPanel.chkZipRst.setSelected(CSUtil.getBoolean((String)h.get("jrs.mail_zip_result"),false));
				rstPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)h.get("jrs.to_mail_rst_runLinkedReport"),false));	
			}
		}
	}
	
	public void setEnabled(boolean b){
		super.setEnabled(b);
		this.fileNameLabel.setEnabled(b);
		this.fileNameField.setEnabled(b);
		this.rstPanel.setEnabled(b);
	}
	
	public boolean hasEdited() {
		return false;
	}

}
