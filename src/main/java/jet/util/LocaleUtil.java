package jet.util;

import java.util.Locale;

/**
 * Locale helpers.
 */
public class LocaleUtil
{
	/**
	 * The Locale of an id such as "en", "en_US" or "en_US_variant".
	 */
	public static Locale getLocalebyId(String id)
	{
		String[] parts = id.split("_", 3);
		if (parts.length == 1)
			return new Locale(parts[0]);
		if (parts.length == 2)
			return new Locale(parts[0], parts[1]);
		return new Locale(parts[0], parts[1], parts[2]);
	}
}
