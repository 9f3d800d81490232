/*
 * Edits per-principal permission strings in a Swing panel: a list of principal names on the left
 * and one check box per permission character on the right, all placed by absolute bounds. A caller
 * first gives setValues a table mapping full principal names to strings of '0' and '1', plus the
 * candidate keys. Selecting a list entry copies that principal's string into the boxes, and
 * clicking a box writes the changed character back into the same shared table. List entries are
 * stored without the current user's first name part and rebuilt with it for every table lookup.
 * Add and Remove change the list, and getValues reads the list back against the table.
 */
package jet.client.ui.permission;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.ui.JRButton;

public class PermissionsPanel extends JPanel implements ListSelectionListener, ActionListener {


    private JList permissionList = new JList();
    private JPanel checkPanel = new JPanel();
    private JCheckBox visibleBox = new JCheckBox("Visible");
    private JCheckBox readBox = new JCheckBox("Read");
    private JCheckBox writeBox = new JCheckBox("Write");
    private JCheckBox deleteBox = new JCheckBox("Delete");
    private JCheckBox executeBox = new JCheckBox("Execute");
    private JCheckBox scheduleBox = new JCheckBox("Schedule");
    private JCheckBox grantBox = new JCheckBox("Grant");
    private JCheckBox updateStatusBox = new JCheckBox("Update Status");
    /**
     * Index i of this array is driven by character i of a permission string, so this order
     * (Visible, Read, Write, Execute, Schedule, Delete, Grant, Update Status) fixes the string
     * layout; it differs from the on-screen order, which places Delete fourth.
     */
    private JCheckBox[] checkBoxes = {visibleBox, readBox, writeBox, executeBox, scheduleBox, deleteBox, grantBox, updateStatusBox};
    JScrollPane scrollPane = new JScrollPane();
    private JRButton addButton = new JRButton("Add");
    private JRButton removeButton = new JRButton("Remove");

    /**
     * Size reported by getWidth and getHeight and used for every bound; the constructor raises it
     * to 430 by 300 for the wide layout before any component is placed.
     */
    private int width = 400;
    private int height = 230;
    private Frame owner;
    /**
     * Shared table from full principal name to permission string; setValues replaces it,
     * updatePermissions and showAddDialog write into it, and removeSelected leaves it untouched.
     */
    private Hashtable permissions = null;
    private Hashtable addDialogData = null;
    /**
     * Names currently shown in the list, without the first part; null until setValues runs, so
     * getValues, showAddDialog and removeSelected need setValues to have been called first.
     */
    private Vector listItems = null;
    private Vector keys = null;
    private boolean flagNext = true;
    private boolean parseDisplayNames = true;
    private boolean filterByKeys = false;
    private boolean wideLayout = false;
    private boolean updateStatusVisible = false;
    private boolean limited = false;
    private int dialogMode = 0;


    private String currentUser = null;
    /**
     * Element 0 decides whether list names are shortened, and it is passed to
     * getPrincipalDisplayName to rebuild every table key from a list name.
     */
    private String currentUserParts[];

    public PermissionsPanel(java.awt.Frame owner, boolean wideLayout, boolean updateStatusVisible, boolean limited, int dialogMode){

        this.owner = owner;
        this.wideLayout = wideLayout;

        if(this.wideLayout){
            width = 430;
            height = 300;
        }

        this.limited = limited;
        this.updateStatusVisible = updateStatusVisible;
        this.dialogMode = dialogMode;

        // The user is read only here, so the panel keeps the name parts it was built with.
        currentUser = JRClient.getUser();
        currentUserParts = jet.cs.CSUtil.parsePrincipalDisplayName(currentUser);

        // Layout happens inside initListeners. All controls start disabled until setEnabled, Add
        // or Remove enables them; selecting an entry alone does not.
        initListeners();
        setControlsEnabled(false);

    }//PermissionsPanel()

    private void initListeners(){

        layoutComponents();
        permissionList.addListSelectionListener(this);

        addButton.addActionListener(this);
        removeButton.addActionListener(this);

        visibleBox.addActionListener(this);
        readBox.addActionListener(this);
        writeBox.addActionListener(this);
        deleteBox.addActionListener(this);
        executeBox.addActionListener(this);
        scheduleBox.addActionListener(this);
        grantBox.addActionListener(this);
        updateStatusBox.addActionListener(this);


    }//initListeners()

