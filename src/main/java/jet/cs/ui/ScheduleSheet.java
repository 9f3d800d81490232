/*
 * Collects the settings of a scheduled report task on up to five tabs (report, task, condition,
 * notification and duration) and then either submits the task through the report list or keeps it
 * as a schedule. The constructor builds the sub-panels from the passed task properties, and init
 * then places them with absolute bounds and registers this object as their listener. Report-panel
 * radio and checkbox events and switches to the task tab rebuild the task panel's publishing tabs
 * through updatePublishTabs. On OK, doOk merges properties from the task, condition and report
 * panels, the parameter dialogs, and the duration and notification panels into one Properties set,
 * then disposes the owning window. The static size fields, taskProperties and reportPanel.changed
 * are shared between these steps.
 */
package jet.cs.ui;

import guitools.GuiUtil;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.Param;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.VersionRecordForDisplay;
import jet.cs.ui.schedule.condition.ConditionPanel;
import jet.util.JHelp;
import jet.util.LocaleUtil;

public class ScheduleSheet extends JPanel
	implements ActionListener, WindowListener, ItemListener, TextListener, ChangeListener {

/* ===========================================
 * default size
 * =========================================== */
public static int DEFAULT_WD = 590;
/**
 * init reassigns this static to 720 or 620, which makes the tab area 650 or 550 high.
 */
public static int DEFAULT_HT = 620;

/* ===========================================
 * components
 * =========================================== */
JTabbedPane tabbedPane;
/**
 * Button labels are read from the message resources when the instance is created.
 */
JRButton okButton =	new JRButton(JCliResource.getMessage("CS_MSG_106"));
JRButton cancelButton=	new JRButton(JCliResource.getMessage("CS_MSG_107"));
JRButton helpButton = new JRButton(JCliResource.getMessage("CS_MSG_108"));

/* ===========================================
 * private members
 * =========================================== */
private Properties taskProperties = null;
/**
 * Set only by a successful doOk when scheduleOnly is true, and returned by getSchedule; it stays
 * null until then.
 */
private Properties schedule = null;

/**
 * When non-null, doOk copies these values into the task instead of reading the server's parameter
 * description and showing the parameter dialogs.
 */
private Hashtable parameters = null;
private int defaultTabIndex = 2;
private int mode = 0;

/**
 * The owning window; it is disposed on cancel and after a successful OK.
 */
private Window dialog = null;
/**
 * Owner frame derived from parentDlg, used by the sub-panels and most message dialogs.
 */
private Frame frame = null;
private ReportListIntf reportList = null;
/**
 * Null when hasRpt is false or when ReportPanel construction throws; most methods test for null
 * before using it.
 */
private ReportPanel reportPanel = null;
private ConditionPanel conditionPanel = null;
private NotificationPanel notificationPanel = null;
private DurationPanel durationPanel = null;
/**
 * Stays null if the JRTaskPanel constructor throws, which is only logged.
 */
private JRTaskPanel taskPanel = null;
private Vector disposeList = null;
private Vector cancelList = null;
private String okMessage = null;
private String taskTypes = null;

/**
 * Starts as the hasRpt argument and is cleared if ReportPanel construction fails, so it decides
 * whether the report tab is added.
 */
private boolean hasReportPanel = true;
/**
 * When true, doOk stores the result in schedule instead of submitting it, and the value-based
 * trigger entry is removed from the task combo.
 */
private boolean scheduleOnly = false;
private boolean okPressed = false;
/**
 * Overrides reportList.getServerURL() for the parameter toolkit in doOk when non-null.
 */
private String serverUrl = null;

/**
 * Delegates with schOnly false and stores url afterwards, so init and updatePublishTabs still
 * query reportList's URL and only doOk uses serverUrl.
 */
public ScheduleSheet(Window parentDlg, Properties props,
		ReportListIntf list, boolean hasRpt, String type, String url) {
	/*
	 * @hasRpt: if a report panel should be displayed
	 */
	this(parentDlg, props, list, hasRpt, type, false);
	this.serverUrl = url;
}

/**
 * Same as the url variant but leaves serverUrl null, so doOk uses reportList.getServerURL().
 */
public ScheduleSheet(Window parentDlg, Properties props, 
		ReportListIntf list, boolean hasRpt, String type) {
	/*
	 * @hasRpt: if a report panel should be displayed
	 */
	this(parentDlg, props, list, hasRpt, type, false);
}

/**
 *
 * @param   propsSet    properties set for the task, could be null
 * @param   hasRpt      true if report panel should be displayed
 * @param   type        type of task
 * @param   schOnly     true if use as schedule
 */
public ScheduleSheet(Window parentDlg, Properties propsSet,
		ReportListIntf list, boolean hasRpt, String type, boolean schOnly) {
	// Fields must be set before the panels are built, because init and the listeners read them.
	dialog = parentDlg;
	taskProperties = propsSet;
	reportList = list;
	hasReportPanel = hasRpt;
	scheduleOnly = schOnly;
	frame = GuiUtil.getFrame(parentDlg);

	String catalog = null;
	String report = null;
	if(hasRpt) {
		try {
			String taskID = null;
			// A null taskProperties gives null task id, catalog and report, which leaves the
			// report panel unlocked.
			taskID =  (taskProperties==null) ? null : (String)taskProperties.get("jrs.task_id");
			catalog =  (taskProperties==null) ? null : (String)taskProperties.get("jrs.catalog");
			report =  (taskProperties==null) ? null : (String)taskProperties.get("jrs.report");

			// The report panel is locked only for an existing task with a non-empty catalog, a
			// non-empty report and a non-blank task id; a task id of "  " leaves it unlocked.
			boolean lock = false;
			if ((catalog!=null) && (catalog.length()>0) && 
				(report!=null) && (report.length()>0) && 
				(taskID!=null) && (taskID.trim().length() > 0)) {
					lock = true;
			}

			reportPanel = new ReportPanel(frame, taskProperties, reportList, lock);
		} catch (Exception x) {
			// On failure reportPanel stays null and the report tab is left out, so later index
			// checks see the task tab first.
			JDebug.WARNING(x);
			hasReportPanel = false;
		}
	}
	// The condition panel is built in every case; catalog and report are null here unless hasRpt
	// is true and the properties hold them.
	conditionPanel = new ConditionPanel(frame, taskProperties, reportList, type, schOnly);
	conditionPanel.setStrCatalog(catalog);
	conditionPanel.setStrReport(report);
	notificationPanel = new NotificationPanel(taskProperties);
	durationPanel = new DurationPanel(taskProperties);
	try {
		// A failure here is logged and construction continues.
		taskPanel = new JRTaskPanel(taskProperties, reportList, frame);
	} catch (Exception x) {
		JDebug.WARNING(x);
	}
	// init runs last, after every sub-panel has been created.
	init();
}


/**
 * Lays out the sheet, adds the tabs in the order report (if present), task, condition,
 * notification, duration, and wires listeners; updateEnabledState and onTabChanged rely on this
 * order.
 */
public void init() {
	this.setFont(CSGuiUtil.CSFont);
	// With a null layout each child must get explicit bounds, which the lines below set.
	this.setLayout(null);

	tabbedPane = new JTabbedPane();
	tabbedPane.addChangeListener(this);

	int yOffset = 6, xOffset = 6, y = 0;
	int butWidth = 75, butHeight = 24;
	int spaceWidth = 6, spaceHeight = 6;
	int panelWidth = DEFAULT_WD - 20;
	boolean publish = true;
	// Asks the server whether the report is a non-bursting one; if the call throws, the error is
	// shown and publish stays true, giving the smaller height.
	try {
		publish = JRClient.isNoBurstRpt(frame, reportList.getServerURL(), reportList.getLogonUser(), taskProperties);
	} catch (Throwable ex) {
		JDebug.WARNING(ex);
		JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
	}
	// For a bursting report the height grows to 720, so the tab area is 720 - 70 = 650 high;
	// otherwise it is 620 - 70 = 550.
	if (!publish) {
		DEFAULT_HT = 720;
	} else {
		DEFAULT_HT = 620;
	}
	int panelHeight1 = DEFAULT_HT - 70;
	if(hasReportPanel)
		reportPanel.setBounds(xOffset, y, panelWidth, panelHeight1);
	conditionPanel.setBounds(xOffset, y, panelWidth, panelHeight1);	

	tabbedPane.setBounds(xOffset, y, panelWidth, panelHeight1);
	this.setBounds(0, yOffset, DEFAULT_WD, DEFAULT_HT);

	// Buttons sit 6 pixels below the tab area, 75 wide with 6-pixel gaps: x = 135, 216 and 297,
	// and y = 656 at height 720.
	int butX = 135, butY = y + panelHeight1 + spaceHeight;
	
	okButton.setBounds(butX, butY, butWidth, butHeight);
	cancelButton.setBounds(butX+butWidth+spaceWidth, butY, butWidth, butHeight);
	helpButton.setBounds(butX+2*(butWidth+spaceWidth), butY, butWidth, butHeight);

	if(hasReportPanel)
		tabbedPane.add(reportPanel, JCliResource.getMessage("CS_MSG_1"));
	tabbedPane.add(taskPanel, JCliResource.getDlgText("ScheduleSheet", "task"));
	tabbedPane.add(conditionPanel, JCliResource.getDlgText("ScheduleSheet", "condition"));
	tabbedPane.add(notificationPanel, JCliResource.getMessage("CS_MSG_137"));
	tabbedPane.add(durationPanel, JCliResource.getMessage("CS_MSG_245"));
	this.add(tabbedPane);
	// For a value-trigger task with a report tab, that tab is disabled and the task tab is
	// selected instead; the hasReportPanel test keeps index 0 pointing at the report tab.
	if(taskProperties!=null){
		String taskClass = (String)taskProperties.get("jrs.task_class");
		if(taskClass!=null && taskClass.equals("jet.server.schedule.jrtasks.ValueTriggerTask") && hasReportPanel){
			tabbedPane.setEnabledAt(0,false);
			tabbedPane.setSelectedIndex(1);
		}		
	}

	this.add(okButton);
	this.add(cancelButton);
	this.add(helpButton);

	// These listeners feed actionPerformed and itemStateChanged; the condition panel's task-type
	// listener is registered only when a report panel exists.
	if(hasReportPanel){
		reportPanel.selectTabsRadio.addActionListener(this);
		reportPanel.selectBurstRadio.addActionListener(this);
		reportPanel.nonBurstResultCheck.addActionListener(this);
		reportPanel.catalogCombo.addActionListener(this);
		reportPanel.reportCombo.addItemListener(this);
		conditionPanel.addTimeTaskTypeListener(this);
	}
	okButton.addActionListener(this);
	cancelButton.addActionListener(this);
	helpButton.addActionListener(this);
	
	// Builds the initial publishing tabs after all tabs exist, in burst mode only when a report
	// panel exists and its burst radio is selected.
	updatePublishTabs(reportPanel != null && reportPanel.selectBurstRadio.isSelected());
	updateCatalogReport();
	updateEnabledState();
}

/**
 * Takes effect only if called before OK is pressed.
 */
public void setParameters(Hashtable params) {
	parameters = params;
}

/**
 * updateEnabledState runs first on every action, so the tabs and the OK button follow the current
 * catalog and report selection.
 */
public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();
	updateEnabledState();
	int state = 0;
	if(reportPanel != null && source==reportPanel.selectTabsRadio && reportPanel.selectTabsRadio.isSelected()) {//publish sheet
		// changed is read and cleared in onTabChanged. Setting it makes the next switch to tab 1 call
		// taskPanel.updateForTabChanged once.
		reportPanel.changed=true;
		reportPanel.onBtnSelectSheet();
		updatePublishTabs(false);
	}
	else if(reportPanel != null && (source==reportPanel.selectBurstRadio && reportPanel.selectBurstRadio.isSelected() ||
	source==reportPanel.nonBurstResultCheck && reportPanel.nonBurstResultCheck.isSelected())) {//publish burst
		reportPanel.changed=true;
		reportPanel.onBtnSelectBurstSheet();
		updatePublishTabs(true);
	}
	else if(source==okButton) {
		// Schemas are pushed before validation so that checkRptTask sees the current burst choice.
		if(reportPanel != null && reportPanel.selectBurstRadio.isSelected())
			reportPanel.schemaCombo.putSchemas();
		if(hasReportPanel){
			boolean b;
			// checkRptTask validates the task for burst or non-burst mode; doOk runs only when it
			// returns true.
			if(b=taskPanel.checkRptTask(reportPanel.selectBurstRadio.isSelected())){
				okPressed = true;
				doOk();		
			}else if(!b) {
				// The message follows disk validity: both name and path invalid gives Msg2, only
				// the name gives Msg3, only the path gives Msg4, and any other failure gives Msg1.
				String errorMsg = JCliResource.getMessage("ScheduleSheet.Msg1");
				if (!taskPanel.isDiskNameValid() && (!taskPanel.isDiskPathValid())) {
					errorMsg = JCliResource.getMessage("ScheduleSheet.Msg2");
				} else if (!taskPanel.isDiskNameValid()) {
					errorMsg = JCliResource.getMessage("ScheduleSheet.Msg3");
				} else if (!taskPanel.isDiskPathValid()) {
					errorMsg = JCliResource.getMessage("ScheduleSheet.Msg4");
				}
				JOptionPane.showMessageDialog(new Frame(), errorMsg, "Error", JOptionPane.ERROR_MESSAGE);
				okPressed = false;
			}
		}else{
			okPressed = true;
			doOk();
		}
	}
	else if(source==cancelButton) {
		doCancel();
	}
	else if(source==helpButton)
		JHelp.helpLink(30007);
}

