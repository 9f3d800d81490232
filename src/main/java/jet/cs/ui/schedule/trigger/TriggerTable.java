/*
 * Shows a scrolling table of value triggers and turns its rows into trigger properties. The
 * constructor fills one row per offered field, with the value "true" and an empty TaskInfo. The
 * editor in the third column opens a modal ScheduleSheet dialog and stores the resulting schedule
 * in the row's TaskInfo. getValues later reads every row back and builds a ValueTrigger for each
 * row that has a task, and hasEdited reports whether every row has one.
 */
package jet.cs.ui.schedule.trigger;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ValueTrigger;
import jet.cs.ui.JRButton;
import jet.cs.ui.ScheduleSheet;

/**
 * Table of value triggers: each row holds a field, a value and the task to run.
 */
public class TriggerTable extends JScrollPane {

    /**
     * Created in initTable; it stays null while the JScrollPane super constructor runs, which is
     * why the methods below check it for null.
     */
    private JTable table = null;
    /**
     * Supplies the jrs.user, ALLUSERS and ALLROLES entries that are copied into every task
     * dialog's properties.
     */
    private Hashtable userProps = null;
    private ReportListIntf reportList = null;

    private DefaultTableModel tableModel = null;
    /**
     * The same Vector feeds the first column's combo box and the initial rows.
     */
    private Vector fields = null;
    private Frame owner = null;

    /**
     * Edits the task column: a label shows the cell value and a "..." button opens the schedule
     * dialog. The cell value is never replaced. getCellEditorValue returns the same TaskInfo
     * object, and the dialog changes that object in place through setTask.
     */
    class TableTaskCellEditor extends Object implements TableCellEditor, ActionListener {
        private JPanel panel = new JPanel();
        private JLabel label = new JLabel();
        private JRButton button = new JRButton("...");

        private Object current = null;

        public TableTaskCellEditor() {
            panel.setLayout(new BorderLayout());
            panel.add(label, BorderLayout.CENTER);

            // Sets the button's preferred size to 15 x 10 so the label in the centre keeps most of
            // the cell width.
            button.setPreferredSize(new Dimension(15, 10));
            panel.add(button, BorderLayout.EAST);
            button.addActionListener(this);
        }

        @Override
		public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int col) {
            // Keeps the cell's object so the button handler can update it and getCellEditorValue
            // can return it.
            current = value;

            label.setText(value.toString());

            return panel;
        }

        /* (non-Javadoc)
         * @see javax.swing.CellEditor#cancelCellEditing()
         */
        @Override
		public void cancelCellEditing() {
            // Cancelling and stopping only hide the panel; shouldSelectCell makes it visible again
            // when a cell is next selected.
            panel.setVisible(false);
        }

        /* (non-Javadoc)
         * @see javax.swing.CellEditor#stopCellEditing()
         */
        @Override
		public boolean stopCellEditing() {
            panel.setVisible(false);

            return true;
        }

        /* (non-Javadoc)
         * @see javax.swing.CellEditor#getCellEditorValue()
         */
        @Override
		public Object getCellEditorValue() {

            return current;
        }

        /* (non-Javadoc)
         * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
         */
        @Override
		public boolean isCellEditable(EventObject anEvent) {
            // Any event, including a single click, starts editing this column.
            return true;
        }

        /* (non-Javadoc)
         * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
         */
        @Override
		public boolean shouldSelectCell(EventObject anEvent) {
            panel.setVisible(true);
            return true;
        }

        /* (non-Javadoc)
         * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
         */
        @Override
		public void addCellEditorListener(CellEditorListener l) {
        }

