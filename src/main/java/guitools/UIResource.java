package guitools;

import java.awt.Color;
import java.util.Hashtable;

/**
 * Colours of the toolkit, looked up by name. An unknown name gives null.
 */
public class UIResource
{
	private static Hashtable colors = new Hashtable();

	static
	{
		colors.put("Highlited Text Color", Color.white);
		colors.put("Background of Hightlited Text", new Color(0x000080));
	}

	public static Color getColor(String key)
	{
		return (Color)colors.get(key);
	}
}
