/*
 * Node filter that accepts only directory nodes and rejects null; its toString supplies the
 * localized label shown in the type combo box.
 */
package jet.client.api.gui;

import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

class DefaultFolderFilter extends OpenDlgNodeFilter {
    public DefaultFolderFilter() {
    }

    public boolean accept(NodeInfo node) {
        if ( node != null ) {
            return node.isDir();
        }
        return false;
     }

    public String toString(){
        return JCliResource.getDlgText("CliOpenDirDlg", "FolderDesc");
    }
}
