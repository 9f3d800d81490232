/*
 * Draws a table's name cell with an icon chosen from the type column of the same row, by comparing
 * that text with the type labels the files panel writes.
 */
package jet.client.api.misc;

import java.awt.Component;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import jet.JCliResource;
import jet.ReportEnv;

class OpenDlgTableRender extends DefaultTableCellRenderer {
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// Reads columns 0 and 1 from the table rather than `value`; a null type becomes "null",
		// which matches no label, so no icon is shown.
		String fileName = String.valueOf(table.getValueAt(row, 0)).trim();
		String type = String.valueOf(table.getValueAt(row, 1)).trim();

		String cwdS = ReportEnv.homePath;
		cwdS = cwdS == null ? "" : cwdS.trim(); //$NON-NLS-1$
		char sepc = File.separatorChar;

		ImageIcon icon = null;
		if (type.equals(JCliResource.getMessage("CLI_MSG_307"))) {
			icon = new ImageIcon(JCliResource.getImage("filereport"));
		} else if (type.equals(JCliResource.getMessage("CLI_MSG_308"))) {
			icon = new ImageIcon(JCliResource.getImage("file16resule"));
		} else if (type.equals(JCliResource.getMessage("CS_MSG_2"))) {
			icon = new ImageIcon(JCliResource.getImage("file16catalog"));
		} else if (type.equalsIgnoreCase(JCliResource.getMessage("CS_MSG_231"))) {
			icon = new ImageIcon(JCliResource.getImage("yellowfolder"));
		}

		// The cell must be opaque, or the background colours set below are not painted.
		setOpaque(true);
		setIcon(icon);
		setText(fileName);

		// Uses the table's own selection colours so that a selected name cell looks like the rest
		// of the row.
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		return this;
	}
}
