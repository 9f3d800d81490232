/*
 * Edits the text-output options for a mailed report: a file name field plus a TextPanel whose
 * radio buttons, check boxes and number fields are read and written directly. getValues writes the
 * panel into a Hashtable as strings, and setValues restores it, then enables only the controls
 * that belong to the chosen mode, plain text or delimited data. Each method has a non-bursting
 * variant whose keys carry the "jrs.nonbursting$" prefix. Apart from that, the two branches are
 * mirror copies and must be changed together.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.TextPanel;

public class MailText extends JPanel implements ISubItem {
	private TextPanel textPanel = null;
	private JLabel fileNameLabel = new JLabel("File Name:"); 
	private JTextField fileNameField = new JTextField();
	
	public MailText() {
		init();
	}

	private void init(){
		// Absolute positioning; the TextPanel is 320 pixels wide, wider than the 300-pixel header
		// row formed by the label and the field.
		setLayout(null);
		fileNameLabel.setBounds(0,0,100,20);
		fileNameField.setBounds(100,0,200,20);
		textPanel = new TextPanel();
		textPanel.setBounds(0,25, 320, 200);
		
		add(fileNameLabel);
		add(fileNameField);
		add(textPanel);
	}

	public void getValues(Hashtable h) {
		getValues(h, false);
	}
	
	/**
	 * Keys for the delimited-data options are written only when normal text is not selected;
	 * otherwise any earlier values in h for those keys are left as they were.
	 */
	public void getValues(Hashtable h,boolean isNonBursting) {
		if( h != null ){
			if( isNonBursting ){
				h.put("jrs.nonbursting$jrs.mail_text_file",fileNameField.getText());
				h.put("jrs.nonbursting$jrs.mail_is_normal_text",String.valueOf(textPanel.rbNormalText.isSelected()));
				int delimiter = 0;
				if( !textPanel.rbNormalText.isSelected() ){
					
					h.put("jrs.nonbursting$jrs.mail_is_quotemark",String.valueOf(textPanel.chkIsQuoteMark.isSelected()));
					h.put("jrs.nonbursting$jrs.is_repeat",String.valueOf(textPanel.chkRepeatLast.isSelected()));
					h.put("jrs.nonbursting$jrs.mail_is_tab",String.valueOf(textPanel.rbTabDelimited.isSelected()));
					h.put("jrs.nonbursting$jrs.mail_is_csv",String.valueOf(textPanel.rbIsCsv.isSelected()));

					// Only a positive delimiter is kept; for example, the text "44" stores "44".
					// Zero or a negative result removes the key, so no stale value from an earlier
					// load survives.
					delimiter = CSUtil.parseInt(textPanel.tfDelimiter.getText());
					if( delimiter > 0 ){
						h.put("jrs.nonbursting$jrs.mail_delimiter",String.valueOf(delimiter));
					}
					else{
						h.remove("jrs.nonbursting$jrs.mail_delimiter");
					}
				}
				h.put("jrs.nonbursting$jrs.mail_txt_compress",String.valueOf(textPanel.chkCompress.isSelected()));
				h.put("jrs.nonbursting$jrs.mail_txt_windows",String.valueOf(textPanel.chkWndEofStyle.isSelected()));
				h.put("jrs.nonbursting$jrs.mail_hasheadfoot",String.valueOf(textPanel.chkHeadFoot.isSelected()));
				
				// The delimiter variable is reused for the character width and height. Here -1 is
				// passed as the parse fallback, and any result that is not above zero removes the
				// key.
				delimiter = CSUtil.parseInt(textPanel.tfHDensity.getText(),-1);
				if( delimiter > 0 ){
					h.put("jrs.nonbursting$jrs.mail_char_width",String.valueOf(delimiter));
				}
				else{
					h.remove("jrs.nonbursting$jrs.mail_char_width");
				}

				delimiter = CSUtil.parseInt(textPanel.tfVDensity.getText(),-1);
				if( delimiter > 0 ){
					h.put("jrs.nonbursting$jrs.mail_char_height",String.valueOf(delimiter));
				}
				else{
					h.remove("jrs.nonbursting$jrs.mail_char_height");
				}
				
				h.put("jrs.nonbursting$jrs.to_mail_txt_runLinkedReport",String.valueOf(textPanel.chkRunLink.isSelected()));	
			
			}
			else{
				h.put("jrs.mail_text_file",fileNameField.getText());
				h.put("jrs.mail_is_normal_text",String.valueOf(textPanel.rbNormalText.isSelected()));
				int delimiter = 0;
				if( !textPanel.rbNormalText.isSelected() ){
					
					h.put("jrs.mail_is_quotemark",String.valueOf(textPanel.chkIsQuoteMark.isSelected()));
					h.put("jrs.is_repeat",String.valueOf(textPanel.chkRepeatLast.isSelected()));
					h.put("jrs.mail_is_tab",String.valueOf(textPanel.rbTabDelimited.isSelected()));
					h.put("jrs.mail_is_csv",String.valueOf(textPanel.rbIsCsv.isSelected()));

					delimiter = CSUtil.parseInt(textPanel.tfDelimiter.getText());
					if( delimiter > 0 ){
						h.put("jrs.mail_delimiter",String.valueOf(delimiter));
					}
					else{
						h.remove("jrs.mail_delimiter");
					}
				}
				h.put("jrs.mail_txt_compress",String.valueOf(textPanel.chkCompress.isSelected()));
				h.put("jrs.mail_txt_windows",String.valueOf(textPanel.chkWndEofStyle.isSelected()));
				h.put("jrs.mail_hasheadfoot",String.valueOf(textPanel.chkHeadFoot.isSelected()));
				
				delimiter = CSUtil.parseInt(textPanel.tfHDensity.getText(),-1);
				if( delimiter > 0 ){
					h.put("jrs.mail_char_width",String.valueOf(delimiter));
				}
				else{
					h.remove("jrs.mail_char_width");
				}

				delimiter = CSUtil.parseInt(textPanel.tfVDensity.getText(),-1);
				if( delimiter > 0 ){
					h.put("jrs.mail_char_height",String.valueOf(delimiter));
				}
				else{
					h.remove("jrs.mail_char_height");
				}
				
				h.put("jrs.to_mail_txt_runLinkedReport",String.valueOf(textPanel.chkRunLink.isSelected()));			
			}
		}
	}

	public void setValues(Hashtable h) {
		setValues(h, false);
	}
	
	/**
	 * b holds the normal-text flag; true is passed as the getBoolean fallback for this key, unlike
	 * the false used for most other flags.
	 */
	public void setValues(Hashtable h,boolean isNonBursting) {
		if( h != null ){
			boolean b = true;
			if( isNonBursting ){
				this.fileNameField.setText((String)h.get("jrs.nonbursting$jrs.mail_text_file"));
				b = CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_is_normal_text"),true);
				textPanel.rbNormalText.setSelected(b);
				// The two mode radio buttons are set as complements, so exactly one of them
				// reflects the loaded mode.
				textPanel.rbStandarDataFormat.setSelected(!b);
				
				// Delimited options are loaded only in delimited mode; in normal mode those
				// controls keep whatever state they already had.
				if (!b) {
					textPanel.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_is_quotemark"),false));
					textPanel.chkRepeatLast.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.is_repeat"),false));
					textPanel.tfDelimiter.setText((String)h.get("jrs.nonbursting$jrs.mail_delimiter" ));
					textPanel.rbTabDelimited.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_is_tab"),false));
					textPanel.rbIsCsv.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_is_csv"),false));
				}
				// Enablement follows the mode just loaded: the delimited-format controls are
				// active only when b is false, and the density fields only when it is true.
				textPanel.chkHeadFoot.setEnabled(!b);
				textPanel.chkIsQuoteMark.setEnabled(!b);
				textPanel.rbDelimiter.setEnabled(!b);
				// The delimiter field also needs rbDelimiter to be selected. That button's
				// selection is not read from h, so the result depends on the panel's current
				// state.
				textPanel.tfDelimiter.setEnabled(!b && textPanel.rbDelimiter.isSelected());
				textPanel.rbTabDelimited.setEnabled(!b);
				textPanel.rbIsCsv.setEnabled(!b);
				
				textPanel.labHDensity.setEnabled(b);
				textPanel.tfHDensity.setEnabled(b);
				textPanel.labVDensity.setEnabled(b);
				textPanel.tfVDensity.setEnabled(b);
				
				textPanel.chkCompress.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_txt_compress"),false));
				// A missing width or height key sets null, which empties the field; this matches
				// getValues removing non-positive values.
				textPanel.tfHDensity.setText((String)h.get("jrs.nonbursting$jrs.mail_char_width" ));
				textPanel.tfVDensity.setText((String)h.get("jrs.nonbursting$jrs.mail_char_height" ));
				
				// Both end-of-line buttons are set as opposites from the single mail_txt_windows
				// key, with true as the fallback; getValues writes back only the Windows choice.
				textPanel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_txt_windows"),true));
				textPanel.rdUnixEofStyle.setSelected(!CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_txt_windows"),true));
				// The head/foot box is selected from its key with true as the fallback, while its
				// enabled state was already set from the mode above.
				textPanel.chkHeadFoot.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.mail_hasheadfoot"),true));

				textPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)h.get("jrs.nonbursting$jrs.to_mail_txt_runLinkedReport"),false));			
			}
			else{
				this.fileNameField.setText((String)h.get("jrs.mail_text_file"));
				b = CSUtil.getBoolean((String)h.get("jrs.mail_is_normal_text"),true);
				textPanel.rbNormalText.setSelected(b);
				textPanel.rbStandarDataFormat.setSelected(!b);
				
				if (!b) {
					textPanel.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String)h.get("jrs.mail_is_quotemark"),false));
					textPanel.chkRepeatLast.setSelected(CSUtil.getBoolean((String)h.get("jrs.is_repeat"),false));
					textPanel.tfDelimiter.setText((String)h.get("jrs.mail_delimiter" ));
					textPanel.rbTabDelimited.setSelected(CSUtil.getBoolean((String)h.get("jrs.mail_is_tab"),false));
					textPanel.rbIsCsv.setSelected(CSUtil.getBoolean((String)h.get("jrs.mail_is_csv"),false));
				}
				textPanel.chkHeadFoot.setEnabled(!b);
				textPanel.chkIsQuoteMark.setEnabled(!b);
				textPanel.rbDelimiter.setEnabled(!b);
				textPanel.tfDelimiter.setEnabled(!b && textPanel.rbDelimiter.isSelected());
				textPanel.rbTabDelimited.setEnabled(!b);
				textPanel.rbIsCsv.setEnabled(!b);
				
				textPanel.labHDensity.setEnabled(b);
				textPanel.tfHDensity.setEnabled(b);
				textPanel.labVDensity.setEnabled(b);
				textPanel.tfVDensity.setEnabled(b);
				
				textPanel.chkCompress.setSelected(CSUtil.getBoolean((String)h.get("jrs.mail_txt_compress"),false));
				textPanel.tfHDensity.setText((String)h.get("jrs.mail_char_width" ));
				textPanel.tfVDensity.setText((String)h.get("jrs.mail_char_height" ));
				
				textPanel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String)h.get("jrs.mail_txt_windows"),true));
				textPanel.rdUnixEofStyle.setSelected(!CSUtil.getBoolean((String)h.get("jrs.mail_txt_windows"),true));
				textPanel.chkHeadFoot.setSelected(CSUtil.getBoolean((String)h.get("jrs.mail_hasheadfoot"),true));

				textPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)h.get("jrs.to_mail_txt_runLinkedReport"),false));			
			}

		}
	}
	
	/**
	 * Children are switched one by one, because setEnabled on a container does not propagate to
	 * them.
	 */
	public void setEnabled(boolean b){
		super.setEnabled(b);
		this.fileNameLabel.setEnabled(b);
		this.fileNameField.setEnabled(b);
		this.textPanel.setEnabled(b);
	}
	
	public boolean hasEdited() {
		return false;
	}


}
