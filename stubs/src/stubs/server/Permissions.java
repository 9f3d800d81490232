/*
 * STAND-IN: the permissions of the stand-in report server (see ReportServer): the principals
 * (roles, users, groups) of users.properties and the permission records of its resources.
 */
package stubs.server;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.api.CSPermission;

/**
 * A permission string has one character '1' or '0' per permission: Visible, Read, Write,
 * Execute, Schedule, Delete, Grant, Update Status (and a trailing character that is never read).
 * A resource's record holds, per permission group (0 is the resource's own), a table of
 * principal name to permission string for roles, users and groups. A resource without a record
 * inherits the one of the nearest folder above it that has one.
 * <p>
 * users.properties gives the records at start: permission.&lt;path&gt;.&lt;role|user|group&gt;=
 * name=bits$name=bits (group 0), and permission.display=the kinds whose permissions the server
 * shows (comma separated, of role, user, group).
 */
class Permissions {
	static final String[] KINDS = {"role", "user", "group"};

	private Users users;
	private Repository repository;
	/** path + "#" + group id -> Hashtable[3] (role, user, group) of principal -> permission string. */
	private Hashtable records = new Hashtable();

	/** The sample permission records are the users file's keys "permission./path.kind". */
	Permissions(Users users, Repository repository) {
		this.users = users;
		this.repository = repository;
		Properties props = users.props;
		for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			int dot = key.lastIndexOf('.');
			if (!key.startsWith("permission./") || dot < 0)
				continue;
			int kind = kind(key.substring(dot + 1));
			Hashtable[] record = record(Repository.normalize(key.substring("permission.".length(), dot)), 0, true);
			StringTokenizer st = new StringTokenizer(props.getProperty(key), "$");
			while (st.hasMoreTokens()) {
				String entry = st.nextToken();
				int eq = entry.indexOf('=');
				if (eq > 0)
					record[kind].put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
			}
		}
	}

	private static int kind(String kind) {
		for (int i = 0; i < KINDS.length; i++)
			if (KINDS[i].equals(kind))
				return i;
		throw new IllegalArgumentException("Unknown principal type " + kind);
	}

	/** The record of path in group, made when create is set; else null when it has none. */
	private Hashtable[] record(String path, int group, boolean create) {
		Hashtable[] record = (Hashtable[]) records.get(path + "#" + group);
		if (record == null && create) {
			record = new Hashtable[] {new Hashtable(), new Hashtable(), new Hashtable()};
			records.put(path + "#" + group, record);
		}
		return record;
	}

	private static int group(ReportServer.Request r) throws ReportServer.Failure {
		try {
			return Integer.parseInt(r.get("jrs.group_id"));
		} catch (NumberFormatException e) {
			throw new ReportServer.Failure(400, "Bad jrs.group_id " + r.get("jrs.group_id"));
		}
	}

	/** The existing resource path of a request. */
	private String path(ReportServer.Request r) throws ReportServer.Failure {
		String path = Repository.normalize(r.get("jrs.path"));
		repository.node(path);
		return path;
	}

	/**
	 * The record that path inherits: the one of from (or, when from is null, of the folder of
	 * path) or of the nearest folder above it that has one; empty tables when none has.
	 */
	private Hashtable[] inherited(String path, String from, int group) {
		String folder = from != null ? Repository.normalize(from) : path.equals("/") ? null : Repository.parentOf(path);
		for (; folder != null; folder = folder.equals("/") ? null : Repository.parentOf(folder)) {
			Hashtable[] record = record(folder, group, false);
			if (record != null)
				return record;
		}
		return new Hashtable[] {new Hashtable(), new Hashtable(), new Hashtable()};
	}

	/** The record of path itself, else the one it inherits. */
	private Hashtable[] applying(String path, String from, int group) {
		Hashtable[] record = record(path, group, false);
		return record != null ? record : inherited(path, from, group);
	}

	/** jrs.get_permissions: the resource's own permissions, else the inherited ones. */
	String getPermissions(ReportServer.Request r) throws ReportServer.Failure {
		return answer(applying(path(r), r.keys.getProperty("jrs.inherited_from"), group(r)));
	}

	/** jrs.get_inherited_permissions. */
	String getInheritedPermissions(ReportServer.Request r) throws ReportServer.Failure {
		return answer(inherited(path(r), r.keys.getProperty("jrs.inherited_from"), group(r)));
	}

	/** One record a line: jrs.principal_type, jrs.principal, jrs.permission. */
	private static String answer(Hashtable[] record) {
		Vector v = new Vector();
		for (int i = 0; i < KINDS.length; i++)
			for (Enumeration e = record[i].keys(); e.hasMoreElements();) {
				String name = (String) e.nextElement();
				Properties p = new Properties();
				p.put("jrs.principal_type", KINDS[i]);
				p.put("jrs.principal", name);
				p.put("jrs.permission", record[i].get(name));
				v.addElement(p);
			}
		return ReportServer.records(v);
	}

	/**
	 * jrs.get_action_edit_permissions: whether the user of the request may edit the role, user
	 * and group permissions of the resource, which he may when the permissions that apply to it
	 * give him, one of his roles or one of his groups Grant.
	 */
	String getActionEditPermissions(ReportServer.Request r) throws ReportServer.Failure {
		Hashtable[] record = applying(path(r), null, 0);
		Vector[] principals = {users.list("roles." + r.user), new Vector(), users.list("groups." + r.user)};
		principals[1].addElement(r.user);
		boolean grant = false;
		for (int i = 0; i < KINDS.length; i++)
			for (int j = 0; j < principals[i].size(); j++) {
				String bits = (String) record[i].get(principals[i].elementAt(j));
				grant |= bits != null && bits.length() > CSPermission.GRANT && bits.charAt(CSPermission.GRANT) == '1';
			}
		return grant + "\n" + grant + "\n" + grant + "\n";
	}

	/** jrs.get_enable_display_permissions: whether the server shows role, user, group permissions. */
	String getEnableDisplayPermissions() {
		Vector shown = users.list("permission.display");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < KINDS.length; i++)
			sb.append(shown.contains(KINDS[i])).append('\n');
		return sb.toString();
	}

	/**
	 * jrs.get_refer_principals: the names, one a line, of the principals of jrs.principal_type
	 * that jrs.user may refer to: all roles or groups that users have; all users, or for a user
	 * name@org the users of org.
	 */
	String getReferPrincipals(ReportServer.Request r) throws ReportServer.Failure {
		int kind = kind(r.get("jrs.principal_type"));
		String user = r.get("jrs.user");
		String org = user.lastIndexOf('@') > 0 ? user.substring(user.lastIndexOf('@')) : null;
		Vector names = users.names();
		Vector result = new Vector();
		for (int i = 0; i < names.size(); i++) {
			String name = (String) names.elementAt(i);
			Vector v = kind == 1 ? new Vector(Collections.singleton(name)) : users.list(KINDS[kind] + "s." + name);
			for (int j = 0; j < v.size(); j++)
				if (!result.contains(v.elementAt(j)) && (kind != 1 || org == null || name.endsWith(org)))
					result.addElement(v.elementAt(j));
		}
		Collections.sort(result);
		return ReportInfo.lines(result);
	}
}
