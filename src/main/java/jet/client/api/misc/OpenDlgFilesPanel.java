/*
 * Shows nodes fetched from a server as a read-only, single-select table of name, type,
 * last-modified time and description, inside a scroll pane below a label. Rows are built from the
 * shared `nodes` vector, which is either handed in directly or loaded from the server and pruned
 * by `loadNodes`. `refreshRows` rebuilds every row from that vector, keeping directories and any
 * node the current filter accepts. `getSelectedNode` looks the selected row's name up in the same
 * vector, so the table and the vector must be refreshed together. Clicks on the table are passed
 * on as click counts to the registered listeners.
 */
package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.NodeInfo;
import jet.cs.util.APIUtil;

/**
 * 打开对话框的文件列表面板
 */
public class OpenDlgFilesPanel extends JPanel {
	private JLabel filesLabel = new JLabel(JCliResource.getDlgText(
			"OpenDlgFilesPanel", "labFiles")); //$NON-NLS-1$ //$NON-NLS-2$
	private JScrollPane scrollPane = new JScrollPane();
	/**
	 * Null until `createTable` runs, which is why the double-click handler checks it.
	 */
	private JTable table = null;
	private String title = null;
	/**
	 * Last loaded node list; rows are rebuilt from it and selections are resolved against it.
	 */
	private Vector nodes = null;

	private Frame owner = null;
	/**
	 * Base path passed to the server lookup together with the relative path given to
	 * `refreshFiles`.
	 */
	private String path = null;
	private OpenDlgTableModel model = null;
	private Vector clickListeners = new Vector();

	/**
	 * Must not be null when a refresh runs, because `refreshRows` calls `accept` and `toString` on
	 * it.
	 */
	private OpenDlgNodeFilter filter = null;

	public OpenDlgFilesPanel(Frame owner, String path, Vector nodes,
			String title, OpenDlgNodeFilter filter) {
		this.owner = owner;
		this.path = path;
		this.nodes = nodes;
		this.title = title;
		this.filter = filter;

		init();
	}

	private void init() {
		this.setLayout(new BorderLayout());

		// Has to run before `refreshFiles` below, since `refreshRows` uses `model` and `table`.
		createTable();

		this.add(filesLabel, BorderLayout.NORTH);
		this.add(scrollPane);

		refreshFiles(nodes);
	}

