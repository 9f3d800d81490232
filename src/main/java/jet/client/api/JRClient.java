package jet.client.api;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.cs.BurstingSchema;
import jet.cs.CSUtil;
import jet.cs.InvalidReportURLException;
import jet.cs.RptSheet;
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

	// ---- Scheduling: the calls of the schedule sheet and the panels under it ----

	/** {server URL, resource path} of a resource URL; {url, null} for a server URL. */
	private static String[] splitResourceURL(String url) {
		try {
			return APIUtil.parseReportURL(APIUtil.formatServerURL(url));
		} catch (InvalidReportURLException e) {
			return new String[] {url, null};
		}
	}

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

	/**
	 * The parameter descriptions (the stream Param.parseParamDescStream reads) of the report at
	 * the resource URL reportURL, for the request keys of props (jrs.catalog, versions, sheets,
	 * current values jrs.param$&lt;name&gt;, and for recipient parameters jrs.recipient_params and
	 * jrs.bursting_schema$&lt;schema&gt;).
	 */
	public static InputStream getParamDescStream(Frame parent, String reportURL, Hashtable props)
		throws InvalidReportURLException, MalformedURLException, IOException, JRResponseException
	{
		String[] parts = APIUtil.parseReportURL(APIUtil.formatServerURL(reportURL));
		Hashtable table = new Hashtable();
		for (Enumeration e = props.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			if (props.get(key) instanceof String)
				table.put(key, props.get(key));
		}
		table.put("jrs.report", parts[1]);
		return new ByteArrayInputStream(request(parts[0], "jrs.get_param_desc", table).getBytes("UTF-8"));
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
		return toVersions(request(url, "jrs.get_rpt_versions", keys("jrs.path", path)));
	}

	/** The stored versions (VersionRecord) of the catalog at path. */
	public static Vector getCatalogVersions(Frame parent, String url, String path)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toVersions(request(url, "jrs.get_cat_versions", keys("jrs.path", path)));
	}

	/** Records jrs.version=&lt;number&gt;&amp;jrs.created=&lt;ms&gt; as VersionRecords. */
	private static Vector toVersions(String body) {
		Vector records = toRecords(body);
		Vector versions = new Vector();
		for (int i = 0; i < records.size(); i++) {
			Properties r = (Properties) records.elementAt(i);
			versions.addElement(new VersionRecord(r.getProperty("jrs.version"), CSUtil.parseLong(r.getProperty("jrs.created"), 0)));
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

	/** The servlet path, catalog and report path of the resource URL url. */
	public static ResourcePathInfo getResourcePathInfo(Frame parent, String url)
		throws InvalidReportURLException, MalformedURLException, IOException, JRResponseException
	{
		String[] parts = APIUtil.parseReportURL(APIUtil.formatServerURL(url));
		Properties r = CSUtil.parseQuery(request(parts[0], "jrs.get_resource_path_info", keys("jrs.path", parts[1])).trim());
		return new ResourcePathInfo(r.getProperty("jrs.servlet_path"), r.getProperty("jrs.catalog"), r.getProperty("jrs.report"));
	}

	/** The names of the users whom user may name (as mail or permission receivers). */
	public static Vector getReferUsers(Frame parent, String url, String user)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toLines(request(splitResourceURL(url)[0], "jrs.get_refer_users", keys("jrs.user", user)));
	}

	/** The names of the roles whom user may name. */
	public static Vector getReferRoles(Frame parent, String url, String user)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toLines(request(splitResourceURL(url)[0], "jrs.get_refer_roles", keys("jrs.user", user)));
	}

	/** The names of the groups whom user may name. */
	public static Vector getReferGroups(Frame parent, String url, String user)
		throws MalformedURLException, IOException, JRResponseException
	{
		return toLines(request(splitResourceURL(url)[0], "jrs.get_refer_groups", keys("jrs.user", user)));
	}

	/** Which kinds of principals the server shows: [0] roles, [1] users, [2] groups. */
	public static boolean[] getEnableDisplayPermissions(Frame parent, String url)
		throws MalformedURLException, IOException, JRResponseException
	{
		Properties r = CSUtil.parseQuery(request(splitResourceURL(url)[0], "jrs.get_display_permissions", null).trim());
		return new boolean[] {CSUtil.getBoolean(r.getProperty("jrs.roles")),
			CSUtil.getBoolean(r.getProperty("jrs.users")), CSUtil.getBoolean(r.getProperty("jrs.groups"))};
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
}
