package jet.client.api.misc;

import java.awt.Choice;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * fileName stays null until one of the button listeners sets it.
 */
class InputFileDialog extends JDialog {
	JTextField inputField;
	Choice choice;
	String fileName;

	public String getFileName() {
		return fileName;
	}
}
