/*
 * Modal dialog for browsing completed publishing results grouped by sheet. The details table maps
 * each sheet name to a Vector of CompletedPublishRecord. Picking a sheet in the combo box refills
 * the left list with that sheet's records. Selecting a record refills the right table with one row
 * per CompletedResultRecord, showing a type label, a status text and the detail. Combo box actions
 * and list selection events both come back to this class as listener, so refreshList and
 * refreshResults drive all updates, and the OK button disposes the dialog.
 */
package jet.client.api.misc;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.cs.api.CompletedPublishRecord;
import jet.cs.api.CompletedResultRecord;

/**
 *  The completed detail information. Include all information of "to_disk" and
 * "to_version" results.
 * 
 */
public class CompletedDetailDialog extends JDialog implements ActionListener, ListSelectionListener {

    private JPanel contentPanel = null;

    private JLabel sheetLabel = null;

    /**
     * Holds the keys of details; each action event from it triggers refreshList for the selected
     * sheet.
     */
    private JComboBox sheetComboBox = null;

    private JSplitPane splitPane = null;

    private JButton okButton = null;

    private JScrollPane leftScrollPane = null;

    private JScrollPane rightScrollPane = null;

    /**
     * Shows CompletedPublishRecord objects directly, so each entry's text comes from the record's
     * toString.
     */
    private JList detailList = null;

    private JTable detailTable = null;

    private DefaultListModel listModel = new DefaultListModel();

    /**
     * Starts with no rows and three column headers; getDetailTable looks up the "Details" column
     * by this header text, so renaming it here must be matched there.
     */
    private DefaultTableModel tableModel = new DefaultTableModel((Object[][]) null,
            new String[] { "Result Type", 
    				"Status", 
    				"Details" });

    
    /**
     * Keys are sheet names (cast to String in populateSheets), and values are Vectors of
     * CompletedPublishRecord (cast in refreshList); when null, populateSheets leaves the dialog
     * empty.
     */
    private Hashtable details = null;
    /**
     * Initializes a new instance of the <code>CompletedDetailDialog</code>
     * class.
     * 
     * @param owner
     *            Owner Frame.
     * @param details
     *            All of sheet and their results will be displayed.
     */
    public CompletedDetailDialog(Frame owner, Hashtable details) {
        super(owner);
        setLocationRelativeTo(owner);
        this.details = details;
        // Builds all components first, then fills them from details.
        initialize();
    }

    /**
     * Initialize a window to display the details.
     */
    private void initialize() {
        setTitle("Completed details");
        setModal(true);
        setResizable(false);
        // The fixed size matches the absolute bounds of the children: the split pane spans x 5 to
        // 655 and y 30 to 280, and the OK button spans y 290 to 315, all inside 670 by 350.
        setBounds(new Rectangle(0, 0, 670, 350));
        // Must come before populateSheets, because getContentPanel creates sheetComboBox and
        // detailList, which populateSheets and refreshList use directly.
        setContentPane(getContentPanel());
        populateSheets();
    }

