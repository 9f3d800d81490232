package jet.cs.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;
import jet.cs.ui.schedule.CheckListSelectionListener;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.mail.HTMLMail;
import jet.cs.ui.schedule.mail.MailExcel;
import jet.cs.ui.schedule.mail.MailHtml;
import jet.cs.ui.schedule.mail.MailRst;
import jet.cs.ui.schedule.mail.MailRtf;
import jet.cs.ui.schedule.mail.MailText;
import jet.cs.ui.schedule.mail.MailXml;

/**
 * Dialog used to select the formats a mail sends. The left side shows a check list of formats;
 * when a format is selected, its properties panel is shown on the right side.
 */
public class MailAttachDlg extends JDialog implements ItemListener, CheckListSelectionListener, ActionListener {
    /** The ids of the format items in list order; each is also the format's settings key. */
    private static final String[] FORMAT_IDS = {"jrs.to_mail_rst", "jrs.to_mail_html", "jrs.to_mail_htmlmail",
            "jrs.to_mail_excel", "jrs.to_mail_txt", "jrs.to_mail_rtf", "jrs.to_mail_xml"};

    private Hashtable settings;

    private boolean accepted = false;

    private CheckList formatList = null;
    private CheckListItem[] formatItems = null;
    private JPanel detailPanel = new JPanel();
    private Rectangle detailBounds = new Rectangle(10, 20, 390, 260);
    private JRButton okButton = new JRButton(JCliResource.getMessage("CS_MSG_106"));
    private JRButton cancelButton = new JRButton(JCliResource.getMessage("CS_MSG_107"));

    private boolean nonBursting = false;

    /**
     * @param owner       Parent frame
     * @param formats     the format keys chosen so far, or null
     * @param splitPdf    whether the server splits PDF attachments; no mail format here is a PDF,
     *                    so it changes nothing
     * @param nonBursting whether the keys carry the "jrs.nonbursting$" prefix
     */
    public MailAttachDlg(Frame owner, Hashtable formats, String title, boolean splitPdf, boolean nonBursting) {
        super(owner, title);
        if (formats == null)
            settings = new Properties();
        else
            settings = formats;
        this.nonBursting = nonBursting;
        init(title);
    }

