/*
 * Abstract Swing panel that shows a table in a scroll pane above a row of five buttons, while
 * subclasses supply what each button does through the do* methods. A click runs through
 * actionPerformed, which disables all buttons during the subclass action, re-enables them, and
 * then lets updateButtons set each button from the table's row count, its selection and the
 * parameter-values cell of the selected row. The table starts with no rows and 18 headings;
 * setItLayout may install another table and creates the buttons, so it must run before anything
 * touches them. refreshButtons rebuilds only the button row.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jet.JCliResource;

public abstract class CompletedListPanel extends JPanel implements ActionListener, MouseListener
{
	protected JTable    table     = null;
	protected JScrollPane    scrollpane;

	/**
	 * Sixteen headings, matching the first sixteen of columnNames apart from the case of "id"; the
	 * count sets flds, so the COL_* indices 0 to 15 each have a heading.
	 */
	protected static String[] ttls = {
					JCliResource.getMessage("CS_MSG_3")
					,JCliResource.getMessage("CS_MSG_236")
					,JCliResource.getMessage("CS_MSG_9")
					,JCliResource.getMessage("CS_MSG_10")
					,JCliResource.getMessage("CS_MSG_2")
					,JCliResource.getMessage("CS_MSG_242")
					,JCliResource.getMessage("CS_MSG_243")
					,JCliResource.getMessage("CS_MSG_13")
					,JCliResource.getMessage("CS_MSG_14")
					,JCliResource.getMessage("CS_MSG_6")
					,JCliResource.getMessage("CS_MSG_7")
					,JCliResource.getMessage("CS_MSG_8")
					,JCliResource.getMessage("CS_MSG_15")
					,JCliResource.getMessage("CS_MSG_5")
					,"id"
					,"Parameters Values"};
	/**
	 * Headings for the table built in initLayout; the two extra FORMAT entries give it 18 columns,
	 * two more than the COL_* constants cover.
	 */
	final Object[]  columnNames = { 
					JCliResource.getMessage("CS_MSG_3")
					,JCliResource.getMessage("CS_MSG_236")
					,JCliResource.getMessage("CS_MSG_9")
					,JCliResource.getMessage("CS_MSG_10")
					,JCliResource.getMessage("CS_MSG_2")
					,JCliResource.getMessage("CS_MSG_242")
					,JCliResource.getMessage("CS_MSG_243")
					,JCliResource.getMessage("CS_MSG_13")
					,JCliResource.getMessage("CS_MSG_14")
					,JCliResource.getMessage("CS_MSG_6")
					,JCliResource.getMessage("CS_MSG_7")
					,JCliResource.getMessage("CS_MSG_8")
					,JCliResource.getMessage("CS_MSG_15")
					,JCliResource.getMessage("CS_MSG_5")
					,"ID"
					,"Parameters Values"
					,"FORMAT EXISTS"
					,"FORMAT SUCCESSFUL"};
	
	protected Object[][] values = new Object[0][0];
	
	protected Vector    rowdata = new Vector();
	
	/**
	 * Column positions within a table row, in the same order as ttls.
	 */
	protected static final int COL_TID   = 0;
	protected static final int COL_NAME  = 1;
	protected static final int COL_CTIME = 2;
	protected static final int COL_SUCC  = 3; //task result
	protected static final int COL_CAT   = 4; //report path
	protected static final int COL_RPT   = 5; //report name
	protected static final int COL_SHEETS= 6; //total sheets;
	protected static final int COL_PARAM = 7; //report parameters
	protected static final int COL_RST   = 8;
	protected static final int COL_LCHTP = 9; //launch type
	protected static final int COL_TASKTP= 10;
	protected static final int COL_SUBMITTER = 11;
	protected static final int COL_ERROR = 12; //report message;
	protected static final int COL_ENG   = 13; //engine name;
	protected static final int COL_ID    = 14; //ID;
	protected static final int COL_PARAMVALUES= 15;
	
	protected int flds = ttls.length; 
	
	protected Vector recs = new Vector();
	/**
	 * Sized from flds, so it holds one string per heading in ttls, 16 in all.
	 */
	protected String[] va = new String[flds];
	protected JLabel labInfo;
  protected JButton btnRefresh, btnDelete, btnDeleteAll, btnDetail, btnParameters;

	/**
	 * Creates a new <code>CompletedListPanel</code> instance.
	 *
	 */
	public CompletedListPanel() {
			labInfo = new JLabel("Detailed Information ... ");
			initLayout();
	}

	public abstract void doView();
	public abstract void doDelete();
	public abstract void doRefresh();
	public abstract void doDeleteAll();
	public abstract void doDetail();
	public abstract void doParameters();

	/**
	 * The source is matched by reference against the current button fields, so buttons replaced by
	 * refreshButtons are the ones that count.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();

		try {
			// All buttons are disabled while the subclass action runs, so a second action cannot
			// be started from this row until it returns.
			if( source == btnDelete ) {
				setButtonsEnabled(false);
				doDelete();
				setButtonsEnabled(true);
			}
			else if(source == btnRefresh ) {
				setButtonsEnabled(false);
				doRefresh();
				setButtonsEnabled(true);
			}
			else if( source == btnDeleteAll ) {
				setButtonsEnabled(false);
				doDeleteAll();
				setButtonsEnabled(true);
			}
			else if( source == btnDetail ) {
				setButtonsEnabled(false);
				doDetail();
				setButtonsEnabled(true);
			}
			else if( source == btnParameters ) {
				setButtonsEnabled(false);
				doParameters();
				setButtonsEnabled(true);
			}

			// This runs for any source, including one that matches no button, so enabled states
			// always follow the table after a handled event.
			updateButtons();
			validate();
		}
		catch(Throwable t)
		{
			// After a throw, updateButtons is skipped and all five buttons stay enabled regardless
			// of rows or selection until the next event completes.
			setButtonsEnabled(true);
			JDebug.WARNING(t);
		}
	}
  /**
   * The buttons must already exist (built by setItLayout or refreshButtons); otherwise the first
   * setEnabled call throws NullPointerException.
   */
  void setButtonsEnabled(boolean enabled)
	{
		btnDelete.setEnabled(enabled);
		btnDeleteAll.setEnabled(enabled);
		btnRefresh.setEnabled(enabled);
		btnDetail.setEnabled(enabled);
		btnParameters.setEnabled(enabled);
	}

	/**
	 * Empty MouseListener methods; a subclass overrides the ones it needs.
	 */
	public void mouseClicked(MouseEvent me) {}
  public void mouseEntered(MouseEvent me) {}
  public void mouseExited(MouseEvent me) {}
  public void mousePressed(MouseEvent me) {}
  public void mouseReleased(MouseEvent me) {}
	
	void initLayout(){
		setLayout(new BorderLayout());

		// JTable takes its column count from columnNames, so this table has 18 columns and no
		// rows.
		table = new JTable(values,columnNames);

		setItLayout(table);

	}
	/**
	 * Wraps the given table in a new scroll pane at CENTER and builds a new button row at SOUTH,
	 * each button reporting to this panel; calling it again adds new components without removing
	 * the earlier ones.
	 */
	public void setItLayout(JTable table) {
		this.table = table;
		scrollpane = new JScrollPane(this.table);
		this.add(scrollpane,BorderLayout.CENTER);

		JPanel panel = new JPanel();
		this.add(panel,BorderLayout.SOUTH);
		
		FlowLayout FL = new FlowLayout();
		FL.setHgap(20);
		panel.setLayout(FL);
		
		btnRefresh = new JButton(JCliResource.getMessage("CS_MSG_17"));
		btnRefresh.addActionListener(this);
		panel.add(btnRefresh);
		
    btnDelete = new JButton(JCliResource.getMessage("CS_MSG_20"));
    btnDelete.addActionListener(this);
    panel.add(btnDelete);

    btnDeleteAll = new JButton(JCliResource.getMessage("CS_MSG_156"));
    btnDeleteAll.addActionListener(this);
    panel.add(btnDeleteAll);

		btnDetail = new JButton(JCliResource.getMessage("CS_MSG_209"));
		btnDetail.addActionListener(this);
		panel.add(btnDetail);
		
		btnParameters = new JButton("Parameters");
		btnParameters.addActionListener(this);
		panel.add(btnParameters);
	}
	
	/**
	 * Puts a new south panel with new buttons in place of the one shown, and the button fields then
	 * point at the new instances. Enabled state set on the earlier buttons does not carry over.
	 */
	public void refreshButtons() {
		
		// The cast needs the BorderLayout set in initLayout; removing the old row first keeps a
		// single button panel at SOUTH.
		Component oldRow = ((BorderLayout)getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		if (oldRow != null)
			remove(oldRow);
		JPanel panel = new JPanel();
		this.add(panel,BorderLayout.SOUTH);
		
		FlowLayout FL = new FlowLayout();
		FL.setHgap(20);
		panel.setLayout(FL);
		
		btnRefresh = new JButton(JCliResource.getMessage("CS_MSG_17"));
		btnRefresh.addActionListener(this);
		panel.add(btnRefresh);
		
    btnDelete = new JButton(JCliResource.getMessage("CS_MSG_20"));
    btnDelete.addActionListener(this);
    panel.add(btnDelete);

    btnDeleteAll = new JButton(JCliResource.getMessage("CS_MSG_156"));
    btnDeleteAll.addActionListener(this);
    panel.add(btnDeleteAll);

		btnDetail = new JButton(JCliResource.getMessage("CS_MSG_209"));
		btnDetail.addActionListener(this);
		panel.add(btnDetail);
		
		btnParameters = new JButton("Parameters");
		btnParameters.addActionListener(this);
		panel.add(btnParameters);
		
	}
	
	public void updateButtons()
	{
		// Example: 3 rows with none selected leaves only Delete All enabled; selecting one row
		// also enables Delete and Detail.
		boolean has_rows     = table.getRowCount() > 0;
		boolean has_selected = table.getSelectedRowCount() > 0;

		btnDeleteAll.setEnabled(has_rows);
		// Non-short-circuit & on booleans gives the same result as && here.
		btnDelete.setEnabled(has_rows & has_selected);
		btnDetail.setEnabled(has_rows & has_selected);
		
		String param_value = null;
		// getSelectedRow returns -1 with no selection, which leaves param_value null and disables
		// Parameters.
		int row = this.table.getSelectedRow();
		if (row >= 0) {
			// A null cell leaves param_value null, which the blank check below treats as blank.
			Object cell = this.table.getValueAt(row, COL_PARAMVALUES);
			param_value = cell == null ? null : String.valueOf(cell);
		}
		// A selected cell of "  " trims to empty and disables Parameters; a cell of "a=1" enables
		// it, because a selected row implies has_rows and has_selected are both true.
		if (param_value == null || param_value.trim().equals("")) {
			btnParameters.setEnabled(false);
		} else {
			btnParameters.setEnabled(has_rows & has_selected);
		}
	}

} // CompletedListPanel