    /**
     * Fill the sheet combo box with the sheet names and select the first one.
     */
    private void populateSheets() {
        if (details != null) {
            // Hashtable key order is unspecified, so the combo order and the sheet shown first
            // follow the table's internal order, not insertion order.
            Enumeration enums = details.keys();
            sheetComboBox.removeAllItems();
            while (enums.hasMoreElements()) {
                String key = (String) enums.nextElement();
                sheetComboBox.addItem(key);
            }
            // Guarded because JComboBox.setSelectedIndex throws IllegalArgumentException for index
            // 0 on an empty combo box.
            if (sheetComboBox.getItemCount() > 0) {
                sheetComboBox.setSelectedIndex(0);
            }
            // With no sheets, refreshList finds no selected item and only clears the list.
            refreshList();
        }
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getContentPanel() {
        if (contentPanel == null) {
            sheetLabel = new JLabel();
            sheetLabel.setBounds(new Rectangle(5, 5, 80, 20));
            sheetLabel.setText("Sheet Name:");
            contentPanel = new JPanel();
            // Null layout: every child is placed by its own setBounds call.
            contentPanel.setLayout(null);
            contentPanel.add(sheetLabel, null);
            contentPanel.add(getSheetComboBox(), null);
            contentPanel.add(getSplitPane(), null);
            contentPanel.add(getOkButton(), null);
        }
        return contentPanel;
    }

    /**
     * This method initializes jComboBox
     * 
     * @return javax.swing.JComboBox
     */
    private JComboBox getSheetComboBox() {
        if (sheetComboBox == null) {
            sheetComboBox = new JComboBox();
            sheetComboBox.setBounds(new Rectangle(90, 5, 200, 20));
            // Combo changes reach actionPerformed, which tells them apart from OK presses by
            // source.
            sheetComboBox.addActionListener(this);
        }
        return sheetComboBox;
    }

    /**
     * This method initializes jSplitPane
     * 
     * @return javax.swing.JSplitPane
     */
    private JSplitPane getSplitPane() {
        if (splitPane == null) {
            splitPane = new JSplitPane();
            splitPane.setBounds(new Rectangle(5, 30, 650, 250));
            // A divider at 150 gives the record list 150 of the 650 pixels and the table the rest.
            splitPane.setDividerLocation(150);
            splitPane.setLeftComponent(getLeftScrollPane());
            splitPane.setRightComponent(getRightScrollPane());
            splitPane.setDividerSize(10);
        }
        return splitPane;
    }

    /**
     * This method initializes jButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setBounds(new Rectangle(360, 290, 95, 25));
            okButton.setText("OK");
            okButton.addActionListener(this);
        }
        return okButton;
    }

    /**
     * This method initializes the left scroll pane holding the list.
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getLeftScrollPane() {
        if (leftScrollPane == null) {
            leftScrollPane = new JScrollPane();
            leftScrollPane.setViewportView(getDetailList());
        }
        return leftScrollPane;
    }

    /**
     * This method initializes the right scroll pane holding the table.
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getRightScrollPane() {
        if (rightScrollPane == null) {
            rightScrollPane = new JScrollPane();
            rightScrollPane.setViewportView(getDetailTable());
        }
        return rightScrollPane;
    }

    /**
     * This method initializes detailList
     * 
     * @return javax.swing.JList
     */
    private JList getDetailList() {
        if (detailList == null) {
            detailList = new JList(listModel);
            // Selection changes reach valueChanged, which refreshes the table.
            detailList.addListSelectionListener(this);
        }
        return detailList;
    }

    /**
     * This method initializes detailTable
     * 
     * @return javax.swing.JTable
     */
    private JTable getDetailTable() {
        if (detailTable == null) {
            detailTable = new JTable(tableModel);
            // getColumn looks the column up by its identifier, which for this model is the header
            // text, and throws IllegalArgumentException if no column matches.
            detailTable.getColumn("Details").setPreferredWidth(300);

        }
        return detailTable;
    }

    /**
     * okButton press, the window will be disposed.
     * comboBox selection change, the listBox will be refreshed.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Identity comparison against the two component fields decides which action was taken.
        if (source == sheetComboBox) {
            refreshList();
        } else if (source == okButton) {
            this.dispose();
        }
    }

    /**
     * When the sheet name changed, refresh list all of results.
     */
    private void refreshList() {
        // Cleared first so that a sheet without records shows an empty list.
        listModel.clear();
        String sheetName = (String) sheetComboBox.getSelectedItem();
        if (sheetName != null) {
            // sheetName comes from details' keys, so details is non-null whenever this line is
            // reached.
            Vector tmp = (Vector) details.get(sheetName);
            if (tmp != null && tmp.size() > 0) {
                for (int i = 0; i < tmp.size(); i++) {
                    CompletedPublishRecord record = (CompletedPublishRecord) tmp.get(i);
                    listModel.addElement(record);
                }
                // refreshResults is also called directly, so the table matches the first record
                // whether or not this selection change reached valueChanged.
                detailList.setSelectedIndex(0);
                refreshResults();
            }
        }
        detailList.updateUI();
    }

    /**
     * When the context list selection changed, refresh all of results.
     */
    private void refreshResults() {
        // The row count is captured before the loop because each removeRow(0) shrinks the model;
        // for example, 3 rows mean three removals of row 0, leaving none.
        int rowCount = tableModel.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            tableModel.removeRow(0);
        }
        int selectIndex = detailList.getSelectedIndex();
        // With nothing selected, such as right after the list is cleared, the table stays empty.
        if (selectIndex < 0) {
            return;
        }
        CompletedPublishRecord record = (CompletedPublishRecord) listModel
                .getElementAt(detailList.getSelectedIndex());
        // A record with null results leaves the table empty.
        Vector results = record.getResults();
        if (results != null) {
            for (int i = 0; i < results.size(); i++) {
                CompletedResultRecord result = (CompletedResultRecord) results.get(i);
                // If getItemCount returns null for an unknown type, the first cell renders blank.
                tableModel.addRow(new String[] {getItemCount(record, result),
                        getStatusText(result.getStatus()), result.getDetail() });
            }
        }
        detailTable.updateUI();
    }