    private void layoutComponents(){

        // With a null layout every component needs explicit bounds, all derived from height; for
        // example, height 230 puts the buttons at y 200 and makes the list 190 tall.
        setLayout(null);
        this.setBounds(0, 0, width, height);


        scrollPane.setViewportView(permissionList);

        if(wideLayout){
            scrollPane.setBounds(10, 5, 200, height-40);
        }else{
            scrollPane.setBounds(10, 5, 190, height-40);
        }

        addButton.setBounds(20, (height-30), 90, 25);
        removeButton.setBounds(110, (height-30), 90, 25);

        checkPanel.setLayout(null);
        if(wideLayout){
            checkPanel.setBounds(220, 5, 200, (height-10));
        }else{
            checkPanel.setBounds(210, 5, 180, (height-10));
        }


        // In limited mode only four boxes get bounds and are added. The other four stay in
        // checkBoxes, so applyPermissions still sets their selection even though they are never
        // shown.
        if(!limited){

            visibleBox.setBounds(10, 15, 100, 20);
            readBox.setBounds(10, 40, 100, 20);
            writeBox.setBounds(10, 65, 100, 20);
            deleteBox.setBounds(10, 90, 100, 20);
            executeBox.setBounds(10, 115, 100, 20);
            scheduleBox.setBounds(10, 140, 100, 20);
            grantBox.setBounds(10, 165, 100, 20);
            updateStatusBox.setBounds(10, 190, 100, 20);

        }else {

            visibleBox.setBounds(10, 15, 100, 20);
            readBox.setBounds(10, 40, 100, 20);
            writeBox.setBounds(10, 65, 100, 20);
            deleteBox.setBounds(10, 90, 100, 20);

        }//if(!Limited)

        checkPanel.add(visibleBox);
        checkPanel.add(writeBox);
        checkPanel.add(readBox);
        checkPanel.add(deleteBox);

        if(!limited){
            checkPanel.add(executeBox);
            checkPanel.add(scheduleBox);
            checkPanel.add(grantBox);
            checkPanel.add(updateStatusBox);
        }//if !Limited

        // Also applied in limited mode, where the box was never added, so it has no effect on
        // screen.
        updateStatusBox.setVisible(updateStatusVisible);

        if (limited) {
            executeBox.setEnabled(false);
            scheduleBox.setEnabled(false);
            grantBox.setEnabled(false);
            updateStatusBox.setEnabled(false);
        }

        add(scrollPane);
        add(addButton);
        add(removeButton);
        add(checkPanel);


    }//layoutComponents()

    /**
     * Only toggles visibility; it does not change which character the box reads or writes.
     */
    public void setUpdateStatusVisible(boolean visible){

        updateStatusVisible = visible;
        updateStatusBox.setVisible(updateStatusVisible);

    }//setUpdateStatusVisible()


    /**
     * Overrides Component's size getters to report the configured size instead of the current
     * bounds.
     */
    public int getWidth(){
        return width;
    }//getWidth()

    public int getHeight(){
        return height;
    }//getHeight()

    /**
     * Null permissions or keys become empty. With filterByKeys, the list shows only keys that
     * already have a table entry. Otherwise it shows all keys, or, when the user's name has a
     * first part, only the keys sharing that part, listed by their second part. For example, with
     * user parts {A, u} and keys parsing to {A, x} and {B, y}, only x is listed.
     */
    public void setValues(Hashtable permissions, Vector keys, boolean filterByKeys){

        this.filterByKeys = filterByKeys;
        Vector listData = new Vector();

        this.permissions = (permissions == null) ? (new Hashtable()) : permissions;

        if(keys == null)
            keys = new Vector();
        this.keys = keys;

        if(filterByKeys){

            listData = filterKeys(keys, this.permissions);

        }else{

            Object[] listItems = keys.toArray();

            if(currentUserParts[0] == null){

                for(int i=0; i<listItems.length; i++){
                    listData.addElement(listItems[i]);
                }

            }else{

                for(int i=0; i<listItems.length; i++){

                    String[] parts = jet.cs.CSUtil.parsePrincipalDisplayName((String)listItems[i]);

                    if((currentUserParts[0]).equals(parts[0])){
                        listData.addElement(parts[1]);
                    }//if

                }//for()


            }//if(currentUserParts[0] == null)

        }//if(filterByKeys)


        permissionList.setListData(listData);
        // Replaces any earlier list; add and remove later edit this Vector and rebuild the list
        // from it.
        listItems = listData;


        // Selecting the first entry fires valueChanged, which loads that principal's string into
        // the boxes.
        if(permissionList.getModel().getSize() > 0){
            permissionList.setSelectedIndex(0);
        }//if


    }//setValues()


