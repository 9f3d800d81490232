/*
 * Dialog that records a file name, either typed into a text field or picked from a Choice, through
 * listener classes that each hold a back-reference to the dialog. Typing or choosing stores the
 * name and disposes the dialog. Cancel only disposes, leaving fileName null unless it was set
 * earlier. Each listener's dialog field must be assigned before an event arrives.
 */
package jet.client.api.misc;

import java.awt.Choice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JTextField;

class InputFileDialog extends JDialog {
	JTextField inputField;
	Choice choice;
	String fileName;

	public String getFileName() {
		return fileName;
	}

	static final class TypedNameListener implements ActionListener {
		InputFileDialog dialog;
		
		public void actionPerformed(ActionEvent e) {
			dialog.fileName = dialog.inputField.getText();
			dialog.dispose();
		}
	}

	static final class ChosenNameListener implements ActionListener {
		InputFileDialog dialog;
		
		public void actionPerformed(ActionEvent e) {
			dialog.fileName = dialog.choice.getSelectedItem();
			dialog.dispose();
		}
	}

	static final class CancelListener implements ActionListener {
		InputFileDialog dialog;
		
		public void actionPerformed(ActionEvent e) {
			dialog.dispose();
		}
	}
}
