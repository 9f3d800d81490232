/*
 * STAND-IN: the users of the stand-in report server (see ReportServer), read from its
 * users.properties.
 */
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.cs.CSUtil;

/**
 * users.properties: user.&lt;name&gt;=&lt;password&gt;, roles.&lt;name&gt; and groups.&lt;name&gt;
 * (comma separated), write.&lt;role&gt;=the folders (comma separated) under which the role's
 * members may write. A user "name@org" belongs to the organisation org. Every user may write
 * in his own folder, &lt;org prefix&gt;/USERFOLDERPATH/&lt;name&gt;.
 */
class Users {
	Properties props = new Properties();

	Users(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		props.load(in);
		in.close();
	}

	/** All user names. */
	Vector names() {
		Vector v = new Vector();
		for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
			String k = (String) e.nextElement();
			if (k.startsWith("user."))
				v.addElement(k.substring("user.".length()));
		}
		return v;
	}

	/** The user of an HTTP Basic Authorization header, or null when it does not name one. */
	String authenticate(String header) {
		if (header == null || !header.startsWith("Basic "))
			return null;
		String pair;
		try {
			pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		int i = pair.indexOf(':');
		if (i < 0)
			return null;
		String user = pair.substring(0, i);
		String password = props.getProperty("user." + user);
		return password != null && password.equals(pair.substring(i + 1)) ? user : null;
	}

	/** Gives user the password newPassword when oldPassword is his password. */
	void changePassword(String user, String oldPassword, String newPassword) throws ReportServer.Failure {
		String password = props.getProperty("user." + user);
		if (password == null || !password.equals(oldPassword))
			throw new ReportServer.Failure(403, "The old password is wrong.");
		props.setProperty("user." + user, newPassword);
	}

	/** The comma separated values of key. */
	Vector list(String key) {
		return ReportInfo.list(props.getProperty(key));
	}

	/** The folder of a user: /USERFOLDERPATH/name, or /org/USERFOLDERPATH/name for name@org. */
	static String userFolder(String user) {
		String[] name = CSUtil.parsePrincipalDisplayName(user);
		return CSUtil.getVirtualResourcePathPrefix(name[0]) + "/USERFOLDERPATH/" + name[1];
	}

	/** Whether path is folder or lies under it. */
	static boolean under(String path, String folder) {
		return folder.equals("/") || path.equals(folder) || path.startsWith(folder + "/");
	}

	/** Whether user has the permission on path; jrs.read is everyone's, jrs.write as above. */
	boolean hasPermission(String user, String path, String permission) {
		if (props.getProperty("user." + user) == null)
			return false;
		path = Repository.normalize(path);
		if (permission.equals("jrs.read"))
			return true;
		if (!permission.equals("jrs.write"))
			return false;
		if (under(path, userFolder(user)))
			return true;
		Vector roles = list("roles." + user);
		for (int i = 0; i < roles.size(); i++) {
			Vector folders = list("write." + roles.elementAt(i));
			for (int j = 0; j < folders.size(); j++)
				if (under(path, (String) folders.elementAt(j)))
					return true;
		}
		return false;
	}
}
