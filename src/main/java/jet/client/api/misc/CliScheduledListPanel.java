/*
 * Shows the report server's scheduled tasks in a sortable table and runs the user's actions on
 * them. doRefresh fetches each task's property table through JRClient.getScheduled. refresh stores
 * each table by task id in publishedTasks and flattens a display copy into one long cell vector,
 * which buildRows cuts into rows and buildTable wraps in a TableSorter-backed JTable. The mouse
 * handlers record the selected view row and find the key columns by their header text. The actions
 * (edit, run, copy, delete, enable, disable, export) read the task id from that row, look up the
 * stored properties through getHT, call JRClient and rebuild the table. The panel is also passed
 * to ScheduleSheet dialogs and the task editor, and answers their server lookups for reports,
 * catalogs, parameters, printers and versions.
 */
package jet.client.api.misc;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.JRResponseException;
import jet.client.api.NodeInfo;
import jet.client.api.VersionRecord;
import jet.client.api.gui.CliOpenCatDlg;
import jet.client.api.gui.CliOpenDirDlg;
import jet.client.api.gui.JRClientGUI;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.ReportListIntf;
import jet.cs.ui.CSGuiUtil;
import jet.cs.ui.JRTaskEditor;
import jet.cs.ui.ScheduleListPanel;
import jet.cs.ui.ScheduleSheet;
import jet.cs.ui.TableSorter;
import jet.cs.ui.schedule.VersionRecordForDisplay;
import jet.cs.util.APIConst;
import jet.cs.util.APIUtil;

/**
 * The fields table, scrollpane, va, values, ttls, timezone, the COL_ constants and the btn buttons
 * are not declared in this class; they are used here as inherited state.
 */
public class CliScheduledListPanel extends ScheduleListPanel {
	private String serverUrl =null;
	private Frame parentFrame=null;
	/**
	 * Maps each task id to the property table the server returned for that task, minus
	 * jrs.request_url and jrs.schd_props. It is cleared and refilled on every refresh, and getHT
	 * and buildRows read from it.
	 */
	private Hashtable publishedTasks = new Hashtable();
	/**
	 * Holds the display copy of the task being turned into a row during refresh; doNew reuses it
	 * for the blank properties of a new task.
	 */
	private Hashtable currentTask=null;
	private static int oneTimeCount =0;
	private Vector repeatlyTasks = null;
	private Vector warnings = null;
	private JTable taskTable;
	TableModel model=null;
    TableSorter sorter=null;
    /**
     * View row index of the first selected row, or -1 when nothing is selected; each action method
     * checks it before doing anything.
     */
    private int selectedRow=-1;
    private int selectedColumn=0;
    /**
     * The col2Index, col1Index, col10Index, keyColumn and col181Index fields are view column
     * indices that mousePressed finds by header text; they stay 0 until the first mouse press.
     */
    private int col2Index=0;
    private int col1Index=0;
    private int col10Index=0;
    /**
     * Column whose header matches CS_MSG_3, which is the task-id column; every lookup into
     * publishedTasks reads its id from here.
     */
    private int keyColumn=0;
    private int col181Index=0;
	private int selectedRowCount=0;
	private Vector dirSelected = new Vector();
	private Vector catalogNodes = new Vector();

	JDialog dialog=null;
	ScheduleSheet sheet=null ;
	/** Initialization Constructor */
	public CliScheduledListPanel(Frame parentFrame,String serverUrl) {
		super();
		this.parentFrame=parentFrame;
		this.serverUrl = serverUrl;
		// Editors are registered only when none exists yet for the publish task type, so the first
		// panel built becomes the report list of the editor shared by the five task classes.
		registerJRTaskEditor(this);// register the task editors with this panel as report list
	}
    
    public void setServerURL(String serverUrl) {
    	// Only stores the new URL; the table is not reloaded until doRefresh is called.
    	if (!GuiUtil.areEqual(serverUrl, this.serverUrl)) {
    		this.serverUrl = serverUrl;
    	}
    }
    /**
     * Prefers the frame given to the constructor and falls back to the frame that encloses this
     * panel.
     */
    private Frame ownerFrame() {
    	Frame r = parentFrame;
    	if(r==null) {
    		r = GuiUtil.getFrame(this);
    	}
    	return r;
    }
	/**
	 * Opens the editor for the selected task.
	 */
	public void doEdit() {
		if(this.selectedRow < 0){
			JOptionPane.showMessageDialog( this, JCliResource.getMessage("CliScheduledListPanel.Msg1"));
			return;
		}

		// The value in the task-id column is used as the title argument of the editor dialog.
		String taskName = taskTable.getValueAt(selectedRow,keyColumn).toString().trim();

		// getHT returns the stored table itself, so the defaults put below change the entry kept
		// in publishedTasks until the next refresh replaces it.
		Properties ht = getHT(selectedRow);
		if( ht==null )return;


		if(ht.get("jrs.report")!=null){
			String rpt = ht.get("jrs.report").toString();
			// A missing personal destination defaults to the report's file name without its
			// extension, with a leading slash: "/a/b/Sales.cls" gives lastIndexOf("/")=4 and
			// lastIndexOf(".")=10, so the value is "/Sales".
			if(ht.get("jrs.archive_my_destination")==null){//user on the fly maybe "" ,should also be archived to my dir.
				ht.put("jrs.archive_my_destination", rpt.substring(rpt.lastIndexOf("/"), rpt.lastIndexOf(".")));
			}else{
				String str =ht.get("jrs.archive_my_destination").toString();
				// Strips the logged-on user's folder prefix: for user u1, "/USERFOLDERPATH/u1/out"
				// becomes "/out" and "/USERFOLDERPATH/u1" becomes "". The trailing "/" in the
				// second test keeps "/USERFOLDERPATH/u10" from matching.
				if(str.equals("/USERFOLDERPATH/"+JRClient.getUser()) || str.startsWith("/USERFOLDERPATH/"+JRClient.getUser()+"/"))
					ht.put("jrs.archive_my_destination", str.substring(("/USERFOLDERPATH/"+JRClient.getUser()).length()));
			}
			// A missing public destination defaults to the full report path without its extension,
			// so "/a/b/Sales.cls" gives "/a/b/Sales".
			if(ht.get("jrs.archive_public_destination") == null)
				ht.put("jrs.archive_public_destination",rpt.substring(0, rpt.lastIndexOf(".")));
		}
        
        // The stored table is expected to carry jrs.task_class; no null check is made before
        // equals.
        String task_class = (String)ht.get("jrs.task_class");
        if (task_class.equals("jet.server.schedule.jrtasks.SendJRMailTask")) {
        	int i = 0;
		    // Walks the numbered keys jrs.jrmail0, jrs.jrmail1 and so on, stopping at the first
		    // missing number, and parses each entry as a query string.
		    while(true) {
		    	Object v = ht.get("jrs.jrmail" + new Integer(i).toString());
		        if (v == null) {
		            break;
		            }
		        Hashtable mailParam = CSUtil.parseQuery(v.toString());
		        String mailFrom = (String)mailParam.get("jrs.mailfrom");
		        i++;
		        }
        	}
		// isInModDlg is a static flag shared with other dialogs, so a second editor cannot open
		// while one is showing. The finally block clears it even if building the sheet throws.
		if(!CSGuiUtil.isInModDlg){
			CSGuiUtil.isInModDlg = true;
			try {
			dialog = null;
		    dialog = new JDialog(GuiUtil.getFrame(this),  JCliResource.getMessage("CS_MSG_21",taskName));
			try{
			  // The user and the related users, roles and groups are added before the sheet is
			  // built. An IO or server failure is only logged, and the sheet still opens without
			  // those lists.
			  String user = JRClient.getUser();
			  ht.put("jrs.user", user);
			  if(user!=null && user.length()>0){
				ht.put("ALLUSERS", JRClient.getReferUsers(parentFrame, serverUrl, user));
				ht.put("ALLROLES", JRClient.getReferRoles(parentFrame, serverUrl, user));
				ht.put("ALLGROUPS", JRClient.getReferGroups(parentFrame, serverUrl, user));
			  }
			}catch(java.io.IOException ex) {
				JDebug.WARNING(ex);
			}catch(JRResponseException ex) {
				JDebug.WARNING(ex);
			}
			sheet=null;
			// check resource exists or not.
			String rptName =ht.get("jrs.report").toString();
			// If the task's report no longer exists on the server, an error is shown and no editor
			// is opened.
			if(! JRClient.isReportExist(parentFrame, serverUrl, rptName)){//if report has been moved ,we should tip the user
				JOptionPane.showMessageDialog(parentFrame,  "Unknown Resource:"+rptName,
						JCliResource.getDlgText("Public","error"), JOptionPane.ERROR_MESSAGE);
			}else{
				sheet = new ScheduleSheet(dialog,ht,this,true, timezone,serverUrl);
				dialog.getContentPane().setLayout(null);
				// Because the dialog is modal, show() blocks until the editor closes; only after
				// that are dialog and sheet cleared below.
				dialog.setModal(true);
				dialog.setBounds(0,0,sheet.DEFAULT_WD,sheet.DEFAULT_HT);
				dialog.setResizable(false);
				dialog.getContentPane().add(sheet);
				dialog.addWindowListener(sheet);

				dialog.show();
			}
			} finally {
			CSGuiUtil.isInModDlg = false;
			}

			dialog=null;
			sheet=null;
		}
	}

