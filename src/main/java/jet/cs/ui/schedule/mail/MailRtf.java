/*
 * Builds a fixed-position Swing form for mailed RTF output: a file name field above an RtfPanel
 * whose no-margin, best-editing and linked-report check boxes are read directly. getValues writes
 * the four settings into a Hashtable as strings, and setValues reads them back from the same keys,
 * so the key names in the two methods must stay in step. A boolean flag switches both methods to
 * keys prefixed with "jrs.nonbursting$", so that bursting and non-bursting settings can share one
 * table without clashing.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RtfPanel;

public class MailRtf extends JPanel implements ISubItem{
	private RtfPanel rtfPanel = null;
	private JLabel fileNameLabel = new JLabel("File Name:"); 
	private JTextField fileNameField = new JTextField();
	
	public MailRtf() {
		init();
	}

	private void init(){
		// With a null layout, only the setBounds rectangles position the children: the label and
		// the field form a 20-pixel row, and the RtfPanel begins 25 pixels down.
		setLayout(null);
		fileNameLabel.setBounds(0,0,100,20);
		fileNameField.setBounds(100,0,200,20);
		rtfPanel = new RtfPanel();
		rtfPanel.setBounds(0,25, 300, 200);
		
		add(fileNameLabel);
		add(fileNameField);
		add(rtfPanel);
	}

	public void getValues(Hashtable h) {
		getValues(h, false);
	}
	
	/**
	 * Writes all four keys on every call; booleans become "true" or "false" through
	 * String.valueOf, and a null table is ignored.
	 */
	public void getValues(Hashtable h,boolean isNonBursting) {
		if( h != null ){
			if( isNonBursting ){
				h.put("jrs.nonbursting$jrs.mail_rtf_file",fileNameField.getText());
				h.put("jrs.nonbursting$jrs.mail_no_margin_rtf",String.valueOf(rtfPanel.chkNoMargin.isSelected()));
				h.put("jrs.nonbursting$jrs.mail_best_editing_rtf",String.valueOf(rtfPanel.chkBestEdit.isSelected()));
				h.put("jrs.nonbursting$jrs.to_mail_rtf_runLinkedReport",String.valueOf(rtfPanel.chkRunLink.isSelected()));				
			}
			else{
				h.put("jrs.mail_rtf_file",fileNameField.getText());
				h.put("jrs.mail_no_margin_rtf",String.valueOf(rtfPanel.chkNoMargin.isSelected()));
				h.put("jrs.mail_best_editing_rtf",String.valueOf(rtfPanel.chkBestEdit.isSelected()));
				h.put("jrs.to_mail_rtf_runLinkedReport",String.valueOf(rtfPanel.chkRunLink.isSelected()));						
			}
		}
	}

	public void setValues(Hashtable h) {
		setValues(h, false);
	}
	
	/**
	 * A missing key gives null: setText(null) empties the file name field, and CSUtil.getBoolean
	 * receives false as its fallback argument for each check box.
	 */
	public void setValues(Hashtable h,boolean isNonBursting) {
		if( h != null ){
			if( isNonBursting ){
				this.fileNameField.setText((String)h.get("jrs.nonbursting$jrs.mail_rtf_file"));
				rtfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_no_margin_rtf"),false));
				rtfPanel.chkBestEdit.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_best_editing_rtf"),false));
				rtfPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.to_mail_rtf_runLinkedReport"),false));
			}
			else{
				this.fileNameField.setText((String)h.get("jrs.mail_rtf_file"));
				rtfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String)h.get("jrs.mail_no_margin_rtf"),false));
				rtfPanel.chkBestEdit.setSelected(CSUtil.getBoolean((String)h.get("jrs.mail_best_editing_rtf"),false));
				rtfPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)h.get("jrs.to_mail_rtf_runLinkedReport"),false));
			}
		}
	}
	
	/**
	 * Component.setEnabled does not cascade to children, so each child, including the RtfPanel, is
	 * switched explicitly.
	 */
	public void setEnabled(boolean b){
		super.setEnabled(b);
		this.fileNameLabel.setEnabled(b);
		this.fileNameField.setEnabled(b);
		this.rtfPanel.setEnabled(b);
	}
	
	public boolean hasEdited() {
		return false;
	}

}
