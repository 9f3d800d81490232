/*
 * Tree node holding a display name, shown through toString, and a path segment value, plus a flag
 * recording whether it has been expanded. getCurrentPath builds a slash-separated path from the
 * values of the nodes from below the root down to this one.
 */
package jet.client.api.gui;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

class ResTreeNode extends DefaultMutableTreeNode {

   private String name = "";
   private String value = "";
   private boolean expanded = false;

   ResTreeNode(String name, String value) {
       this.name = name;
       this.value = value;
   }

   public void setName(String name) {
     this.name = name;
   }

   public String getName() {
     return this.name;
   }

   public void setValue(String value) {
     this.value = value;
   }

   public String getValue() {
     return this.value;
   }

  public void setHasExpanded(boolean bEx){
    this.expanded = bEx;
  }

  public boolean getHasExpanded() {
    return this.expanded;
  }

  public String getCurrentPath() {
    String path = "";
     TreeNode[] nodes = getPath();

    // Starts at 1 to skip the root's value, and casts each later node to ResTreeNode. For example,
    // values "a" then "b" give "/a/b". A value that already starts with "/" is appended without
    // adding another slash.
    for (int i = 1; i < nodes.length; i++) {
      String tmp = ((ResTreeNode) (nodes[i])).getValue();
      if (!path.endsWith("/") && !tmp.startsWith("/"))
        path = path + "/" + tmp;
      else
        path += tmp;
    }
    return path;
  }

  public String toString() {
        return name;
   }

}
