/*
 * Builds a Swing panel with a file-name field above a shared PdfPanel and copies its settings to
 * and from a Hashtable of "jrs.ftpPdf..." keys. getValues reads the widgets and the panel's
 * encryption and signing dialogs into the table, and setValues reads the same keys back into them.
 * The nonBursting flag adds the "jrs.nonbursting$" prefix to every key, so one table can hold both
 * sets side by side. The one-argument forms use the unprefixed keys. The constructor must run init
 * first, because every other method goes through the panel field.
 */
package jet.cs.ui.schedule.ftp;

import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PdfPanel;

/**
 *  Class description: The PDF output properties and non-bursting PDF output properties. The PDF
 *  panel is mapped as VersionPdf maps it, under "jrs.ftpPdf..." keys.
 */
public class FTPPdf extends JPanel implements ISubItem{

	/**
	 * Created in init and used unchecked by getValues, setValues and setEnabled, so it must exist
	 * before any of them is called.
	 */
	private PdfPanel panel = null;

	private JLabel fileNameLabel = new JLabel("File Name:");

	private JTextField fileNameField = new JTextField();

	/**
	 * The frame owns the encryption and signing dialogs of the PDF panel.
	 */
	public FTPPdf(Frame frame) {
		init(frame);
	}

	private void init(Frame frame) {
		// A null layout makes the setBounds calls below decide placement: the label spans x 0–100,
		// the field x 100–300, and the PDF panel starts at y 25, five pixels below the
		// 20-pixel-high row.
		setLayout(null);

		fileNameLabel.setBounds(0, 0, 100, 20);
		fileNameField.setBounds(100, 0, 200, 20);

		panel = new PdfPanel(frame);
		panel.setBounds(0, 25, 340, 210);

		add(fileNameLabel);
		add(fileNameField);
		add(panel);
	}

