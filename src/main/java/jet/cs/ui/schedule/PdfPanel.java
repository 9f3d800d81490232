/*
 * Builds the PDF export options panel at absolute positions and owns an encryption dialog and a
 * signing dialog, both created with the frame passed to the constructor. Checkboxes gate their
 * companion controls: image compression gates the rate bar, its text field and the percent label,
 * while encrypt and sign gate their Setting buttons, which open the dialogs. actionPerformed
 * applies these gates on clicks, and setEnabled applies them together with the panel flag and the
 * restricted flag.
 */
package jet.cs.ui.schedule;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;

import jet.JCliResource;
import jet.cs.ui.JRButton;
import jet.cs.ui.JValidationEditor;
import jet.cs.ui.PdfEncryptDialog;
import jet.cs.ui.PdfSignDialog;

public class PdfPanel extends JPanel implements ActionListener
{
	public ButtonGroup cbgPdf=new ButtonGroup();
	public JRadioButton rbSimPntModPdf=new JRadioButton(JCliResource.getMessage("CS_MSG_134"),true);
	public JRadioButton rbStdModPdf=new JRadioButton(JCliResource.getMessage("CS_MSG_135"),false);
	public JCheckBox chkNoMargin=new JCheckBox(JCliResource.getMessage("CS_MSG_130"),false);
	public JCheckBox chkToc=new JCheckBox(JCliResource.getMessage("CS_MSG_220"),false);
	public JCheckBox chkDrilldown=new JCheckBox(JCliResource.getMessage("CS_MSG_128"),false);
	public JCheckBox chkCompressImage=new JCheckBox(JCliResource.getMessage("CS_MSG_136"),false);
	/**
	 * Value 20, extent 1, range 0 to 101, so the reachable values are 0 through 100, the maximum
	 * minus the extent.
	 */
	public JScrollBar barRate=new JScrollBar(JScrollBar.HORIZONTAL,20,1,0,101);
	public JValidationEditor veCompressImage=new JValidationEditor();
	public JLabel labPercent=new JLabel("%");
	public JCheckBox chkEncrypt=new JCheckBox("Encrypt",false);
	public JRButton bEncryptSet=new JRButton("Setting...");
	public JCheckBox chkSign=new JCheckBox("Sign",false);
	public JRButton bSignSet=new JRButton("Setting...");
	public PdfEncryptDialog encryptDlg=null;
	public PdfSignDialog signDlg=null;
	public JCheckBox chkRunLink=new JCheckBox("Run Linked Report");
	private Frame frame=null;
	/**
	 * Set only after initComponents has run, so it takes effect through setEnabled alone; when
	 * true, the TOC checkbox and the sign controls stay disabled.
	 */
	private boolean restricted=false;

	public PdfPanel(Frame frame)
	{
		// frame must be stored before initComponents, which passes it to both dialog constructors.
		this.frame=frame;
		initComponents();
	}
	
	public PdfPanel(Frame frame,boolean restricted)
	{
		this(frame);
		this.restricted=restricted;
	}
	
	private void initComponents()
	{
        setLayout(null);

        rbSimPntModPdf.setBounds(0,0,350,20);
        rbStdModPdf.setBounds(0,30,350,20);
        cbgPdf.add(rbSimPntModPdf);
        cbgPdf.add(rbStdModPdf);
        chkNoMargin.setBounds(0,60,100,20);
        chkToc.setBounds(110,60,100,20);
        chkDrilldown.setBounds(220,60,150,20);

        chkCompressImage.setBounds(0,90,130,20);
        barRate.setBounds(130,90,100,20);
        veCompressImage.setBounds(240,90,30,20);
        labPercent.setBounds(275,90,50,20);
        chkEncrypt.setBounds(0,120,130,20);
       	bEncryptSet.setBounds(130, 120, 80, 20);
        chkSign.setBounds(0,150,130,20);
       	bSignSet.setBounds(130, 150, 80, 20);
       	chkRunLink.setBounds(0, 180, 140, 20);
       	
       	// The dialogs are built once here, and the Setting buttons only show these same instances.
       	encryptDlg=new PdfEncryptDialog(frame);
       	signDlg=new PdfSignDialog(frame);

        add(rbSimPntModPdf);
        add(rbStdModPdf);
        add(chkNoMargin);
        add(chkToc);
        add(chkDrilldown);
        add(chkCompressImage);
        add(barRate);
        add(veCompressImage);
        add(labPercent);
        add(chkEncrypt);
        add(bEncryptSet);
        add(chkSign);
        add(bSignSet);
        add(chkRunLink);
        // Matches the bar's starting value of 20; the bar's listener below copies its value into
        // this field, for example dragging to the right end writes "100", but nothing here moves
        // the bar when the field is edited.
        veCompressImage.setText("20");

        chkCompressImage.addActionListener(this);
        chkEncrypt.addActionListener(this);
        chkSign.addActionListener(this);
        bEncryptSet.addActionListener(this);
        bSignSet.addActionListener(this);
        barRate.addAdjustmentListener(new AdjustmentListener(){

			public void adjustmentValueChanged(AdjustmentEvent event)
			{
				int v=event.getValue();
				veCompressImage.setText(String.valueOf(v));
			}});
	}

