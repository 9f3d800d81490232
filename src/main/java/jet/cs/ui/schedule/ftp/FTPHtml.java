/*
 * A Swing panel for FTP HTML delivery settings: a file-name field placed above an HtmlPanel that
 * holds the HTML export options. getValues copies the state of each control into a Hashtable as
 * strings, and setValues reads the same keys back into the controls, so the two methods must stay
 * symmetric. A boolean flag chooses between plain keys and keys carrying the "jrs.nonbursting$"
 * prefix, which lets both sets live in one table. Check boxes and radio buttons are stored as
 * "true"/"false" text, and combo boxes are stored as their selected index.
 */
package jet.cs.ui.schedule.ftp;

import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.cs.CSUtil;
import jet.cs.ui.schedule.HtmlPanel;
import jet.cs.ui.schedule.ISubItem;

public class FTPHtml extends JPanel implements ISubItem
{
    /**
     * Created in init rather than here. setEnabled, getValues and setValues all dereference it, so
     * it is only usable after the constructor has run init.
     */
    private HtmlPanel htmlPanel = null;

    private JLabel fileNameLabel = new JLabel("File Name:");
    private JTextField fileNameField = new JTextField();


    public FTPHtml()
    {
        init();
    }

    private void init()
    {
        // With no layout manager, every child needs explicit bounds. The label spans x 0 to 100
        // and the field starts at x 100, so they touch. The row is 20 high, and the HtmlPanel
        // starts at y 25, which leaves a 5 pixel gap.
        this.setLayout(null);
        fileNameLabel.setBounds(0,0,100,20);
        fileNameField.setBounds(100,0,200,20);

        htmlPanel = new HtmlPanel();
        htmlPanel.setBounds(0,25,320,230);

        this.add(fileNameLabel);
        this.add(fileNameField);
        this.add(htmlPanel);
    }

    public void getValues(Hashtable ht)
    {
        // Delegates with false, so only the unprefixed keys are written.
        getValues(ht, false);
    }

