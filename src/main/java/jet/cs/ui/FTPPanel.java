/*
 * Shows a list of FTP destinations, each a Hashtable of settings, with New, Edit and Delete
 * buttons. The entries vector is the data; refresh sorts it and rebuilds the list rows in the same
 * order, so row i always matches entries.elementAt(i). doEdit and doDelete rely on that match. New
 * and Edit open a CSNewFTPDlg and write the result into entries. toProperties hands entries to
 * CSUtil with a to_FTP flag. The panel acts as its own layout manager and as the sort comparator.
 */
package jet.cs.ui;

import guitools.GuiUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;

import toolkit.db.MiniSort;
import toolkit.db.SortCompareInterface;

public class FTPPanel extends JPanel implements ActionListener, LayoutManager, SortCompareInterface {
    JLabel label;
    DefaultListModel listModel;
    JList list;
    JRButton newButton;
    JRButton editButton;
    JRButton deleteButton;
    EtchedBorder border;
    /**
     * Destination tables, kept sorted and index-aligned with listModel; null until init or the
     * first New.
     */
    Vector entries;
    ReportListIntf reportList;
    /**
     * Passed to each CSNewFTPDlg so the destination dialog can offer non-bursting options.
     */
    public boolean hasNonBurst = false;

    /**
     * Constructor.
     *
     * @param _reportList report list will used with property
     */
    public FTPPanel(ReportListIntf _reportList) {
        label = new JLabel(JCliResource.getMessage("CS_MSG_252") + ":");
        listModel = new DefaultListModel();
        list = new JList(listModel);
        newButton = new JRButton(JCliResource.getMessage("CS_MSG_18") + "...");
        editButton = new JRButton(JCliResource.getMessage("CS_MSG_19") + "...");
        deleteButton = new JRButton(JCliResource.getMessage("CS_MSG_20"));
        // The one-argument constructor adds no children; init adds them, wires the buttons and
        // fills the list.
        entries = null;
        reportList = _reportList;

        setLayout(this);
    }

    /**
     * Constructor.
     *
     * @param _entries     Hashtable vector
     * @param _reportList  Select report list
     */
    public FTPPanel(Vector _entries, ReportListIntf _reportList) {
        this(_reportList);
        init(_entries);
    }

    public void init(Vector _entries) {
        entries = _entries;
        build();
    }

    private void build() {
        border = new EtchedBorder();
        list.setBorder(border);

        add(label);
        add(list);
        add(newButton);
        add(editButton);
        add(deleteButton);


        newButton.addActionListener(this);
        editButton.addActionListener(this);
        deleteButton.addActionListener(this);

        // With null, refresh selects the first row, if there is one.
        refresh(null);
    }

