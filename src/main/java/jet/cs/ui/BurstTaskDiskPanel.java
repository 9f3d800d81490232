/*
 * A panel that chooses which formats a burst report is written to disk in. A check list of seven
 * format entries sits on the left, and the option panel of the chosen entry sits on the right.
 * Each CheckListItem pairs a settings key with an ISubItem component. Saved settings flow in
 * through setValues and out through getValues. The two check list listeners swap the option panel
 * and enable it to match the check mark. The panel sizes depend on a server query made once in
 * init.
 */
package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;
import jet.cs.ui.schedule.CheckListSelectionListener;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.disk.BurstDiskExcel;
import jet.cs.ui.schedule.disk.BurstDiskHtml;
import jet.cs.ui.schedule.disk.BurstDiskPdf;
import jet.cs.ui.schedule.disk.BurstDiskPostScript;
import jet.cs.ui.schedule.disk.BurstDiskRtf;
import jet.cs.ui.schedule.disk.BurstDiskText;
import jet.cs.ui.schedule.disk.BurstDiskXml;

public class BurstTaskDiskPanel extends JPanel implements
		java.awt.event.ItemListener, CheckListSelectionListener {
	/**
	 * Read once in init, both for the server query and for the starting values of every format.
	 */
	private Properties settings;

	private ReportListIntf reportList;

	private CheckList checkList = null;

	private CheckListItem[] checkListItems = null;

	private JPanel optionsPanel = new JPanel();

	/**
	 * Replaced in init according to the server answer; both swapping handlers size the shown
	 * component with it.
	 */
	private Rectangle subPanelBounds = new Rectangle(10, 20, 390, 350);

	private Frame frame;

	/**
	 * @param parent
	 *            The parent frame of this panel
	 * @param settings
	 *            Store information
	 * @param reportList
	 *            Provides the server URL and the logon user
	 */
	public BurstTaskDiskPanel(Frame parent, Properties settings,
			ReportListIntf reportList) {
		super();
		this.frame = parent;
		this.settings = settings;
		this.reportList = reportList;
		init();
	}

	public void init() {

		setLayout(null);
		// The array size matches the seven entries built below, so adding a format means changing
		// both.
		checkListItems = new CheckListItem[7];

		int index = 0;
		checkListItems[index++] = new CheckListItem("jrs.to_html",
				JCliResource.getMessage("CS_MSG_34"), new BurstDiskHtml(
						reportList), false);
		checkListItems[index++] = new CheckListItem("jrs.to_pdf",
				JCliResource.getMessage("CS_MSG_35"),
				new BurstDiskPdf(frame, reportList), false);
		checkListItems[index++] = new CheckListItem("jrs.to_excel",
				JCliResource.getMessage("CS_MSG_37"), new BurstDiskExcel(
						reportList), false);
		checkListItems[index++] = new CheckListItem("jrs.to_text",
				JCliResource.getMessage("CS_MSG_36"), new BurstDiskText(
						reportList), false);
		checkListItems[index++] = new CheckListItem("jrs.to_rtf", JCliResource
				.getMessage("CS_MSG_127"), new BurstDiskRtf(reportList), false);
		checkListItems[index++] = new CheckListItem("jrs.to_xml", JCliResource
				.getMessage("CS_MSG_142"), new BurstDiskXml(reportList), false);
		checkListItems[index++] = new CheckListItem("jrs.to_ps",
				JCliResource.getMessage("CS_MSG_38"), new BurstDiskPostScript(
						reportList), false);

		checkList = new CheckList(checkListItems);

		checkList.addCheckItemListener(this);
		checkList.addCheckListSelectionListener(this);

		// If the query throws, the flag stays true, the error is shown and the smaller layout is
		// used.
		boolean isNoBurstRpt = true;
		try {
			isNoBurstRpt = JRClient.isNoBurstRpt(frame, reportList
					.getServerURL(), reportList.getLogonUser(), settings);
		} catch (Throwable e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(frame, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
		// When the query returns false, option components are 410 pixels high inside a 450-pixel
		// panel; otherwise they are 220 inside 390.
		if (!isNoBurstRpt) {
			subPanelBounds = new Rectangle(10, 20, 390, 410);
			checkList.setBounds(10, 15, 110, 440);
			optionsPanel.setBounds(130, 10, 410, 450);
		} else {
			subPanelBounds = new Rectangle(10, 20, 390, 220);
			checkList.setBounds(10, 15, 110, 380);
			optionsPanel.setBounds(130, 10, 410, 390);
		}
			

		// The first entry's component is shown before anything is selected.
		Component cp = (Component) checkListItems[0].getValue();

		cp.setBounds(subPanelBounds);
		optionsPanel.add(cp);

		optionsPanel.setLayout(null);
		Border border5 = BorderFactory.createEtchedBorder();
		Border border6 = BorderFactory.createTitledBorder(border5, "Options");
		optionsPanel.setBorder(border6);

		setLayout(null);
		add(checkList);
		add(optionsPanel);

		// Runs last, once every item exists, so each sub panel gets its saved values and an
		// enabled state that matches its check mark; a Properties object is accepted because it is
		// a Hashtable.
		setValues(settings);
	}

	/**
	 * Writes the disk output settings of the checked formats into the given
	 * properties.
	 * 
	 * @param _settings
	 *            the properties that receive the settings
	 */
	public void getValues(Properties _settings) throws Exception {
		// "jrs.to_disk" is "true" when any format is checked. Each checked format then writes its
		// id as "true" plus its own options, while unchecked formats write nothing, so any old
		// keys for them stay in _settings.
		if (checkTask()) {
			_settings.put("jrs.to_disk", String.valueOf(true));
			int rows = checkList.getRowCount();
			for (int i = 0; i < rows; i++) {
				CheckListItem item = (CheckListItem) checkList.getValue(i);
				if (item.isChecked() && item.getValue() != null) {
					_settings.put(item.getId(), String.valueOf(item.isChecked()));
					((ISubItem) item.getValue()).getValues(_settings);
				}
			}
		} else {
			_settings.put("jrs.to_disk", String.valueOf(false));
		}
	}

	/**
	 * check this checkList has checked items or not
	 */
	public boolean checkTask() {
		// Stops at the first checked row, so an empty list gives false.
		int rows = checkList.getRowCount();
		for (int i = 0; i < rows; i++) {
			CheckListItem item = (CheckListItem) checkList.getValue(i);
			if (item.isChecked()) {
				return true;
			}
		}
		return false;
	}

	public void itemStateChanged(java.awt.event.ItemEvent itemEvent) {
		// When a check mark toggles, that item's component replaces whatever the options panel
		// showed and is enabled to match the mark; updateUI makes the swap visible.
		Object o = itemEvent.getItem();
		if (o instanceof CheckListItem) {
			optionsPanel.removeAll();

			Object obj = ((CheckListItem) o).getValue();
			if (obj != null) {
				((JComponent) obj).setBounds(subPanelBounds);
				optionsPanel.add((Component) obj);

				((ISubItem) obj).setEnabled(((CheckListItem) o).isChecked());
			}
			optionsPanel.updateUI();
		}
	}

	public void checkListValueChanged(Object value) {
		// A plain selection change shows the item's component but leaves its enabled state as it
		// was; a null value just empties the panel.
		optionsPanel.removeAll();

		if (value != null) {
			Object obj = ((CheckListItem) value).getValue();
			if (obj != null) {
				((JComponent) obj).setBounds(subPanelBounds);
				optionsPanel.add((Component) obj);
			}
		}
		optionsPanel.updateUI();
	}

	/**
	 * Set values to components
	 * 
	 * @param settings
	 *            Store information
	 */
	public void setValues(java.util.Hashtable settings) {
		// Check marks are read from the per-format keys only when "jrs.to_disk" is true; otherwise
		// they stay as they are, yet every sub panel still loads the settings and is enabled by
		// its mark. Null settings change nothing.
		boolean checked = settings != null
				&& CSUtil.getBoolean((String) settings.get("jrs.to_disk"));
		if (settings != null && checkList != null) {
			int rows = checkList.getRowCount();
			for (int i = 0; i < rows; i++) {
				CheckListItem item = (CheckListItem) checkList.getValue(i);
				if (checked)
					item.setChecked(CSUtil.getBoolean(
							(String) settings.get(item.getId()), false));
				if (item.getValue() != null) {
					((ISubItem) item.getValue()).setValues(settings);
					((ISubItem) item.getValue()).setEnabled(item.isChecked());
				}
			}
		}
	}

}
