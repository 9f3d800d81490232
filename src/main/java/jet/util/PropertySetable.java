package jet.util;

/**
 * An object whose properties are read by name.
 */
public interface PropertySetable
{
	/**
	 * @return the property of that name
	 */
	Property getPropertyByName(String name);

	/**
	 * One property: its value.
	 */
	interface Property
	{
		Object getObject();
	}
}
