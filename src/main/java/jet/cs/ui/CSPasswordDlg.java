package jet.cs.ui;

import java.awt.Frame;

/**
 * The modal change password dialog of ChangePassword, shown by its caller.
 */
public class CSPasswordDlg extends ChangePassword {
	public CSPasswordDlg(Frame parent, String url, String user, String auth) {
		super(parent, url, user, auth);
	}
}
