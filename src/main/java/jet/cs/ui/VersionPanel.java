/*
 * Edits the publish-to-versions settings of a task: the archive location as three radio buttons
 * with two destination fields, and a CheckList of output formats. Each format item may hold an
 * ISubItem options panel, which is shown in optionsPanel for the toggled or selected row. The
 * constructor reads whether the server can export the DHTML result and whether the task has a
 * nonbursting result. init then asks whether the report has page security, builds the list from
 * these flags and restores the location, destinations and check marks from the task properties.
 * updateHT writes them into the Properties it is given. Item events from the list swap the options
 * panel and enable or disable it, while radio events enable the matching field. An ancestor
 * listener refreshes the destinations each time the panel is shown.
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
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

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
 * Publish to the versioning system: where the result versions are archived, and a check list of
 * the formats kept as versions with the options of the current one on the right.
 */
public class VersionPanel extends JPanel implements ItemListener, CheckListSelectionListener, AncestorListener
{
	/** jrs.archive_location: the default location, the user's own folder, a public folder. */
	public static final int ARCHIVE_DEFAULT = 0;
	public static final int ARCHIVE_MY_FOLDER = 1;
	public static final int ARCHIVE_PUBLIC_FOLDER = 2;

	/**
	 * The task's properties. They are only read here (init, showDestinations, setValues); updateHT
	 * writes into the map it is passed.
	 */
	private Properties properties;
	private ReportListIntf reportList;
	private CheckList checkList = null;
	private CheckListItem[] checkListItems = null;
	private JPanel optionsPanel = new JPanel();
	/**
	 * The bounds that each options panel gets inside optionsPanel.
	 */
	private Rectangle bounds = new Rectangle(10, 20, 390, 290);
	private Frame parentFrame;
	private boolean dhtmlExportable = false;
	private boolean hasPageSecurity = false;
	private boolean hasNonBursting = false;

	private ButtonGroup locationGroup = new ButtonGroup();
	private JRadioButton defaultRadio = new JRadioButton(JCliResource.getDlgText("VersionPanel", "rbDefault"));
	private JRadioButton myFolderRadio = new JRadioButton(JCliResource.getDlgText("VersionPanel", "rbMyFolder"));
	private JRadioButton publicFolderRadio = new JRadioButton(JCliResource.getDlgText("VersionPanel", "rbPublicFolder"));
	private JTextField myFolderField = new JTextField();
	private JTextField publicFolderField = new JTextField();
	// the destinations last taken from the task; a field still showing one was not edited
	private String shownMyDestination = "";
	private String shownPublicDestination = "";

	public VersionPanel(Frame parent, Properties props, ReportListIntf reportList)
	{
		this.parentFrame = parent;
		this.properties = props;
		this.reportList = reportList;
		dhtmlExportable = reportList.canExportDhtmlResult(props);
		// With null props this is false. The flag chooses the "jrs.nonbursting$" key prefix in
		// setValues.
		hasNonBursting = (props == null) ? false : CSUtil.getBoolean((String)props.get("jrs.has_nonbursting_result"), false);
		init();
	}

