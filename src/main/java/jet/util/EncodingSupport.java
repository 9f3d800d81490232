package jet.util;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Vector;

/**
 * The character encodings of the JVM. An encoding is shown by its description, the canonical
 * charset name; any alias of a supported charset maps to it, and a description maps back to the
 * name.
 */
public class EncodingSupport
{
	public static String[] getSupportedEncodingDescriptions()
	{
		Vector names = new Vector();
		for (Iterator it = Charset.availableCharsets().values().iterator(); it.hasNext();)
			names.addElement(((Charset)it.next()).displayName());
		String[] descriptions = new String[names.size()];
		names.copyInto(descriptions);
		return descriptions;
	}

	/**
	 * The description of the encoding of this Java name or alias; null when it is not supported.
	 */
	public static String getEncodingDescriptionByName(String name)
	{
		Charset charset = lookup(name);
		return charset == null ? null : charset.displayName();
	}

	/**
	 * The Java name of the encoding of this description; null when it is not supported.
	 */
	public static String getEncodingNameByDescription(String description)
	{
		Charset charset = lookup(description);
		return charset == null ? null : charset.name();
	}

	private static Charset lookup(String name)
	{
		try
		{
			return Charset.forName(name);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}
}