/**
 * Tabs 1 to 4 (task, condition, notification, duration), their panels and OK are enabled only when
 * the report panel has both a catalog and a report; tab 0 stays usable so one can be chosen.
 */
private void updateEnabledState() {
	if (reportPanel == null)
		return;
	boolean hasReport = (reportPanel.getCat() != null && reportPanel.getRpt() != null);
	notificationPanel.setEnabled(hasReport);
	durationPanel.setEnabled(hasReport);
	taskPanel.setEnabled(hasReport);
	conditionPanel.setEnabled(hasReport);	
	tabbedPane.setEnabledAt(1, hasReport);
	tabbedPane.setEnabledAt(2, hasReport);
	tabbedPane.setEnabledAt(3, hasReport);
	tabbedPane.setEnabledAt(4, hasReport);
	okButton.setEnabled(hasReport);
}

/*switch burst and non-burst panels displayed on publishing tab */
public void updatePublishTabs(boolean burst){
	// If the cluster query throws, the error is shown and the cluster is treated as disabled, so
	// the disk panels stay available.
	boolean clusterEnabled = false;
	try {
		clusterEnabled = JRClient.isClusterEnabled(frame, reportList.getServerURL());
	} catch (Throwable ex) {
		JDebug.WARNING(ex);
		JOptionPane.showMessageDialog(frame, ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
	}
	// The hasNonBurst flags hold only while a non-bursting result is chosen; they are set below.
	taskPanel.hasNonBurst = false;
	// The nonBurst flags are reset before either mode is built; the mail panel guard covers task
	// panels without destination panels.
	if(taskPanel.mailPanel != null){
		((MailingPanel)taskPanel.mailPanel).hasNonBurst = false;
		((FTPPanel)taskPanel.ftpPanel).hasNonBurst = false;
	}
	if(burst && reportPanel != null){
		// A disk burst panel is offered only when the current sheet has a disk recipient and the
		// cluster is off; a disk recipient with clustering on gives no disk tab.
		boolean hasSchema = false;
		if(reportPanel.hasDiskRecipient != null)
			hasSchema = reportPanel.hasDiskRecipient[reportPanel.currentSheet] && !clusterEnabled;
		// removeAll on all three containers clears tabs left from the previous mode before
		// rebuilding.
		if(reportPanel.nonBurstResultCheck.isSelected()){
			taskPanel.tabs.removeAll();
			taskPanel.unusedTabsA.removeAll();
			taskPanel.unusedTabsB.removeAll();
			// In this branch the full list in unusedTabsB is also added under CS_MSG_279, and the
			// hasNonBurst flags are set.
			taskPanel.hasNonBurst = true;
			((MailingPanel)taskPanel.mailPanel).hasNonBurst = true;
			((FTPPanel)taskPanel.ftpPanel).hasNonBurst = true;
			// For each recipient kind at currentSheet, the burst panel goes straight onto tabs
			// when it is the only kind set, and otherwise into unusedTabsA.
			if(reportPanel.hasVersionRecipient!=null && reportPanel.hasVersionRecipient[reportPanel.currentSheet]){
				if(!hasSchema && !reportPanel.hasEmailRecipient[reportPanel.currentSheet] && !reportPanel.hasFtpRecipient[reportPanel.currentSheet])
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.burstVersionPanel);
				else{
					taskPanel.unusedTabsA.addTab(JCliResource.getMessage("CS_MSG_199"), taskPanel.burstVersionPanel);
					// Adding unusedTabsA again when it is already a tab of tabs replaces that tab, because
					// JTabbedPane removes an existing component before inserting it. tabs therefore
					// ends up with a single CS_MSG_281 tab. That tab holds the lone panel when
					// only one of the version, email and FTP flags and hasSchema holds at currentSheet, and otherwise unusedTabsA with one
					// tab per flag that holds.
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.unusedTabsA);
				}
			}
			// Disk burst panel, handled with the same single-or-grouped rule as the version panel
			// above.
			if(hasSchema){
				if(reportPanel.hasVersionRecipient!=null && !reportPanel.hasVersionRecipient[reportPanel.currentSheet] && !reportPanel.hasEmailRecipient[reportPanel.currentSheet] && !reportPanel.hasFtpRecipient[reportPanel.currentSheet])
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.burstDiskPanel);
				else{
					taskPanel.unusedTabsA.addTab(JCliResource.getMessage("CS_MSG_200"), taskPanel.burstDiskPanel);
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.unusedTabsA);	
				}
			}
			// Email burst panel, placed by the same rule.
			if(reportPanel.hasEmailRecipient!=null && (reportPanel.hasEmailRecipient)[reportPanel.currentSheet]){
				if(!reportPanel.hasVersionRecipient[reportPanel.currentSheet] && !hasSchema && !reportPanel.hasFtpRecipient[reportPanel.currentSheet])
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.burstMailPanel);
				else{
					taskPanel.unusedTabsA.addTab(JCliResource.getMessage("CS_MSG_201"), taskPanel.burstMailPanel);
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.unusedTabsA);
				}
			}
			// FTP burst panel, placed by the same rule.
			if(reportPanel.hasFtpRecipient!=null && (reportPanel.hasFtpRecipient)[reportPanel.currentSheet]){
				if(reportPanel.hasVersionRecipient!=null && !reportPanel.hasVersionRecipient[reportPanel.currentSheet] && !hasSchema && !reportPanel.hasEmailRecipient[reportPanel.currentSheet])
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.burstFtpPanel);
				else{
					taskPanel.unusedTabsA.addTab(JCliResource.getMessage("CS_MSG_257"), taskPanel.burstFtpPanel);
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.unusedTabsA);
				}
			}
			
			// unusedTabsB repeats the non-burst destination list, leaving out the disk panel when
			// the cluster is enabled.
			taskPanel.unusedTabsB.addTab(JCliResource.getMessage("CS_MSG_199"), taskPanel.versionPanel);
			if (!clusterEnabled) {
				taskPanel.unusedTabsB.addTab(JCliResource.getMessage("CS_MSG_200"), taskPanel.diskPanel);
			}
			
			taskPanel.unusedTabsB.addTab(JCliResource.getMessage("CS_MSG_201"), taskPanel.mailPanel);
			taskPanel.unusedTabsB.addTab(JCliResource.getMessage("CS_MSG_202"), taskPanel.printPanel);
			taskPanel.unusedTabsB.addTab(JCliResource.getMessage("CLI_MSG_240_TOFAX"), taskPanel.faxPanel);
			taskPanel.unusedTabsB.addTab(JCliResource.getMessage("CS_MSG_257"), taskPanel.ftpPanel);
			// The full list becomes the last tab of tabs, after the burst recipient tabs.
			taskPanel.tabs.add(JCliResource.getMessage("CS_MSG_279"), taskPanel.unusedTabsB);
			// The first tab is selected only when at least one tab exists.
			if(taskPanel.tabs.getTabCount() > 0)
				taskPanel.tabs.setSelectedIndex(0);	
		}else{
			// Burst-only mode clears tabs and unusedTabsA but not unusedTabsB, which is no longer
			// attached to tabs after removeAll.
			taskPanel.tabs.removeAll();
			taskPanel.unusedTabsA.removeAll();
			// Same placement as the non-burst-result branch, without the full destination list.
			if(reportPanel.hasVersionRecipient!=null && reportPanel.hasVersionRecipient[reportPanel.currentSheet]){
				if(!hasSchema && !reportPanel.hasEmailRecipient[reportPanel.currentSheet] && !reportPanel.hasFtpRecipient[reportPanel.currentSheet])
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.burstVersionPanel);
				else{
					taskPanel.unusedTabsA.addTab(JCliResource.getMessage("CS_MSG_199"), taskPanel.burstVersionPanel);
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.unusedTabsA);
				}
			}
			if(hasSchema){
				if(reportPanel.hasVersionRecipient!=null && !reportPanel.hasVersionRecipient[reportPanel.currentSheet] && !reportPanel.hasEmailRecipient[reportPanel.currentSheet] &&!(reportPanel.hasFtpRecipient[reportPanel.currentSheet]))
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.burstDiskPanel);
				else{
					taskPanel.unusedTabsA.addTab(JCliResource.getMessage("CS_MSG_200"), taskPanel.burstDiskPanel);
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.unusedTabsA);	
				}
			}
			if(reportPanel.hasEmailRecipient!=null && (reportPanel.hasEmailRecipient)[reportPanel.currentSheet]){
				if(reportPanel.hasVersionRecipient!=null && !reportPanel.hasVersionRecipient[reportPanel.currentSheet] && !hasSchema && !reportPanel.hasFtpRecipient[reportPanel.currentSheet])
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.burstMailPanel);
				else{
					taskPanel.unusedTabsA.addTab(JCliResource.getMessage("CS_MSG_201"), taskPanel.burstMailPanel);
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.unusedTabsA);
				}
			}
			if(reportPanel.hasFtpRecipient!=null && reportPanel.hasFtpRecipient[reportPanel.currentSheet]){
				if(!reportPanel.hasVersionRecipient[reportPanel.currentSheet] && !hasSchema && !reportPanel.hasEmailRecipient[reportPanel.currentSheet])
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.burstFtpPanel);
				else{
					taskPanel.unusedTabsA.addTab(JCliResource.getMessage("CS_MSG_257"), taskPanel.burstFtpPanel);
					taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_281"), taskPanel.unusedTabsA);
				}
			}
			if(taskPanel.tabs.getTabCount() > 0)
				taskPanel.tabs.setSelectedIndex(0);
		}
		// taskPanel's own item listener is removed while the combo is refilled, so it is not
		// notified of the intermediate changes; in burst mode the combo holds this one fixed
		// entry.
		taskPanel.taskCombo.removeItemListener(taskPanel);
		taskPanel.taskCombo.removeAllItems();
		taskPanel.taskCombo.addItem("Publish to Rpt Task");
		taskPanel.taskCombo.addItemListener(taskPanel);
	}else{
		// Non-burst mode shows the six destination panels directly, leaving out disk when the
		// cluster is enabled, and selects the first.
		taskPanel.tabs.removeAll();
		taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_199"), taskPanel.versionPanel);
		if (!clusterEnabled) {
			taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_200"), taskPanel.diskPanel);
		}
		taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_201"), taskPanel.mailPanel);
		taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_202"), taskPanel.printPanel);
		taskPanel.tabs.addTab(JCliResource.getMessage("CLI_MSG_240_TOFAX"), taskPanel.faxPanel);
		taskPanel.tabs.addTab(JCliResource.getMessage("CS_MSG_257"), taskPanel.ftpPanel);
		taskPanel.tabs.setSelectedIndex(0);
		
		taskPanel.taskCombo.removeItemListener(taskPanel);
		taskPanel.taskCombo.removeAllItems();
		try {
			// The combo is filled from CustomTaskManager's display names; the value trigger is
			// removed for schedule-only sheets and the file-system publisher when clustered. A
			// failure is logged and the combo may stay partly filled.
			CSGuiUtil.loadToComboBox(CustomTaskManager.getDisplayNames(),
				taskPanel.taskCombo);
			if (scheduleOnly) {
				taskPanel.taskCombo.removeItem("Value-based Trigger");
			}
			if (clusterEnabled) {
				taskPanel.taskCombo.removeItem("Publish to File System");
			}
		} catch (Exception ex) {
			JDebug.WARNING(ex);
		}
		taskPanel.taskCombo.addItemListener(taskPanel);
		// The class of the existing task decides the preselected entry when the task id is locked.
		String taskClass = (String)taskProperties.get("jrs.task_class");
		// An existing task class is preselected only when taskPanel.taskIdLocked holds. Otherwise
		// PublishRptTask's display name is preselected if it has one.
		if(taskPanel.taskIdLocked && taskClass != null) {
			try {
				String displayName = CustomTaskManager.getDisplayName(taskClass);
				if (displayName != null) {
					taskPanel.taskCombo.setSelectedItem(displayName);
				}
			} catch (Exception ex) {
				JDebug.WARNING(ex);
			}
		} else {
			try {
				String displayName = CustomTaskManager.getDisplayName(
					"jet.server.schedule.jrtasks.PublishRptTask");
				if (displayName != null) {
					taskPanel.taskCombo.setSelectedItem(displayName);
				}
			} catch (Exception ex) {
				JDebug.WARNING(ex);
			}
		}
	}
}

