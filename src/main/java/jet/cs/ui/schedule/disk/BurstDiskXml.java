/*
 * A Swing panel for burst output to disk as XML, with a BurstTargetEditor using prefix "jrs.xml"
 * above an XmlPanel, both at fixed positions. getValues writes the target entry and the data-only,
 * schema-file and run-linked-report settings into the caller's Hashtable as strings. setValues
 * reads the same keys back into the controls.
 */
package jet.cs.ui.schedule.disk;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.XmlPanel;

public class BurstDiskXml extends JPanel implements ISubItem {

	private BurstTargetEditor targetEditor = null;
	private XmlPanel xmlPanel = null;

	private ReportListIntf reportList = null;

	public BurstDiskXml(ReportListIntf reportList) {
		this.reportList = reportList;
		initComponents();
	}

	private void initComponents() {
		this.setLayout(null);
		targetEditor = new BurstTargetEditor("jrs.xml");
		xmlPanel = new XmlPanel();

		targetEditor.setBounds(0, 0, 400, 30);
		xmlPanel.setBounds(0, 40, 400, 350);

		add(targetEditor);
		add(xmlPanel);
	}

	public void getValues(Hashtable Value) {
		if (Value != null) {
			
			Value.putAll(targetEditor.getValues());
			
			Value.put("jrs.is_only_data", String.valueOf(xmlPanel.chkOnlyData
					.isSelected()));
			// The schema path is stored as typed, with no check; an empty field is saved as an
			// empty string.
			Value.put("jrs.xsdfile", xmlPanel.tfSchemaFile.getText());
			Value.put("jrs.diskXml_runLinkedReport", String
					.valueOf(xmlPanel.chkRunLink.isSelected()));
		}
	}

	public void setValues(Hashtable Value) {
		if (Value != null) {
			
			// The target editor scans the table for enabled sheets before the XML options are
			// loaded; each missing boolean key leaves its checkbox unselected.
			targetEditor.setValues(Value);
			
			xmlPanel.chkOnlyData.setSelected(CSUtil.getBoolean(
					(String) Value.get("jrs.is_only_data"), false));
			xmlPanel.tfSchemaFile.setText((String) Value.get("jrs.xsdfile"));
			xmlPanel.chkRunLink.setSelected(CSUtil.getBoolean(
					(String) Value.get("jrs.diskXml_runLinkedReport"), false));
		}
	}

	public void getValues(Hashtable Value, boolean nonbursting) {
	}

	public void setValues(Hashtable Value, boolean nonbursting) {
	}

	/**
	 * 设置当前面板的有效性(非 Javadoc)
	 * 
	 * @see java.awt.Component#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		targetEditor.setEnabled(enabled);
		xmlPanel.setEnabled(enabled);
	}

	/**
	 * 检测是否有过编辑(非 Javadoc)
	 * 
	 * @see jet.cs.ui.schedule.ISubItem#hasEdited()
	 */
	public boolean hasEdited() {
		return false;
	}

}
