/*
 * A panel that shows the running tasks of the server at serverUrl. doRefresh fetches them, turns
 * each into a row with toRows and rebuilds the table. doStop and doParams act on an id they are
 * given, or on the rows that selectedIds reads from the table. serverUrl is shared by all three;
 * while it is null they do nothing. doStop ends by calling doRefresh, so the list shows what is
 * left.
 */
package jet.client.api.misc;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.gui.JRClientGUI;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.ui.ActiveListPanel;
import jet.cs.ui.CSGuiUtil;
import jet.cs.ui.TableSorter;

/**
 * The active (running) tasks of a report server in a sortable table: Refresh, Stop the selected
 * tasks, show the Parameters of the selected task. Like its sibling lists it starts empty.
 */
public class CliActiveListPanel extends ActiveListPanel {
	private String serverUrl = null;
	private Frame parentFrame = null;
	TableSorter sorter = null;

	public CliActiveListPanel(Frame parentFrame, String serverUrl) {
		super();
		this.parentFrame = parentFrame;
		this.serverUrl = serverUrl;
	}

	public void setServerURL(String serverUrl) {
		// Only stores the new URL; the table keeps the old server's tasks until doRefresh runs.
		if (!GuiUtil.areEqual(serverUrl, this.serverUrl)) {
			this.serverUrl = serverUrl;
		}
	}

	/**
	 * The owner frame for server calls and dialogs: the frame given at construction, otherwise the
	 * frame that contains this panel.
	 */
	private Frame ownerFrame() {
		Frame r = parentFrame;
		if (r == null) {
			r = GuiUtil.getFrame(this);
		}
		return r;
	}

