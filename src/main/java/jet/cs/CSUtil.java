package jet.cs;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Helpers of the schedule client: parsing of the text values that task properties hold, the
 * query form that the client and the report server exchange, names and paths of the server's
 * resources, and the lists that the option panels offer.
 */
public class CSUtil {
	/** The task class that stands for a user task (a custom task class with its own properties). */
	public static final String P_TASK_USER_TASK = "jet.server.schedule.jrtasks.UserTask";

	/** Launch type texts of the task list. */
	public static final String TAG_REPEATLY = "Repeatedly";
	public static final String TAG_ONE_TIME = "One Time";

	/** Choices of the HTML options, stored by index. */
	public static final String[] WEB_BROWSERS = {"Internet Explorer", "Firefox", "Chrome", "Safari"};
	public static final String[] OVERFLOWS = {"Truncate", "Wrap", "Extend"};
	public static final String[] CHART_FORMAT_TYPE = {"PNG", "JPEG", "GIF"};

	/** An FTP destination is stored as one query string under this key with its number. */
	private static final String FTP_KEY = "jrs.ftp";
	private static final String NONBURSTING_PREFIX = "jrs.nonbursting$";
	private static final String NAME_ILLEGAL_CHARS = "/\\:*?\"<>|$";
	private static final String CHARSET = "UTF-8";

	public static boolean getBoolean(String s) {
		return getBoolean(s, false);
	}

	public static boolean getBoolean(String s, boolean def) {
		if (s == null || s.trim().length() == 0)
			return def;
		return s.trim().equalsIgnoreCase("true");
	}

	public static int parseInt(String s) {
		return parseInt(s, 0);
	}

	public static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static long parseLong(String s) {
		return parseLong(s, 0);
	}

	public static long parseLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** The JVM's time zone id. */
	public static String getDefaultTimeZone() {
		return TimeZone.getDefault().getID();
	}

	/** Replaces every occurrence of from in s by to (a null to by "null"); a null s stays null. */
	public static String replaceSubstrings(String s, String from, String to) {
		if (s == null || from == null || from.length() == 0)
			return s;
		return s.replace(from, String.valueOf(to));
	}

