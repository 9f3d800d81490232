/*
 * Wraps a report server reached by one base URL, so the scheduling UI can submit tasks, look up
 * report metadata and printer settings, and browse server folders. Each remote method packs
 * catalog and report names into a Hashtable or Properties and passes it, with the parent frame and
 * the URL, to a static JRClient call. On failure it shows an error dialog and returns null, 0 or
 * false instead of throwing. The browse methods open CliOpenCatDlg or CliOpenDirDlg and return the
 * user's choice, or null on cancel. submit stores its task ID in a field that getSubmitedTaskID
 * reads later.
 */
package jet.client.api.misc;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.NodeInfo;
import jet.client.api.VersionRecord;
import jet.client.api.gui.CliOpenCatDlg;
import jet.client.api.gui.CliOpenDirDlg;
import jet.client.api.gui.JRClientGUI;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.VersionRecordForDisplay;

public class ReportListImpl implements ReportListIntf {

	/**
	 * Set once by the constructor, with surrounding whitespace and trailing slashes removed; it
	 * may be null, and several methods then return early without calling the server.
	 */
	private String serverUrl = null;

	private Frame parentFrame = null;

	/**
	 * Written at the end of submit, so a failed submit sets it to null, while a refused write
	 * permission returns before the write and keeps the previous ID.
	 */
	private String submittedTaskID = null;

	/**
	 * Emptied at the start of findDir; getCatVector hands back this same instance.
	 */
	private Vector dirList = new Vector();

	private Vector catVector = new Vector();

	public ReportListImpl(Frame parentFrame, String serverUrl) {
		this.parentFrame = parentFrame;

		// Trimming again inside the loop removes slash and space runs, e.g. " x/y/ / " trims to
		// "x/y/ /", loses a slash to become "x/y/ " and is trimmed to "x/y/", then loses the last
		// slash to become "x/y".
		if (serverUrl != null) {
			serverUrl = serverUrl.trim();
			int nLength = serverUrl.length();
			// strip trailing slashes
			while (nLength > 0 && serverUrl.charAt(nLength - 1) == '/') {
				serverUrl = serverUrl.substring(0, nLength - 1);
				serverUrl = serverUrl.trim();
				nLength = serverUrl.length();
			}
		}

		this.serverUrl = serverUrl;

	}

	public String getSubmitedTaskID() {
		return submittedTaskID;
	}

	public String submit(Hashtable toServer) {
		String taskID = null;

		if (serverUrl == null) {
			return taskID;
		}

		String _serverUrl;
		if (serverUrl.endsWith("/")) {
			_serverUrl = serverUrl.substring(0, serverUrl.length() - 1);
		} else {
			_serverUrl = serverUrl;
		}

		try {
			// A missing or unparsable location counts as 0, meaning no archiving and no permission
			// check; 1 selects the user's own destination, and any other value selects the public
			// one.
			int archiveLocationCode = CSUtil.parseInt((String) toServer
					.get("jrs.archive_location"), 0);
			if (archiveLocationCode != 0) {
				String destination = null;
				if (archiveLocationCode == 1) {
					destination = (String) toServer
							.get("jrs.archive_my_destination");
				} else {
					destination = (String) toServer
							.get("jrs.archive_public_destination");
				}
				if (destination != null) {
					// The parent folder is everything before the last slash: "/a/b/r" gives
					// "/a/b", while "/r" (index 0) and "r" (index -1) both give "/".
					int index = destination.lastIndexOf("/");
					String parentFolder;
					if (index > 0) {
						parentFolder = destination.substring(0, index);
					} else {
						parentFolder = "/";
					}

					// Without write access to the archive folder, the task is not sent and the
					// method returns null before updating submittedTaskID.
					if (JRClient.checkPermission(parentFrame, _serverUrl, JRClient.getUser(), parentFolder, "jrs.write") == false) {
						String result = JCliResource.getMessage("CliScheduledListPanel.Msg10", parentFolder);

						JOptionPane.showMessageDialog(parentFrame, result,
								JCliResource.getDlgText("Public", "error"),
								JOptionPane.ERROR_MESSAGE);
						return null;
					}
				}
			}

			CSUtil.replaceSubstrings((String) toServer.get("jrs.catalog"), " ",
					"%20");

			CSUtil.replaceSubstrings((String) toServer.get("jrs.report"), " ",
					"%20");

			taskID = JRClient.submitTask(parentFrame, serverUrl, toServer);

		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(parentFrame, ex.getMessage(),
					JCliResource.getDlgText("Public", "error"),
					JOptionPane.ERROR_MESSAGE);

		}
		submittedTaskID = taskID;
		return taskID;
	}

