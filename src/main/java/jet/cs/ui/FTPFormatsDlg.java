/*
 * Runs a modal dialog where the user ticks output formats for an FTP destination and edits each
 * format's options. Each of the eight check-list items pairs a settings key with an ISubItem
 * panel. At construction, loadSettings copies the settings into the check marks and panels.
 * Checking or selecting a row swaps that item's panel into detailPanel. After the dialog closes,
 * the caller reads isOK and calls toHashtable to write check states and panel values back. When
 * the non-bursting flag is set, every key is prefixed with "jrs.nonbursting$".
 */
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
import jet.cs.ui.schedule.ftp.FTPExcel;
import jet.cs.ui.schedule.ftp.FTPHtml;
import jet.cs.ui.schedule.ftp.FTPPdf;
import jet.cs.ui.schedule.ftp.FTPPostScript;
import jet.cs.ui.schedule.ftp.FTPRst;
import jet.cs.ui.schedule.ftp.FTPRtf;
import jet.cs.ui.schedule.ftp.FTPText;
import jet.cs.ui.schedule.ftp.FTPXml;
import jet.util.JHelp;

/**
 * Dialog used to select one or more output formats for an FTP destination.
 * The left side shows a check list of formats; when a format is selected,
 * its properties panel is shown on the right side.
 */
public class FTPFormatsDlg extends JDialog implements ItemListener, CheckListSelectionListener, ActionListener {
    // configuration items
    private Hashtable settings;

    // result
    private boolean accepted;

    // UI components
    private CheckList formatList = null;
    /**
     * Filled in init; each item's id is the settings key for its checked state, and its value is
     * the ISubItem panel holding that format's options.
     */
    private CheckListItem[] formatItems = null;
    private JPanel detailPanel = new JPanel();
    /**
     * Bounds given to whichever format panel is placed in detailPanel; itemStateChanged resets it
     * and checkListValueChanged reuses it.
     */
    private Rectangle detailBounds = new Rectangle(10, 20, 390, 260);
    private JRButton okButton = new JRButton(JCliResource.getMessage("CS_MSG_106"));
    private JRButton cancelButton = new JRButton(JCliResource.getMessage("CS_MSG_107"));
    private JRButton helpButton = new JRButton(JCliResource.getMessage("CS_MSG_108"));

    private Frame owner = null;
    /**
     * Chooses the key prefix in loadSettings only; toHashtable takes its own flag, so the caller
     * must pass the matching value to write keys that load back.
     */
    private boolean nonBursting = false;

    /**
     * Constructor.
     *
     * @param owner Parent frame
     * @param p     settings
     */
    public FTPFormatsDlg(Frame owner, Hashtable p, String title, boolean nonBursting) {
        super(owner, title);
        this.owner = owner;
        if (p == null)
            settings = new Properties();
        else
            settings = p;
        // Must be assigned before init, because init ends in loadSettings, which reads this flag.
        this.nonBursting = nonBursting;
        init(owner, title);
    }