    /**
     * return text by status integer.
     * 
     * @param status
     *            integer
     * @return Not Run, Successful, Failed, else empty.
     */
    private String getStatusText(int status) {
        // Status codes map as 2 to "Not Run", 1 to "Successful" and 0 to "Failed"; any other
        // value, such as 3, shows an empty string.
        if (status == 2) {
            return "Not Run";
        } else if (status == 1) {
            return "Successful";
        } else if (status == 0) {
            return "Failed";
        }
        return "";
    }

    /**
     * Get text by the publish record's and CompletedResultRecord's type.
     * 
     * @param publishRecord
     * @param resultRecord
     * @return the display text, or null for an unknown result type
     */
    private String getItemCount(CompletedPublishRecord publishRecord, CompletedResultRecord resultRecord) {
        // The publish type selects one of two naming schemes for result types. For example,
        // publish type "jrs.to_disk" with result type "jrs.to_pdf" gives "PDF", but the same
        // result type under "jrs.to_version" matches nothing and returns null. Under any other
        // publish type, the raw result type is returned unchanged.
        String itemType = null;
        // equals is called on the publish type, and on the result type when the publish type is
        // one of the two known ones, so those values must be non-null.
        String publishType = publishRecord.getType();
        String resultType = resultRecord.getType();
        if (publishType.equals("jrs.to_version")) {
            if (resultType.equals("jrs.to_version_rst")) {
                itemType = "Result";
            } else if (resultType.equals("jrs.to_version_rsd")) {
                itemType = "Dhtml Result";
            } else if (resultType.equals("jrs.to_version_pdf")) {
                itemType = "PDF";
            } else if (resultType.equals("jrs.to_version_html")) {
                itemType = "HTML";
            } else if (resultType.equals("jrs.to_version_ps")) {
                itemType = "PostScript";
            } else if (resultType.equals("jrs.to_version_rtf")) {
                itemType = "Rich Text Format";
            } else if (resultType.equals("jrs.to_version_txt")) {
                itemType = "Text";
            } else if (resultType.equals("jrs.to_version_excel")) {
                itemType = "Excel";
            } else if (resultType.equals("jrs.to_version_xml")) {
                itemType = "XML";
            }
        } else if (publishType.equals("jrs.to_disk")) {
            if (resultType.equals("jrs.to_rst")) {
                itemType = "Result";
            } else if (resultType.equals("jrs.to_rsd")) {
                itemType = "Dhtml Result";
            } else if (resultType.equals("jrs.to_pdf")) {
                itemType = "PDF";
            } else if (resultType.equals("jrs.to_html")) {
                itemType = "HTML";
            } else if (resultType.equals("jrs.to_ps")) {
                itemType = "PostScript";
            } else if (resultType.equals("jrs.to_rtf")) {
                itemType = "Rich Text Format";
            } else if (resultType.equals("jrs.to_text")) {
                itemType = "Text";
            } else if (resultType.equals("jrs.to_excel")) {
                itemType = "Excel";
            } else if (resultType.equals("jrs.to_xml")) {
                itemType = "XML";
            }
        } else {
            itemType = resultRecord.getType();
        }
        return itemType;
    }

    /**
     * DetailsList's selection changed, refresh the results.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Only events from detailList refresh the table.
        if (e.getSource() == detailList) {
            refreshResults();
        }
    }

}