	public void setEnabled(boolean _enabled)
	{
		super.setEnabled(_enabled);
		rbSimPntModPdf.setEnabled(_enabled);
		rbStdModPdf.setEnabled(_enabled);
		chkNoMargin.setEnabled(_enabled);
		this.chkToc.setEnabled(!restricted&&_enabled);
		chkDrilldown.setEnabled(_enabled);
		chkCompressImage.setEnabled(_enabled);
		// The compression controls need both the panel flag and chkCompressImage, so an enabled
		// panel with compression unchecked keeps the bar disabled.
		barRate.setEnabled(_enabled&&chkCompressImage.isSelected());
		veCompressImage.setEnabled(_enabled&&chkCompressImage.isSelected());
		labPercent.setEnabled(_enabled&&chkCompressImage.isSelected());
		chkEncrypt.setEnabled(_enabled);
		// Each Setting button needs the panel enabled and its own checkbox checked.
		bEncryptSet.setEnabled(_enabled&&chkEncrypt.isSelected());
		encryptDlg.setEnabled(_enabled);	
		// restricted overrides _enabled for signing, so while restricted is true this method never
		// enables chkSign or bSignSet.
		chkSign.setEnabled(!restricted&&_enabled);
		bSignSet.setEnabled(!restricted&&_enabled&&chkSign.isSelected());
		signDlg.setEnabled(_enabled);
		chkRunLink.setEnabled(_enabled);
	}

	/**
	 * Each event has one source, so at most one branch runs, and clicks arrive only from enabled
	 * widgets.
	 */
	public void actionPerformed(ActionEvent event)
    {
        Object source=event.getSource();
        if(source==chkCompressImage)
        {
        	barRate.setEnabled(chkCompressImage.isSelected());
        	veCompressImage.setEnabled(chkCompressImage.isSelected());
        	labPercent.setEnabled(chkCompressImage.isSelected());
        }
        if(source==chkEncrypt)
        {
        	bEncryptSet.setEnabled(chkEncrypt.isSelected());
        }
        if(source==chkSign)
        {
        	bSignSet.setEnabled(chkSign.isSelected());
        }
        if(source==bEncryptSet)
        {				
        	encryptDlg.show();
        }
        if(source==bSignSet)
        {
        	signDlg.show();
        }
    }

	/**
	 * Encryption is checked first, so at most one error box appears per call, and a false return
	 * means that box was shown.
	 */
	public boolean checkSetting()
	{
		if(chkEncrypt.isSelected()&&encryptDlg==null)
		{
			JOptionPane.showMessageDialog(new Frame(), "Please confirm Pdf Encrypt Setting to disk.", "Error", JOptionPane.ERROR_MESSAGE);				
			return false;
		}
		if(chkSign.isSelected()&&signDlg==null)
		{
			JOptionPane.showMessageDialog(new Frame(), "Please confirm Pdf Sign Setting to disk.", "Error", JOptionPane.ERROR_MESSAGE);				
			return false;
		}
		return true;
	}

	/**
	 * The sub-items never put a stored password back into its field, so an empty field keeps the
	 * password already stored under the key.
	 */
	public static void putPassword(Hashtable values, String key, String pwd)
	{
		// pwd must not be null, since its length is read first; for example, a stored "abc" with
		// an empty pwd keeps "abc", while a key with no entry yet stores whatever pwd is given.
		if(pwd.length()>0||values.get(key)==null)
			values.put(key,pwd);
	}
}
