/*
 * Builds the Swing panel where a schedule task is chosen and set up: a combo box of task types, a
 * button that toggles a user task, and below them one settings panel per task class. A publish
 * task gets a tabbed set of destination panels plus burst versions of some of them. The
 * constructor reads the task class, id, catalog and report from the task properties. initLayout
 * then fills the combo, sizes the panel and calls applyTaskClass, which settles taskClass and has
 * selectTaskPanel build or show the matching panel as currentPanel. itemStateChanged and
 * actionPerformed swap taskClass and currentPanel on user input. Callers validate with
 * checkRptTask and collect settings through getValues or toProperties, which read back from the
 * panels built for the current class.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.JRMail;
import jet.cs.ReportListIntf;

public class JRTaskPanel extends JPanel implements ItemListener, ActionListener
{
	/**
	 * Static and rewritten by initLayout (450 for a report without bursting, 550 otherwise), so
	 * every instance sees the value set by the last one laid out; createPublishPanel takes its tab
	 * height from it.
	 */
	static public int DEFAULT_WD = 560;
	static public int DEFAULT_HT = 450;
	
	static public int UPD_WD = 260;
	static public int UPD_HT = 60;
	static public int PRN_WD = 260;
	static public int PRN_HT = 60;

	JLabel P_TASK_USER_TASK = new JLabel("Default Task:",JLabel.LEFT);
	JComboBox taskCombo = new JComboBox();
	/**
	 * When true, initLayout drops the value-based trigger entry from the combo right after loading
	 * the task names.
	 */
	private boolean hideValueTrigger = false;
	
	String taskClass = null;
	
	JPanel currentPanel = null;
	
	/**
	 * Shared bounds for the task panels: x 5 and y 40, below the top row; initLayout resets the
	 * height to 500 or 600, and afterShow stretches it to the panel's real size.
	 */
	Rectangle panelBounds = new Rectangle(5, 40, 555, 500);
	int counter = 0;

	boolean unusedFlag = false;
	boolean unusedTab = false;
	
	JPanel updatePanel = null;
	JPanel versionPanel = null;
	JPanel diskPanel = null;
	JPanel printPanel = null;
	JPanel mailPanel = null;
	JPanel ftpPanel = null;
	JPanel valueTriggerPanel = null;
	JPanel publishPanel = null;
	JPanel faxPanel = null;
	
	JPanel diskTaskPanel = null;
	JPanel printTaskPanel = null;
	JPanel mailTaskPanel = null;
	
	// for bursting tab
	JPanel burstVersionPanel = null;
	JPanel burstDiskPanel = null;
	JPanel burstMailPanel = null;
	JPanel burstFtpPanel = null;	
	JPanel userTaskPanel = null;
	JPanel savedPanel = null;
	String savedTaskClass = null;
	/**
	 * A user task always sets taskClass to this same string object, and toProperties compares
	 * against it by reference.
	 */
	String userTaskClass = CSUtil.P_TASK_USER_TASK;
	
	AutoDelete autoDelete = null;
	private JCheckBox zipResultBox = new JCheckBox("Zip Result", false);
	
	JTabbedPane tabs = new JTabbedPane();
	JTabbedPane unusedTabsA = new JTabbedPane();
	JTabbedPane unusedTabsB = new JTabbedPane();
	// for printing
	JCheckBox printCheck = new JCheckBox(JCliResource.getMessage("CS_MSG_28"), false);
	PrinterPanel printerPanel = null;
	
	private String mailConfigInfo = null;
	private Properties taskProps = null;
	private int mediaTray = 20;
	String taskId = null;
	private int paperList = 2;
	private int printerIndex = 0;
	private ReportListIntf reportList = null;
	
	/**
	 * Set while applyTaskClass runs; a nested call during that time returns at once without doing
	 * anything.
	 */
	private boolean tabBusy = false;
	
	Frame parentFrame = null;
	
	// task properties kept per task class
	Hashtable savedProps = new Hashtable();
	String pageSize = null;
	String pageSource = null;
	
	/**
	 * Set once an existing task id is given; the user task button is disabled at the same time, so
	 * an existing task keeps its type.
	 */
	boolean taskIdLocked = false;
	private JButton userTaskButton = new JButton("User Task");
	private boolean splitPdf = false;
	private Properties pageSecurityProps = null;
	/**
	 * Read by fillProperties and checkRptTask when bursting is on: when true, the plain publish
	 * tabs are written and checked as well as the burst panels.
	 */
	public boolean hasNonBurst = false;
	
	/**
	 * The server calls for split PDF and the mail configuration run before initLayout, because the
	 * mail panels built during layout take splitPdf and pageSecurityProps.
	 */
	public JRTaskPanel(Properties taskProps, ReportListIntf reportList, Frame parentFrame)
	throws Exception
	{
		this.parentFrame = parentFrame;
		this.reportList = reportList;
		this.taskProps = taskProps;
		
		if (taskProps != null)
		{
			this.taskClass = (String)taskProps.get("jrs.task_class");
			this.taskId = (String)taskProps.get("jrs.task_id");
			// the catalog and report whose page security is asked for
			this.pageSize = (String)taskProps.get("jrs.catalog");
			this.pageSource = (String)taskProps.get("jrs.report");
		}

		splitPdf = JRClient.isSplitPDF(parentFrame, reportList.getServerURL());
		pageSecurityProps = JRClient.getMailConfigInfo(parentFrame, reportList.getServerURL());

		initLayout();
	}
	
	/**
	 * Makes no server calls and sets no parent frame, so splitPdf stays false, pageSecurityProps
	 * stays null, and catalog and report stay unset, which skips the page security check in
	 * applyTaskClass.
	 */
	public JRTaskPanel(Properties taskProps, ReportListIntf reportList)
	throws Exception
	{
		this.reportList = reportList;
		this.taskProps = taskProps;
		
		if (taskProps != null)
		{
			this.taskClass = (String)taskProps.get("jrs.task_class");
			this.taskId = (String)taskProps.get("jrs.task_id");
		}

		initLayout();
	}
	
	public ReportListIntf getRptList()
	{
		return this.reportList;
	}
	
	private void initLayout()
	throws Exception
	{
		// an existing task keeps its id
		if (taskId != null)
		{
			this.taskIdLocked = true;
			this.userTaskButton.setEnabled(false);
		}
		
		// A user task class is replaced by the shared user task key and the combo is locked; the
		// toggle button then offers the way back to the default task.
		if (CSUtil.isUserTask(taskClass)){
			taskClass = userTaskClass;
			this.userTaskButton.setText("Default Task");
			this.taskCombo.setEnabled(false);
			P_TASK_USER_TASK.setText("User Task:");
		}	
		setLayout(null);
		if(JRClient.isNoBurstRpt(parentFrame, 
								reportList.getServerURL(),
								reportList.getLogonUser(),
								taskProps))
		{
			// Example: a report without bursting gives a 560 by 450 panel with 500-high task
			// panels; any other report gives 560 by 550 with 600-high task panels.
			DEFAULT_HT = 450;
			panelBounds = new Rectangle(5, 40, 555, 500);
		}
		else
		{
			DEFAULT_HT = 550;
			panelBounds = new Rectangle(5, 40, 555, 600);
		}
		this.setBounds(0, 0, DEFAULT_WD, DEFAULT_HT);
		
		final int W = this.getSize().width;

		final int MARGIN = 20;
		
		try
		{
			// The combo is filled and its selection set before the item listener is added further
			// down, so these selections don't fire itemStateChanged; a failure to load the names
			// only logs a warning.
			CSGuiUtil.loadToComboBox(
				CustomTaskManager.getDisplayNames(),
				taskCombo);
			if (hideValueTrigger)
				taskCombo.removeItem("Value-based Trigger");
		}
		catch (Exception e)
		{
			JDebug.WARNING(e);
		}
		
		if (taskClass != null)
		{
			try
			{
				final String taskName = 
					CustomTaskManager.getDisplayName(taskClass);
				if (taskName != null)
					this.taskCombo.setSelectedItem(taskName);
			}
			catch (Exception e)
			{
				JDebug.WARNING(e);
			}
		}
		else //default
		{
			// With no class yet, the publish task is preselected, the same default that
			// applyTaskClass applies.
			try
			{
				final String taskName = 
					CustomTaskManager.getDisplayName("jet.server.schedule.jrtasks.PublishRptTask");
				if (taskName != null)
					this.taskCombo.setSelectedItem(taskName);
			}
			catch (Exception e)
			{
				JDebug.WARNING(e);
			}
		}
		
		
		this.setBounds(0, 0, DEFAULT_WD, DEFAULT_HT);		
		final int h = this.getSize().height;

		final int WZERO = 0;
		final int HZERO = 10;
		
		final int HT = 24;
		
		final int BASEW = 150;
		final int BASEH = 120;
		
		// Top row: the label at x 10, the combo at x 90 and 255 wide (its right edge at 345), and
		// the button 10 further right at x 355.
		P_TASK_USER_TASK.setBounds(WZERO+10, 10, 80, HT);
		taskCombo.setBounds(WZERO+80+10, 10, 255, HT);
		userTaskButton.setBounds(WZERO+80+10+265, 10, 100, HT);
		
		this.add(P_TASK_USER_TASK);
		this.add(taskCombo);
		this.add(userTaskButton);
		
		taskCombo.setVisible(true);
		
		taskCombo.addItemListener(this);
		// embedded panel
		printerPanel = new PrinterPanel(reportList.getPrintersOfServer(reportList.getLogonUser()));
		
		userTaskButton.addActionListener(this);
		
		// initValues calls into printerPanel, so it must come after the printer panel is created
		// above.
		initValues();
		initTabs();
	}

	/**
	 * Sets the print check box from jrs.if_print and the printer from jrs.printer; with no
	 * properties or a blank printer, the box stays clear and the printer panel keeps its own
	 * default.
	 */
	private void initValues()
	{
		boolean check = false;
		
		if (taskProps != null)
			check = CSUtil.getBoolean((String)taskProps.get("jrs.if_print"), false);
			
		this.printCheck.setSelected(check);
		setPrinterEnabled(check);
		
		String printer = null;
		if (taskProps != null)
			printer = (String) taskProps.get("jrs.printer");
			
		if (printer != null && printer.trim().length() > 0)
			this.printerPanel.setPrinter(printer);
		
	}
	
	private void initTabs()
	throws Exception
	{
		// synchronize the tabs selection panel, currentPanel, and the panel variables for different type of tasks
		applyTaskClass();
	}

	/**
	 * Makes the panel for taskClass the currentPanel and shows it. Publish, value trigger and user
	 * task panels are built once and reused. Update, disk, mail and print panels are rebuilt on
	 * each call, so they are refilled from taskProps each time. A null or unknown class leaves
	 * currentPanel as it was, and the final setVisible needs it to be non-null.
	 */
	void selectTaskPanel()
	throws Exception
	{
		Object panel = null;
		if (taskClass != null)
		{
			if (taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask"))
			{
				if (publishPanel == null)
					createPublishPanel();
				
				if (currentPanel != null && currentPanel != publishPanel)
					currentPanel.setVisible(false);
				currentPanel = publishPanel;
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.UpdateRptTask"))
			{
				createUpdatePanel();

				// The new AutoDelete editor and the zip box are filled from taskProps, which must
				// be non-null here.
				autoDelete.setValues(taskProps);
				
				final boolean zipped = CSUtil.getBoolean(taskProps.getProperty("jrs.version_zip_result"), false);
				zipResultBox.setSelected(zipped);
				
				if (currentPanel != null && currentPanel != updatePanel)
					currentPanel.setVisible(false);
				currentPanel = updatePanel;
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.PublishToDiskTask"))
			{
				createDiskTaskPanel();
				currentPanel = diskTaskPanel;
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.SendJRMailTask"))
			{
				createMailTaskPanel();
				
				boolean pageSecurity = CSUtil.getBoolean((String)taskProps.get("jrs.has_page_security"), false);
				boolean mailToReferUser = CSUtil.getBoolean((String)taskProps.get("jrs.mail_to_referuser"), false);
				// Mailing to referenced users takes precedence: when jrs.mail_to_referuser is
				// true, the page security flag is not passed to the panel.
				if( mailToReferUser )
				((MailingPanel)mailTaskPanel).setMultiMail(mailToReferUser);
				else
				((MailingPanel)mailTaskPanel).setPageSecurity(pageSecurity);
				((MailingPanel)mailTaskPanel).init(
					JRMail.getMails(taskProps),
					splitPdf,
					pageSecurityProps);
				
				if (currentPanel != null && currentPanel != mailTaskPanel)
					currentPanel.setVisible(false);
				currentPanel = mailTaskPanel;
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.PrintRptTask"))
			{
				createPrintTaskPanel();
				if (currentPanel != null && currentPanel != printTaskPanel)
					currentPanel.setVisible(false);
				currentPanel = printTaskPanel;
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.ValueTriggerTask"))
			{
				if (valueTriggerPanel == null)
					createValueTriggerPanel();
				if (currentPanel != null && currentPanel != valueTriggerPanel)
					currentPanel.setVisible(false);
				currentPanel = valueTriggerPanel;
			}
			else if (taskClass.equals(userTaskClass))
			{
				if (userTaskPanel == null)
				{
					createUserTaskPanel();
				}
				
				if (currentPanel != null && currentPanel != userTaskPanel)
					currentPanel.setVisible(false);
				currentPanel = userTaskPanel;
			}
		}
		
		currentPanel.setVisible(true);

	}

	private void createUserTaskPanel()
	{
		userTaskPanel = new UserTaskPanel(taskProps);
		userTaskPanel.setBounds(panelBounds);
		userTaskPanel.setVisible(false);
		userTaskPanel.doLayout();
		add(userTaskPanel);
		
	}
	
	/**
	 * Builds the publish panel only once. It holds a tabbed pane with six destination tabs, in the
	 * order version, disk, mail, print, fax, FTP. Burst versions of the version, disk, mail and
	 * FTP panels are also created; they are kept in fields for fillProperties and checkRptTask but
	 * are not added as tabs here.
	 */
	private void createPublishPanel()
	{
		if (publishPanel == null)
		{
			publishPanel = new JPanel(null);
			publishPanel.setBounds(panelBounds);

			final int X = 0;
			final int HT = 0;
			
			final int WD = JRTaskPanel.DEFAULT_WD-10;
			// The tabs sit at the panel's origin and are 550 wide; their height follows
			// DEFAULT_HT, e.g. 450 gives 440.
			final int BWT = JRTaskPanel.DEFAULT_HT-10; // tab height
			
			if (versionPanel == null)
			{
				versionPanel = new VersionPanel(parentFrame, taskProps, reportList);
				versionPanel.setBounds(panelBounds);
			}
			if (burstVersionPanel == null)
			{
				burstVersionPanel = new BurstTaskVerPanel(parentFrame, taskProps, reportList);
				burstVersionPanel.setBounds(panelBounds);
			}
			// The pane is cleared first so that filling it again doesn't duplicate tabs.
			tabs.removeAll();
			tabs.addTab(
				JCliResource.getMessage("CS_MSG_199"),
				versionPanel);
			
			if (diskPanel == null)
			{
				diskPanel = new DiskPanel(parentFrame, taskProps, reportList);			
				diskPanel.setBounds(panelBounds);
			}
			if (burstDiskPanel == null)
			{
				burstDiskPanel = new BurstTaskDiskPanel(parentFrame, taskProps, reportList);			
				burstDiskPanel.setBounds(panelBounds);
			}
			tabs.addTab(
				JCliResource.getMessage("CS_MSG_200"),
				diskPanel);
			
			if (mailPanel == null)
			{
				mailPanel = new MailingPanel();
				mailPanel.setBounds(panelBounds);
				mailPanel.doLayout();

			}
			if (burstMailPanel == null)
			{
				// The burst mail panel gets the mail list read from taskProps alone and the split
				// flag; the plain mail tab gets a list read with the non-bursting flag below.
				burstMailPanel = new BurstTaskMailPanel(parentFrame, JRMail.getMails(taskProps),splitPdf);
				burstMailPanel.setBounds(panelBounds);
			}

			boolean pageSecurity = CSUtil.getBoolean((String)taskProps.get("jrs.has_page_security"), false);
			boolean mailToReferUser = CSUtil.getBoolean((String)taskProps.get("jrs.mail_to_referuser"), false);
			if( mailToReferUser )
			((MailingPanel)mailPanel).setMultiMail(mailToReferUser);
			else
			((MailingPanel)mailPanel).setPageSecurity(pageSecurity);
			// Defaults to false when there are no task properties; the same flag feeds both the
			// mail and the FTP readers.
			boolean hasNonBurstResult = (taskProps == null) ? false : 
				CSUtil.getBoolean((String)taskProps.get("jrs.has_nonbursting_result"), false);
			((MailingPanel)mailPanel).init(
				JRMail.getMails(taskProps, hasNonBurstResult),
				splitPdf,
				pageSecurityProps);
			
			tabs.addTab(
				JCliResource.getMessage("CS_MSG_201"),
				mailPanel);

			if (printPanel == null)
			{
				// The print tab gets the server's printer list for the logon user, the server's
				// JDK version, the media tray and the paper list, all from the report list.
				printPanel = new PrintPanel(taskProps,
											reportList.getPrintersOfServer(reportList.getLogonUser()),
											reportList.getJDKVersionOfServer(),
											reportList.getMediaTray(),
											reportList.getPaperList());
				printPanel.setBounds(panelBounds);
			}
			tabs.addTab(
						JCliResource.getMessage("CS_MSG_202"),
						printPanel);

			if (faxPanel == null)
			{
				faxPanel = new FaxPanel(parentFrame, taskProps);
				faxPanel.setBounds(panelBounds);
			}
			tabs.addTab(
				JCliResource.getMessage("CLI_MSG_240_TOFAX"),
				faxPanel);
												
			
			if (ftpPanel == null)
			{
				ftpPanel = new FTPPanel(reportList);
				ftpPanel.setBounds(panelBounds);
				ftpPanel.doLayout();
			}
			((FTPPanel)ftpPanel).init(
				CSUtil.getFTPs(taskProps, hasNonBurstResult));
			tabs.addTab(
				JCliResource.getMessage("CS_MSG_257"),
				ftpPanel);
			if (burstFtpPanel == null)
			{
				burstFtpPanel = new BurstTaskFTPPanel(parentFrame, taskProps);
				burstFtpPanel.setBounds(panelBounds);
				burstFtpPanel.doLayout();
			}
			// The version tab is selected first.
			tabs.setSelectedIndex(0);
			tabs.setBounds(X, HT, WD, BWT);

			publishPanel.add(tabs);
			add(publishPanel);
		}
	}
	
	/**
	 * Builds a fresh update panel on each call: the zip box on top and the auto-delete editor
	 * below it. autoDelete is replaced too, so selectTaskPanel must fill it right after this call.
	 */
	private void createUpdatePanel()
	{
		updatePanel = new JPanel(null);
		updatePanel.setBounds(panelBounds);
		
		zipResultBox.setBounds(25, 10, 200, 20);

		autoDelete = new AutoDelete();
		autoDelete.setBounds(20, 50, 450, 370);
		
		updatePanel.add(zipResultBox);
		updatePanel.add(autoDelete);

		updatePanel.setVisible(false);
		
		add(updatePanel);
	}
	
	private void createValueTriggerPanel()
	throws Exception
	{
		if (valueTriggerPanel == null)
		{
			final String catalog = (taskProps == null) ? null : (String)taskProps.get("jrs.catalog");
			final String reportName = (taskProps == null) ? null : (String)taskProps.get("jrs.report");
			// The last argument is true only when both the catalog and the report name are
			// non-empty; e.g. a catalog with an empty report name gives false.
			valueTriggerPanel = new ReportTriggerPanel(parentFrame, taskProps, reportList, 
									(catalog == null || catalog.length() <= 0
									|| reportName == null || reportName.length() <= 0)
									? false : true);
			
			valueTriggerPanel.setVisible(false);

			add(valueTriggerPanel);
			// Placed at 10,35 using the size the trigger panel chose for itself, not panelBounds.
			java.awt.Dimension dim = valueTriggerPanel.getSize();
			valueTriggerPanel.setBounds(10, 35, dim.width, dim.height);
		}
	}
	
	private void createDiskTaskPanel()
	{
		// A new disk panel on each call, hidden until selectTaskPanel shows it, with its start
		// values read from taskProps.
		diskTaskPanel = new DiskPanel(parentFrame, taskProps, reportList);			
		diskTaskPanel.setBounds(panelBounds);
		diskTaskPanel.setVisible(false);
		add(diskTaskPanel);
	}
	
	private void createMailTaskPanel()
	{
		// Starts empty; selectTaskPanel sets its mode and mail list right after creating it.
		mailTaskPanel = new MailingPanel();
		mailTaskPanel.setBounds(panelBounds);
		mailTaskPanel.setVisible(false);	
		mailTaskPanel.doLayout();
		
		add(mailTaskPanel);
	}
	
	private void createPrintTaskPanel()
	{
		printTaskPanel = new PrintPanel(taskProps,
										reportList.getPrintersOfServer(reportList.getLogonUser()),
										reportList.getJDKVersionOfServer(),
										reportList.getMediaTray(),
										reportList.getPaperList());
		printTaskPanel.setBounds(panelBounds);
		printTaskPanel.setVisible(false);	
		printTaskPanel.doLayout();
		
		add(printTaskPanel);
	}
	
	/**
	 * Writes the id, class and owner, plus the settings of the panels for the current class, into
	 * the given properties and returns them. The owner keeps the stored jrs.uid only for an
	 * existing task that has one; otherwise the logon user is written. For a publish task with
	 * bursting, the four burst panels are always written and the plain tabs only when hasNonBurst
	 * is set. Without bursting, only the six plain tabs are written.
	 */
	private Properties fillProperties(Properties taskProps, boolean hasBurst)
	throws Exception
	{
		Properties pssProps = null;
		if (taskId != null)
			taskProps.put("jrs.task_id", taskId);
			
		taskProps.put("jrs.task_class", taskClass);
		if (taskId != null && this.taskProps.get("jrs.uid") != null)
			taskProps.put("jrs.uid", this.taskProps.get("jrs.uid"));
		else
			taskProps.put("jrs.uid", reportList.getLogonUser());

		Hashtable ht = null;
		
		if (taskClass != null)
		{
			if (taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask"))
			{
				if (hasBurst)
				{
					if (hasNonBurst)
					{
						((VersionPanel)versionPanel).updateHT(taskProps, hasNonBurst);
						((DiskPanel)diskPanel).getValues(taskProps, hasNonBurst);
						((MailingPanel)mailPanel).toProperties(taskProps, hasNonBurst);
						((PrintPanel)printPanel).updateHT(taskProps, hasNonBurst);
						((FaxPanel)faxPanel).updateHT(taskProps,hasNonBurst);
						((FTPPanel)ftpPanel).toProperties(taskProps, hasNonBurst);
					}
					((BurstTaskVerPanel)burstVersionPanel).updateHT(taskProps);
					
					((BurstTaskDiskPanel)burstDiskPanel).getValues(taskProps);
					
					((BurstTaskMailPanel)burstMailPanel).toHashtable(taskProps);
					
					((BurstTaskFTPPanel)burstFtpPanel).getValues(taskProps);
				}
				else
				{
					((VersionPanel)versionPanel).updateHT(taskProps, false);
					((DiskPanel)diskPanel).getValues(taskProps, false);
					((MailingPanel)mailPanel).toProperties(taskProps, false);
					((PrintPanel)printPanel).updateHT(taskProps, false);
					((FaxPanel)faxPanel).updateHT(taskProps,false);
					((FTPPanel)ftpPanel).toProperties(taskProps, false);
				}
			} 
			else  {
				
				// Every class other than publish records the print flag. The printer is written
				// only when printing is on and the name is not blank; otherwise an empty string is
				// stored, e.g. a name made only of spaces.
				taskProps.put("jrs.if_print", String.valueOf(printCheck.isSelected()));
				final String printer = printerPanel.getPrinter();

				if (printCheck.isSelected() && printer != null && printer.trim().length() > 0)
					taskProps.put("jrs.printer", printer);
				else
					taskProps.put("jrs.printer", "");
			}
				
			// A print task adds its print panel's values on top of the print flag written above.
			if (taskClass.equals("jet.server.schedule.jrtasks.PrintRptTask"))
			{
				((PrintPanel)printTaskPanel).updateHT(taskProps, false);
			}
			
			if (taskClass.equals("jet.server.schedule.jrtasks.UpdateRptTask"))
			{
				taskProps.put("jrs.version_zip_result", String.valueOf(zipResultBox.isSelected()));
				autoDelete.getValues(taskProps);
				// The expiry flag is kept only when true; a false or missing value removes the
				// key.
				if (! CSUtil.getBoolean((String)taskProps.get("jrs.need_expire"), false))
					taskProps.remove("jrs.need_expire");
			} 
			else if (taskClass.equals("jet.server.schedule.jrtasks.PublishToDiskTask")) 
			{
				((DiskPanel)diskTaskPanel).getValues(taskProps, false);				
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.SendJRMailTask"))
			{
				((MailingPanel)mailTaskPanel).toProperties(taskProps, false);
			}
			else if (taskClass.equals("jet.server.schedule.jrtasks.ValueTriggerTask"))
				((ReportTriggerPanel)valueTriggerPanel).toProperties(taskProps);
			else if (taskClass.equals(userTaskClass))
				((UserTaskPanel)userTaskPanel).updateHT(taskProps);
		}
		return taskProps;
	}
	
	public Properties getValues(boolean hasBurst)
	throws Exception
	{
		// Collects the settings into a new Properties object.
		Properties props = new Properties();
		return getValues(props, hasBurst);
	}
	
	public Properties getValues(Properties props, boolean hasBurst)
	throws Exception
	{		
		// Fills the caller's object in place and returns that same object.
		fillProperties(props, hasBurst);
		return props;
	}

	/**
	 * Once the panel has its real size, the task panel area is stretched to fill it below the top
	 * row: e.g. a 560 by 450 panel with y 40 gives a 560 by 410 area. Only currentPanel is resized
	 * now; panels built later take the new panelBounds. Without task properties, the class is
	 * applied again.
	 */
	public void afterShow()
	{
		Dimension dim = this.getSize();
		this.panelBounds.width = dim.width;
		this.panelBounds.height = dim.height - panelBounds.getLocation().y;
		
		currentPanel.setBounds(panelBounds);
		currentPanel.doLayout();
		currentPanel.setVisible(true);

		if (taskProps == null)
			applyTaskClass();
	}
	
	public String getTaskId()
	{
		return this.taskId;
	}
	
	public String getTaskType()
	{
		return taskClass;
	}
	
	/**
	 * Settles taskClass and shows its panel. The publish task is the default, and a non-user class
	 * found in taskProps overrides it. taskProps is then recorded as the saved entry for that
	 * class. Any error is logged and shown in a dialog.
	 */
	private void applyTaskClass()
	{
		if (tabBusy)
		{
			return;
		}

		tabBusy = true;
		try
		{
			if (taskClass == null)
			{
				taskClass = "jet.server.schedule.jrtasks.PublishRptTask";
			}
			String tmpTaskClass = (String) taskProps.get("jrs.task_class");
			if(tmpTaskClass != null && !CSUtil.isUserTask(tmpTaskClass))
				taskClass = tmpTaskClass;							
		
			// properties stored for this task class when it was shown before
			Properties saved = (Properties)savedProps.get(taskClass);
			
			// Page security is marked only for mail and publish tasks, and only when pageSize and
			// pageSource are both set. A saved entry is created when none exists; the task gets the
			// mark too, for the mail panels read it there.
			if( (taskClass.equals("jet.server.schedule.jrtasks.SendJRMailTask") || taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask"))
					&& pageSize != null && pageSource != null){
				String user = reportList.getLogonUser();
				if( reportList.hasPageSecurity(user, pageSize, pageSource) ){
					if( saved == null )
						saved = new Properties();
					saved.put("jrs.task_class", taskClass);
					saved.put("jrs.has_page_security", "true");
					taskProps.put("jrs.has_page_security", "true");
				}
			}
			
			// With no saved entry, a copy of taskProps is built holding only string keys with
			// non-null values, and the class is set in it unless it is the user task.
			if (saved == null)
			{
				Properties props = new Properties();
				if (taskProps != null)
				{
					Enumeration keys = taskProps.keys();
					for (; keys.hasMoreElements(); )
					{
						Object key = keys.nextElement();
						if (key instanceof String)
						{
							Object value = taskProps.get(key);
							if (value != null)
								props.put((String)key, value);
						}
					}
				}

				if (! taskClass.equals(userTaskClass))
					props.put("jrs.task_class", taskClass);

				
				selectTaskPanel();
				
			}
			else
			{
				// A reused saved entry gets the current user, user list and role list that the task
				// has (Properties takes no null). Archive destinations are copied only when present,
				// so earlier values stay otherwise.
				if (taskProps != null)
				{
					String[] keys = {"jrs.user", "ALLUSERS", "ALLROLES"};
					for (int i = 0; i < keys.length; i++)
						if (taskProps.get(keys[i]) != null)
							saved.put(keys[i], taskProps.get(keys[i]));
					
					final String archiveMyDest = (String)taskProps.get("jrs.archive_my_destination");
					if (archiveMyDest != null)
						saved.put("jrs.archive_my_destination", archiveMyDest);
					
					final String archivePublicDest = (String)taskProps.get("jrs.archive_public_destination");
					if (archivePublicDest != null)
						saved.put("jrs.archive_public_destination", archivePublicDest);
				}					
				
				selectTaskPanel();
			}
			// The entry for the class becomes taskProps itself, the same object itemStateChanged
			// writes the class into, so toProperties later returns this object.
			if (taskProps != null)
				savedProps.put(taskClass, taskProps);
		
		}
		catch (Throwable e)
		{
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(this, e,
							"Error", JOptionPane.ERROR_MESSAGE);
		}
		
		// Reached after a caught error as well, since the catch takes any Throwable, so later
		// calls are not blocked.
		tabBusy = false;
	}

	public boolean isDiskNameValid()
	{
		// True when the shown task has no disk panel built; otherwise that panel's own name check
		// decides.
		return getDiskPanel() == null || getDiskPanel().isDiskNameValid();
	}
	
	public boolean isDiskPathValid()
	{
		// True when the shown task has no disk panel built; otherwise that panel's own path check
		// decides.
		return getDiskPanel() == null || getDiskPanel().isDiskPathValid();
	}

	// the disk panel of the task shown: a disk task's own, else the publish tab's (null when not built)
	private DiskPanel getDiskPanel()
	{
		return (DiskPanel)("jet.server.schedule.jrtasks.PublishToDiskTask".equals(taskClass) ? diskTaskPanel : diskPanel);
	}
	
	/**
	 * Tells whether the setup for the current class passes. For a publish task with bursting, it
	 * is true when any burst panel's checkTask returns true or burst mail's toMail is set; when
	 * hasNonBurst is set, any plain tab passing also counts. Without bursting, any of the six
	 * plain tabs passing counts, unless a selected disk tab fails checkEdit. Disk tasks need both
	 * disk checks, trigger and mail tasks ask their own panels, and any other class passes.
	 */
	public boolean checkRptTask(boolean hasBurst)
	{
		boolean retCode = false;
		if (taskClass.equals("jet.server.schedule.jrtasks.PublishRptTask"))
		{
			if (hasBurst)
			{
				if(hasNonBurst)
					retCode = ((VersionPanel)versionPanel).checkTask()
							|| ((MailingPanel)mailPanel).checkTask()
							|| ((PrintPanel)printPanel).checkTask()
							|| ((DiskPanel)diskPanel).checkTask()
							|| ((FaxPanel)faxPanel).checkTask()
							|| ((FTPPanel)ftpPanel).checkTask()
							|| ((BurstTaskVerPanel)burstVersionPanel).checkTask()
							|| ((BurstTaskDiskPanel)burstDiskPanel).checkTask()
							|| ((BurstTaskMailPanel)burstMailPanel).toMail
							|| ((BurstTaskFTPPanel)burstFtpPanel).checkTask()
							;			
				// This burst-only test can only raise retCode to true, so it alone decides the
				// result when hasNonBurst is false.
				if( ((BurstTaskVerPanel)burstVersionPanel).checkTask()
					|| ((BurstTaskDiskPanel)burstDiskPanel).checkTask()
					|| ((BurstTaskMailPanel)burstMailPanel).toMail
					|| ((BurstTaskFTPPanel)burstFtpPanel).checkTask())
					retCode = true;
			}
			else
			{
				if (((VersionPanel)versionPanel).checkTask()
						|| ((MailingPanel)mailPanel).checkTask()
						|| ((PrintPanel)printPanel).checkTask()
						|| ((DiskPanel)diskPanel).checkTask()
						|| ((FaxPanel)faxPanel).checkTask()
						|| ((FTPPanel)ftpPanel).checkTask())
				{
					retCode = true;
					// Example: version and disk both checked but the disk edit check failing gives
					// false, even though the version tab alone would pass.
					if( ((DiskPanel)diskPanel).checkTask() && (!((DiskPanel)diskPanel).checkEdit()) )
						retCode = false;
				}
			}
		}
		else if (taskClass.trim().equals("jet.server.schedule.jrtasks.PublishToDiskTask"))
		{
			retCode = diskChecksPass();
		}
		else if( taskClass.trim().equals("jet.server.schedule.jrtasks.ValueTriggerTask") )
		{
			// Relies on currentPanel being the trigger panel, as selectTaskPanel sets it for this
			// class.
			return ((ReportTriggerPanel)currentPanel).checkTask();
		}
		else if( taskClass.trim().equals("jet.server.schedule.jrtasks.SendJRMailTask") )
		{
			return ((MailingPanel)mailTaskPanel).checkTask();
		}
		else	retCode = true;
		
		return retCode;
	}
	
	private boolean diskChecksPass()
	{
		// Both checks must pass; because of the short-circuit, checkEdit is not called when
		// checkTask fails.
		return ((DiskPanel)diskTaskPanel).checkTask()
				&& ((DiskPanel)diskTaskPanel).checkEdit();
	}
	
	/**
	 * A combo change maps the display name to a class, hides the current panel and lets
	 * applyTaskClass pick and show the new one. The print options are shown only for update, disk
	 * and mail tasks. On an exception, the previous class is restored and its panel is shown
	 * again.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object obj = e.getSource();
		if (obj == taskCombo)
		{
			final String prevTaskClass = taskClass;
			try
			{
				taskClass = CustomTaskManager.getClassName((String)taskCombo.getSelectedItem());
				
				// Written before applyTaskClass runs, because applyTaskClass takes the class from
				// taskProps and would otherwise fall back to the old one.
				if (!CSUtil.isUserTask(taskClass))
					taskProps.put("jrs.task_class", taskClass);
				currentPanel.setVisible(false);
				applyTaskClass();
				
				if ((taskClass.equals("jet.server.schedule.jrtasks.UpdateRptTask")
					|| taskClass.equals("jet.server.schedule.jrtasks.PublishToDiskTask")
					|| taskClass.equals("jet.server.schedule.jrtasks.SendJRMailTask")))
				{
					printCheck.setVisible(true);
					printerPanel.setVisible(true);
					// The printer choice is enabled only when the print box is set; otherwise its
					// enabled state is left unchanged here.
					if (printCheck.isSelected())
						printerPanel.setEnabled(true);
				}
				else
				{
					printCheck.setVisible(false);
					printerPanel.setVisible(false);
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				taskClass = prevTaskClass;
				if (currentPanel != null)
					currentPanel.setVisible(true);
			}
		} // end of taskCombo
		else if (obj == printCheck)
			setPrinterEnabled(printCheck.isSelected());
		
	}

	private void setPrinterEnabled(boolean check)
	{
		this.printerPanel.setEnabled(check);
	}
	
	/**
	 * Toggles between the user task and the task it replaced. Switching on stores the current
	 * panel and class in savedPanel and savedTaskClass, locks the combo and shows the user task
	 * panel, creating it first if needed. Switching back restores the stored panel and class, or
	 * shows the publish panel when nothing was stored.
	 */
	public void actionPerformed(ActionEvent arg0)
	{
		if(arg0.getSource() == userTaskButton)
		{	
			if(userTaskPanel != null && currentPanel == userTaskPanel){
				currentPanel.setVisible(false);
				userTaskButton.setText("User Task");
				P_TASK_USER_TASK.setText("Default Task:");
				
				
				if (savedPanel != null){
					currentPanel = savedPanel;
					taskClass = savedTaskClass;
				}
				else
				{
					if (publishPanel == null)
						createPublishPanel();
					currentPanel = publishPanel;
				}
				
				currentPanel.setVisible(true);
				
				taskCombo.setEnabled(true);
			}
			else
			{
				this.savedPanel = this.currentPanel;
				this.savedTaskClass = this.taskClass;
				this.taskClass = userTaskClass;
				taskCombo.setEnabled(false);
				P_TASK_USER_TASK.setText("User Task:");
				userTaskButton.setText("Default Task");
				
				if(userTaskPanel == null)
					createUserTaskPanel();
				currentPanel.setVisible(false);
				currentPanel = userTaskPanel;
				
				currentPanel.setVisible(true);
			}
			
		}
	}
	
	/**
	 * Returns the properties saved for the current class with the class written into them, or a
	 * new empty object for a user task. Throws when no class is set. When mailing to referenced
	 * users is on and the logon user lacks page security on the catalog and report, the saved mail
	 * entry is dropped, an error is shown and null is returned.
	 */
	public Properties toProperties(Properties taskProps)
	throws Exception
	{
		Properties props = null;

		if (taskClass == null)
			throw new Exception(JCliResource.getMessage("CS_ERR_17"));
		
		if (taskClass != userTaskClass){
			props= ((Properties)savedProps.get(taskClass));	
			if (CSUtil.getBoolean((String)props.get("jrs.mail_to_referuser"), false))
			{
				String user = reportList.getLogonUser();
				if (!reportList.hasPageSecurity(user, pageSize, pageSource)){
					savedProps.remove("jet.server.schedule.jrtasks.SendJRMailTask");
					JOptionPane.showMessageDialog(this, JCliResource.getMessage("CS_ERR_18"), "Error", JOptionPane.ERROR_MESSAGE);
					return null;
				}
			}
			
			props.put("jrs.task_class", taskClass);
		}
		else{
			props = new Properties();
		}
		return props;
	}
	
	public void updateForTabChanged()
	{
		// Reloads the plain and burst disk panels from taskProps, each one only if it has been
		// built.
		if (diskPanel != null)
			((DiskPanel)diskPanel).setValues(taskProps);
		if (burstDiskPanel != null)
			((BurstTaskDiskPanel)burstDiskPanel).setValues(taskProps);
	}
}
