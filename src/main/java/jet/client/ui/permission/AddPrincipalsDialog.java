/*
 * Modal dialog that lists principals with their permission strings in a PermissionsTable and lets
 * the user confirm or cancel. The constructor stores the caller's map and principal list, then
 * init builds a map holding only the listed principals, keeping known permissions and giving new
 * ones a default. It then builds the table from that map, lays out the buttons and sets a title
 * chosen by principal type. Once the dialog is disposed, callers read isBtnOK and then getValues,
 * which reads the table's model.
 */
package jet.client.ui.permission;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import jet.JCliResource;
import jet.cs.ui.JRButton;

public class AddPrincipalsDialog extends JDialog implements ActionListener
{
	private JLabel infoLabel = new JLabel("Select principals from the list, define their permissions and save them by click 'OK' button");
	private JScrollPane scrollPane = new JScrollPane();
	private PermissionsTable table = null;
	private PermissionsTableModel tableModel = null;
	private JRButton okButton = new JRButton("OK");
	private JRButton cancelButton = new JRButton("Cancel");
	private JRButton selectAllButton = new JRButton("Select All");
	private Hashtable values = null;
	private Vector principals = null;
	/**
	 * True only when OK closed the dialog; Cancel sets it back to false.
	 */
	private boolean btnOK = false;
	/**
	 * Passed to table.setEnabled in init, so false shows the table disabled.
	 */
	private boolean selectAll = true; 
	private boolean editable = false;
	private boolean enableRows = false;
	
	// 0 = user, 1 = group, 2 = role
	private int principalType = 0;

	/**
	 * Constructor for the dialog.
	 */
	public AddPrincipalsDialog(Frame frame, Hashtable values, Vector principals, boolean selectAll, boolean editable, boolean enableRows, int principalType)
	{
		super(frame);
		this.values = values;
		this.principals = principals;
		this.selectAll = selectAll;
		this.editable = editable;
		this.enableRows = enableRows;
		this.principalType = principalType;
		init();
	}

	private void init()
	{
		// Modal, so showing the dialog blocks the caller until OK or Cancel disposes it.
		this.setModal(true);
		// With no layout manager, every component below needs an explicit setBounds.
		getContentPane().setLayout(null);
		setBounds(0, 0, 700, 400);

		// Must run before the table is built, because the table is created from the rebuilt values
		// map.
		fillValues();
		table = new PermissionsTable(values, editable, enableRows);
		table.getTableHeader().setReorderingAllowed(true);
		
		scrollPane.setViewportView(table);

		scrollPane.setBounds(10, 10, 670, 300);
		selectAllButton.setBounds(180, 330, 90, 25);
		okButton.setBounds(45 + 235, 330, 90, 25);
		cancelButton.setBounds(100 + 280, 330, 90, 25);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
 		selectAllButton.addActionListener(this);
		getContentPane().add(scrollPane);
		getContentPane().add(okButton);
		getContentPane().add(cancelButton);
		getContentPane().add(selectAllButton);

		table.setEnabled(selectAll);

		// title
		this.setTitle("Permission Add");
		String title = "Add User";
		// Any type other than 0, 1 or 2 keeps the fallback "Add User" title.
		switch (principalType)
		{
			case 0 :
				title = JCliResource.getMessage("CLI_MSG_113_ADDUSER");
				break;
			case 1 :
				title = JCliResource.getMessage("CLI_MSG_114_ADDGROUP");
				break;
			case 2 :
				title = JCliResource.getMessage("CLI_MSG_115_ADDROLE");
				break;
		}
		setTitle(title);
	}

	private void fillValues()
	{
		// give every listed principal a permission, default for new ones
		Object principal = null;
		Hashtable newValues = new Hashtable();
		String defaultPermission = "00000000";
		for (int i = 0; i < principals.size(); i++)
		{
			principal = principals.elementAt(i);
			// A null values map counts as empty, and null principals are skipped because Hashtable
			// rejects null keys and values. Example: principals [a, b] with values {a: "x", c:
			// "y"} give {a: "x", b: "00000000"}, and c is dropped.
			if (principal != null && (values == null || values.get(principal) == null))
				newValues.put(principal, defaultPermission);
			else if (principal != null)
				newValues.put(principal, values.get(principal));
		}
		// The field now points to the new map; the caller's map is not written to.
		values = newValues;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == okButton)
		{
			btnOK = true;
			dispose();
		}
		else if (source == cancelButton)
		{
			btnOK = false;
			dispose();
		}
		else if (source == selectAllButton)
		{
			selectAllRows();
		}
	}

	private void selectAllRows()
	{
		table.permTableModel.selectAll();
	}

	public boolean isBtnOK()
	{
		return btnOK;
	}

	public Hashtable getValues()
	{
		// Reads the table model, so edits made in the table are included; the values field is not
		// consulted.
		return table.permTableModel.getValue();
	}

}
