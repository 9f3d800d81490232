/*
 * Shows the plain-text output options of a schedule version as one TextPanel, and copies them to
 * and from a shared Hashtable of string settings. The text can be normal text or a standard data
 * format; only the data format stores the quote-mark, repeat, tab, CSV and delimiter settings.
 * Compression, line-end style, header and footer, the two character densities and the
 * linked-report flag are stored in either case. The nonBursting flag prefixes every key with
 * "jrs.nonbursting$", and the one-argument overloads use the plain keys.
 */
package jet.cs.ui.schedule.version;

import java.util.Hashtable;

import javax.swing.JPanel;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.ISubItem;
import jet.cs.ui.schedule.TextPanel;

public class VersionText extends JPanel implements ISubItem
{
    /**
     * Built in initUi, which the constructor runs first, because every other method reads and
     * writes this panel's controls directly.
     */
    private TextPanel textPanel = null;

    public VersionText()
    {
        initUi();
    }

    private void initUi()
    {
        this.setLayout(null);

        textPanel = new TextPanel();
        // The null layout leaves placement to this setBounds call: 320 by 220 pixels at the
        // top-left corner.
        textPanel.setBounds(0, 0, 320, 220);

        // These two boxes start checked, so a fresh panel shows them checked until setValues loads
        // a map.
        textPanel.chkWndEofStyle.setSelected(true);
        textPanel.chkHeadFoot.setSelected(true);

        this.add(textPanel);
    }

    public boolean hasEdited()
    {
        return false;
    }

    /**
     * Both branches write the same settings, and the only difference is the key prefix. All flags
     * are stored as "true" or "false", and a null map is ignored.
     */
    public void getValues(Hashtable values, boolean nonBursting)
    {
        if (values == null)
            return;
        if (nonBursting)
        {
            values.put("jrs.nonbursting$jrs.version_is_normal_text", String.valueOf(textPanel.rbNormalText.isSelected()));
            // In normal-text mode the data-format keys are neither written nor removed, so any
            // earlier values for them stay in the map.
            if (!textPanel.rbNormalText.isSelected())
            {
                values.put("jrs.nonbursting$jrs.version_is_quotemark", String.valueOf(textPanel.chkIsQuoteMark.isSelected()));
                values.put("jrs.nonbursting$jrs.is_repeat", String.valueOf(textPanel.chkRepeatLast.isSelected()));
                values.put("jrs.nonbursting$jrs.version_is_tab", String.valueOf(textPanel.rbTabDelimited.isSelected()));
                values.put("jrs.nonbursting$jrs.version_is_csv", String.valueOf(textPanel.rbIsCsv.isSelected()));

                int delimiter = CSUtil.parseInt(textPanel.tfDelimiter.getText());
                // Only a positive delimiter is stored. For example, "44" is stored as "44", while
                // "0" removes the key so no stale delimiter remains.
                if (delimiter > 0)
                    values.put("jrs.nonbursting$jrs.version_delimiter", String.valueOf(delimiter));
                else
                    values.remove("jrs.nonbursting$jrs.version_delimiter");
            }
            values.put("jrs.nonbursting$jrs.version_txt_compress", String.valueOf(textPanel.chkCompress.isSelected()));
            values.put("jrs.nonbursting$jrs.version_txt_windows", String.valueOf(textPanel.chkWndEofStyle.isSelected()));
            values.put("jrs.nonbursting$jrs.version_hasheadfoot", String.valueOf(textPanel.chkHeadFoot.isSelected()));

            // -1 is passed as the fallback, so the key is removed whenever the result is not above
            // zero. For example, "12" stores "12", while "0" removes the key.
            int h = CSUtil.parseInt(textPanel.tfHDensity.getText(), -1);
            if (h > 0)
                values.put("jrs.nonbursting$jrs.version_char_width", String.valueOf(h));
            else
                values.remove("jrs.nonbursting$jrs.version_char_width");

            int v = CSUtil.parseInt(textPanel.tfVDensity.getText(), -1);
            if (v > 0)
                values.put("jrs.nonbursting$jrs.version_char_height", String.valueOf(v));
            else
                values.remove("jrs.nonbursting$jrs.version_char_height");

            values.put("jrs.nonbursting$jrs.to_version_txt_runLinkedReport", String.valueOf(textPanel.chkRunLink.isSelected()));
        }
        else
        {
            values.put("jrs.version_is_normal_text", String.valueOf(textPanel.rbNormalText.isSelected()));
            if (!textPanel.rbNormalText.isSelected())
            {
                values.put("jrs.version_is_quotemark", String.valueOf(textPanel.chkIsQuoteMark.isSelected()));
                values.put("jrs.is_repeat", String.valueOf(textPanel.chkRepeatLast.isSelected()));

                values.put("jrs.version_is_tab", String.valueOf(textPanel.rbTabDelimited.isSelected()));
                values.put("jrs.version_is_csv", String.valueOf(textPanel.rbIsCsv.isSelected()));

                // Same rule as the bursting branch: a positive value is stored, and anything else
                // removes "jrs.version_delimiter".
                int delSep = CSUtil.parseInt(textPanel.tfDelimiter.getText());
                if (delSep > 0)
                    values.put("jrs.version_delimiter", String.valueOf(delSep));
                else
                    values.remove("jrs.version_delimiter");
            }
            values.put("jrs.version_txt_compress", String.valueOf(textPanel.chkCompress.isSelected()));
            values.put("jrs.version_txt_windows", String.valueOf(textPanel.chkWndEofStyle.isSelected()));
            values.put("jrs.version_hasheadfoot", String.valueOf(textPanel.chkHeadFoot.isSelected()));

            // Same density rule as above: only widths and heights above zero are stored, and the
            // -1 fallback leads to removal.
            int h = CSUtil.parseInt(textPanel.tfHDensity.getText(), -1);
            if (h > 0)
                values.put("jrs.version_char_width", String.valueOf(h));
            else
                values.remove("jrs.version_char_width");

            int v = CSUtil.parseInt(textPanel.tfVDensity.getText(), -1);
            if (v > 0)
                values.put("jrs.version_char_height", String.valueOf(v));
            else
                values.remove("jrs.version_char_height");

            values.put("jrs.to_version_txt_runLinkedReport", String.valueOf(textPanel.chkRunLink.isSelected()));
        }
    }