/**
 * Builds the task in order: task panel, its publishing values, condition panel, then parameters in
 * a separate paramProps, then duration and notification. Any exception is shown, OK is re-enabled
 * and the window stays open; dispose runs only after success.
 */
public void doOk() {
	try {
		Properties props = taskPanel.toProperties(null);
		props = taskPanel.getValues(props, reportPanel != null && reportPanel.selectBurstRadio.isSelected());
		props = conditionPanel.toProperties(props);
		String taskClass = (String)props.get("jrs.task_class");
		// Only a task class equal to ValueTriggerTask takes the value-trigger path.
		boolean valueTrigger = true;
		if(!taskClass.equals("jet.server.schedule.jrtasks.ValueTriggerTask"))
			valueTrigger = false;
		Properties paramProps = new Properties();
		String catalog=null, report=null;
		// Versions fall back to -1 when absent from the properties; -1 is also the fallback passed
		// to CSUtil.parseInt.
		int catVersion = -1, rptVersion = -1;
		catalog = (taskProperties==null) ? null : (String)taskProperties.get("jrs.catalog");
		report = (taskProperties==null) ? null : (String)taskProperties.get("jrs.report");
		if (taskProperties!=null) {
			catVersion = CSUtil.parseInt((String)taskProperties.get("jrs.cat_version"),
				-1);
			rptVersion = CSUtil.parseInt((String)taskProperties.get("jrs.rpt_version"),
				-1);
		}
		// Database credentials of an existing task are carried into the parameter set.
		String dbUser = (taskProperties==null) ? null : (String)taskProperties.get("jrs.db_user");
		String dbPswd = (taskProperties==null) ? null : (String)taskProperties.get("jrs.db_pswd");
		if (dbUser != null) {
			paramProps.put("jrs.db_user", dbUser);
		}
		if (dbPswd != null) {
			paramProps.put("jrs.db_pswd", dbPswd);
		}
		// Three sources for catalog and report: the report panel for ordinary tasks, the condition
		// properties for value triggers, and otherwise the existing task, whose locale and
		// encoding are kept as well.
		if(!valueTrigger && hasReportPanel){
			catalog = reportPanel.getCat();
			report = reportPanel.getFullRpt();
			boolean rptValid = false;
			try{
				// The maximum-version field must hold an integer of 0 or more: "3" passes, while
				// "-1" or "abc" leave rptValid false.
				Integer i = new Integer(reportPanel.maxVersionField.getText().trim());
				if(i.intValue() >= 0)
					rptValid = true;
			}catch(NumberFormatException e){};

			// User tasks skip this check; other tasks need a catalog, a report and a valid version
			// field.
			if (!CSUtil.isUserTask(taskClass)
				&& (catalog==null || report==null || !rptValid)) {
				JOptionPane.showMessageDialog(frame,
					"Please config the Report Panel.","Warning",2);
				// OK is re-enabled so the user can correct the report panel and retry.
				okButton.setEnabled(true);
				return;
			}
			reportPanel.getValues(paramProps);
		}else if(valueTrigger){
			catalog = (props==null) ? catalog : (String)props.get("jrs.catalog");
			report = (props==null) ? report : (String)props.get("jrs.report");
		}else{
			/*
			 * keep the locale and encoding of the existing task
			 */
			String rptLanguage = (taskProperties==null) ? null : 
				(String)taskProperties.get("jrs.rpt_language");
			String rptCountry = (taskProperties==null) ? null : 
				(String)taskProperties.get("jrs.rpt_country");
			if (rptLanguage != null) {
				paramProps.put("jrs.rpt_language", rptLanguage);
			}
			if (rptCountry != null) {
				paramProps.put("jrs.rpt_country", rptCountry);
			}

			String rptEncoding = (taskProperties==null) ? null : 
				(String)taskProperties.get("jrs.rpt_encoding");
			if (rptEncoding != null) {
				paramProps.put("jrs.rpt_encoding", rptEncoding);
			}

		}
		
		// Catalog and report are stored only when non-blank.
		if(catalog != null && catalog.trim().length() > 0)
			paramProps.put("jrs.catalog", catalog);	
		if(report != null && report.trim().length() > 0)
			paramProps.put("jrs.report", report);
		// always add user id
		paramProps.put("jrs.uid", reportList.getLogonUser());
		
		// Parameter handling needs a non-empty catalog and report; preset parameters from
		// setParameters take the else branch and skip the server query.
		if(catalog != null && !catalog.equals("") && report != null && !report.equals(""))
			if(parameters==null){
				// A null stream means there is no parameter description, so no dialog is shown.
				InputStream is = reportList.getParamfile(reportList.getLogonUser(), catalog, report);
				if(is!=null){
					Hashtable values = null;
					String paramFile = null;
					if(taskProperties!=null)
				 		paramFile = ((String)taskProperties.get("jrs.param_file"));
	 				// Values previously saved in the task's parameter file, when that file exists,
	 				// are passed to the parser with the parameter description.
	 				if(paramFile!=null){
	 					File file = new File(paramFile);
	 					if(file.exists()){
	 						InputStream valIn = new FileInputStream(file);
	 						values = CSUtil.parseParamValues(valIn);
	 						valIn.close();
	 					}
	 				}
					BufferedReader reader = new BufferedReader(new InputStreamReader(is));
					Vector[] resultVector = Param.parseParamDescStream(reader, values);					
					reader.close();
					// resultVector[0] holds the parsed parameters; its size decides whether the
					// report-parameter dialog appears.
					int total = resultVector[0].size();
					// The dialogs below run when the report has parameters or when reportPanel.selectBurstRadio
					// is selected. The burst parameter query needs the second case even with no
					// report parameters.
					if(total>0 || (reportPanel != null && reportPanel.selectBurstRadio.isSelected())){
						// No language uses the default locale, a language alone is resolved by
						// LocaleUtil, and both give new Locale(language, country), for example
						// "fr" and "CA".
						String language = (String)paramProps.get("jrs.rpt_language");
						String country = (String)paramProps.get("jrs.rpt_country");						
						Locale locale = null;
						if (language == null) {
							locale = Locale.getDefault();
						} else if (country == null) {
							locale = LocaleUtil.getLocalebyId(language);
						} else {
							locale = new Locale(language, country);
						}
						
						// Versions chosen in the report and catalog version combos override those read from the task properties.
						// A non-numeric version number throws and ends up in the catch below.
						VersionRecordForDisplay vrd = (reportPanel == null) ? null : (VersionRecordForDisplay)reportPanel.reportVersionCombo.getSelectedItem();
						String verNum = null;
						if (vrd != null) {
							verNum = vrd.getVersionNumber();
							if (verNum != null) {
								rptVersion = Integer.parseInt(verNum);	
							}
						}
						VersionRecordForDisplay catvrd = (reportPanel == null) ? null : (VersionRecordForDisplay)reportPanel.catalogVersionCombo.getSelectedItem();
						if (catvrd != null) {
							verNum = catvrd.getVersionNumber();
							if (verNum != null) {
								catVersion = Integer.parseInt(verNum);	
							}
						}
						
						// serverUrl, when given to the constructor, takes precedence over the
						// report list's URL.
						final String url = (serverUrl == null) ? reportList.getServerURL() : serverUrl;
						final Vector sheetNames = new Vector();
						final Vector schemaNames = new Vector();
						// Sheet and schema names are the key suffixes after the prefixes, so
						// "jrs.report_sheet$Sheet1" yields "Sheet1".
						if (taskProperties != null) {
							String sheetsPrefix = "jrs.report_sheet$";
							String schemasPrefix = "jrs.bursting_schema$";
							for (Iterator i = taskProperties.keySet().iterator(); i.hasNext(); ) {
								String key = (String)i.next();
								if (key.startsWith(sheetsPrefix)) {
									sheetNames.add(key.substring(sheetsPrefix.length()));
								} else if (key.startsWith(schemasPrefix)) {
									schemaNames.add(key.substring(schemasPrefix.length()));
								}
							}
						}
						
						// The toolkit's URL is set before any parameter query, and its engine is
						// removed at the end of this block.
						ParamsTookit.setServerURL(url);
						
						// A cancelled parameter dialog re-enables OK and returns without
						// submitting or closing.
						if(total>0){						
							Vector reportParams = ParamsTookit.getReportParams(catalog, catVersion,
								report, rptVersion, paramFile, sheetNames);
							ParamsDialog paramsDialog = new ParamsDialog(frame, report, reportParams,
											resultVector[2], true, locale, paramProps);
							if(paramsDialog.isCanceled()){
								okButton.setEnabled(true);
								return;
							}							
							// Marks the task as carrying parameters, then copies each dialog value
							// into paramProps.
							paramProps.put("jrs.param_file", "true");
							Hashtable hash = paramsDialog.getParamValuesInHashtable();							
							String key = null;
							for(Enumeration e = hash.keys();e.hasMoreElements();){
								key = (String)e.nextElement();
								paramProps.put(key, hash.get(key));
							}
						}
						// the following call is used to add recipient and bursting parameters
						String loginId= (String)paramProps.get("jrs.uid");
						// Only the first sheet name is passed, or null when the task names no
						// sheets.
						InputStream burstRptParamStrm = ParamsTookit.getBurstRptParamDescStream(loginId,
							catalog, catVersion, report, rptVersion, paramFile,
							sheetNames.isEmpty() ? null : (String)sheetNames.elementAt(0), schemaNames);
						BufferedReader burstRptParamReader = new BufferedReader(new InputStreamReader(burstRptParamStrm));
						Vector[] burstRptParam = Param.parseParamDescStream(burstRptParamReader, null);
						burstRptParamReader.close();
						// The burst dialog is shown only when the burst description lists
						// parameters; its checkbox starts from the task's burstRptParam value,
						// false when absent.
						if (burstRptParam[0].size() > 0) {
							boolean checked = CSUtil.getBoolean(
								(String)taskProperties.get("burstRptParam"), false);
							GroupBurstParameterChange compChg = new GroupBurstParameterChange(
								loginId, catalog, catVersion, report, rptVersion, (String)sheetNames.elementAt(0), schemaNames);

							BurstParamsDialog paramsDialog = new BurstParamsDialog(frame, report,
								burstRptParam[0],
								burstRptParam[2], true, locale, checked, compChg);
							if(paramsDialog.isCanceled()){
								okButton.setEnabled(true);
								return;
							}
							// When checked, the burst values are stored; otherwise burstRptParam
							// is "false" and the recipient_param$ keys are removed from
							// taskProperties.
							if (paramsDialog.isCheckParam()) {
								paramProps.put("burstRptParam", "true");
								Hashtable hash = paramsDialog.getBurstParamValuesInHashtable();
								String key = null;
								for(Enumeration e = hash.keys();e.hasMoreElements();){
									key = (String)e.nextElement();
									paramProps.put(key, hash.get(key));
								}
							} else {
								paramProps.put("burstRptParam", "false");
								String key = null;								
								for(Enumeration e = taskProperties.keys();e.hasMoreElements();){
									key = (String)e.nextElement();
									if(key.startsWith("jrs.recipient_param$"))
										taskProperties.remove(key);
								}
							}
						}
						ParamsTookit.removeParamEngine();
					}
				}
			}else{
				// Preset parameters are copied directly and flagged like dialog results.
				CSUtil.copyHashtable(parameters, paramProps);
				paramProps.put("jrs.param_file", "true");
			}
			// condProps keeps the task and condition values while the clone receives paramProps,
			// so a parameter with the same key replaces the earlier value.
			Properties condProps = props;
			props = (Properties)props.clone();
			CSUtil.copyHashtable(paramProps, props);
			String stClassName = (String)condProps.get("jrs.task_class");
			String stPrinter;
			// For print and publish tasks the printer settings are copied back from condProps, so
			// parameter values cannot replace them.
			if(stClassName!=null && (stClassName.equals("jet.server.schedule.jrtasks.PrintRptTask")||
				stClassName.equals("jet.server.schedule.jrtasks.PublishRptTask"))){
				stPrinter = (String)condProps.get("jrs.to_printer");
				if(stPrinter!=null)
					props.put("jrs.to_printer", stPrinter);
				stPrinter = (String)condProps.get("jrs.printer");
				if(stPrinter!=null)
					props.put("jrs.printer", stPrinter);
			}
			props = durationPanel.toProperties(props);
			props = notificationPanel.toProperties(props);
			// A schedule-only sheet keeps the result and replaces jrs.report with the report
			// panel's full report name; otherwise the task is submitted to the report list.
			if (scheduleOnly) {
				schedule = props;
				if (reportPanel != null)
					schedule.put("jrs.report", reportPanel.getFullRpt());
			} else {
				reportList.submit(props);
			}
			okPressed = true;
	} catch (Exception x) {
		JDebug.WARNING(x);
		JOptionPane.showMessageDialog(this, x.getMessage(), JCliResource.getDlgText("Public","error"), JOptionPane.ERROR_MESSAGE);
		okButton.setEnabled(true);
		return;
	}
	// Reached only after success; every error path returns before this.
	dialog.dispose();
}