	/**
	 * Runs the selected tasks now.
	 */
	public void doRunNow() {
		// Each selected row is run, not just selectedRow. Failures are collected as "id: message"
		// lines and shown together in one dialog after the loop.
		if( serverUrl == null ) return;
		int i = 0 , opt =0;
		if(this.selectedRow < 0){
			JOptionPane.showMessageDialog(this, JCliResource.getMessage("CliScheduledListPanel.Msg1"));
			return ;
		}
		opt =  JOptionPane.showConfirmDialog(this, JCliResource.getMessage("CliScheduledListPanel.Msg3"),
		JCliResource.getMessage("CliScheduledListPanel.Msg2"), JOptionPane.OK_CANCEL_OPTION);
		if (opt == JOptionPane.OK_OPTION) {
        // After buildTable, table and taskTable are the same JTable, so the indices from
        // getSelectedRows can be used with taskTable.getValueAt.
        int[] selectedRows = table.getSelectedRows();
        StringBuffer errMsg = new StringBuffer(0);
        for (i=0; i < selectedRows.length; i++) {
            String tname = (String)taskTable.getValueAt(selectedRows[i], keyColumn);
			Properties pp = getHT(selectedRows[i]);
            String url;
            if( serverUrl.endsWith("/"))
                url = serverUrl.substring( 0, serverUrl.length()-1 );
            else
                url = serverUrl;
            try {
                JRClient.runTask(ownerFrame(), url, pp);
            } catch (Exception ex) {
                 errMsg.append(tname).append(": ").append(ex.getMessage()).append("\n");
                 JDebug.WARNING(ex);
            }
        }
        String err = errMsg.toString();
        if (err.length() > 0) {
            JOptionPane.showMessageDialog( this,err,
                JCliResource.getMessage("CliScheduledListPanel.Msg5"), JOptionPane.ERROR_MESSAGE);
        }
        else {
            JOptionPane.showMessageDialog( this, JCliResource.getMessage("CliScheduledListPanel.Msg4"),
                JCliResource.getMessage("CliScheduledListPanel.Msg5"), JOptionPane.PLAIN_MESSAGE);
        }
		}
        // The selected index is saved first because doRefresh resets selectedRow to 0 or -1; the
        // same index is then reselected in the rebuilt table, and selectedRow follows it.
        i=this.selectedRow;
        doRefresh();
        taskTable.setRowSelectionInterval(i,i);
        this.selectedRow = i;

    }

    /**
     * Submits each selected task again as a new task. Errors are collected per task and the
     * previous selection index is restored after the refresh.
     */
    public void doCopy() {
	    if( serverUrl == null ) return;
		int i = 0 , opt =0;
		if(this.selectedRow < 0){
			JOptionPane.showMessageDialog(this, JCliResource.getMessage("CliScheduledListPanel.Msg1"));
			return ;
		}
		opt =  JOptionPane.showConfirmDialog(this, JCliResource.getMessage("CS_MSG_184"),
		JCliResource.getMessage("CliScheduledListPanel.Msg2"), JOptionPane.OK_CANCEL_OPTION);
		if (opt == JOptionPane.OK_OPTION) {
        int[] selectedRows = table.getSelectedRows();
        StringBuffer errMsg = new StringBuffer(0);
        for (i=0; i < selectedRows.length; i++) {
			String tname = (String)taskTable.getValueAt(selectedRows[i], keyColumn);
			Properties pp = getHT(selectedRows[i]);
            long ret = 0;
            String url;
            if( serverUrl.endsWith("/"))
                url = serverUrl.substring( 0, serverUrl.length()-1 );
            else
                url = serverUrl;
            String path = taskTable.getValueAt(selectedRows[i], col2Index).toString().trim();
            String taskName = taskTable.getValueAt(selectedRows[i], col1Index).toString().trim();

			try {
				// Removing the id makes the submit create a new task instead of addressing the
				// existing one. Since pp is the entry stored in publishedTasks, the id also
				// disappears there until doRefresh rebuilds the map.
				pp.remove("jrs.task_id");
                JRClient.submitTask(ownerFrame(), url, pp);
            } catch (Exception ex) {
                 errMsg.append(tname).append(": ").append(ex.getMessage()).append("\n");
                 JDebug.WARNING(ex);
            }
        }
        String err = errMsg.toString();
        if (err.length() > 0) {
            JOptionPane.showMessageDialog( this,err,
                JCliResource.getMessage("CliScheduledListPanel.Msg6"), JOptionPane.ERROR_MESSAGE);
        }
        else {
            JOptionPane.showMessageDialog( this, JCliResource.getMessage("CS_MSG_185"),
                JCliResource.getMessage("CliScheduledListPanel.Msg6"), JOptionPane.PLAIN_MESSAGE);
        }
		}
        i=this.selectedRow;
        doRefresh();
        taskTable.setRowSelectionInterval(i,i);
        this.selectedRow = i;
    }

