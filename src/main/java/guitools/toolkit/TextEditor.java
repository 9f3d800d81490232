package guitools.toolkit;

/** A single-line text field for typing: a TextComp with the colours of an editable text field.
*/
public class TextEditor extends TextComp
{
    public TextEditor() {
	super();
	setBackground(java.awt.SystemColor.text);
	setForeground(java.awt.SystemColor.textText);
    }
}
