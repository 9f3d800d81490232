package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button's action events to the owning Parameters dialog's onOk.
 */
class Parameters_btnOK_actionAdapter implements ActionListener 
{
	Parameters parameters;

	Parameters_btnOK_actionAdapter(Parameters p)
	{
		parameters = p;
	}

	public void actionPerformed(ActionEvent e)
	{
		parameters.onOk(e);
	}
}
