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
		return JOptionPane.showConfirmDialog(parent, message, title, optionType);
	}
}