    /**
     * First loads the format mode and then the mode-specific controls. It sets which controls are
     * enabled to match the loaded mode, and finally loads the shared fields.
     */
    public void setValues(Hashtable values, boolean nonBursting)
    {
        if (values == null)
            return;

        boolean isNormalText;
        if (nonBursting)
        {
            // true is passed as the default, so a map without this key is loaded as normal text.
            isNormalText = CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.version_is_normal_text"), true);
            textPanel.rbNormalText.setSelected(isNormalText);
            // Both mode buttons are set explicitly so that exactly one of them matches the loaded
            // value.
            textPanel.rbStandarDataFormat.setSelected(!isNormalText);
            // The data-format controls are loaded only outside normal-text mode, so in normal mode
            // they keep whatever they showed before.
            if (!isNormalText)
            {
                textPanel.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.version_is_quotemark"), false));
                textPanel.chkRepeatLast.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.is_repeat"), false));
                textPanel.tfDelimiter.setText((String) values.get("jrs.nonbursting$jrs.version_delimiter"));
                textPanel.rbTabDelimited.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.version_is_tab"), false));
                textPanel.rbIsCsv.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.version_is_csv"), false));
            }
            // The data-format controls are enabled only in data-format mode, and the density
            // fields only in normal mode. The delimiter field also needs rbDelimiter to be
            // selected, and this method never sets that button itself.
            textPanel.chkHeadFoot.setEnabled(!isNormalText);
            textPanel.chkIsQuoteMark.setEnabled(!isNormalText);
            textPanel.rbDelimiter.setEnabled(!isNormalText);
            textPanel.tfDelimiter.setEnabled(!isNormalText && textPanel.rbDelimiter.isSelected());
            textPanel.rbTabDelimited.setEnabled(!isNormalText);
            textPanel.rbIsCsv.setEnabled(!isNormalText);
            textPanel.labHDensity.setEnabled(isNormalText);
            textPanel.tfHDensity.setEnabled(isNormalText);
            textPanel.labVDensity.setEnabled(isNormalText);
            textPanel.tfVDensity.setEnabled(isNormalText);

            textPanel.chkCompress.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.version_txt_compress"), false));
            textPanel.tfHDensity.setText((String) values.get("jrs.nonbursting$jrs.version_char_width"));
            textPanel.tfVDensity.setText((String) values.get("jrs.nonbursting$jrs.version_char_height"));
            textPanel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.version_txt_windows"), false));
            // true is the default here, matching the box's checked state in initUi.
            textPanel.chkHeadFoot.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.version_hasheadfoot"), true));
            textPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.nonbursting$jrs.to_version_txt_runLinkedReport"), false));
        }
        else
        {
            // Mirrors the bursting branch above, but with unprefixed keys.
            isNormalText = CSUtil.getBoolean((String) values.get("jrs.version_is_normal_text"), true);
            textPanel.rbNormalText.setSelected(isNormalText);
            textPanel.rbStandarDataFormat.setSelected(!isNormalText);
            if (!isNormalText)
            {
                textPanel.chkIsQuoteMark.setSelected(CSUtil.getBoolean((String) values.get("jrs.version_is_quotemark"), false));
                textPanel.chkRepeatLast.setSelected(CSUtil.getBoolean((String) values.get("jrs.is_repeat"), false));
                textPanel.tfDelimiter.setText((String) values.get("jrs.version_delimiter"));

                textPanel.rbTabDelimited.setSelected(CSUtil.getBoolean((String) values.get("jrs.version_is_tab"), false));
                textPanel.rbIsCsv.setSelected(CSUtil.getBoolean((String) values.get("jrs.version_is_csv"), false));
            }
            // The same enable rules as the bursting branch, keyed on the loaded mode.
            textPanel.chkHeadFoot.setEnabled(!isNormalText);
            textPanel.chkIsQuoteMark.setEnabled(!isNormalText);
            textPanel.rbDelimiter.setEnabled(!isNormalText);
            textPanel.tfDelimiter.setEnabled(!isNormalText && textPanel.rbDelimiter.isSelected());
            textPanel.rbTabDelimited.setEnabled(!isNormalText);
            textPanel.rbIsCsv.setEnabled(!isNormalText);
            textPanel.labHDensity.setEnabled(isNormalText);
            textPanel.tfHDensity.setEnabled(isNormalText);
            textPanel.labVDensity.setEnabled(isNormalText);
            textPanel.tfVDensity.setEnabled(isNormalText);

            textPanel.chkCompress.setSelected(CSUtil.getBoolean((String) values.get("jrs.version_txt_compress"), false));
            textPanel.tfHDensity.setText((String) values.get("jrs.version_char_width"));
            textPanel.tfVDensity.setText((String) values.get("jrs.version_char_height"));
            textPanel.chkWndEofStyle.setSelected(CSUtil.getBoolean((String) values.get("jrs.version_txt_windows"), false));
            textPanel.chkHeadFoot.setSelected(CSUtil.getBoolean((String) values.get("jrs.version_hasheadfoot"), true));
            textPanel.chkRunLink.setSelected(CSUtil.getBoolean((String) values.get("jrs.to_version_txt_runLinkedReport"), false));
        }
    }

    /**
     * Swing does not pass enabled state down to children, so the inner panel is switched
     * explicitly.
     */
    public void setEnabled(boolean enable)
    {
        super.setEnabled(enable);
        textPanel.setEnabled(enable);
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
