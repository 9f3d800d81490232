package guitools.toolkit;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A titled frame drawn around a group of controls that are placed over it. It paints only its
 * etched border and title, so the controls inside stay visible.
 */
public class CheckGroupBox extends JPanel
{
    public CheckGroupBox() {
	this("");
    }

    public CheckGroupBox(String title) {
	super(null);
	setOpaque(false);
	setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title));
    }
}
