/*
 * Lists a server's completed tasks in a sortable Swing table and lets the user delete one, several
 * or all of them, open a task's publishing records or success details, and view its parameter
 * values. initData fetches Completed objects through JRClient, convertToRows flattens each one
 * into a row indexed by the inherited COL_ constants, and buildTable wraps those rows in a
 * read-only model behind a TableSorter. The action methods and mouse handlers share selectedRow,
 * the column index fields and completedTable. A table must be built and a row selected before
 * doDelete, doDetail or doParameters do any work.
 */
package jet.client.api.misc;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

import jet.JCliResource;
import jet.client.api.Completed;
import jet.client.api.JRClient;
import jet.client.api.TaskSuccessInfo;
import jet.cs.ui.CompletedListPanel;
import jet.cs.ui.TableSorter;
import jet.cs.util.APIConst;

public class CliCompletedListPanel extends CompletedListPanel implements ActionListener
{

	/**
	 * Base URL that every JRClient call targets; while it is null, doDelete, doDeleteAll and
	 * doDetail return at once.
	 */
	private String serverUrl = null;
	/**
	 * Owner for dialogs and JRClient calls; may be null, in which case getParentFrame looks up the
	 * enclosing frame instead.
	 */
	private java.awt.Frame parentFrame = null;
	
	private java.util.Hashtable warnings = new java.util.Hashtable();
	private static int listenerCount = 0;
	private java.util.Vector headerListeners = null;

	/**
	 * The sortable table built by buildTable; it is set to null when a load returns no rows, so
	 * doRefresh then leaves selectedRow at -1.
	 */
	private JTable completedTable;





	/**
	 * completedTable reads its cells through sorter, which wraps tableModel; all three are
	 * recreated on every buildTable.
	 */
	TableModel  tableModel = null;

	TableSorter sorter = null;


	/**
	 * Row the actions work on; -1 means no row, and doDelete, doDetail and doParameters then only
	 * show a message.
	 */
	private  int selectedRow = -1;
	private  int selectedColumn = 0;
	/**
	 * Column positions found by matching header text in doRefresh and mousePressed; they stay 0
	 * until such a scan runs.
	 */
	private  int    idColumn = 0;
	private  int catalogColumn = 0;
	private  int  msg1Column = 0;
	private int successColumn = 0;
	private int  taskIdColumn = 0;
	private int selectedRowCount = 0;
	/**
	 * Starts at COL_PARAMVALUES so buildTable can read the hidden parameter values of the first
	 * row before any header scan has run.
	 */
	private int parametersColumn = COL_PARAMVALUES;
	

	
	/**
	 * Maps a completed ID to its TaskSuccessInfo; filled by convertToRows and getRowData, and read
	 * by doDetail when the server returns no publishing records.
	 */
	private java.util.Hashtable successInfos = new java.util.Hashtable();


	public CliCompletedListPanel(java.awt.Frame frame, String url)
	{
		parentFrame = frame;
		serverUrl = url;
	}
	

  public void setServerURL(String url)
	{
		// Assigns only when the new URL differs, so passing the current URL is a no-op; nothing is
		// reloaded here, and the table keeps its rows until the next load.
		if ( !GuiUtil.areEqual( url, serverUrl) )
			serverUrl = url;
  }	
  

  private java.awt.Frame getParentFrame()
  {
  	java.awt.Frame  frame = parentFrame;
  	
  	// Falls back to the frame that contains this panel when the constructor got none; only the
  	// getCompleted calls in initData use this lookup, while the other JRClient calls pass
  	// parentFrame directly.
  	if( frame == null )
  	{
  		frame = GuiUtil.getFrame(this);
		}
		
		return frame;
	}

  public void doView()
  {
  }
  
  
  

  public void doDeleteAll()
  {
	  if (this.serverUrl==null) return;
	   
	   // Any answer other than OK, including closing the dialog, leaves the list unchanged.
	   if ( JOptionPane.OK_OPTION != JOptionPane.showConfirmDialog( this, JCliResource.getMessage("CS_MSG_157"), JCliResource.getMessage("CliCompletedListPanel.Msg1"), JOptionPane.OK_CANCEL_OPTION ) ) return;
	   
	   try
	   {
	     // A failure is logged and shown, and the list is reloaded in either case so it matches
	     // the server.
	     JRClient.deleteAllCompleted(parentFrame, serverUrl);
	     JOptionPane.showMessageDialog(this, JCliResource.getMessage("CS_MSG_187"), JCliResource.getDlgText("Public","success"), JOptionPane.INFORMATION_MESSAGE);
	   }
	   catch(Exception e)
	   {
	   	 JDebug.WARNING( e );
		 JOptionPane.showMessageDialog(this, e.getMessage(),JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE );	     
	   }
	   doRefresh();
  }

