/*
 * Lays out, with fixed bounds, a duration field, a notify check box that enables a mail field, and
 * an auto-cancel check box. init fills the controls from the settings table if one is given, and
 * toProperties writes them back, adding the notify, mail and auto-cancel keys only when the
 * duration is above zero.
 */
package jet.cs.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;

public class DurationPanel extends JPanel implements ItemListener
{	
	JLabel label = new JLabel(JCliResource.getMessage("CS_MSG_246"));
	JLabel unitLabel = new JLabel(JCliResource.getMessage("CS_MSG_247"));
	JTextField durationField = new JTextField("");
	private JCheckBox notifyCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_248"), false);
	JLabel notifyMailLabel = new JLabel(JCliResource.getMessage("CS_MSG_94"));
	JTextField notifyMailField = new JTextField("");
	private JCheckBox autoCancelCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_249"), false);
	/**
	 * Source of the initial values read by init; may be null, in which case the controls keep
	 * their defaults.
	 */
	Hashtable settings = null;	
	
	public DurationPanel(Hashtable setting){
		super();
		settings = setting;
		init(); 
	}
  
public void init()
{
	setLayout(null);	
	boolean bWin = CSGuiUtil.isWindows();
	int x = 10;
	int y = 5;	
	int textHeight = 100;
	if (bWin) {
		textHeight = 90;
	}
	int labHeight = CSGuiUtil.getRealHeight(24); 
	// Horizontal and vertical gap between controls: 5 on Windows, 3 elsewhere.
	int DIS = 3; 
	if (bWin) {
		DIS = 5;
	}
	
	int durWidth = 50; 
	
	this.label.setBounds(x, y, durWidth, labHeight);			
	this.durationField.setBounds(x + durWidth + DIS, y, durWidth, 20);			
	// Example on Windows: 10 + 50 + 50 + 2 * 5 = 120 puts the unit label right after the duration
	// field.
	this.unitLabel.setBounds(x+durWidth + durWidth + 2*DIS, y, 100, labHeight);
	
	y += labHeight + DIS;	
		
	int checkWidth = 300; 
	this.notifyCheckBox.setBounds(x, y, checkWidth, labHeight);
		
	y+=labHeight;
	this.notifyMailLabel.setBounds(x+20, y, durWidth+10, labHeight);
	this.notifyMailField.setBounds(x+durWidth+10 + DIS, y, 150, 20);
	
	y+=labHeight + DIS;
	this.autoCancelCheckBox.setBounds(x, y, checkWidth, labHeight);
	
	this.add(label);
	this.add(durationField);
	this.add(unitLabel);
	this.add(notifyCheckBox); 
	this.add(notifyMailLabel);
	this.add(notifyMailField);
	this.add(autoCancelCheckBox);
	// The mail controls start disabled and follow the notify check box through itemStateChanged,
	// registered just after.
	this.notifyMailLabel.setEnabled(false);
	this.notifyMailField.setEnabled(false);
	this.notifyCheckBox.addItemListener(this);
	
	if (settings!=null) {
		
		// Stored values are read with defaults of 0 and false, and the duration is written back as
		// a parsed number, not as the stored text.
		int duration = CSUtil.parseInt((String)settings.get("jrs.task_duration"), 0);
		durationField.setText(String.valueOf(duration));
		boolean notify = CSUtil.getBoolean((String)settings.get("jrs.need_notify_duration"), false);		
		notifyCheckBox.setSelected(notify);
		if (settings.get("jrs.duration_notify_mail") != null) 			
			notifyMailField.setText((String)settings.get("jrs.duration_notify_mail"));		
		autoCancelCheckBox.setSelected(CSUtil.getBoolean((String)settings.get("jrs.auto_cancel_task"), false));
		// Matches the mail controls to the loaded flag, also covering a false value for which
		// setSelected fires no change event.
		this.setNotifyEnabled(notify);
	}
	
}

	public void itemStateChanged(ItemEvent ie)
	{		
		if (ie.getSource() == this.notifyCheckBox)  
		{
			setNotifyEnabled(this.notifyCheckBox.isSelected());
		}		
	}
	
	private void setNotifyEnabled(boolean enable)
	{
		this.notifyMailLabel.setEnabled(enable);
		this.notifyMailField.setEnabled(enable);
	}
	
	/**
	 * Writes into props and returns it, or a new Properties when props is null.
	 */
	public Properties toProperties(Properties props) {	
		Properties p = props;
		if (p == null)
			p = new Properties();		
		int duration = CSUtil.parseInt(this.durationField.getText(), 0);		
		p.put("jrs.task_duration", String.valueOf(duration));
		// Example: duration "15" writes task_duration "15" plus the notify and auto-cancel flags;
		// "0" writes only task_duration "0" and leaves the other keys in props as they were.
		if (duration > 0) {
			p.put("jrs.need_notify_duration", String.valueOf(this.notifyCheckBox.isSelected()));
			String mail = this.notifyMailField.getText();
			// A blank mail address is not written, so any earlier value under that key stays.
			if (mail != null && mail.trim().length()> 0) 	{
				p.put("jrs.duration_notify_mail", mail);		 
			}
			p.put("jrs.auto_cancel_task", String.valueOf(this.autoCancelCheckBox.isSelected()));
		}
		
		return p;
	}
}