    private void updateButtons() {
        // Edit and Delete need a selectable row, so both are disabled while the list is empty.
        if (list.getModel().getSize() > 0) {
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
        } else {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    /*
        Implements ActionListener.
    */
    public void actionPerformed(ActionEvent e) {
        Object s = e.getSource();
        if (s == editButton || s == list) {
            doEdit();
        } else if (s == newButton) {
            doNew();
            updateButtons();
        } else if (s == deleteButton) {
            doDelete();
            updateButtons();
        }

    }


    /*
        Prompt for new FTP destination parameters.
    */
    public void doNew() {
        // Disabled so New cannot be pressed again until show returns.
        newButton.setEnabled(false);
        CSNewFTPDlg dD = new CSNewFTPDlg(GuiUtil.getFrame(this), null, null, reportList, hasNonBurst);
        dD.show();
        newButton.setEnabled(true);

        // Nothing is added unless OK was pressed. refresh then re-sorts, so the new entry's row comes
        // from the sort, not from the append.
        if (dD.isOK()) {
            // A null argument makes the dialog build a fresh table for the new entry.
            Hashtable h = dD.toHashtable(null);
            if (entries == null) entries = new Vector();
            entries.addElement(h);
            refresh(h);
        }
    }

    /*
        Prompt for the selected FTP destination parameters.
    */
    public void doEdit() {
        int i = list.getSelectedIndex();
        if (i >= 0) {
            if (entries != null) {
                editButton.setEnabled(false);

                // Valid because refresh builds rows in the same order as entries.
                Hashtable h = (Hashtable) entries.elementAt(i);
                // Example: host "hostA" and port "21" give "<message> - hostA:21"; without a host,
                // the port is not shown.
                String title = JCliResource.getMessage("CS_MSG_254") + " - ";
                String temp = (String) h.get("jrs.ftpHost");
                String temp2 = (String) h.get("jrs.ftpPort");
                if (temp != null) {
                    title = title + temp;
                    if (temp2 != null && temp2.length() > 0) {
                        title = title + ":" + temp2;
                    }
                }

                CSNewFTPDlg dD = new CSNewFTPDlg(GuiUtil.getFrame(this), h, title, reportList, hasNonBurst);
                dD.show();
                editButton.setEnabled(true);

                if (dD.isOK()) {
                    // Writes into the same table object that entries holds, so the edit is in
                    // place; refresh re-sorts and reselects it, since a changed host may move the
                    // row.
                    dD.toHashtable(h);
                    refresh(h);
                }
            }
        }
    }

    /*
        Delete the selected FTP destination from the vector and refresh the list box.
    */
    public void doDelete() {
        // The list is hidden while the model and selection change and shown again at the end.
        list.setVisible(false);
        int i = list.getSelectedIndex();
        if (i >= 0) {
            if (entries != null) {
                deleteButton.setEnabled(false);
                list.clearSelection();
                // Removing at the same index from both keeps rows and entries aligned; the
                // remaining order stays sorted, so no re-sort is needed.
                listModel.remove(i);
                entries.removeElementAt(i);

                int n = entries.size();
                if (n > 0) {
                    // Example: with three entries, deleting row 2 leaves n = 2, so i is clamped to
                    // 1 and the new last row is selected.
                    if (i >= n) i = n - 1;
                    list.setModel(listModel);
                    list.setSelectedIndex(i);
                }
                deleteButton.setEnabled(true);
            }
        }
        list.setVisible(true);
    }

    /*
        Sort the vector and rebuild the list box from it.  h is the entry
        to select afterwards; if null, the first entry is selected.
    */
    private void refresh(Hashtable h) {
        list.setVisible(false);
        listModel.removeAllElements();
        list.removeAll();

        //
        //	Sort the vector.
        //
        entries = MiniSort.sort(entries, this);

        if (entries != null) {
            int i = 0;
            String key = null;
            String temp = null;
            int n = entries.size();
            for (i = 0; i < n; i++) {
                // The row label is host[:port], with an empty host when the key is missing.
                key = (String) ((Hashtable) entries.elementAt(i)).get("jrs.ftpHost");
                if (key == null) key = "";
                temp = (String) ((Hashtable) entries.elementAt(i)).get("jrs.ftpPort");
                if (temp != null && temp.length() > 0) {
                    key = key + ":" + temp;
                }
                listModel.addElement(key);
            }

            list.setModel(listModel);

            if (n > 0) {
                if (h != null) {
                    // indexOf compares tables by equals, so if several entries have equal
                    // contents, the first one is selected.
                    int index = entries.indexOf(h);
                    if (index >= 0) {
                        list.setSelectedIndex(index);
                    }
                } else {
                    list.setSelectedIndex(0);
                }
            }
            // Called only when entries exists; otherwise the buttons keep their current state.
            updateButtons();
        }

        list.setVisible(true);
    }

    /*
        Implements SortCompareInterface.
    */
    public boolean isExchangeSortOrder(Object o1, Object o2) {
        // The sort key joins host and port without ":", e.g. "hostA" and "21" give "hostA21".
        // Returns true only when o1's key is lexicographically smaller; a null argument never
        // triggers an exchange.
        if (o1 != null && o2 != null) {
            String key1 = (String) ((Hashtable) o1).get("jrs.ftpHost");
            if (key1 == null) key1 = "";
            String temp = (String) ((Hashtable) o1).get("jrs.ftpPort");
            if (temp != null && temp.length() > 0) {
                key1 = key1 + temp;
            }

            String key2 = (String) ((Hashtable) o2).get("jrs.ftpHost");
            if (key2 == null) key2 = "";
            temp = (String) ((Hashtable) o2).get("jrs.ftpPort");
            if (temp != null && temp.length() > 0) {
                key2 = key2 + temp;
            }

            if (key1.compareTo(key2) < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both are always false; this class's ordering comes only from isExchangeSortOrder.
     */
    public boolean isLessOrEqual(Object o1, Object o2) {
        return false;
    }

    public boolean isLargerOrEqual(Object o1, Object o2) {
        return false;
    }

    /*
        Implements LayoutManager.
    */
    public void layoutContainer(Container target) {
        // Places the label on top, the list below it, and the three buttons in a column to the
        // right of the list. Example: a 400x300 panel with zero insets gives listWidth
        // 400-75-20-10-20 = 275 and listHeight 300-24-20-50 = 206. The buttons sit at x = 295,
        // with y = 34, 68 and 102.
        Insets insets = getInsets();
        Dimension size = getSize();
        int w = size.width - insets.left - insets.right;
        int h = size.height - insets.top - insets.bottom;
        int col = 10;
        int row = 10;
        int x = insets.left + col;
        int y = insets.top + row;
        int buttonWidth = 75;
        int buttonHeight = 24;
        int labelWidth = 20;
        int listWidth = w - buttonWidth - (2 * col) - insets.left - insets.right - 10 - labelWidth;
        int listHeight = h - buttonHeight - (2 * row) - insets.top - insets.bottom - 50;

        label.setBounds(x, y, listWidth, buttonHeight);
        y += buttonHeight;
        list.setBounds(x, y, listWidth, listHeight);
        x += (listWidth + 10);
        newButton.setBounds(x, y, buttonWidth, buttonHeight);
        y += buttonHeight + 10;
        editButton.setBounds(x, y, buttonWidth, buttonHeight);
        y += buttonHeight + 10;
        deleteButton.setBounds(x, y, buttonWidth, buttonHeight);
    }

    /**
     * No size hints are given; the panel takes whatever size its container assigns.
     */
    public Dimension minimumLayoutSize(Container target) {
        return null;
    }

    public Dimension preferredLayoutSize(Container target) {
        return null;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }


    /**
     * Translate user settings to properties lines.
     *
     * @param p              The input properties set. The new properties will be
     *                       added to this object.
     * @param bIsNonBursting If true, the keys are written with the
     *                       jrs.nonbursting$ prefix.
     * @return The input properties set with new properties added.
     */
    public Properties toProperties(Properties p, boolean bIsNonBursting) throws Exception {
        // The to_FTP flag is set only when at least one destination exists and is removed
        // otherwise, under the prefix chosen by bIsNonBursting.
        if (entries != null && entries.size() > 0) {
            if (bIsNonBursting) p.put("jrs.nonbursting$jrs.to_FTP", String.valueOf(true));
            else p.put("jrs.to_FTP", String.valueOf(true));

        } else {
            if (bIsNonBursting) p.remove("jrs.nonbursting$jrs.to_FTP");
            else p.remove("jrs.to_FTP");
        }


        // CSUtil writes the destination tables themselves into p using the same prefix flag.
        return CSUtil.toProperties(entries, p, bIsNonBursting);
    }

    /**
     * True only when at least one destination exists.
     */
    public boolean checkTask() {
        boolean result = false;
        if (entries != null) {
            if (entries.size() > 0)
                result = true;
        }
        return result;
    }
}
