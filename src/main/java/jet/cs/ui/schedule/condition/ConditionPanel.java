/*
 * Combines a time-schedule tab (SchedulePanel) and a trigger tab (TriggerPanel) in one tabbed
 * pane, both built from the same properties and report list. The constructor asks the server,
 * through JRClient.isNoBurstRpt, which of two tab heights to use. The remaining methods forward to
 * the schedule panel. toProperties collects the values of both tabs, schedule first and then
 * trigger.
 */
package jet.cs.ui.schedule.condition;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.ReportListIntf;
import jet.cs.ui.SchedulePanel;

public class ConditionPanel extends JPanel{
	private SchedulePanel schedulePanel=null;
	private TriggerPanel triggerPanel=null;
	private JTabbedPane tabbedPane=new JTabbedPane();
	
	public ConditionPanel(Frame owner,Properties props,ReportListIntf initReportList,String catalog,boolean isControlledByCodition) {
		this.setLayout(null);
		schedulePanel=new SchedulePanel(props,initReportList,catalog,isControlledByCodition);
		triggerPanel=new TriggerPanel(owner,props,initReportList);
		// Defaults to true, so if the server call throws, the error is shown and the shorter
		// 440-pixel layout is used.
		boolean isNoBurst = true;
		try{
			isNoBurst = JRClient.isNoBurstRpt(owner,initReportList.getServerURL() ,initReportList.getLogonUser(),props);
		}catch (Throwable e){
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(owner, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		
		if(isNoBurst){ 
			// The non-burst case gets a tab pane 100 pixels shorter (440 against 540).
			tabbedPane.setBounds(10, 10, 490, 440);
		}else{
			tabbedPane.setBounds(10, 10, 490, 540);
		}
		
		tabbedPane.add(JCliResource.getDlgText("ConditionPanel", "tabTime"),schedulePanel);
		tabbedPane.add(JCliResource.getDlgText("ConditionPanel", "tabTrigger"),triggerPanel);
		
		this.add(tabbedPane);
	}
	
	/**
	 * Writes straight into the schedule panel's field, so the new value is seen by whatever reads
	 * strCatalog later.
	 */
	public void setStrCatalog(String sCatalog){
		schedulePanel.strCatalog = sCatalog;
	}
	
	public void setStrReport(String sRptList){
		schedulePanel.strRpt = sRptList;
	}
	
	public void addTimeTaskTypeListener(ItemListener il){
		schedulePanel.addTaskTypeItemListener(il);
	}

	
	/**
	 * Order matters: the schedule panel's result is passed to the trigger panel, which removes and
	 * rewrites the trigger keys, so those keys always come from the trigger tab. Exceptions from
	 * the schedule panel propagate before the trigger panel runs.
	 */
	public Properties toProperties(Properties properties) throws Exception{
		properties=schedulePanel.toProperties(properties);
		properties=triggerPanel.getValue(properties);
		return properties;
	}
	
	/**
	 * To judge whether the given component is TaskType combobox object. 
	 * @param obj the given component 
	 * @return true if is, otherwise false;
	 */
	public boolean isTaskTypeComponent(Object obj){
		return schedulePanel.isTaskTypeComponent(obj);
	}
	
	/**
	 * Get selected item for TaskType combobox
	 * @return selected item
	 */
	public Object getSelectedTaskTypeItem(){
		return schedulePanel.getSelectedTaskTypeItem();
	}
	public void afterShow() {
		schedulePanel.afterShow();
	}
}
