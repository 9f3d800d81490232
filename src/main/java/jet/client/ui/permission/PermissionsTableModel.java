/*
 * Turns a table of principal names to permission strings into table rows and back: populateRows
 * spreads each string over Boolean columns, and getValue joins the checked cells of selected rows
 * into strings again. The string order and the full column order differ for Delete, Execute and
 * Schedule, so reading maps characters by index and reorderBits undoes that mapping on the way
 * back. A row's permission cells are editable only while its Select cell is true, and only
 * selected rows appear in getValue's result.
 */
package jet.client.ui.permission;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class PermissionsTableModel extends DefaultTableModel {


    private Hashtable permissions = null;
    private Vector row;
    boolean compact = false;

    public PermissionsTableModel(Hashtable permissions, boolean updateStatusVisible, String[] names, boolean columnsCompact) {

        super(names, 0);

        // Appended after the named columns, so Update Status becomes the last column; it exists
        // only in full mode.
        if (updateStatusVisible && columnsCompact == false) {
            this.addColumn("Update Status");
        }

        this.permissions = permissions;
        this.compact = columnsCompact;

        populateRows();


    }//PermissionsTableModel()

    private void populateRows() {

        String key = null;
        String value = null;

        if (permissions != null) {

            Enumeration enum1 = permissions.keys();

            while (enum1.hasMoreElements()) {

                key = (String) enum1.nextElement();
                value = (String) permissions.get(key);

                char bits[] = new char[7];
                bits = value.toCharArray();

                row = new Vector();

                // Every row's Select starts from the same "jrs.is_enabled" entry; Boolean.valueOf
                // gives false when that entry is missing.
                row.add(0, Boolean.valueOf((String) permissions.get("jrs.is_enabled")));
                row.add(1, key);

                if (compact == false) {

                    // One column per character, in column order: Delete (column 3) reads character
                    // 5, Execute and Schedule (columns 4, 5) characters 3 and 4, as reorderBits.
                    for (int i = 0; i < bits.length; i++) {
                        // For example, "101001000" sets Visible, Write and Delete (from character
                        // 5) true, and Read, Execute, Schedule and Grant false.
                        int c = (i == 3) ? 5 : (i == 4 || i == 5) ? i - 1 : i;
                        if (c < bits.length && bits[c] == '1') {
                            row.add(i + 2, Boolean.valueOf("true"));
                        } else {
                            row.add(i + 2, Boolean.valueOf("false"));
                        }
                    }//fori

                } else {

                    // Compact rows show only Visible, from character 0, and Write, from character
                    // 2.
                    if (bits[0] == '1') {
                        row.add(2, Boolean.valueOf("true"));
                    } else {
                        row.add(2, Boolean.valueOf("false"));
                    }//ifi


                    if (bits[2] == '1') {
                        row.add(3, Boolean.valueOf("true"));
                    } else {
                        row.add(3, Boolean.valueOf("false"));
                    }


                }//if

                addRow(row);

            }//while()

        }//if(permissions != null)

    }//populateRows()

    public boolean isCellEditable(int row, int column) {

        if (column == 0) {
            return true;
        } else if (column == 1) {
            return false;
        }

        //If not select column or name column
        Boolean isSelected = (Boolean) getValueAt(row, 0);

        // Permission cells are editable only while the row's Select cell holds true.
        if (isSelected != null && isSelected.booleanValue() == true) {
            return true;
        } else {
            return false;
        }

    }//isCellEditable()

    public Class getColumnClass(int column) {

        // Boolean columns make JTable draw and edit check boxes; Name keeps the model's default
        // class.
        if (column == 1) {
            return super.getColumnClass(column);
        } else {
            return Boolean.class;
        }

    }//getColumnClass()

    public void selectAll() {

        for (int i = 0; i < this.getRowCount(); i++) {
            this.setValueAt(Boolean.valueOf("true"), i, 0);
        }


    }//selectAll()

    /**
     * Converts column order back to string order. For example, cells [1,0,1,1,0,0,0] (Delete
     * checked) become "1010010". The result has one character per permission column, 7 or 8;
     * Update Status is copied only when both arrays are 8 long.
     */
    private char[] reorderBits(char[] bits) {


        char[] result = new char[this.getColumnCount() - 2];

        for (int i = 0; i < 3; i++) {
            result[i] = bits[i];
        }

        result[3] = bits[4]; //Execute
        result[4] = bits[5]; //Schedule
        result[5] = bits[3]; //Delete

        result[6] = bits[6]; //Grant

        if (result.length == 8 && bits.length == 8) {
            result[7] = bits[7]; //Update Status
        }

        bits = result;


        return bits;

    }//reorderBits

    public Hashtable getValue() {

        Hashtable result = new Hashtable();
        Object principal = null;
        Object value = null;

        // Compact strings have eight characters, while full mode sizes the array to the permission
        // columns. Every index is rewritten for each row, so reusing the array carries nothing
        // over between rows.
        char[] bits = new char[8];

        if (compact == false) {
            bits = new char[this.getColumnCount() - 2];
        }


        //One row is one principal
        for (int i = 0; i < this.getRowCount(); i++) {

            //not to show in getValue if "Select" checkbox is not checked
            if (this.getValueAt(i, 0) == Boolean.valueOf("true")) {

                principal = getValueAt(i, 1);

                if (!compact) {

                    for (int j = 2; j < this.getColumnCount(); j++) {

                        value = getValueAt(i, j);

                        // Compared by identity with Boolean.TRUE, which Boolean.valueOf returns;
                        // the Select check above works the same way.
                        if (value == Boolean.valueOf("true")) {
                            bits[j - 2] = '1';
                        } else {
                            bits[j - 2] = '0';
                        }


                    }//forj

                    result.put(principal, String.valueOf(reorderBits(bits)));

                } else {

                    if (this.getValueAt(i, 2) == Boolean.valueOf("true")) {
                        bits[0] = '1';
                    } else {
                        bits[0] = '0';
                    }

                    // Read is not shown in compact view and is always written as '0', as is every
                    // character after Write; for example, Visible checked and Write clear gives
                    // "10000000".
                    bits[1] = '0';

                    if (this.getValueAt(i, 3) == Boolean.valueOf("true")) {
                        bits[2] = '1';
                    } else {
                        bits[2] = '0';
                    }

                    for (int m = 3; m < bits.length; m++) {
                        bits[m] = '0';
                    }

                    result.put(principal, String.valueOf(bits));

                }//if !compact

            }//if(isSelected == true)

        }//fori

        return result;

    }//getValue()


}//class PermissionsTableModel
