package jet.cs.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.CSUtil;

/**
 * Helpers of the schedule and open dialogs.
 */
public class APIUtil {
	public static boolean getBoolean(String s, boolean def) {
		return CSUtil.getBoolean(s, def);
	}

	public static int parseInt(String s) {
		return CSUtil.parseInt(s, 0);
	}

	/** True for a path in the library-component area, "/COMPONENT_LIB..." with or without an organisation prefix. */
	public static boolean isLCResource(String path) {
		if (path == null)
			return false;
		String p = path.startsWith("/COMPONENT_LIB") ? path : path.substring(Math.max(path.indexOf('/', 1), 0));
		return p.equals("/COMPONENT_LIB") || p.startsWith("/COMPONENT_LIB/");
	}

	/** The rows ordered by their parallel keys, compared as text without regard to case. */
	public static Vector sortAsCol(Vector rows, final Vector keys, final boolean ascending) {
		Vector order = new Vector();
		for (int i = 0; i < rows.size(); i++)
			order.addElement(Integer.valueOf(i));
		Collections.sort(order, new Comparator() {
			public int compare(Object a, Object b) {
				int c = String.valueOf(keys.elementAt((Integer) a)).compareToIgnoreCase(String.valueOf(keys.elementAt((Integer) b)));
				return ascending ? c : -c;
			}
		});
		Vector sorted = new Vector();
		for (int i = 0; i < order.size(); i++)
			sorted.addElement(rows.elementAt(((Integer) order.elementAt(i)).intValue()));
		return sorted;
	}

	/**
	 * For a publish task, its display name with the outputs it publishes to, e.g.
	 * "Publish to Rpt Task (Disk, Mail)"; null for other tasks.
	 */
	public static String getPublishRptTaskDisplayName(Hashtable task) {
		if (!APIConst.P_TASK_PUBLISH.equals(task.get("jrs.task_class")))
			return null;
		String[][] outputs = {{"jrs.to_disk", "Disk"}, {"jrs.to_mail", "Mail"}, {"jrs.to_printer", "Printer"},
			{"jrs.to_fax", "Fax"}, {"jrs.to_FTP", "FTP"}};
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < outputs.length; i++) {
			if (CSUtil.getBoolean((String) task.get(outputs[i][0])))
				sb.append(sb.length() > 0 ? ", " : "").append(outputs[i][1]);
		}
		return sb.length() == 0 ? APIConst.TASK_TO_RPT_DISPLAY_NAME
			: APIConst.TASK_TO_RPT_DISPLAY_NAME + " (" + sb + ")";
	}

	/**
	 * Checks a digital ID file (a PKCS#12 key store) with its password: null when it opens and
	 * holds a private key, else the error text.
	 */
	public static String checkDigitalIDFileAndPassword(InputStream in, String password) {
		if (in == null)
			return "The digital ID file cannot be read.";
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			char[] pw = password == null ? new char[0] : password.toCharArray();
			ks.load(in, pw);
			for (Enumeration e = ks.aliases(); e.hasMoreElements();) {
				String alias = (String) e.nextElement();
				if (ks.isKeyEntry(alias) && ks.getKey(alias, pw) instanceof PrivateKey)
					return null;
			}
			return "The digital ID file holds no private key.";
		} catch (Exception e) {
			return "The digital ID file or its password is not valid: " + e.getMessage();
		}
	}
}
