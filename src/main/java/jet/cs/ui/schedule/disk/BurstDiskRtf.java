/*
 * Holds the disk-burst settings for RTF output: a BurstTargetEditor keyed "jrs.rtf" sits above an
 * RtfPanel with fixed bounds in a null layout. getValues merges the editor's map into the caller's
 * Hashtable and adds three check-box flags as "true" or "false". setValues reads them back, with
 * each flag falling back to unchecked when its key is missing.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RtfPanel;

public class BurstDiskRtf extends JPanel implements ISubItem {
    private BurstTargetEditor targetEditor = null;
    private RtfPanel rtfPanel = null;
    private ReportListIntf reportList = null;

    public BurstDiskRtf(ReportListIntf reportList) {
        this.reportList = reportList;
        initComponents();
    }

    private void initComponents() {
        this.setLayout(null);
        targetEditor = new BurstTargetEditor("jrs.rtf");
        rtfPanel = new RtfPanel();
        targetEditor.setBounds(0, 0, 400, 30);
        rtfPanel.setBounds(0, 40, 400, 350);
        add(targetEditor);
        add(rtfPanel);
    }

    public void getValues(Hashtable values) {
        if (values != null) {
            values.putAll(targetEditor.getValues());
            values.put("jrs.no_margin_rtf", String.valueOf(rtfPanel.chkNoMargin.isSelected()));
            // getValues and setValues both use the key jrs.best_editing_rtp exactly as spelled, so
            // renaming it requires changing both, or stored settings will stop loading.
            values.put("jrs.best_editing_rtp", String.valueOf(rtfPanel.chkBestEdit.isSelected()));
            values.put("jrs.diskRtf_runLinkedReport", String.valueOf(rtfPanel.chkRunLink.isSelected()));
        }
    }

    public void setValues(Hashtable values) {
        if (values != null) {
            targetEditor.setValues(values);
            // The target editor is loaded first from the same table, and then each box is set from
            // its own key.
            rtfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) values.get("jrs.no_margin_rtf"), false));
            rtfPanel.chkBestEdit.setSelected(CSUtil.getBoolean((String) values.get("jrs.best_editing_rtp"), false));
            rtfPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.diskRtf_runLinkedReport"), false));
        }
    }

    public void setValues(Hashtable hashtable, boolean f) {
    }

    public void getValues(Hashtable hashtable, boolean f) {
    }

    public boolean hasEdited() {
        return false;
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        targetEditor.setEnabled(b);
        rtfPanel.setEnabled(b);

    }//end method setEnabled
}
