/*
 * Tree node holding the metadata for one file or folder to be deployed, and turning it into a
 * property entry keyed by its path relative to the tree root. Either constructor derives the file
 * name, falling back to "NewFolder" when it is empty or ends with the separator. That name becomes
 * the default resource name, and the status is set to 1 for node type 0. getRelativePath strips
 * the root node's full path from this node's. getProperties then packs the node's settings and
 * extra props into one query string stored under "jrs.node_prop$" plus that path.
 */
package jet.client.api.misc;

import java.io.File;
import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.cs.CSUtil;

/**
 * Tree node describing a file or folder to be deployed.
 * 
 */
public class DeployNodeInfo extends DefaultMutableTreeNode {

    private String fileName = null;

    private String fullPath = null;

    private String resourceName = null;

    private String description = null;

    private boolean mapSharedDisk = false;

    private String realPath = null;

    /**
     * Created lazily by getProp; getProperties copies it, so entries placed here appear in every
     * generated property entry for this node.
     */
    private Hashtable props = null;

    /**
     * Defaults to 3; getRelativePath treats a root node of type 3 specially.
     */
    private int nodeType = 3;

    private File file = null;

    private String deployTo = null;

    private String newFileFullPath = null;

    private boolean enabled = true;

    /**
     * Set to 1 for node type 0 at construction, otherwise 0 until setStatus is called.
     */
    private byte status = 0;
    
    private boolean rscFromRealPath = false;

    public DeployNodeInfo(File file, int nodeType) {
        this.file = file;
        this.nodeType = nodeType;
        this.fullPath = file.getPath();
        this.fileName = file.getName();
        // For example, new File("/") has an empty name, so such a node is named "NewFolder".
        if (fileName == null || fileName.trim().length() == 0 || fileName.endsWith(File.separator)) {
            fileName = "NewFolder";
        }
        if (nodeType == 0) {
            this.status = 1;
        }
        this.resourceName = fileName;

    }

