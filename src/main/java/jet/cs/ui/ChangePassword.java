package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.util.JHelp;

/**
 * The change password dialog: the old password, the new one and its confirmation. OK (I) changes
 * the user's password on the server and closes the dialog; a confirmation that differs from the
 * new password, or the server's refusal (e.g. a wrong old password), is shown and the dialog
 * stays open. Help (C) opens the help topic. The public constructor shows the dialog.
 */
public class ChangePassword extends JDialog {
	String url;
	String user;
	String auth;
	Frame parentFrame;

	JLabel labOld = new JLabel(JCliResource.getDlgText("ChangePassword", "labOld"));
	JLabel labNew = new JLabel(JCliResource.getDlgText("ChangePassword", "labNew"));
	JLabel labConfirm = new JLabel(JCliResource.getDlgText("ChangePassword", "labConfirm"));
	JPasswordField pfOld = new JPasswordField();
	JPasswordField pfNew = new JPasswordField();
	JPasswordField pfConfirm = new JPasswordField();
	JRButton btnOK = new JRButton(JCliResource.getMessage("CS_MSG_106"));
	JRButton btnCancel = new JRButton(JCliResource.getMessage("CS_MSG_107"));
	JRButton btnHelp = new JRButton(JCliResource.getMessage("CLI_MSG_3_HELP"));

	/**
	 * @param auth the session's credential (JRClient.getJRAuth()), which the server's requests carry
	 */
	public ChangePassword(Frame parent, String url, String user, String auth, boolean modal) {
		this(parent, url, user, auth);
		setModal(modal);
		show();
	}

	/** Builds the dialog, modal, without showing it. */
	protected ChangePassword(Frame parent, String url, String user, String auth) {
		super(parent, JCliResource.getDlgText("ChangePassword", "Title"), true);
		this.parentFrame = parent;
		this.url = url;
		this.user = user;
		this.auth = auth;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		getContentPane().setLayout(null);
		labOld.setBounds(10, 15, 165, 25);
		pfOld.setBounds(180, 15, 190, 25);
		labNew.setBounds(10, 50, 165, 25);
		pfNew.setBounds(180, 50, 190, 25);
		labConfirm.setBounds(10, 85, 165, 25);
		pfConfirm.setBounds(180, 85, 190, 25);
		btnOK.setBounds(100, 130, 85, 25);
		btnCancel.setBounds(192, 130, 85, 25);
		btnHelp.setBounds(285, 130, 85, 25);
		btnOK.addActionListener(new ChangePassword_btnOK_actionAdapter(this));
		btnHelp.addActionListener(new ChangePassword_btnHelp_actionAdapter(this));
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		getContentPane().add(labOld);
		getContentPane().add(pfOld);
		getContentPane().add(labNew);
		getContentPane().add(pfNew);
		getContentPane().add(labConfirm);
		getContentPane().add(pfConfirm);
		getContentPane().add(btnOK);
		getContentPane().add(btnCancel);
		getContentPane().add(btnHelp);
		getRootPane().setDefaultButton(btnOK);
		setSize(390, 200);
		setLocationRelativeTo(parent);
	}

	/** OK: changes the password when the confirmation matches and the server accepts it. */
	void onOk(ActionEvent e) {
		String newPassword = new String(pfNew.getPassword());
		if (!newPassword.equals(new String(pfConfirm.getPassword()))) {
			JOptionPane.showMessageDialog(this, JCliResource.getDlgText("ChangePassword", "Msg1"),
					JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			JRClient.changePassword(parentFrame, url, user, new String(pfOld.getPassword()), newPassword);
		} catch (JRResponseException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(), JCliResource.getDlgText("Public", "error"),
					JOptionPane.ERROR_MESSAGE);
			return;
		} catch (IOException ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this, ex.toString(), JCliResource.getDlgText("Public", "error"),
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		JOptionPane.showMessageDialog(this, JCliResource.getDlgText("ChangePassword", "Msg2"),
				JCliResource.getDlgText("Public", "success"), JOptionPane.INFORMATION_MESSAGE);
		dispose();
	}

	/** Help: the help topic of the dialog. */
	void onHelp(ActionEvent e) {
		JHelp.helpLink(30001);
	}
}
