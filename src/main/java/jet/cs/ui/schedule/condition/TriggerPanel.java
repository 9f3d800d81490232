/*
 * Lets the user attach a condition trigger to a schedule, either by picking one from names loaded
 * from the server or by creating one in CreateNewTriggerDialog. Four radio buttons choose how the
 * trigger combines with the time schedule. The constructor reads the starting values from the
 * jrs.triggers and jrs.triggers.logic properties. getValue writes them back. initLayout runs
 * before loadTriggers, so the radios are already grouped when one is selected.
 */
package jet.cs.ui.schedule.condition;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.ReportListIntf;

public class TriggerPanel extends JPanel implements ActionListener{
	
	private JLabel labSelect = new JLabel(JCliResource.getDlgText("TriggerPanel", "labSelectTrigger"));
	private JComboBox cbTrigger = new JComboBox();
	private JLabel labOr = new JLabel(JCliResource.getDlgText("TriggerPanel", "labOrTrigger"));
	private JButton btnCreate = new JButton(JCliResource.getDlgText("TriggerPanel", "btnCreateNewTrigger"));

	
	private JLabel labLogic = new JLabel(JCliResource.getDlgText("TriggerPanel", "labLogicWithTime"));
	private JRadioButton rbOnly = new JRadioButton(JCliResource.getDlgText("TriggerPanel", "rbOnly"));
	private JRadioButton rbAnd = new JRadioButton(JCliResource.getDlgText("TriggerPanel", "rbAnd"));
	private JRadioButton rbAnd2 = new JRadioButton(JCliResource.getDlgText("TriggerPanel", "rbAnd2"));
	private JRadioButton rbOr = new JRadioButton(JCliResource.getDlgText("TriggerPanel", "rbOr"));
	
	private JLabel labNotice = new JLabel(JCliResource.getDlgText("TriggerPanel", "labNotice"));
	
	private ReportListIntf reportList = null;
	private Frame owner = null;
	private String triggerName = null;
	private String logicValue = null;
	
	/**
	 * Constructor
	 */
	public TriggerPanel(Frame owner, Properties props, ReportListIntf reportList) {
		// props must not be null here, since get is called on it directly.
		this.reportList = reportList;
		this.owner = owner;
		
		triggerName = (String)props.get("jrs.triggers");
		logicValue = (String)props.get("jrs.triggers.logic");
		// When no logic is stored, the OR radio becomes the default.
		if (logicValue == null){
			logicValue = "OR";
		}
		initLayout();
		loadTriggers();
	}
	
	/**
	 * Load trigger names from server
	 */
	private void loadTriggers(){
		
		String[] triggerNames = null;
		try{
			triggerNames = JRClient.getAllCoditionTrggersName(owner, reportList.getServerURL());
		}catch (Exception e) {
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(this, e.getMessage(), JCliResource.getDlgText("Public", "Error"), JOptionPane.ERROR_MESSAGE);
        }
		
		if (this.cbTrigger != null){
			cbTrigger.removeAllItems();
			// The blank first item means no trigger; getValue treats a blank selection as clearing
			// the trigger keys.
			cbTrigger.addItem("");
			if (triggerNames != null){
				for(int i = 0; i < triggerNames.length; i++){
					cbTrigger.addItem(triggerNames[i]);
				}
			}
			// For a non-editable combo box, a stored name that the server no longer lists leaves
			// the selection on the blank item.
			if (triggerName != null){
				cbTrigger.setSelectedItem(triggerName);
			}
			
		}
		
		// A stored value other than ONLY, AND, AND2 or OR, in any case, leaves no radio selected.
		if (logicValue.equalsIgnoreCase("ONLY")){
			rbOnly.setSelected(true);
		}else if (logicValue.equalsIgnoreCase("AND")){
			rbAnd.setSelected(true);
		}else if (logicValue.equalsIgnoreCase("AND2")){
			rbAnd2.setSelected(true);
		}else if (logicValue.equalsIgnoreCase("OR")){
			rbOr.setSelected(true);
		}
	}
	
	/**
	 * Layout design
	 */
	private void initLayout(){
		this.setLayout(null);
		
		labSelect.setBounds(10, 10, 120, 20);
		cbTrigger.setBounds(140, 10, 120, 20);
		labOr.setBounds(270, 10, 20, 20);
		btnCreate.setBounds(290, 10, 100, 20);
		
		labLogic.setBounds(10, 40, 150, 20);
		rbOnly.setBounds(170, 40, 150, 20);
		rbAnd.setBounds(170, 70, 180, 20);
		rbAnd2.setBounds(170, 100, 180, 20);
		rbOr.setBounds(170, 130, 150, 20);
		
		ButtonGroup bg = new ButtonGroup();
		bg.add(rbOnly);
		bg.add(rbAnd);
		bg.add(rbAnd2);
		bg.add(rbOr);
		
		// The notice sits below the separator line that paint draws at y=160.
		labNotice.setBounds(10, 170, 450, 170);
		
		this.add(labSelect);
		this.add(cbTrigger);
		this.add(labOr);
		this.add(btnCreate);

		this.add(labLogic);
		this.add(rbOnly);
		this.add(rbAnd);
		this.add(rbAnd2);
		this.add(rbOr);
		
		this.add(labNotice);
		
		btnCreate.addActionListener(this);
	}
	
	/**
	 * Draw some liner
	 */
	public void paint(Graphics g){
		// Children are painted first, so the 3D line is drawn on top, between the last radio
		// button (ending at y=150) and the notice.
		super.paint(g);

		GuiUtil.draw3DLine(10, 160, 450, true, true, g);
	}
	
	/**
	 * Button event dealing
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if(obj == btnCreate){
			CreateNewTriggerDialog newTrigger = new CreateNewTriggerDialog(owner,reportList);
			// The dialog is modal, so isOk is read only after the user has closed it.
			newTrigger.show();
			
			if(newTrigger.isOk()){
				String triggerName = newTrigger.tfTriggerName.getText();
				// The new name is appended after the server-loaded names and selected at once.
				cbTrigger.addItem(triggerName);
				cbTrigger.setSelectedItem(triggerName);
			}
		}
	}
	
	/**
	 * Removes both keys first so that a blank selection clears stale values. For example,
	 * selecting "" returns the properties without either key, and selecting "T1" with rbAnd yields
	 * jrs.triggers=T1 and jrs.triggers.logic=AND. A null argument gets a fresh Properties object.
	 */
	public Properties getValue(Properties ps){
		Properties props = ps;
		if (props == null){
			props = new Properties();
		}
		String triggerName = (String)cbTrigger.getSelectedItem();
		
		props.remove("jrs.triggers");
		props.remove("jrs.triggers.logic");
		
		if (triggerName == null || triggerName.trim().length() <=0){
			return props;
		}
		props.put("jrs.triggers", triggerName);
		
		if (rbOnly.isSelected()){
			props.put("jrs.triggers.logic", "ONLY");
		}else if (rbAnd.isSelected()){
			props.put("jrs.triggers.logic", "AND");
		}else if (rbAnd2.isSelected()){
			props.put("jrs.triggers.logic", "AND2");
		}else if (rbOr.isSelected()){
			props.put("jrs.triggers.logic", "OR");
		}
		
		return props;
	}
}
