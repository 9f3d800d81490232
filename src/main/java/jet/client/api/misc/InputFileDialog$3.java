package jet.client.api.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InputFileDialog$3 implements ActionListener {
	InputFileDialog dialog;
	
	public void actionPerformed(ActionEvent e) {
		// Closes without touching fileName, so it keeps its earlier value.
		dialog.dispose();
	}
}