/**
 * Pushes the report panel's current catalog and report into the condition panel.
 */
private void updateCatalogReport() {
	if (hasReportPanel) {
		conditionPanel.setStrCatalog(reportPanel.getCat());
		conditionPanel.setStrReport(reportPanel.getRpt());
	}
}

/**
 * Closes without submitting; schedule keeps its previous value.
 */
public void doCancel() {
	dialog.dispose();
}

/**
 * Null unless the sheet is schedule-only and OK has completed.
 */
public Properties getSchedule() {
	return schedule;
}

/**
 * When the condition panel's task type changes, maxVersionCheck and maxVersionField are shown only for UpdateRptTask. Any
 * failure, including a type with no class name, is logged and leaves their visibility unchanged.
 */
public void itemStateChanged(ItemEvent e) {
	Object source = e.getSource();
	if (hasReportPanel) {
		// A new report selection is forwarded to the condition panel.
		if (source == reportPanel.reportCombo) {
			updateCatalogReport();
		} else if (conditionPanel.isTaskTypeComponent(source)) {
			try {
				boolean isUpdate = CustomTaskManager.getClassName(
					(String) conditionPanel.getSelectedTaskTypeItem()).
					equals("jet.server.schedule.jrtasks.UpdateRptTask");
				reportPanel.maxVersionCheck.setVisible(isUpdate);
				reportPanel.maxVersionField.setVisible(isUpdate);
			} catch (Throwable th) {
				JDebug.WARNING(th);
			}
		}
	}
}

