/*
 * Modal, fixed-size dialog that hosts a ScheduleSheet for scheduling one report. The constructor
 * turns the given parameter table into Properties and adds the current user. Depending on per-list
 * permissions, it also adds the users, roles and groups linked to that report. It then builds the
 * sheet around a ReportListImpl registered as a task editor. The sheet also listens to the
 * dialog's window events, and getSubmitedTaskID reads the submitted task ID back from the report
 * list.
 */
package jet.client.api.gui;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.client.api.misc.CliScheduledListPanel;
import jet.client.api.misc.ReportListImpl;
import jet.cs.ui.ScheduleSheet;

/**
 * A graphical user interface contains a ScheduleSheet
 * to support to Schedule a specific resource - Report.
 */

public class ScheduledDlg
        extends JDialog {
    private String reportUri = null;
    private Frame parentFrame = null;

    private ReportListImpl reportList = null;
    private ScheduleSheet _scheduleSheet = null;

    public ScheduledDlg(Frame parent, String reportUri, String title) {
        this(parent, reportUri, null, title);
    }

    public ScheduledDlg(Frame parent, String reportUri,
                        Hashtable parameterValues, String title) {
        super(parent, title);
        parentFrame = parent;
        this.reportUri = reportUri;
        Properties props = new Properties();
        // Copies only entries whose key is a String and whose value is non-null; other entries are
        // dropped.
        if (parameterValues != null) {
            Enumeration keys = parameterValues.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                if (key instanceof String) {
                    Object v = parameterValues.get(key);
                    if(v != null){
                        props.put((String) key, v);
                    }
                }
            }
        }
        this.setModal(true);
        this.setResizable(false);
        // With no layout manager, both the dialog and the sheet are sized explicitly below to the
        // sheet's default dimensions.
        this.getContentPane().setLayout(null);

        reportList = new ReportListImpl(parent, reportUri);
        CliScheduledListPanel.registerJRTaskEditor(reportList);
        boolean bParameterMode = true;
        try{
			String userName = JRClient.getUser();
			// Properties rejects null values, so a null user name makes this put throw, and the
			// catch below reports it.
			props.put("jrs.user", userName);

			// [0] roles, [1] users, [2] groups. Each list is added only for a non-empty user name.
			boolean[] permissions = JRClient.getEnableDisplayPermissions(parent, reportUri);
		
            if (userName != null && userName.length() > 0) {
				if (permissions[1]){
					props.put("ALLUSERS", JRClient.getReferUsers(parent, reportUri, userName));
				}
				if (permissions[0]){
					props.put("ALLROLES", JRClient.getReferRoles(parent, reportUri, userName));
				}
				if (permissions[2]){
					props.put("ALLGROUPS", JRClient.getReferGroups(parent, reportUri, userName));
				}
            }
        } catch (Exception ex) {
            JDebug.WARNING(ex);
        	JOptionPane.showMessageDialog(parent, ex, 
        			JCliResource.getDlgText("Public", "error"), 
        			JOptionPane.ERROR_MESSAGE);
        }
        _scheduleSheet = new ScheduleSheet(this, props,
                                           reportList,
                                           bParameterMode,
                                           null,
                                           reportUri);

        this.setBounds(0, 0, ScheduleSheet.DEFAULT_WD, ScheduleSheet.DEFAULT_HT);
        _scheduleSheet.setBounds(0, 0, ScheduleSheet.DEFAULT_WD,
                                 ScheduleSheet.DEFAULT_HT);
        this.getContentPane().add(_scheduleSheet);
        // Registers the sheet for the dialog's window events, such as closing.
        this.addWindowListener(_scheduleSheet);
    }

    /**
     * Delegates to the report list, which the schedule sheet was given when it was built.
     */
    public String getSubmitedTaskID() {
        return reportList.getSubmitedTaskID();
    }

    /**
     * Ignored if the sheet has not been created.
     */
    public void setReportParameters(Hashtable paraValues) {
        if (_scheduleSheet != null)
            _scheduleSheet.setParameters(paraValues);
    }
}
