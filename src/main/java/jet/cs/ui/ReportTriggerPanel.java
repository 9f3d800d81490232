package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.JCliResource;
import jet.cs.ReportListIntf;
import jet.cs.ValueTrigger;
import jet.cs.ui.schedule.trigger.TriggerTable;

/**
 * The value-based trigger task: when a boolean field of the report has the given value, the task
 * of that row is run. The rows are stored as ValueTriggers under jrs.trigger<index>.
 */
public class ReportTriggerPanel extends JPanel implements ActionListener
{
	JLabel label = new JLabel(JCliResource.getDlgText("ReportTriggerPanel", "labTriggers"));
	JRButton newButton = new JRButton(JCliResource.getMessage("CS_MSG_18"));
	JRButton deleteButton = new JRButton(JCliResource.getMessage("CS_MSG_20"));
	private TriggerTable triggerTable = null;
	private Vector fields = null;

	/**
	 * @param props the task; its triggers are shown, and its jrs.user, ALLUSERS and ALLROLES go to
	 *            the task dialog of a row
	 * @param hasReport whether the task names a catalog and a report, whose boolean fields are
	 *            offered
	 */
	public ReportTriggerPanel(Frame owner, Properties props, ReportListIntf reportList, boolean hasReport)
	{
		setLayout(null);
		setSize(530, 420);

		if (hasReport)
		{
			try
			{
				fields = reportList.getBooleanNames(reportList.getLogonUser(),
					(String)props.get("jrs.catalog"), (String)props.get("jrs.report"));
			}
			catch (Exception e)
			{
				JDebug.WARNING(e);
			}
		}
		// one row per field to begin with; a stored task shows its own triggers instead
		triggerTable = new TriggerTable(owner, fields, reportList, props);
		Vector triggers = ValueTrigger.getTriggers(props);
		if (triggers.size() > 0)
		{
			while (triggerTable.getRowCount() > 0)
				triggerTable.deleteRow(0);
			for (int i = 0; i < triggers.size(); i++)
			{
				ValueTrigger trigger = (ValueTrigger)triggers.elementAt(i);
				triggerTable.insertRow(i, new Object[] {trigger.getName(),
					String.valueOf(trigger.getValue()), trigger.getTask()});
			}
		}

		label.setBounds(0, 5, 520, 20);
		triggerTable.setBounds(0, 30, 420, 300);
		newButton.setBounds(430, 30, 90, 24);
		deleteButton.setBounds(430, 60, 90, 24);
		add(label);
		add(triggerTable);
		add(newButton);
		add(deleteButton);
		newButton.addActionListener(this);
		deleteButton.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == newButton)
		{
			Object field = (fields == null || fields.size() == 0) ? null : fields.elementAt(0);
			triggerTable.insertRow(triggerTable.getRowCount(), new Object[] {field, String.valueOf(true), null});
			triggerTable.setSelectedRow(triggerTable.getRowCount() - 1);
		}
		else if (e.getSource() == deleteButton)
		{
			int row = triggerTable.getSelectedRow();
			if (row >= 0)
				triggerTable.deleteRow(row);
		}
	}

	/**
	 * Replaces the triggers stored in p by the rows that have a task.
	 */
	public Properties toProperties(Properties p)
	{
		Vector old = new Vector();
		for (Enumeration e = p.keys(); e.hasMoreElements(); )
		{
			Object key = e.nextElement();
			if (key instanceof String && ValueTrigger.isTriggerKey((String)key))
				old.addElement(key);
		}
		for (int i = 0; i < old.size(); i++)
			p.remove(old.elementAt(i));
		triggerTable.getValues(p);
		return p;
	}

	/**
	 * True when there is at least one trigger and every one has a task to run.
	 */
	public boolean checkTask()
	{
		return triggerTable.hasEdited();
	}
}
