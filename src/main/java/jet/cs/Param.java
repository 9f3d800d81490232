package jet.cs;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import jet.formula.ParamDesc;

/**
 * A report parameter as the server describes it.
 * <p>
 * The parameter description stream is plain text, one parameter a line, each line in query form
 * "k=v&amp;k=v" with URL-encoded names and values (as CSUtil.makeNoHeadQuery writes and
 * CSUtil.parseQuery reads). Blank lines and lines starting with '#' are skipped. The keys:
 * <ul>
 * <li>name: the parameter name (required)</li>
 * <li>type: String (when missing), Boolean, Integer, Number, Date, ...</li>
 * <li>prompt: the prompt text (the name when missing)</li>
 * <li>default: the default value ("" when missing)</li>
 * <li>format: e.g. "yyyy-MM-dd" for a Date, or "Yes/No", the labels of a Boolean</li>
 * <li>values: the values to choose from, separated by newlines ("%0A" in the line)</li>
 * <li>shows: the texts shown for those values, in the same order (when missing, the values
 * themselves are shown)</li>
 * <li>column: "true" when only a value of the list may be chosen</li>
 * <li>depends: the names of the parameters whose values this list depends on, comma separated</li>
 * </ul>
 * For example:
 * <pre>
 * name=Region&amp;prompt=Sales+region&amp;default=East&amp;values=East%0AWest&amp;column=true
 * name=City&amp;values=Boston%0ANew+York&amp;depends=Region
 * name=Detail&amp;type=Boolean&amp;default=true&amp;format=Yes%2FNo
 * </pre>
 * A request for the descriptions may carry the current values as "jrs.param$&lt;name&gt;" keys;
 * the lists of the parameters that depend on others then fit those values.
 */
public class Param {
	private String name;
	private String type;
	private String prompt;
	private String defaultValue;
	private String format;
	private Vector values;
	private Vector shows;
	private boolean column;
	private Vector depends;
	private boolean referedBy = false;
	private String value = null;

	private Param() {
	}

	/**
	 * Reads a parameter description stream.
	 *
	 * @param values the current values by parameter name, or null; a parameter without one has
	 *               no value yet (the dialogs then show its default)
	 * @return [0] every parameter (Param) in the order of the stream, [1] those whose list depends
	 *         on other parameters, [2] those that other parameters depend on
	 */
	public static Vector[] parseParamDescStream(BufferedReader reader, Hashtable values)
			throws IOException {
		Vector params = new Vector();
		Vector referring = new Vector();
		Vector referred = new Vector();
		Hashtable byName = new Hashtable();
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			Properties p = CSUtil.parseQuery(line);
			Param param = new Param();
			param.name = p.getProperty("name");
			if (param.name == null)
				throw new IOException("Parameter without a name: " + line);
			param.type = p.getProperty("type", "String");
			param.prompt = p.getProperty("prompt", param.name);
			param.defaultValue = p.getProperty("default", "");
			param.format = p.getProperty("format", "");
			param.values = split(p.getProperty("values"), "\n");
			param.shows = split(p.getProperty("shows"), "\n");
			param.column = CSUtil.getBoolean(p.getProperty("column"), false);
			param.depends = split(p.getProperty("depends"), ",");
			Object v = (values == null) ? null : values.get(param.name);
			if (v != null)
				param.value = v.toString();
			params.addElement(param);
			byName.put(param.name, param);
			if (param.depends.size() > 0)
				referring.addElement(param);
		}
		for (int i = 0; i < referring.size(); i++) {
			Vector names = ((Param) referring.elementAt(i)).depends;
			for (int j = 0; j < names.size(); j++) {
				Param other = (Param) byName.get(names.elementAt(j));
				if (other != null)
					other.referedBy = true;
			}
		}
		for (int i = 0; i < params.size(); i++) {
			if (((Param) params.elementAt(i)).referedBy)
				referred.addElement(params.elementAt(i));
		}
		return new Vector[] { params, referring, referred };
	}

	public static ParamDesc toParamDesc(Param param, Locale locale) {
		ParamDesc pd = new ParamDesc(param.name, param.type, param.prompt, param.defaultValue,
				param.format, new Vector(param.values), new Vector(param.shows), param.column,
				new Vector(param.depends), param.referedBy);
		pd.setValue(param.value);
		return pd;
	}

	public static Param parseFromParamDescToParam(ParamDesc pd, Locale locale) {
		Param param = new Param();
		param.name = pd.getName();
		param.type = pd.type;
		param.prompt = pd.promptText;
		param.defaultValue = pd.getDefaultValue();
		param.format = pd.getFormat();
		param.values = new Vector(pd.getDisplayValues(locale));
		param.shows = new Vector(pd.getShowValues());
		param.column = pd.isColumnCal();
		param.depends = new Vector(pd.getParameters());
		param.referedBy = pd.isReferedBy();
		if (pd.getValue() != null)
			param.value = pd.getDisplayValue(pd.getValue(), locale);
		return param;
	}

	/**
	 * The items of s between the separators, trimmed when the separator is a comma; null or ""
	 * gives an empty Vector.
	 */
	private static Vector split(String s, String separator) {
		Vector v = new Vector();
		if (s == null || s.length() == 0)
			return v;
		String[] items = s.split(separator, -1);
		for (int i = 0; i < items.length; i++)
			v.addElement(separator.equals(",") ? items[i].trim() : items[i]);
		return v;
	}
}
