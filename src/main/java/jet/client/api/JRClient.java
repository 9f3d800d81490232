package jet.client.api;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.CSUtil;
import jet.net2.URL;

/**
 * The client session and the calls of the report server.
 * <p>
 * The session: {@link #login(String, String)} stores the user and the password; every request
 * sends them as HTTP Basic authorization (added by {@link jet.net2.URL}).
 * <p>
 * The wire: each call is one HTTP POST to the server URL (e.g. http://host:port/jrserver) made by
 * {@link #request(String, String, Hashtable)}. The body is application/x-www-form-urlencoded,
 * made by CSUtil.makeNoHeadQuery from jrs.cmd=&lt;command&gt; and the call's own jrs.* keys. The
 * answer is status 200 with a UTF-8 text body: a single value, or one item a line
 * ({@link #toLines(String)}), or one record a line in query form k=v&amp;k=v
 * ({@link #toRecords(String)}, read with CSUtil.parseQuery). Any other status carries the error
 * text and becomes a JRResponseException (APIUtil.checkResponseOK).
 */
public class JRClient {
	private static final String USER_AGENT = "JRViewer/1.00 JRClient-API/1.11";

	private static String user = "";
	private static String password = "";

	protected JRClient() {
	}

	/**
	 * Starts the client session: the user and password sent with every later request. A user of
	 * an organisation is written "user@organisation".
	 */
	public static void login(String userName, String pswd) {
		user = userName == null ? "" : userName;
		password = pswd == null ? "" : pswd;
	}

	/** The user of the session; "" before a login. */
	public static String getUser() {
		return user;
	}