	public void init()
	{
		this.setLayout(null);

		// If the lookup fails, a message is shown and hasPageSecurity stays false, so the result
		// format item is still listed.
		try
		{
			String catalog = (String)properties.get("jrs.catalog");
			String report = (String)properties.get("jrs.report");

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

		// As on the disk tab: the result format only without page security, the DHTML result
		// (which has no options) only when the server can export it.
		int count = 7;
		// The count is the 7 formats that are always listed (HTML, PDF, Excel, text, RTF, XML,
		// PostScript), plus one each for the result format and the DHTML result. For example, a
		// report without page security on a server that cannot export DHTML gives 8 items, with
		// the result format at index 0.
		if (!hasPageSecurity)
			count++;
		if (dhtmlExportable)
			count++;
		checkListItems = new CheckListItem[count];
		int index = 0;

		if (!hasPageSecurity)
		{
			checkListItems[index++] = new CheckListItem("jrs.to_version_rst",
			JCliResource.getMessage("CS_MSG_33"), new VersionRst(), false);
		}
		if (dhtmlExportable)
		{
			checkListItems[index++] = new CheckListItem("jrs.to_version_rsd",
			JCliResource.getMessage("CS_MSG_244"), null, false);
		}
		checkListItems[index++] = new CheckListItem("jrs.to_version_html",
		JCliResource.getMessage("CS_MSG_34"), new VersionHtml(), false);

		checkListItems[index++] = new CheckListItem("jrs.to_version_pdf",
		JCliResource.getMessage("CS_MSG_35"), new VersionPdf(parentFrame), false);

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

		locationGroup.add(defaultRadio);
		locationGroup.add(myFolderRadio);
		locationGroup.add(publicFolderRadio);
		defaultRadio.setBounds(10, 8, 200, 20);
		myFolderRadio.setBounds(10, 30, 130, 20);
		myFolderField.setBounds(140, 30, 395, 20);
		publicFolderRadio.setBounds(10, 52, 130, 20);
		publicFolderField.setBounds(140, 52, 395, 20);

		checkList.setBounds(10, 85, 110, 310);
		optionsPanel.setBounds(130, 80, 410, 320);
		// The first item's panel is shown before any row is selected. When page security is on and
		// DHTML is exportable, index 0 is the DHTML item and the box stays empty.
		if (checkListItems[0].getValue() != null)
		{
			((Component)checkListItems[0].getValue()).setBounds(bounds);
			optionsPanel.add((Component)checkListItems[0].getValue());
		}
		optionsPanel.setLayout(null);
		optionsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));
		this.add(defaultRadio);
		this.add(myFolderRadio);
		this.add(myFolderField);
		this.add(publicFolderRadio);
		this.add(publicFolderField);
		this.add(checkList);
		this.add(optionsPanel);

		// Any value other than 0 or 1 selects the public folder; for example, 5 does.
		// ARCHIVE_DEFAULT is the fallback passed to the parse.
		int location = (properties == null) ? ARCHIVE_DEFAULT
			: CSUtil.parseInt((String)properties.get("jrs.archive_location"), ARCHIVE_DEFAULT);
		if (location == ARCHIVE_DEFAULT)
			defaultRadio.setSelected(true);
		else if (location == ARCHIVE_MY_FOLDER)
			myFolderRadio.setSelected(true);
		else
			publicFolderRadio.setSelected(true);
		// The listeners are added only after the initial selection, so that selection fires no
		// itemStateChanged. setLocationEnabled is therefore called directly to set the fields'
		// enabled state.
		showDestinations();
		setLocationEnabled();
		defaultRadio.addItemListener(this);
		myFolderRadio.addItemListener(this);
		publicFolderRadio.addItemListener(this);
		// the report tab sets the destinations of the report chosen there after this panel is built
		addAncestorListener(this);

