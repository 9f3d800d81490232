package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the owning ChangePassword's onHelp handler.
 */
class ChangePassword_btnHelp_actionAdapter implements ActionListener 
{
	ChangePassword changePassword;

	ChangePassword_btnHelp_actionAdapter(ChangePassword ce)
	{
		changePassword = ce;
	}

	public void actionPerformed(ActionEvent e)
	{
		changePassword.onHelp(e);
	}
}
