/*
 * Builds a Swing panel of text-export options as public controls that callers read and set
 * directly. The controls sit at fixed pixel positions. Two radio buttons, rbNormalText and
 * rbStandarDataFormat, pick a mode, and each mode unlocks its own controls. The density fields
 * belong to rbNormalText. The quote, repeat-last and delimiter controls belong to
 * rbStandarDataFormat. setEnabled and actionPerformed both apply this rule. setEnabled also
 * combines it with the panel-wide flag, while actionPerformed reacts to radio clicks.
 */
package jet.cs.ui.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import jet.JCliResource;

public class TextPanel extends JPanel implements ActionListener
{
	/**
	 * Makes the two mode radios mutually exclusive; rbNormalText is constructed selected, so it is
	 * the starting mode.
	 */
	public ButtonGroup cbgTxt=new ButtonGroup();
	public JRadioButton rbNormalText = new JRadioButton(JCliResource.getMessage("CS_MSG_90"), true);
	public JRadioButton rbStandarDataFormat = new JRadioButton(JCliResource.getMessage("CS_MSG_91"), false);
	

	public JCheckBox chkHeadFoot = new JCheckBox(JCliResource.getMessage("CS_MSG_168"), true);
	public JCheckBox chkCompress = new JCheckBox(JCliResource.getMessage("CS_MSG_179"), false);
	
	public JCheckBox chkIsQuoteMark = new JCheckBox(JCliResource.getMessage("CS_MSG_155"), true);
	public JCheckBox chkRepeatLast = new JCheckBox(JCliResource.getMessage("CS_MSG_261"), false);
	
	/**
	 * The density fields hold raw text; nothing in this panel parses or checks it.
	 */
	public JTextField tfHDensity = new JTextField();
	public JTextField tfVDensity = new JTextField();
	public JLabel labHDensity = new JLabel(JCliResource.getMessage("CS_MSG_131"));
	public JLabel labVDensity = new JLabel(JCliResource.getMessage("CS_MSG_132"),SwingConstants.LEFT);
	
	/**
	 * Holds the custom delimiter text, which only matters while rbDelimiter is chosen, so it is
	 * enabled only then.
	 */
	public JTextField tfDelimiter = new JTextField();
	
	/**
	 * Despite the chk prefix this is a radio button, paired with rdUnixEofStyle in a ButtonGroup
	 * created in initLayout, with this one selected first.
	 */
	public JRadioButton chkWndEofStyle = new JRadioButton(JCliResource.getMessage("CS_MSG_230"), true);
	public JRadioButton rdUnixEofStyle = new JRadioButton(JCliResource.getMessage("CS_MSG_250"), false);
	
	/**
	 * rbIsCsv starts selected, so at first tfDelimiter has no delimiter choice behind it.
	 */
	public ButtonGroup cbgDelimiter=new ButtonGroup();
	public JRadioButton rbDelimiter = new JRadioButton(JCliResource.getMessage("CS_MSG_92"), false);
	public JRadioButton rbTabDelimited = new JRadioButton(JCliResource.getMessage("CS_MSG_237"), false);
	public JRadioButton rbIsCsv = new JRadioButton(JCliResource.getMessage("CS_MSG_238"), true);
	
	public JCheckBox chkRunLink = new JCheckBox("Run Linked Report");

	/**
	 * The enable rules are not applied here, so every control keeps Swing's default enabled state
	 * until setEnabled is called or a radio button fires.
	 */
	public TextPanel() {super();initLayout();}

