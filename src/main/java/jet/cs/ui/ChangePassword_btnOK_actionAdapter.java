/*
 * Forwards each action event, unchanged, to the onOk handler of the ChangePassword given at
 * construction.
 */
package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangePassword_btnOK_actionAdapter implements ActionListener 
{
	ChangePassword changePassword;

	ChangePassword_btnOK_actionAdapter(ChangePassword ce)
	{
		changePassword = ce;
	}

	public void actionPerformed(ActionEvent e)
	{
		changePassword.onOk(e);
	}
}