	/**
	 * The encryption and signing details are written only while their box is checked; an
	 * unchecked box removes its flag.
	 */
	@Override
	public void getValues(Hashtable values,boolean nonBursting) {
		if(values == null)
			return;
		// With nonBursting true, the file-name key becomes "jrs.nonbursting$jrs.ftpPdfFn"; with
		// false, it is just "jrs.ftpPdfFn".
		String pre = nonBursting ? "jrs.nonbursting$" : "";
		values.put(pre + "jrs.ftpPdfFn", fileNameField.getText());
		// Stores "true" when simple print mode is chosen; setValues treats a missing key as true
		// as well.
		values.put(pre + "jrs.ftpPdfPM", String.valueOf(panel.rbSimPntModPdf.isSelected()));
		values.put(pre + "jrs.ftpPdfNoM", String.valueOf(panel.chkNoMargin.isSelected()));
		values.put(pre + "jrs.ftpPdfToc", String.valueOf(panel.chkToc.isSelected()));
		values.put(pre + "jrs.ftpPdfDD", String.valueOf(panel.chkDrilldown.isSelected()));
		// The percentage is stored only while compression is checked.
		if(panel.chkCompressImage.isSelected())
			values.put(pre + "jrs.ftpPdfCmpImg", panel.veCompressImage.getText());
		else
			values.remove(pre + "jrs.ftpPdfCmpImg");
		if(panel.chkEncrypt.isSelected()){
			values.put(pre + "jrs.ftpPdfEnc", "true");
			// Only the combo's second entry (index 1) is saved as "true", and setValues maps
			// "true" back to index 1 and anything else to 0.
			values.put(pre + "jrs.ftpPdfCompat", String.valueOf(panel.encryptDlg.cbbCompatibility.getSelectedIndex() == 1));
			values.put(pre + "jrs.ftpPdfEnAcc", String.valueOf(panel.encryptDlg.cbEnableAccess.isSelected()));
			PdfPanel.putPassword(values, pre + "jrs.ftpPdfPwd", new String(panel.encryptDlg.pfPassword.getPassword()));
			// The permission keys exist only while a permission password is used.
			if(panel.encryptDlg.cbUsePassword.isSelected()){
				PdfPanel.putPassword(values, pre + "jrs.ftpPdfPermPwd", new String(panel.encryptDlg.pfPermPasswd.getPassword()));
				values.put(pre + "jrs.ftpPdfPrtAlw", String.valueOf(panel.encryptDlg.cbbPrintAllowed.getSelectedIndex()));
				values.put(pre + "jrs.ftpPdfChgAlw", String.valueOf(panel.encryptDlg.cbbChangAllowed.getSelectedIndex()));
				values.put(pre + "jrs.ftpPdfEnCpy", String.valueOf(panel.encryptDlg.cbEnableCopying.isSelected()));
			}else{
				// Removing this key is what clears the use-password box on reload, because
				// setValues decides by the key's presence, not its value.
				values.remove(pre + "jrs.ftpPdfPermPwd");
			}
		}else{
			// Only the flag is removed; older encryption keys may stay in the table, but setValues
			// reads them only while this flag is "true".
			values.remove(pre + "jrs.ftpPdfEnc");
		}
		if(panel.chkSign.isSelected()){
			values.put(pre + "jrs.ftpPdfSign", "true");
			// Saved as the combo index; setValues restores it with a default of 0.
			values.put(pre + "jrs.ftpPdfSignMtd", String.valueOf(panel.signDlg.cbbMethod.getSelectedIndex()));
			values.put(pre + "jrs.ftpPdfDigID", panel.signDlg.tfDigitalID.getText());
			PdfPanel.putPassword(values, pre + "jrs.ftpPdfUsrPwd", new String(panel.signDlg.tfUserPassword.getPassword()));
			// A typed reason (editable combo) and a listed one go under different keys; setValues
			// tells them apart by the listed one being absent.
			Object reason = panel.signDlg.cbbReason.getSelectedItem();
			if(panel.signDlg.cbbReason.isEditable()){
				values.put(pre + "jrs.ftpPdfEditReason", reason == null ? "" : reason.toString());
				values.remove(pre + "jrs.ftpPdfReason");
			}else{
				values.put(pre + "jrs.ftpPdfReason", reason == null ? "" : reason.toString());
				values.put(pre + "jrs.ftpPdfEditReason", "");
			}
			values.put(pre + "jrs.ftpPdfLoc", panel.signDlg.tfLocation.getText());
			values.put(pre + "jrs.ftpPdfContact", panel.signDlg.tfContact.getText());
		}else{
			values.remove(pre + "jrs.ftpPdfSign");
		}
		// Unlike the encryption and signing details, this flag is written every time.
		values.put(pre + "jrs.ftpPdf_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
	}

	/**
	 * Stored passwords are never put back into the password fields.
	 */
	@Override
	public void setValues(Hashtable values,boolean nonBursting) {
		if(values == null)
			return;
		String pre = nonBursting ? "jrs.nonbursting$" : "";
		this.fileNameField.setText((String)values.get(pre + "jrs.ftpPdfFn"));
		// A missing key counts as true, so a new table selects simple print mode and an unparsable
		// value selects standard mode.
		if(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpPdfPM"), true))
			panel.rbSimPntModPdf.setSelected(true);
		else
			panel.rbStdModPdf.setSelected(true);
		panel.chkNoMargin.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpPdfNoM"), false));
		panel.chkToc.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpPdfToc"), false));
		panel.chkDrilldown.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpPdfDD"), false));
		// Only a positive percentage counts as compression chosen; otherwise the field shows 20.
		boolean compress = CSUtil.parseInt((String)values.get(pre + "jrs.ftpPdfCmpImg"), -1) > 0;
		panel.chkCompressImage.setSelected(compress);
		panel.veCompressImage.setText(compress ? (String)values.get(pre + "jrs.ftpPdfCmpImg") : "20");
		panel.chkEncrypt.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpPdfEnc"), false));
		// While encryption is off, the dialog's fields keep whatever they held before this load.
		if(panel.chkEncrypt.isSelected()){
			panel.encryptDlg.pfPassword.setText("");
			panel.encryptDlg.cbbCompatibility.setSelectedIndex(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpPdfCompat"), false) ? 1 : 0);
			panel.encryptDlg.cbEnableAccess.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpPdfEnAcc"), false));
			// Pairs with the removal in getValues: the key's presence alone turns the permission
			// password on.
			boolean usePassword = values.get(pre + "jrs.ftpPdfPermPwd") != null;
			panel.encryptDlg.cbUsePassword.setSelected(usePassword);
			panel.encryptDlg.pfPermPasswd.setText("");
			if(usePassword){
				// The print and change choices are restored only when a permission password is in
				// use, which matches when getValues writes them.
				panel.encryptDlg.cbbPrintAllowed.setSelectedIndex(CSUtil.parseInt((String)values.get(pre + "jrs.ftpPdfPrtAlw"), 0));
				panel.encryptDlg.cbbChangAllowed.setSelectedIndex(CSUtil.parseInt((String)values.get(pre + "jrs.ftpPdfChgAlw"), 0));
				panel.encryptDlg.cbEnableCopying.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpPdfEnCpy"), false));
			}
		}
		panel.chkSign.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpPdfSign"), false));
		if(panel.chkSign.isSelected()){
			panel.signDlg.cbbMethod.setSelectedIndex(CSUtil.parseInt((String)values.get(pre + "jrs.ftpPdfSignMtd"), 0));
			panel.signDlg.tfDigitalID.setText((String)values.get(pre + "jrs.ftpPdfDigID"));
			panel.signDlg.tfUserPassword.setText("");
			// A missing listed reason means the saved reason was typed, so the combo is made
			// editable before the typed text is selected.
			if(values.get(pre + "jrs.ftpPdfReason") == null){
				panel.signDlg.cbbReason.setEditable(true);
				panel.signDlg.cbbReason.setSelectedItem(values.get(pre + "jrs.ftpPdfEditReason"));
			}else{
				panel.signDlg.cbbReason.setSelectedItem(values.get(pre + "jrs.ftpPdfReason"));
			}
			panel.signDlg.tfLocation.setText((String)values.get(pre + "jrs.ftpPdfLoc"));
			panel.signDlg.tfContact.setText((String)values.get(pre + "jrs.ftpPdfContact"));
		}
		panel.chkRunLink.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpPdf_runLinkedReport"), false));
		// Brings the rate and setting controls in step with the loaded boxes.
		panel.setEnabled(panel.isEnabled());
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabling the outer panel alone would leave its children active, so each one is switched
		// as well.
		super.setEnabled(enabled);
		this.fileNameLabel.setEnabled(enabled);
		this.fileNameField.setEnabled(enabled);
		this.panel.setEnabled(enabled);
	}

	@Override
	public boolean hasEdited() {
		// Always reports no edits, whatever the fields hold.
		return false;
	}

	@Override
	public void getValues(Hashtable values) {
		// Uses the bursting keys, with no prefix.
		getValues(values,false);
	}

	@Override
	public void setValues(Hashtable values) {
		setValues(values,false);
	}
}