	private void createTable() {
		String[] columnNames = new String[] {
				JCliResource.getDlgText("OpenDlgFilesPanel", "name"), //$NON-NLS-1$//$NON-NLS-2$
				JCliResource.getDlgText("OpenDlgFilesPanel", "type"), //$NON-NLS-1$//$NON-NLS-2$
				JCliResource.getDlgText("OpenDlgFilesPanel", "lastModified"), //$NON-NLS-1$//$NON-NLS-2$
				JCliResource.getDlgText("OpenDlgFilesPanel", "description") }; //$NON-NLS-1$//$NON-NLS-2$

		// Starts with zero rows; only `refreshRows` adds rows.
		model = new OpenDlgTableModel(columnNames, 0);

		table = new JTable(model);
		table.setGridColor(Color.white);
		// This renderer picks the name cell's icon from the type text in column 1.
		table.getColumnModel().getColumn(0).setCellRenderer(
				new OpenDlgTableRender());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // single-select

		// 在 JTable 上加入鼠标监听.
		table.addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2
						&& (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0
						&& table != null && table.getRowCount() > 0) {
					String name = (String) table.getValueAt(table
							.getSelectedRow(), 0);
					String type = (String) table.getValueAt(table
							.getSelectedRow(), 1);
				}

				// Every listener gets the click count on each click, whether single or double and
				// whatever the button.
				for (int i = 0; i < clickListeners.size(); i++)
					((IOpenDirFilesClickListener) clickListeners.get(i))
							.onClicke(e.getClickCount());
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			public void mousePressed(MouseEvent e) {
			}

			public void mouseReleased(MouseEvent e) {
			}

		});

		// set table column control
		table.getTableHeader().setReorderingAllowed(false);
		// With auto-resize off, the preferred widths below are kept and the scroll pane scrolls
		// sideways instead.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		table.getColumnModel().getColumn(0).setPreferredWidth(150);
		table.getColumnModel().getColumn(1).setPreferredWidth(40);
		table.getColumnModel().getColumn(2).setPreferredWidth(200);
		table.getColumnModel().getColumn(3).setPreferredWidth(100);

		scrollPane.setViewportView(table);
		// Matches the table colour so the empty area below the last row blends in.
		scrollPane.getViewport().setBackground(table.getBackground());

	}

	/*
	 * 读取服务器Path路径下的文件目录
	 */
	private synchronized Vector loadNodes(String path, boolean isSelectFolder)
			throws MalformedURLException, IOException, JRResponseException {
		// The `path` argument is the relative one; `this.path` is the panel's base path.
		Vector nodess = JRClient.getSubNodesInfo(owner, this.path, path);
		int len = nodess.size();
		Vector sortNames = new Vector();
		for (int i = 0; i < len; i++) {
			NodeInfo node = (NodeInfo) nodess.elementAt(i);
			// When choosing files, nodes for which `isLCResource` is true are dropped; when
			// choosing folders, catalogs and reports are dropped. After each removal, both `len`
			// and `i` step back so the element that slid into slot i is checked next. For example,
			// removing index 2 of 5 leaves `len` at 4 and index 2 is checked again.
			if (!isSelectFolder && node.isLCResource()) {
				nodess.removeElement(node);
				len--;
				i--;
				continue;
			} else if (isSelectFolder
					&& (node.isCatalog() || node.isReport())) {
				nodess.removeElement(node);
				len--;
				i--;
				continue;
			}
		}

		// Collects the names in the same order as the remaining nodes, so `sortAsCol` can sort the
		// nodes by name in ascending order.
		for (int i = 0; i < len; i++) {
			NodeInfo node = (NodeInfo) nodess.elementAt(i);
			sortNames.add(node.getName());
		}
		return APIUtil.sortAsCol(nodess, sortNames, true);
	}

	/*
	 * 刷新表中的数据行
	 */
	private void refreshRows() {
		// Removing row 0 once per existing row empties the model.
		for (int i = model.getRowCount(); i > 0; i--)
			model.removeRow(0);

		if (nodes != null) {
			NodeInfo node;
			Object[] rowData = null;
			for (int i = 0; i < nodes.size(); i++) {
				node = (NodeInfo) nodes.get(i);
				// Directories are listed whatever the filter says.
				if (matchesFilter(node) || node.isDir()) {
					rowData = new Object[] {
							node.getName(),
							typeName(node),
							node.isDir() ? "" : //$NON-NLS-1$
									node.getLastModifiedTime(),
							node.getDescription() };
					model.addRow(rowData);
				}
			}
		}

		// Preselects the first row unless the filter's `toString` equals the directory type label,
		// compared ignoring case.
		if (table.getRowCount() > 0 && !filter.toString().equalsIgnoreCase(JCliResource.getMessage("CS_MSG_231")))
		{
			table.setRowSelectionInterval(0, 0);
		}
		table.updateUI();
	}

	public void refreshFiles(String path, boolean isSelectFolder) {
		try {
			nodes = loadNodes(path, isSelectFolder);
		} catch (Exception e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(owner, e.getMessage(), JCliResource
					.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
		}
		refreshRows();
	}

	/**
	 * Uses the given list as is, with no server call.
	 */
	public void refreshFiles(Vector nodes) {
		this.nodes = nodes;
		refreshRows();
	}

	private boolean matchesFilter(NodeInfo node) {
		return filter.accept(node);
	}

	public NodeInfo getSelectedNode() {
		NodeInfo node = null;
		// Filtered-out nodes have no row, so the row index can't index `nodes`; the lookup goes by
		// the name in column 0 instead and returns the first node with that name. It returns null
		// when nothing is selected.
		if (table.getRowCount() > 0 && table.getSelectedRowCount() > 0) {
			String name = (String) table.getValueAt(table.getSelectedRow(), 0);
			for (int i = 0; i < nodes.size(); i++) {
				node = (NodeInfo) nodes.get(i);
				if ((name != null) && name.equals(node.getName())) {
					return node;
				}
			}
		}

		return null;
	}

	/**
	 * Checks catalog, report, directory and result in that order and returns null for any other
	 * node. The renderer matches these same labels to choose icons.
	 */
	private String typeName(NodeInfo ni) {
		if (ni.isCatalog()) {
			return JCliResource.getMessage("CS_MSG_2");
		} else if (ni.isReport()) {
			return JCliResource.getMessage("CLI_MSG_307");

		} else if(ni.isDir())
		{
			return JCliResource.getMessage("CS_MSG_231");
		} else if (ni.isResult()) {
			return JCliResource.getMessage("CLI_MSG_308");
		}
		return null;
	}

	public void addClickListener(IOpenDirFilesClickListener listener) {
		this.clickListeners.add(listener);
	}

	/**
	 * Reapplies the new filter to the current list without reloading it from the server.
	 */
	public void setFilter(OpenDlgNodeFilter newFilter) {
		filter = newFilter;
		refreshFiles(nodes);
	}
}
