/*
 * Table model in which no cell can be edited; in every other way it behaves as
 * `DefaultTableModel`.
 */
package jet.client.api.misc;

import javax.swing.table.DefaultTableModel;

class OpenDlgTableModel extends DefaultTableModel {

	public OpenDlgTableModel(Object[] columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	public boolean isCellEditable(int r, int c) {
		return false;
	}

}
