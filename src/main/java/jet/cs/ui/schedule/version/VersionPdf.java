/*
 * Copies the PDF export options of a schedule's version settings between a PdfPanel and a
 * Hashtable of string settings, in both directions. getValues reads the panel's check boxes and
 * text fields, plus the encryption and signing dialogs inside the panel, and writes one key per
 * option. setValues reads the same keys back into those controls. Both methods take a nonbursting
 * flag that chooses between the plain jrs.version_* keys and the same names prefixed with
 * jrs.nonbursting$, so the two sets can sit side by side in one table. A null table is ignored.
 */
package jet.cs.ui.schedule.version;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PdfPanel;

/**
 * Swing tab that implements ISubItem over a single PdfPanel, placed at a fixed size with no layout
 * manager.
 */
public class VersionPdf extends JPanel implements ISubItem
{
	/**
	 * Holds every control this class reads and writes; initialize creates it, so it is non-null
	 * once the constructor returns.
	 */
	private PdfPanel pdfPanel = null;
	/**
	 * Kept only so it can be passed to the PdfPanel constructor.
	 */
	private Frame frame = null;
	
	public VersionPdf(Frame f)
	{
		// The frame must be stored before initialize runs, because initialize passes it to the
		// PdfPanel constructor.
		frame = f;
		initialize();
	}
	
	private void initialize() 
	{
		pdfPanel = new PdfPanel(frame);
		pdfPanel.setBounds(0,0,340,300);
		// With a null layout the child keeps the fixed 340 by 300 bounds set above; a JPanel's
		// default FlowLayout would otherwise move and resize it.
		this.setLayout(null);
		this.add(pdfPanel);
	}

	/**
	 * Always false, so this tab never reports pending edits.
	 */
	public boolean hasEdited() 
	{
		return false;
	}