	/**
	 * Deletes each selected task by the id in its row; the table is rebuilt even when the user
	 * cancels the confirmation.
	 */
	public void doDelete() {
			if( serverUrl == null ) return;
			int opt = 0, cnt = 0;
			if(selectedRow < 0){
				JOptionPane.showMessageDialog(this,JCliResource.getMessage("CliScheduledListPanel.Msg1"));
				return ;
			}
			opt = JOptionPane.showConfirmDialog(this,JCliResource.getMessage("CS_MSG_186") ,
				JCliResource.getMessage("CliScheduledListPanel.Msg2"),JOptionPane.OK_CANCEL_OPTION);
			if (opt == JOptionPane.OK_OPTION) {

	        int[] selectedRows = table.getSelectedRows();
	        StringBuffer errMsg = new StringBuffer(0);
	        for (int i=0; i < selectedRows.length; i++) {
	            cnt++;
	            long ret = 0;
	            String url;
	            if( serverUrl.endsWith("/"))
	                url = serverUrl.substring( 0, serverUrl.length()-1 );
	            else
	                url = serverUrl;
	            String path = taskTable.getValueAt(selectedRows[i], col2Index).toString().trim();
	            String taskName = taskTable.getValueAt(selectedRows[i], col1Index).toString().trim();
	            String taskId = taskTable.getValueAt(selectedRows[i], keyColumn).toString().trim();
				// A failure adds a "name: message" line; the success message is shown only when none failed.
				try {
				     JRClient.deleteScheduled(parentFrame, url,taskId);
				} catch (Exception ex) {
					errMsg.append(taskId).append(": ").append(ex.getMessage()).append("\n");
					JDebug.WARNING(ex);
				}
			}//for
			if (errMsg.length() > 0)
				JOptionPane.showMessageDialog(this, errMsg.toString(),
					JCliResource.getMessage("CliScheduledListPanel.Msg7"), JOptionPane.ERROR_MESSAGE);
			else
			JOptionPane.showMessageDialog(this,JCliResource.getMessage("CS_MSG_187") ,
				JCliResource.getMessage("CliScheduledListPanel.Msg7"),JOptionPane.PLAIN_MESSAGE);
			}
			// Unlike the other actions, the old selection index is not restored here; doRefresh
			// leaves row 0 selected when rows remain.
			doRefresh();
	}

	/**
	 * Cancelling the confirmation returns at once, without a refresh.
	 */
	public void doEnable(){
		if( serverUrl == null ) return;
		int opt = 0, cnt = 0;
		if(this.selectedRow < 0){
			JOptionPane.showMessageDialog(this, JCliResource.getMessage("CliScheduledListPanel.Msg1"));
			return ;
		}
		opt =  JOptionPane.showConfirmDialog(this, JCliResource.getMessage("CS_MSG_188"),JCliResource.getMessage("CliScheduledListPanel.Msg2"), JOptionPane.OK_CANCEL_OPTION);
		if (opt != JOptionPane.OK_OPTION) {
			return ;
		}
        int[] selectedRows = table.getSelectedRows();
        StringBuffer errMsg = new StringBuffer(0);
        for (int i=0; i < selectedRows.length; i++) {
            cnt++;
            long ret = 0;
            String url;
            if( serverUrl.endsWith("/"))
                url = serverUrl.substring( 0, serverUrl.length()-1 );
            else
                url = serverUrl;
            String path = taskTable.getValueAt(selectedRows[i], col2Index).toString().trim();
            String taskName = taskTable.getValueAt(selectedRows[i], col1Index).toString().trim();
            String taskId = taskTable.getValueAt(selectedRows[i], keyColumn).toString().trim();

            if(taskId==null || taskId.equals(""))
				return;

			try {
							JRClient.enableScheduled(parentFrame, url,taskId);
			} catch (Exception ex) {
				errMsg.append(taskId).append(": ").append(ex.getMessage()).append("\n");
				JDebug.WARNING(ex);
			}
		}//for
		if (errMsg.length() > 0)
			JOptionPane.showMessageDialog(this, errMsg.toString(),JCliResource.getMessage("CliScheduledListPanel.Msg8"), JOptionPane.ERROR_MESSAGE);
		else
		JOptionPane.showMessageDialog(this, JCliResource.getMessage("CS_MSG_189"),JCliResource.getMessage("CliScheduledListPanel.Msg8"), JOptionPane.PLAIN_MESSAGE);
		// The index is saved before doRefresh, which resets selectedRow, and is then selected
		// again in the rebuilt table.
		int tableNo =this.selectedRow;
		doRefresh();
		taskTable.setRowSelectionInterval(tableNo,tableNo);
		this.selectedRow = tableNo;
	}

	/**
	 * Unlike doEnable, the refresh and reselection below also run when the user cancels, because
	 * they sit outside the confirm block.
	 */
	public void doDisable(){
		if( serverUrl == null ) return;
		int opt = 0, cnt = 0;
		if(this.selectedRow < 0){
			JOptionPane.showMessageDialog(this, JCliResource.getMessage("CliScheduledListPanel.Msg1"));
			return ;
		}
		opt =  JOptionPane.showConfirmDialog(this, JCliResource.getMessage("CS_MSG_190"),JCliResource.getMessage("CliScheduledListPanel.Msg2"), JOptionPane.OK_CANCEL_OPTION);
		if (opt == JOptionPane.OK_OPTION) {
        int[] selectedRows = table.getSelectedRows();
        StringBuffer errMsg = new StringBuffer(0);
        for (int i=0; i < selectedRows.length; i++) {
            cnt++;
            long ret = 0;
            String url;
            if( serverUrl.endsWith("/"))
                url = serverUrl.substring( 0, serverUrl.length()-1 );
            else
                url = serverUrl;
            String path = taskTable.getValueAt(selectedRows[i], col2Index).toString().trim();
            String taskName = taskTable.getValueAt(selectedRows[i], col1Index).toString().trim();
            String taskId = taskTable.getValueAt(selectedRows[i], keyColumn).toString().trim();

            if(taskId==null || taskId.equals(""))
				return;

			try {
							JRClient.disableScheduled(parentFrame, url,taskId);
			} catch (Exception ex) {
				errMsg.append(taskId).append(": ").append(ex.getMessage()).append("\n");
				JDebug.WARNING(ex);
			}
		}//for
		if (errMsg.length() > 0)
			JOptionPane.showMessageDialog(this, errMsg.toString(),JCliResource.getMessage("CliScheduledListPanel.Msg9"), JOptionPane.ERROR_MESSAGE);
		else
		JOptionPane.showMessageDialog(this, JCliResource.getMessage("CS_MSG_191"),JCliResource.getMessage("CliScheduledListPanel.Msg9"), JOptionPane.INFORMATION_MESSAGE);
		}
		int tableNo =this.selectedRow;
		doRefresh();
		taskTable.setRowSelectionInterval(tableNo,tableNo);
		this.selectedRow = tableNo;
	}