    public void doDelete()
    {
		if (this.serverUrl==null) return;   	  
		// selectedRow only checks that some row was picked; the rows actually deleted are all rows
		// selected in completedTable.
		if (selectedRow<0) 
		{
			JOptionPane.showMessageDialog(this, JCliResource.getMessage("CliCompletedListPanel.Msg2"));	
			return;
		}
		
		boolean deleted = false;
	     if ( 0 != JOptionPane.showConfirmDialog( this, JCliResource.getMessage("CliCompletedListPanel.Msg4"),  JCliResource.getMessage("CliCompletedListPanel.Msg3"), JOptionPane.OK_CANCEL_OPTION ) ) return;
  	     
	     Completed completed = null;
	     String sid = null; 
	     String url = null;
		 // A trailing slash is dropped from the URL passed to deleteCompleted, while doDeleteAll
		 // passes serverUrl unchanged.
		 if ( serverUrl.endsWith("/") )
		    url = serverUrl.substring(0, serverUrl.length() -1 );
		 else
			url = serverUrl;
	     String name=null;
	     String code=null;
	     int[] selected_rows = completedTable.getSelectedRows();
	     for(int i=0; i<selected_rows.length; i++)
	     {
			// The hidden ID column holds the completed ID that names the record on the server.
			sid = String.valueOf(completedTable.getValueAt( selected_rows[i], idColumn)).trim();
			code = String.valueOf(completedTable.getValueAt( selected_rows[i], catalogColumn)).trim();
			name = String.valueOf(completedTable.getValueAt( selected_rows[i], msg1Column)).trim();
			
		 
			// Each row is deleted on its own, so a failure shows an error for that row and the
			// loop goes on with the next one.
			try
			{
				JRClient.deleteCompleted
				(parentFrame, url, sid );
			  deleted = true;	  
			}
			catch( Exception e )
			{
			  JDebug.WARNING( e );
			  JOptionPane.showMessageDialog( this, e.getMessage(), JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE );
			}
	     }
	     // Reloads once after the loop so the deleted rows vanish from the table.
	     doRefresh();
    }

