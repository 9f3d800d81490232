package jet.cs.ui;

import javax.swing.JButton;

/**
 * The push button of the client dialogs.
 */
public class JRButton extends JButton {
	public JRButton() {
		super();
	}

	public JRButton(String text) {
		super(text);
	}
}