	/** The credential of the session: the value of the Authorization header; null before a login. */
	public static String getJRAuth() {
		if (user.length() == 0)
			return null;
		return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/**
	 * Sends one command with its keys to the server at url and returns the answer's text.
	 */
	protected static String request(String url, String cmd, Hashtable params)
		throws MalformedURLException, IOException, JRResponseException
	{
		Hashtable table = params == null ? new Hashtable() : (Hashtable) params.clone();
		table.put("jrs.cmd", cmd);
		HttpURLConnection con = (HttpURLConnection)
			new URL(new java.net.URL(APIUtil.formatServerURL(url))).openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("User-Agent", USER_AGENT);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		con.setDoOutput(true);
		BufferedWriter out = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
		out.write(CSUtil.makeNoHeadQuery(table));
		out.close();

		APIUtil.checkResponseOK(con);
		InputStream in = con.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		in.close();
		return body.toString("UTF-8");
	}

	/** The non-empty lines of an answer. */
	protected static Vector toLines(String body) {
		Vector lines = new Vector();
		StringTokenizer st = new StringTokenizer(body, "\r\n");
		while (st.hasMoreTokens()) {
			String line = st.nextToken();
			if (line.trim().length() > 0)
				lines.addElement(line);
		}
		return lines;
	}

	/** The records of an answer, one Properties a line. */
	protected static Vector toRecords(String body) {
		Vector lines = toLines(body);
		Vector records = new Vector();
		for (int i = 0; i < lines.size(); i++)
			records.addElement(CSUtil.parseQuery((String) lines.elementAt(i)));
		return records;
	}

	private static Hashtable keys(String k1, String v1) {
		Hashtable table = new Hashtable();
		table.put(k1, v1);
		return table;
	}

	/**
	 * The entries of the folder at path: a new Vector of NodeInfo, in no particular order.
	 */
	public static Vector getSubNodesInfo(Frame parent, String url, String path)
		throws MalformedURLException, IOException, JRResponseException
	{
		Vector records = toRecords(request(url, "jrs.get_sub_nodes", keys("jrs.path", path)));
		Vector nodes = new Vector();
		for (int i = 0; i < records.size(); i++)
			nodes.addElement(new NodeInfo(path, (Properties) records.elementAt(i)));
		return nodes;
	}

	/** Whether user has the permission (e.g. "jrs.write") on the resource at path. */
	public static boolean checkPermission(Frame parent, String url, String user, String path, String permission)
		throws MalformedURLException, IOException, JRResponseException
	{
		Hashtable table = keys("jrs.path", path);
		table.put("jrs.user", user);
		table.put("jrs.permission", permission);
		return CSUtil.getBoolean(request(url, "jrs.check_permission", table).trim(), false);
	}

	/** The properties of the resource at path. */
	public static NodeProp getNodeProperties(Frame parent, String url, String path)
		throws MalformedURLException, IOException, JRResponseException
	{
		return new NodeProp(CSUtil.parseQuery(request(url, "jrs.get_node_prop", keys("jrs.path", path)).trim()));
	}

	/**
	 * Saves the properties of the resource at jrs.path; a jrs.node_name other than its name
	 * renames it.
	 */
	public static void saveResourceProp(Frame parent, String url, Properties props)
		throws MalformedURLException, IOException, JRResponseException
	{
		request(url, "jrs.save_resource_prop", props);
	}

	/** The servlet path of the server at url, e.g. "/jrserver". */
	public static String getServletPath(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		return request(url, "jrs.get_servlet_path", null).trim();
	}

	/** Closes the answer of a connection whose response was read or checked. */
	public static void close(HttpURLConnection con)
		throws IOException
	{
		InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		if (in != null)
			in.close();
	}

	// ---- Permissions: the permission editor (jet.client.ui.permission) and the principals ----

	/**
	 * {server URL, resource path} of a resource URL or id (server URL + path); a server URL
	 * alone names the root "/".
	 */
	private static String[] splitResource(String url) {
		try {
			return APIUtil.parseReportURL(APIUtil.formatServerURL(url));
		} catch (jet.cs.InvalidReportURLException e) {
			return new String[] {url, "/"};
		}
	}

	/** Three booleans, one a line, of an answer. */
	private static boolean[] toFlags(String body) {
		Vector lines = toLines(body);
		boolean[] flags = new boolean[3];
		for (int i = 0; i < flags.length && i < lines.size(); i++)
			flags[i] = CSUtil.getBoolean((String) lines.elementAt(i), false);
		return flags;
	}

	/** The names of the principals of a kind (role, user, group) that user may refer to. */
	private static Vector getRefer(String url, String kind, String user)
		throws MalformedURLException, IOException, JRResponseException
	{
		Hashtable table = keys("jrs.user", user);
		table.put("jrs.principal_type", kind);
		return toLines(request(splitResource(url)[0], "jrs.get_refer_principals", table));
	}

	/** The user names that user may refer to (a Vector of String); url is a server or resource URL. */
	public static Vector getReferUsers(Frame parent, String url, String user)
		throws MalformedURLException, IOException, JRResponseException
	{
		return getRefer(url, "user", user);
	}

	/** The role names that user may refer to (a Vector of String). */
	public static Vector getReferRoles(Frame parent, String url, String user)
		throws MalformedURLException, IOException, JRResponseException
	{
		return getRefer(url, "role", user);
	}

	/** The group names that user may refer to (a Vector of String). */
	public static Vector getReferGroups(Frame parent, String url, String user)
		throws MalformedURLException, IOException, JRResponseException
	{
		return getRefer(url, "group", user);
	}

	/**
	 * Whether the server shows the permissions of roles [0], users [1] and groups [2]; url is a
	 * server or resource URL.
	 */
	public static boolean[] getEnableDisplayPermissions(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toFlags(request(splitResource(url)[0], "jrs.get_enable_display_permissions", null));
	}

	/**
	 * Whether the user of the session may edit the permissions of roles [0], users [1] and groups
	 * [2] on the resource resourceId (server URL + path).
	 */
	public static boolean[] getActionEditPermissions(Frame parent, String resourceId)
		throws MalformedURLException, IOException, JRResponseException
	{
		String[] sp = splitResource(resourceId);
		return toFlags(request(sp[0], "jrs.get_action_edit_permissions", keys("jrs.path", sp[1])));
	}

	/**
	 * The permissions of roles [0], users [1] and groups [2] on the resource resourceId
	 * (server URL + path) in permission group groupId: each a Hashtable of principal name to
	 * permission string. The resource's own ones; when it defines none, those it inherits from
	 * the folder inheritedFrom.
	 */
	public static Hashtable[] getPermissions(Frame parent, String resourceId, String inheritedFrom, int groupId)
		throws MalformedURLException, IOException, JRResponseException
	{
		return getPermissions(resourceId, inheritedFrom, groupId, "jrs.get_permissions");
	}

	/**
	 * The permissions that the resource resourceId inherits from the folder inheritedFrom (or the
	 * nearest folder above it that defines some), in the form of getPermissions.
	 */
	public static Hashtable[] getInheritedPermissions(Frame parent, String resourceId, String inheritedFrom, int groupId)
		throws MalformedURLException, IOException, JRResponseException
	{
		return getPermissions(resourceId, inheritedFrom, groupId, "jrs.get_inherited_permissions");
	}

	/** The answer is one record a line: jrs.principal_type (role, user, group), jrs.principal, jrs.permission. */
	private static Hashtable[] getPermissions(String resourceId, String inheritedFrom, int groupId, String cmd)
		throws MalformedURLException, IOException, JRResponseException
	{
		String[] sp = splitResource(resourceId);
		Hashtable table = keys("jrs.path", sp[1]);
		if (inheritedFrom != null)
			table.put("jrs.inherited_from", inheritedFrom);
		table.put("jrs.group_id", String.valueOf(groupId));
		Vector records = toRecords(request(sp[0], cmd, table));
		Hashtable[] permissions = {new Hashtable(), new Hashtable(), new Hashtable()};
		for (int i = 0; i < records.size(); i++) {
			Properties r = (Properties) records.elementAt(i);
			String type = r.getProperty("jrs.principal_type");
			int kind = "role".equals(type) ? 0 : "user".equals(type) ? 1 : 2;
			permissions[kind].put(r.getProperty("jrs.principal"), r.getProperty("jrs.permission"));
		}
		return permissions;
	}
}
