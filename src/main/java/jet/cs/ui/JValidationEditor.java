package jet.cs.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes digits only, e.g. a percentage. Text that holds any other character is
 * refused, whether typed, pasted or set.
 */
public class JValidationEditor extends JTextField
{
	public JValidationEditor()
	{
		super();
	}

	protected Document createDefaultModel()
	{
		return new PlainDocument()
		{
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
			{
				if (str == null)
					return;
				for (int i = 0; i < str.length(); i++)
					if (!Character.isDigit(str.charAt(i)))
						return;
				super.insertString(offs, str, a);
			}
		};
	}
}
