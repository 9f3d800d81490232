package jet.cs.ui;

import jet.cs.ReportListIntf;

/**
 * The editor of the built-in report tasks, as registered with jet.cs.CustomTaskManager for their
 * task classes: the report list (rptList) that their schedule sheet works with.
 */
public class JRTaskEditor {
	public ReportListIntf rptList = null;

	public JRTaskEditor() {
	}
}
