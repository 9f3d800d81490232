package jet.cs.ui.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.JCliResource;

/**
 * The Excel options shared by the disk, mail, version and FTP Excel items. The output mode is
 * chosen with three radio buttons; the items store it through chkExcelLayout and chkExcel2000,
 * which are not shown and follow the radios.
 */
public class ExcelPanel extends JPanel implements ActionListener
{
	/** Stored by index; a missing value selects index 1. */
	public JComboBox cbbExcelVersion=new JComboBox(new String[]{"Excel 97-2003 (xls)", "Excel 2007 or later (xlsx)"});
	/** Stored by index; a missing value selects index 0. */
	public JComboBox cbbWordWrap=new JComboBox(new String[]{"No word wrap", "Word wrap"});
	private ButtonGroup cbgMode=new ButtonGroup();
	public JRadioButton radioExcelNormal=new JRadioButton("Normal",false);
	public JRadioButton radioExcelLayout=new JRadioButton("Keep layout",true);
	public JRadioButton radioExcel2000=new JRadioButton("Excel 2000 style",false);
	public JCheckBox chkExcelLayout=new JCheckBox("Keep layout",true);
	public JCheckBox chkExcel2000=new JCheckBox("Excel 2000 style",false);
	public JCheckBox chkHasShapes=new JCheckBox("Export shapes",false);
	public JCheckBox chkAdvanced=new JCheckBox("Advanced",false);
	public JCheckBox chkHasGridlines=new JCheckBox("Print gridlines",false);
	private JLabel labPrintHeader=new JLabel("Print header:");
	public JTextField tfPrintHeader=new JTextField();
	private JLabel labPrintFooter=new JLabel("Print footer:");
	public JTextField tfPrintFooter=new JTextField();
	public JCheckBox chkRunLink=new JCheckBox("Run Linked Report");
	private JLabel labExcelVersion=new JLabel(JCliResource.getMessage("CS_MSG_37") + ":");
	private JLabel labWordWrap=new JLabel("Word wrap:");

	public ExcelPanel()
	{
		initComponents();
	}

	private void initComponents()
	{
		// Null layout in 30-pixel rows from y=0 to y=180, so it fits the 220 pixels the smallest
		// host gives it.
		setLayout(null);

		labExcelVersion.setBounds(0,0,80,20);
		cbbExcelVersion.setBounds(80,0,200,20);

		radioExcelNormal.setBounds(0,30,100,20);
		radioExcelLayout.setBounds(100,30,110,20);
		radioExcel2000.setBounds(210,30,150,20);
		cbgMode.add(radioExcelNormal);
		cbgMode.add(radioExcelLayout);
		cbgMode.add(radioExcel2000);

		labWordWrap.setBounds(0,60,80,20);
		cbbWordWrap.setBounds(80,60,200,20);

		chkHasShapes.setBounds(0,90,120,20);
		chkAdvanced.setBounds(130,90,100,20);
		chkHasGridlines.setBounds(240,90,140,20);

		labPrintHeader.setBounds(0,120,80,20);
		tfPrintHeader.setBounds(80,120,200,20);
		labPrintFooter.setBounds(0,150,80,20);
		tfPrintFooter.setBounds(80,150,200,20);

		chkRunLink.setBounds(0,180,140,20);

		add(labExcelVersion);
		add(cbbExcelVersion);
		add(radioExcelNormal);
		add(radioExcelLayout);
		add(radioExcel2000);
		add(labWordWrap);
		add(cbbWordWrap);
		add(chkHasShapes);
		add(chkAdvanced);
		add(chkHasGridlines);
		add(labPrintHeader);
		add(tfPrintHeader);
		add(labPrintFooter);
		add(tfPrintFooter);
		add(chkRunLink);

		cbbExcelVersion.setSelectedIndex(1);
		radioExcelNormal.addActionListener(this);
		radioExcelLayout.addActionListener(this);
		radioExcel2000.addActionListener(this);
	}

	public void setEnabled(boolean _enabled)
	{
		super.setEnabled(_enabled);
		labExcelVersion.setEnabled(_enabled);
		cbbExcelVersion.setEnabled(_enabled);
		radioExcelNormal.setEnabled(_enabled);
		radioExcelLayout.setEnabled(_enabled);
		radioExcel2000.setEnabled(_enabled);
		labWordWrap.setEnabled(_enabled);
		cbbWordWrap.setEnabled(_enabled);
		chkHasShapes.setEnabled(_enabled);
		chkAdvanced.setEnabled(_enabled);
		chkHasGridlines.setEnabled(_enabled);
		labPrintHeader.setEnabled(_enabled);
		tfPrintHeader.setEnabled(_enabled);
		labPrintFooter.setEnabled(_enabled);
		tfPrintFooter.setEnabled(_enabled);
		chkRunLink.setEnabled(_enabled);
	}

	/**
	 * Keeps the stored check boxes in step with the mode the user picks.
	 */
	public void actionPerformed(ActionEvent event)
	{
		chkExcelLayout.setSelected(radioExcelLayout.isSelected());
		chkExcel2000.setSelected(radioExcel2000.isSelected());
	}
}
