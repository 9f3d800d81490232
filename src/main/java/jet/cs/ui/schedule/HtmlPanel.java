/*
 * Builds the HTML export options panel at absolute positions: one button group picks single or
 * multiple files, another picks applet or image chart, and checkboxes, a text field and combo
 * boxes hold further options. The no-hyperlink and no-page-number boxes are usable only with
 * single files, and the chart format list only with image chart. actionPerformed keeps these rules
 * as the radio buttons change, and setEnabled applies them on top of the panel-wide flag.
 */
package jet.cs.ui.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;

public class HtmlPanel extends JPanel implements ActionListener
{
	public ButtonGroup cbgHtm=new ButtonGroup();
	/**
	 * Both file radios are built selected; adding them to cbgHtm leaves only the first one
	 * selected, and initComponents then selects multiple files.
	 */
	public JRadioButton rbSingleFiles=new JRadioButton(JCliResource.getMessage("CS_MSG_83"),true);
	public JRadioButton rbMultiFiles=new JRadioButton(JCliResource.getMessage("CS_MSG_32"),true);

	public ButtonGroup cbgChart=new ButtonGroup();
	public JRadioButton rbAppletChart=new JRadioButton(JCliResource.getMessage("CS_MSG_84"),true);
	public JRadioButton rbImageChart=new JRadioButton("Image Chart",true);
	public JComboBox cbbChartFormat=new JComboBox();

	public JCheckBox chkNoHyperlink=new JCheckBox(JCliResource.getMessage("CS_MSG_85"),false);
	public JCheckBox chkNoPageNumber=new JCheckBox(JCliResource.getMessage("CS_MSG_86"),false);
	public JCheckBox chkDrilldown=new JCheckBox(JCliResource.getMessage("CS_MSG_128"),false);
	public JCheckBox chkRelativeFontSize=new JCheckBox(JCliResource.getMessage("CS_MSG_88"),false);
	public JCheckBox chkNoMarginHtml=new JCheckBox(JCliResource.getMessage("CS_MSG_130"),false);

	public JLabel labResolution=new JLabel(JCliResource.getMessage("CS_MSG_221"));
	public JTextField tfResolution=new JTextField();
	public JLabel labBrowser=new JLabel(JCliResource.getMessage("CS_MSG_89"));
	public JComboBox cbbBrowser=new JComboBox();
	public JLabel labTextOverflow=new JLabel(JCliResource.getMessage("CS_MSG_232"));
	public JComboBox cbbTextOverflow=new JComboBox();

	public JCheckBox chkRunLink=new JCheckBox("Run Linked Report");

	public HtmlPanel()
	{
		initComponents();
	}