/**
 * Keeps the condition panel's catalog in step with the report panel's catalog combo.
 */
public void textValueChanged(TextEvent e){
	Object source = e.getSource();
	if(hasReportPanel){
		if(source == reportPanel.catalogCombo)
			updateCatalogReport();
	}
}

public void windowActivated(WindowEvent e)   { }
public void windowClosed(WindowEvent e)      { }
/**
 * Closing the window behaves like Cancel.
 */
public void windowClosing(WindowEvent e)     { doCancel(); }
public void windowDeactivated(WindowEvent e) { }
public void windowDeiconified(WindowEvent e) { }
public void windowIconified(WindowEvent e)   { }
/**
 * Lets the condition panel finish setup once the window is shown, when this object is registered
 * as the window's listener.
 */
public void windowOpened(WindowEvent e)      {
	conditionPanel.afterShow();
}

/**
 * Only changes of the main tab pane are handled here.
 */
public void stateChanged(ChangeEvent e) {
	Object source = e.getSource();
	if (source == tabbedPane) {
		onTabChanged();
	}
}

/**
 * Runs when the task tab (index 1) is chosen with a report panel present: in burst mode without a
 * non-burst result and without a selected schema it warns and returns to the report tab; otherwise
 * it refreshes the burst tabs and, if reportPanel.changed is set, the task panel.
 */
