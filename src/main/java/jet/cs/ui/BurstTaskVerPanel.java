/*
 * Builds the versioning tab of a bursting report as a check list of eight formats beside an
 * options panel that shows one format's sub-panel. init fills the list, shows the first format's
 * options and loads the settings through setValues. Selection and check events swap the sub-panel
 * in the options panel and set whether it is enabled. updateHT writes the check marks, and the
 * options of each checked format, back into the task properties.
 */
package jet.cs.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;
import jet.cs.ui.schedule.CheckListSelectionListener;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.version.VersionExcel;
import jet.cs.ui.schedule.version.VersionHtml;
import jet.cs.ui.schedule.version.VersionPdf;
import jet.cs.ui.schedule.version.VersionPostScript;
import jet.cs.ui.schedule.version.VersionRst;
import jet.cs.ui.schedule.version.VersionRtf;
import jet.cs.ui.schedule.version.VersionText;
import jet.cs.ui.schedule.version.VersionXml;

/**
 * The versioning tab of a bursting report: the formats of the bursting result kept as versions on
 * the left, the options of the current one on the right. Its keys are the plain version keys;
 * the non-bursting result of the same task goes through VersionPanel with the prefixed ones.
 */
public class BurstTaskVerPanel extends JPanel implements
		java.awt.event.ItemListener, CheckListSelectionListener {
	/**
	 * The task properties given to the constructor; init loads them into the formats once, and
	 * updateHT writes into the Properties it is passed, not into these.
	 */
	private Properties settings;

	private CheckList checkList = null;

	private CheckListItem[] checkListItems = null;

	private JPanel optionsPanel = new JPanel();

	/**
	 * Each option sub-panel is placed at these bounds, since the options panel has a null layout.
	 */
	private Rectangle subPanelBounds = new Rectangle(10, 20, 390, 350);

	private Frame frame;

	public BurstTaskVerPanel(Frame parent, Properties settings,
			ReportListIntf reportList) {
		super();
		this.frame = parent;
		this.settings = settings;
		// frame must be set before init, because the PDF item's sub-panel is built with it.
		init();
	}

	public void init() {
		setLayout(null);
		// The size must match the eight items added below; a slot left unfilled would hand a null
		// item to the list.
		checkListItems = new CheckListItem[8];

		int index = 0;
		checkListItems[index++] = new CheckListItem("jrs.to_version_rst",
				JCliResource.getMessage("CS_MSG_33"), new VersionRst(), false);
		checkListItems[index++] = new CheckListItem("jrs.to_version_html",
				JCliResource.getMessage("CS_MSG_34"), new VersionHtml(), false);
		checkListItems[index++] = new CheckListItem("jrs.to_version_pdf",
				JCliResource.getMessage("CS_MSG_35"), new VersionPdf(frame), false);
		checkListItems[index++] = new CheckListItem("jrs.to_version_excel",
				JCliResource.getMessage("CS_MSG_37"), new VersionExcel(), false);
		checkListItems[index++] = new CheckListItem("jrs.to_version_txt",
				JCliResource.getMessage("CS_MSG_36"), new VersionText(), false);
		checkListItems[index++] = new CheckListItem("jrs.to_version_rtf",
				JCliResource.getMessage("CS_MSG_127"), new VersionRtf(), false);
		checkListItems[index++] = new CheckListItem("jrs.to_version_xml",
				JCliResource.getMessage("CS_MSG_142"), new VersionXml(), false);
		checkListItems[index++] = new CheckListItem("jrs.to_version_ps",
				JCliResource.getMessage("CS_MSG_38"), new VersionPostScript(), false);

		checkList = new CheckList(checkListItems);

		checkList.addCheckItemListener(this);
		checkList.addCheckListSelectionListener(this);

		checkList.setBounds(10, 15, 110, 380);
		optionsPanel.setBounds(130, 10, 410, 390);

		// Until a row is selected, the options panel shows the sub-panel of the first item, RST.
		Component cp = (Component) checkListItems[0].getValue();
		cp.setBounds(subPanelBounds);
		optionsPanel.add(cp);

		optionsPanel.setLayout(null);
		Border border5 = BorderFactory.createEtchedBorder();
		Border border6 = BorderFactory.createTitledBorder(border5, "Options");
		optionsPanel.setBorder(border6);

		add(checkList);
		add(optionsPanel);

		// Runs last, after the check list exists, since setValues does nothing while checkList is
		// null.
		setValues(settings);
	}

	/**
	 * Writes jrs.to_version true with the id and option keys of each checked format, or false
	 * when none is checked.
	 */
	public void updateHT(Properties _settings) throws Exception {
		if (checkTask()) {
			_settings.put("jrs.to_version", String.valueOf(true));
			// Every row writes its id as true or false, so an unchecked format is cleared, not
			// just left out; options are written only for checked rows.
			int rows = checkList.getRowCount();
			for (int i = 0; i < rows; i++) {
				CheckListItem item = (CheckListItem) checkList.getValue(i);
				_settings.put(item.getId(), String.valueOf(item.isChecked()));
				if (item.isChecked()) {
					((ISubItem) item.getValue()).getValues(_settings);
				}
			}
		} else {
			// With nothing checked only the flag is written; the per-format keys keep whatever
			// they held.
			_settings.put("jrs.to_version", String.valueOf(false));
		}
	}

	public boolean checkTask() {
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
		Object o = itemEvent.getItem();
		if (o instanceof CheckListItem) {
			// A check toggle also makes that item's sub-panel the current one, enabled only while
			// its box is checked; updateUI repaints the swapped panel.
			optionsPanel.removeAll();
			Object obj = ((CheckListItem) o).getValue();
			((JComponent) obj).setBounds(subPanelBounds);
			optionsPanel.add((Component) obj);
			((ISubItem) obj).setEnabled(((CheckListItem) o).isChecked());
			optionsPanel.updateUI();
		}
	}

	public void checkListValueChanged(Object value) {
		optionsPanel.removeAll();
		// A null value, meaning no row is selected, leaves the options panel empty.
		if (value != null) {
			Object obj = ((CheckListItem) value).getValue();
			((JComponent) obj).setBounds(subPanelBounds);
			optionsPanel.add((Component) obj);
		}
		optionsPanel.updateUI();
	}

	/**
	 * Check marks are read only when the task publishes to versions; every format's options load
	 * the settings and follow their check box.
	 */
	public void setValues(java.util.Hashtable settings) {
		// When jrs.to_version does not read as true, the check marks stay as built (all unchecked
		// at init), yet every sub-panel still loads its options and is disabled to match.
		boolean checked = settings != null
				&& CSUtil.getBoolean((String) settings.get("jrs.to_version"));
		if (settings != null && checkList != null) {
			int rows = checkList.getRowCount();
			for (int i = 0; i < rows; i++) {
				CheckListItem item = (CheckListItem) checkList.getValue(i);
				if (checked)
					item.setChecked(CSUtil.getBoolean(
							(String) settings.get(item.getId()), false));
				((ISubItem) item.getValue()).setValues(settings);
				((ISubItem) item.getValue()).setEnabled(item.isChecked());
			}
		}
	}

}