    public void getValues(Hashtable ht, boolean isFromNonBursting)
    {
        // A null table is ignored, and nothing is written.
        if (ht != null)
        {
            // The two branches differ only by the key prefix. A new setting needs a put in both
            // branches and a matching read in both branches of setValues.
            if (isFromNonBursting)
            {
                ht.put("jrs.nonbursting$jrs.ftpHtmlFn", fileNameField.getText());
                ht.put("jrs.nonbursting$jrs.ftpHtmMF", String.valueOf(htmlPanel.rbMultiFiles.isSelected()));
                // The hyperlink and page-number keys are written only in single-file mode. In
                // multi-file mode, any earlier values already in the table are left untouched, and
                // a fresh table simply lacks them.
                if (htmlPanel.rbSingleFiles.isSelected())
                {
                    // Stored inverted, so the key records whether hyperlinks are kept. For
                    // example, ticking "no hyperlink" stores "false", and setValues inverts it
                    // back to ticked.
                    ht.put("jrs.nonbursting$jrs.ftpHtmHL", String.valueOf(!htmlPanel.chkNoHyperlink.isSelected()));
                    ht.put("jrs.nonbursting$jrs.ftpHtmPN", String.valueOf(!htmlPanel.chkNoPageNumber.isSelected()));
                }
                ht.put("jrs.nonbursting$jrs.ftpHtmICA", String.valueOf(htmlPanel.rbAppletChart.isSelected()));
                // The index is saved rather than the item text, so reordering the combo's items
                // changes what saved values mean. If nothing is selected, getSelectedIndex gives
                // -1.
                ht.put("jrs.nonbursting$jrs.ftpHtmFC", String.valueOf(htmlPanel.cbbChartFormat.getSelectedIndex()));
                ht.put("jrs.nonbursting$jrs.ftpHtmDD", String.valueOf(htmlPanel.chkDrilldown.isSelected()));
                ht.put("jrs.nonbursting$jrs.ftpHtmRFS", String.valueOf(htmlPanel.chkRelativeFontSize.isSelected()));
                ht.put("jrs.nonbursting$jrs.ftpHtmNoM", String.valueOf(htmlPanel.chkNoMarginHtml.isSelected()));
                ht.put("jrs.nonbursting$jrs.ftpHtmWB", String.valueOf(htmlPanel.cbbBrowser.getSelectedIndex()));
                // The resolution is saved as raw text without any check that it is a number.
                ht.put("jrs.nonbursting$jrs.ftpHtmRsl", htmlPanel.tfResolution.getText());
                ht.put("jrs.nonbursting$jrs.ftpHtmTO", String.valueOf(htmlPanel.cbbTextOverflow.getSelectedIndex()));
                ht.put("jrs.nonbursting$jrs.ftpHtml_runLinkedReport", String.valueOf(htmlPanel.chkRunLink.isSelected()));
            }
            else
            {
                ht.put("jrs.ftpHtmlFn", fileNameField.getText());
                ht.put("jrs.ftpHtmMF", String.valueOf(htmlPanel.rbMultiFiles.isSelected()));
                if (htmlPanel.rbSingleFiles.isSelected())
                {
                    ht.put("jrs.ftpHtmHL", String.valueOf(!htmlPanel.chkNoHyperlink.isSelected()));
                    ht.put("jrs.ftpHtmPN", String.valueOf(!htmlPanel.chkNoPageNumber.isSelected()));
                }
                ht.put("jrs.ftpHtmICA", String.valueOf(htmlPanel.rbAppletChart.isSelected()));
                ht.put("jrs.ftpHtmFC", String.valueOf(htmlPanel.cbbChartFormat.getSelectedIndex()));
                ht.put("jrs.ftpHtmDD", String.valueOf(htmlPanel.chkDrilldown.isSelected()));
                ht.put("jrs.ftpHtmRFS", String.valueOf(htmlPanel.chkRelativeFontSize.isSelected()));
                ht.put("jrs.ftpHtmNoM", String.valueOf(htmlPanel.chkNoMarginHtml.isSelected()));
                ht.put("jrs.ftpHtmWB", String.valueOf(htmlPanel.cbbBrowser.getSelectedIndex()));
                ht.put("jrs.ftpHtmRsl", htmlPanel.tfResolution.getText());
                ht.put("jrs.ftpHtmTO", String.valueOf(htmlPanel.cbbTextOverflow.getSelectedIndex()));
                ht.put("jrs.ftpHtml_runLinkedReport", String.valueOf(htmlPanel.chkRunLink.isSelected()));
            }
        }
    }

    public void setValues(Hashtable ht)
    {
    	// Delegates with false, so only the unprefixed keys are read.
    	this.setValues(ht, false);
    }