    public DeployNodeInfo(String fullPath, int nodeType) {
        this.fullPath = fullPath;
        this.file = new File (fullPath);
        // The name is taken from disk only when the path exists. For a missing path of type 3, the
        // whole fullPath becomes the name; for any other type it stays null and falls through to
        // "NewFolder".
        if (file.exists()) {
            this.fileName = file.getName();
        }else if (nodeType == 3){
            this.fileName = fullPath;
        }
        if (fileName == null || fileName.trim().length() == 0 || fileName.endsWith(File.separator)) {
            fileName = "NewFolder";
        }
        if (nodeType == 0) {
            this.status = 1;
        }
        // Assigned after the checks above, which read the parameter rather than the field.
        this.nodeType = nodeType;
        this.resourceName = fileName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isMapSharedDisk() {
        return mapSharedDisk;
    }

    public void setMapSharedDisk(boolean mapSharedDisk) {
    }

    public int getNodeType() {
        return nodeType;
    }

    /**
     * Never returns null; an empty table is created on first access, including after
     * setProp(null).
     */
    public Hashtable getProp() {
        if (props == null) {
            props = new Hashtable();
        }
        return props;
    }
    
    public void setProp(Hashtable prop) {
        this.props = prop;
    }

    public String getResourceName() {
        return resourceName;
    }

    /**
     * Replaces the default taken from fileName; getProperties writes it under "jrs.node_name".
     */
    public void setResourceName(String customName) {
        this.resourceName = customName;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeployNode=[");
        sb.append("FullPath=").append(this.fullPath).append(",");
        sb.append("FileName=").append(this.fileName).append(",");
        sb.append("ResourceName=").append(this.resourceName).append(",");
        sb.append("NodeType=").append(this.nodeType).append(",");
        sb.append("Description=").append(this.description).append(",");
        sb.append("]");
        return sb.toString();
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        // Keeps fileName in step with the new path, while the file and resourceName fields keep
        // their earlier values.
        File file = new File(fullPath);
        this.fileName = file.getName();
        this.fullPath = fullPath;
    }

    /**
     * Path of this node relative to the root node's full path.
     * 
     * @return the escaped relative path, starting with the file separator
     */
    public String getRelativePath() {
        // For root nodes, a root of type 3 maps to the separator alone, and any other root maps to
        // the separator plus its file name; with "/" as separator, a root named "reports" gives
        // "/reports".
        if (isRoot() && this.nodeType == 3) {
            return File.separator;
        } else if (isRoot()) {
            return File.separator + this.fileName;
        } else {
            DeployNodeInfo rootNode = (DeployNodeInfo) this.getRoot();
            String rootPath = rootNode.getFullPath();

            // The trailing separator lets the strip below remove it too. For root "/data/deploy",
            // rootPath becomes "/data/deploy/" (13 characters). For child "/data/deploy/a/b.cls",
            // the index is 0, substring(13) leaves "a/b.cls", and the leading separator then gives
            // "/a/b.cls".
            if (!rootPath.endsWith(File.separator)) {
                rootPath += File.separator;
            }
            // Unless fullPath already begins with it, the root path is prefixed with the separator
            // so that both ends match the form searched for in fullPath.
            if (!rootPath.startsWith(File.separator) && !fullPath.startsWith(rootPath)) {
                rootPath = File.separator + rootPath;
            }
            int index = fullPath.indexOf(rootPath);

            index = index + rootPath.length();
            String fileFullPath = fullPath.substring(index);
            if (!fileFullPath.startsWith(File.separator)) {
                fileFullPath = File.separator + fileFullPath;

            }
            // Only non-root paths are escaped through CSUtil.replWithEsc; the root results above
            // are returned as built.
            fileFullPath = CSUtil.replWithEsc(fileFullPath);
            return fileFullPath;
        }
    }

    /**
     * Adds this node's entry to the given table, or to a new one when null, and returns it; a
     * disabled node instead returns a new empty Hashtable without touching the given one.
     */
    public Hashtable getProperties(Hashtable properties) {
        if (properties == null) {
            properties = new Hashtable();
        }
        if (!enabled) {
            return new Hashtable();
        }
        String relativePath = getRelativePath();

        String key = "jrs.node_prop$" + relativePath;

        // Works on a shallow clone, so the fixed keys added below never enter the node's own
        // props.
        Hashtable tableProperties = (Hashtable) getProp().clone();
        tableProperties.put("jrs.node_name", this.resourceName);
        if (description != null) {
            tableProperties.put("jrs.node_desc", this.description);
        }
        tableProperties.put("jrs.node_type", String.valueOf(this.nodeType));
        if (realPath != null) {
            tableProperties.put("jrs.node_real_path", this.realPath);
        }
        // The booleans and node type are stored as strings, while the status on the following line
        // is stored as an autoboxed Byte.
        tableProperties.put("jrs.node_share", String.valueOf(this.mapSharedDisk));
         tableProperties.put("jrs.enable_dynamic_resource", String.valueOf(this.rscFromRealPath));

        tableProperties.put("jrs.node_status", this.status);

        // "Catalog_New_Path" is written only for node type 2 with a new path set.
        if (this.nodeType == 2 && newFileFullPath != null) {
            tableProperties.put("Catalog_New_Path", newFileFullPath);
        }
        if (deployTo != null) {
            tableProperties.put("jrs.path", deployTo);
        }
        // The whole table is serialized by CSUtil.makeNoHeadQuery into one value under
        // "jrs.node_prop$" plus the relative path, such as "jrs.node_prop$/a/b.cls".
        properties.put(key, CSUtil.makeNoHeadQuery(tableProperties));

        // Clearing the clone after serialization leaves props itself unchanged.
        tableProperties.clear();

        return properties;
    }

    public String getDeployTo() {
        return deployTo;
    }

    public void setDeployTo(String deployTo) {
        this.deployTo = deployTo;
    }

    public File getFile() {
        return file;
    }

    public void setNewFileFullPath(String newFileFullPath) {
        this.newFileFullPath = newFileFullPath;
    }

    public String getNewFileFullPath() {
        return newFileFullPath;
    }

    public boolean isRscFromRealPath() {
        return rscFromRealPath;
    }

    public void setRscFromRealPath(boolean rscFromRealPath) {
        this.rscFromRealPath = rscFromRealPath;
    }
}
