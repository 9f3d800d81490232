/*
 * A Swing panel that edits the file name and three check-box options (no margin, best edit, run
 * linked report) of an RTF output sent over FTP, and copies them to and from a Hashtable of string
 * properties. The one-argument getValues and setValues call the two-argument forms with
 * nonBursting false, so they use the plain keys. Passing true uses the same keys with the prefix
 * "jrs.nonbursting$". getValues always writes all four keys, and setValues reads each key back
 * into the same control. Both methods skip a null table.
 */
package jet.cs.ui.schedule.ftp;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RtfPanel;

/**
 *  Class description: The RTF output properties and non-bursting RTF output properties. 
 * 
 */
public class FTPRtf extends JPanel implements ISubItem{

	/**
	 * Owns the three check boxes read and written below; it is null until init creates it.
	 */
	private RtfPanel panel = null;

	private JLabel fileNameLabel = new JLabel("File Name:");

	private JTextField fileNameField = new JTextField();

	/**
	 * 构造函数
	 */
	public FTPRtf() {
		init();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		// Absolute positioning: the label covers x 0 to 100 and the field x 100 to 300 on a
		// 20-pixel row, and the sub-panel begins at y 25.
		setLayout(null);

		fileNameLabel.setBounds(0, 0, 100, 20);
		fileNameField.setBounds(100, 0, 200, 20);

		panel = new RtfPanel();
		panel.setBounds(0, 25, 300, 200);

		add(fileNameLabel);
		add(fileNameField);
		add(panel);
	}

	@Override
	public void getValues(Hashtable values,boolean nonBursting) {
		if(values != null){
			if(nonBursting){
				values.put("jrs.nonbursting$jrs.ftpRtfFn", fileNameField.getText());
				// Booleans are stored as "true" or "false" so that setValues can parse them back.
				values.put("jrs.nonbursting$jrs.ftpRtfNoM", String.valueOf(panel.chkNoMargin.isSelected()));
				values.put("jrs.nonbursting$jrs.ftpRtfBE", String.valueOf(panel.chkBestEdit.isSelected()));
				values.put("jrs.nonbursting$jrs.ftpRtf_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
			} else {
				values.put("jrs.ftpRtfFn", fileNameField.getText());
				values.put("jrs.ftpRtfNoM", String.valueOf(panel.chkNoMargin.isSelected()));
				values.put("jrs.ftpRtfBE", String.valueOf(panel.chkBestEdit.isSelected()));
				values.put("jrs.ftpRtf_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));

			}
		}
	}

	@Override
	public void setValues(Hashtable values,boolean nonBursting) {
		if(values != null){
			if(nonBursting){
				// A missing key gives null, which clears the text field; each check box is passed
				// false as its default.
				this.fileNameField.setText((String)values.get("jrs.nonbursting$jrs.ftpRtfFn"));
				this.panel.chkNoMargin.setSelected(CSUtil.getBoolean((String)values.get("jrs.nonbursting$jrs.ftpRtfNoM"), false));
				this.panel.chkBestEdit.setSelected(CSUtil.getBoolean((String)values.get("jrs.nonbursting$jrs.ftpRtfBE"), false));
				this.panel.chkRunLink.setSelected(CSUtil.getBoolean((String)values.get("jrs.nonbursting$jrs.ftpRtf_runLinkedReport"), false));
			} else {
				this.fileNameField.setText((String)values.get("jrs.ftpRtfFn"));
				this.panel.chkNoMargin.setSelected(CSUtil.getBoolean((String)values.get("jrs.ftpRtfNoM"), false));
				this.panel.chkBestEdit.setSelected(CSUtil.getBoolean((String)values.get("jrs.ftpRtfBE"), false));
				this.panel.chkRunLink.setSelected(CSUtil.getBoolean((String)values.get("jrs.ftpRtf_runLinkedReport"), false));
			}
		}
	}

	/**
	 * 设置是否可用
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Children are enabled one by one because a JPanel's enabled state does not reach its
		// contents.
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