	/**
	 * Submits the tasks parsed from a script file to JRServer.
	 */
	public void doBatScriptImport(File batFile) {
		// The script is read one byte at a time, and each byte becomes the char with the same code
		// (0 to 255). Reading stops at end of stream (-1) or at the first zero byte.
		int i = 0;
		int[] selectedRows = table.getSelectedRows();
		String script ="";
		int r =0;
		InputStream in =null;
		try {
			in = new FileInputStream(batFile);
			r = in.read(); //read first byte
			while(r > 0) {
				script +=((char)r);
				r =in.read();
			}

			// The server parses the script text into one property set per task; a null result
			// shows a message and nothing is submitted.
			Properties[] pp=JRClient.getParseScrips(parentFrame, serverUrl,script);
			if(pp==null) {
				JOptionPane.showMessageDialog(this,"Error:Parse Scrips Wrong!");
				return;
			}
			// All parsed tasks go to the server in one call, and the table is rebuilt only when
			// that call succeeds.
			JRClient.submitTasks(parentFrame, serverUrl,pp);
			doRefresh();
		}catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this,
			JCliResource.getMessage("CLI_ERR_12")+
			" "+ex.getMessage(), JCliResource.getDlgText("Public","error"),
			JOptionPane.ERROR_MESSAGE);
		} finally {
			// The stream is closed on every path, including the early return after a failed parse.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					JDebug.WARNING(ex);
				}
			}
		}
	}//doBatScriptImport


	/**
	 * Export xml script of one or several tasks.
	 */
	public String doBatScriptExport() {
		// Returns the server's script text for the selected tasks, or null when nothing is
		// selected, a row has a blank id, or the server call fails.
		if( serverUrl == null ) return null;
		String batText = null;
		boolean can = true;
		if(selectedRow < 0){
			JOptionPane.showMessageDialog(this,JCliResource.getMessage("CliScheduledListPanel.Msg1"));
			return null;
		}
		String script ="";
		int[] selectedRows = table.getSelectedRows();
		String[] names = new String[selectedRows.length];
		// Task ids are collected in selection order and sent to the server in one request.
		for (int i=0; i < selectedRows.length; i++) {
			String taskId=taskTable.getValueAt(selectedRows[i],keyColumn).toString().trim();
			if(taskId==null || taskId.equals(""))
				return null;
			names[i] = taskId;
		}
		if (can) {
			try {
			    batText = JRClient.getExportScripts(parentFrame, serverUrl,names);
			}catch (Exception ex) {
				JDebug.WARNING(ex);
				JOptionPane.showMessageDialog(this,
				JCliResource.getMessage("CLI_ERR_12")+
				" "+ex.getMessage(), JCliResource.getDlgText("Public","error"),
				JOptionPane.ERROR_MESSAGE);
			}
		}
		else {
			JOptionPane.showMessageDialog(this,"Task"+JCliResource.getMessage("CS_MSG_194"));
		}
		return batText;
	}

	/**
	 * A null vector leaves the current table untouched. Otherwise publishedTasks is rebuilt and
	 * the table is replaced by a new one, or by the default table from values and ttls when the
	 * list is empty.
	 */
	public void refresh(Vector vct) {
		if( vct == null )return;

		publishedTasks.clear();
		Vector tmpVct = new Vector();

		for(int i=0, len=vct.size(); i<len; i++) {
			Hashtable v = (Hashtable)(vct.elementAt(i));
			// The row is built from a clone, so the display name put into jrs.task_class below
			// does not change the table stored in publishedTasks.
			currentTask =(Hashtable)v.clone();
			try {
				String tc = (String) currentTask.get("jrs.task_class");
				tc = CustomTaskManager.getDisplayName(tc);
				// A bursting task shows the CS_MSG_259 text in place of its task class, whatever
				// that class is.
				if(CSUtil.getBoolean((String)currentTask.get("jrs.is_bursting_task")))
					tc = JCliResource.getMessage("CS_MSG_259");
				if (tc != null)
					currentTask.put("jrs.task_class", tc);
			}
			catch (Exception ex) {
				JDebug.WARNING(ex);
			}

			// Appends this task's cells to one flat vector; buildRows later cuts it back into
			// rows.
			tmpVct.addAll(toRowVector(currentTask));
			// The original table, not the clone, is stored under its id after the request URL and
			// schedule properties are removed. A task without an id is not stored.
			Hashtable table = (Hashtable)vct.elementAt(i);
			table.remove("jrs.request_url");
			table.remove("jrs.schd_props");
			String tid = (String) table.get("jrs.task_id");//put the schedule props  to global table, do not show them in row data.
			if (tid != null)
				publishedTasks.put(tid, table);
		}

		Object[][] newTable=null;
		if(tmpVct.size()>0) {
	        super.removeAll();
	        newTable = buildRows(tmpVct);
	        buildTable(newTable);
			super.refreshButtons();
		}
	    else{//default table
	    	super.removeAll();

	    	 table = new JTable(values,ttls) ;
	    	 table.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
	    	 scrollpane = new JScrollPane( table );
	    	 scrollpane.setColumnHeaderView( table.getTableHeader() );
	        super.add( scrollpane, "Center" );
	        configureColumns();
			scrollpane.repaint();
	        super.refreshButtons();
	    }
		updateButtons();
	}//refresh

	public void doRefresh() {
		if( serverUrl == null ) return;
		Vector vct=null;
		try{
			vct = JRClient.getScheduled(ownerFrame(), serverUrl) ;
		}catch(java.lang.Throwable e){
		JDebug.WARNING(e);
			JOptionPane.showMessageDialog( this, JCliResource.getMessage("CLI_ERR_10")+
			" "+e.getMessage(), JCliResource.getDlgText("Public","error"), JOptionPane.ERROR_MESSAGE);
		}
		refresh(vct) ;
		this.setVisible(true);
		this.validate();// table has been rebuild, setup table
		if(taskTable != null) {
			taskTable.setRowSelectionInterval(0,0);				   
			// selectedRow becomes 0 when the rebuilt table has rows and -1 when it has none.
			this.selectedRow = taskTable.getRowCount() > 0 ? 0 : -1;
		} else {
			this.selectedRow = -1;
		}
	} //doRefresh

	private Object[][] buildRows(Vector tmpVct) {
        // Rows are cut every va.length cells, so the number of cells toRowVector adds per task
        // must equal va.length. For example, 3 tasks of 12 cells give 36 cells and 3 rows of 12.
        Object[][] rs = new Object[tmpVct.size()/va.length][va.length];
        int row = 0;
        Vector v = tmpVct;
		  Vector vectorForOneRow  = null;
        // Cells are taken from the front of the vector one by one, so the loop ends when the
        // vector is empty and leaves the caller's vector empty.
        for (; !v.isEmpty();) {
			for(int index =0; index<va.length; index++) {
				Object tmp=null;
				String s="";
				tmp=v.firstElement();
				// A null cell becomes an empty string.
				s =(tmp ==null ? "" : tmp.toString().trim());
				rs[row][index]=s;
				v.removeElementAt(0);
				// A launch type code of 8 shows the repeating tag; any other value shows the
				// one-time tag. A value that fails to parse stays 0, so "" also shows one-time.
				if(index==COL_LAUNCHTYPE)  {
					int launchType =0;
					try {
						launchType = Integer.parseInt(s);
					}catch(java.lang.Throwable e) {
						JDebug.WARNING(e);
					}
					if(launchType==8)
						rs[row][COL_LAUNCHTYPE]=CSUtil.TAG_REPEATLY;
					else
						rs[row][COL_LAUNCHTYPE]=CSUtil.TAG_ONE_TIME;
				}

				// Times arrive as millisecond strings. A value above zero is formatted in the
				// task's time zone, or the JVM default when none is set; zero or anything
				// parseLong does not turn positive stays as the raw text.
				if(index==COL_NEXTTIME||index==COL_LASTTIME) {
					// The time zone is that of the row's own task, found by its id (cell 0).
					String tz = (String)((Hashtable)publishedTasks.get(rs[row][COL_SID])).get("jrs.timezone");
					TimeZone timezone = tz == null ? TimeZone.getDefault() : TimeZone.getTimeZone(tz);
					String ndate=s;
					long t = CSUtil.parseLong(ndate);
					if(t>0)
						ndate = CSGuiUtil.toDateTimeString(new Date(t), timezone);
					if(index==COL_NEXTTIME) {
						rs[row][COL_NEXTTIME] = ndate;
					}
					// This recomputes the same text from the same cell, and the branch on index
					// decides which column receives it, so each time cell is converted once.
					s =(tmp==null ? "" : tmp.toString().trim());
					ndate =s;
					t = CSUtil.parseLong(ndate);
					if(t>0)
						ndate = CSGuiUtil.toDateTimeString(new Date(t), timezone);
					if(index==COL_LASTTIME) {
						rs[row][COL_LASTTIME] =  ndate;
					}
				}
			}
			row = row+1;
        }
        return rs;
    }

	/**
	 * Counts the table models created; it is only incremented.
	 */
	static int instanceCount = 0;
	private void buildTable(Object[][] newTable) {
		model = null;
		sorter = null;
		taskTable = null;
		this.selectedRow = -1;
		class MyTableModel extends AbstractTableModel{
			/**
			 * The header order matches the cell order of toRowVector, and mousePressed finds
			 * columns by these same resource texts.
			 */
			final String[] columnNames = {
									JCliResource.getMessage("CS_MSG_3"),
									JCliResource.getMessage("CS_MSG_236"),
									JCliResource.getMessage("CS_MSG_2"),
									JCliResource.getMessage("CS_MSG_242"),
									JCliResource.getMessage("CS_MSG_243"),
									JCliResource.getMessage("CS_MSG_8"),
									JCliResource.getMessage("CS_MSG_6"),
									JCliResource.getMessage("CS_MSG_11"),
									JCliResource.getMessage("CS_MSG_12"),
									JCliResource.getMessage("CS_MSG_10"),
									JCliResource.getMessage("CS_MSG_7"),
									JCliResource.getMessage("CS_MSG_181")
									};
			Object[][] data = null;
			MyTableModel(Object[][] data){
				if(data!= null)
    			    this.data = data;
    			else data = null;
				instanceCount++;
			}

	        public int getColumnCount() {
	            return columnNames.length;
	        }

	        public int getRowCount() {
	            return data.length;
	        }

	        public Object getValueAt(int row, int col) {
	            return data[row][col];
	        }
            public String getColumnName(int col) {
                return columnNames[col];

            }
            /**
             * Every cell is a String after buildRows, so every column reports String.class.
             * buildTable is reached only when refresh has at least one row, so row 0 exists.
             */
            public Class getColumnClass(int c) {
                return getValueAt(0, c).getClass();
            }

            /**
             * The grid is read-only; changes go through the editor dialog and a refresh.
             */
            public boolean isCellEditable(int row, int col) {
                return false;
            }
            public void setValueAt(Object value, int row, int col) {
                data[row][col] = value;
            }
		}
		model = new MyTableModel(newTable);
        // The sorter sits between the model and the JTable, and clicking a header re-sorts it.
        // Reads through taskTable.getValueAt therefore use the displayed row order, which is the
        // order getSelectedRows returns.
        sorter = new TableSorter(model);
        taskTable = new JTable( sorter );

        // Points the inherited table field at the new JTable so configureColumns and the shared
        // selection code use it.
        table = taskTable;
		taskTable.setSelectionBackground(new Color(0xFFA6CAF0));
		taskTable.setSelectionForeground(Color.black );
		taskTable.setBackground(UIManager.getColor("info"));
		taskTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

		sorter.addMouseListenerToHeaderInTable(taskTable);
		JScrollPane tableScrollPane = new JScrollPane(taskTable);

    this.setPreferredSize(new Dimension(400,100));
    // The panel's own mouse handlers track the selection and set the buttons below.
    taskTable.addMouseListener(this);
    // Replaces the previous scroll pane in the center of the panel with one that holds the new
    // table.
    super.remove( scrollpane );
    tableScrollPane.setColumnHeaderView(taskTable.getTableHeader());
    super.add(tableScrollPane, "Center");

	configureColumns();
	scrollpane.repaint();

	if(taskTable != null) {
		taskTable.setRowSelectionInterval(0,0);				   
		this.selectedRow = taskTable.getRowCount() > 0 ? 0 : -1;
	} else {
		this.selectedRow = -1;
	}
   }

   private void configureColumns() {
		// Sets minimum widths by column constant; the same call serves both the task table and the
		// default empty table built in refresh.
		table.getColumnModel().getColumn(COL_SID).setMinWidth(150);//task id
		table.getColumnModel().getColumn(COL_NAME).setMinWidth(150);//schedule name
    table.getColumnModel().getColumn(COL_CAT).setMinWidth(150);//catalog
		table.getColumnModel().getColumn(COL_RPT).setMinWidth(100);//report
		table.getColumnModel().getColumn(COL_SHEETS).setMinWidth(150);//report desc
		table.getColumnModel().getColumn(COL_SUBMITBY).setMinWidth(100);//users
		table.getColumnModel().getColumn(COL_LAUNCHTYPE).setMinWidth(200);//launch mode
    table.getColumnModel().getColumn(COL_NEXTTIME).setMinWidth(200);//next fire
    table.getColumnModel().getColumn(COL_LASTTIME).setMinWidth(100);//last fire
		table.getColumnModel().getColumn(COL_SUCC).setMinWidth(100);//status
    table.getColumnModel().getColumn(COL_TASKTP).setMinWidth(100);//task type
   }

    /** Submit a task to JReportServer
     * @param pp the task properties
     * @return always null
     */
    public String submit(Hashtable pp) {
		if( serverUrl == null ) return null;
        long ret = 0;
        String url;
        if( serverUrl.endsWith("/"))
            url = serverUrl.substring( 0, serverUrl.length()-1 );
            else
            url = serverUrl;

        try {

			// Archive location 0 skips the check, 1 checks the personal destination and any other
			// value checks the public one.
			int action = CSUtil.parseInt ((String)pp.get("jrs.archive_location"), 0);
			if (action != 0) {
				String appendPath = null;
				if (action == 1)
					appendPath = (String)pp.get("jrs.archive_my_destination");
				else
					appendPath = (String)pp.get("jrs.archive_public_destination");
				if (appendPath != null) {
					// The parent folder is everything before the last slash: "/a/b/Sales" gives
					// "/a/b". A slash at position 0 or no slash at all leaves "/".
					int pos = appendPath.lastIndexOf("/");
					String parent="/";
					if (pos > 0)
						parent = appendPath.substring(0, pos);
					boolean yes = JRClient.checkPermission(parentFrame, url, JRClient.getUser(), parent, "jrs.write");
					if(!yes) {
						 JOptionPane.showMessageDialog(this,JCliResource.getMessage("CliScheduledListPanel.Msg10", parent),
							JCliResource.getDlgText("Public","error"),JOptionPane.ERROR_MESSAGE);
						return null;
					}
				}
			}

			String catalog = (String)pp.get("jrs.catalog");
			String report = (String)pp.get("jrs.report");
			 JRClient.submitTask(parentFrame, url, pp);
		}
		catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(this,
			JCliResource.getMessage("CLI_ERR_12"), JCliResource.getDlgText("Public","error"),
			JOptionPane.ERROR_MESSAGE);
		}
        // The table is rebuilt whether the submit succeeded or failed.
        doRefresh();
		return null;
	}

	/**
	 * find the catalog to put the report
	 * means the catalog of the task result.
	 */
	public String findCatalog(String crt) {
		if( serverUrl == null ) {
			JOptionPane.showMessageDialog( GuiUtil.getFrame( this ), JCliResource.getMessage("CliSchedulePanel.msg2"));
			return null;
		}
		String rName = "/";
		CliOpenCatDlg ocdlg = new CliOpenCatDlg(ownerFrame(), serverUrl,rName,crt);
			if(ocdlg.isCancel()){
			   return null;
			}
	 return ocdlg.getCatalog();
	}

	/**
	 * find directory from server,
	 * return the directory
	 */
	public String findDir() {
		String oldDir = null ;
		if( serverUrl == null ){
			JOptionPane.showMessageDialog( GuiUtil.getFrame( this ), JCliResource.getMessage("CliSchedulePanel.msg2"));
		} else{
			// Both vectors are emptied before the dialog opens; after OK they are sorted and the
			// chosen directory is returned, and cancelling returns null.
			dirSelected.removeAllElements();
			catalogNodes.removeAllElements();
			CliOpenDirDlg odlg = null;
			if(serverUrl!=null) {
			odlg = new CliOpenDirDlg(ownerFrame(), serverUrl,"/",3);
			}
			odlg.show();
			if(!odlg.isCancel()) {
				Collections.sort(dirSelected,new StringComparator());
				Collections.sort(catalogNodes,new StringComparator());
				return odlg.getDirectory();
			}
		}
		return oldDir;
	}

    public String getLogonUser() {
     return JRClient.getUser();
	}
	public InputStream getParamfile(String oldreport,String rpath,String rname){
		if( serverUrl == null )return null;
		GuiUtil.getFrame(this);
        InputStream inst =null;
        try {
        	Properties ht = new Properties();
        	ht.put("jrs.report",rname);
        	ht.put("jrs.catalog",rpath);
            inst = JRClient.getParamDescStream(ownerFrame(), serverUrl+rname, ht);

        } catch (Exception ex) {
          JDebug.WARNING(ex);
          JOptionPane.showMessageDialog(
              ownerFrame(),ex.getMessage(),
              JCliResource.getDlgText("Public","error"),JOptionPane.ERROR_MESSAGE);
        }
            return inst;

	}//getParamfile

	public Vector getBooleanNames(String oldreport,String rpath,String rname){
		if( serverUrl == null ) return null;
		Vector types = null;
		try {
			Hashtable ht = new Hashtable();
			// Only the arguments that are not null are sent; a failure shows a message and returns
			// null.
			if (rpath != null){
				ht.put("jrs.catalog",rpath);
			}
			if (rname != null){
				ht.put("jrs.report",rname);
			}
			types = JRClient.getBooleanNames(parentFrame, serverUrl, ht);
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(
				parentFrame, ex.getMessage(),
				JCliResource.getDlgText("Public","error"), JOptionPane.ERROR_MESSAGE);
		}

		return types;
	}

	public int getMaxVersionLimit(String oldreport,String rpath,String rname) throws Exception{
		if( serverUrl == null )return 0;
		int maxLimit=0;
		try {
			Hashtable ht = new Hashtable();
			ht.put("jrs.catalog",rpath);
			ht.put("jrs.report",rname);
			// The report name is sent both as the report and as the path. A failure is shown to
			// the user and 0 is returned in place of a limit.
			ht.put("jrs.path",rname);
			String url=serverUrl;
			maxLimit = JRClient.getResultMaxVersionLimit(parentFrame, url,oldreport,ht);
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(
				parentFrame, ex.getMessage(),
				JCliResource.getDlgText("Public","error"), JOptionPane.ERROR_MESSAGE);
		}
		return maxLimit;
	}

	public boolean hasPageSecurity(String oldreport,String rpath,String rname) throws Exception{
		if( serverUrl == null )return false;
		boolean hasPageSec=false;
		try {
			String url=serverUrl;
			// A failure is shown to the user and false is returned.
			hasPageSec = JRClient.hasPageSecurity(parentFrame, url, rname, rpath);
		} catch (Exception ex) {
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(
				parentFrame, ex.getMessage(),
				JCliResource.getDlgText("Public","error"), JOptionPane.ERROR_MESSAGE);
		}
		return hasPageSec;
	}

	public Vector getAvailableLanguages(String oldreport, String rpath,String rname, String formatStr)throws Exception{
		// Unlike the lookups above, server errors here and in getStyleGroupDisplayNames go
		// straight to the caller without a message.
		Hashtable ht = new Hashtable();
		ht.put("jrs.catalog",rpath);
		ht.put("jrs.report",rname);
		Vector languages =JRClient.getAvailableLanguages(parentFrame,serverUrl,oldreport,ht);
		return languages;
	}

	public Vector getStyleGroupDisplayNames(String oldreport, String rpath,String rname) throws Exception{
		Hashtable ht = new Hashtable();
		ht.put("jrs.catalog",rpath);
		ht.put("jrs.report",rname);
		Vector groupnames =JRClient.getStyleGroupDisplayNames(parentFrame,serverUrl,oldreport, ht);
		return groupnames;
	}

	/**
	 * Reads the task id from view row idx and returns the table stored for it in publishedTasks,
	 * or null when that id is not stored.
	 */
	public Properties getHT(int idx){
		String tid = taskTable.getValueAt(idx,keyColumn).toString().trim();
		if(tid==null) return null;
		return (Properties)publishedTasks.get(tid);
	} //getHT


	/**
	 * Fills the shared va array in place and returns it, so each call overwrites the values
	 * returned by the previous call.
	 */
	public String[] getRowData(Hashtable v) {
		// task id
        va[COL_SID] = (String) v.get("jrs.task_id");

        // task name
    	va[COL_NAME] = (String) v.get("jrs.task_name");

      // report name
    	va[COL_RPT]= (String) v.get("jrs.report");

      // report desc
		va[COL_SHEETS] = (String) v.get("jrs.report_names");

      // catalog
    	va[COL_CAT] = (String) v.get("jrs.catalog");

      // jrs user
		va[COL_SUBMITBY] = (String) v.get("jrs.uid");

		// launch type
		int launchType =0;
		try {
            launchType = Integer.parseInt((String) v.get("jrs.launch_type"));
        }
		catch(java.lang.Throwable e) {
		   JDebug.WARNING(e);
		}
		// Same rule as buildRows: launch code 8 is shown as repeating and anything else as
		// one-time.
		if(launchType==8) va[COL_LAUNCHTYPE]=CSUtil.TAG_REPEATLY;
		else va[COL_LAUNCHTYPE]=CSUtil.TAG_ONE_TIME;
		String tz = (String)v.get("jrs.timezone");
		TimeZone timezone = tz == null ? TimeZone.getDefault() : TimeZone.getTimeZone(tz);
		// next fire time
        va[COL_NEXTTIME] = (String) v.get("jrs.next_exe_time");
        String ndate=va[COL_NEXTTIME];
		long t = CSUtil.parseLong(ndate);
		if(t>0)
			ndate = CSGuiUtil.toDateTimeString(new Date(t), timezone);
		va[COL_NEXTTIME] = ndate;

        // last fire time
        va[COL_LASTTIME] = (String) v.get("jrs.last_exe_time");
        ndate=va[COL_LASTTIME];
		t = CSUtil.parseLong(ndate);
		if(t>0)
			ndate = CSGuiUtil.toDateTimeString(new Date(t), timezone);
		va[COL_LASTTIME] = ndate;
        // last result
		va[COL_SUCC] = (String) v.get("jrs.last_exe_stat");
		// is enabled?
		va[COL_ENABLED] = (String)v.get("jrs.is_enabled");


		String task_class = (String)v.get("jrs.task_class");
		va[COL_TASKTP] = task_class; // task class

        // A publish-report display name wins; otherwise the custom task manager's display name
        // replaces the raw class when it has one.
        String publishTo = APIUtil.getPublishRptTaskDisplayName(v);
        if (publishTo != null) {
		    va[COL_TASKTP] = publishTo;
		}
		else {
			try {
				String tc = va[COL_TASKTP];
				tc = CustomTaskManager.getDisplayName(tc);
				if(tc!=null)
			     va[COL_TASKTP] = tc;
			}
			catch (Exception ex) {
			  JDebug.WARNING(ex);
			}

		}


		return va;
	}//getRowData end

	public void showParams(Frame f, String oldreport,String oldpath,String rname){
	  try {
		  // The report name is passed as the resource to show; oldreport and oldpath are not sent.
		  JRClientGUI.showScheduledParamValues(f, serverUrl, rname, null);
	  }catch(Exception e){
	  	JDebug.WARNING(e);
	    JOptionPane.showMessageDialog( this, e.getMessage(), JCliResource.getDlgText("Public","error"), JOptionPane.ERROR_MESSAGE );
	  }
	}

	/**
	 * Registration is skipped when an editor already exists for the publish task type. Otherwise
	 * one JRTaskEditor, bound to rptList, is registered for all five task classes, and any failure
	 * is only logged.
	 */
	public static void registerJRTaskEditor(ReportListIntf rptList) {
		try {
				JRTaskEditor jrTaskEditor = null;
				Object e = CustomTaskManager.getEditor(APIConst.P_TASK_PUBLISH);
				if(e == null) {
                    jrTaskEditor = new JRTaskEditor();
					jrTaskEditor.rptList = rptList;
					CustomTaskManager.registerEditor("jet.server.schedule.jrtasks.UpdateRptTask", jrTaskEditor);
					CustomTaskManager.registerEditor("jet.server.schedule.jrtasks.PublishToDiskTask", jrTaskEditor);
					CustomTaskManager.registerEditor("jet.server.schedule.jrtasks.SendJRMailTask", jrTaskEditor);
					CustomTaskManager.registerEditor("jet.server.schedule.jrtasks.PublishRptTask", jrTaskEditor);
					CustomTaskManager.registerEditor("jet.server.schedule.jrtasks.ValueTriggerTask", jrTaskEditor);
				}
		}
		catch(Throwable ex) {
			JDebug.WARNING(ex);
		}
	}

	public Vector getPrintersOfServer(String serverURL){
		Vector printers=null;
		try{
			// Queries the server in the panel's serverUrl field.
			printers=JRClient.getPrintersOfServer(parentFrame,serverUrl);
		}catch(Exception ex){
			  JDebug.WARNING(ex);
			  JOptionPane.showMessageDialog(
				  parentFrame,ex.getMessage(),JCliResource.getDlgText("Public","error"),JOptionPane.ERROR_MESSAGE);

		}
		return printers;
	}

	public Hashtable getMediaTray() {
		try{
		  // A failure is shown to the user but not logged, and null is returned; getPaperList
		  // below does the same.
		  return JRClient.getMediaTray(parentFrame,serverUrl);
		}catch(Exception ex){
				 JOptionPane.showMessageDialog(
					 parentFrame,ex.getMessage(),JCliResource.getDlgText("Public","error"),JOptionPane.ERROR_MESSAGE);

		}
		return null;
	}

	public String[] getPaperList(){
		try{
			return JRClient.getPaperList(parentFrame,serverUrl);
		}catch(Exception ex){
			JOptionPane.showMessageDialog(
				parentFrame,ex.getMessage(),JCliResource.getDlgText("Public","error"),JOptionPane.ERROR_MESSAGE);
		}
		return null;
	}

	public String getJDKVersionOfServer() {
		try {
			 return JRClient.getJDKVersionOfServer(parentFrame, this.serverUrl);
		  }
		  catch(Exception ex) {
			  JDebug.WARNING(ex);
			  JOptionPane.showMessageDialog(
				  parentFrame,ex.getMessage(),JCliResource.getDlgText("Public","error"),JOptionPane.ERROR_MESSAGE);
		  }
		  return null;

	}

