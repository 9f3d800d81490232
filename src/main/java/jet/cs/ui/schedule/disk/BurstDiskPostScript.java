/*
 * Holds the disk-burst settings for PostScript output: a BurstTargetEditor keyed "jrs.ps" over a
 * PostScriptPanel, placed with fixed bounds in a null layout. getValues merges the editor's map
 * into the caller's Hashtable, then adds the no-margin and run-linked-report flags as "true" or
 * "false". setValues reads those keys back, with both flags falling back to unchecked.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.PostScriptPanel;

public class BurstDiskPostScript extends JPanel implements ISubItem {
    private BurstTargetEditor targetEditor = null;
    private PostScriptPanel postScriptPanel = null;
    private ReportListIntf reportList = null;

    public BurstDiskPostScript(ReportListIntf reportList) {
        this.reportList = reportList;
        initComponents();
    }

    private void initComponents() {
        this.setLayout(null);
        targetEditor = new BurstTargetEditor("jrs.ps");
        postScriptPanel = new PostScriptPanel();
        targetEditor.setBounds(0, 0, 400, 30);
        postScriptPanel.setBounds(0, 40, 400, 350);

        add(targetEditor);
        add(postScriptPanel);
    }

    public void getValues(Hashtable values) {
        if (values != null) {
            // Target keys are merged before the panel's flags, so a clashing key takes the panel's
            // value; a null table is skipped.
            values.putAll(targetEditor.getValues());
            values.put("jrs.no_margin_ps", String.valueOf(postScriptPanel.chkNoMargin.isSelected()));
            values.put("jrs.diskPs_runLinkedReport", String.valueOf(postScriptPanel.chkRunLink.isSelected()));
        }
    }

    public void setValues(Hashtable values) {
        if (values != null) {
            targetEditor.setValues(values);
            postScriptPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) values.get("jrs.no_margin_ps"), false));
            postScriptPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.diskPs_runLinkedReport"), false));
        }
    }

    public void setValues(Hashtable hashtable, boolean f) {
    }

    public void getValues(Hashtable hashtable, boolean f) {
    }

    public boolean hasEdited() {
        return false;
    }

    /**
     * Disabling the outer panel alone would not reach the children, so the flag is forwarded to
     * the editor and the options panel explicitly.
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        targetEditor.setEnabled(b);
        postScriptPanel.setEnabled(b);
    }
}
