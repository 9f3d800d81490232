package jet.client.api;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.JCliResource;
import jet.cs.BurstingSchema;
import jet.cs.CSUtil;
import jet.cs.InvalidReportURLException;
import jet.cs.Param;
import jet.cs.ParamCanceledException;
import jet.cs.ParseParamValuesException;
import jet.cs.RptSheet;
import jet.cs.api.CompletedPublishRecord;
import jet.cs.api.CompletedResultRecord;
import jet.cs.ui.ParamsDialog;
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
		byte[] body = in.readAllBytes();
		in.close();
		return new String(body, "UTF-8");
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
		return toBoolean(request(url, "jrs.check_permission", table));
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

	// ---- Results: running and viewing reports, result versions, parameter values, password

	/**
	 * {server URL, resource path} of a resource URL (the path with %XX decoded); a URL that names
	 * no resource is a MalformedURLException.
	 */
	private static String[] splitReportURL(String url)
		throws MalformedURLException
	{
		try {
			String[] su = APIUtil.parseReportURL(url);
			su[1] = decodePath(su[1]);
			return su;
		} catch (InvalidReportURLException e) {
			throw new MalformedURLException(e.getMessage());
		}
	}

	private static String decodePath(String path) {
		try {
			return new URI(path).getPath();
		} catch (URISyntaxException e) {
			return path;
		}
	}

	/** The server URL of a server or resource URL: up to the servlet path. */
	private static String serverOf(String url) {
		int i = url.indexOf(APIUtil.SERVLET_PATH);
		return i < 0 ? url : url.substring(0, i + APIUtil.SERVLET_PATH.length());
	}

	/**
	 * The parameter description stream (see jet.cs.Param) of the report at resourceURL, asked
	 * for with the keys of props (jrs.catalog, jrs.report_sheet$&lt;sheet&gt;, the current values as
	 * jrs.param$&lt;name&gt;, ...).
	 */
	public static InputStream getParamDescStream(Frame parent, String resourceURL, Properties props)
		throws MalformedURLException, IOException, JRResponseException
	{
		String[] su = splitReportURL(resourceURL);
		Hashtable table = props == null ? new Hashtable() : (Hashtable) props.clone();
		table.put("jrs.report", su[1]);
		return new ByteArrayInputStream(request(su[0], "jrs.get_param_desc", table).getBytes("UTF-8"));
	}

	/**
	 * Asks the user for the parameter values of the report at url in a ParamsDialog in the
	 * given locale, starting from the jrs.param$&lt;name&gt; values of params and those of
	 * redefParams ("name=value&amp;name=value", may be null). Returns the values as
	 * jrs.param$&lt;name&gt; keys, or null when the report has no parameters; Cancel throws
	 * ParamCanceledException.
	 */
	public static Hashtable getParamValues(Frame parent, String url, String redefParams, Locale locale, Hashtable params)
		throws ParseParamValuesException, ParamCanceledException, MalformedURLException, IOException, JRResponseException
	{
		Properties request = new Properties();
		Hashtable values = new Hashtable();
		for (Enumeration e = params.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("jrs.report_sheet$") || key.equals("jrs.catalog"))
				request.put(key, params.get(key));
			else if (key.startsWith("jrs.param$"))
				values.put(key.substring("jrs.param$".length()), params.get(key));
		}
		if (redefParams != null)
			values.putAll(CSUtil.parseQuery(redefParams));
		for (Enumeration e = values.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			request.put("jrs.param$" + name, values.get(name).toString());
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(getParamDescStream(parent, url, request), "UTF-8"));
		Vector[] desc;
		try {
			desc = Param.parseParamDescStream(reader, values);
		} finally {
			reader.close();
		}
		if (desc[0].size() == 0)
			return null;
		String report = splitReportURL(url)[1];
		ParamsDialog dialog = new ParamsDialog(parent, report.substring(report.lastIndexOf('/') + 1) + " - "
			+ JCliResource.getMessage("CS_MSG_100"), desc[0], desc[2], true, locale, null);
		if (dialog.isCanceled())
			throw new ParamCanceledException();
		return dialog.getParamValuesInHashtable();
	}

	/**
	 * Runs the report at url with all the keys of params and gives the id of its temporary
	 * result (null when the server gives none). The key jrs.to_version=true also keeps the
	 * result as a new version of the report.
	 */
	public static String sendCmdRunAndViewEx(Frame parent, String url, Hashtable params)
		throws MalformedURLException, IOException, JRResponseException
	{
		String[] su = splitReportURL(url);
		Hashtable table = (Hashtable) params.clone();
		table.put("jrs.report", su[1]);
		String id = request(su[0], "jrs.run_and_view", table).trim();
		return id.length() == 0 ? null : id;
	}

	private static String addQuery(String url, String cmd, String key, String value) {
		return url + (url.indexOf('?') < 0 ? "?" : "&") + "jrs.cmd=" + cmd + "&" + CSUtil.makeNoHeadQuery(keys(key, value));
	}

	/** The URL that a viewer opens to show the temporary result viewID. */
	public static String makeViewTempResultURL(String url, String viewID) {
		return makeViewTempResultURL(url, null, viewID);
	}

	/** The same for one sheet of the result (null: the first sheet). */
	public static String makeViewTempResultURL(String url, String sheetID, String viewID) {
		String tempURL = addQuery(url, "jrs.get_temp_rst", "jrs.result_id", viewID);
		return sheetID == null ? tempURL : tempURL + "&" + CSUtil.makeNoHeadQuery(keys("jrs.report_sheet", sheetID));
	}

	/** The URL that a viewer opens to show the version versionID of the report at url. */
	public static String makeViewVersionURL(String url, String versionID) {
		return addQuery(url, "jrs.get_ver_rst", "jrs.file", versionID);
	}

	/** The same in a format (e.g. "html"). */
	public static String makeViewVersionURL(String url, String versionID, String format) {
		return makeViewVersionURL(url, versionID) + "&" + CSUtil.makeNoHeadQuery(keys("jrs.format", format));
	}

	/**
	 * The versions (VersionRecord) of the results of the report at path; with paramValues
	 * (jrs.param$&lt;name&gt; keys) only those made with these values.
	 */
	public static Vector getResultVersions(Frame parent, String url, String report, String catalog, Hashtable paramValues)
		throws MalformedURLException, IOException, JRResponseException
	{
		Hashtable table = keys("jrs.report", report);
		if (catalog != null)
			table.put("jrs.catalog", catalog);
		if (paramValues != null) {
			for (Enumeration e = paramValues.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				if (key.startsWith("jrs.param$"))
					table.put(key, paramValues.get(key));
			}
		}
		return toVersions(request(serverOf(url), "jrs.get_rst_vers", table), "jrs.file", "jrs.created_time");
	}

	/** The parameter values of the version versionID of the report at url, one "name=value" a line. */
	public static String getVersionParamValuesString(Frame parent, String url, String versionID)
		throws MalformedURLException, IOException, JRResponseException
	{
		return getVersionParamValuesString(parent, url, versionID, null);
	}

	/** The same, with the password of the report's database (null: none). */
	public static String getVersionParamValuesString(Frame parent, String url, String versionID, String dbPswd)
		throws MalformedURLException, IOException, JRResponseException
	{
		String[] su = splitReportURL(url);
		Hashtable table = keys("jrs.report", su[1]);
		table.put("jrs.file", versionID);
		if (dbPswd != null)
			table.put("jrs.db_pswd", dbPswd);
		return request(su[0], "jrs.get_ver_params", table);
	}

	/** The jrs.param$&lt;name&gt; values of usrValues as text, one "name=value" a line, by name. */
	public static String getVersionParamValuesString(Frame parent, String url, Hashtable usrValues) {
		Vector lines = new Vector();
		for (Enumeration e = usrValues.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith("jrs.param$"))
				lines.addElement(key.substring("jrs.param$".length()) + "=" + usrValues.get(key));
		}
		Collections.sort(lines);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.size(); i++)
			sb.append(lines.elementAt(i)).append('\n');
		return sb.toString();
	}

	/** The servlet path, catalog and report of the resource at url. */
	public static ResourcePathInfo getResourcePathInfo(Frame parent, String url)
		throws InvalidReportURLException, IOException, JRResponseException
	{
		String[] su = APIUtil.parseReportURL(url);
		Properties p = CSUtil.parseQuery(request(su[0], "jrs.get_resource_path_info", keys("jrs.path", decodePath(su[1]))).trim());
		return new ResourcePathInfo(p.getProperty("jrs.servlet_path"), p.getProperty("jrs.catalog"), p.getProperty("jrs.report"));
	}

	/**
	 * Changes the password of user from oldPassword to newPassword; the session then uses the
	 * new one when user is its user.
	 */
	public static void changePassword(Frame parent, String url, String user, String oldPassword, String newPassword)
		throws MalformedURLException, IOException, JRResponseException
	{
		Hashtable table = keys("jrs.user", user);
		table.put("jrs.old_password", oldPassword);
		table.put("jrs.new_password", newPassword);
		request(serverOf(url), "jrs.change_password", table);
		if (user.equals(JRClient.user))
			password = newPassword;
	}

	// ---- Scheduling: the calls of the schedule sheet and the panels under it ----

	/** jrs.catalog and jrs.report of a task or request table, where it has them. */
	private static Hashtable reportKeys(Hashtable props) {
		Hashtable table = new Hashtable();
		Object catalog = props == null ? null : props.get("jrs.catalog");
		Object report = props == null ? null : props.get("jrs.report");
		if (catalog instanceof String)
			table.put("jrs.catalog", catalog);
		if (report instanceof String)
			table.put("jrs.report", report);
		return table;
	}

	private static boolean toBoolean(String body) {
		return CSUtil.getBoolean(body.trim(), false);
	}

	/** Whether the report named by jrs.report of props has no bursting sheet (true for no report). */
	public static boolean isNoBurstRpt(Frame parent, String url, String user, Hashtable props)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toBoolean(request(url, "jrs.is_no_burst_rpt", reportKeys(props)));
	}

	/** Whether the server runs in a cluster (publishing to its disk is then not offered). */
	public static boolean isClusterEnabled(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toBoolean(request(url, "jrs.is_cluster_enabled", null));
	}

	/**
	 * The sheets of the report named by jrs.report of props: a Vector of RptSheet, a bursting one
	 * with its BurstingSchema objects. The answer has one sheet a line: jrs.sheet_name,
	 * jrs.sheet_display, jrs.sheet_desc, jrs.is_bursting and jrs.schema$&lt;schema&gt;=the outputs its
	 * recipients get (version, disk, email, ftp; comma separated).
	 */
	public static Vector getReportSheets(Frame parent, String url, String user, Hashtable props)
		throws MalformedURLException, IOException, JRResponseException
	{
		Vector records = toRecords(request(url, "jrs.get_report_sheets", reportKeys(props)));
		Vector sheets = new Vector();
		for (int i = 0; i < records.size(); i++) {
			Properties r = (Properties) records.elementAt(i);
			Vector schemas = new Vector();
			for (Enumeration e = r.propertyNames(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				if (!key.startsWith("jrs.schema$"))
					continue;
				String outputs = "," + r.getProperty(key) + ",";
				schemas.addElement(new BurstingSchema(key.substring("jrs.schema$".length()),
					outputs.indexOf(",version,") >= 0, outputs.indexOf(",disk,") >= 0,
					outputs.indexOf(",email,") >= 0, outputs.indexOf(",ftp,") >= 0));
			}
			sheets.addElement(new RptSheet(r.getProperty("jrs.sheet_name"), r.getProperty("jrs.sheet_display"),
				r.getProperty("jrs.sheet_desc", ""), CSUtil.getBoolean(r.getProperty("jrs.is_bursting")), schemas));
		}
		return sheets;
	}

	/** The names of the report's boolean fields (the fields a value trigger can watch). */
	public static Vector getBooleanNames(Frame parent, String url, Hashtable props)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toLines(request(url, "jrs.get_boolean_names", reportKeys(props)));
	}

	/**
	 * The limit of the report's result versions: n &gt; 0 a limit the task may change, -n a limit
	 * fixed by the report's archive policy, 0 none.
	 */
	public static int getResultMaxVersionLimit(Frame parent, String url, String user, Hashtable props)
		throws MalformedURLException, IOException, JRResponseException
	{
		return CSUtil.parseInt(request(url, "jrs.get_max_version_limit", reportKeys(props)).trim(), 0);
	}

	/** Whether the report has page security (its pages depend on the user who reads them). */
	public static boolean hasPageSecurity(Frame parent, String url, String report, String catalog)
		throws MalformedURLException, IOException, JRResponseException
	{
		Hashtable table = keys("jrs.report", report);
		if (catalog != null)
			table.put("jrs.catalog", catalog);
		return toBoolean(request(url, "jrs.has_page_security", table));
	}

	/** The locales the report can be run in, e.g. "en_US". */
	public static Vector getAvailableLanguages(Frame parent, String url, String user, Hashtable props)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toLines(request(url, "jrs.get_languages", reportKeys(props)));
	}

	/** The display names of the report's style groups. */
	public static Vector getStyleGroupDisplayNames(Frame parent, String url, String user, Hashtable props)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toLines(request(url, "jrs.get_style_groups", reportKeys(props)));
	}

	/** The stored versions (VersionRecord) of the report at path. */
	public static Vector getReportVersions(Frame parent, String url, String path)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toVersions(request(url, "jrs.get_rpt_versions", keys("jrs.path", path)), "jrs.version", "jrs.created");
	}

	/** The stored versions (VersionRecord) of the catalog at path. */
	public static Vector getCatalogVersions(Frame parent, String url, String path)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toVersions(request(url, "jrs.get_cat_versions", keys("jrs.path", path)), "jrs.version", "jrs.created");
	}

	/** Records &lt;numberKey&gt;=&lt;number&gt;&amp;&lt;createdKey&gt;=&lt;ms&gt; as VersionRecords. */
	private static Vector toVersions(String body, String numberKey, String createdKey) {
		Vector records = toRecords(body);
		Vector versions = new Vector();
		for (int i = 0; i < records.size(); i++) {
			Properties r = (Properties) records.elementAt(i);
			versions.addElement(new VersionRecord(r.getProperty(numberKey), CSUtil.parseLong(r.getProperty(createdKey), 0)));
		}
		return versions;
	}

	/** The names of the server's printers. */
	public static Vector getPrintersOfServer(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toLines(request(url, "jrs.get_printers", null));
	}

	/** The media trays of each printer: printer name to a Vector of tray names. */
	public static Hashtable getMediaTray(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		Vector records = toRecords(request(url, "jrs.get_media_tray", null));
		Hashtable trays = new Hashtable();
		for (int i = 0; i < records.size(); i++) {
			Properties r = (Properties) records.elementAt(i);
			Vector names = new Vector();
			StringTokenizer st = new StringTokenizer(r.getProperty("jrs.trays", ""), ",");
			while (st.hasMoreTokens())
				names.addElement(st.nextToken().trim());
			trays.put(r.getProperty("jrs.printer"), names);
		}
		return trays;
	}

	/** The names of the paper sizes the server prints on. */
	public static String[] getPaperList(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		Vector lines = toLines(request(url, "jrs.get_paper_list", null));
		String[] papers = new String[lines.size()];
		lines.copyInto(papers);
		return papers;
	}

	/** The Java version the server runs on, e.g. "17.0.2". */
	public static String getJDKVersionOfServer(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		return request(url, "jrs.get_jdk_version", null).trim();
	}

	/** Whether the report named in props can be published as a DHTML result. */
	public static boolean canExportDhtmlResult(Frame parent, String url, Hashtable props)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toBoolean(request(url, "jrs.can_export_dhtml", reportKeys(props)));
	}

	/** The names of the server's condition triggers. */
	public static String[] getAllCoditionTrggersName(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		Vector lines = toLines(request(url, "jrs.get_condition_triggers", null));
		String[] names = new String[lines.size()];
		lines.copyInto(names);
		return names;
	}

	/** Makes a condition trigger on the server; a name in use (ignoring case) is refused. */
	public static void createConditionTrigger(Frame parent, String url, String name, String description)
		throws MalformedURLException, IOException, JRResponseException
	{
		Hashtable table = keys("jrs.trigger_name", name);
		table.put("jrs.trigger_desc", description == null ? "" : description);
		request(url, "jrs.create_condition_trigger", table);
	}

	/** Whether the server mails a PDF result split into one file per sheet. */
	public static boolean isSplitPDF(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toBoolean(request(url, "jrs.is_split_pdf", null));
	}

	/** The server's mail settings, e.g. jrs.mailfrom, the default sender. */
	public static Properties getMailConfigInfo(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		return CSUtil.parseQuery(request(url, "jrs.get_mail_config", null).trim());
	}

	/**
	 * Checks an FTP destination. query is "?jrs.cmd=jrs.ftp_param_validation&amp;..." with the
	 * jrs.ftp* keys. The answer: 200 usable, 100 no connection, 300 user or password refused,
	 * 400 location unusable.
	 */
	public static int checkValidation(Frame parent, String url, String query)
		throws MalformedURLException, IOException, JRResponseException
	{
		Properties table = CSUtil.parseQuery(query.startsWith("?") ? query.substring(1) : query);
		String cmd = (String) table.remove("jrs.cmd");
		return CSUtil.parseInt(request(url, cmd, table).trim(), -1);
	}

	/**
	 * Stores a task on the server: its String entries (the others, such as the ALLUSERS list, are
	 * the client's own). A task with a jrs.task_id replaces the stored one; one without gets a new
	 * id. Returns the task's id.
	 */
	public static String submitTask(Frame parent, String url, Hashtable props)
		throws MalformedURLException, IOException, JRResponseException
	{
		Hashtable table = new Hashtable();
		for (Enumeration e = props.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			if (key instanceof String && props.get(key) instanceof String)
				table.put(key, props.get(key));
		}
		return request(url, "jrs.submit_task", table).trim();
	}

	// ---- Task lists: the scheduled, active and completed tasks ----

	/**
	 * The scheduled tasks that the user may see: a Vector of Properties, one a task, with every
	 * key of the stored task and jrs.is_enabled, jrs.report_names (the sheets), jrs.node_status
	 * of its report, jrs.next_exe_time and, once it ran, jrs.last_exe_time and jrs.is_successful.
	 */
	public static Vector getScheduled(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toRecords(request(url, "jrs.get_scheduled", null));
	}

	public static void deleteScheduled(Frame parent, String url, String taskId)
		throws MalformedURLException, IOException, JRResponseException
	{
		request(url, "jrs.delete_scheduled", keys("jrs.task_id", taskId));
	}

	public static void enableScheduled(Frame parent, String url, String taskId)
		throws MalformedURLException, IOException, JRResponseException
	{
		request(url, "jrs.enable_scheduled", keys("jrs.task_id", taskId));
	}

	/** Disables the task: it does not run until it is enabled again. */
	public static void disableScheduled(Frame parent, String url, String taskId)
		throws MalformedURLException, IOException, JRResponseException
	{
		request(url, "jrs.disable_scheduled", keys("jrs.task_id", taskId));
	}

	/**
	 * Runs the stored task jrs.task_id of task now; it is active for a while, then completed.
	 * Returns the id of its run (the completed id to be).
	 */
	public static String runTask(Frame parent, String url, Properties task)
		throws MalformedURLException, IOException, JRResponseException
	{
		return request(url, "jrs.run_task", keys("jrs.task_id", task.getProperty("jrs.task_id", ""))).trim();
	}

	/** Stores each task as a new task (see submitTask). */
	public static void submitTasks(Frame parent, String url, Properties[] tasks)
		throws MalformedURLException, IOException, JRResponseException
	{
		for (int i = 0; i < tasks.length; i++) {
			Properties task = (Properties) tasks[i].clone();
			task.remove("jrs.task_id");
			submitTask(parent, url, task);
		}
	}

	/**
	 * The script of the tasks: an XML text, &lt;tasks&gt; with a &lt;task&gt; of &lt;property
	 * name="key"&gt;value&lt;/property&gt; elements each, that getParseScrips reads back.
	 */
	public static String getExportScripts(Frame parent, String url, String[] taskIds)
		throws MalformedURLException, IOException, JRResponseException
	{
		StringBuffer ids = new StringBuffer();
		for (int i = 0; i < taskIds.length; i++)
			ids.append(i > 0 ? "," : "").append(taskIds[i]);
		return request(url, "jrs.export_scripts", keys("jrs.task_ids", ids.toString()));
	}

	/** The tasks of a script made by getExportScripts, or null when it holds none. */
	public static Properties[] getParseScrips(Frame parent, String url, String script)
		throws MalformedURLException, IOException, JRResponseException
	{
		Vector records = toRecords(request(url, "jrs.parse_scripts", keys("jrs.script", script)));
		if (records.size() == 0)
			return null;
		Properties[] tasks = new Properties[records.size()];
		records.copyInto(tasks);
		return tasks;
	}

	/** Whether the report at path exists; false also when the server cannot be asked. */
	public static boolean isReportExist(Frame parent, String url, String path) {
		try {
			return toBoolean(request(url, "jrs.is_report_exist", keys("jrs.path", path)));
		} catch (Exception e) {
			guitools.toolkit.JDebug.WARNING(e);
			return false;
		}
	}

	/** The parameter values of the scheduled task taskId, one "name=value" a line. */
	public static String getScheduleParamValuesString(Frame parent, String url, String taskId)
		throws MalformedURLException, IOException, JRResponseException
	{
		return request(url, "jrs.get_sched_params", keys("jrs.task_id", taskId));
	}

	/**
	 * The active (running) tasks that the user may see: a Vector of Properties, one a run, with
	 * jrs.task_id, jrs.schedule_name, jrs.start_time (ms), jrs.engine_status, jrs.catalog,
	 * jrs.report, jrs.report_names, jrs.task_class, jrs.launch_type, jrs.uid, jrs.timezone,
	 * jrs.is_bursting_task and jrs.param_values. A task runs once at a time.
	 */
	public static Vector getActive(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toRecords(request(url, "jrs.get_active", null));
	}

	/** Stops the active run of the task taskId: it is completed as stopped, carrying nothing out. */
	public static void stopActive(Frame parent, String url, String taskId)
		throws MalformedURLException, IOException, JRResponseException
	{
		request(url, "jrs.stop_active", keys("jrs.task_id", taskId));
	}

	/**
	 * The parameter values of the active task taskID, one "name=value" a line. resultID is not
	 * needed to find it (a task runs once at a time).
	 */
	public static String getActiveParamValuesString(Frame parent, String url, String resultID, String taskID)
		throws MalformedURLException, IOException, JRResponseException
	{
		return request(url, "jrs.get_active_params", keys("jrs.task_id", taskID));
	}

	/** The completed tasks that the user may see: a Vector of Completed, oldest first. */
	public static Vector getCompleted(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		Vector records = toRecords(request(url, "jrs.get_completed", null));
		Vector completed = new Vector();
		for (int i = 0; i < records.size(); i++)
			completed.addElement(new Completed((Properties) records.elementAt(i)));
		return completed;
	}

	public static void deleteCompleted(Frame parent, String url, String completedId)
		throws MalformedURLException, IOException, JRResponseException
	{
		request(url, "jrs.delete_completed", keys("jrs.completed_id", completedId));
	}

	/** Deletes all the completed tasks that the user may see. */
	public static void deleteAllCompleted(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		request(url, "jrs.delete_all_completed", null);
	}

	/**
	 * What the completed task published to versions and to disk, by sheet: sheet name to a Vector
	 * of CompletedPublishRecord (one a destination type), each with its CompletedResultRecords.
	 * Empty when it published neither.
	 */
	public static Hashtable getCompletedPublishRecords(Frame parent, String url, String completedId)
		throws MalformedURLException, IOException, JRResponseException
	{
		Vector records = toRecords(request(url, "jrs.get_completed_publish_records", keys("jrs.completed_id", completedId)));
		Hashtable sheets = new Hashtable();
		for (int i = 0; i < records.size(); i++) {
			Properties r = (Properties) records.elementAt(i);
			Vector published = (Vector) sheets.get(r.getProperty("jrs.sheet", ""));
			if (published == null)
				sheets.put(r.getProperty("jrs.sheet", ""), published = new Vector());
			CompletedPublishRecord record = null;
			for (int j = 0; j < published.size(); j++)
				if (((CompletedPublishRecord) published.elementAt(j)).getType().equals(r.getProperty("jrs.publish_type")))
					record = (CompletedPublishRecord) published.elementAt(j);
			if (record == null)
				published.addElement(record = new CompletedPublishRecord(r.getProperty("jrs.publish_type"), new Vector()));
			record.getResults().addElement(new CompletedResultRecord(r.getProperty("jrs.result_type"),
				CSUtil.parseInt(r.getProperty("jrs.status"), 0), r.getProperty("jrs.detail", "")));
		}
		return sheets;
	}
}
