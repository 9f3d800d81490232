/*
 * Provides an abstract Swing panel that shows task rows in a table above a row of Refresh, Stop
 * and Parameters buttons. Clicks reach actionPerformed, which compares the event source against
 * the current button fields and hands off to the abstract doRefresh, doStop and doParams, the last
 * two with a null id. Subclasses supply those three actions and may swap in their own table
 * through setItLayout. updateButtons keeps Stop and Parameters disabled unless the table has rows
 * and a selection. The mouse and window listener methods are empty here.
 */
package jet.cs.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jet.JCliResource;

abstract public class ActiveListPanel extends JPanel
	implements ActionListener,MouseListener,WindowListener{

	/** column titles, in the order of the COL_ indexes below */
	protected String[] ttls = {
		JCliResource.getMessage("CS_MSG_3"),
		JCliResource.getMessage("CS_MSG_236"),
		JCliResource.getMessage("CS_MSG_4"),
		JCliResource.getMessage("CS_MSG_5"),
		JCliResource.getMessage("CS_MSG_2"),
		JCliResource.getMessage("CS_MSG_242"),
		JCliResource.getMessage("CS_MSG_243"),
		JCliResource.getMessage("CS_MSG_7"),
		JCliResource.getMessage("CS_MSG_6"),
		JCliResource.getMessage("CS_MSG_8"),
		    JCliResource.getMessage("CS_MSG_13")
	};
	/**
	 * Starts with no rows, so the table made in initLayout is empty until a subclass supplies its
	 * own data or table.
	 */
	protected Object[][] values = new Object[][] {};

	protected static final int COL_SID 			= 0;
	protected static final int COL_NAME 		= 1;
	protected static final int COL_STARTTIME 	= 2;
	protected static final int COL_ENG 			= 3;
	protected static final int COL_CAT 			= 4;
	protected static final int COL_RPT 			= 5;
	protected static final int COL_SHEETS 		= 6;
	protected static final int COL_TASKTP 		= 7;
	protected static final int COL_LAUNCHTYPE 	= 8;
	protected static final int COL_SUBMITBY 	= 9;
	protected static final int COL_PARAMETERS 	= 10;

	/**
	 * Eleven columns; va is sized from this count, so adding a title grows both.
	 */
	protected int flds = ttls.length;
	protected Vector recs = new Vector();
	protected String[] va = new String[flds];

	/**bottom buttons*/
	protected JButton btnRefresh,btnStop,btnParams;

	protected JTable table;
	protected JScrollPane scrollpane;

	/**
	 * Builds the table and the button row during construction, which runs before any subclass
	 * field initializers.
	 */
	public ActiveListPanel(){
		initLayout();
	}
	abstract public void doRefresh();
	public void actionPerformed(ActionEvent event) {
		Object obj = event.getSource();
		if(obj==this.btnStop)
			this.doStop(null);
		else if(obj == this.btnRefresh)
			this.doRefresh();
		else if(obj==this.btnParams)
			this.doParams(null);
	}
	void initLayout() {
		setLayout(new BorderLayout());
		table = new JTable(values, ttls);
		setItLayout(table);
	}
	/**
	 * Stores the given table in the field and wraps it in a new scroll pane in the center. It then
	 * builds the south button row, rebinding the three button fields that actionPerformed and
	 * updateButtons use.
	 */
	public void setItLayout(JTable table1){
		table = table1;
		scrollpane = new JScrollPane(table);
		add(scrollpane, BorderLayout.CENTER);
		//-----add the buttons-------------------
		{
			JPanel tPanel = new JPanel();
			add(tPanel,BorderLayout.SOUTH);
			FlowLayout tFlow = new FlowLayout();
			tFlow.setHgap(20);
			tPanel.setLayout(tFlow);
			
			String strRef = JCliResource.getMessage("CS_MSG_17");
			btnRefresh = new JButton(strRef);//Refresh
			btnRefresh.addActionListener(this);
			tPanel.add(btnRefresh);
			
			String strStop = JCliResource.getMessage("CS_MSG_22");
			btnStop = new JButton(strStop);//Stop
			btnStop.addActionListener(this);
			tPanel.add(btnStop);

			String strParas = JCliResource.getMessage("CS_MSG_96");
			btnParams = new JButton(strParas);//Parameters
			btnParams.addActionListener(this);
			tPanel.add(btnParams);
		}
	}
	/**
	 * Creates new button instances in place of the row shown. actionPerformed compares against
	 * the fields, so it ignores events from the older buttons.
	 */
	public void refreshButtons(){
		// Looks up the current south component so the old button row is dropped before the new one
		// takes the same slot; null means no row has been added yet.
		Component oldRow = ((BorderLayout)getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		if (oldRow != null)
			remove(oldRow);
		//-----add the buttons-------------------
		{
			JPanel tPanel = new JPanel();
			add(tPanel,BorderLayout.SOUTH);
			FlowLayout tFlow = new FlowLayout();
			tFlow.setHgap(20);
			tPanel.setLayout(tFlow);
			
			String strRef = JCliResource.getMessage("CS_MSG_17");
			btnRefresh = new JButton(strRef);//Refresh
			btnRefresh.addActionListener(this);
			tPanel.add(btnRefresh);
			
			String strStop = JCliResource.getMessage("CS_MSG_22");
			btnStop = new JButton(strStop);//Stop
			btnStop.addActionListener(this);
			tPanel.add(btnStop);

			String strParas = JCliResource.getMessage("CS_MSG_96");
			btnParams = new JButton(strParas);//Parameters
			btnParams.addActionListener(this);
			tPanel.add(btnParams);
		}
	}

	//***********************************************************
	//= MOUSE EVENTS
	public void mouseClicked (MouseEvent event){}
	public void mouseEntered(MouseEvent event){}
	public void mouseExited (MouseEvent event){}
	public void mousePressed(MouseEvent event){}
	public void mouseReleased(MouseEvent event){}

	//***********************************************************
	public synchronized int getRowByTaskId(String taskId){
		return -1;
	}

	public void updateButtons(){
		// Both checks must hold; for example, a table with 5 rows and none selected disables Stop
		// and Parameters.
		boolean hasRows = (table.getRowCount()>0);
		boolean hasRowsSeld = (table.getSelectedRowCount()>0);
		this.btnStop.setEnabled(hasRows&hasRowsSeld);
		this.btnParams.setEnabled(hasRows&hasRowsSeld);
	}

	//= WINDOW EVENTS
	public void windowClosed(WindowEvent e){};
	public void windowClosing(WindowEvent e){};
	public void windowDeiconified(WindowEvent e){};
	public void windowIconified(WindowEvent e){};
	public void windowOpened(WindowEvent e){};
	public void windowActivated(WindowEvent event){};
	public void windowDeactivated(WindowEvent event){};

	/**
	 * Both are called with a null id when triggered from this class's buttons, so implementations
	 * must accept null.
	 */
	abstract public void doStop(String id);
	abstract public void doParams(String id);
}
