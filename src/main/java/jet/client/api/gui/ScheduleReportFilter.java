/*
 * Report filter that also requires node status 1; the open dialog uses it when its filter type is
 * 0.
 */
package jet.client.api.gui;

import jet.client.api.NodeInfo;

class ScheduleReportFilter extends DefaultReportFilter {
    public boolean accept(NodeInfo node) {
        if (node != null) {
            return (node.isReport() && (node.getStatus() == 1));
        }
        return false;
    }

}
