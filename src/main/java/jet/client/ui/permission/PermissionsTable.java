/*
 * Shows permissions as a JTable whose model is built from a table of names to permission strings,
 * choosing either the compact four-column set or the full column set.
 */
package jet.client.ui.permission;

import java.util.Hashtable;

import javax.swing.JTable;

public class PermissionsTable extends JTable {


    public PermissionsTableModel permTableModel;

    private static String[] allColumns = { "Select", "Name", "Visible", "Read", "Write", "Delete", "Execute", "Schedule", "Grant" };
    private static String[] compactColumns = { "Select", "Name", "Visible", "Write" };


    public PermissionsTable(Hashtable values, boolean updateStatusVisible, boolean compactView) {
        super(new PermissionsTableModel((values == null) ? new Hashtable() : values, updateStatusVisible, compactView ? compactColumns : allColumns, compactView));

        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        getTableHeader().setLayout(null);
        // Kept public so callers can reach the model's selectAll and getValue.
        permTableModel = (PermissionsTableModel) this.getModel();

        // The compact model has no "Update Status" column
        if (updateStatusVisible && !compactView) {
            this.getColumn("Update Status").setPreferredWidth(100);
        }//if(updateStatusVisible)



    }//PermissionsTable()

}//class PermissionsTable