    /**
     * Sets box i from character i: '1' checks it, '0' clears it, and any other character leaves it
     * as it is. The last character is skipped, so a nine-character string such as "101000000"
     * drives all eight boxes, checking Visible and Write. For null the array holds only default
     * zero characters, which match neither case, so every box keeps its state.
     */
    private void applyPermissions(String principalPermissions){

        char[] bits = new char[8];

        if(principalPermissions != null)
            bits = principalPermissions.toCharArray();

        for(int i=0; i<bits.length-1; i++){

            if(bits[i] == '1'){
                checkBoxes[i].setSelected(true);
            }else if(bits[i] == '0'){
                checkBoxes[i].setSelected(false);
            }

        }//for()

    }//applyPermissions()

    /**
     * Add and Remove follow enabled too; the four extended boxes stay disabled whenever the panel
     * is limited, whatever enabled is.
     */
    private void setControlsEnabled(boolean enabled){

        visibleBox.setEnabled(enabled);
        writeBox.setEnabled(enabled);
        addButton.setEnabled(enabled);
        removeButton.setEnabled(enabled);
        readBox.setEnabled(enabled);
        deleteBox.setEnabled(enabled);
        boolean enable = (limited == true) ? false : enabled;
        scheduleBox.setEnabled(enable);
        executeBox.setEnabled(enable);
        updateStatusBox.setEnabled(enable);
        grantBox.setEnabled(enable);


    }//setControlsEnabled()

    public void valueChanged(javax.swing.event.ListSelectionEvent e){

        Object values[] = permissionList.getSelectedValues();

        // With nothing selected, the controls are enabled only if the list was built by
        // filterByKeys.
        if(values == null || values.length < 1){

           setControlsEnabled(filterByKeys);
           applyPermissions(null);

        }else{

        // Only the first selected value is shown. Its name is rebuilt with the user's first part
        // to find its entry, and a principal without an entry shows every box cleared.
        String principalPerms = (String)permissions.get(jet.cs.CSUtil.getPrincipalDisplayName(currentUserParts[0], (String)values[0]));

        if(principalPerms != null){
            applyPermissions(principalPerms);
        }else{
            applyPermissions("000000000");
        }

        }//if (values == null || values.length < 1)

    }//valueChanged()


    /**
     * Walks the list rather than the table. Removed principals and table entries that were never
     * listed are left out, and listed principals without an entry come back as nine zeros. Result
     * keys are full names rebuilt with the user's first part.
     */
    public Hashtable getValues(){

        Hashtable result = new Hashtable();
        String name = null;
        String perms = null;

        for(int i=0; i<listItems.size(); i++){

            name = jet.cs.CSUtil.getPrincipalDisplayName(currentUserParts[0], (String)(listItems.elementAt(i)));
            perms = (String)permissions.get(name);

            if(perms == null){
                perms = "000000000";
            }

            result.put(name, perms);

        }//for()


        return result;

    }//getValues()

    public void actionPerformed(ActionEvent e){

        Object source = e.getSource();

        // Every check box click goes to updatePermissions; Add and Remove are told apart by
        // identity.
        if(source instanceof JCheckBox){

            updatePermissions(e);

        }else if(source == addButton){

            showAddDialog();

        }else if(source == removeButton){

            removeSelected();

        }//if (source instanceof JCheckBox)

    }//actionPerformed()