		// This must come after the CheckList is built, because setValues returns at once while
		// checkList is null.
		setValues(properties);
	}

	/**
	 * Shows the task's archive destinations in the fields the user has not edited.
	 */
	private void showDestinations()
	{
		if (properties == null)
			return;
		String my = (String)properties.get("jrs.archive_my_destination");
		String pub = (String)properties.get("jrs.archive_public_destination");
		// A field is refilled only while its text still equals the value last put there. At first
		// both are "", so the task's value is shown. If the user has since typed "x", the text no
		// longer matches and the field is kept.
		if (myFolderField.getText().equals(shownMyDestination))
		{
			shownMyDestination = (my == null) ? "" : my;
			myFolderField.setText(shownMyDestination);
		}
		if (publicFolderField.getText().equals(shownPublicDestination))
		{
			shownPublicDestination = (pub == null) ? "" : pub;
			publicFolderField.setText(shownPublicDestination);
		}
	}

	private void setLocationEnabled()
	{
		myFolderField.setEnabled(myFolderRadio.isSelected());
		publicFolderField.setEnabled(publicFolderRadio.isSelected());
	}

	/**
	 * Writes the archive location and destinations (never prefixed: they are the task's), and
	 * jrs.to_version true with the id and option keys of each checked format, or false. With
	 * nonBursting the version keys get the "jrs.nonbursting$" prefix.
	 */
	public void updateHT(Properties props, boolean nonBursting) throws Exception
	{
		// If no radio button is selected, ARCHIVE_DEFAULT is written.
		int location = ARCHIVE_DEFAULT;
		if (myFolderRadio.isSelected())
			location = ARCHIVE_MY_FOLDER;
		else if (publicFolderRadio.isSelected())
			location = ARCHIVE_PUBLIC_FOLDER;
		props.put("jrs.archive_location", String.valueOf(location));
		// The destinations are written as trimmed whatever the location, even when their field is
		// disabled.
		props.put("jrs.archive_my_destination", myFolderField.getText().trim());
		props.put("jrs.archive_public_destination", publicFolderField.getText().trim());

		String prefix = nonBursting ? "jrs.nonbursting$" : "";
		// The value is true when at least one format is checked.
		props.put(prefix + "jrs.to_version", String.valueOf(checkTask()));
		int n = this.checkList.getRowCount();
		for (int i = 0; i < n; i++)
		{
			CheckListItem v = (CheckListItem)this.checkList.getValue(i);
			// Every format is written, checked or not; for example,
			// "jrs.nonbursting$jrs.to_version_pdf" = "false". Only checked formats that have a
			// panel add their option keys.
			props.put(prefix + v.getId(), String.valueOf(v.isChecked()));
			if (v.isChecked())
			{
				if (v.getValue() != null)
					((ISubItem)v.getValue()).getValues(props, nonBursting);
			}
		}
	}

	public boolean checkTask()
	{
		int n = this.checkList.getRowCount();
		for (int i = 0; i < n; i++)
		{
			if (((CheckListItem)this.checkList.getValue(i)).isChecked())
				return true;
		}
		return false;
	}

	public void itemStateChanged(ItemEvent ie)
	{
		// The item is a CheckListItem when the event comes from a toggle in the CheckList. For a
		// radio button it is the button itself; a radio switch fires for both the deselected and
		// the selected button, and the repeated setLocationEnabled call gives the same result.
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
			// Refreshes the panel after removeAll and add so that the swapped options are laid out
			// and drawn.
			optionsPanel.updateUI();
		}
		else
		{
			setLocationEnabled();
		}
	}

	/**
	 * Selection alone shows the row's panel but leaves its enabled state as it is. With no
	 * selection, or for the DHTML row, the box is empty.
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
	 * As on the disk tab, the key prefix follows the task's jrs.has_nonbursting_result, and the
	 * check marks are read only when the task publishes to versions.
	 */
	public void setValues(Hashtable table)
	{
		if (table == null || this.checkList == null)
			return;
		String prefix = hasNonBursting ? "jrs.nonbursting$" : "";
		// When the task does not publish to versions, the check marks keep their state; they start
		// unchecked in init. Each option panel still loads its values and is enabled from that
		// state.
		boolean enabled = CSUtil.getBoolean((String)table.get(prefix + "jrs.to_version"));
		int n = this.checkList.getRowCount();
		for (int i = 0; i < n; i++)
		{
			CheckListItem v = (CheckListItem)this.checkList.getValue(i);
			if (enabled)
				v.setChecked(CSUtil.getBoolean((String)table.get(prefix + v.getId()), false));
			if (v.getValue() != null)
			{
				((ISubItem)v.getValue()).setValues(table, hasNonBursting);
				((ISubItem)v.getValue()).setEnabled(v.isChecked());
			}
		}
	}

	/**
	 * This runs each time the panel is added to a shown hierarchy, for example when its tab is
	 * opened, and picks up destinations that the report tab has set since the last call.
	 */
	public void ancestorAdded(AncestorEvent event)
	{
		showDestinations();
	}

	public void ancestorRemoved(AncestorEvent event)
	{
	}

	public void ancestorMoved(AncestorEvent event)
	{
	}
}
