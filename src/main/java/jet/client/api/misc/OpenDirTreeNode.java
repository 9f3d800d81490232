package jet.client.api.misc;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import jet.client.api.NodeInfo;

/**
 * This class represents a node of a directory tree, holding its display name,
 * its path value and its node info.
 *  
 */
class OpenDirTreeNode extends DefaultMutableTreeNode {

    private String name = "";

    private String value = "";

    /**
     * Set by callers in this package; this class never reads it itself.
     */
    private boolean hasExpanded = false;

    private NodeInfo nodeInfo = null;

    /**
     * Initializes a new instance of the <code>OpenDirTreeNode</code> class.
     * 
     * @param nodeInfo
     *                   The node info of this node.
     * @param name
     *                   The name of the sub directory.
     * @param value
     *                   The path value of the node.
     */
    OpenDirTreeNode(NodeInfo nodeInfo ,String name, String value) {
        this.nodeInfo = nodeInfo;
        this.name = name;
        this.value = value;
    }

    /**
     * Set the name of this node. As this object is used to render a tree node,
     * this method indirectly set the text of the node.
     *  
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the name of the sub directory.
     * 
     * @return The name of the directory presented by this node.
     *  
     */
    public String getName() {
        return this.name;
    }

    /**
     * Store the value of the node.
     * 
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Get the value of the node.
     * 
     * @return The value of the node.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Whether this node has expanded or not. This property is mainly used by
     * this package to indicate whether the node has expanded.
     * 
     * @param hasExpanded
     */
    public void setHasExpanded(boolean hasExpanded) {
        this.hasExpanded = hasExpanded;
    }

    /**
     * Returns whether the node has expanded.
     * 
     * @return true, if the node has expanded already; false, otherwise.
     */
    public boolean getHasExpanded() {
        return hasExpanded;
    }

    /**
     * Get the current path presented by this node.
     * 
     * @return The current path.
     */
    public String getCurrentPath() {
        // Joins the values of every node below the root; the root's value is skipped. Values "a",
        // "/b", "c" give "/a/b/c". Every node on the path must be an OpenDirTreeNode with a
        // non-null value.
        String path = "";
        String tmp;
        TreeNode[] nodes = this.getPath();

        for (int i = 1; i < nodes.length; i++) {
            tmp = ((OpenDirTreeNode) nodes[i]).getValue();
            if (!path.endsWith("/") && !tmp.startsWith("/")) {
                path += "/" + tmp;
            } else {
                path += tmp;
            }
        }

        return path;
    }

    /**
     * Convert this node to a string reflecting the text to describe the node.
     * 
     * @return The formatted text to describe the node.
     */
    public String toString() {
        // JTree's default text conversion calls toString, so this name is the text shown for the
        // node.
        return name;
    }
    
    /**
     * @return The node info of this node.
     */
    public NodeInfo getNodeInfo() {
    	return nodeInfo;
    }
}