    /**
     * Initiate component
     *
     * @param owner Parent frame
     */
    public void init(Frame owner, String title) {
        // The dialog uses fixed sizes because every child below is positioned by hand under a null
        // layout.
        this.setLocationRelativeTo(null);
        this.setSize(640, 365);
        // Modal, so the caller's show blocks until OK or Cancel calls dispose, and isOK can then
        // be read.
        this.setModal(true);
        this.setResizable(false);
        if (title == null)
            this.setTitle(JCliResource.getMessage("CS_MSG_254"));
        else
            this.setTitle(title);

        // prepare data for list
        formatItems = new CheckListItem[8];
        // Items start unchecked; loadSettings sets their real state. The PDF panel is the only one
        // given the owner frame.
        formatItems[0] = new CheckListItem
                ("jrs.ftpRst", JCliResource.getMessage("CS_MSG_33"), new FTPRst(), false);
        formatItems[1] = new CheckListItem
                ("jrs.ftpHtml", JCliResource.getMessage("CS_MSG_34"), new FTPHtml(), false);
        formatItems[2] = new CheckListItem
                ("jrs.ftpPdf", JCliResource.getMessage("CS_MSG_35"), new FTPPdf(this.owner), false);
        formatItems[3] = new CheckListItem
                ("jrs.ftpExl", JCliResource.getMessage("CS_MSG_37"), new FTPExcel(), false);
        formatItems[4] = new CheckListItem
                ("jrs.ftpTxt", JCliResource.getMessage("CS_MSG_36"), new FTPText(), false);
        formatItems[5] = new CheckListItem
                ("jrs.ftpRtf", JCliResource.getMessage("CS_MSG_127"), new FTPRtf(), false);
        formatItems[6] = new CheckListItem
                ("jrs.ftpXml", JCliResource.getMessage("CS_MSG_142"), new FTPXml(), false);
        formatItems[7] = new CheckListItem
                ("jrs.ftpPs", JCliResource.getMessage("CS_MSG_38"), new FTPPostScript(), false);

        // build components
        formatList = new CheckList(formatItems);
        // Check toggles arrive in itemStateChanged and row selection in checkListValueChanged;
        // both swap the panel shown on the right.
        formatList.addCheckItemListener(this);
        formatList.addCheckListSelectionListener(this);
        formatList.setBounds(10, 15, 205, 280);
        detailPanel.setBounds(225, 10, 405, 285);
        detailPanel.setLayout(null);
        detailPanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(),
                JCliResource.getMessage("CS_MSG_277")));
        okButton.setBounds(280, 300, 80, 25);
        cancelButton.setBounds(370, 300, 80, 25);
        helpButton.setBounds(460, 300, 80, 25);

        // Pressing Enter anywhere in the dialog triggers OK.
        this.getRootPane().setDefaultButton(okButton);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);

        this.getContentPane().setLayout(null);
        this.getContentPane().add(formatList);
        this.getContentPane().add(detailPanel);
        this.getContentPane().add(okButton);
        this.getContentPane().add(cancelButton);
        this.getContentPane().add(helpButton);

        // init components with settings
        this.loadSettings(settings);
    }

    /**
     * If given hashtable not null, get all values and set them to
     * relative components.
     */
    private void loadSettings(Hashtable p) {
        // The constructor never passes null here, so an empty table still reaches every panel's
        // setValues.
        if (p != null && formatList != null) {
            int cnt = formatList.getRowCount();
            for (int i = 0; i < cnt; i++) {
                CheckListItem it = (CheckListItem) formatList.getValue(i);
                // Example: id "jrs.ftpPdf" is read from "jrs.nonbursting$jrs.ftpPdf" when
                // nonBursting is true; a missing key defaults to unchecked.
                if (nonBursting)
                    it.setChecked(CSUtil.getBoolean((String) p.get("jrs.nonbursting$" + it.getId()), false));
                else
                    it.setChecked(CSUtil.getBoolean((String) p.get(it.getId()), false));
                // Each panel reads its own keys from the full table and is editable only while its
                // format is checked.
                if (it.getValue() != null) {
                    ((ISubItem) it.getValue()).setValues(p, nonBursting);
                    ((ISubItem) it.getValue()).setEnabled(it.isChecked());
                }
            }
        }
    }

    /**
     * Get all user input values and storage them to a hashtable.
     *
     * @param p Target hashtable, if it is null, a new hashtable will
     *          be created.
     * @return Result hashtable that keeps all values.
     */
    public Hashtable toHashtable(Hashtable p, boolean bIsNonBursting) {
        // Keys written below overwrite existing ones; other entries in p are left in place.
        if (p == null)
            p = new Hashtable();
        int cnt = formatList.getRowCount();
        for (int i = 0; i < cnt; i++) {
            CheckListItem it = (CheckListItem) formatList.getValue(i);
            // Stored as the strings "true"/"false", the same form loadSettings parses back.
            if (bIsNonBursting)
                p.put("jrs.nonbursting$" + it.getId(), String.valueOf(it.isChecked()));
            else
                p.put(it.getId(), String.valueOf(it.isChecked()));
            // Each panel adds its own option keys to the same table, using the same prefix rule.
            if (it.getValue() != null)
                ((ISubItem) it.getValue()).getValues(p, bIsNonBursting);
        }
        return p;
    }

    /**
     * Check result.
     *
     * @return If user accepted.
     */
    public boolean isOK() {
        // Only the OK button sets this to true, so closing the window any other way leaves it
        // false.
        return accepted;
    }

    /**
     * Check if some report format is selected.
     */
    public boolean isSelected() {
        // Returns true at the first checked item; returns false for an empty list or when nothing
        // is checked.
        int cnt = formatList.getRowCount();
        for (int i = 0; i < cnt; i++) {
            CheckListItem it = (CheckListItem) formatList.getValue(i);
            if (it.isChecked())
                return true;
        }
        return false;
    }

    // implement ItemListener
    public void itemStateChanged(ItemEvent e) {
        // Toggling a check also brings that item's panel into view and enables or disables it to
        // match the new state.
        Object o = e.getItem();
        if (o instanceof CheckListItem) {
            detailPanel.removeAll();
            Object value = ((CheckListItem) o).getValue();
            if (value != null) {
                detailBounds = new Rectangle(10, 20, 390, 260);
                ((JComponent) value).setBounds(detailBounds);
                detailPanel.add((Component) value);
                ((ISubItem) value).setEnabled(((CheckListItem) o).isChecked());
            }
            // Refreshes the panel after its children were removed and replaced.
            detailPanel.updateUI();
        }
    }

    // implement CheckListSelectionListener
    public void checkListValueChanged(Object object) {
        // Selection only changes which panel is shown, not whether it is enabled; a null selection
        // leaves the detail area empty.
        detailPanel.removeAll();
        if (object != null) {
            object = ((CheckListItem) object).getValue();
            if (object != null) {
                ((JComponent) object).setBounds(detailBounds);
                detailPanel.add((Component) object);
            }
        }
        detailPanel.updateUI();
    }

    // ActionListener
    public void actionPerformed(ActionEvent e) {
        Object s = e.getSource();
        // dispose ends the modal show, returning control to the caller with accepted set; Help
        // opens a help link and leaves the dialog open.
        if (s == okButton) {
            accepted = true;
            this.dispose();
        } else if (s == cancelButton) {
            accepted = false;
            this.dispose();
        } else if (s == helpButton) {
            JHelp.helpLink(30018);
        }
    }
}