    private void showAddDialog(){



        Object items[] = null;
        // Candidates are all keys, less those of another first part, reduced to their second part
        // when the current user's name has a first part, minus those already listed.
        items = keys.toArray();

        Vector data = new Vector();


        if(currentUserParts[0] == null){

            for(int i=0; i<items.length; i++){
                    data.addElement(items[i]);
            }//for()

        }else{

            for(int i=0; i<items.length; i++){

                String[] parts = jet.cs.CSUtil.parsePrincipalDisplayName((String)items[i]);

                // Unlike setValues, keys with no first part are also offered here, by their second
                // part.
                if(parts[0] == null || (currentUserParts[0]).equals(parts[0])){
                    data.addElement(parts[1]);
                }//if

            }//for()

        }//if(currentUserParts[0] == null)


        Object placed = null;

        // Names already in the list are dropped, so the dialog offers only new ones.
        for(int i=0; i<listItems.size(); i++){

            placed = listItems.elementAt(i);

            if(data.contains(placed)){
                data.remove(placed);
            }//if

        }//fori()


        // addDialogData and flagNext come from setAddDalog; the dialog's result is read as soon as
        // show returns.
        AddPrincipalsDialog dlg = new AddPrincipalsDialog(owner, addDialogData, data, flagNext, updateStatusVisible, limited, dialogMode);

        dlg.show(true);

        if(dlg.isBtnOK()){

            Hashtable selectedItems = dlg.getValues();
            Object name = null;

            if(selectedItems != null){

                Enumeration enum1 = selectedItems.keys();

                while(enum1.hasMoreElements()){

                    name = enum1.nextElement();

                    listItems.addElement(name);
                    // The dialog's string gets a '0' appended, the trailing character that no box
                    // reads, before being stored under the full name.
                    permissions.put(jet.cs.CSUtil.getPrincipalDisplayName(currentUserParts[0], (String)name), selectedItems.get(name) + "0");

                }//while()

            }//if (selectedItems != null)

            permissionList.setListData(listItems);
            // Adding enables the controls even if they were disabled before.
            setControlsEnabled(true);

        }//if (dlg.isBtnOK())

    }//showAddDialog()

    /**
     * Removes the selected names from the list only. Their table entries stay, but getValues no
     * longer returns them because it walks the list. The local array shadows the field, hence
     * this.listItems below.
     */
    private void removeSelected(){

        Object listItems[] = permissionList.getSelectedValues();

        for(int i=0; i<listItems.length; i++){
            this.listItems.remove(listItems[i]);
        }//for()


        permissionList.setListData(this.listItems);
        setControlsEnabled(true);

    }//removeSelected()

    private void updatePermissions(ActionEvent e){

        Object source = e.getSource();

        //Make sure that one item is selected from the list
        Object selectedItems[] = permissionList.getSelectedValues();

        if(selectedItems.length != 1)
            return;//if more or less than one item is selected
                   //we have no point of modifying the hash

        String name = jet.cs.CSUtil.getPrincipalDisplayName(currentUserParts[0], (String)selectedItems[0]);
        String principalPerms = (String)permissions.get(name);

        if(principalPerms == null){
            // Defaulting to nine zeros lets a click on a principal without an entry create that
            // entry.
            principalPerms = "000000000";
        }

        char[] newBits = new char[8];
        char[] bits = principalPerms.toCharArray();



        //The last bit has no check box, so compare with (bits.length-1)
        for(int i=0; i<bits.length-1; i++){
            // Only the character of the box that fired changes; for example, "100000000" with
            // Write checked becomes "101000000". With an eight-character string, an Update Status
            // click changes nothing.
            if(source == checkBoxes[i]){

                if(checkBoxes[i].isSelected()){
                    bits[i] = '1';
                }else{
                    bits[i] = '0';
                }//if

            }//fi source
        }//for()

        String changed = String.valueOf(bits);

        // Stored back under the same full name, so a later valueChanged or getValues sees the
        // change.
        permissions.put(name, changed);

    }//updatePermissions()


    /**
     * Replaces JPanel's setEnabled without calling it, so only the child controls change state.
     */
    public void setEnabled(boolean enabled){

        setControlsEnabled(enabled);


    }//setEnabled()

    /**
     * Stored for the next showAddDialog, so it must be called before Add is pressed for these
     * values to apply.
     */
    public void setAddDalog(Hashtable addDialogData, boolean parseDisplayNames, boolean flagNext){

        this.addDialogData = addDialogData;
        this.parseDisplayNames = parseDisplayNames;
        this.flagNext = flagNext;

    }//setAddDalog()

    /**
     * Keeps, in order, the values that have a non-null entry in perms; for a user of an organisation,
     * by their names without it, as the other lists of the panel show them.
     */
    private Vector filterKeys(Vector values, Hashtable perms){

        Vector filtered = new Vector();
        String val = null;
        String perm = null;

        for(int i=0; i<values.size(); i++){

            val = (String)values.elementAt(i);

            // Only a missing entry drops the key; any present string, even all zeros, keeps it.
            perm = (String)perms.get(val);

            if(perm != null){
                filtered.addElement((currentUserParts[0] == null) ? val : jet.cs.CSUtil.parsePrincipalDisplayName(val)[1]);
            }


        }//for

        return filtered;


    }//filterKeys()

}//class PermissionsPanel
