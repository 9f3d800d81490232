/*
 * Modal dialog that collects PDF encryption settings: compatibility level, a document open
 * password, and an optional permissions password with printing, change, copying and screen-reader
 * choices. Callers read the public fields after the dialog closes and check isOK. actionPerformed
 * handles OK, which closes only after checkPWD passes, and Cancel. A compatibility change reloads
 * the print and change choices and the encryption text. Toggling cbUsePassword switches the
 * permission controls on or off. setDefaults, actionPerformed and setEnabled all enable the
 * permission controls only while cbUsePassword is checked, and the screen-reader box also needs
 * compatibility index 1.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class PdfEncryptDialog extends JDialog implements ActionListener {
	private JLabel compatibilityLabel = new JLabel("Compatibility:");

	/**
	 * Index 0 selects the Acrobat 3.0 choices and index 1 the Acrobat 5.0 choices; actionPerformed
	 * and setEnabled test these indexes directly.
	 */
	public JComboBox cbbCompatibility = new JComboBox();// Acrobat 5.0 and later

	private JLabel encryptionLevelLabel = new JLabel(
			"Encryption Level : High(128 RC4)");

	private JPanel optionsPanel = new JPanel();

	private JLabel requirePasswordLabel = new JLabel(
			"Require a password to open the document");

	private JLabel openPasswordLabel = new JLabel("Document Open Password");

	public JPasswordField pfPassword = new JPasswordField();

	private JLabel confirmPasswordLabel = new JLabel("Confirm Password");

	private JPasswordField confirmPassword = new JPasswordField();

	private JPanel permissionsPanel = new JPanel();

	public JCheckBox cbUsePassword = new JCheckBox(
			"Use a password to restrict printing and editing of the document and its security settings");

	private JLabel permPasswordLabel = new JLabel("Permissions Password:");

	public JPasswordField pfPermPasswd = new JPasswordField();

	private JLabel permConfirmLabel = new JLabel("Confirm Password:");

	private JPasswordField permConfirmField = new JPasswordField();

	private JLabel printingLabel = new JLabel("Printing Allowed:");

	/**
	 * Holds all three printingOptions at compatibility index 1, and only the first two, without
	 * High Resolution, at index 0.
	 */
	public JComboBox cbbPrintAllowed = new JComboBox();// High Resolution

	private JLabel changesLabel = new JLabel("Changes Allowed:");

	/**
	 * Holds the five changesOptions at compatibility index 1, or the four lowChangesOptions at
	 * index 0.
	 */
	public JComboBox cbbChangAllowed = new JComboBox();// Any except extracting
														// pages

	public JCheckBox cbEnableCopying = new JCheckBox(
			"Enable copying of text, images, and other content");

	public JCheckBox cbEnableAccess = new JCheckBox(
			"Enable text access for screen reader devices for the visually impaired");

	private JButton okButton = new JButton("OK");

	private JButton cancelButton = new JButton("Cancel");

	private JButton helpButton = new JButton("Help");

	/**
	 * The fill loops use fixed counts of 2, 3, 5 and 4, so these arrays must keep at least that
	 * many entries.
	 */
	private String[] compatibilityOptions = { "Acrobat 3.0 and later",
			"Acrobat 5.0 and later" };

	private String[] printingOptions = { "None", "Low Resolution (150 dpi)",
			"High Resolution" };

	private String[] changesOptions = {
			"None",
			"Filling in form fields and signing",
			"Commenting filling in form fields, and signing",
			"Any except extracting pages",
			"Inserting, deleting, and rotation pages" };

	private String[] lowChangesOptions = {
			"None",
			"Page layout, filling in form fields, and signing",
			"Commenting filling in form fields, and signing",
			"Any except extracting pages" };

	/**
	 * Set true only when OK passes checkPWD; Cancel, or closing the window another way, leaves it
	 * false.
	 */
	private boolean confirmed = false;

	public PdfEncryptDialog(Frame frame) {
		super(frame);
		// Because initDialog makes the dialog modal, showing it blocks the caller until dispose
		// runs.
		this.initDialog();

	}

	/**
	 * Initialize Dialog
	 * 
	 */

	private void initDialog() {
		this.setModal(true);
		this.setTitle("Encrypt");
		// Absolute positioning: every component and both titled panels get fixed bounds inside a
		// 610 x 470 window that cannot be resized.
		this.getContentPane().setLayout(null);
		this.setSize(610, 470);
		this.setResizable(false);
		layoutComponents();
	}

	/**
	 * Layout all components of dialog
	 * 
	 */

	private void layoutComponents() {
		compatibilityLabel.setBounds(10, 10, 80, 20);
		cbbCompatibility.setBounds(90, 10, 150, 20);
		encryptionLevelLabel.setBounds(10, 40, 200, 20);

		optionsPanel.setBounds(10, 70, 480, 120);
		optionsPanel.setBorder(BorderFactory.createTitledBorder("Option"));
		optionsPanel.setLayout(null);
		requirePasswordLabel.setBounds(20, 20, 250, 20);
		openPasswordLabel.setBounds(30, 50, 150, 20);
		pfPassword.setBounds(190, 50, 120, 20);
		confirmPasswordLabel.setBounds(30, 80, 150, 20);
		confirmPassword.setBounds(190, 80, 120, 20);
		optionsPanel.add(requirePasswordLabel);
		optionsPanel.add(openPasswordLabel);
		optionsPanel.add(pfPassword);
		optionsPanel.add(confirmPasswordLabel);
		optionsPanel.add(confirmPassword);

		permissionsPanel.setBounds(10, 200, 480, 230);
		permissionsPanel.setBorder(BorderFactory
				.createTitledBorder("Permissions"));
		permissionsPanel.setLayout(null);
		cbUsePassword.setBounds(20, 20, 450, 20);
		permPasswordLabel.setBounds(30, 50, 150, 20);
		pfPermPasswd.setBounds(190, 50, 120, 20);
		permConfirmLabel.setBounds(30, 80, 150, 20);
		permConfirmField.setBounds(190, 80, 120, 20);
		printingLabel.setBounds(30, 110, 150, 20);
		cbbPrintAllowed.setBounds(190, 110, 200, 20);
		changesLabel.setBounds(30, 140, 150, 20);
		cbbChangAllowed.setBounds(190, 140, 250, 20);
		cbEnableCopying.setBounds(20, 170, 300, 20);
		cbEnableAccess.setBounds(20, 200, 400, 20);
		permissionsPanel.add(cbUsePassword);
		permissionsPanel.add(permPasswordLabel);
		permissionsPanel.add(pfPermPasswd);
		permissionsPanel.add(permConfirmLabel);
		permissionsPanel.add(permConfirmField);
		permissionsPanel.add(printingLabel);
		permissionsPanel.add(cbbPrintAllowed);
		permissionsPanel.add(changesLabel);
		permissionsPanel.add(cbbChangAllowed);
		permissionsPanel.add(cbEnableCopying);
		permissionsPanel.add(cbEnableAccess);

		okButton.setBounds(500, 10, 90, 25);
		cancelButton.setBounds(500, 40, 90, 25);
		helpButton.setBounds(500, 80, 90, 25);

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		cbbCompatibility.addActionListener(this);
		cbUsePassword.addActionListener(this);

		this.getContentPane().add(compatibilityLabel);
		this.getContentPane().add(cbbCompatibility);
		this.getContentPane().add(encryptionLevelLabel);
		this.getContentPane().add(optionsPanel);
		this.getContentPane().add(permissionsPanel);
		this.getContentPane().add(okButton);
		this.getContentPane().add(cancelButton);
		this.getContentPane().add(helpButton);
		// Pressing Enter triggers OK, and therefore the same password checks.
		this.getRootPane().setDefaultButton(okButton);
		for (int i = 0; i < 2; i++)
			cbbCompatibility.addItem(compatibilityOptions[i]);
		for (int i = 0; i < 3; i++)
			cbbPrintAllowed.addItem(printingOptions[i]);
		for (int i = 0; i < 5; i++)
			cbbChangAllowed.addItem(changesOptions[i]);
		// Defaults are applied after the combos are filled, since selecting an index needs the
		// items to exist.
		this.setDefaults();

	}

	/**
	 * Set default value for checkboxes and so on
	 * 
	 */

	private void setDefaults() {
		// Defaults are Acrobat 5.0, High Resolution printing, "Any except extracting pages", and
		// screen-reader access checked.
		cbbCompatibility.setSelectedIndex(1);
		cbbPrintAllowed.setSelectedIndex(2);
		cbbChangAllowed.setSelectedIndex(3);
		cbEnableAccess.setSelected(true);

		// The permission password starts unchecked, so every permission control below starts
		// disabled.
		cbUsePassword.setSelected(false);
		cbUsePassword.setEnabled(true);
		permPasswordLabel.setEnabled(cbUsePassword.isSelected());
		pfPermPasswd.setEnabled(cbUsePassword.isSelected());
		permConfirmLabel.setEnabled(cbUsePassword.isSelected());
		permConfirmField.setEnabled(cbUsePassword.isSelected());
		printingLabel.setEnabled(cbUsePassword.isSelected());
		cbbPrintAllowed.setEnabled(cbUsePassword.isSelected());
		changesLabel.setEnabled(cbUsePassword.isSelected());
		cbbChangAllowed.setEnabled(cbUsePassword.isSelected());
		cbEnableCopying.setEnabled(cbUsePassword.isSelected());
		cbEnableAccess.setEnabled(cbUsePassword.isSelected());
	}

	/**
	 * Action listener
	 * 
	 */

	@Override
	public void actionPerformed(ActionEvent ae) {
		Object src = ae.getSource();
		// If checkPWD fails, its error message is shown and the dialog stays open with confirmed
		// unchanged.
		if (src == okButton && checkPWD()) {
			confirmed = true;
			this.dispose();
		} else if (src == cancelButton) {
			confirmed = false;
			this.dispose();
		}
		// If change the compatibility options then adjust UI so that only
		// permissible changes are available
		if (src == cbbCompatibility) {
			if (cbbCompatibility.getSelectedIndex() == 0) // if Acrobat 3.0 and
															// above
			{
				// low encryption level, 40-bit: no screen reader access
				encryptionLevelLabel
						.setText("Encryption Level : Low (40-bit RC4)");
				// Removing and re-adding items drops the user's earlier choices, so each switch
				// resets printing and changes to the level's defaults rather than restoring them.
				cbbPrintAllowed.removeAllItems();
				for (int i = 0; i < 2; i++)
					cbbPrintAllowed.addItem(printingOptions[i]);
				cbbChangAllowed.removeAllItems();
				for (int i = 0; i < 4; i++)
					cbbChangAllowed.addItem(lowChangesOptions[i]);
				// Index 2 in the low list is "Commenting filling in form fields, and signing".
				cbbChangAllowed.setSelectedIndex(2);
				cbEnableAccess.setEnabled(false);// for low
				cbEnableAccess.setSelected(false);
			} else {
				encryptionLevelLabel
						.setText("Encryption Level : High (128-bit RC4)");
				cbbPrintAllowed.removeAllItems();
				for (int i = 0; i < 3; i++)
					cbbPrintAllowed.addItem(printingOptions[i]);
				cbbChangAllowed.removeAllItems();
				for (int i = 0; i < 5; i++)
					cbbChangAllowed.addItem(changesOptions[i]);
				cbbChangAllowed.setSelectedIndex(3);
				// At the high level the screen-reader box is checked but can be edited only when a
				// permissions password is in use.
				cbEnableAccess.setEnabled(cbUsePassword.isSelected());// for high
				cbEnableAccess.setSelected(true);
			}
		}
		if (src == cbUsePassword) {
			permPasswordLabel.setEnabled(cbUsePassword.isSelected());
			pfPermPasswd.setEnabled(cbUsePassword.isSelected());
			permConfirmLabel.setEnabled(cbUsePassword.isSelected());
			permConfirmField.setEnabled(cbUsePassword.isSelected());
			printingLabel.setEnabled(cbUsePassword.isSelected());
			cbbPrintAllowed.setEnabled(cbUsePassword.isSelected());
			changesLabel.setEnabled(cbUsePassword.isSelected());
			cbbChangAllowed.setEnabled(cbUsePassword.isSelected());
			cbEnableCopying.setEnabled(cbUsePassword.isSelected());
			// Unlike the other permission controls, this box also needs compatibility index 1,
			// matching the 40-bit branch above.
			cbEnableAccess.setEnabled(cbUsePassword.isSelected()
					&& cbbCompatibility.getSelectedIndex() == 1);
		}

	}

	/**
	 * Checks the entered passwords.
	 * 
	 */

	public boolean checkPWD() {
		// A blank or whitespace-only open password is rejected first in every case.
		if (pfPassword.getText() == null
				|| pfPassword.getText().trim().equals("")) {
			JOptionPane
					.showMessageDialog(
							this,
							"Confirmation password does not match. Please start again by entering the password.",
							"Error", JOptionPane.ERROR_MESSAGE);

			return false;
		}
		// With a permissions password, both pairs must match exactly and the permissions password
		// must not be blank; e.g. open "a"/"a" with permissions "a"/"a" passes this test but fails
		// the next one.
		if (cbUsePassword.isSelected()) {
			if (pfPermPasswd.getText() == null
					|| pfPermPasswd.getText().trim().equals("")
					|| (!pfPermPasswd.getText().equals(permConfirmField
							.getText()))
					|| (!pfPassword.getText().equals(confirmPassword.getText()))) {
				JOptionPane.showMessageDialog(this,
						"Please confirm Pdf Encrypt Permission Password.",
						"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			} else if (pfPassword.getText().equals(pfPermPasswd.getText())) {
				JOptionPane
						.showMessageDialog(
								this,
								"The Document Open and Permissions Passwords cannot be the same. Please enter a different password in either the Document Open Password field or "
										+ "the Permission Password field.",
								"Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}

		}// if not usepassword

		else if (!pfPassword.getText().equals(confirmPassword.getText())) {
			// Without a permissions password only the open password and its confirmation are
			// compared, exactly and untrimmed, so "abc " does not match "abc".
			JOptionPane
					.showMessageDialog(
							this,
							"Confirmation password does not match. Please start again by entering the password.",
							"Error", JOptionPane.ERROR_MESSAGE);

			return false;
		}

		return true;
	}

	/**
	 * Interface
	 * 
	 */
	public boolean isOK() {
		// Meaningful only after the modal dialog has returned from being shown.
		return confirmed;
	}

	/**
	 * Overwrited setEnabled method
	 * 
	 */
	@Override
	public void setEnabled(boolean b) {
		// super.setEnabled is not called, so only the password fields and the permission checkbox
		// follow b.
		pfPassword.setEnabled(b);
		confirmPassword.setEnabled(b);
		pfPassword.enableInputMethods(b);
		confirmPassword.enableInputMethods(b);
		cbUsePassword.setEnabled(b);
		// The permission controls follow cbUsePassword regardless of b, so they stay enabled when
		// it is checked even if b is false.
		permPasswordLabel.setEnabled(cbUsePassword.isSelected());
		pfPermPasswd.setEnabled(cbUsePassword.isSelected());
		pfPermPasswd.enableInputMethods(cbUsePassword.isSelected());
		permConfirmLabel.setEnabled(cbUsePassword.isSelected());
		permConfirmField.setEnabled(cbUsePassword.isSelected());
		permConfirmField.enableInputMethods(cbUsePassword.isSelected());
		printingLabel.setEnabled(cbUsePassword.isSelected());
		cbbPrintAllowed.setEnabled(cbUsePassword.isSelected());
		changesLabel.setEnabled(cbUsePassword.isSelected());
		cbbChangAllowed.setEnabled(cbUsePassword.isSelected());
		cbEnableCopying.setEnabled(cbUsePassword.isSelected());
		cbEnableAccess.setEnabled(cbUsePassword.isSelected()
				&& cbbCompatibility.getSelectedIndex() == 1);
	}

}
