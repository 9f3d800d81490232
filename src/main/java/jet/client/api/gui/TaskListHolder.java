/*
 * Wraps a task list panel and forwards server URL changes and refresh requests to it, casting to
 * whichever of the scheduled, active or completed list panel types it is. A panel of any other
 * type, or null, is ignored by both methods.
 */
package jet.client.api.gui;

import java.awt.Panel;

import javax.swing.JPanel;

import jet.client.api.misc.CliActiveListPanel;
import jet.client.api.misc.CliCompletedListPanel;
import jet.client.api.misc.CliScheduledListPanel;

/**
 * <p>Title: Task List Holder.</p>
 * <p>Description: Handle Task List data.</p>
 */

public class TaskListHolder {
    private JPanel _panel = null;

    public TaskListHolder(JPanel panel) {
        _panel = panel;
    }

    public void setServerURL(String url) {
        if ((_panel instanceof CliScheduledListPanel)){
            ((CliScheduledListPanel)_panel).setServerURL(url);
        }
        else if(_panel instanceof CliActiveListPanel){
            ((CliActiveListPanel)_panel).setServerURL(url);
        }else if(_panel instanceof CliCompletedListPanel){
            ((CliCompletedListPanel)_panel).setServerURL(url);
        }
    }

    public void refreshList(){
        if ( (_panel instanceof CliScheduledListPanel)){
            ((CliScheduledListPanel)_panel).doRefresh();
        }
        else if(_panel instanceof CliActiveListPanel){
            ((CliActiveListPanel)_panel).doRefresh();
        }
        else if(_panel instanceof CliCompletedListPanel){
            ((CliCompletedListPanel)_panel).doRefresh();
        }
    }

    public JPanel getJListPanel() {
        return _panel;
    }

    /**
     * Always returns null; only the Swing panel returned by getJListPanel is held.
     */
    public Panel getListPanel() {
        return null;
    }


}
