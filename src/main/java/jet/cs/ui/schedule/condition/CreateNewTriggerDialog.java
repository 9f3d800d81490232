/*
 * Shows a modal dialog that creates a named condition trigger on the server. The Check button
 * validates the name and compares it against the server's existing trigger names. OK validates the
 * name again and creates the trigger with its description. Whether creation succeeded is kept in
 * the ok flag, which the caller reads through isOk after show() returns. tfTriggerName is
 * protected so that code in the same package can read the created name.
 */
package jet.cs.ui.schedule.condition;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.ReportListIntf;
import jet.cs.ui.JRButton;

public class CreateNewTriggerDialog extends JDialog implements ActionListener{
	
	private JPanel panel = new JPanel();
	
	private JLabel lblTriggerName = new JLabel(JCliResource.getDlgText("CreateNewTriggerDialog", "labTriggerName"));
	protected JTextField tfTriggerName = new JTextField();
	private JRButton btnCheck = new JRButton(JCliResource.getDlgText("CreateNewTriggerDialog", "btnConflickCheck"));
	
	
	private JLabel labDescription = new JLabel(JCliResource.getDlgText("CreateNewTriggerDialog", "labDescription"));
	private JTextArea taDescription = new JTextArea();
	
	private JRButton btnOk = new JRButton(JCliResource.getDlgText("CreateNewTriggerDialog", "btnOK"));
	private JRButton btnCancel = new JRButton(JCliResource.getDlgText("CreateNewTriggerDialog", "btnCancel"));

	/**
	 * Becomes true only after a successful createConditionTrigger; cancel, a failure or closing
	 * the window leaves it false.
	 */
	private boolean ok = false;
	private Frame owner = null;
	private ReportListIntf reportList = null;
	
	/**
	 * Constructor
	 */
	public CreateNewTriggerDialog(Frame owner,ReportListIntf reportList) {
		super(owner);
		this.owner = owner;
		this.reportList = reportList;
		initLayout();
	}

	/**
	 * Layout design
	 */
	private void initLayout(){
		// Being modal, show() blocks the caller until dispose() runs, so isOk can be read right
		// afterwards.
		this.setModal(true);
		this.getContentPane().setLayout(null);
		this.setSize(400, 240);
		
		panel.setLayout(null);
		panel.setBounds(10, 10, 370, 160);
		panel.setBorder(BorderFactory.createEtchedBorder());
		
		lblTriggerName.setBounds(10, 10, 80, 20);
		tfTriggerName.setBounds(90, 10, 150, 20);
		btnCheck.setBounds(250, 10, 110, 20);
		
		labDescription.setBounds(10, 40, 80, 20);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(taDescription);
		scrollPane.setBounds(90, 40, 270, 100);


		btnOk.setBounds(100, 180, 90, 25);
		btnCancel.setBounds(200, 180, 90, 25);


		panel.add(lblTriggerName);
		panel.add(tfTriggerName);
		panel.add(btnCheck);
		
		panel.add(labDescription);
		panel.add(scrollPane);


		this.getContentPane().add(panel);
		this.getContentPane().add(btnOk);
		this.getContentPane().add(btnCancel);
		

		btnCancel.addActionListener(this);
		btnCheck.addActionListener(this);
		btnOk.addActionListener(this);
	}

	/**
	 * Button event dealing
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if(obj == btnCheck){
			checkConflict();
		}else if(obj == btnOk){
			saveTrigger();
		}else if(obj == btnCancel){
			cancel();
		}
	}
	
	/**
	 * Name validation
	 */
	private boolean isValidName(String triggerName){
		// A name is valid when it is non-null, not blank and made only of word characters
		// (letters, digits, underscore). For example, "sales_1" passes, while "my trigger" fails
		// on the space and "" fails the length test.
		if (triggerName == null || (triggerName.trim()).length() <= 0 || (!triggerName.matches("[\\w]*"))){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Pop-up a message that indicates if there is conflict
	 */
	private void checkConflict(){
		String triggerName = tfTriggerName.getText();
		
		if (!isValidName(triggerName)){
    		JOptionPane.showMessageDialog(this, JCliResource.getMessage("CreateNewTriggerDialog.Msg1", triggerName),
			JCliResource.getDlgText("Public", "warning"), JOptionPane.WARNING_MESSAGE); 
			return;
		}
		
		// Msg3 is the default message key, replaced by Msg2 when the name is already taken.
		String strMessage = JCliResource.getMessage("CreateNewTriggerDialog.Msg3", triggerName);
		if (!isNameAvailable(triggerName)){
			strMessage = JCliResource.getMessage("CreateNewTriggerDialog.Msg2", triggerName);
		}
		
    	JOptionPane.showMessageDialog(this, strMessage,
		JCliResource.getDlgText("Public", "warning"), JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Comparison ignores case, so "Daily" conflicts with an existing "DAILY". If the server call
	 * fails, names stays null and the method returns true after showing the error.
	 */
	private boolean isNameAvailable(String conditionTriggerName){
		String[] names = null;
		try{
			names = JRClient.getAllCoditionTrggersName(owner, reportList.getServerURL());
		}catch (Exception e) {
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(this, e.getMessage(), JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
        }
		
		if(names != null){
    		for(int i = 0; i < names.length; i++){
    			if(conditionTriggerName.equalsIgnoreCase(names[i])){
    				return false;
    			}
    		}
		}
		
		return true;
	}

	/**
	 * Save the created condition trigger to server
	 */
	private void saveTrigger(){

		String conditionTriggerName = tfTriggerName.getText();
		if (!isValidName(conditionTriggerName)){
    		JOptionPane.showMessageDialog(this, JCliResource.getMessage("CreateNewTriggerDialog.Msg1", conditionTriggerName),
			JCliResource.getDlgText("Public", "warning"), JOptionPane.WARNING_MESSAGE);	
			return;
		}
			
		// The availability check is not repeated here; the name goes to the server as typed, and
		// having passed isValidName it holds no whitespace.
		try{
			JRClient.createConditionTrigger(owner, reportList.getServerURL(), conditionTriggerName, taDescription.getText());
			ok = true;
		}catch (Exception e) {
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(this, e.getMessage(), JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
			ok = false;
        }

		// Runs after both success and failure, so a failed creation closes the dialog with ok
		// false.
		dispose();
	}
	
	/**
	 * Cancel the current creation 
	 */
	private void cancel(){
		ok = false;
		dispose();
	}
	
	public boolean isOk(){
		return ok;
	}
	
}
