/*
 * Node filter that accepts only report nodes and rejects null, with a localized combo box label;
 * ScheduleReportFilter narrows it further.
 */
package jet.client.api.gui;

import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

class DefaultReportFilter extends OpenDlgNodeFilter {
    public DefaultReportFilter() {
    }

    public boolean accept(NodeInfo node) {
        if ( node != null ) {
            return node.isReport();
        }
        return false;
     }

    public String toString(){
        return JCliResource.getDlgText("CliOpenDirDlg", "RptDesc");
    }
}