	private void initLayout()
	{
		// With a null layout a component is shown only at the size setBounds gives it, so each
		// added control needs its own bounds.
		this.setLayout(null);
		
		//add to buttongroup 
		cbgTxt.add(rbNormalText);
		cbgTxt.add(rbStandarDataFormat);
		
		cbgDelimiter.add(rbDelimiter);
		cbgDelimiter.add(rbTabDelimited);
		cbgDelimiter.add(rbIsCsv);
		
		// Rows are 30 pixels apart and 20 high: y=0 mode, 30 delimiter, 60 quote/repeat, 90
		// density, 120 line ending, 150 header/compress, 180 linked report.
		rbNormalText.setBounds(0, 0, 100, 20);
		rbStandarDataFormat.setBounds(130, 0, 150, 20);
		
		rbDelimiter.setBounds(0, 30, 70, 20);
		tfDelimiter.setBounds(70, 30, 50, 20);
		rbTabDelimited.setBounds(130, 30, 90, 20);
		rbIsCsv.setBounds(220, 30, 110, 20);
		
		chkIsQuoteMark.setBounds(0, 60, 120, 20);
		chkRepeatLast.setBounds(130, 60, 250, 20);
		labHDensity.setBounds(0, 90, 90, 20);
		tfHDensity.setBounds(90, 90, 50, 20);
		labVDensity.setBounds(160, 90, 90, 20);
		tfVDensity.setBounds(250, 90, 50, 20);
		
		chkWndEofStyle.setBounds(0, 120, 175, 20);
		rdUnixEofStyle.setBounds(180, 120, 180, 20);
		
		// This group is kept in no field, so the exclusivity of the two line-ending radios is
		// fixed here and cannot be changed later through the panel.
		ButtonGroup cbgEof=new ButtonGroup();
		cbgEof.add(chkWndEofStyle);
		cbgEof.add(rdUnixEofStyle);
		
		chkHeadFoot.setBounds(0, 150, 120, 20);
		chkCompress.setBounds(130, 150, 100, 20);
		
		chkRunLink.setBounds(0,180,140,20);
		
		this.add(rbNormalText);
		this.add(rbStandarDataFormat);
		
		this.add(chkHeadFoot);
		this.add(chkIsQuoteMark);
		this.add(chkRepeatLast);
		this.add(rbIsCsv);
		this.add(rbDelimiter);
		this.add(tfDelimiter);
		this.add(rbTabDelimited);
		this.add(chkCompress);
		
		
		this.add(labHDensity);
		this.add(tfHDensity);
		this.add(labVDensity);
		this.add(tfVDensity);
		
		this.add(chkWndEofStyle);
		this.add(rdUnixEofStyle);
		
		this.add(chkRunLink);

		// Only the five radio buttons that drive enable rules register; the check boxes and
		// line-ending radios need no listener.
		rbNormalText.addActionListener(this);
		rbStandarDataFormat.addActionListener(this);
		
		rbDelimiter.addActionListener(this);
		rbTabDelimited.addActionListener(this);
		rbIsCsv.addActionListener(this);
	}

	/**
	 * Combines the panel-wide flag b with the chosen mode. With b=true and rbNormalText selected,
	 * the density controls are on and the data-format group is off. With b=false every control is
	 * off. tfDelimiter needs all three conditions: b, rbStandarDataFormat and rbDelimiter.
	 */
	public void setEnabled(boolean b)
	{
		rbNormalText.setEnabled(b);
		rbStandarDataFormat.setEnabled(b);
		chkHeadFoot.setEnabled(b);
		//only this group can be enabled when standarDataFormat is chosed
		chkIsQuoteMark.setEnabled(b && rbStandarDataFormat.isSelected());
		chkRepeatLast.setEnabled(b && rbStandarDataFormat.isSelected());
		rbIsCsv.setEnabled(b && rbStandarDataFormat.isSelected());
		rbDelimiter.setEnabled(b && rbStandarDataFormat.isSelected());
		tfDelimiter.setEnabled(b && rbStandarDataFormat.isSelected() && rbDelimiter.isSelected());
		rbTabDelimited.setEnabled(b && rbStandarDataFormat.isSelected());
		
		
		chkCompress.setEnabled(b);
		//only this group can be enabled when normalText is chosed 
		labHDensity.setEnabled(b && rbNormalText.isSelected());
		tfHDensity.setEnabled(b && rbNormalText.isSelected());
		labVDensity.setEnabled(b && rbNormalText.isSelected());
		tfVDensity.setEnabled(b && rbNormalText.isSelected());
		
		chkWndEofStyle.setEnabled(b);
		rdUnixEofStyle.setEnabled(b);
		chkRunLink.setEnabled(b);
	}
	
	/**
	 * Swing updates the selection before firing the action, so isSelected already reflects the
	 * clicked button.
	 */
	public void actionPerformed(ActionEvent e)
	{
	    Object obj=e.getSource();
	    if(obj==rbNormalText||obj==rbStandarDataFormat)
	    {
		    chkIsQuoteMark.setEnabled(rbStandarDataFormat.isSelected());
			chkRepeatLast.setEnabled(rbStandarDataFormat.isSelected());
			rbIsCsv.setEnabled(rbStandarDataFormat.isSelected());
			rbDelimiter.setEnabled(rbStandarDataFormat.isSelected());
			tfDelimiter.setEnabled(rbStandarDataFormat.isSelected() && rbDelimiter.isSelected());
			rbTabDelimited.setEnabled(rbStandarDataFormat.isSelected());
			
			labHDensity.setEnabled(rbNormalText.isSelected());
			tfHDensity.setEnabled(rbNormalText.isSelected());
			labVDensity.setEnabled(rbNormalText.isSelected());
			tfVDensity.setEnabled(rbNormalText.isSelected());
	    }
	    // A delimiter-group click toggles only tfDelimiter; for example, clicking rbIsCsv disables
	    // the field but keeps its text.
	    if(obj==rbDelimiter||obj==rbTabDelimited||obj==rbIsCsv)
	    {
	    	tfDelimiter.setEnabled(rbDelimiter.isSelected());
	    }

	}


}
