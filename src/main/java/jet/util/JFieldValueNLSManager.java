package jet.util;

import java.util.Properties;

/**
 * The translations of a catalog's field values: the key of a translation is the prefix of the
 * object that shows the value, a ".", then the value.
 */
public class JFieldValueNLSManager
{
	private Properties texts;

	public JFieldValueNLSManager(Properties texts)
	{
		this.texts = texts;
	}

	/**
	 * @return the translation of value for the object of that prefix, or null when there is none
	 */
	public String getFieldBindNLSValue(String prefix, String value)
	{
		return texts.getProperty(prefix + "." + value);
	}
}