	/**
	 * Writes the plain keys, without the jrs.nonbursting$ prefix.
	 */
	public void getValues(Hashtable value)
	{
		getValues(value,false);
	}
	public void getValues(Hashtable value,boolean nonbursting)
	{
		if (value != null)
		{
			if(nonbursting){
				// Each boolean option is stored as the string "true" or "false" produced by
				// String.valueOf.
				value.put("jrs.nonbursting$jrs.version_print_mode_pdf",
						String.valueOf(pdfPanel.rbSimPntModPdf.isSelected()));
				value.put("jrs.nonbursting$jrs.version_no_margin_pdf",
						String.valueOf(pdfPanel.chkNoMargin.isSelected()));
				value.put("jrs.nonbursting$jrs.version_toc_pdf",
						String.valueOf(pdfPanel.chkToc.isSelected()));
				value.put("jrs.nonbursting$jrs.version_drilldown_pdf",
						String.valueOf(pdfPanel.chkDrilldown.isSelected()));
				// The compression value is stored only while its box is ticked; otherwise the key
				// is removed, and setValues reads that as compression off.
				if(pdfPanel.chkCompressImage.isSelected()){
					value.put("jrs.nonbursting$jrs.version_compress_image_pdf",pdfPanel.veCompressImage.getText());
				}else{
					value.remove("jrs.nonbursting$jrs.version_compress_image_pdf");
				}
				// The encrypt and sign flags are stored here, but the else branches further down
				// remove them when the box is unticked, so an unticked option ends up with no key
				// at all.
				value.put("jrs.nonbursting$jrs.version_pdf_encrypt",
						String.valueOf(pdfPanel.chkEncrypt.isSelected()));
				value.put("jrs.nonbursting$jrs.version_pdf_sign",
						String.valueOf(pdfPanel.chkSign.isSelected()));
				// Encryption details are written only when the box is ticked and checkSetting
				// returns true; when it returns false, these keys keep whatever values the table
				// already held.
				if(pdfPanel.chkEncrypt.isSelected()){
					if(pdfPanel.checkSetting()){
						// Compatibility index 1 is stored as "true" together with the
						// enable-access flag; any other index, such as 0, stores "false" and
						// leaves the enable-access key untouched.
						if(pdfPanel.encryptDlg.cbbCompatibility.getSelectedIndex()==1){
							value.put("jrs.nonbursting$jrs.version_pdf_compatibitly","true");
							value.put("jrs.nonbursting$jrs.version_pdf_check_enableaccess",
									String.valueOf(pdfPanel.encryptDlg.cbEnableAccess.isSelected()));
						}else{
							value.put("jrs.nonbursting$jrs.version_pdf_compatibitly","false");
						}
						PdfPanel.putPassword(value,"jrs.nonbursting$jrs.version_pdf_pwd",pdfPanel.encryptDlg.pfPassword.getText());
						// Removing the permission-password key when this box is unticked is what
						// lets setValues restore the box as unticked; the print, change and copy
						// keys are left as they were.
						if(pdfPanel.encryptDlg.cbUsePassword.isSelected()){
							PdfPanel.putPassword(value,"jrs.nonbursting$jrs.version_pdf_permis_pasw",pdfPanel.encryptDlg.pfPermPasswd.getText());
							// Permissions are stored as combo indices, so index 2 is written as
							// "2", and setValues selects that index again.
							value.put("jrs.nonbursting$jrs.version_pdf_printAllow",
									String.valueOf(pdfPanel.encryptDlg.cbbPrintAllowed.getSelectedIndex()));
							value.put("jrs.nonbursting$jrs.version_pdf_changAllow",
									String.valueOf(pdfPanel.encryptDlg.cbbChangAllowed.getSelectedIndex()));
							value.put("jrs.nonbursting$jrs.version_pdf_check_enablecopy",
									String.valueOf(pdfPanel.encryptDlg.cbEnableCopying.isSelected()));
						}else{
							value.remove("jrs.nonbursting$jrs.version_pdf_permis_pasw");
						}
					}
				}else{
					value.remove("jrs.nonbursting$jrs.version_pdf_encrypt");
				}
				// Signing keys follow the same rule as encryption: they are written only when the
				// box is ticked and checkSetting passes.
				if(pdfPanel.chkSign.isSelected()){
					if(pdfPanel.checkSetting()){
						value.put("jrs.nonbursting$jrs.version_pdf_sign_method",String.valueOf(pdfPanel.signDlg.cbbMethod.getSelectedIndex()));
						value.put("jrs.nonbursting$jrs.version_pdf_digital_path",pdfPanel.signDlg.tfDigitalID.getText());
						value.put("jrs.nonbursting$jrs.version_pdf_user_pasw",pdfPanel.signDlg.tfUserPassword.getText());
						// Hashtable rejects null values, so a null selected item makes put throw
						// NullPointerException. In this branch the document-reason key is removed.
						if(pdfPanel.signDlg.cbbReason.isEditable()){
							// An editable combo means the user typed a reason, so it goes under
							// edit_yourself; setValues treats the missing document-reason key as
							// the cue to make the combo editable again.
							value.put("jrs.nonbursting$jrs.version_pdf_edit_yourself",pdfPanel.signDlg.cbbReason.getSelectedItem());
							value.remove("jrs.nonbursting$jrs.version_pdf_document_reson");
						}else{
							// A reason picked from the list goes under document_reson, and
							// edit_yourself is set to an empty string.
							value.put("jrs.nonbursting$jrs.version_pdf_document_reson",pdfPanel.signDlg.cbbReason.getSelectedItem());
							value.put("jrs.nonbursting$jrs.version_pdf_edit_yourself","");
						}
						value.put("jrs.nonbursting$jrs.version_pdf_location",pdfPanel.signDlg.tfLocation.getText());
						value.put("jrs.nonbursting$jrs.version_pdf_contact_inf",pdfPanel.signDlg.tfContact.getText());
					}
				}else{
					value.remove("jrs.nonbursting$jrs.version_pdf_sign");
				}
				// The run-linked-report flag is written in every case, outside the encryption and
				// signing branches.
				value.put("jrs.nonbursting$jrs.to_version_pdf_runLinkedReport",
						String.valueOf(pdfPanel.chkRunLink.isSelected()));
			}else{
				// Mirrors the branch above key for key, without the jrs.nonbursting$ prefix, so a
				// change to one branch needs the same change in the other.
				value.put("jrs.version_print_mode_pdf",
						String.valueOf(pdfPanel.rbSimPntModPdf.isSelected()));
				value.put("jrs.version_no_margin_pdf",
						String.valueOf(pdfPanel.chkNoMargin.isSelected()));
				value.put("jrs.version_toc_pdf",
						String.valueOf(pdfPanel.chkToc.isSelected()));
				value.put("jrs.version_drilldown_pdf",
						String.valueOf(pdfPanel.chkDrilldown.isSelected()));
				if(pdfPanel.chkCompressImage.isSelected()){
					value.put("jrs.version_compress_image_pdf",pdfPanel.veCompressImage.getText());
				}else{
					value.remove("jrs.version_compress_image_pdf");
				}
				value.put("jrs.version_pdf_encrypt",
						String.valueOf(pdfPanel.chkEncrypt.isSelected()));
				value.put("jrs.version_pdf_sign",
						String.valueOf(pdfPanel.chkSign.isSelected()));
				if(pdfPanel.chkEncrypt.isSelected()){
					if(pdfPanel.checkSetting()){
						if(pdfPanel.encryptDlg.cbbCompatibility.getSelectedIndex()==1){
							value.put("jrs.version_pdf_compatibitly","true");
							value.put("jrs.version_pdf_check_enableaccess",
									String.valueOf(pdfPanel.encryptDlg.cbEnableAccess.isSelected()));
						}else{
							value.put("jrs.version_pdf_compatibitly","false");
						}
						PdfPanel.putPassword(value,"jrs.version_pdf_pwd",pdfPanel.encryptDlg.pfPassword.getText());
						if(pdfPanel.encryptDlg.cbUsePassword.isSelected()){
							PdfPanel.putPassword(value,"jrs.version_pdf_permis_pasw",pdfPanel.encryptDlg.pfPermPasswd.getText());
							value.put("jrs.version_pdf_printAllow",String.valueOf(pdfPanel.encryptDlg.cbbPrintAllowed.getSelectedIndex()));
							value.put("jrs.version_pdf_changAllow",String.valueOf(pdfPanel.encryptDlg.cbbChangAllowed.getSelectedIndex()));
							value.put("jrs.version_pdf_check_enablecopy",String.valueOf(pdfPanel.encryptDlg.cbEnableCopying.isSelected()));
						}else{
							value.remove("jrs.version_pdf_permis_pasw");
						}
					}
				}else{
					value.remove("jrs.version_pdf_encrypt");
				}
				if(pdfPanel.chkSign.isSelected()){
					if(pdfPanel.checkSetting()){
						value.put("jrs.version_pdf_sign_method",String.valueOf(pdfPanel.signDlg.cbbMethod.getSelectedIndex()));
						value.put("jrs.version_pdf_digital_path",pdfPanel.signDlg.tfDigitalID.getText());
						value.put("jrs.version_pdf_user_pasw",pdfPanel.signDlg.tfUserPassword.getText());
						if(pdfPanel.signDlg.cbbReason.isEditable()){
							value.put("jrs.version_pdf_edit_yourself",pdfPanel.signDlg.cbbReason.getSelectedItem());
							value.remove("jrs.version_pdf_document_reson");
						}else{
							value.put("jrs.version_pdf_document_reson",pdfPanel.signDlg.cbbReason.getSelectedItem());
							value.put("jrs.version_pdf_edit_yourself","");
						}
						value.put("jrs.version_pdf_location",pdfPanel.signDlg.tfLocation.getText());
						value.put("jrs.version_pdf_contact_inf",pdfPanel.signDlg.tfContact.getText());
					}
				}else{
					value.remove("jrs.version_pdf_sign");
				}
				value.put("jrs.to_version_pdf_runLinkedReport",
						String.valueOf(pdfPanel.chkRunLink.isSelected()));
			}
		}
	}

