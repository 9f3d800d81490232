/*
 * STAND-IN: the resource tree of the stand-in report server (see ReportServer): folders, reports
 * (*.cls), results (*.rst) and catalogs (*.cat) in a folder on disk, and the properties of the
 * nodes in memory.
 */
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * A resource path is "/" or "/a/b" (trailing and doubled slashes are ignored). The folders
 * USERFOLDERPATH hold the users' own folders; they exist for every user and are reached by path
 * only, never listed. A report or catalog file is plain key=value text saying what the stand-in
 * engine needs (description, schedulable, sheets, parameters, languages, style groups, ...).
 */
class Repository {
	static final int REPORT = 0, RESULT = 1, CATALOG = 2, FOLDER = 3;

	private File root;
	/** path -> Properties saved for the node (jrs.node_desc, jrs.node_share, ...). */
	private Hashtable nodeProps = new Hashtable();

	Repository(File root, Users users) {
		this.root = root;
		root.mkdirs();
		Vector names = users.names();
		for (int i = 0; i < names.size(); i++)
			file(Users.userFolder((String) names.elementAt(i))).mkdirs();
	}

	/** "/a/b" for "a/b/", "//a//b" and the like; "/" for null or "". */
	static String normalize(String path) {
		StringBuffer sb = new StringBuffer();
		for (String part : String.valueOf(path == null ? "" : path).split("/"))
			if (part.length() > 0)
				sb.append('/').append(part);
		return sb.length() == 0 ? "/" : sb.toString();
	}

	static String parentOf(String path) {
		int i = path.lastIndexOf('/');
		return i <= 0 ? "/" : path.substring(0, i);
	}

	static String join(String folder, String name) {
		return folder.equals("/") ? "/" + name : folder + "/" + name;
	}

	/** The file of a normalized path; ".." is refused. */
	File file(String path) {
		if (("/" + path + "/").contains("/../"))
			throw new IllegalArgumentException("Bad path " + path);
		return path.equals("/") ? root : new File(root, path.substring(1));
	}

	/** The existing node at path. */
	File node(String path) throws ReportServer.Failure {
		File f = file(normalize(path));
		if (!f.exists() || kind(f) < 0)
			throw new ReportServer.Failure(404, "No such resource: " + normalize(path));
		return f;
	}

	static int kind(File f) {
		String n = f.getName();
		if (f.isDirectory())
			return FOLDER;
		if (n.endsWith(".cls"))
			return REPORT;
		if (n.endsWith(".rst"))
			return RESULT;
		if (n.endsWith(".cat"))
			return CATALOG;
		return -1;
	}

	/** The key=value text of a report, result or catalog file. */
	static Properties read(File f) {
		Properties p = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
			p.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return p;
	}

	/** A path in the library-component area: /COMPONENT_LIB... or /org/COMPONENT_LIB... */
	static boolean isLC(String path) {
		String[] parts = path.split("/");
		return (parts.length > 1 && parts[1].equals("COMPONENT_LIB")) || (parts.length > 2 && parts[2].equals("COMPONENT_LIB"));
	}

	private Properties saved(String path) {
		Properties p = (Properties) nodeProps.get(path);
		if (p == null) {
			p = new Properties();
			nodeProps.put(path, p);
		}
		return p;
	}

