/*
 * Shows the RTF output options of a schedule version as one RtfPanel, and copies its three check
 * boxes to and from a shared Hashtable of string settings. The nonBursting flag chooses between
 * plain keys and the same keys prefixed with "jrs.nonbursting$". The one-argument overloads use
 * the plain keys.
 */
package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.RtfPanel;

public class VersionRtf extends JPanel implements ISubItem
{
    /**
     * Built in initUi, which the constructor runs first, because every other method reads these
     * check boxes directly.
     */
    private RtfPanel rtfPanel = null;

    public VersionRtf()
    {
        initUi();
    }

    private void initUi()
    {
        // With a null layout, the child shows only because setBounds gives it 300 by 220 pixels at
        // the top-left corner.
        this.setLayout(null);

        rtfPanel = new RtfPanel();
        rtfPanel.setBounds(0, 0, 300, 220);
        this.add(rtfPanel);
    }

    public boolean hasEdited()
    {
        return false;
    }

    /**
     * Overwrites three keys in the caller's map and does nothing for a null map. For example, with
     * nonBursting true and only No Margin checked, "jrs.nonbursting$jrs.version_no_margin_rtf"
     * becomes "true" and the other two keys become "false".
     */
    public void getValues(Hashtable values, boolean nonBursting)
    {
        if (values == null)
            return;
        if (nonBursting)
        {
            values.put("jrs.nonbursting$jrs.version_no_margin_rtf", String.valueOf(rtfPanel.chkNoMargin.isSelected()));
            values.put("jrs.nonbursting$jrs.version_best_editing_rtf", String.valueOf(rtfPanel.chkBestEdit.isSelected()));
            values.put("jrs.nonbursting$jrs.to_version_rtf_runLinkedReport", String.valueOf(rtfPanel.chkRunLink.isSelected()));
        }
        else
        {
            values.put("jrs.version_no_margin_rtf", String.valueOf(rtfPanel.chkNoMargin.isSelected()));
            values.put("jrs.version_best_editing_rtf", String.valueOf(rtfPanel.chkBestEdit.isSelected()));
            values.put("jrs.to_version_rtf_runLinkedReport", String.valueOf(rtfPanel.chkRunLink.isSelected()));
        }
    }

    /**
     * Reads back the keys that getValues writes for the same nonBursting value, passing false to
     * CSUtil.getBoolean as each box's default.
     */
    public void setValues(Hashtable values, boolean nonBursting)
    {
        if (values == null)
            return;
        if (nonBursting)
        {
            rtfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.version_no_margin_rtf"), false));
            rtfPanel.chkBestEdit.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.version_best_editing_rtf"), false));
            rtfPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.to_version_rtf_runLinkedReport"), false));
        }
        else
        {
            rtfPanel.chkNoMargin.setSelected(CSUtil.getBoolean((String) values.get("jrs.version_no_margin_rtf"), false));
            rtfPanel.chkBestEdit.setSelected(CSUtil.getBoolean((String) values.get("jrs.version_best_editing_rtf"), false));
            rtfPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.to_version_rtf_runLinkedReport"), false));
        }
    }

    /**
     * Swing does not pass enabled state down to children, so the inner panel is switched as well.
     */
    public void setEnabled(boolean enable)
    {
        super.setEnabled(enable);
        rtfPanel.setEnabled(enable);
    }

    public void getValues(Hashtable values)
    {
        getValues(values,false);
    }

    public void setValues(Hashtable values)
    {
        setValues(values,false);
    }
}
