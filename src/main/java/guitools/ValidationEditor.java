package guitools;

import guitools.toolkit.TextEditor;

/** A text editor that takes digits only, e.g. a percentage; any other typed character is dropped.
*/
public class ValidationEditor extends TextEditor
{
    public ValidationEditor() {
	super();
    }

    public void keyTyped(java.awt.event.KeyEvent e) {
	if (Character.isDigit(e.getKeyChar()))
	    super.keyTyped(e);
    }
}
