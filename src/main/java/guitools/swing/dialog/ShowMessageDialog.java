package guitools.swing.dialog;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * Modal message boxes of the toolkit.
 */
public class ShowMessageDialog {
	public static void showMessageDialog(Frame parent, String message) {
		JOptionPane.showMessageDialog(parent, message);
	}

	public static int showConfirmDialog(Frame parent, String message, String title, int optionType) {
		// The toolkit's option 0 is a notice with OK only, not JOptionPane's YES_NO_OPTION.
		if (optionType == 0)
			return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
		return JOptionPane.showConfirmDialog(parent, message, title, optionType);
	}
}
