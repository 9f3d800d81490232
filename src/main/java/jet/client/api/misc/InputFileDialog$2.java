package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InputFileDialog$2 implements ActionListener {
	InputFileDialog dialog;
	
	public void actionPerformed(ActionEvent e) {
		// Takes the selected choice as the file name, then closes the dialog.
		dialog.fileName = dialog.choice.getSelectedItem();
		dialog.dispose();
	}
}
