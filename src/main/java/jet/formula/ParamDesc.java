package jet.formula;

import java.util.Locale;
import java.util.Vector;

/**
 * The description of one report parameter as the parameter dialogs show it: name, type, prompt,
 * default value, format, the list of values to choose from, and the value chosen so far.
 * Values travel as text, so a value and its display value are the same text in every locale.
 */
public class ParamDesc {
	public String promptText;
	/** "String", "Boolean", "Integer", "Number", "Date", ... */
	public String type;
	/** The format of a String parameter, "" for the other types. */
	public String stringFormat;

	private String name;
	private String defaultValue;
	private String format;
	private Vector values;
	private Vector showValues;
	private boolean columnCal;
	private Vector parameters;
	private boolean referedBy;
	private Object value = null;

	/**
	 * @param values     the values to choose from, as text (empty when the value is typed)
	 * @param showValues the texts shown for the values, in the same order; empty when the values
	 *                   are shown themselves
	 * @param columnCal  true when only a value of the list may be chosen
	 * @param parameters the names of the parameters whose values this one's list depends on
	 * @param referedBy  true when the list of another parameter depends on this one
	 */
	public ParamDesc(String name, String type, String promptText, String defaultValue,
			String format, Vector values, Vector showValues, boolean columnCal,
			Vector parameters, boolean referedBy) {
		this.name = name;
		this.type = type;
		this.promptText = promptText;
		this.defaultValue = defaultValue;
		this.format = format;
		this.stringFormat = type.equals("String") ? format : "";
		this.values = values;
		this.showValues = showValues;
		this.columnCal = columnCal;
		this.parameters = parameters;
		this.referedBy = referedBy;
	}

	public String getName() {
		return name;
	}

	/**
	 * 4 when the list pairs each value with a text to show (getShowValues), 0 otherwise.
	 */
	public int getBeColumn() {
		return showValues.size() > 0 ? 4 : 0;
	}

	public Vector getShowValues() {
		return showValues;
	}

	public Vector getDisplayValues(Locale locale) {
		return values;
	}

	/** The default value, "" when there is none. */
	public String getDefaultValue() {
		return defaultValue;
	}

	/** The format, e.g. "yyyy-MM-dd", or for a Boolean the labels "Yes/No"; "" when none. */
	public String getFormat() {
		return format;
	}

	/** The value as text, "" for null. */
	public String getDisplayValue(Object value, Locale locale) {
		return value == null ? "" : value.toString();
	}

	/** The value chosen so far, null when none. */
	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isColumnCal() {
		return columnCal;
	}

	public boolean isReferedBy() {
		return referedBy;
	}

	/** True when the list of values depends on other parameters (getParameters). */
	public boolean IsParameters() {
		return parameters.size() > 0;
	}

	public Vector getParameters() {
		return parameters;
	}
}