    private void init(String title) {
        this.setSize(640, 365);
        this.setLocationRelativeTo(getOwner());
        this.setModal(true);
        this.setResizable(false);
        if (title == null)
            this.setTitle(JCliResource.getMessage("CS_MSG_166"));
        else
            this.setTitle(title);

        // Each item id is also its settings key, e.g. "jrs.to_mail_excel", matching the
        // "jrs.to_mail_<format>_runLinkedReport" keys of the item panels.
        formatItems = new CheckListItem[FORMAT_IDS.length];
        formatItems[0] = new CheckListItem
                (FORMAT_IDS[0], JCliResource.getMessage("CS_MSG_33"), new MailRst(), false);
        formatItems[1] = new CheckListItem
                (FORMAT_IDS[1], JCliResource.getMessage("CS_MSG_34"), new MailHtml(), false);
        formatItems[2] = new CheckListItem
                (FORMAT_IDS[2], "HTML Mail", new HTMLMail(), false);
        formatItems[3] = new CheckListItem
                (FORMAT_IDS[3], JCliResource.getMessage("CS_MSG_37"), new MailExcel(), false);
        formatItems[4] = new CheckListItem
                (FORMAT_IDS[4], JCliResource.getMessage("CS_MSG_36"), new MailText(), false);
        formatItems[5] = new CheckListItem
                (FORMAT_IDS[5], JCliResource.getMessage("CS_MSG_127"), new MailRtf(), false);
        formatItems[6] = new CheckListItem
                (FORMAT_IDS[6], JCliResource.getMessage("CS_MSG_142"), new MailXml(), false);

        formatList = new CheckList(formatItems);
        formatList.addCheckItemListener(this);
        formatList.addCheckListSelectionListener(this);
        formatList.setBounds(10, 15, 205, 280);
        detailPanel.setBounds(225, 10, 405, 285);
        detailPanel.setLayout(null);
        detailPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                JCliResource.getMessage("CS_MSG_277")));
        okButton.setBounds(370, 300, 80, 25);
        cancelButton.setBounds(460, 300, 80, 25);

        this.getRootPane().setDefaultButton(okButton);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        this.getContentPane().setLayout(null);
        this.getContentPane().add(formatList);
        this.getContentPane().add(detailPanel);
        this.getContentPane().add(okButton);
        this.getContentPane().add(cancelButton);

        this.loadSettings(settings);
    }

    /**
     * Checks the formats the table names and loads every panel from it; a missing key means
     * unchecked.
     */
    private void loadSettings(Hashtable p) {
        int cnt = formatList.getRowCount();
        for (int i = 0; i < cnt; i++) {
            CheckListItem it = (CheckListItem) formatList.getValue(i);
            if (nonBursting)
                it.setChecked(CSUtil.getBoolean((String) p.get("jrs.nonbursting$" + it.getId()), false));
            else
                it.setChecked(CSUtil.getBoolean((String) p.get(it.getId()), false));
            ((ISubItem) it.getValue()).setValues(p, nonBursting);
            ((ISubItem) it.getValue()).setEnabled(it.isChecked());
        }
    }

    /**
     * Writes "true" or "false" for every format and the keys of every format panel into p (a new
     * table when p is null) and returns it.
     */
    public Hashtable toHashtable(Hashtable p, boolean bIsNonBursting) {
        if (p == null)
            p = new Hashtable();
        int cnt = formatList.getRowCount();
        for (int i = 0; i < cnt; i++) {
            CheckListItem it = (CheckListItem) formatList.getValue(i);
            if (bIsNonBursting)
                p.put("jrs.nonbursting$" + it.getId(), String.valueOf(it.isChecked()));
            else
                p.put(it.getId(), String.valueOf(it.isChecked()));
            ((ISubItem) it.getValue()).getValues(p, bIsNonBursting);
        }
        return p;
    }

    /**
     * @return If user accepted.
     */
    public boolean isOK() {
        return accepted;
    }

    /**
     * Check if some format is selected.
     */
    public boolean isSelected() {
        int cnt = formatList.getRowCount();
        for (int i = 0; i < cnt; i++) {
            if (((CheckListItem) formatList.getValue(i)).isChecked())
                return true;
        }
        return false;
    }

    /**
     * Whether the table checks some format, read as loadSettings reads it: a missing or blank key
     * is unchecked, and "true" in any case checks. A null table checks nothing.
     */
    static boolean isSelected(Hashtable p, boolean nonBursting) {
        if (p == null)
            return false;
        for (int i = 0; i < FORMAT_IDS.length; i++) {
            String key = nonBursting ? "jrs.nonbursting$" + FORMAT_IDS[i] : FORMAT_IDS[i];
            if (CSUtil.getBoolean((String) p.get(key), false))
                return true;
        }
        return false;
    }

    // implement ItemListener
    public void itemStateChanged(ItemEvent e) {
        Object o = e.getItem();
        if (o instanceof CheckListItem) {
            // Toggling a check box shows that format's panel, enabled only while it is checked.
            detailPanel.removeAll();
            Object value = ((CheckListItem) o).getValue();
            ((JComponent) value).setBounds(detailBounds);
            detailPanel.add((Component) value);
            ((ISubItem) value).setEnabled(((CheckListItem) o).isChecked());
            detailPanel.updateUI();
        }
    }

    // implement CheckListSelectionListener
    public void checkListValueChanged(Object object) {
        detailPanel.removeAll();
        if (object != null) {
            object = ((CheckListItem) object).getValue();
            ((JComponent) object).setBounds(detailBounds);
            detailPanel.add((Component) object);
        }
        detailPanel.updateUI();
    }

    // ActionListener
    public void actionPerformed(ActionEvent e) {
        Object s = e.getSource();
        if (s == okButton) {
            accepted = true;
            this.dispose();
        } else if (s == cancelButton) {
            accepted = false;
            this.dispose();
        }
    }
}