	public void doRefresh()
	{
		// Cleared first so nothing points at a row of the old data while it is reloaded.
		selectedRow = -1;
		initData(); 
		// Lays out the panel again, since initData swaps the scroll pane.
		validate();
		if(completedTable!=null)
		{
			// The first row is selected after every reload, as buildTable also does.
			completedTable.setRowSelectionInterval(0,0); 
			selectedRow = completedTable.getRowCount() > 0 ? 0 : -1;
		}
		else selectedRow = -1;
		if(selectedRow!=-1)
		{
			// Column positions are found again by header text, since a reload builds a new table.
			for(int i=0; i<va.length; i++) 
			{ 
				if(completedTable.getColumnName(i)=="ID") idColumn=i;
				if(completedTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_2").trim())) catalogColumn=i;
				if(completedTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_1").trim())) msg1Column=i;
				if(completedTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_10").trim())) successColumn=i;
				if(completedTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_3").trim())) taskIdColumn=i;	 
				if(completedTable.getColumnName(i).trim().equals("Parameters Values")) parametersColumn=i;
			}
			// The Parameters button is enabled only when the first row carries non-blank parameter
			// values.
			String paramvalues = String.valueOf(completedTable.getValueAt(selectedRow, parametersColumn));
			if (paramvalues.trim().equals("")||paramvalues==null)
				btnParameters.setEnabled(false);
			else	
				btnParameters.setEnabled(true); 
		}

	}
	public void initData()
	{
		try
		{
			// Fetch errors, including Errors since Throwable is caught, are shown with the
			// CLI_ERR_10 message and end the method before updateButtons runs.
			Vector vt=null;
				try
				{
					vt = JRClient.getCompleted( getParentFrame(), serverUrl );
						
				}
				catch( Throwable e)
				{
					JDebug.WARNING( e );
					JOptionPane.showMessageDialog(this, JCliResource.getMessage("CLI_ERR_10") + " " + e.getMessage(), JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
					return;
				}
			// With rows, the panel is cleared and rebuilt around a new sortable table.
			if ( vt.size() > 0 )
			{
				super.removeAll();
				Object[][] rows = this.convertToRows(vt);
				this.buildTable(rows);
				super.refreshButtons();
			}
			else
			{
				// With no rows, a plain JTable is built from the inherited values and ttls, and
				// completedTable is nulled so doRefresh keeps selectedRow at -1.
				super.removeAll();
				table = new JTable(values,ttls);
				completedTable = null;
				table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				scrollpane= new JScrollPane(table);
				scrollpane.setColumnHeaderView(table.getTableHeader());
				super.add(scrollpane,"Center");
				// Column widths are applied to this placeholder too, since the inherited table
				// field now refers to it.
				this.addMouseListener();
				scrollpane.repaint();
				super.refreshButtons();
			}

			this.setVisible(true); 
		}
		catch (Exception e)
		{
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(this, e.getMessage(), JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);	       
		}
		// Runs after a successful build or after an error caught by the outer handler, but not
		// after a fetch failure.
		this.updateButtons(); 
	}
  

  public void doDetail()
  {

    if (serverUrl==null) return;
    if (selectedRow<0)
    {
      JOptionPane.showMessageDialog(this, JCliResource.getMessage("CliCompletedListPanel.Msg5"));
      return;
    }
   
	
    // The completed ID comes from the hidden ID column of the selected row.
    String completedID = String.valueOf(completedTable.getValueAt(selectedRow, idColumn));

	
	// try to get publishing records
    Hashtable publRecs = null;
   
    try
    {
      // A failure is only reported; the method still goes on to the fallback dialog.
      publRecs = JRClient.getCompletedPublishRecords(parentFrame, serverUrl, completedID); 
    }
    catch(Exception e)
    {
	    JDebug.WARNING(e);
	    JOptionPane.showMessageDialog(parentFrame, e.toString(),JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
    }
    // Publishing records take priority when any exist; otherwise the stored TaskSuccessInfo for
    // the ID is shown, and it is null when none was stored.
    if (publRecs!=null && publRecs.size() > 0) 
    {
      new CompletedDetailDialog(this.parentFrame, publRecs).show();
    }
	else	
    {
		TaskSuccessInfo succInfo = (TaskSuccessInfo)this.successInfos.get(completedID);
		new CliTaskSuccDlg(parentFrame,  JCliResource.getMessage("CS_MSG_210")  + completedID, succInfo).show();

    }    

  }
  
	public void doParameters()
	{
		// Works on the selected row only; with no row selected, or with blank values, an error
		// message is shown instead.
		if (selectedRow>=0)
		{
			String paramvalues = String.valueOf(completedTable.getValueAt(selectedRow, parametersColumn)); 
			if ((!paramvalues.trim().equals(""))&&paramvalues != null)
			{
				try
				{
					// The raw parameter values string from the hidden column is handed to
					// Parameters; any exception it throws is logged and shown.
					new Parameters("Parameters",paramvalues);
				}

				catch( Exception e)
				{
					JDebug.WARNING(e );
					JOptionPane.showMessageDialog( this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE );
				}          
			}
			else
			{
				JOptionPane.showMessageDialog(this, JCliResource.getMessage("CliCompletedListPanel.Msg6"),JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);  
			}
		}
		else
		{
			JOptionPane.showMessageDialog(this, JCliResource.getMessage("CliCompletedListPanel.Msg7"),JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);  
		}
	}
    
	/**
	 * Unlike initData(), this keeps the fetched vector in the inherited rowdata and always calls
	 * buildTable, even for an empty list, without clearing the panel or making it visible.
	 */
	public void initData(int view)
  {

     try
     {

        Vector vt=null; 
        try
        {
          vt = JRClient.getCompleted( getParentFrame(), serverUrl );
        
        }
        catch( Throwable e)
        {
            JDebug.WARNING( e );
            JOptionPane.showMessageDialog(this, JCliResource.getMessage("CLI_ERR_10") + " " + e.getMessage(), JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);
            return;
        }
	
		rowdata = vt;
		Object[][] rows = this.convertToRows(vt);
		buildTable(rows);

     }
     catch (Exception e)
     {
	   JDebug.WARNING(e);
       JOptionPane.showMessageDialog(this, e.getMessage(), JCliResource.getDlgText("Public", "error"), JOptionPane.ERROR_MESSAGE);	       
     }
     this.updateButtons();  
  }
  
  
	/**
	 * Each row has va.length cells, and each field goes to its COL_ constant, so the row layout
	 * follows those constants rather than the order of the calls.
	 */
	private Object[][] convertToRows(Vector vt)
	{

		int size = vt.size();
		Object vect[][] = new Object[size][va.length];
		// Completion times are shown as month/day/year with a 12-hour clock and AM/PM marker; the
		// server text is first parsed as year-month-day with a 24-hour time and a zone.
		SimpleDateFormat s_dateFormat = new SimpleDateFormat("M'/'d'/'yyyy h:mm:ss a");
		for (int index =0; index < size; index++)
		{
			Completed completed = (Completed) vt.elementAt(index);
			vect[index][COL_TID] = completed.getTaskID();
			vect[index][COL_NAME] = completed.getTaskName();
			try
			{
				vect[index][COL_CTIME] = s_dateFormat.format( (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z")).parse( completed.getCompletedTime()));
			}
			catch (ParseException e)
			{
				// Text that does not match that pattern is parsed with the Date(String)
				// constructor instead; if that also fails, its exception reaches the caller's
				// handler and no table is built.
				vect[index][COL_CTIME] = s_dateFormat.format(new java.util.Date( completed.getCompletedTime() ));
			}
			vect[index][COL_SUCC] = completed.getIsSuccessful();
			vect[index][COL_CAT] = completed.getCatalog();
			vect[index][COL_RPT] = completed.getReport();
			vect[index][COL_SHEETS] = completed.getReportNames();
			vect[index][COL_PARAM] = completed.getParamFile();	
			vect[index][COL_RST] = completed.getResults();
			vect[index][COL_LCHTP] = completed.getLaunchType(); 
			vect[index][COL_TASKTP] = completed.getTaskType(); 
			// Report publishing tasks, matched by the class name or by the display constant, get
			// their type cell replaced with the list of destinations from TaskSuccessInfo.
			if(vect[index][COL_TASKTP].equals("jet.server.schedule.jrtasks.PublishRptTask")|| vect[index][COL_TASKTP].equals(APIConst.TASK_TO_RPT_DISPLAY_NAME))
			{
				String taskDisplayName = "";
				TaskSuccessInfo succInfo = completed.getSuccessInfo();
				if(succInfo.isBurstingTask()) 
				{
					// buildTable selects the first row by default, so when that row's task reports
					// isBurstingTask the Detail button is disabled up front; mouseReleased and
					// mouseClicked check the same message text again.
					if (index==0) btnDetail.setEnabled(false); 	
					taskDisplayName = JCliResource.getMessage("CS_MSG_260");
				}
				else
				{		
					// Destination names are joined with ', ' in a fixed order of version, file,
					// mail, printer, FTP; e.g. a task sent to file and mail gets the CS_MSG_204
					// text, a comma, then the CS_MSG_205 text.
					if (succInfo.hasToVersion())
						taskDisplayName = JCliResource.getMessage("CS_MSG_203");

					if (succInfo.hasToFile())
					{
						if(taskDisplayName !="")
							taskDisplayName += ", ";
						taskDisplayName += JCliResource.getMessage("CS_MSG_204");
					}

					if (succInfo.hasToMail())
					{
						if(taskDisplayName !="")
							taskDisplayName += ", ";
						taskDisplayName += JCliResource.getMessage("CS_MSG_205");
					}

					if (succInfo.hasToPrinter())
					{
						if(taskDisplayName !="")
							taskDisplayName += ", ";
						taskDisplayName += JCliResource.getMessage("CS_MSG_206");
					}

					if (succInfo.hasToFTP())
					{
						if(taskDisplayName !="")
							taskDisplayName += ", ";
						taskDisplayName += JCliResource.getMessage("CS_MSG_251");
					}				
				
				}
				// A task with no destinations gets an empty type cell.
				vect[index][COL_TASKTP] = taskDisplayName; 
			}
			vect[index][COL_SUBMITTER] = completed.getSubmitter();
			vect[index][COL_ERROR] = completed.getErrorMessage(); 				
			vect[index][COL_ENG] = completed.getEngineStatus();			
			vect[index][COL_ID] = completed.getCompletedID();
			vect[index][COL_PARAMVALUES] = completed.getParamValues();
			
			// Stored for every row that has success info, not only for publishing tasks, so
			// doDetail can show it later.
			TaskSuccessInfo succInfo = completed.getSuccessInfo();
			if (succInfo!=null)
				this.successInfos.put(completed.getCompletedID(), succInfo );
		}

		return vect;
	} 
	private void buildTable(final Object[][] data)
	{
	
		// The old model, sorter and table are dropped before new ones are created from the given
		// rows.
		this.tableModel = null;
		this.sorter = null;
		this.completedTable = null;
	
		// A read-only model over the given rows with 16 fixed headers; the last two, 'ID' and
		// 'Parameters Values', are the hidden columns that doRefresh and mousePressed find by
		// name.
		class MyTableModel extends AbstractTableModel
		{
			final String[] columnNames = {JCliResource.getMessage("CS_MSG_3"), JCliResource.getMessage("CS_MSG_236"),
					JCliResource.getMessage("CS_MSG_9"), JCliResource.getMessage("CS_MSG_10"),
					JCliResource.getMessage("CS_MSG_2"), JCliResource.getMessage("CS_MSG_242"),
					JCliResource.getMessage("CS_MSG_243"), JCliResource.getMessage("CS_MSG_13"),
					JCliResource.getMessage("CS_MSG_14"), JCliResource.getMessage("CS_MSG_6"),
					JCliResource.getMessage("CS_MSG_7"), JCliResource.getMessage("CS_MSG_8"),
					JCliResource.getMessage("CS_MSG_15"), JCliResource.getMessage("CS_MSG_5"),"ID","Parameters Values"};
	
			Object[][] data;
	
			MyTableModel(Object [][] data)
			{
				if(data != null)
					this.data = data;
				else
					this.data = null;
			}
	
			public int getColumnCount()
			{
				return columnNames.length;
			}
	
			public int getRowCount()
			{
				return data.length;
			}
	
			public Object getValueAt(int row, int col)
			{
				return data[row][col];
			}
	
			public String getColumnName(int column)
			{
				return columnNames[column];
			}
	
			/**
			 * Every column reports String, so the sorter and renderers treat cells as text.
			 */
			public Class  getColumnClass(int c)
			{
				return String.class;
			}
	
			public boolean isCellEditable(int row, int col)
			{
				return false;
			}
	
			public void setValueAt(Object value, int row, int col) {
				data[row][col] = value;
	
			}
		}
	
		this.tableModel = new MyTableModel(data);
		this.sorter = new TableSorter(this.tableModel);
		this.completedTable = new JTable(this.sorter);
		// The inherited table field must point at the new table before addMouseListener runs,
		// since that method sizes the columns of table.
		this.table = completedTable;
		
				
		this.completedTable.setSelectionBackground(new java.awt.Color(0xa6caf0));
		this.completedTable.setSelectionForeground(java.awt.Color.black);
		this.completedTable.setBackground(UIManager.getColor("info"));
		
		completedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF );
		 // Cells of the column headed by the CS_MSG_9 text are drawn in black, using the same
		 // selection and background colors set on the table just above.
		 completedTable.getColumn(JCliResource.getMessage("CS_MSG_9")).setCellRenderer(
			new DefaultTableCellRenderer()
			   {
				 public java.awt.Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,int row, int column) 
				 {
					 setText(value.toString());
		        if(isSelected)
					{
						setForeground(java.awt.Color.black);
						setBackground(new java.awt.Color(0xa6caf0));
					}
					else
					{


						setForeground(java.awt.Color.black);
						setBackground(UIManager.getColor("info"));
		            			            	
					}
					
					return this;
				 }
	    	 } );
		
	
		// Header clicks on this table are passed to the sorter.
		sorter.addMouseListenerToHeaderInTable(this.completedTable);
		JScrollPane pane = new JScrollPane(completedTable);
		// Mouse events on the table reach mousePressed, mouseReleased and mouseClicked below,
		// which track the selection and the button states.
		completedTable.addMouseListener(this);
		// The old scroll pane is removed before the new one is added, so the panel holds one table
		// view in its Center area.
		super.remove(scrollpane);
		pane.setColumnHeaderView( table.getTableHeader() );
		super.add(pane,"Center");
		scrollpane = pane;
		this.addMouseListener();
		scrollpane.repaint();
		// As in doRefresh, the first row is selected when there is one, and the Parameters button
		// follows its hidden values.
		if(completedTable!=null && completedTable.getRowCount() > 0)
		{
			completedTable.setRowSelectionInterval(0,0); 
			selectedRow = completedTable.getRowCount() > 0 ? 0 : -1;
		}
		else selectedRow = -1;
		if(selectedRow!=-1)
		{			 
			String paramvalues = String.valueOf(completedTable.getValueAt(selectedRow, parametersColumn));
			if (paramvalues.trim().equals("")||paramvalues==null)
				btnParameters.setEnabled(false);
			else	
				btnParameters.setEnabled(true);
		}
	}
	
	private void addMouseListener()
	{
		// The indexes are the inherited COL_ constants, so the table must have at least as many
		// columns as they address.
		table.getColumnModel().getColumn(COL_TID).setMinWidth(150);
		table.getColumnModel().getColumn(COL_NAME).setMinWidth(200);
		table.getColumnModel().getColumn(COL_CTIME).setMinWidth(200);
		table.getColumnModel().getColumn(COL_SUCC).setMinWidth(100);
		table.getColumnModel().getColumn(COL_CAT).setMinWidth(150);
		table.getColumnModel().getColumn(COL_RPT).setMinWidth(150);
		table.getColumnModel().getColumn(COL_SHEETS).setMinWidth(150);
		table.getColumnModel().getColumn(COL_PARAM).setMinWidth(150);
		table.getColumnModel().getColumn(COL_RST).setMinWidth(400);
		table.getColumnModel().getColumn(COL_LCHTP).setMinWidth(100);
		table.getColumnModel().getColumn(COL_TASKTP).setMinWidth(100);
		table.getColumnModel().getColumn(COL_SUBMITTER).setMinWidth(100);
		table.getColumnModel().getColumn(COL_ERROR).setMinWidth(200);
		table.getColumnModel().getColumn(COL_ENG).setMinWidth(300 );
		// the ID and parameter values columns are kept hidden
		table.getColumnModel().getColumn(COL_ID).setMinWidth(0);
		table.getColumnModel().getColumn(COL_ID).setMaxWidth(0);
		table.getColumnModel().getColumn(COL_PARAMVALUES).setMinWidth(0);
		table.getColumnModel().getColumn(COL_PARAMVALUES).setMaxWidth(0);
	}
	/**
	 * Builds a String row sized by the inherited flds with the same COL_ layout as convertToRows,
	 * but keeps the completion time as the server sent it.
	 */
	public String[] getRowData( Completed completed )
  {
    String[] row = new String[flds];
    
    row[COL_CTIME] = completed.getCompletedTime();
    row[COL_SUCC] = completed.getIsSuccessful();
    row[COL_ENG] = completed.getEngineStatus();
    row[COL_RPT] = completed.getReport();
    row[COL_SHEETS]= completed.getReportNames();
    row[COL_CAT] = completed.getCatalog();
    row[COL_PARAM] = completed.getParamFile();
	row[COL_PARAMVALUES] = completed.getParamValues();     
    row[COL_RST] = completed.getResults();
    row[COL_LCHTP] = completed.getLaunchType();

	row[COL_TID] = completed.getTaskID();
	row[COL_NAME] = completed.getTaskName();
    row[COL_TASKTP]= completed.getTaskType();			
    row[COL_SUBMITTER] = completed.getSubmitter();
    row[COL_ERROR] = completed.getErrorMessage(); 

    row[COL_ID] = completed.getCompletedID();
	
	// Only the display constant is remapped here, not the task class name, and TaskSuccessInfo is
	// stored for the ID only in this branch.
	if(row[COL_TASKTP].equals(APIConst.TASK_TO_RPT_DISPLAY_NAME))
	{
		String taskDisplayName = "";
		TaskSuccessInfo succInfo = completed.getSuccessInfo();
		if(succInfo.isBurstingTask()) 
			taskDisplayName = JCliResource.getMessage("CS_MSG_260");
		else
		{		
			if (succInfo.hasToVersion())
				taskDisplayName = JCliResource.getMessage("CS_MSG_203");

			if (succInfo.hasToFile())
			{
				if(taskDisplayName !="")
					taskDisplayName += ", ";
				taskDisplayName += JCliResource.getMessage("CS_MSG_204");
			}

			if (succInfo.hasToMail())
			{
				if(taskDisplayName !="")
					taskDisplayName += ", ";
				taskDisplayName += JCliResource.getMessage("CS_MSG_205");
			}

			if (succInfo.hasToPrinter())
			{
				if(taskDisplayName !="")
					taskDisplayName += ", ";
				taskDisplayName += JCliResource.getMessage("CS_MSG_206");
			}

			if (succInfo.hasToFTP())
			{
				if(taskDisplayName !="")
					taskDisplayName += ", ";
				taskDisplayName += JCliResource.getMessage("CS_MSG_251");
			}				
				
		}
		row[COL_TASKTP] = taskDisplayName;
		this.successInfos.put(completed.getCompletedID(), succInfo );				
	}  

    return row;
  }
    
	public void freshGrid(String[][] rows)
	{
	}

	public void mousePressed(MouseEvent me)
	{	
		// getSelectedRow gives the first selected view row, or -1 when none is selected, so a
		// press that clears the selection also turns off the row actions.
		selectedRow = completedTable.getSelectedRow();
		// Header positions are scanned again on each press so the actions read the right cells of
		// the current table.
		for(int i=0; i<va.length; i++) 
		{ 
			if(completedTable.getColumnName(i)=="ID") idColumn=i;
			if(completedTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_2").trim())) catalogColumn=i;
			if(completedTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_1").trim())) msg1Column=i;
			if(completedTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_10").trim())) successColumn=i;
			if(completedTable.getColumnName(i).trim().equals(JCliResource.getMessage("CS_MSG_3").trim())) taskIdColumn=i;	 
			if(completedTable.getColumnName(i).trim().equals("Parameters Values")) parametersColumn=i;
		}
		
	}

	
	public void mouseReleased(MouseEvent event)
	{
		
		// Buttons follow the selection size: several rows allow Delete but not Detail, one row
		// allows both, and no rows disable Delete, Detail and Parameters.
		selectedRowCount = completedTable.getSelectedRowCount();  
		selectedColumn = completedTable.getSelectedColumn();
		// Parameters follows the hidden values of selectedRow, the first selected row, even when
		// several rows are selected.
		String paramvalues = selectedRow < 0 ? "" : String.valueOf(completedTable.getValueAt(selectedRow, parametersColumn)); 
		if (selectedRowCount>1) 
		{
			btnDelete.setEnabled(true);
			btnDetail.setEnabled(false); 
			if (paramvalues.trim().equals("")||paramvalues==null) 
				btnParameters.setEnabled(false);
			else	
				btnParameters.setEnabled(true); 
		}
		else if (selectedRowCount==1) 
		{  
			btnDelete.setEnabled(true);
			btnDetail.setEnabled(true); 
			if (paramvalues.trim().equals("")||paramvalues==null)
				btnParameters.setEnabled(false);
			else	
				btnParameters.setEnabled(true); 
		}
		else 
		{  
			btnDelete.setEnabled(false);
			btnDetail.setEnabled(false); 
			btnParameters.setEnabled(false);
		}
		// Rows whose type cell holds the CS_MSG_260 text, which convertToRows sets for
		// isBurstingTask, keep Detail disabled after this check.
		if (selectedRow >= 0 && JCliResource.getMessage("CS_MSG_260").equals(completedTable.getValueAt(selectedRow, COL_TASKTP))) btnDetail.setEnabled(false);
		 
	}

	public void mouseClicked(MouseEvent e)
	{
	 // A double click with the first mouse button opens doDetail for the selected row, unless its
	 // type cell holds the CS_MSG_260 text.
	 if(selectedRow >= 0 && !JCliResource.getMessage("CS_MSG_260").equals(completedTable.getValueAt(selectedRow, COL_TASKTP)))
	  if ( ( e.getClickCount()==2 )&&( (e.getModifiers() & MouseEvent.BUTTON1_MASK)!=0) )
	   doDetail();
	}
	
	
	
}
