package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import jet.JCliResource;
import jet.cs.CSUtil;

/**
 * A user task: a task class of the user's own, run by the server with the properties given here.
 * The class is stored as jrs.task_class, each property as jrs.user_task$<name>.
 */
public class UserTaskPanel extends JPanel implements ActionListener
{
	public static final String PROPERTY_PREFIX = "jrs.user_task$";

	JLabel classLabel = new JLabel(JCliResource.getDlgText("UserTaskPanel", "labClass"));
	JTextField classField = new JTextField();
	JLabel propertiesLabel = new JLabel(JCliResource.getDlgText("UserTaskPanel", "labProperties"));
	DefaultTableModel model = new DefaultTableModel(new String[] {
		JCliResource.getDlgText("UserTaskPanel", "colName"),
		JCliResource.getDlgText("UserTaskPanel", "colValue")}, 0);
	JTable table = new JTable(model);
	JRButton newButton = new JRButton(JCliResource.getMessage("CS_MSG_18"));
	JRButton deleteButton = new JRButton(JCliResource.getMessage("CS_MSG_20"));

	/**
	 * @param taskProps the task being edited; a user task class and its properties in it are
	 *            shown
	 */
	public UserTaskPanel(Properties taskProps)
	{
		setLayout(null);
		classLabel.setBounds(10, 10, 90, 22);
		classField.setBounds(100, 10, 340, 22);
		propertiesLabel.setBounds(10, 42, 200, 22);
		JScrollPane scroll = new JScrollPane(table);
		scroll.setBounds(10, 66, 430, 250);
		newButton.setBounds(450, 66, 90, 24);
		deleteButton.setBounds(450, 96, 90, 24);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);

		add(classLabel);
		add(classField);
		add(propertiesLabel);
		add(scroll);
		add(newButton);
		add(deleteButton);
		newButton.addActionListener(this);
		deleteButton.addActionListener(this);

		if (taskProps != null)
		{
			String taskClass = (String)taskProps.get("jrs.task_class");
			if (CSUtil.isUserTask(taskClass) && !taskClass.equals(CSUtil.P_TASK_USER_TASK))
				classField.setText(taskClass);

			// rows sorted by name
			Vector names = new Vector();
			for (Enumeration e = taskProps.keys(); e.hasMoreElements(); )
			{
				Object key = e.nextElement();
				if (key instanceof String && ((String)key).startsWith(PROPERTY_PREFIX))
					names.addElement(((String)key).substring(PROPERTY_PREFIX.length()));
			}
			Collections.sort(names);
			for (int i = 0; i < names.size(); i++)
			{
				String name = (String)names.elementAt(i);
				model.addRow(new Object[] {name, taskProps.get(PROPERTY_PREFIX + name)});
			}
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == newButton)
		{
			model.addRow(new Object[] {"", ""});
			table.setRowSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
		}
		else if (e.getSource() == deleteButton)
		{
			int row = table.getSelectedRow();
			if (row >= 0)
			{
				if (table.isEditing())
					table.getCellEditor().cancelCellEditing();
				model.removeRow(row);
			}
		}
	}

	/**
	 * Writes the task class and every property that has a name; rows with a blank name are left
	 * out.
	 *
	 * @throws Exception with UserTaskPanel.Msg1 when no task class is given
	 */
	public void updateHT(Properties props) throws Exception
	{
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();

		String taskClass = classField.getText().trim();
		if (taskClass.length() == 0)
			throw new Exception(JCliResource.getMessage("UserTaskPanel.Msg1"));
		props.put("jrs.task_class", taskClass);

		for (int i = 0; i < model.getRowCount(); i++)
		{
			Object name = model.getValueAt(i, 0);
			Object value = model.getValueAt(i, 1);
			if (name != null && name.toString().trim().length() > 0)
				props.put(PROPERTY_PREFIX + name.toString().trim(), value == null ? "" : value.toString());
		}
	}
}