	/**
	 * JComponent.setEnabled does not cascade to child components, so the inner panel is enabled or
	 * disabled explicitly.
	 */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		pdfPanel.setEnabled(enabled);
	}

	/**
	 * Reads the plain keys, without the jrs.nonbursting$ prefix.
	 */
	public void setValues(Hashtable value)
	{
		setValues(value,false);
	}
	public void setValues(Hashtable value,boolean nonbursting)
	{
		if (value != null)
		{
			if(nonbursting){
				// Each boolean read passes false as its fallback value to CSUtil.getBoolean.
				pdfPanel.rbSimPntModPdf.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.version_print_mode_pdf"),false));

				pdfPanel.chkNoMargin.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.version_no_margin_pdf"),false));
				pdfPanel.chkToc.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.version_toc_pdf"),false));
				pdfPanel.chkDrilldown.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.version_drilldown_pdf"),false));
				// Compression counts as chosen only when the stored value parses to a number above
				// zero, with -1 passed as the fallback: "35" turns it on and shows 35, while "0"
				// leaves it off and the field shows 20.
				boolean choose=CSUtil.parseInt((String)value.get("jrs.nonbursting$jrs.version_compress_image_pdf"),-1)>0;
				// The field is reset to 20 first, so a load with compression off never shows a
				// value left over from an earlier load.
				pdfPanel.veCompressImage.setText("20");
				if(choose){
					pdfPanel.veCompressImage.setText(
							(String)value.get("jrs.nonbursting$jrs.version_compress_image_pdf"));
				}
				// The box, the percent label, the rate bar and the field all follow the same flag,
				// so their enabled state matches the chosen state.
				pdfPanel.chkCompressImage.setSelected(choose);
				pdfPanel.labPercent.setEnabled(choose);
				pdfPanel.barRate.setEnabled(choose);
				pdfPanel.veCompressImage.setEnabled(choose);
				pdfPanel.chkEncrypt.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.version_pdf_encrypt"),false));
				pdfPanel.chkSign.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.version_pdf_sign"),false));
				// Encryption controls are touched only when the encrypt box ends up ticked;
				// otherwise the dialog keeps its earlier state.
				if(pdfPanel.chkEncrypt.isSelected()){
					// Password fields are emptied here, never filled from the table.
					pdfPanel.encryptDlg.pfPassword.setText("");
					// Presence of the key alone ticks the box. Without the key the box is
					// unticked.
					if((String)value.get("jrs.nonbursting$jrs.version_pdf_permis_pasw")!=null){
						pdfPanel.encryptDlg.cbUsePassword.setSelected(true);
						pdfPanel.encryptDlg.pfPermPasswd.setText("");
						// The print and change permissions restore their stored combo indices,
						// with 0 passed as the fallback.
						pdfPanel.encryptDlg.cbbPrintAllowed.setSelectedIndex(
								CSUtil.parseInt((String)value.get("jrs.nonbursting$jrs.version_pdf_printAllow"),0));
						pdfPanel.encryptDlg.cbbChangAllowed.setSelectedIndex(
								CSUtil.parseInt((String)value.get("jrs.nonbursting$jrs.version_pdf_changAllow"),0));
						pdfPanel.encryptDlg.cbEnableCopying.setSelected(
								CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.version_pdf_check_enablecopy"),false));

					}else{
						pdfPanel.encryptDlg.cbUsePassword.setSelected(false);
					}

					// The compatibility index is restored from the compatibility key. The
					// enable-access flag only sets its box.
					if(CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.version_pdf_compatibitly"),false)){
						pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(1);
						pdfPanel.encryptDlg.cbEnableAccess.setSelected(
								CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.version_pdf_check_enableaccess"),false));
					}else{
						pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(0);
					}

				}
				// Signing controls are restored only when the sign box ends up ticked.
				if(pdfPanel.chkSign.isSelected()){
					pdfPanel.signDlg.cbbMethod.setSelectedIndex(
							CSUtil.parseInt((String)value.get("jrs.nonbursting$jrs.version_pdf_sign_method"),0));
					pdfPanel.signDlg.tfDigitalID.setText((String)value.get("jrs.nonbursting$jrs.version_pdf_digital_path"));
					pdfPanel.signDlg.tfUserPassword.setText((String)value.get("jrs.nonbursting$jrs.version_pdf_user_pasw"));
					// A missing document-reason key means the reason was typed in, so the combo is
					// made editable and shows edit_yourself; otherwise the stored reason is
					// selected and the combo's editability is left unchanged.
					if((String)value.get("jrs.nonbursting$jrs.version_pdf_document_reson")==null){
						pdfPanel.signDlg.cbbReason.setEditable(true);
						pdfPanel.signDlg.cbbReason.setSelectedItem((String)value.get("jrs.nonbursting$jrs.version_pdf_edit_yourself"));
					}else{
						pdfPanel.signDlg.cbbReason.setSelectedItem((String)value.get("jrs.nonbursting$jrs.version_pdf_document_reson"));
					}
					pdfPanel.signDlg.tfLocation.setText((String)value.get("jrs.nonbursting$jrs.version_pdf_location"));
					pdfPanel.signDlg.tfContact.setText((String)value.get("jrs.nonbursting$jrs.version_pdf_contact_inf"));
				}
				// The run-linked-report box is restored in every case, whatever the encrypt and
				// sign boxes hold.
				pdfPanel.chkRunLink.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.nonbursting$jrs.to_version_pdf_runLinkedReport"),false));
			}else{
				// Same restore as the branch above, reading the plain keys.
				pdfPanel.rbSimPntModPdf.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.version_print_mode_pdf"),false));

				pdfPanel.chkNoMargin.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.version_no_margin_pdf"),false));
				pdfPanel.chkToc.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.version_toc_pdf"),false));
				pdfPanel.chkDrilldown.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.version_drilldown_pdf"),false));
				boolean choose=CSUtil.parseInt((String)value.get("jrs.version_compress_image_pdf"),-1)>0;
				pdfPanel.veCompressImage.setText("20");
				if(choose){
					pdfPanel.veCompressImage.setText((String)value.get("jrs.version_compress_image_pdf"));
				}
				pdfPanel.chkCompressImage.setSelected(choose);
				pdfPanel.labPercent.setEnabled(choose);
				pdfPanel.barRate.setEnabled(choose);
				pdfPanel.veCompressImage.setEnabled(choose);
				pdfPanel.chkEncrypt.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.version_pdf_encrypt"),false));
				pdfPanel.chkSign.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.version_pdf_sign"),false));
				if(pdfPanel.chkEncrypt.isSelected()){
					pdfPanel.encryptDlg.pfPassword.setText("");
					if(value.get("jrs.version_pdf_permis_pasw")!=null){
						pdfPanel.encryptDlg.cbUsePassword.setSelected(true);
						pdfPanel.encryptDlg.pfPermPasswd.setText("");
						pdfPanel.encryptDlg.cbbPrintAllowed.setSelectedIndex(
								CSUtil.parseInt((String)value.get("jrs.version_pdf_printAllow"),0));
						pdfPanel.encryptDlg.cbbChangAllowed.setSelectedIndex(
								CSUtil.parseInt((String)value.get("jrs.version_pdf_changAllow"),0));
						pdfPanel.encryptDlg.cbEnableCopying.setSelected(
								CSUtil.getBoolean((String)value.get("jrs.version_pdf_check_enablecopy"),false));
					}else{
						pdfPanel.encryptDlg.cbUsePassword.setSelected(false);
					}
					if(CSUtil.getBoolean((String)value.get("jrs.version_pdf_compatibitly"),false)){
						pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(1);
						pdfPanel.encryptDlg.cbEnableAccess.setSelected(
								CSUtil.getBoolean((String)value.get("jrs.version_pdf_check_enableaccess"),false));
					}else{
						pdfPanel.encryptDlg.cbbCompatibility.setSelectedIndex(0);
					}
				}
				if(pdfPanel.chkSign.isSelected()){
					pdfPanel.signDlg.cbbMethod.setSelectedIndex(
							CSUtil.parseInt((String)value.get("jrs.version_pdf_sign_method"),0));
					pdfPanel.signDlg.tfDigitalID.setText((String)value.get("jrs.version_pdf_digital_path"));
					pdfPanel.signDlg.tfUserPassword.setText((String)value.get("jrs.version_pdf_user_pasw"));
					if((String)value.get("jrs.version_pdf_document_reson")==null){
						pdfPanel.signDlg.cbbReason.setEditable(true);
						pdfPanel.signDlg.cbbReason.setSelectedItem((String)value.get("jrs.version_pdf_edit_yourself"));
					}else{
						pdfPanel.signDlg.cbbReason.setSelectedItem((String)value.get("jrs.version_pdf_document_reson"));
					}
					pdfPanel.signDlg.tfLocation.setText((String)value.get("jrs.version_pdf_location"));
					pdfPanel.signDlg.tfContact.setText((String)value.get("jrs.version_pdf_contact_inf"));
				}
				pdfPanel.chkRunLink.setSelected(
						CSUtil.getBoolean((String)value.get("jrs.to_version_pdf_runLinkedReport"),false));
			}
		}
	}
}
