/*
 * Shows the XML output options of a schedule version as one XmlPanel, and copies its data-only
 * flag, schema file path and linked-report flag to and from a shared Hashtable of string settings.
 * The nonBursting flag prefixes each key with "jrs.nonbursting$", and the one-argument overloads
 * use the plain keys.
 */
package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.XmlPanel;

public class VersionXml extends JPanel implements ISubItem
{
    /**
     * Built in initUi, which the constructor runs first, because every other method reads these
     * controls directly.
     */
    private XmlPanel xmlPanel = null;

    public VersionXml()
    {
        initUi();
    }

    private void initUi()
    {
        // With a null layout, the child shows only because setBounds gives it 300 by 220 pixels.
        this.setLayout(null);

        xmlPanel = new XmlPanel();
        xmlPanel.setBounds(0, 0, 300, 220);
        this.add(xmlPanel);
    }

    public boolean hasEdited()
    {
        return false;
    }

    /**
     * Both flags are stored as "true" or "false". The schema path is stored exactly as typed, so
     * an empty field stores an empty string rather than removing the key. A null map is ignored.
     */
    public void getValues(Hashtable values, boolean nonBursting)
    {
        if (values == null)
            return;
        if (nonBursting)
        {
            values.put("jrs.nonbursting$jrs.version_is_only_data", String.valueOf(xmlPanel.chkOnlyData.isSelected()));
            values.put("jrs.nonbursting$jrs.version_xsdfile", xmlPanel.tfSchemaFile.getText());
            values.put("jrs.nonbursting$jrs.to_version_xml_runLinkedReport", String.valueOf(xmlPanel.chkRunLink.isSelected()));
        }
        else
        {
            values.put("jrs.version_is_only_data", String.valueOf(xmlPanel.chkOnlyData.isSelected()));
            values.put("jrs.version_xsdfile", xmlPanel.tfSchemaFile.getText());
            values.put("jrs.to_version_xml_runLinkedReport", String.valueOf(xmlPanel.chkRunLink.isSelected()));
        }
    }

    /**
     * Reads back the keys that getValues writes for the same nonBursting value. false is the
     * default passed for both flags, and the schema path is put into the text field as it is found
     * in the map.
     */
    public void setValues(Hashtable values, boolean nonBursting)
    {
        if (values == null)
            return;
        if (nonBursting)
        {
            xmlPanel.chkOnlyData.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.version_is_only_data"), false));
            xmlPanel.tfSchemaFile.setText((String) values.get("jrs.nonbursting$jrs.version_xsdfile"));
            xmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.to_version_xml_runLinkedReport"), false));
        }
        else
        {
            xmlPanel.chkOnlyData.setSelected(CSUtil.getBoolean((String) values.get("jrs.version_is_only_data"), false));
            xmlPanel.tfSchemaFile.setText((String) values.get("jrs.version_xsdfile"));
            xmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.to_version_xml_runLinkedReport"), false));
        }
    }

    /**
     * Swing does not pass enabled state down to children, so the inner panel is switched as well.
     */
    public void setEnabled(boolean enable)
    {
        super.setEnabled(enable);
        xmlPanel.setEnabled(enable);
    }

    public void getValues(Hashtable values)
    {
        getValues(values,false);
    }

    public void setValues(Hashtable values)
    {
        setValues(values,false);
    }
}
