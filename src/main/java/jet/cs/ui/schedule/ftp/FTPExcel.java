/*
 * Shows a file-name field above a shared ExcelPanel and copies their state to and from a flat
 * Hashtable of string keys. getValues writes each control under its key, with the
 * "jrs.nonbursting$" prefix when nonBursting is true. setValues reads the same keys back and then
 * sets the three mode radios from the two stored check boxes. The one-argument forms use the plain
 * keys.
 */
package jet.cs.ui.schedule.ftp;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ExcelPanel;
import jet.cs.ui.schedule.ISubItem;

/**
 *  Class description: The Excel output properties and non-bursting Excel output properties, as
 *  MailExcel maps them, under "jrs.ftpExl..." keys.
 */
public class FTPExcel extends JPanel implements ISubItem{

	/**
	 * Built in init; only its hidden chkExcelLayout and chkExcel2000 boxes carry the output mode
	 * into the map, not its radios.
	 */
	private ExcelPanel panel = null;

	private JLabel fileNameLabel = new JLabel("File Name:");

	private JTextField fileNameField = new JTextField();

	public FTPExcel() {
		init();
	}

	private void init() {
		// Absolute positions, so each setBounds below fixes where its control appears.
		setLayout(null);

		fileNameLabel.setBounds(0, 0, 100, 20);
		fileNameField.setBounds(100, 0, 200, 20);

		panel = new ExcelPanel();
		// Placed below the 20-pixel file-name row, with a 5-pixel gap.
		panel.setBounds(0, 25, 380, 230);

		add(fileNameLabel);
		add(fileNameField);
		add(panel);
	}

	/**
	 * Combo boxes are stored by index, check boxes as "true" or "false".
	 */
	@Override
	public void getValues(Hashtable values,boolean nonBursting) {
		if(values == null)
			return;
		String pre = nonBursting ? "jrs.nonbursting$" : "";
		// Stored untrimmed, exactly as typed.
		values.put(pre + "jrs.ftpExlFn", fileNameField.getText());
		values.put(pre + "jrs.ftpExlFmt", String.valueOf(panel.cbbExcelVersion.getSelectedIndex()));
		values.put(pre + "jrs.ftpExlWW", String.valueOf(panel.cbbWordWrap.getSelectedIndex()));
		// The mode is saved through the two hidden boxes: "Normal" gives ftpExl2000 and ftpExlLyt
		// both "false".
		values.put(pre + "jrs.ftpExl2000", String.valueOf(panel.chkExcel2000.isSelected()));
		values.put(pre + "jrs.ftpExlShp", String.valueOf(panel.chkHasShapes.isSelected()));
		values.put(pre + "jrs.ftpExlAdv", String.valueOf(panel.chkAdvanced.isSelected()));
		values.put(pre + "jrs.ftpExlLyt", String.valueOf(panel.chkExcelLayout.isSelected()));
		values.put(pre + "jrs.ftpExlHdr", panel.tfPrintHeader.getText());
		values.put(pre + "jrs.ftpExlFtr", panel.tfPrintFooter.getText());
		values.put(pre + "jrs.ftpExlGL", String.valueOf(panel.chkHasGridlines.isSelected()));
		values.put(pre + "jrs.ftpExl_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
	}

	/**
	 * Missing entries fall back to format index 1, word-wrap index 0, layout checked and every
	 * other box unchecked.
	 */
	@Override
	public void setValues(Hashtable values,boolean nonBursting) {
		if(values == null)
			return;
		String pre = nonBursting ? "jrs.nonbursting$" : "";
		// A missing key gives null, which empties the field.
		fileNameField.setText((String)values.get(pre + "jrs.ftpExlFn"));
		panel.cbbExcelVersion.setSelectedIndex(CSUtil.parseInt((String)values.get(pre + "jrs.ftpExlFmt"), 1));
		panel.cbbWordWrap.setSelectedIndex(CSUtil.parseInt((String)values.get(pre + "jrs.ftpExlWW"), 0));
		panel.chkExcel2000.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpExl2000"), false));
		panel.chkHasShapes.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpExlShp"), false));
		panel.chkAdvanced.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpExlAdv"), false));
		panel.chkExcelLayout.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpExlLyt"), true));
		panel.tfPrintHeader.setText((String)values.get(pre + "jrs.ftpExlHdr"));
		panel.tfPrintFooter.setText((String)values.get(pre + "jrs.ftpExlFtr"));
		panel.chkHasGridlines.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpExlGL"), false));
		panel.chkRunLink.setSelected(CSUtil.getBoolean((String)values.get(pre + "jrs.ftpExl_runLinkedReport"), false));
		// The radios are derived from the two stored boxes.
		panel.radioExcelLayout.setSelected(panel.chkExcelLayout.isSelected());
		// For example, ftpExlLyt "false" with ftpExl2000 "false" selects Normal. setSelected fires
		// no action event, so ExcelPanel.actionPerformed does not overwrite the boxes just loaded.
		panel.radioExcelNormal.setSelected(!panel.chkExcelLayout.isSelected() && !panel.chkExcel2000.isSelected());
		panel.radioExcel2000.setSelected(panel.chkExcel2000.isSelected());
	}

	@Override
	public void setEnabled(boolean enabled) {
		// ExcelPanel.setEnabled passes the state on to each of its own controls.
		super.setEnabled(enabled);
		this.fileNameLabel.setEnabled(enabled);
		this.fileNameField.setEnabled(enabled);
		this.panel.setEnabled(enabled);
	}

	@Override
	public boolean hasEdited() {
		return false;
	}

	@Override
	public void getValues(Hashtable values) {
		// Plain keys, without the non-bursting prefix.
		getValues(values,false);
	}

	@Override
	public void setValues(Hashtable values) {
		// Reads the plain keys, without the non-bursting prefix.
		setValues(values,false);
	}
}