        /* (non-Javadoc)
         * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
         */
        @Override
		public void removeCellEditorListener(CellEditorListener l) {
        }

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
		public void actionPerformed(ActionEvent e) {
            try {
                // A row without a task passes null here. When dataProps is null, the dialog is
                // titled with CS_MSG_104 and starts from empty Properties; otherwise it is titled
                // with CS_MSG_105 and edits the existing task.
                Properties dataProps = CSUtil.htToProp(((TaskInfo) current).getTask() == null ? null : ((TaskInfo) current).getTask());
                JDialog dialog = new JDialog(owner,
                        dataProps == null ? JCliResource.getMessage("CS_MSG_104")
                                : JCliResource.getMessage("CS_MSG_105"));
                Properties props = dataProps == null ? new Properties() : dataProps;
                props.put("jrs.user", userProps.get("jrs.user"));
                props.put("ALLUSERS", userProps.get("ALLUSERS"));
                props.put("ALLROLES", userProps.get("ALLROLES"));
                ScheduleSheet sp = new ScheduleSheet(dialog, props, reportList, true, null, true);
                
                // The null layout together with setBounds gives the dialog a fixed
                // ScheduleSheet.DEFAULT_WD by DEFAULT_HT size at (100, 120).
                dialog.getContentPane().setLayout(null);
                dialog.setModal(true);
                dialog.setBounds(100, 120, ScheduleSheet.DEFAULT_WD, ScheduleSheet.DEFAULT_HT);
                dialog.setResizable(false);
                dialog.getContentPane().add(sp);
                dialog.addWindowListener(sp);
                // Because the dialog is modal, show blocks until it closes. The schedule read next
                // is therefore final; a null schedule leaves the row's previous task unchanged.
                dialog.show();
                if (sp.getSchedule() != null) {
                    ((TaskInfo) current).setTask(sp.getSchedule());
                }

                label.setText(current.toString());
                // Refreshes the table so the rendered cell shows the updated TaskInfo text.
                table.updateUI();
            } catch (Throwable e1) {
                // Any failure is printed, logged and shown to the user, and the row keeps whatever
                // task it had before.
                e1.printStackTrace();
                JDebug.WARNING(e1);
                JOptionPane.showMessageDialog(owner, e1, "Error", JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    /**
     * Creates the trigger table.
     * @param owner  owner frame of the task dialog
     * @param trigger  fields offered in the first column, one row is added per field
     * @param rptList  report list
     * @param userProps  user properties passed to the task dialog
     */
    public TriggerTable(Frame owner, Vector trigger, ReportListIntf rptList, Hashtable userProps) {
        this.owner = owner;
        this.reportList = rptList;
        this.fields = trigger;
        this.userProps = userProps;

        initTable();
    }

    private void initTable() {
        // The model starts with the three columns and zero rows; rows are added only through
        // insertRow.
        tableModel = new DefaultTableModel(new String[]{"Field", "Value", "To Run Task"}, 0);
        table = new JTable(tableModel);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);

        table.getColumnModel().getColumn(0).setCellEditor(
                new DefaultCellEditor(fields == null ? new JComboBox() : new JComboBox(fields)));
        // The value column offers only the strings "true" and "false", which getValues later
        // parses with CSUtil.getBoolean.
        table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(
                new JComboBox(new String[]{String.valueOf(true), String.valueOf(false)})));
        table.getColumnModel().getColumn(2).setCellEditor(new TableTaskCellEditor());

        this.setViewportView(table);
        this.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        if (fields != null) {
            for (int i = 0; i < fields.size(); i++) {
                Object[] objs = new Object[3];
                objs[0] = fields.get(i);
                objs[1] = String.valueOf(true);
                objs[2] = new TaskInfo();
                // Appends at table.getRowCount(), so rows keep the order of the fields Vector.
                insertRow(table.getRowCount(), objs);
            }

        }
    }

    /**
     * Ignores data unless it has exactly three entries. It normalises the third entry: null
     * becomes an empty TaskInfo, and a Hashtable is wrapped in a new TaskInfo. getValues and
     * hasEdited cast that column to TaskInfo.
     */
    public void insertRow(int row, Object[] data) {
        if (tableModel != null && data != null && data.length == 3) {
            if (data[2] == null) {
                data[2] = new TaskInfo();
            } else if (data[2] instanceof Hashtable) {
                TaskInfo info = new TaskInfo();
                info.setTask((Hashtable) data[2]);
                data[2] = info;
            }
            tableModel.insertRow(row, data);

            this.updateUI();
        }
    }

    /**
     * The row must be a valid model index; DefaultTableModel.removeRow throws otherwise.
     */
    public void deleteRow(int row) {
        if (tableModel != null) {
            tableModel.removeRow(row);
            this.updateUI();
        }
    }

    /**
     * Rows without a task are skipped. For example, with 3 rows of which 2 have tasks, 2
     * ValueTriggers are built. Each trigger's name comes from column 0, its boolean from column 1
     * and its task properties from column 2. Nothing is written to props when no row has a task.
     */
    public void getValues(Hashtable props) {
        if (props == null || table == null) {
            return;
        }

        Vector rst = new Vector();
        int count = table.getRowCount();
        for (int i = 0; i < count; i++) {
            ValueTrigger trigger = new ValueTrigger();
            TaskInfo ti = (TaskInfo) table.getValueAt(i, 2);

            if (ti.getTask() != null) {
                trigger.setTask(CSUtil.htToProp(ti.getTask()));
                trigger.setName((String) table.getValueAt(i, 0));
                trigger.setValue(CSUtil.getBoolean((String) table.getValueAt(i, 1)));
                rst.add(trigger);
            }
        }

        if (rst.size() > 0) {
            props.putAll(ValueTrigger.toProperties(rst, null));
        }
    }

    /**
     * Returns true only when there is at least one row and every row has a task. Zero rows gives
     * false, and 2 rows with one task missing also gives false.
     */
    public boolean hasEdited() {
        int count = table.getRowCount();
        boolean rst = (count > 0);

        for (int i = 0; i < count; i++) {
            TaskInfo ti = (TaskInfo) table.getValueAt(i, 2);
            if (ti.getTask() == null) {
                rst = false;
                break;
            }

        }
        return rst;
    }

    public void updateUI() {
        // JScrollPane's constructor calls updateUI before the table field is assigned, so the null
        // check prevents a failure during construction.
        super.updateUI();

        if (table != null) {
            table.updateUI();
        }
    }

    public int getRowCount() {
        if (table != null) {
            return table.getRowCount();
        } else {
            return 0;
        }
    }

    /**
     * Does nothing on an empty table; otherwise row must be in range, or JTable throws
     * IllegalArgumentException.
     */
    public void setSelectedRow(int row) {
        if (table != null && table.getRowCount() > 0) {
            table.setRowSelectionInterval(row, row);
        }
    }

    public int getSelectedRowCount() {
        if (table != null) {
            return table.getSelectedRowCount();
        } else {
            return -1;
        }
    }

    /**
     * Returns -1 both before the table exists and when no row is selected.
     */
    public int getSelectedRow() {
        if (table != null) {
            return table.getSelectedRow();
        } else {
            return -1;
        }
    }
}
