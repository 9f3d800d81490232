package jet.client.api.misc;

import guitools.toolkit.JDebug;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.JCliResource;
import jet.client.api.APIUtil;
import jet.client.api.JRClient;
import jet.client.api.VersionRecord;
import jet.client.api.gui.JRClientGUI;
import jet.cs.InvalidReportURLException;
import jet.cs.ui.JRButton;

/**
 * The versions of a report's results, newest first, in a modal dialog that the caller shows
 * (getDialog): View opens the selected version in a viewer window, Parameters shows the
 * parameter values it was made with. With showAll false only the versions made with the
 * parameter values given by setParameters (jrs.param$&lt;name&gt; keys) are listed.
 */
public class VersionListDlg implements ActionListener, ListSelectionListener {
	private Frame parent;
	private String serverURL;
	private String report;
	private String catalog;
	private String resourceURI;
	private boolean showAll;
	private Hashtable parameters = null;
	private Vector versions = new Vector();

	private JDialog dialog;
	private DefaultTableModel model;
	private JTable table;
	private JRButton viewButton = new JRButton(JCliResource.getDlgText("VersionListDlg", "btnView"));
	private JRButton paramsButton = new JRButton(JCliResource.getDlgText("VersionListDlg", "btnParams"));
	private JRButton closeButton = new JRButton(JCliResource.getDlgText("VersionListDlg", "btnClose"));

	/**
	 * @param url         the URL of the report server, or of a resource on it
	 * @param report      the report's path, e.g. "/SampleReports/Invoice.cls"
	 * @param catalog     the path of the report's catalog
	 * @param resourceURI the label of the viewer windows, or null for the report's name
	 */
	public VersionListDlg(Frame parent, String url, String report, String catalog, String resourceURI,
			boolean showAll) {
		this.parent = parent;
		this.report = report;
		this.catalog = catalog;
		this.resourceURI = resourceURI;
		this.showAll = showAll;
		try {
			serverURL = APIUtil.parseReportURL(url)[0];
		} catch (InvalidReportURLException e) {
			serverURL = APIUtil.formatServerURL(url);
		}

		dialog = new JDialog(parent, JCliResource.getMessage("VersionListDlg.Title", getName()), true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		model = new DefaultTableModel(new Object[] { JCliResource.getDlgText("VersionListDlg", "colVersion"),
				JCliResource.getDlgText("VersionListDlg", "colCreated") }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table = new JTable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(this);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setBounds(10, 10, 370, 220);
		viewButton.setBounds(10, 240, 120, 25);
		paramsButton.setBounds(135, 240, 120, 25);
		closeButton.setBounds(260, 240, 120, 25);
		viewButton.addActionListener(this);
		paramsButton.addActionListener(this);
		closeButton.addActionListener(this);
		dialog.getContentPane().setLayout(null);
		dialog.getContentPane().add(scrollPane);
		dialog.getContentPane().add(viewButton);
		dialog.getContentPane().add(paramsButton);
		dialog.getContentPane().add(closeButton);
		dialog.setResizable(false);
		dialog.setSize(400, 310);
		dialog.setLocationRelativeTo(parent);
		refresh();
	}

	/** The parameter values (jrs.param$&lt;name&gt; keys) that the versions listed without showAll were made with. */
	public void setParameters(Hashtable values) {
		parameters = values;
		if (!showAll)
			refresh();
	}

	public Dialog getDialog() {
		return dialog;
	}

	private String getName() {
		return report.substring(report.lastIndexOf('/') + 1);
	}

	/** Lists the versions from the server, newest first; the newest is selected. */
	private void refresh() {
		model.setRowCount(0);
		try {
			versions = JRClient.getResultVersions(parent, serverURL, report, catalog, showAll ? null : parameters);
		} catch (Exception e) {
			JDebug.WARNING(e);
			versions = new Vector();
			JOptionPane.showMessageDialog(parent, e.getMessage(), JCliResource.getDlgText("Public", "error"),
					JOptionPane.ERROR_MESSAGE);
		}
		VersionRecordSorter.sort(versions);
		for (int i = 0; i < versions.size(); i++) {
			VersionRecord record = (VersionRecord) versions.elementAt(i);
			model.addRow(new Object[] { record.getVersionNumber(), record.getCreatedTimeDisplayString() });
		}
		if (versions.size() > 0)
			table.setRowSelectionInterval(0, 0);
		valueChanged(null);
	}

	public void valueChanged(ListSelectionEvent e) {
		viewButton.setEnabled(table.getSelectedRow() >= 0);
		paramsButton.setEnabled(table.getSelectedRow() >= 0);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == closeButton) {
			dialog.dispose();
			return;
		}
		String version = ((VersionRecord) versions.elementAt(table.getSelectedRow())).getVersionNumber();
		String reportURL = APIUtil.addURLPath(serverURL, APIUtil.escapeURLPathWhenNeed(report));
		if (e.getSource() == viewButton) {
			String label = (resourceURI != null ? resourceURI : getName()) + " - "
					+ JCliResource.getMessage("CS_MSG_199") + " " + version;
			JRClientGUI.viewResultVersion(reportURL, version, label);
			return;
		}
		String label = getName() + " - " + JCliResource.getMessage("CS_MSG_100");
		try {
			JRClientGUI.showVersionParamValues(parent, reportURL, version, label);
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(parent, ex.getMessage(), JCliResource.getDlgText("Public", "error"),
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