	/*
	 * show a dialog which listing all the catalogs under the /catalogs folder on
	 * server, and the dialog is resizable
	 */
	public String findCatalog(String selCat) {
		// Null is returned both when no server URL is set (after a message box) and when the user
		// cancels the dialog.
		String result = null;

		if (serverUrl == null) {
			ShowMessageDialog
					.showMessageDialog(parentFrame, JCliResource
							.getMessage("CliSchedulePanel.msg2"));
		} else {
			CliOpenCatDlg od = new CliOpenCatDlg(parentFrame, serverUrl, "/",
					selCat);
			if (!od.isCancel()) {
				result = od.getCatalog();
			}
		}
		return result;
	}

	/*
	 * show a dialog which listing all the dirs on server, and the dialog is
	 * resizable
	 */
	public String findDir() {
		String result = null;

		if (serverUrl == null) {
			ShowMessageDialog.showMessageDialog(parentFrame, JCliResource.getMessage("CliSchedulePanel.msg2"));
		} else {
			dirList.removeAllElements();
			catVector.removeAllElements();
			String initialPath = "/";
			if (serverUrl != null) {
				String servContext = null;
				// Each lookup failure only prints a stack trace, so servContext stays null and the
				// dialog falls back to the full URL with "/" as its start folder.
				try {
					servContext = JRClient.getServletPath(parentFrame,
							serverUrl);
				} catch (MalformedURLException e) {
					e.printStackTrace();

				} catch (IOException e) {
					e.printStackTrace();

				} catch (JRResponseException e) {
					e.printStackTrace();

				}

				String rootUrl;
				if (servContext != null) {
					// A servlet path of "/jrserver" becomes empty and browsing starts at "/"; a
					// path of "/jrserver/sub" becomes "/sub", which is used as the start folder,
					// and the root URL is cut at the first "/sub" found in the server URL.
					if (servContext.startsWith("/jrserver")) {
						servContext = servContext.substring(
								"/jrserver".length()).trim();
					}
					if (servContext.length() == 0) {
						initialPath = "/";
						rootUrl = serverUrl;
					} else {

						initialPath = servContext;

						int i = serverUrl.indexOf(servContext);
						rootUrl = i >= 0 ? serverUrl.substring(0, i) : serverUrl;
					}

				} else {
					rootUrl = serverUrl;
					initialPath = "/";
				}

				CliOpenDirDlg dlg = new CliOpenDirDlg(parentFrame, rootUrl,
						initialPath, "/");
				dlg.show();
				if (!dlg.isCancel()) {
					result = dlg.getDirectory();
				}
			}
		}

		return result;
	}

	public String getLogonUser() {
		return JRClient.getUser();
	}

	public InputStream getParamfile(String serverType, String cat, String rep) {
		InputStream is = null;

		if (serverUrl == null) {
			return is;
		}

		try {
			// get the input/out parameter description stream for the report
			Properties propBase = new Properties();
			propBase.put("jrs.report", rep);
			propBase.put("jrs.catalog", cat);
			is = JRClient.getParamDescStream(parentFrame, serverUrl + rep,
					propBase);
		} catch (Exception ex) {
			ShowMessageDialog.showMessageDialog(parentFrame, ex.getMessage());
		}

		return is;
	}

	public Vector getBooleanNames(String serverType, String catalog,
			String report) {

		Vector vBooleans = null;

		if (serverUrl == null) {
			return vBooleans;
		}

		try {
			Hashtable htIn = new Hashtable();
			// A null name is left out of the table, because Hashtable rejects null values.
			if (catalog != null) {
				htIn.put("jrs.catalog", catalog);
			}
			if (report != null) {
				htIn.put("jrs.report", report);
			}

			vBooleans = JRClient.getBooleanNames(parentFrame, this.serverUrl,
					htIn);
		} catch (Exception ex) {
			ShowMessageDialog.showMessageDialog(parentFrame, ex.getMessage());
		}

		return vBooleans;
	}

	public int getMaxVersionLimit(String storageType, String catalogName,
			String reportName) throws Exception {
		if (serverUrl == null) {
			return 0;
		}
		try {
			Hashtable htInputParam = new Hashtable();
			// Unlike getBooleanNames, a null name here makes Hashtable.put throw; the catch below
			// turns that into a dialog and a return of 0.
			htInputParam.put("jrs.catalog", catalogName);
			htInputParam.put("jrs.report", reportName);
			htInputParam.put("jrs.path", reportName);

			String serverUrl = this.serverUrl;

			return JRClient.getResultMaxVersionLimit(parentFrame, serverUrl,
					storageType, htInputParam);

		} catch (Exception ex) {
			ShowMessageDialog.showMessageDialog(parentFrame, ex.getMessage());
			return 0;
		}

	}