	/** Fetches the active tasks and rebuilds the table, with the first row selected. */
	public void doRefresh() {
		if (serverUrl == null) return;
		Vector vct = null;
		// On a failure the error is shown and the method returns before removeAll, so the previous
		// table stays on screen.
		try {
			vct = JRClient.getActive(ownerFrame(), serverUrl);
		} catch (Throwable e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(this, JCliResource.getMessage("CLI_ERR_10") +
				" " + e.getMessage(), JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Clears the panel's components so that the new scroll pane replaces the old one instead
		// of being added next to it.
		super.removeAll();
		if (vct.size() > 0) {
			// The non-editable model is wrapped in the sorter, and header clicks sort through it.
			// Only this branch registers the mouse listener, so mouseReleased fires only when
			// tasks exist.
			sorter = new TableSorter(new DefaultTableModel(toRows(vct), ttls) {
				public boolean isCellEditable(int row, int col) {
					return false;
				}
			});
			table = new JTable(sorter);
			sorter.addMouseListenerToHeaderInTable(table);
			table.setSelectionBackground(new Color(0xa6caf0));
			table.setSelectionForeground(Color.black);
			table.setBackground(UIManager.getColor("info"));
			table.addMouseListener(this);
		}
		else {
			// With no tasks, the table is built from the inherited values and titles; it has no
			// sorter.
			table = new JTable(values, ttls);
		}
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Auto-resize is off, so these minimum widths (60 for the id, 150 for the others) can make
		// the scroll pane scroll sideways.
		for (int i = 0; i < flds; i++)
			table.getColumnModel().getColumn(i).setMinWidth(i == COL_SID ? 60 : 150);
		scrollpane = new JScrollPane(table);
		add(scrollpane, BorderLayout.CENTER);
		refreshButtons();
		// The first row is selected before updateButtons runs, so the buttons are enabled for it.
		if (table.getRowCount() > 0)
			table.setRowSelectionInterval(0, 0);
		updateButtons();
		validate();
		repaint();
	}

	/** One row a task, its cells in COL_ order. */
	private Object[][] toRows(Vector vct) {
		Object[][] rows = new Object[vct.size()][flds];
		for (int i = 0; i < vct.size(); i++) {
			Properties task = (Properties) vct.elementAt(i);
			// The task's own time zone, used to format its start time.
			String tz = task.getProperty("jrs.timezone");
			String taskType = CustomTaskManager.getDisplayName(task.getProperty("jrs.task_class"));
			// A bursting task shows this text in place of its class's display name.
			if (CSUtil.getBoolean(task.getProperty("jrs.is_bursting_task"), false))
				taskType = JCliResource.getMessage("CS_MSG_259");
			rows[i][COL_SID] = task.getProperty("jrs.task_id", "");
			rows[i][COL_NAME] = task.getProperty("jrs.schedule_name", "");
			// A missing or unparsable start time parses to 0 and is shown as the epoch.
			rows[i][COL_STARTTIME] = CSGuiUtil.toDateTimeString(new Date(CSUtil.parseLong(task.getProperty("jrs.start_time"))), tz);
			rows[i][COL_ENG] = task.getProperty("jrs.engine_status", "");
			rows[i][COL_CAT] = task.getProperty("jrs.catalog", "");
			rows[i][COL_RPT] = task.getProperty("jrs.report", "");
			rows[i][COL_SHEETS] = task.getProperty("jrs.report_names", "");
			// getDisplayName returns null for a class that is not built in, so the raw class name
			// is shown.
			rows[i][COL_TASKTP] = taskType != null ? taskType : task.getProperty("jrs.task_class", "");
			// A launch type of "8" shows as Repeatedly; any other value, or none, shows as One
			// Time.
			rows[i][COL_LAUNCHTYPE] = "8".equals(task.getProperty("jrs.launch_type")) ? CSUtil.TAG_REPEATLY : CSUtil.TAG_ONE_TIME;
			rows[i][COL_SUBMITBY] = task.getProperty("jrs.uid", "");
			// "a=1\nb=2\n" trims to "a=1\nb=2" and shows as "a=1; b=2".
			rows[i][COL_PARAMETERS] = task.getProperty("jrs.param_values", "").trim().replace("\n", "; ");
		}
		return rows;
	}

	/** The task ids of the selected rows. */
	private String[] selectedIds() {
		int[] rows = table.getSelectedRows();
		String[] ids = new String[rows.length];
		for (int i = 0; i < rows.length; i++)
			ids[i] = String.valueOf(table.getModel().getValueAt(rows[i], COL_SID));
		return ids;
	}

	/**
	 * Stops the task id, or with a null id the selected tasks, after a confirmation; then
	 * refreshes.
	 */
	public void doStop(String id) {
		if (serverUrl == null) return;
		String[] ids = id != null ? new String[] {id} : selectedIds();
		// An empty selection returns before the confirmation is asked.
		if (ids.length == 0) return;
		if (JOptionPane.showConfirmDialog(this, JCliResource.getMessage("CliActiveListPanel.Msg1"),
				JCliResource.getMessage("CS_MSG_22"), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
			return;
		StringBuffer errMsg = new StringBuffer();
		// Each stop is tried on its own; failures are collected as "id: message" lines and shown
		// in one dialog.
		for (int i = 0; i < ids.length; i++) {
			try {
				JRClient.stopActive(ownerFrame(), serverUrl, ids[i]);
			} catch (Exception ex) {
				JDebug.WARNING(ex);
				errMsg.append(ids[i]).append(": ").append(ex.getMessage()).append("\n");
			}
		}
		if (errMsg.length() > 0)
			JOptionPane.showMessageDialog(this, errMsg.toString(), JCliResource.getMessage("CS_MSG_22"), JOptionPane.ERROR_MESSAGE);
		// Runs even after failures, so tasks that did stop disappear from the list.
		doRefresh();
	}

	/** Shows the parameter values of the task id, or with a null id of the selected task. */
	public void doParams(String id) {
		if (serverUrl == null) return;
		String[] ids = id != null ? new String[] {id} : selectedIds();
		if (ids.length == 0) return;
		try {
			// Only the first id is shown, even when several rows are selected.
			JRClientGUI.showActiveParamValues(ownerFrame(), serverUrl, null, ids[0], JCliResource.getMessage("CS_MSG_96"));
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this, ex.getMessage(), JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/** The buttons follow the selection. */
	public void mouseReleased(MouseEvent event) {
		updateButtons();
	}
}