	private void initComponents()
	{
		// With a null layout, each child needs its setBounds call below, or it has zero size and
		// does not show.
		setLayout(null);

        rbSingleFiles.setBounds(0,0,100,20);
        rbMultiFiles.setBounds(110,0,150,20);
        cbgHtm.add(rbSingleFiles);
        cbgHtm.add(rbMultiFiles);

        chkNoHyperlink.setBounds(0,30,100,20);
        chkNoPageNumber.setBounds(110,30,150,20);

        rbAppletChart.setBounds(0,60,100,20);
        rbImageChart.setBounds(110,60,100,20);
        cbgChart.add(rbAppletChart);
        cbgChart.add(rbImageChart);

        cbbChartFormat.setBounds(220,60,80,20);

        chkDrilldown.setBounds(0,90,100,20);

        chkRelativeFontSize.setBounds(0,120,150,20);
        chkNoMarginHtml.setBounds(220,120,100,20);

        labBrowser.setBounds(0,150,80,20);
        cbbBrowser.setBounds(80,150,70,20);
        labResolution.setBounds(160,150,80,20);
        tfResolution.setBounds(240,150,70,20);

        labTextOverflow.setBounds(0,180,80,20);
        cbbTextOverflow.setBounds(80,180,70,20);

       	chkRunLink.setBounds(0, 210, 150, 20);

		// Multiple files starts selected, so the two single-file checkboxes start disabled; applet
		// chart starts selected, so the format list starts disabled too.
		rbMultiFiles.setSelected(true);
		chkNoHyperlink.setEnabled(false);
		chkNoPageNumber.setEnabled(false);
		rbAppletChart.setSelected(true);
		cbbChartFormat.setEnabled(false);

        // Items are added in array order, so a combo's selected index equals the index into the
        // CSUtil array it came from.
        for(int i=0; i<CSUtil.WEB_BROWSERS.length; i++)
        	cbbBrowser.addItem(CSUtil.WEB_BROWSERS[i]);
        for(int i=0; i<CSUtil.OVERFLOWS.length; i++)
        	cbbTextOverflow.addItem(CSUtil.OVERFLOWS[i]);
        for(int i=0; i<CSUtil.CHART_FORMAT_TYPE.length; i++)
        	cbbChartFormat.addItem(CSUtil.CHART_FORMAT_TYPE[i]);

        add(rbSingleFiles);
        add(rbMultiFiles);
        add(chkNoHyperlink);
        add(chkNoPageNumber);
        add(rbAppletChart);
        add(rbImageChart);
        add(cbbChartFormat);
        add(chkDrilldown);
        add(chkRelativeFontSize);
        add(chkNoMarginHtml);
        add(labResolution);
		add(tfResolution);
        add(labBrowser);
        add(cbbBrowser);
        add(labTextOverflow);
        add(cbbTextOverflow);
        add(chkRunLink);

        rbSingleFiles.addActionListener(this);
        rbMultiFiles.addActionListener(this);
        rbAppletChart.addActionListener(this);
        rbImageChart.addActionListener(this);
	}

	/**
	 * Combines the panel flag with the dependency rules; for example, setEnabled(true) with
	 * multiple files selected still leaves chkNoHyperlink disabled, and setEnabled(false) disables
	 * every child.
	 */
	public void setEnabled(boolean _enabled)
	{
		super.setEnabled(_enabled);
		rbSingleFiles.setEnabled(_enabled);
		rbMultiFiles.setEnabled(_enabled);
		chkNoHyperlink.setEnabled(_enabled&&rbSingleFiles.isSelected());
		chkNoPageNumber.setEnabled(_enabled&&rbSingleFiles.isSelected());
		rbAppletChart.setEnabled(_enabled);
		rbImageChart.setEnabled(_enabled);
		// rbImageChart.isEnabled() was just set to _enabled, so the format list is enabled only
		// when the panel is enabled and image chart is chosen; this check must stay below that
		// line.
		if(rbImageChart.isSelected()&&rbImageChart.isEnabled())
			cbbChartFormat.setEnabled(true);
		else
			cbbChartFormat.setEnabled(false);
		chkDrilldown.setEnabled(_enabled);
		chkRelativeFontSize.setEnabled(_enabled);
		chkNoMarginHtml.setEnabled(_enabled);
		labResolution.setEnabled(_enabled);
		tfResolution.setEnabled(_enabled);
		labBrowser.setEnabled(_enabled);
		cbbBrowser.setEnabled(_enabled);
		labTextOverflow.setEnabled(_enabled);
		cbbTextOverflow.setEnabled(_enabled);
		chkRunLink.setEnabled(_enabled);
	}

	/**
	 * Runs on radio clicks only, which Swing delivers only while the button is enabled, so the
	 * panel flag is not checked again here.
	 */
	public void actionPerformed(ActionEvent event)
    {
        Object source=event.getSource();

        if(source==rbSingleFiles||source==rbMultiFiles)
        {
			chkNoHyperlink.setEnabled(rbSingleFiles.isSelected());
	        chkNoPageNumber.setEnabled(rbSingleFiles.isSelected());
        }
        // Both branches give the same rule because the two radios share one group: the format list
        // is enabled exactly when image chart is selected.
        if(source==rbImageChart)
        	cbbChartFormat.setEnabled(rbImageChart.isSelected());
        else if(source==rbAppletChart)
        	cbbChartFormat.setEnabled(!rbAppletChart.isSelected());
    }
}