	public boolean hasPageSecurity(String storageType, String catalogName,
			String reportName) throws Exception {
		if (serverUrl == null) {
			return false;
		}
		try {
			String serverUrl = this.serverUrl;
			// The report name comes before the catalog name in this call's argument order.
			return JRClient.hasPageSecurity(parentFrame, serverUrl, reportName,
					catalogName);
		} catch (Exception ex) {
			ShowMessageDialog.showMessageDialog(parentFrame, ex.getMessage());
			return false;
		}

	}

	public Vector getAvailableLanguages(String storeType, String catalog,
			String reportName, String styleName) throws Exception {

		// No null check or catch here, so an unset URL or any server error reaches the caller as
		// an exception.
		Hashtable hashtable = new Hashtable();
		hashtable.put("jrs.catalog", catalog);
		hashtable.put("jrs.report", reportName);

		return JRClient.getAvailableLanguages(parentFrame, serverUrl,
				storeType, hashtable);
	}

	public Vector getStyleGroupDisplayNames(String storeType, String catalog,
			String reportName) throws Exception {

		Hashtable hashtable = new Hashtable();
		hashtable.put("jrs.catalog", catalog);
		hashtable.put("jrs.report", reportName);

		return JRClient.getStyleGroupDisplayNames(parentFrame, serverUrl,
				storeType, hashtable);
	}

	public void showParams(java.awt.Frame parentFrame, String scheduledDate,
			String scheduledTime, String propFilePath) {

		try {

			// The frame passed in owns the parameter view, while the error dialog uses this
			// object's own frame.
			JRClientGUI.showScheduledParamValues(parentFrame, serverUrl,
					propFilePath, null);

		} catch (Exception ex) {
			ShowMessageDialog.showMessageDialog(this.parentFrame, ex
					.getMessage());
		}
	}

	public Vector getPrintersOfServer(String selectedAccount) {
		Vector printers = null;
		// The same pattern holds for the printer, media tray, paper and JDK lookups: an error
		// shows a dialog, and the caller gets null.
		try {
			printers = JRClient.getPrintersOfServer(parentFrame, serverUrl);
		} catch (Exception ex) {
			ShowMessageDialog.showMessageDialog(this.parentFrame, ex
					.getMessage());
		}

		return printers;
	}

	public Hashtable getMediaTray() {
		Hashtable mediaTray = null;
		try {
			mediaTray = JRClient.getMediaTray(parentFrame, serverUrl);
		} catch (Exception ex) {
			ShowMessageDialog.showMessageDialog(this.parentFrame, ex
					.getMessage());
		}
		return mediaTray;
	}

	public String[] getPaperList() {
		String[] allPaperList = null;
		try {
			allPaperList = JRClient.getPaperList(parentFrame, serverUrl);
		} catch (Exception ex) {
			ShowMessageDialog.showMessageDialog(this.parentFrame, ex
					.getMessage());
		}
		return allPaperList;
	}

	public String getJDKVersionOfServer() {
		String jdkVersion = null;
		try {
			jdkVersion = JRClient.getJDKVersionOfServer(parentFrame, serverUrl);
		} catch (Exception ex) {
			ShowMessageDialog.showMessageDialog(this.parentFrame, ex
					.getMessage());
		}
		return jdkVersion;
	}

	public Vector getCatVector(String report) {
		return catVector;
	}

	public Vector getVersions(String typeStr, String path) {

		Vector listData = null;

		try {
			Vector versionIDDtae = null;

			// Only "Report" or "Catalog" (case and surrounding spaces ignored) fetch anything; any
			// other type gives null with no dialog, and a null type raises an exception that is
			// caught below.
			if (typeStr.trim().equalsIgnoreCase("Report")) {
				versionIDDtae = JRClient.getReportVersions(parentFrame,
						serverUrl, path);
			} else if (typeStr.trim().equalsIgnoreCase("Catalog")) {
				versionIDDtae = JRClient.getCatalogVersions(parentFrame,
						serverUrl, path);
			}

			if (versionIDDtae != null) {
				listData = new Vector();

				// sort the ID&Date Vecotr: latest 1st
				VersionRecordSorter
						.sort(versionIDDtae);

				// After VersionRecordSorter the records run from the highest to the lowest numeric
				// version, with a non-numeric version number counting as 0, so version 3 is listed
				// before version 2.
				int size = versionIDDtae.size();
				for (int i = 0; i < size; i++) {
					VersionRecord vRecord = (VersionRecord) versionIDDtae.get(i);

					VersionRecordForDisplay vRecordDisplay = new VersionRecordForDisplay(
							vRecord.getVersionNumber(),
							vRecord.getCreatedTimeDisplayString());

					// Each record is added at its sorted index, so the display list keeps the
					// newest-first order.
					listData.add(i, vRecordDisplay);

				}

			}

		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(parentFrame, ex.getMessage(),
					JCliResource.getDlgText("Public", "error"),
					JOptionPane.ERROR_MESSAGE);

		}
		return listData;

	}

