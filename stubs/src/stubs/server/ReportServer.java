/*
 * STAND-IN: a small stand-in for the report server, which cannot be had here. It answers the
 * commands of jet.client.api.JRClient from its own state (a copy of stubs/repository/).
 */
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import jet.client.api.APIUtil;
import jet.cs.CSUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The stand-in report server: HTTP on 127.0.0.1, context /jrserver. Every request is a POST whose
 * form body holds jrs.cmd and the command's jrs.* keys (or a GET of a result URL with them in its
 * query), with HTTP Basic authorization of a user of users.properties (else 401). The answer is
 * 200 with a UTF-8 text (a value, one item a line, or one record a line as k=v&amp;k=v), or an
 * error status with the error text.
 * <p>
 * To add a command: a case in {@link #dispatch} calling a small handler method.
 * <p>
 * Run: java -cp target/classes stubs.server.ReportServer &lt;port&gt; [repository folder]
 */
public class ReportServer {
	public static final String CONTEXT = APIUtil.SERVLET_PATH;

	private HttpServer http;
	private File data;
	private Users users;
	private Repository repository;
	private ReportInfo info;
	private Tasks tasks;
	private Results results;
	private Permissions permissions;
	private Runner runner;
	private TaskList taskList;

	/** An error answer: its HTTP status and text. */
	static class Failure extends Exception {
		int status;

		Failure(int status, String text) {
			super(text);
			this.status = status;
		}
	}

	/**
	 * One request: the user who sent it, its form keys (of the body and the URL's query), the
	 * resource path of its URL after /jrserver, and the content type of its answer.
	 */
	static class Request {
		String user;
		Properties keys;
		String path = "";
		String type = "text/plain; charset=UTF-8";

		Request(String user, Properties keys) {
			this.user = user;
			this.keys = keys;
		}

		String get(String key) throws Failure {
			String v = keys.getProperty(key);
			if (v == null)
				throw new Failure(400, "Missing " + key);
			return v;
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
		File repo = new File(args.length > 1 ? args[1] : "stubs/repository");
		ReportServer server = start(port, repo);
		System.out.println("Stand-in report server at " + server.getURL() + " (data in " + server.data + ")");
	}

	/** Starts a server on port (0 for a free one) with a copy of stubs/repository. */
	public static ReportServer start(int port) throws IOException {
		return start(port, new File("stubs/repository"));
	}

	public static ReportServer start(int port, File repo) throws IOException {
		ReportServer server = new ReportServer();
		server.data = java.nio.file.Files.createTempDirectory("jrserver").toFile();
		Repository.copy(repo, server.data);
		server.tasks = new Tasks(server.data);
		server.users = new Users(new File(server.data, "users.properties"));
		server.repository = new Repository(new File(server.data, "resources"), server.users);
		server.info = new ReportInfo(server.repository, new File(server.data, "server.properties"));
		server.results = new Results(server.data, server.repository, server.users);
		server.permissions = new Permissions(server.users, server.repository);
		server.runner = new Runner(server, server.data, server.tasks, server.results, server.info, server.users, server.repository);
		server.taskList = new TaskList(server.tasks, server.runner, server.repository);
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.http.createContext(CONTEXT, server::handle);
		server.http.start();
		return server;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The server URL, e.g. http://127.0.0.1:8888/jrserver. */
	public String getURL() {
		return "http://127.0.0.1:" + getPort() + CONTEXT;
	}

	/** The scheduled tasks and condition triggers. */
	public Tasks getTasks() {
		return tasks;
	}

	/** The folder of the server's state. */
	public File getDataFolder() {
		return data;
	}

	public void stop() {
		runner.stop();
		http.stop(0);
		Repository.delete(data);
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String answer;
		Request r = null;
		try {
			String user = users.authenticate(ex.getRequestHeaders().getFirst("Authorization"));
			if (user == null) {
				ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"jrserver\"");
				throw new Failure(401, "Wrong user or password");
			}
			Properties keys = parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (ex.getRequestURI().getRawQuery() != null)
				keys.putAll(parseQuery(ex.getRequestURI().getRawQuery()));
			String cmd = keys.getProperty("jrs.cmd");
			r = new Request(user, keys);
			r.path = ex.getRequestURI().getPath().substring(CONTEXT.length());
			synchronized (this) {
				answer = dispatch(cmd, r);
			}
		} catch (Failure f) {
			status = f.status;
			answer = f.getMessage();
		} catch (RuntimeException e) {
			status = 500;
			answer = String.valueOf(e);
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", status == 200 ? r.type : "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Runs the command named cmd and gives the text of its answer. */
	String dispatch(String cmd, Request r) throws Failure {
		if (cmd == null)
			throw new Failure(400, "Missing jrs.cmd");
		switch (cmd) {
		case "jrs.get_servlet_path":
			return CONTEXT;
		case "jrs.get_sub_nodes":
			return records(repository.list(r.user, r.get("jrs.path")));
		case "jrs.check_permission":
			return String.valueOf(users.hasPermission(r.get("jrs.user"), r.get("jrs.path"), r.get("jrs.permission")));
		case "jrs.import_resource":
			return importResource(r);
		case "jrs.get_node_prop":
			return record(repository.getNodeProperties(r.get("jrs.path")));
		case "jrs.save_resource_prop":
			return saveResourceProp(r);
		case "jrs.get_param_desc":
			return "true".equals(r.keys.getProperty("jrs.recipient_params")) ? info.recipientParamDesc(r) : results.paramDesc(r);
		case "jrs.run_and_view":
			return results.runAndView(r);
		case "jrs.get_temp_rst":
			return results.viewTemp(r);
		case "jrs.get_ver_rst":
			return results.viewVersion(r);
		case "jrs.get_rst_vers":
			return results.listVersions(r);
		case "jrs.get_ver_params":
			return results.versionParams(r);
		case "jrs.get_resource_path_info":
			return results.resourcePathInfo(r);
		case "jrs.change_password":
			return results.changePassword(r);
		case "jrs.get_refer_principals":
			return permissions.getReferPrincipals(r);
		case "jrs.get_enable_display_permissions":
			return permissions.getEnableDisplayPermissions();
		case "jrs.get_action_edit_permissions":
			return permissions.getActionEditPermissions(r);
		case "jrs.get_permissions":
			return permissions.getPermissions(r);
		case "jrs.get_inherited_permissions":
			return permissions.getInheritedPermissions(r);
		case "jrs.is_no_burst_rpt":
			return info.isNoBurstRpt(r);
		case "jrs.is_cluster_enabled":
			return info.setting("cluster");
		case "jrs.get_report_sheets":
			return info.sheets(r);
		case "jrs.get_boolean_names":
			return info.booleanNames(r);
		case "jrs.get_max_version_limit":
			return info.maxVersionLimit(r);
		case "jrs.has_page_security":
			return info.hasPageSecurity(r);
		case "jrs.get_languages":
			return info.languages(r);
		case "jrs.get_style_groups":
			return info.styleGroups(r);
		case "jrs.get_rpt_versions":
		case "jrs.get_cat_versions":
			return info.versions(r);
		case "jrs.get_printers":
			return ReportInfo.lines(ReportInfo.list(info.setting("printers")));
		case "jrs.get_media_tray":
			return info.mediaTray();
		case "jrs.get_paper_list":
			return ReportInfo.lines(ReportInfo.list(info.setting("papers")));
		case "jrs.get_jdk_version":
			return System.getProperty("java.version");
		case "jrs.can_export_dhtml":
			return info.canExportDhtml(r);
		case "jrs.get_condition_triggers":
			return tasks.triggerNames();
		case "jrs.create_condition_trigger":
			return tasks.createTrigger(r);
		case "jrs.is_split_pdf":
			return info.setting("splitPdf");
		case "jrs.get_mail_config":
			return info.mailConfig();
		case "jrs.ftp_param_validation":
			return info.ftpValidation(r);
		case "jrs.submit_task":
			return tasks.submit(r.user, r.keys);
		case "jrs.get_scheduled":
			return taskList.list(r);
		case "jrs.delete_scheduled":
			return taskList.delete(r);
		case "jrs.enable_scheduled":
			return taskList.setEnabled(r, true);
		case "jrs.disable_scheduled":
			return taskList.setEnabled(r, false);
		case "jrs.export_scripts":
			return taskList.exportScripts(r);
		case "jrs.parse_scripts":
			return taskList.parseScripts(r);
		case "jrs.get_sched_params":
			return taskList.paramValues(r);
		case "jrs.is_report_exist":
			return taskList.isReportExist(r);
		case "jrs.run_task":
			return runner.runNow(r);
		case "jrs.get_active":
			return runner.active(r);
		case "jrs.stop_active":
			return runner.stop(r);
		case "jrs.get_active_params":
			return runner.activeParams(r);
		case "jrs.get_completed":
			return runner.completed(r);
		case "jrs.delete_completed":
			return runner.deleteCompleted(r);
		case "jrs.delete_all_completed":
			return runner.deleteAllCompleted(r);
		case "jrs.get_completed_publish_records":
			return runner.publishRecords(r);
		case "jrs.fire_condition_trigger":
			return runner.triggers.fire(r, System.currentTimeMillis());
		default:
			throw new Failure(400, "Unknown command " + cmd);
		}
	}

	/**
	 * Creates the folders that a jrs.import_resource request deploys: each jrs.node_prop$&lt;path&gt;
	 * key of node type 3 whose path is the bare separator is a folder jrs.node_name in jrs.path.
	 */
	private String importResource(Request r) throws Failure {
		String parent = r.get("jrs.path");
		String sep = r.keys.getProperty("FileSeparator", "/");
		if (!users.hasPermission(r.user, parent, "jrs.write"))
			throw new Failure(403, "User " + r.user + " may not write in " + parent);
		int made = 0;
		for (Enumeration e = r.keys.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (!key.startsWith("jrs.node_prop$"))
				continue;
			Properties node = parseQuery(r.keys.getProperty(key));
			if (!"3".equals(node.getProperty("jrs.node_type")) || !key.substring("jrs.node_prop$".length()).equals(sep))
				throw new Failure(400, "The stand-in imports only new folders: " + key);
			repository.createFolder(parent, node.getProperty("jrs.node_name"), node);
			made++;
		}
		if (made == 0)
			throw new Failure(400, "Nothing to import");
		return "";
	}

	private String saveResourceProp(Request r) throws Failure {
		String path = r.get("jrs.path");
		if (!users.hasPermission(r.user, path, "jrs.write"))
			throw new Failure(403, "User " + r.user + " may not change " + path);
		Properties props = (Properties) r.keys.clone();
		props.remove("jrs.cmd");
		props.remove("jrs.path");
		repository.saveNodeProperties(path, props);
		return "";
	}

	/** The form keys of a body k=v&amp;k=v, read as the client's CSUtil writes them. */
	static Properties parseQuery(String query) {
		return CSUtil.parseQuery(query);
	}

	/** One record as k=v&amp;k=v. */
	static String record(Properties p) {
		return CSUtil.makeNoHeadQuery(p);
	}

	/** Records, one a line. */
	static String records(Vector v) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.size(); i++)
			sb.append(record((Properties) v.elementAt(i))).append('\n');
		return sb.toString();
	}
}