	/**
	 * Escapes the separators of a "key=value$key=value" list: the escape character '\', '=' and
	 * '$' get a '\' before them.
	 */
	public static String replWithEsc(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '=' || c == '$')
				sb.append('\\');
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Reads a query "k=v&k=v" (with or without a leading '?'), URL-decoded, into Properties.
	 * A null or empty query gives an empty Properties.
	 */
	public static Properties parseQuery(String query) {
		Properties p = new Properties();
		if (query == null)
			return p;
		if (query.startsWith("?"))
			query = query.substring(1);
		int start = 0;
		while (start < query.length()) {
			int end = query.indexOf('&', start);
			if (end < 0)
				end = query.length();
			String pair = query.substring(start, end);
			if (pair.length() > 0) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				p.put(decode(k), decode(v));
			}
			start = end + 1;
		}
		return p;
	}

	/** Writes a table as a URL-encoded query "k=v&k=v" with no leading '?'; values are written with toString. */
	public static String makeNoHeadQuery(Hashtable table) {
		StringBuffer sb = new StringBuffer();
		if (table == null)
			return "";
		for (Enumeration e = table.keys(); e.hasMoreElements();) {
			Object k = e.nextElement();
			Object v = table.get(k);
			if (sb.length() > 0)
				sb.append('&');
			sb.append(encode(k.toString())).append('=').append(encode(v.toString()));
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Splits a principal name "name@prefix" into {prefix, name}; a name without a prefix, or
	 * null, gives {null, name}.
	 */
	public static String[] parsePrincipalDisplayName(String name) {
		if (name != null) {
			int i = name.lastIndexOf('@');
			if (i > 0 && i < name.length() - 1)
				return new String[] {name.substring(i + 1), name.substring(0, i)};
		}
		return new String[] {null, name};
	}

	/** The inverse of parsePrincipalDisplayName. */
	public static String getPrincipalDisplayName(String prefix, String name) {
		if (prefix == null || prefix.length() == 0)
			return name;
		return name + "@" + prefix;
	}

	/** The path under which the resources of an organisation lie: "" for none, else "/prefix". */
	public static String getVirtualResourcePathPrefix(String prefix) {
		if (prefix == null || prefix.length() == 0)
			return "";
		return "/" + prefix;
	}

	/** A node name is not blank, not "." or "..", and holds no path or separator character. */
	public static boolean isValidNodeName(String name) {
		if (name == null || name.trim().length() == 0 || name.equals(".") || name.equals(".."))
			return false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c < ' ' || NAME_ILLEGAL_CHARS.indexOf(c) >= 0)
				return false;
		}
		return true;
	}

	/**
	 * Percent-encodes the characters of a URL or path that may not stand in one (spaces, quotes,
	 * non-ASCII characters, ...); separators and existing escapes stay.
	 */
	public static String escapeURLPathWhenNeed(String path) {
		if (path == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			if (c < 128 && (Character.isLetterOrDigit(c) || "-._~/:@!$&'()*+,;=?#".indexOf(c) >= 0
					|| (c == '%' && i + 2 < path.length() && isHex(path.charAt(i + 1)) && isHex(path.charAt(i + 2))))) {
				sb.append(c);
			} else {
				int end = Character.isHighSurrogate(c) && i + 1 < path.length() ? i + 2 : i + 1;
				byte[] bytes = path.substring(i, end).getBytes(java.nio.charset.StandardCharsets.UTF_8);
				for (int j = 0; j < bytes.length; j++)
					sb.append('%').append(Character.toUpperCase(Character.forDigit((bytes[j] >> 4) & 0xF, 16)))
						.append(Character.toUpperCase(Character.forDigit(bytes[j] & 0xF, 16)));
				i = end - 1;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(char c) {
		return Character.digit(c, 16) >= 0;
	}

	/** A user task is any task class that is not one of the built-in tasks; null is none. */
	public static boolean isUserTask(String className) {
		return className != null && !CustomTaskManager.isBuiltIn(className);
	}

	public static void copyHashtable(Hashtable from, Hashtable to) {
		if (from == null || to == null)
			return;
		to.putAll(from);
	}

	/** A Properties with the entries of a table; null gives null. */
	public static Properties htToProp(Hashtable ht) {
		if (ht == null)
			return null;
		if (ht instanceof Properties)
			return (Properties) ht;
		Properties p = new Properties();
		p.putAll(ht);
		return p;
	}

	/** Reads parameter values, one "name=value" a line. */
	public static Hashtable parseParamValues(InputStream in) throws IOException {
		Properties p = new Properties();
		try {
			p.load(new InputStreamReader(in, CHARSET));
		} finally {
			in.close();
		}
		return p;
	}

	public static Vector getFTPs(Hashtable props) {
		return getFTPs(props, false);
	}

	/**
	 * The FTP destinations of a task: each one is a table stored as a query string under
	 * "jrs.ftp0", "jrs.ftp1", ... (with the non-bursting prefix for the non-bursting result).
	 */
	public static Vector getFTPs(Hashtable props, boolean nonBursting) {
		return getQueries(props, FTP_KEY, nonBursting);
	}

	public static Properties toProperties(Vector entries, Properties p) {
		return toProperties(entries, p, false);
	}

	/** Writes FTP destinations so that getFTPs gives them back; earlier ones in p are replaced. */
	public static Properties toProperties(Vector entries, Properties p, boolean nonBursting) {
		return putQueries(entries, p, FTP_KEY, nonBursting);
	}

	/**
	 * The tables stored as query strings under key0, key1, ... (with the non-bursting prefix when
	 * nonBursting), up to the first missing number; never null.
	 */
	static Vector getQueries(Hashtable props, String key, boolean nonBursting) {
		Vector tables = new Vector();
		if (props == null)
			return tables;
		String prefix = nonBursting ? NONBURSTING_PREFIX + key : key;
		for (int i = 0;; i++) {
			Object v = props.get(prefix + i);
			if (v == null)
				break;
			tables.addElement(parseQuery(v.toString()));
		}
		return tables;
	}

	/**
	 * Writes the tables (null for none) so that getQueries gives them back: the run key0, key1, ...
	 * stored earlier is removed first. p is a new table when null.
	 */
	static Properties putQueries(Vector tables, Properties p, String key, boolean nonBursting) {
		if (p == null)
			p = new Properties();
		String prefix = nonBursting ? NONBURSTING_PREFIX + key : key;
		for (int i = 0; p.remove(prefix + i) != null; i++)
			;
		for (int i = 0; tables != null && i < tables.size(); i++)
			p.put(prefix + i, makeNoHeadQuery((Hashtable) tables.elementAt(i)));
		return p;
	}
}
