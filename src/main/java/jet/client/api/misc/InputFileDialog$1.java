package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InputFileDialog$1 implements ActionListener {
	InputFileDialog dialog;
	
	public void actionPerformed(ActionEvent e) {
		// Takes the typed text as the file name, then closes the dialog.
		dialog.fileName = dialog.inputField.getText();
		dialog.dispose();
	}
}