    public void setValues(Hashtable ht, boolean isFromNonBursting)
    {
		if (ht != null)
		{
			if (isFromNonBursting)
			{
				fileNameField.setText((String)ht.get("jrs.nonbursting$jrs.ftpHtmlFn"));
				// Read first because it decides both radio states and whether the two single-file
				// check boxes are enabled. A missing key falls back to multi-file mode.
				boolean isMultiFiles = CSUtil.getBoolean((String)ht.get("jrs.nonbursting$jrs.ftpHtmMF"), true);
				// Both radio buttons are set explicitly, so the pair stays consistent whatever the
				// table holds.
				htmlPanel.rbSingleFiles.setSelected(!isMultiFiles);
				htmlPanel.rbMultiFiles.setSelected(isMultiFiles);
				htmlPanel.chkNoHyperlink.setEnabled(!isMultiFiles);
				htmlPanel.chkNoPageNumber.setEnabled(!isMultiFiles);
				// A missing key reads as true, which after inversion leaves the "no hyperlink"
				// box unticked.
				htmlPanel.chkNoHyperlink.setSelected(!CSUtil.getBoolean((String)ht.get("jrs.nonbursting$jrs.ftpHtmHL"), true));
				htmlPanel.chkNoPageNumber.setSelected(!CSUtil.getBoolean((String)ht.get("jrs.nonbursting$jrs.ftpHtmPN"), true));
				htmlPanel.rbAppletChart.setSelected(CSUtil.getBoolean((String)ht.get("jrs.nonbursting$jrs.ftpHtmICA"), false));
				// The parsed index goes straight to setSelectedIndex. An index outside the combo's
				// range makes JComboBox throw IllegalArgumentException, while -1 clears the
				// selection.
				htmlPanel.cbbChartFormat.setSelectedIndex(CSUtil.parseInt((String)ht.get("jrs.nonbursting$jrs.ftpHtmFC"), 0));
				htmlPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String)ht.get("jrs.nonbursting$jrs.ftpHtmDD"), false));
				htmlPanel.chkRelativeFontSize.setSelected(CSUtil.getBoolean((String)ht.get("jrs.nonbursting$jrs.ftpHtmRFS"), false));
				htmlPanel.chkNoMarginHtml.setSelected(CSUtil.getBoolean((String)ht.get("jrs.nonbursting$jrs.ftpHtmNoM"), false));
				htmlPanel.cbbBrowser.setSelectedIndex(CSUtil.parseInt((String)ht.get("jrs.nonbursting$jrs.ftpHtmWB"), 0));
				// The stored text is used as it is. A missing key gives null, which a Swing text
				// component shows as empty.
				htmlPanel.tfResolution.setText((String)ht.get("jrs.nonbursting$jrs.ftpHtmRsl"));
				htmlPanel.cbbTextOverflow.setSelectedIndex(CSUtil.parseInt((String)ht.get("jrs.nonbursting$jrs.ftpHtmTO"), 0));
				htmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)ht.get("jrs.nonbursting$jrs.ftpHtml_runLinkedReport"), false));
			}
			else
			{
				// Mirrors the branch above with unprefixed keys. Defaults and inversions must
				// match in both branches.
				fileNameField.setText((String)ht.get("jrs.ftpHtmlFn"));
				boolean isMultiFiles = CSUtil.getBoolean((String)ht.get("jrs.ftpHtmMF"), true);
				htmlPanel.rbSingleFiles.setSelected(!isMultiFiles);
				htmlPanel.rbMultiFiles.setSelected(isMultiFiles);
				htmlPanel.chkNoHyperlink.setEnabled(!isMultiFiles);
				htmlPanel.chkNoPageNumber.setEnabled(!isMultiFiles);
				htmlPanel.chkNoHyperlink.setSelected(!CSUtil.getBoolean((String)ht.get("jrs.ftpHtmHL"), true));
				htmlPanel.chkNoPageNumber.setSelected(!CSUtil.getBoolean((String)ht.get("jrs.ftpHtmPN"), true));
				htmlPanel.rbAppletChart.setSelected(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmICA"), false));
				htmlPanel.cbbChartFormat.setSelectedIndex(CSUtil.parseInt((String)ht.get("jrs.ftpHtmFC"), 0));
				htmlPanel.chkDrilldown.setSelected(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmDD"), false));
				htmlPanel.chkRelativeFontSize.setSelected(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmRFS"), false));
				htmlPanel.chkNoMarginHtml.setSelected(CSUtil.getBoolean((String)ht.get("jrs.ftpHtmNoM"), false));
				htmlPanel.cbbBrowser.setSelectedIndex(CSUtil.parseInt((String)ht.get("jrs.ftpHtmWB"), 0));
				htmlPanel.tfResolution.setText((String)ht.get("jrs.ftpHtmRsl"));
				htmlPanel.cbbTextOverflow.setSelectedIndex(CSUtil.parseInt((String)ht.get("jrs.ftpHtmTO"), 0));
				htmlPanel.chkRunLink.setSelected(CSUtil.getBoolean((String)ht.get("jrs.ftpHtml_runLinkedReport"), false));
			}
        }
    }

    /**
     * JPanel.setEnabled does not cascade to child components, so each child is toggled here. What
     * happens to the controls inside HtmlPanel is decided by its own setEnabled.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        fileNameLabel.setEnabled(enabled);
        fileNameField.setEnabled(enabled);
        htmlPanel.setEnabled(enabled);
    }

    /**
     * Always answers false, whatever the fields hold.
     */
    public boolean hasEdited(){return false;}
}
