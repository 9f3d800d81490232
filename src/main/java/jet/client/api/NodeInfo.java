package jet.client.api;

import java.util.Properties;

/**
 * One entry of a server folder listing. The server describes it by a record with the keys
 * jrs.node_name, jrs.node_type (0 report, 1 result, 2 catalog, 3 folder), jrs.node_status
 * (1 for a report that may be scheduled), jrs.node_lc (a library-component resource),
 * jrs.node_modified and jrs.node_desc (display texts).
 */
public class NodeInfo {
	private static final int TYPE_REPORT = 0;
	private static final int TYPE_RESULT = 1;
	private static final int TYPE_CATALOG = 2;
	private static final int TYPE_FOLDER = 3;

	private String name;
	private boolean self;
	private boolean writable;
	private int type = -1;
	private int status = 0;
	private boolean lcResource = false;
	private String lastModifiedTime = "";
	private String description = "";

	/**
	 * A node made by the client. The name is the last part of parentPath/name, so (null, "/a/b")
	 * and ("/a", "b") describe the same node "b".
	 *
	 * @param self the entry of the listed folder itself
	 * @param dir a folder
	 * @param writable the user may add to it
	 */
	public NodeInfo(String parentPath, String name, boolean self, boolean dir, boolean writable) {
		String path = parentPath == null ? name : parentPath + "/" + name;
		this.name = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		if (this.name.lastIndexOf('/') >= 0 && this.name.length() > 1)
			this.name = this.name.substring(this.name.lastIndexOf('/') + 1);
		this.self = self;
		this.writable = writable;
		this.type = dir ? TYPE_FOLDER : -1;
	}

	/** A node of the listing of the folder parentPath, described by the server's record. */
	NodeInfo(String parentPath, Properties record) {
		this(parentPath, record.getProperty("jrs.node_name", ""), false, false, false);
		type = Integer.parseInt(record.getProperty("jrs.node_type", "-1"));
		status = Integer.parseInt(record.getProperty("jrs.node_status", "0"));
		lcResource = Boolean.valueOf(record.getProperty("jrs.node_lc")).booleanValue();
		lastModifiedTime = record.getProperty("jrs.node_modified", "");
		description = record.getProperty("jrs.node_desc", "");
	}

	public String getName() {
		return name;
	}

	public boolean isSelf() {
		return self;
	}

	public boolean isDir() {
		return type == TYPE_FOLDER;
	}

	public boolean isCatalog() {
		return type == TYPE_CATALOG;
	}

	public boolean isReport() {
		return type == TYPE_REPORT;
	}

	public boolean isResult() {
		return type == TYPE_RESULT;
	}

	public boolean isLCResource() {
		return lcResource;
	}

	public int getStatus() {
		return status;
	}

	public String getLastModifiedTime() {
		return lastModifiedTime;
	}

	public String getDescription() {
		return description;
	}
}