	/** The records of the entries of the folder at path. */
	Vector list(String user, String path) throws ReportServer.Failure {
		path = normalize(path);
		File dir = node(path);
		if (!dir.isDirectory())
			throw new ReportServer.Failure(400, path + " is not a folder");
		String[] names = dir.list();
		Arrays.sort(names);
		Vector v = new Vector();
		for (int i = 0; i < names.length; i++) {
			File f = new File(dir, names[i]);
			if (names[i].startsWith(".") || names[i].equals("USERFOLDERPATH") || kind(f) < 0)
				continue;
			String child = join(path, names[i]);
			Properties props = getNodeProperties(child);
			Properties r = new Properties();
			r.put("jrs.node_name", names[i]);
			r.put("jrs.node_type", String.valueOf(kind(f)));
			r.put("jrs.node_status", kind(f) == REPORT && Boolean.valueOf(read(f).getProperty("schedulable")).booleanValue() ? "1" : "0");
			r.put("jrs.node_lc", String.valueOf(isLC(child)));
			r.put("jrs.node_modified", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.lastModified())));
			r.put("jrs.node_desc", props.getProperty("jrs.node_desc"));
			v.addElement(r);
		}
		return v;
	}

	/** The properties of the node at path: its saved ones over the defaults. */
	Properties getNodeProperties(String path) throws ReportServer.Failure {
		path = normalize(path);
		File f = node(path);
		Properties p = new Properties();
		p.put("jrs.node_type", String.valueOf(kind(f)));
		p.put("jrs.node_desc", f.isDirectory() ? "" : read(f).getProperty("description", ""));
		p.put("jrs.node_share", "false");
		p.put("jrs.node_real_path", "");
		p.put("jrs.enable_archive_policy", "false");
		p.put("jrs.replace_old_version", "false");
		p.put("jrs.maxversion", "0");
		p.put("jrs.define_permission", "");
		p.put("jrs.enable.linked.catalog", "false");
		p.put("jrs.is.use.inherited", "false");
		p.put("jrs.enable_dynamic_resource", "false");
		p.putAll(saved(path));
		return p;
	}

	private static void checkName(String name) throws ReportServer.Failure {
		if (name == null || name.trim().length() == 0 || name.equals(".") || name.equals("..")
				|| name.indexOf('/') >= 0 || name.indexOf('\\') >= 0)
			throw new ReportServer.Failure(400, "Invalid name: " + name);
	}

	/** Fails when folder holds an entry name (ignoring case) other than the node except. */
	private void checkFree(String folder, String name, File except) throws ReportServer.Failure {
		String[] names = file(folder).list();
		for (int i = 0; i < names.length; i++)
			if (names[i].equalsIgnoreCase(name) && !new File(file(folder), names[i]).equals(except))
				throw new ReportServer.Failure(409, join(folder, name) + " already exists");
	}

	/** Makes the folder name in parent with the given node properties. */
	void createFolder(String parent, String name, Properties props) throws ReportServer.Failure {
		parent = normalize(parent);
		if (!node(parent).isDirectory())
			throw new ReportServer.Failure(400, parent + " is not a folder");
		checkName(name);
		checkFree(parent, name, null);
		if (!file(join(parent, name)).mkdir())
			throw new ReportServer.Failure(500, "Cannot create " + join(parent, name));
		store(join(parent, name), props);
	}

	/** Saves the properties of the node at path; a jrs.node_name other than its name renames it. */
	void saveNodeProperties(String path, Properties props) throws ReportServer.Failure {
		path = normalize(path);
		File f = node(path);
		String name = props.getProperty("jrs.node_name");
		if (name != null && !name.equals(f.getName())) {
			if (path.equals("/"))
				throw new ReportServer.Failure(400, "The root cannot be renamed");
			checkName(name);
			String parent = parentOf(path);
			checkFree(parent, name, f);
			String to = join(parent, name);
			if (!f.renameTo(file(to)))
				throw new ReportServer.Failure(500, "Cannot rename " + path);
			Hashtable moved = new Hashtable();
			Vector paths = new Vector(nodeProps.keySet());
			for (int i = 0; i < paths.size(); i++) {
				String p = (String) paths.elementAt(i);
				if (Users.under(p, path))
					moved.put(to + p.substring(path.length()), nodeProps.remove(p));
			}
			nodeProps.putAll(moved);
			path = to;
		}
		store(path, props);
	}

	private void store(String path, Properties props) {
		Properties p = saved(path);
		p.putAll(props);
		p.remove("jrs.node_name");
		p.remove("jrs.node_type");
	}

	static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			String[] names = from.list();
			for (int i = 0; i < names.length; i++)
				copy(new File(from, names[i]), new File(to, names[i]));
		} else {
			Files.copy(from.toPath(), to.toPath());
		}
	}

	static void delete(File f) {
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			delete(files[i]);
		f.delete();
	}
}
