/*
 * A panel that chooses which formats a burst report is sent by FTP in, built like the disk output
 * panel, but with a fixed layout and no server query. getValues gathers the checked formats into
 * their own Properties, puts that as the only element of a vector and passes it to
 * CSUtil.toProperties to merge into the target. setValues reads the other way through
 * CSUtil.getFTPs and uses only the first entry it returns.
 */
package jet.cs.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.ui.schedule.CheckList;
import jet.cs.ui.schedule.CheckListItem;
import jet.cs.ui.schedule.CheckListSelectionListener;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.ftp.FTPExcel;
import jet.cs.ui.schedule.ftp.FTPHtml;
import jet.cs.ui.schedule.ftp.FTPPdf;
import jet.cs.ui.schedule.ftp.FTPPostScript;
import jet.cs.ui.schedule.ftp.FTPRtf;
import jet.cs.ui.schedule.ftp.FTPText;
import jet.cs.ui.schedule.ftp.FTPXml;

public class BurstTaskFTPPanel extends JPanel implements
		java.awt.event.ItemListener, CheckListSelectionListener {
	private Properties settings;

	private CheckList checkList = null;

	private CheckListItem[] checkListItems = null;

	private JPanel optionsPanel = new JPanel();

	/**
	 * One fixed size for every format's option component.
	 */
	private Rectangle subPanelBounds = new Rectangle(10, 20, 380, 280);

	private Frame frame;

	/**
	 * @param parent
	 *            The parent frame of this panel
	 * @param settings
	 *            Store information
	 */
	public BurstTaskFTPPanel(Frame parent, Properties settings) {
		super();
		this.frame = parent;
		this.settings = settings;
		init();
	}

	public void init() {

		setLayout(null);

		// The array size matches the seven entries built below, so adding a format means changing
		// both.
		checkListItems = new CheckListItem[7];

		int index = 0;
		checkListItems[index++] = new CheckListItem("jrs.ftpHtml",
				JCliResource.getMessage("CS_MSG_34"), new FTPHtml(), false);
		checkListItems[index++] = new CheckListItem("jrs.ftpPdf",
				JCliResource.getMessage("CS_MSG_35"), new FTPPdf(frame), false);
		checkListItems[index++] = new CheckListItem("jrs.ftpExl",
				JCliResource.getMessage("CS_MSG_37"), new FTPExcel(), false);
		checkListItems[index++] = new CheckListItem("jrs.ftpTxt",
				JCliResource.getMessage("CS_MSG_36"), new FTPText(), false);
		checkListItems[index++] = new CheckListItem("jrs.ftpRtf", JCliResource
				.getMessage("CS_MSG_127"), new FTPRtf(), false);
		checkListItems[index++] = new CheckListItem("jrs.ftpXml", JCliResource
				.getMessage("CS_MSG_142"), new FTPXml(), false);
		checkListItems[index++] = new CheckListItem("jrs.ftpPs",
				JCliResource.getMessage("CS_MSG_38"), new FTPPostScript(), false);

		checkList = new CheckList(checkListItems);

		checkList.addCheckItemListener(this);
		checkList.addCheckListSelectionListener(this);

		checkList.setBounds(10, 15, 110, 310);

		// The first entry's component is shown before anything is selected.
		Component cp = (Component) checkListItems[0].getValue();

		cp.setBounds(subPanelBounds);
		optionsPanel.add(cp);

		optionsPanel.setBounds(130, 10, 400, 320);
		optionsPanel.setLayout(null);
		Border border5 = BorderFactory.createEtchedBorder();
		Border border6 = BorderFactory.createTitledBorder(border5, "Options");
		optionsPanel.setBorder(border6);

		setLayout(null);
		add(checkList);
		add(optionsPanel);

		setValues(settings);
	}

	/**
	 * Writes the FTP output settings of the checked formats into the given
	 * properties.
	 * 
	 * @param _settings
	 *            the properties that receive the settings
	 */
	public void getValues(Properties _settings) throws Exception {
		// Starts empty, so only the keys of checked formats reach toProperties.
		Properties currSettings = new Properties();
		Vector outs = new Vector();
		if (checkTask()) {
			// "jrs.to_FTP" is written straight into _settings, while the format options go in
			// through the merge below.
			_settings.put("jrs.to_FTP", String.valueOf(true));
			int rows = checkList.getRowCount();
			for (int i = 0; i < rows; i++) {
				CheckListItem item = (CheckListItem) checkList.getValue(i);
				if (item.isChecked() && item.getValue() != null) {
					currSettings.put(item.getId(), String.valueOf(item
							.isChecked()));
					((ISubItem) item.getValue()).getValues(currSettings);
				}
			}
			outs.addElement(currSettings);
			CSUtil.toProperties(outs, _settings);
		} else {
			_settings.put("jrs.to_FTP", String.valueOf(false));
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
		Object o = itemEvent.getItem();
		if (o instanceof CheckListItem) {
			// When a check mark toggles, that item's component replaces the panel content and is
			// enabled to match the mark.
			optionsPanel.removeAll();

			Object c = ((CheckListItem) o).getValue();
			if (c != null) {
				((JComponent) c).setBounds(subPanelBounds);
				optionsPanel.add((Component) c);

				((ISubItem) c).setEnabled(((CheckListItem) o).isChecked());
			}
			optionsPanel.updateUI();
		}
	}

	public void checkListValueChanged(Object value) {
		// A plain selection change shows the component without changing its enabled state; a null
		// value just empties the panel.
		optionsPanel.removeAll();

		if (value != null) {
			Object c = ((CheckListItem) value).getValue();
			if (c != null) {
				((JComponent) c).setBounds(subPanelBounds);
				optionsPanel.add((Component) c);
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
		// Only the first entry is used, and an empty result leaves every item unchanged. Unlike
		// the disk panel, check marks are always set from that entry, so a missing key unchecks
		// its format.
		Vector outs = CSUtil.getFTPs(settings);
		if (outs.size() > 0) {
			Hashtable hash = (Hashtable) outs.elementAt(0);
			if (hash != null && checkList != null) {
				int rows = checkList.getRowCount();
				for (int i = 0; i < rows; i++) {
					CheckListItem item = (CheckListItem) checkList.getValue(i);
					item.setChecked(CSUtil.getBoolean((String) hash.get(item.getId()), false));
					if (item.getValue() != null) {
						((ISubItem) item.getValue()).setValues(hash);
						((ISubItem) item.getValue()).setEnabled(item.isChecked());
					}
				}
			}
		}
	}

}