	/*
	 * show a dialog which listing all the catalogs under the currentDir on
	 * server, and the dialog is resizable
	 */
	public String selCatalog(String currentDir, String selCat) {
		// The choice is read straight after construction, with no separate show call as findDir
		// uses.
		CliOpenCatDlg dlg = new CliOpenCatDlg(parentFrame, serverUrl,
				currentDir, selCat);
		String result = null;

		if (!dlg.isCancel()) {
			result = dlg.getCatalog();
		}

		return result;
	}

	/*
	 * show a dialog which listing all the reports under the currentDir on
	 * server, and let the user to select one, return the selected report's
	 * abosolute path
	 */
	public String getReport(String currentDir) {
		// The selected report's path comes from getSelectedResource, whereas getFolderPath reads
		// getDirectory.
		CliOpenDirDlg dlg = new CliOpenDirDlg(parentFrame, serverUrl,
				currentDir, 0);
		dlg.show();
		if (dlg.isCancel()) {
			return null;
		} else {
			return dlg.getSelectedResource();
		}
	}

	/*
	 * show a dialog which listing all the catalogs under the currentDir on
	 * server, and let the user to select one, return the selected catalog's
	 * abosolute path
	 */
	public String getCatalog(String currentDir) {
		CliOpenDirDlg dlg = new CliOpenDirDlg(parentFrame, serverUrl,
				currentDir, 2);
		dlg.show();
		if (dlg.isCancel()) {
			return null;
		} else {
			return dlg.getSelectedResource();
		}
	}

	/*
	 * return all the reports' abosolute path under the folder
	 */
	public Vector getReports(String folder) {
		if (folder == null) {
			return null;
		}
		try {
			// Only direct children that the server reports as reports are kept, each turned into a
			// full path by joinPath; an error gives a dialog and null.
			Vector temp = JRClient.getSubNodesInfo(parentFrame, serverUrl,
					folder);
			Vector size = new Vector();
			for (int i = 0; i < temp.size(); i++) {
				NodeInfo node = (NodeInfo) (temp.get(i));
				if (node.isReport()) {
					size.add(joinPath(folder, node.getName()));
				}
			}
			return size;
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(parentFrame, ex.getMessage(),
					JCliResource.getDlgText("Public", "error"),
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/*
	 * return the abosolute paths of all catalogs under the folder
	 */
	public Vector getCatalogs(String folder) {
		if (folder == null) {
			return null;
		}
		try {
			Vector temp = JRClient.getSubNodesInfo(parentFrame, serverUrl,
					folder);
			Vector size = new Vector();
			for (int i = 0; i < temp.size(); i++) {
				NodeInfo node = (NodeInfo) (temp.get(i));
				if (node.isCatalog()) {
					size.add(joinPath(folder, node.getName()));
				}
			}
			return size;
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(parentFrame, ex.getMessage(),
					JCliResource.getDlgText("Public", "error"),
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
	}

	/**
	 * A slash is added only when neither side has one: "/a" and "r" give "/a/r", "/a/" and "r"
	 * give "/a/r", but "/a/" and "/r" give "/a//r".
	 */
	private String joinPath(String parentFolder, String name) {
		if ((parentFolder.endsWith("/") == false) && (name.startsWith("/") == false)) {
			return parentFolder + "/" + name;
		}
		return parentFolder + name;
	}

	/*
	 * show a dialog which listing all the folders under the currentDir on
	 * server, and let the user to select one, return the selected folder's
	 * abosolute path
	 */
	public String getFolderPath(String currentDir) {
		CliOpenDirDlg dlg = new CliOpenDirDlg(parentFrame, serverUrl,
				currentDir, null);
		dlg.show();
		if (dlg.isCancel()) {
			return null;
		} else {
			return dlg.getDirectory();
		}
	}

	public boolean canExportDhtmlResult(Hashtable htInputParam) {
		boolean ret = false;
		try {
			// A failure here is only logged, with no dialog, and the answer stays false.
			ret = JRClient.canExportDhtmlResult(parentFrame, serverUrl,
					htInputParam);
		} catch (Exception e) {
			JDebug.WARNING(e);
		}

		return ret;
	}

	public String getServerURL() {
		return serverUrl;
	}
}