private void onTabChanged() {
	if (reportPanel != null && tabbedPane.getSelectedIndex() == 1) {
		if (reportPanel.selectBurstRadio.isSelected() && !reportPanel.nonBurstResultCheck.isSelected() && reportPanel.schemaCombo.noSelected()) {
			JOptionPane.showMessageDialog(this, JCliResource.getMessage("CS_MSG_282"),
				JCliResource.getDlgText("Public", "warning"), JOptionPane.INFORMATION_MESSAGE);
			tabbedPane.setSelectedIndex(0);
		} else {
			if(reportPanel.selectBurstRadio.isSelected()) {
				// Task types are refreshed from the schema selection before the publishing tabs
				// are rebuilt.
				reportPanel.schemaCombo.doTaskTypes();
				updatePublishTabs(reportPanel.selectBurstRadio.isSelected());
			}
			// changed is cleared before the update runs, so a failed update is not retried on the next
			// switch.
			if (reportPanel.changed == true) {
				reportPanel.changed = false;
				try {
					taskPanel.updateForTabChanged();
				} catch (Exception ex) {
					// Errors from the update are printed, logged and shown, and the sheet stays on
					// the task tab.
					ex.printStackTrace();
					JDebug.WARNING(ex);
					JOptionPane.showMessageDialog(this, ex.getMessage(), JCliResource.getDlgText("Public","error"), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
}

}
