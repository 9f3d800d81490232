/*
 * Swing sub-item that shows an HTMLMailPanel and copies its run-linked-report checkbox to and from
 * a shared Hashtable of string settings. The boolean flag on getValues and setValues picks the
 * key. True uses the name prefixed with jrs.nonbursting$, and false uses the bare name. The
 * one-argument overloads always take the bare name.
 */
package jet.cs.ui.schedule.mail;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.HTMLMailPanel;
import jet.cs.ui.schedule.ISubItem;

public class HTMLMail extends JPanel implements ISubItem {

    private HTMLMailPanel panel = null;

    public HTMLMail() {
        initComponents();
    }

    /**
     * Null layout, so the panel keeps the fixed 300 by 200 bounds set here.
     */
    private void initComponents() {
        setLayout(null);
        panel = new HTMLMailPanel();
        panel.setBounds(0, 0, 300, 200);
        add(panel);
    }

    /**
     * A null table is skipped. Otherwise the checkbox is written as "true" or "false", overwriting
     * any earlier entry.
     */
    public void getValues(Hashtable values, boolean bbursting) {
        if (values != null) {
            // burst
            if (bbursting) {
                values.put("jrs.nonbursting$jrs.to_mail_htmlmail_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
            } else {
                values.put("jrs.to_mail_htmlmail_runLinkedReport", String.valueOf(panel.chkRunLink.isSelected()));
            }
        }
    }

    public void setValues(Hashtable values, boolean bbursting) {
        if (values != null) {
            if (bbursting) {
                panel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.to_mail_htmlmail_runLinkedReport"), false));
            } else {
                panel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.to_mail_htmlmail_runLinkedReport"), false));
            }
        }
    }

    /**
     * JPanel.setEnabled does not reach child components, so the inner panel is switched
     * explicitly.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        panel.setEnabled(enabled);
    }

    public boolean hasEdited() {
        return false;
    }

    public void getValues(Hashtable values) {
        getValues(values, false);
    }

    public void setValues(Hashtable values) {
        setValues(values, false);
    }
}
