/*
 * A Swing panel that edits the file name and two check-box options of an RST output sent over FTP,
 * and copies them to and from a Hashtable of string properties. The one-argument getValues and
 * setValues call the two-argument forms with nonBursting false, so they use the plain keys.
 * Passing true uses the same keys with the prefix "jrs.nonbursting$". getValues writes all three
 * keys every time, and setValues reads each key back into the control it came from, so a round
 * trip restores the form. Both methods do nothing when the table is null.
 */
package jet.cs.ui.schedule.ftp;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RstPanel;

/**
 *   RST output properties and non-bursting RST output properties. 
 * 
 */
public class FTPRst extends JPanel  implements ISubItem{
	
	/**
	 * Holds the zip and run-linked check boxes; it stays null until init runs from the
	 * constructor.
	 */
	private RstPanel panel = null;
	
	private JLabel fileNameLabel = new JLabel("File Name:");
	
	private JTextField fileNameField = new JTextField();
	
	/**
	 * 构造函数
	 */
	public FTPRst(){
		init();
	}
	
	/**
	 * 初始化控件
	 */
	private void init(){
		// With a null layout each child is placed only by setBounds: the label covers x 0 to 100
		// and the field x 100 to 300 on a 20-pixel row, and the sub-panel starts at y 25, leaving
		// a 5-pixel gap.
		setLayout(null);
		fileNameLabel.setBounds(0,0,100,20);
		fileNameField.setBounds(100,0,200,20);

		panel = new RstPanel();
		panel.setBounds(0,25,300,200);
		
		add(fileNameLabel);
		add(fileNameField);
		add(panel);
	}	

	/**
	 * 得到相关参数值
	 */
	@Override
	public void getValues(Hashtable values,boolean nonBursting) {
		if(values != null){
			if(nonBursting){
				values.put("jrs.nonbursting$jrs.ftpRstFn", fileNameField.getText());
				// Check-box states are stored as the strings "true" or "false", which is the form
				// setValues reads back.
				values.put("jrs.nonbursting$jrs.ftpZipRst", String.valueOf(panel.chkZipRst.isSelected()));
				values.put("jrs.nonbursting$jrs.ftpRst_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
			} else {
				values.put("jrs.ftpRstFn", fileNameField.getText());
				values.put("jrs.ftpZipRst", String.valueOf(panel.chkZipRst.isSelected()));
				values.put("jrs.ftpRst_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
			}
		}
	}

	/**
	 * 设置相关参数值
	 */
	@Override
	public void setValues(Hashtable values,boolean nonBursting) {
		if(values != null){
			if(nonBursting){
				// A missing key gives null, which leaves the text field empty; for the check boxes
				// false is passed as the default.
				this.fileNameField.setText((String)values.get("jrs.nonbursting$jrs.ftpRstFn"));
				this.panel.chkZipRst.setSelected(CSUtil.getBoolean((String)values.get("jrs.nonbursting$jrs.ftpZipRst"), false));
				this.panel.chkRunLink.setSelected(CSUtil.getBoolean((String)values.get("jrs.nonbursting$jrs.ftpRst_runLinkedReport"), false));
			} else {
				this.fileNameField.setText((String)values.get("jrs.ftpRstFn"));
				this.panel.chkZipRst.setSelected(CSUtil.getBoolean((String)values.get("jrs.ftpZipRst"), false));
				this.panel.chkRunLink.setSelected(CSUtil.getBoolean((String)values.get("jrs.ftpRst_runLinkedReport"), false));
			}
		}

	}
	
	/**
	 * 设置是否可用
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// JPanel does not pass its enabled state on to its children, so the label, the field and
		// the sub-panel are each switched explicitly.
		super.setEnabled(enabled);
		this.fileNameLabel.setEnabled(enabled);
		this.fileNameField.setEnabled(enabled);
		this.panel.setEnabled(enabled);
	}	

	@Override
	public boolean hasEdited() {
		// Returns false whatever the user has changed.
		return false;
	}

	@Override
	public void getValues(Hashtable values) {
		getValues(values,false);
	}

	@Override
	public void setValues(Hashtable values) {
		setValues(values,false);
	}	
}
