/*
 * An abstract panel that shows scheduled tasks in a JTable above a row of action buttons, with
 * subclasses supplying data and server work through the abstract methods. The constructor runs
 * setupLayout, which builds the table from the empty values array and the column titles and then
 * calls setItLayout to create the buttons; after that, actionPerformed routes each button click to
 * a do method. doNew and showScriptDlg open modal dialogs guarded by the shared
 * CSGuiUtil.isInModDlg flag. The import path runs chooseBatScript, then showScriptDlg, then reads
 * the dialog's getIsImport before calling doBatScriptImport.
 */
package jet.cs.ui;

import guitools.GuiUtil;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jet.JCliResource;
import jet.cs.ReportListIntf;

import toolkit.db.SortCompareInterface;

/**
	A <code>ScheduleListPanel</code> is a table panel that contains all the scheduled
	reports. The table can further be customized by supplanting the <code>JTable</code>
	object with another. You will have to refresh or re-initialize the table's model
	to grab data from server.
*/

public abstract class ScheduleListPanel extends JPanel
			implements ActionListener, MouseListener,
				WindowListener,SortCompareInterface,ReportListIntf  
{

	protected JTable table = null;
	protected JScrollPane scrollpane;

	/**
	 * Table header titles; the COL_ constants below index these columns, so the order here and in
	 * ttls must match them.
	 */
	final Object[] columnNames = {
		JCliResource.getMessage("CS_MSG_3"),	// task id
		JCliResource.getMessage("CS_MSG_236"),	// task name
		JCliResource.getMessage("CS_MSG_2"),	// task category
		JCliResource.getMessage("CS_MSG_242"),	// task report
		JCliResource.getMessage("CS_MSG_243"),	// task sheets
		JCliResource.getMessage("CS_MSG_8"),	// submit by
		JCliResource.getMessage("CS_MSG_6"),	// launch type
		JCliResource.getMessage("CS_MSG_11"),	// next scheduled time
		JCliResource.getMessage("CS_MSG_12"),	// last scheduled time
		JCliResource.getMessage("CS_MSG_10"),	// last completed result
		JCliResource.getMessage("CS_MSG_7"),	// job task status
		JCliResource.getMessage("CS_MSG_181")	// job task enable/disable
	};

	/**
	 * Empty at construction, so the table starts with no rows.
	 */
	protected Object[][] values = new Object[0][];

	protected String[] ttls = {
		JCliResource.getMessage("CS_MSG_3"),	// task id
		JCliResource.getMessage("CS_MSG_236"),	// task name
		JCliResource.getMessage("CS_MSG_2"),	// task category
		JCliResource.getMessage("CS_MSG_242"),	// task report
		JCliResource.getMessage("CS_MSG_243"),	// task sheets
		JCliResource.getMessage("CS_MSG_8"),	// submit by
		JCliResource.getMessage("CS_MSG_6"),	// launch type
		JCliResource.getMessage("CS_MSG_11"),	// next scheduled time
		JCliResource.getMessage("CS_MSG_12"),	// last scheduled time
		JCliResource.getMessage("CS_MSG_10"),	// last completed result
		JCliResource.getMessage("CS_MSG_7"),	// job task status
		JCliResource.getMessage("CS_MSG_181")	// job task enable/disable
	};

	protected static final int COL_SID = 0;
	protected static final int COL_NAME = 1;
	protected static final int COL_CAT = 2;
	protected static final int COL_RPT = 3;
	protected static final int COL_SHEETS = 4;
	protected static final int COL_SUBMITBY = 5;
	protected static final int COL_LAUNCHTYPE = 6;
	protected static final int COL_NEXTTIME = 7;
	protected static final int COL_LASTTIME = 8;
	protected static final int COL_SUCC = 9;
	protected static final int COL_TASKTP = 10;
	protected static final int COL_ENABLED = 11;

	/**
	 * Twelve fields, one per title, and va is sized to match.
	 */
	protected int flds = ttls.length;
	protected Vector recs = new Vector();
	protected String[] va = new String[flds];

	protected JButton btnNew;
	protected JButton btnEdit;
	protected JButton btnDelete;
	protected JButton btnRefresh;
	protected JButton btnRunNow;

	protected JButton btnCopy;

	protected JButton btnBatScriptImport;
	protected JButton btnBatScriptExport;
	/**
	 * The dialog from the latest showScriptDlg call; it is kept after the modal dialog closes so
	 * actionPerformed can read getIsImport.
	 */
	protected ScriptContentDlg tp;
	protected boolean isSubmit = false;
	protected JButton btnEnable;
	protected JButton btnDisable;

	/**
	 * Null means no zone has been chosen; the value is passed to each new ScheduleSheet.
	 */
	protected String timezone = null;

	public ScheduleListPanel() 
	{
		setupLayout();
	}
	/**
	 * Blank or whitespace-only input becomes null, so getTimeZone returns either null or a string
	 * with some non-space text; for example, "  " stores null and "GMT" is kept as given.
	 */
	public void setTimeZone(String tz)
	{
		if ((tz != null) && (tz.trim().length() == 0))
			timezone = null;
		else
			timezone = tz;
	}
	
	public String getTimeZone()
	{
		return timezone;
	}
	
	/**
	 * show() on a modal dialog blocks until the dialog closes, so the flag and the cursor are
	 * reset only afterwards. When another modal dialog already holds the flag, nothing opens and
	 * the wait cursor is removed at once.
	 */
	public void doNew() 
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (CSGuiUtil.isInModDlg == false)
		{
			CSGuiUtil.isInModDlg = true;
			String modDlgTitle = JCliResource.getMessage("CS_MSG_16");	// new scheduled report
			JDialog modDlg = new JDialog(GuiUtil.getFrame(this), modDlgTitle);
			// A new task starts from empty Properties, and the sheet gets this panel and the
			// current timezone.
			ScheduleSheet scheduleSheet = new ScheduleSheet(modDlg, new Properties(), this, true,timezone);
			modDlg.getContentPane().setLayout(null);
			modDlg.setModal(true);
			modDlg.setBounds(0, 0, ScheduleSheet.DEFAULT_WD,
				ScheduleSheet.DEFAULT_HT);
			modDlg.setResizable(false);
			modDlg.getContentPane().add(scheduleSheet);
			modDlg.addWindowListener(scheduleSheet);
			modDlg.show();
			CSGuiUtil.isInModDlg = false;
		}

		setCursor(Cursor.getDefaultCursor());
	}

	public abstract void doCopy();
	public abstract void doRunNow();
	public abstract void doDelete();
	public abstract void doEnable();
	public abstract void doDisable();
	public abstract void doRefresh();
	public abstract void doBatScriptImport(File fin);
	public abstract String doBatScriptExport();

	/**
	 * Disables btnImport while it runs and re-enables it before returning; the result is the
	 * chooser's selected file, taken only when both the current directory and the file view are
	 * non-null, and otherwise null.
	 */
	public File promptForBatScript(Button btnImport)
	{
		btnImport.setEnabled(false);
		File file = null;

		JFileChooser fc = new JFileChooser();
		fc.setVisible(true);
		File dir = fc.getCurrentDirectory();
		if ((dir != null) && (fc.getFileView() != null))
		{
			file = fc.getSelectedFile();
		}

		btnImport.setEnabled(true);

		return file;
	}

	/**
	 * Matches the event source by identity against the button fields as they stand at event time,
	 * so it responds only to the buttons most recently created by setItLayout or refreshButtons.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		final Object srcObj = e.getSource();
		File fin = null;
		JFileChooser fc = null;

		if (srcObj == btnNew) 
		{
			doNew();
		}
		else if (srcObj == btnEdit)
		{
			doEdit();
		}
		else if (srcObj == btnDelete)
		{
			doDelete();
		}
		else if (srcObj == btnRefresh) 
		{
			doRefresh();
		}
		else if (srcObj == btnRunNow)
		{
			doRunNow();		
		}
		else if (srcObj == btnCopy)
		{
			doCopy();
		}
		else if (srcObj == btnEnable)
		{
			doEnable();
		}
		else if (srcObj == btnDisable)
		{
			doDisable();
		}
		else if (srcObj == btnBatScriptExport)
		{
			// The script is shown read-only (enableImp false), and only when the exported content
			// has some non-space text.
			String content = doBatScriptExport();
			if ((content != null) && (content.trim().length() > 0))
				showScriptDlg(content, null, false);
		}
		else if (srcObj == btnBatScriptImport)
		{
			// Import needs an existing file; after the modal script dialog closes,
			// doBatScriptImport runs only if tp.getIsImport() is true.
			File file = chooseBatScript(btnBatScriptImport);
			if ((file != null) && file.exists())
			{
				showScriptDlg(null, file, true);
				if (tp.getIsImport())
					doBatScriptImport(file);
			}
		}

		// Revalidates the panel after any action, including ones that added or removed components.
		validate();
	}

	/**
	 * Returns the selected file only when the open dialog is approved, and null on cancel or
	 * error; the button stays disabled while the dialog is up.
	 */
	private File chooseBatScript(JButton btnImport)
	{
		btnImport.setEnabled(false);
		File file = null;

		JFileChooser fc = new JFileChooser();
		fc.setVisible(true);
		int retVal  = fc.showOpenDialog(btnImport);
		if (retVal == fc.APPROVE_OPTION)
			file = fc.getSelectedFile();

		File dir = fc.getCurrentDirectory();
		if ((dir != null) && (fc.getFileView() != null))
		{
		}
		btnImport.setEnabled(true);

		return file;

	}

	/**
	 * content and file are passed straight to ScriptContentDlg, and the callers here pass one of
	 * them with null for the other. Nothing opens while isInModDlg is already set.
	 */
	public void showScriptDlg(String content, File file, boolean enableImp)
	{
		if (CSGuiUtil.isInModDlg == false)
		{
			CSGuiUtil.isInModDlg = true;
			JDialog modDlg = new JDialog(GuiUtil.getFrame(this),
				"script content");

			tp = new ScriptContentDlg(modDlg, content, file, enableImp);
			modDlg.getContentPane().setLayout(null);
			modDlg.setModal(true);
			modDlg.setBounds(0, 0, ScriptContentDlg.DEFAULT_WD,
				ScriptContentDlg.DEFAULT_HT);
			modDlg.setResizable(false);
			modDlg.getContentPane().add(tp);
			modDlg.addWindowListener(tp);

			modDlg.show();
			CSGuiUtil.isInModDlg = false;
		}
	}

	/**
	 * Must run before updateButtons or actionPerformed use the button fields, since setItLayout is
	 * what creates them.
	 */
	void setupLayout() 
	{
		setLayout(new BorderLayout()); 
		table = new JTable(values, columnNames);
		setItLayout(table);
	}

	public void mouseClicked(MouseEvent e) 
	{
	}

	public void mouseEntered(MouseEvent e) 
	{
	}

	public void mouseExited(MouseEvent e) 
	{
	}

	public void mousePressed(MouseEvent e) 
	{
	}

	public void mouseReleased(MouseEvent e) 
	{
	}

	public abstract Properties getHT(int aRow);

	public void doEdit()
	{
	}

	/**
	 * The base version returns -1 for any id.
	 */
	public synchronized int getRowByTaskId(String nextRefreshTaskId)
	{
		return -1;
	}
	/**
	 * Every button except Refresh, New and Import is enabled only when the table has rows and at
	 * least one row is selected.
	 */
	public void updateButtons() 
	{
		boolean hasRows = (table.getRowCount() > 0);
		boolean hasSelection = (table.getSelectedRowCount() > 0);

		btnRunNow.setEnabled(hasRows & hasSelection);
		btnCopy.setEnabled(hasRows & hasSelection);
		btnDelete.setEnabled(hasRows & hasSelection);
		btnEdit.setEnabled(hasRows & hasSelection);
		btnBatScriptExport.setEnabled(hasRows & hasSelection);
		btnEnable.setEnabled(hasRows & hasSelection);
		btnDisable.setEnabled(hasRows & hasSelection);
	}

	public void windowClosed(WindowEvent e) 
	{ 
	}

	public void windowClosing(WindowEvent e) 
	{ 
	}

	public void windowDeiconified(WindowEvent e) 
	{ 
	}

	public void windowIconified(WindowEvent e) 
	{
	}

	public void windowOpened(WindowEvent e) 
	{ 
	}

	public void windowActivated(WindowEvent e) 
	{ 
	}

	public void windowDeactivated(WindowEvent e) 
	{ 
	}
	public abstract String submit(Hashtable ht) throws Exception;
	public abstract InputStream getParamfile(String catalog, String report, String user) throws Exception;
	public abstract Vector getBooleanNames(String catalog, String report, String user) throws Exception;
	public abstract String getLogonUser();
	public abstract String findCatalog(String repName);
	
	/**
	* Default use lexical compare
	*/
	public boolean isExchangeSortOrder(Object src, Object dest)	{
		// True only when src sorts strictly before dest, ignoring case: "apple" against "Banana"
		// compares APPLE with BANANA and returns true, while equal names return false. The type of
		// src picks the branch and dest is cast to that same type; a File compares names only, a
		// String[] compares its first element, and null or any other type gives false.
		if((src!=null) && (dest!=null))	{
			if(src instanceof File)	{
				if(((File) src).getName().toUpperCase().compareTo(((File) dest).getName().toUpperCase())<0)
					return true;
			}else if(src instanceof String)	{
				if((((String)src).toUpperCase()).compareTo(((String)dest).toUpperCase())<0) 
					return true;
			}else if(src instanceof String[] )	{
				if(( ( (String[]) src)[0].toUpperCase()).compareTo( ( (String[]) dest)[0].toUpperCase())<0) 
					return true;
			}		
		}
		return false;
	}
	
	public boolean isLargerOrEqual(Object src, Object dest)
	{
		return false;
	}
	
	public boolean isLessOrEqual(Object src, Object dest)
	{
		return false;
	}
	
	/**
	 * Replaces the table, wraps it in a new scroll pane in the centre and builds the bottom row in
	 * the order Refresh, New, Edit, Delete, Run Now, Copy, Import, Export, Enable, Disable, each
	 * wired to actionPerformed. Some labels come from JCliResource messages and some are literal
	 * text.
	 */
	public void setItLayout(JTable table)	{
		this.table = table;
		scrollpane = new JScrollPane(this.table);
		add(scrollpane, BorderLayout.CENTER);

		JPanel panOpBtns = new JPanel();
		add(panOpBtns, BorderLayout.SOUTH);
		btnRefresh = new JButton(JCliResource.getMessage("CS_MSG_17"));	// refresh
		btnRefresh.addActionListener(this);
		panOpBtns.add(btnRefresh);
		btnNew = new JButton(JCliResource.getMessage("CS_MSG_18"));	// new
		btnNew.addActionListener(this);
		panOpBtns.add(btnNew);
		btnEdit = new JButton(JCliResource.getMessage("CS_MSG_19"));	// edit
		btnEdit.addActionListener(this);
		panOpBtns.add(btnEdit);
		btnDelete = new JButton(JCliResource.getMessage("CS_MSG_20"));	// delete
		btnDelete.addActionListener(this);
		panOpBtns.add(btnDelete);
		btnRunNow = new JButton("Run Now");
		btnRunNow.addActionListener(this);
		panOpBtns.add(btnRunNow);
		btnCopy = new JButton("Copy");
		btnCopy.addActionListener(this);
		panOpBtns.add(btnCopy);
		btnBatScriptImport = new JButton(JCliResource.getMessage("CS_MSG_169"));	// Import
		btnBatScriptImport.addActionListener(this);
		panOpBtns.add(btnBatScriptImport);
		btnBatScriptExport = new JButton(JCliResource.getMessage("CS_MSG_170"));	// Export
		btnBatScriptExport.addActionListener(this);
		panOpBtns.add(btnBatScriptExport);
		btnEnable = new JButton("Enable");
		btnEnable.addActionListener(this);
		panOpBtns.add(btnEnable);
		btnDisable = new JButton("Disable");
		btnDisable.addActionListener(this);
		panOpBtns.add(btnDisable);
	}

	public void refreshButtons()	{
		// Builds a fresh button row in place of the one shown and rebinds every button field to it,
		// so actionPerformed and updateButtons act on the new buttons.
		Component oldRow = ((BorderLayout)getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		// The lookup depends on the panel keeping the BorderLayout set in setupLayout, because the
		// cast fails for any other layout.
		if (oldRow != null)
			remove(oldRow);
		// The new buttons start enabled, so their selection-dependent state is applied only when
		// updateButtons runs.
		JPanel panOpBtns = new JPanel();
		add(panOpBtns, BorderLayout.SOUTH);
		btnRefresh = new JButton(JCliResource.getMessage("CS_MSG_17"));	// refresh
		btnRefresh.addActionListener(this);
		panOpBtns.add(btnRefresh);

		btnNew = new JButton(JCliResource.getMessage("CS_MSG_18"));	// new
		btnNew.addActionListener(this);
		panOpBtns.add(btnNew);

		btnEdit = new JButton(JCliResource.getMessage("CS_MSG_19"));	// edit
		btnEdit.addActionListener(this);
		panOpBtns.add(btnEdit);


		btnDelete = new JButton(JCliResource.getMessage("CS_MSG_20"));	// delete
		btnDelete.addActionListener(this);
		panOpBtns.add(btnDelete);

		btnRunNow = new JButton("Run Now");
		btnRunNow.addActionListener(this);
		panOpBtns.add(btnRunNow);

		btnCopy = new JButton("Copy");
		btnCopy.addActionListener(this);
		panOpBtns.add(btnCopy);

		btnBatScriptImport = new JButton("Import");
		btnBatScriptImport.addActionListener(this);
		panOpBtns.add(btnBatScriptImport);

		btnBatScriptExport = new JButton("Export");
		btnBatScriptExport.addActionListener(this);
		panOpBtns.add(btnBatScriptExport);
		btnEnable = new JButton("Enable");
		btnEnable.addActionListener(this);
		panOpBtns.add(btnEnable);
		btnDisable = new JButton("Disable");
		btnDisable.addActionListener(this);
		panOpBtns.add(btnDisable);



	}
	public abstract Vector getCatVector(String cp);
	public abstract String selCatalog(String path, String user);
	public abstract String getReport(String s_id);
	public abstract String getCatalog(String key);
	public abstract Vector getReports(String cp);
	public abstract Vector getCatalogs(String cp);
	public abstract String getFolderPath(String path);
	public abstract boolean canExportDhtmlResult(Hashtable ht);
	public abstract String getServerURL();
}
