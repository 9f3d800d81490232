/*
 * Builds the plain-text export options panel at absolute positions: two density text fields with
 * their labels, compress and header/footer checkboxes, two radio buttons in one group for the Eof
 * style, and a run-linked-report checkbox. No listeners tie the widgets together, so setEnabled
 * gives the same flag to each child.
 */
package jet.cs.ui.schedule;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.JCliResource;

public class PlainTextPanel extends JPanel
{
	public JTextField tfHDensity=new JTextField();
	public JTextField tfVDensity=new JTextField();
	public JLabel labHDensity=new JLabel(JCliResource.getMessage("CS_MSG_131"));
	public JLabel labVDensity=new JLabel(JCliResource.getMessage("CS_MSG_132"),JLabel.LEFT);

	public JCheckBox chkCompress=new JCheckBox(JCliResource.getMessage("CS_MSG_179"),false);
	public JCheckBox chkHeadFoot=new JCheckBox(JCliResource.getMessage("CS_MSG_168"),true);

	/**
	 * Though named chk, this is a radio button; it starts selected and shares a group with
	 * rdUnixEofStyle, so exactly one of the two is chosen.
	 */
	public JRadioButton chkWndEofStyle=new JRadioButton(JCliResource.getMessage("CS_MSG_230"),true);
	public JRadioButton rdUnixEofStyle=new JRadioButton(JCliResource.getMessage("CS_MSG_250"),false);

	public JCheckBox chkRunLink = new JCheckBox("Run Linked Report");

	public PlainTextPanel()
	{
		initComponents();
	}

	private void initComponents()
	{
        setLayout(null);

        labHDensity.setBounds(0,0,90,20);
        tfHDensity.setBounds(90,0,50,20);
        labVDensity.setBounds(0,30,90,20);
        tfVDensity.setBounds(90,30,50,20);
        chkCompress.setBounds(0,60,100,20);
        chkHeadFoot.setBounds(130,60,250,20);
        chkWndEofStyle.setBounds(0,90,175,20);
        rdUnixEofStyle.setBounds(180,90,180,20);
       	chkRunLink.setBounds(0, 120, 140, 20);

        // The group is local, so callers read the choice through each button's isSelected.
        ButtonGroup eofGroup=new ButtonGroup();
        eofGroup.add(chkWndEofStyle);
        eofGroup.add(rdUnixEofStyle);

        add(labHDensity);
        add(tfHDensity);
        add(labVDensity);
        add(tfVDensity);
        add(chkCompress);
        add(chkHeadFoot);
        add(chkWndEofStyle);
        add(rdUnixEofStyle);
        add(chkRunLink);
	}

	/**
	 * super.setEnabled is not called, so only the children listed here change, labels included,
	 * and the panel's own flag stays as it was.
	 */
	public void setEnabled(boolean _enabled)
	{
        labHDensity.setEnabled(_enabled);
        tfHDensity.setEnabled(_enabled);
        labVDensity.setEnabled(_enabled);
        tfVDensity.setEnabled(_enabled);
        chkCompress.setEnabled(_enabled);
        chkHeadFoot.setEnabled(_enabled);
        chkWndEofStyle.setEnabled(_enabled);
        rdUnixEofStyle.setEnabled(_enabled);
        chkRunLink.setEnabled(_enabled);
	}
}
