/*
 * Builds a panel with a check list of disk output formats on the left and an options area on the
 * right that shows the sub-panel of the item last selected or toggled. The constructor reads
 * whether a DHTML result can be exported and whether non-bursting keys apply; init then asks for
 * page security and burst status, which set the item count and the sizes. setValues loads check
 * states and sub-panel values from a table, using keys prefixed "jrs.nonbursting$" when
 * hasNonBursting is set, and getValues writes them back, choosing the prefix from its isNoburst
 * argument. checkEdit also records the path and name validity of a checked DiskResult, read later
 * through isDiskPathValid and isDiskNameValid.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;
import jet.cs.ui.schedule.CheckListSelectionListener;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.disk.DiskDhtmlResult;
import jet.cs.ui.schedule.disk.DiskExcel;
import jet.cs.ui.schedule.disk.DiskHtml;
import jet.cs.ui.schedule.disk.DiskPdf;
import jet.cs.ui.schedule.disk.DiskPostScript;
import jet.cs.ui.schedule.disk.DiskResult;
import jet.cs.ui.schedule.disk.DiskRtf;
import jet.cs.ui.schedule.disk.DiskText;
import jet.cs.ui.schedule.disk.DiskXml;

public class DiskPanel extends JPanel implements ItemListener, CheckListSelectionListener
{
	private Properties properties;
	private ReportListIntf reportList;
	private CheckList checkList = null;
	private CheckListItem[] checkListItems = null;
	private JPanel optionsPanel = new JPanel();
	/**
	 * Bounds given to whichever sub-panel is placed in optionsPanel; init makes it taller when the
	 * report is not a no-burst one.
	 */
	private Rectangle bounds = new Rectangle(10, 20, 390, 350);
	private Frame parentFrame;
	private boolean dhtmlExportable = false;
	/**
	 * When true, the result item "jrs.to_rst" is left out of the list.
	 */
	private boolean hasPageSecurity = false;
	private boolean hasNonBursting = false;
	/**
	 * Both stay true until checkEdit sees a checked DiskResult item.
	 */
	private boolean diskNameValid = true;
	private boolean diskPathValid = true;
	
	public DiskPanel(Frame parent, Properties props, ReportListIntf reportList)
	{
		this.parentFrame = parent;
		this.properties = props;
		this.reportList = reportList;
		dhtmlExportable = reportList.canExportDhtmlResult(props);
		hasNonBursting = (props == null) ? false: CSUtil.getBoolean((String)props.get("jrs.has_nonbursting_result"), false);
		init();
	}
	
	public void init()
	{
		this.setLayout(null);
		
		try
		{
			String catalog = (String)properties.get("jrs.catalog");
			String report = (String)properties.get("jrs.report");
			
			// Page security is queried only when both catalog and report are set; a failure is
			// logged and shown in an error dialog, leaving hasPageSecurity false.
			if (catalog != null && report != null)
			{
				hasPageSecurity = reportList.hasPageSecurity(reportList.getLogonUser(), catalog, report);
			}
		}
		catch (Throwable t)
		{
			JDebug.WARNING(t);
			JOptionPane.showMessageDialog(parentFrame, t.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		
		// Seven formats are always listed, plus one for the result unless page security applies
		// and one for the DHTML result if exportable; with both flags true that is 7 + 0 + 1 = 8.
		if (dhtmlExportable)
		{
			if (hasPageSecurity)
				checkListItems = new CheckListItem[8];
			else
				checkListItems = new CheckListItem[9];
		}
		else
		{
			if (hasPageSecurity)
				checkListItems = new CheckListItem[7];
			else
				checkListItems = new CheckListItem[8];
		}
		// Items fill the array in order: result, DHTML result, then the fixed formats, so index
		// ends exactly at the array length.
		int index = 0;

		if (!hasPageSecurity)
		{
			checkListItems[index++] = new CheckListItem("jrs.to_rst",
			JCliResource.getMessage("CS_MSG_33"), new DiskResult(reportList), false);
		}
		
		if (dhtmlExportable)
		{
			checkListItems[index++] = new CheckListItem("jrs.to_rsd",
			JCliResource.getMessage("CS_MSG_244"), new DiskDhtmlResult(reportList), false);
		}
		checkListItems[index++] = new CheckListItem("jrs.to_html",
		JCliResource.getMessage("CS_MSG_34"), new DiskHtml(reportList), false);

		checkListItems[index++] = new CheckListItem("jrs.to_pdf",
		JCliResource.getMessage("CS_MSG_35"), new DiskPdf(parentFrame, reportList), false);
		
		checkListItems[index++] = new CheckListItem("jrs.to_excel",
		JCliResource.getMessage("CS_MSG_37"), new DiskExcel(reportList), false);

		checkListItems[index++] = new CheckListItem("jrs.to_text",
		JCliResource.getMessage("CS_MSG_36"), new DiskText(reportList), false);
		
		checkListItems[index++] = new CheckListItem("jrs.to_rtf",
		JCliResource.getMessage("CS_MSG_127"), new DiskRtf(reportList), false);
		
		checkListItems[index++] = new CheckListItem("jrs.to_xml",
		JCliResource.getMessage("CS_MSG_142"), new DiskXml(reportList), false);
		
		checkListItems[index++] = new CheckListItem("jrs.to_ps",
		JCliResource.getMessage("CS_MSG_38"), new DiskPostScript(reportList), false);
		
		checkList = new CheckList(checkListItems);

		checkList.addCheckItemListener(this);
		checkList.addCheckListSelectionListener(this);
		// Defaults to true, so if the server call fails the shorter layout is used.
		boolean flagNoBurst = true;
		try
		{
			flagNoBurst = JRClient.isNoBurstRpt(parentFrame, reportList.getServerURL(), reportList.getLogonUser(), properties);
		}
		catch (Throwable t)
		{
			JDebug.WARNING(t);
			JOptionPane.showMessageDialog(parentFrame, t.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		// A report that is not no-burst gets the taller layout: sub-panel height 410, list 440 and
		// options area 450, against 350, 380 and 390 otherwise.
		if (!flagNoBurst)
		{			
			bounds = new Rectangle(10, 20, 390, 410);
			checkList.setBounds(10, 15, 110, 440);
			optionsPanel.setBounds(130, 10, 410, 450);
		}
		else
		{
			bounds = new Rectangle(10, 20, 390, 350);
			checkList.setBounds(10, 15, 110, 380);
			optionsPanel.setBounds(130, 10, 410, 390);
		}		
		((Component)checkListItems[0].getValue()).setBounds(bounds);
		optionsPanel.add((Component)checkListItems[0].getValue());
		optionsPanel.setLayout(null);
		optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));
		this.setLayout(null);
		this.add(checkList);
		this.add(optionsPanel);
		// Runs last so the check states and sub-panel values are loaded into the fully built list.
		setValues(properties);
	}
	
	public void getValues(Properties props, boolean isNoburst) throws Exception
	{
		// checkEdit always runs first and refreshes the validity flags; checkTask runs only if
		// every checked sub-panel reports edited.
		if (this.checkEdit() && checkTask())
		{
			if (isNoburst)
				props.put("jrs.nonbursting$jrs.to_disk", String.valueOf(true));
			else
				props.put("jrs.to_disk", String.valueOf(true));
			int n = this.checkList.getRowCount();
			for (int i = 0; i < n; i++)
			{
				CheckListItem v = (CheckListItem)this.checkList.getValue(i);

				// Example: with isNoburst true and only PDF checked, this writes
				// "jrs.nonbursting$jrs.to_pdf" = "true" and DiskPdf adds its own values; keys
				// already in props for unchecked items are left as they were.
				if (v.isChecked() && v.getValue() != null)
				{
					if (isNoburst)
						props.put("jrs.nonbursting$" + v.getId(), String.valueOf(v.isChecked()));
					else
						props.put( v.getId(), String.valueOf(v.isChecked()));
					
					((ISubItem)v.getValue()).getValues(props, isNoburst);
				}
			}
		}
		else
		{
			// Reached when no item is checked or a checked sub-panel reports not edited; only the
			// disk flag is written.
			if (isNoburst)
				props.put("jrs.nonbursting$jrs.to_disk", String.valueOf(false));
			else
				props.put("jrs.to_disk", String.valueOf(false));
		}
	}
	
	public boolean isDiskPathValid()
	{
		return diskPathValid;
	}
	
	public boolean isDiskNameValid()
	{
		return diskNameValid;
	}
	
	/**
	 * True as soon as one item is checked; with none checked it returns false.
	 */
	public boolean checkTask()
	{
		boolean result = false;
		int n = this.checkList.getRowCount();
		for (int i = 0; i < n; i++)
		{
			CheckListItem v = (CheckListItem)this.checkList.getValue(i);
			if (v.isChecked())
			{
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * ANDs hasEdited over the checked items only, so with none checked it returns true; the
	 * validity flags change only when a checked DiskResult is found.
	 */
	public boolean checkEdit()
	{
		boolean result = true;
		int n = this.checkList.getRowCount();
		for (int i = 0; i < n; i++)
		{
			CheckListItem v = (CheckListItem)this.checkList.getValue(i);
			if (v.isChecked())
			{
				ISubItem item = (ISubItem)v.getValue();
				if (item instanceof DiskResult)
				{
					this.diskPathValid = ((DiskResult)item).isDiskPathValid();
					this.diskNameValid = ((DiskResult)item).isDiskNameValid();
				}
				result &= item.hasEdited();
			}
		}
		return result;
	}
	
	/**
	 * A toggled item's sub-panel replaces the one shown and is enabled to match the new check
	 * state.
	 */
	public void itemStateChanged(ItemEvent ie)
	{
		Object item = ie.getItem();
		if (item instanceof CheckListItem)
		{
			optionsPanel.removeAll();
			Object value = ((CheckListItem)item).getValue();
			if (value != null)
			{
				((JComponent)value).setBounds(bounds);
				optionsPanel.add((Component)value);
				((ISubItem)value).setEnabled(((CheckListItem)item).isChecked());
			}
			// updateUI redraws the options area after its child was swapped.
			optionsPanel.updateUI();
		}
	}
	
	/**
	 * Selection changes swap the shown sub-panel without touching its enabled state; a null
	 * selection leaves the area empty.
	 */
	public void checkListValueChanged(Object object)
	{
		optionsPanel.removeAll();
		if (object != null)
		{
			Object value = ((CheckListItem)object).getValue();
			if (value != null)
			{
				((JComponent)value).setBounds(bounds);
				optionsPanel.add((Component)value);
			}
		}
		optionsPanel.updateUI();
	}
	
	/**
	 * Example: with hasNonBursting set and "jrs.nonbursting$jrs.to_disk" and
	 * "jrs.nonbursting$jrs.to_pdf" both "true", PDF ends checked and every other item unchecked.
	 */
	public void setValues(Hashtable table)
	{
		boolean enabled = true;
		if (table != null)
		{
			if (hasNonBursting)
			{
				enabled = CSUtil.getBoolean((String)table.get("jrs.nonbursting$jrs.to_disk"));
			}
			else
			{
				enabled = CSUtil.getBoolean((String)table.get("jrs.to_disk"));
			}
		}
			
		// A null table leaves every item and sub-panel as it is.
		if (table != null && this.checkList != null)
		{
			int n = this.checkList.getRowCount();
			for (int i = 0; i < n; i++)
			{
				CheckListItem v = (CheckListItem)this.checkList.getValue(i);
				// When the disk flag reads false, check states are kept as they are, yet each
				// sub-panel still loads its values and is enabled to match them.
				if (enabled)
				{
					if (hasNonBursting)
					{
						v.setChecked(CSUtil.getBoolean((String)table.get("jrs.nonbursting$" + v.getId()), false));
					}
					else
					{
						v.setChecked(CSUtil.getBoolean((String)table.get(v.getId()), false));	
					}
				}
				
				if (v.getValue() != null)
				{
					((ISubItem)v.getValue()).setValues(table, hasNonBursting);
					((ISubItem)v.getValue()).setEnabled(v.isChecked());
				}
			}
		}
	}
}
