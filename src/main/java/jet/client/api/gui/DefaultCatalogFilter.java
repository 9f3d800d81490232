/*
 * Node filter that accepts only catalog nodes and rejects null; its toString gives the localized
 * label shown in the dialog's type combo box.
 */
package jet.client.api.gui;

import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

/**
 * A default filter used by this dialog.
 */
class DefaultCatalogFilter extends OpenDlgNodeFilter {
    public DefaultCatalogFilter() {
    }

    public boolean accept(NodeInfo node) {
        if ( node != null ) {
            return node.isCatalog();
        }
        return false;
     }

    public String toString(){
        return JCliResource.getDlgText("CliOpenDirDlg", "CatDesc");
    }


}