//=================================MouseListener==============================

	public void mousePressed(MouseEvent e) {
	 // Records the view index of the first selected row, or -1 when none is selected.
	 this.selectedRow=taskTable.getSelectedRow();;

	 // Header names are matched by view position each time. Because getColumnName and getValueAt
	 // both use view order, the indices stay valid after the user drags a column.
	 for(int i=0;i<va.length;i++){
		 if( taskTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_2").trim()))
			 col2Index = i;
		 if(taskTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_1").trim()))
			 col1Index = i;
		 if(taskTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_10").trim()))
			col10Index = i;
		 if(taskTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_3").trim()))
			keyColumn = i;
			
		 if(taskTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_181").trim()))
			col181Index = i;
	 }

	}

	public void mouseReleased(MouseEvent e) {
		//context monitoring
		this.selectedRowCount=taskTable.getSelectedRowCount();
		this.selectedColumn=taskTable.getSelectedColumn();
		// Exactly one selected row enables every action, more than one enables all but edit, and
		// none disables them all.
		if(this.selectedRow>=0&&this.selectedRowCount==1){
			btnDelete.setEnabled(true);
			btnEdit.setEnabled(true);
			btnCopy.setEnabled(true);
			btnBatScriptImport.setEnabled(true);
			btnBatScriptExport.setEnabled(true);
			btnEnable.setEnabled(true);
			btnDisable.setEnabled(true);

		}else if(this.selectedRowCount>1){
			btnDelete.setEnabled(true);
			btnEdit.setEnabled(false);
			btnCopy.setEnabled(true);
			btnBatScriptImport.setEnabled(true);
			btnBatScriptExport.setEnabled(true);
			btnEnable.setEnabled(true);
			btnDisable.setEnabled(true);
		}else{
			btnDelete.setEnabled(false);
			btnEdit.setEnabled(false);
			btnCopy.setEnabled(false);
			btnBatScriptImport.setEnabled(false);
			btnBatScriptExport.setEnabled(false);
			btnEnable.setEnabled(false);
			btnDisable.setEnabled(false);
		}
	}

	/**
	 *  Opens the task editor on a left-button double click.
	 */
	public void mouseClicked(MouseEvent e) {
		// Only a double click with the left button opens the editor.
		if(e.getClickCount()==2){
		 if(((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)) {
			 doEdit();
		 }
		}
	}

	public void freshGrid(String[][] va) { }

	/**
	 * Builds the 12 cells of one task in header order. A null table gives an empty vector, which
	 * would throw off the row cutting in buildRows.
	 */
	private Vector toRowVector(Hashtable v){
		Vector rst = new Vector();
		if (v != null) {
				// task id
		    	rst.add((String) v.get("jrs.task_id"));

		    	// task name
		    	rst.add((String) v.get("jrs.schedule_name"));

		        // catalog
		    	rst.add((String) v.get("jrs.catalog"));

		      // report name
		    	String status = "";
		    	// Node status 1, 2 or 3 adds a suffix to the report cell, so "/a/Sales.cls" with
		    	// status 2 shows "/a/Sales.cls (Inactive)"; any other status adds nothing.
		    	int notesStatus = APIUtil.parseInt((String) v.get("jrs.node_status"));
				if (notesStatus == 1)
					status = " (Active)";
				else if (notesStatus == 2)
					status = " (Inactive)";
				else if (notesStatus == 3)
					status = " (Incomplete)";

		    	rst.add((String) v.get("jrs.report") + status);

		      // report desc
		    	rst.add((String) v.get("jrs.report_names"));

		      // jrs user
		    	rst.add((String) v.get("jrs.uid"));

		      // launch type
		        rst.add((String) v.get("jrs.launch_type"));

		      // next fire time
		        rst.add((String) v.get("jrs.next_exe_time"));

		        // last fire time
		        rst.add((String) v.get("jrs.last_exe_time"));

		        // last result
		    	rst.add((String) v.get("jrs.is_successful"));

		    	// task type
		    	rst.add((String) v.get("jrs.task_class"));
		    	
		    	// is enabled?
				rst.add((String)v.get("jrs.is_enabled"));

			}
		return rst;
	}

	/**
	 * Returns the vector that findDir clears and sorts, whatever path is given.
	 */
	public Vector getCatVector(String path){
		return catalogNodes;
	}
	
	public void doNew() {
		int i = 0, cnt = 0, opt = 0;
		// The wait cursor stays on while the modal dialog is open and is reset after it closes or
		// when another dialog already holds isInModDlg.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (! CSGuiUtil.isInModDlg) {
			CSGuiUtil.isInModDlg = true;
			dialog = null;
            dialog = new JDialog(GuiUtil.getFrame(this), JCliResource.getMessage("CS_MSG_16"));
			currentTask= new Properties();

			try {
				String user = JRClient.getUser();
				currentTask.put("jrs.user", user);
				if (user != null && user.length() > 0) {
					currentTask.put("ALLUSERS", JRClient.getReferUsers(parentFrame, serverUrl, user));
					currentTask.put("ALLROLES", JRClient.getReferRoles(parentFrame, serverUrl, user));
					currentTask.put("ALLGROUPS", JRClient.getReferGroups(parentFrame, serverUrl, user));
				}
			}
			catch(java.io.IOException ex) {
				JDebug.WARNING(ex);
			}
			catch(JRResponseException ex) {
				JDebug.WARNING(ex);
			}
            sheet=null;
     // The new task starts from an empty Properties holding only the user entries. Unlike doEdit,
     // the dialog is placed relative to parentFrame.
     sheet = new ScheduleSheet(dialog,(Properties)currentTask,this,true, timezone,serverUrl);
			dialog.getContentPane().setLayout(null);
			dialog.setModal(true);
			dialog.setBounds(0,0,sheet.DEFAULT_WD,sheet.DEFAULT_HT);
			dialog.setResizable(false);
			dialog.setLocationRelativeTo(parentFrame);
			dialog.getContentPane().add(sheet);
			dialog.addWindowListener(sheet);

			dialog.show();

			CSGuiUtil.isInModDlg = false;
		}
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Returns the versions of a report or catalog for display.
	 * @param mode "Report" or "Catalog"
	 * @param path the resource path
	 */
	public Vector getVersions(String mode,String path){		
		Vector versions=null;		
		try{
			Vector v = null;
			// Mode is trimmed and compared without case; any other mode returns null.
			if(mode.trim().equalsIgnoreCase("Report")) {
					v=JRClient.getReportVersions(parentFrame,serverUrl,path);
			}
			else if(mode.trim().equalsIgnoreCase("Catalog")) {	
					v=JRClient.getCatalogVersions(parentFrame,serverUrl,path);
			}	
		
			if (v != null) {
				versions = new Vector();
				// Records are sorted first, and each is then turned into a display record holding
				// its version number and creation time in that order.
				VersionRecordSorter.sort(v);
				VersionRecord rec = null;
				int size = v.size();
				for (int i = 0; i < size; i++) {
					rec = (VersionRecord) v.get(i);
					VersionRecordForDisplay vrec = new VersionRecordForDisplay(rec.getVersionNumber(), rec.getCreatedTimeDisplayString());
					versions.add(i,vrec);
				}
			}
		}catch(Exception exp){			
			JDebug.WARNING(exp);
			JOptionPane.showMessageDialog(
				parentFrame,exp.getMessage(),JCliResource.getDlgText("Public","error"),JOptionPane.ERROR_MESSAGE);
		}		
		return versions;
	}
	
	public String selCatalog(String rpath,String crt) {		
		// Opens the catalog chooser at rpath; cancelling returns null.
		CliOpenCatDlg ocdlg = new CliOpenCatDlg(ownerFrame(), serverUrl, rpath, crt);
		String ret = null;
		if(!ocdlg.isCancel()){
			ret = ocdlg.getCatalog();
		} 
		return ret;
	}
							   
	public String getReport(String rpath){
		// Opens the resource chooser in mode 0 and returns the selected resource, or null when
		// cancelled.
		CliOpenDirDlg odlg = new CliOpenDirDlg(parentFrame,serverUrl,rpath,0);			
				odlg.show();			
					if(odlg.isCancel()){
							return null;
					}	
		return odlg.getSelectedResource();
	}
	
	public String getCatalog(String rpath){							
		// Opens the same chooser in mode 2; cancelling returns null.
		CliOpenDirDlg odlg = new CliOpenDirDlg(parentFrame,serverUrl,rpath,2);			
			odlg.show();			
			if(odlg.isCancel()) {
				return null;
			}	
		return odlg.getSelectedResource();
	}
	
	public Vector getReports(String path) {		 
		Vector rptsVector = null;
		if(path != null){
			try{
				// Lists only the direct children of path and keeps those that are reports, as full
				// paths. A null path returns null, and so does a failure after a message.
				Vector v = JRClient.getSubNodesInfo(parentFrame,serverUrl,path);
				rptsVector = new Vector();;
				for(int i = 0; i < v.size(); i++) {								
					NodeInfo tmp = (NodeInfo)v.get(i);								
					if(tmp.isReport()) {
						String reportPath = joinPath(path, tmp.getName());
						rptsVector.add(reportPath);
					}
				}
			}catch(Exception ex){				
				JDebug.WARNING(ex);
				JOptionPane.showMessageDialog(
					parentFrame,ex.getMessage(),
					JCliResource.getDlgText("Public","error"),JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}	 
		return rptsVector;
	}
	
	public Vector getCatalogs(String path) {
		Vector rptsVector = null;
		if(path != null){
			try{
				// Same as getReports but keeps catalogs.
				Vector v = JRClient.getSubNodesInfo(parentFrame,serverUrl,path);				
				rptsVector = new Vector();				
				for(int i = 0; i < v.size(); i++) {								
					NodeInfo tmp = (NodeInfo)v.get(i);
					if(tmp.isCatalog()) {
						String catPath = joinPath(path, tmp.getName());
						rptsVector.add(catPath);
					}					
				}
			}catch(Exception exp){				
				JDebug.WARNING(exp);
				JOptionPane.showMessageDialog(
					parentFrame,exp.getMessage(),
					JCliResource.getDlgText("Public","error"),JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}	 	 
		return rptsVector;
	}
	
	private String joinPath(String parent, String name) {
		String path = "";
		// Adds a slash only when neither side has one: "/a" and "x" give "/a/x", and "/a/" and "x"
		// also give "/a/x".
		if(parent.endsWith("/") || name.startsWith("/")) {
			path = parent + name;
		}
		else {
			path = parent + "/" + name;
		}
		return path;
	}

	public String getFolderPath(String rpath){
		// Uses the chooser constructor that takes a String, passing null, and returns the chosen
		// directory or null when cancelled.
		CliOpenDirDlg odlg = new CliOpenDirDlg(parentFrame,serverUrl,rpath,(String)null);
			odlg.show();			
					if(odlg.isCancel()){
							return null;
					}	
		return odlg.getDirectory();	
	}
	
	public boolean canExportDhtmlResult(Hashtable ht) {
		boolean result = false;
		try{		  
		  // A failure is logged without a dialog and false is returned.
		  result =  JRClient.canExportDhtmlResult(parentFrame,serverUrl,ht);		  
		}catch(Exception ex){
			JDebug.WARNING(ex);
		}		
		return result;	
	}	
	
	public String getServerURL() {
		return serverUrl;
	}
	
}
