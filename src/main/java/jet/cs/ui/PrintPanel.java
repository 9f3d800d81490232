/*
 * Lets the user decide whether report output goes to a printer, pick that printer and a print
 * method, and, when the third method entry is chosen, set advanced attributes such as paper size,
 * range, copies, tray, orientation, colour, quality, sides, collation, margins, print-to-file and
 * job details. The constructor builds the controls, restores the saved to-printer choice and
 * printer, fills the tray lists, loads every option from the property table, and then computes
 * which controls are enabled. Clicks on the option checkboxes only flip boolean flags held in this
 * panel, and setPrintCompsEditable recomputes enabled states from those flags. updateHT writes the
 * current choices back into a Properties table under plain jrs. keys or under keys prefixed with
 * jrs.nonbursting$.
 */
package jet.cs.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.cs.util.PrintConst;


/**
 * Listens to item changes on the to-printer checkbox and to action events from the JDK combo,
 * every option checkbox, the printer combo and the tray combo. Each handler ends in
 * setPrintCompsEditable, so enabled states follow the current flags after every event.
 */
public class PrintPanel extends JPanel implements ItemListener,ActionListener{

    /**
     * The printer chooser. Its enabled state follows toPrinterCheck, and actionPerformed and
     * refreshTrays read its cbPrinter combo directly to reload the tray list for the chosen
     * printer.
     */
    PrinterPanel printerPanel = null;
    /**
     * Master switch for printing. While it is unselected, the printer chooser, the JDK combo and
     * every advanced control are disabled, and updateHT removes the to_printer key instead of
     * writing false.
     */
    JCheckBox toPrinterCheck = new JCheckBox(JCliResource.getMessage("CS_MSG_28"),false);
    /**
     * The table given to the constructor. initPrinterState reads the saved to-printer choice and
     * printer name from it, and so does the nonBursting test.
     */
    private Properties properties = null;
    /**
     * x, y, printerWidth, printerPanelWidth and rowHeight place only the first row; the other rows
     * use literal coordinates in buildLayout. Example: the printer chooser starts at x +
     * printerWidth = 30 + 150 = 180 and is 265 pixels wide.
     */
    int x = 30;
    int y = 10;
    int printerWidth = 150;
    int printerPanelWidth  = 265;
    int rowHeight = 20;
    // 1. buttons in jdk/method combobox .
    private JComboBox jdkCombo = null;
    /**
     * The combo itself is created in buildLayout, because its entries depend on javaVersion. Index
     * 2, when it exists, is the choice that sets advancedEnabled.
     */
    private JLabel jdkLabel = new JLabel(JCliResource.getMessage("CLI_MSG_260"));
    // 3. buttons in mediatray checkbox.
    private javax.swing.JCheckBox mediaTrayCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_261"));
    // 6. buttons in mediatray combobox.
    private JComboBox trayCombo = new JComboBox();
    /**
     * Holds the tray text that updateHT saves. It is filled from trayCombo, but the user can also
     * type into it, so it can differ from the combo.
     */
    private javax.swing.JTextField trayField = new JTextField();
    // 7. buttons in orientation checkbox.
    private JCheckBox orientationCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_270"));    
    // 9. buttons in orientation radiobutton.
    private JRadioButton landscapeRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_271"));
    private JRadioButton portraitRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_272"));
    private JRadioButton reverseLandscapeRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_273"));
    private JRadioButton reversePortraitRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_274"));
    // 10. buttons in orientation buttongroup.
    private ButtonGroup orientationGroup = new ButtonGroup();
    // 11. buttons in chromaticity checkbox.
    private JCheckBox chromaticityCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_275"));    
    // 13. buttons in chromaticity radiobutton.
    private JRadioButton monochromeRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_276"));
    private JRadioButton colorRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_277"));
    // 14. buttons in chromaticity buttongroup.
    private ButtonGroup chromaticityGroup = new ButtonGroup();
    // 15. buttons in quality checkbox.
    private JCheckBox qualityCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_278"));    
    // 17. buttons in quality radiobutton.
    private JRadioButton draftRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_279"));
    private JRadioButton normalRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_280"));
    private JRadioButton highRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_281"));
    // 18. buttons in quality buttongroup.
    private ButtonGroup qualityGroup = new ButtonGroup();
    // 19. buttons in sides checkbox.
    private JCheckBox sidesCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_282"));    
    // 21. buttons in sides radiobutton.
    private JRadioButton duplexRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_283"));
    private JRadioButton oneSidedRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_284"));
    private JRadioButton tumbleRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_285"));
    // 22. buttons in sides buttongroup.
    private ButtonGroup sidesGroup = new ButtonGroup();
    // 23. buttons in collate checkbox.
    private JCheckBox collateCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_288"));
    // 25. buttons in collate radiobutton.
    private JRadioButton collatedRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_289"));
    private JRadioButton uncollatedRadio = new JRadioButton(JCliResource.getMessage("CLI_MSG_290"));
    // 26. buttons in collate buttongroup.
    private ButtonGroup collateGroup = new ButtonGroup();
    // 27. paper size label.
    private JLabel paperSizeLabel = new JLabel("Paper Size:");
    // 28. paper size combobox.
    private JComboBox paperSizeCombo = null;
    // 29. print range label
    private JLabel printRangeLabel = new JLabel("Print Range:");
    // 30. print range radiobutton.
    private ButtonGroup rangeGroup = new ButtonGroup();    
    private JRadioButton allPagesRadio = new JRadioButton("All");
    private JRadioButton pagesRadio = new JRadioButton("Pages");
    // 31. print range textfield.
    private javax.swing.JTextField forwardField = new JTextField();
    // 32. print range text label.
    private JLabel toLabel = new JLabel("to");    
    // 33. print range textfield.
    private javax.swing.JTextField afterField = new JTextField();
    // 34. copies text label.
    private javax.swing.JLabel copiesLabel = new JLabel("Copies:");
    // 35. copies textfield.
    private javax.swing.JTextField copiesField = new JTextField();
    // 36. Print to file checkbox.
    private javax.swing.JCheckBox printToFileCheck = new JCheckBox("Print To File");
    // 37. Print to file textfield.
    private javax.swing.JTextField printToFileField = new JTextField();
    // 38. Job attributes checkbox.
    private javax.swing.JCheckBox jobAttributesCheck = new JCheckBox("Job Attributes");
    // 39. priority number label.
    private javax.swing.JLabel priorityLabel = new JLabel("Priority:");
    // 40. job name number label.
    private javax.swing.JLabel jobNameLabel = new JLabel("Job Name:");
    // 41. user name number label.
    private javax.swing.JLabel userNameLabel = new JLabel("User Name:");
    // 42. priority number combobox.
    private javax.swing.JComboBox priorityCombo = new JComboBox();
    // 43. job name textfield.
    private javax.swing.JTextField jobNameField = new JTextField();
    // 44. user name textfield.
    private javax.swing.JTextField userNameField = new JTextField();
    // 45. margins checkbox.
    private javax.swing.JCheckBox marginsCheck = new JCheckBox("Margins");
    // 46. left label.
    private javax.swing.JLabel leftLabel = new JLabel("Left:");
    // 47. right label.
    private javax.swing.JLabel rightLabel = new JLabel("Right:");
    // 48. top label.
    private javax.swing.JLabel topLabel = new JLabel("Top:");
    // 49. bottom label.
    private javax.swing.JLabel bottomLabel = new JLabel("Bottom:");
    // 50. unit label.
    private javax.swing.JLabel unitLabel = new JLabel("Unit:");
    // 51 left textfield.
    private javax.swing.JTextField leftField = new JTextField();
    // 52 right textfield.
    private javax.swing.JTextField rightField = new JTextField();
    // 53 top textfield.
    private javax.swing.JTextField topField = new JTextField();
    // 54 bottom textfield.
    private javax.swing.JTextField bottomField = new JTextField();
    // 55. unit combobox.
    private javax.swing.JComboBox unitCombo = new JComboBox();
    private javax.swing.JCheckBox extraCheck = new JCheckBox(JCliResource.getMessage("CLI_MSG_288"));
    
    /**
     * True only while the third jdkCombo entry is chosen, as set in actionPerformed and
     * setPCompsDefAndEditStatus. It gates every advanced control in setPrintCompsEditable and
     * every advanced key that updateHT writes.
     */
    private boolean advancedEnabled = false;
    /**
     * Each of these flags mirrors its option checkbox. actionPerformed sets them on clicks and
     * setPCompsDefAndEditStatus sets them on load. setPrintCompsEditable and updateHT read the
     * flag, not the checkbox.
     */
    private boolean mediaTrayFlag = false;
    private boolean orientationFlag = false;
    private boolean chromaticityFlag = false;
    private boolean qualityFlag = false;
    private boolean sidesFlag = false;
    private boolean collateFlag = false;
    private boolean marginsFlag = false;
    private boolean printToFileFlag = false;
    private boolean jobAttributesFlag = false;

    //print attributes:
    protected int useJDK = 0;// 0:jdk1.1,1:jdk1.2,2:advanced.
    protected String printMediaTray = null;
    protected String printOrientation = null;
    protected String printChromaticity = null;
    protected String printQuality = null;
    protected String printSides = null;
    protected String printCollate = null;
    protected Vector printAttr = new Vector();
    private Hashtable printCache = new Hashtable();
    private String javaVersion = null;

    /**
     * setMTrayValue copies this map into the parallel arrays below, and refreshTrays searches
     * those arrays instead of the map.
     */
    private java.util.Hashtable trayMap = null; //key:printer name, value: Vector of medias
    /**
     * Parallel arrays: trayPrinters[i] is a printer name and trayLists[i] holds its media. Both
     * stay null when no trayMap was given, and refreshTrays checks for that before searching.
     */
    private String[] trayPrinters = null;
    private Vector[] trayLists = null;
    /**
     * Items for paperSizeCombo. updateHT stores the selected item as print_size, and loading
     * reselects it by value.
     */
    private String[] paperSizes = null;

    /**
     * Chooses the key set for loading. True reads keys prefixed with jrs.nonbursting$, false reads
     * the plain jrs. keys. updateHT does not use this field; it takes its own flag from the
     * caller.
     */
    private boolean nonBursting = false;

    /** Creates new PrintPanel */
    public PrintPanel(java.util.Properties props, Vector printerNames, String javaVersion, Hashtable trayMap, String[] paperSizes) {
        // With no layout manager, every component added later shows only because of the setBounds
        // calls in init and buildLayout, and each new control needs its own bounds.
        setLayout(null);    	
        printerPanel = new PrinterPanel(printerNames);
        properties = props;
        this.javaVersion = javaVersion;
        this.trayMap = trayMap;
        this.paperSizes = paperSizes;
        // With null props the flag is false. initPrinterState and setPCompsDefAndEditStatus still
        // call props.get without a check, so the constructor needs a non-null table.
        this.nonBursting =  props==null  ? false : (CSUtil.getBoolean((String)props.get("jrs.has_nonbursting_result"),false));
        // init must come first. It creates jdkCombo and paperSizeCombo and fills the priority
        // combo, and the loading step below selects entries in all three.
        init();

        // jdkCombo already has this panel as action listener, so the setSelectedIndex calls made
        // while loading also run actionPerformed. After that, the loader sets the option flags
        // directly from the table.
        setPCompsDefAndEditStatus(props);
    
        // A final pass so that enabled states match both the loaded flags and the restored
        // to-printer state.
        setPrintCompsEditable();
    }

    /**
     * Places and wires the to-printer row, then builds the other rows, then applies the saved
     * printer state. initPrinterState enables jdkCombo, which only exists after buildLayout, so
     * this order must be kept.
     */
    public void init () {
        toPrinterCheck.setBounds(x,y,printerWidth,rowHeight);
        printerPanel.setBounds(x + printerWidth,y,printerPanelWidth,rowHeight);
        printerPanel.setEnabled(false);
        // Changing the printer fires actionPerformed, which reloads that printer's trays through
        // refreshTrays.
        printerPanel.cbPrinter.addActionListener(this);
        toPrinterCheck.addItemListener(this);
        add(toPrinterCheck);
        add(printerPanel);
        buildLayout();
        initPrinterState();
    }
    
    /**
     * Restores the to-printer checkbox and printer name from whichever key set nonBursting
     * selects. It then fills the priority list, sets default margins, range and copies, and loads
     * the tray lists.
     */
    private void initPrinterState(){
        // Something is selected here only when the saved to_printer value is true. Otherwise the
        // checkbox stays off, and the chooser and jdkCombo stay disabled as init and buildLayout
        // left them.
        if (nonBursting){
            if (CSUtil.getBoolean((String)properties.get("jrs.nonbursting$jrs.to_printer"),false)){
               // Selecting the checkbox also fires itemStateChanged through the listener added in
               // init. That enables the chooser and jdkCombo and recomputes all enabled states, on
               // top of the explicit calls below.
               toPrinterCheck.setSelected(true);
               printerPanel.setEnabled(true);
               printerPanel.setPrinter((String)properties.get("jrs.nonbursting$jrs.printer"));
               jdkCombo.setEnabled(true);
            }
        } else if (CSUtil.getBoolean((String)properties.get("jrs.to_printer"),false)){
               toPrinterCheck.setSelected(true);
               printerPanel.setEnabled(true);
               printerPanel.setPrinter((String)properties.get("jrs.printer"));
               jdkCombo.setEnabled(true);
        }
        // needed for priority number combobox.
        for(int i=1;i<=100;i++){
            // The items are the strings "1" to "100". updateHT stores the zero-based index, not
            // the text, so item "1" is saved as "0".
            priorityCombo.addItem(String.valueOf(i));
        }
        // Default value for margins textfield.
        leftField.setText("7");
        rightField.setText("7");
        topField.setText("7");
        bottomField.setText("7");
        //Default value for print Range.
        allPagesRadio.setSelected(true);
        //Default value for print copies.
        copiesField.setText("1");
        
        // Needs trayMap, which the constructor assigns before calling init.
        setMTrayValue();
    }

    // Lays out the JDK choice and the advanced print option components.
    private void buildLayout(){
        // Entry positions matter: actionPerformed, updateHT and setPCompsDefAndEditStatus all test
        // index 0, 1 or 2, so the order of these entries must not change.
        Vector stringList = new Vector(3);
        stringList.insertElementAt("JDK1.1",0);
        stringList.insertElementAt("JDK1.2",1);
        // The third entry is added only when javaVersion is at least "1.4" under String.compareTo,
        // which compares character by character. For example, "1.6" passes and "1.3.1" fails; a
        // null version gives only two entries.
        if (javaVersion != null && javaVersion.compareTo("1.4") >= 0){
            stringList.insertElementAt("JDK1.4",2);
        }
        jdkCombo = new JComboBox(stringList);
        jdkLabel.setBounds(30,35,120,rowHeight);
        jdkCombo.setBounds(170,35,100,rowHeight);

        add(jdkLabel);
        add(jdkCombo);
        // The combo stays disabled until the to-printer checkbox is selected. Adding the listener
        // now, before loading runs, lets later setSelectedIndex calls update advancedEnabled.
        jdkCombo.setEnabled(false);
        jdkCombo.addActionListener(this);        

        paperSizeLabel.setBounds(35,60,100,rowHeight);
        // Built from the constructor's paperSizes array. Loading later reselects a saved size only
        // if it is one of these items.
        paperSizeCombo = new JComboBox(paperSizes);
        paperSizeCombo.setBounds(130,60,100,rowHeight);

        add(paperSizeLabel);
        add(paperSizeCombo);

        printRangeLabel.setBounds(35,85,100,rowHeight);
        allPagesRadio.setBounds(130,85,50,rowHeight);
        pagesRadio.setBounds(200,85,80,rowHeight);

        // Start and end page text fields. updateHT saves them only when the Pages radio is
        // selected, and stores them as typed, with no number check.
        forwardField.setBounds(280,85,50,rowHeight);
        toLabel.setBounds(340,85,20,rowHeight);
        afterField.setBounds(360,85,50,rowHeight);            

        // Both radios share rangeGroup, so exactly one stays selected after initPrinterState
        // chooses All.
        rangeGroup.add(allPagesRadio);
        rangeGroup.add(pagesRadio);

        add(printRangeLabel);
        add(allPagesRadio);
        add(pagesRadio);

        add(forwardField);
        add(toLabel);
        add(afterField);

        copiesLabel.setBounds(35,110,100,rowHeight);
        copiesField.setBounds(130,110,50,rowHeight);
        add(copiesLabel);
        add(copiesField);

        printToFileCheck.setBounds(30,140,100,rowHeight);
        printToFileField.setBounds(130,140,100,rowHeight);
        add(printToFileCheck);
        add(printToFileField); 
        // These checkboxes report through actionPerformed, which copies their state into
        // printToFileFlag, jobAttributesFlag and the other flags.
        printToFileCheck.addActionListener(this);

        jobAttributesCheck.setBounds(30,160,100,rowHeight);
        priorityLabel.setBounds(65,180,50,rowHeight);
        priorityCombo.setBounds(115,180,50,rowHeight);

        jobNameLabel.setBounds(175,180,80,rowHeight);
        jobNameField.setBounds(255,180,50,rowHeight);

        userNameLabel.setBounds(315,180,80,rowHeight);
        userNameField.setBounds(395,180,50,rowHeight);
        
        add(jobAttributesCheck);
        add(priorityLabel);
        add(priorityCombo);
        add(jobNameLabel);
        add(jobNameField);
        add(userNameLabel);
        add(userNameField);
    
        jobAttributesCheck.addActionListener(this);

        // The margins row sits at y 330 and 355, below the collate row at 310, even though it is
        // built earlier. Placement comes only from these bounds.
        marginsCheck.setBounds(30,330,100,rowHeight);
        leftLabel.setBounds(65,355,30,rowHeight);
        leftField.setBounds(95,355,40,rowHeight);
        rightLabel.setBounds(145,355,30,rowHeight);
        rightField.setBounds(175,355,40,rowHeight);
        topLabel.setBounds(225,355,30,rowHeight);
        topField.setBounds(255,355,40,rowHeight);
        bottomLabel.setBounds(305,355,40,rowHeight);
        bottomField.setBounds(345,355,40,rowHeight);
        unitLabel.setBounds(395,355,30,rowHeight);
        unitCombo.setBounds(425,355,40,rowHeight);
        // Index 0 is MM and index 1 is Inch. updateHT maps these positions to jrs.margins_unit_mm
        // and jrs.margins_unit_inch, and loading maps them back.
        unitCombo.addItem("MM");
        unitCombo.addItem("Inch");
        add(marginsCheck);
        add(leftLabel);
        add(leftField);
        add(rightLabel);
        add(rightField);
        add(topLabel);
        add(topField);						
        add(bottomLabel);
        add(bottomField);	
        add(unitLabel);
        add(unitCombo);
        marginsCheck.addActionListener(this);        

        mediaTrayCheck.setBounds(30,380,100,rowHeight);
        add(mediaTrayCheck);
        trayField.setBounds(130,380,150,rowHeight);
        trayCombo.setBounds(290,380,150,rowHeight);
        // Picking a tray copies it into trayField in actionPerformed, so the field shows the last
        // pick but can still be edited by hand.
        trayCombo.addActionListener(this);
        add(trayField);
        add(trayCombo);
        mediaTrayCheck.addActionListener(this);

        // The orientation, chromaticity, quality, sides and collate rows stack from y 210 to 310
        // in 20-pixel steps. Reverse portrait drops to y 230, under the other three orientation
        // radios.
        orientationCheck.setBounds(30,210,100,rowHeight);

        landscapeRadio.setBounds(150,210,80,rowHeight);
        portraitRadio.setBounds(240,210,80,rowHeight);
        reverseLandscapeRadio.setBounds(330,210,130,rowHeight);
        reversePortraitRadio.setBounds(150,230,120,rowHeight);

        add(orientationCheck);
        add(landscapeRadio);
        add(portraitRadio);
        add(reverseLandscapeRadio);
        add(reversePortraitRadio);

        // A ButtonGroup keeps at most one radio selected. updateHT writes no value key for a group
        // with nothing selected, and the loader gives every group a default selection.
        orientationGroup.add(landscapeRadio);
        orientationGroup.add(portraitRadio);
        orientationGroup.add(reverseLandscapeRadio);
        orientationGroup.add(reversePortraitRadio);        
        orientationCheck.addActionListener(this);

        chromaticityCheck.setBounds(30,250,120,rowHeight);

        monochromeRadio.setBounds(150,250,90,rowHeight);
        colorRadio.setBounds(240,250,80,rowHeight);

        add(chromaticityCheck);
        add(monochromeRadio);
        add(colorRadio);

        chromaticityGroup.add(monochromeRadio);
        chromaticityGroup.add(colorRadio);
        chromaticityCheck.addActionListener(this); 

        qualityCheck.setBounds(30,270,100,rowHeight);

        draftRadio.setBounds(150,270,80,rowHeight);
        normalRadio.setBounds(240,270,80,rowHeight);
        highRadio.setBounds(330,270,80,rowHeight);

        add(qualityCheck);
        add(draftRadio);
        add(normalRadio);
        add(highRadio);

        qualityGroup.add(draftRadio);
        qualityGroup.add(normalRadio);
        qualityGroup.add(highRadio);
        qualityCheck.addActionListener(this);

        sidesCheck.setBounds(30,290,100,rowHeight);

        oneSidedRadio.setBounds(150,290,80,rowHeight);
        duplexRadio.setBounds(240,290,80,rowHeight);
        tumbleRadio.setBounds(330,290,80,rowHeight);

        add(sidesCheck);
        add(duplexRadio);
        add(oneSidedRadio);
        add(tumbleRadio);        

        sidesGroup.add(duplexRadio);
        sidesGroup.add(oneSidedRadio);
        sidesGroup.add(tumbleRadio);
        sidesCheck.addActionListener(this);

        collateCheck.setBounds(30,310,100,rowHeight);

        collatedRadio.setBounds(150,310,80,rowHeight);
        uncollatedRadio.setBounds(240,310,100,rowHeight);
        add(collateCheck);
        add(collatedRadio);
        add(uncollatedRadio);  

        collateGroup.add(collatedRadio);
        collateGroup.add(uncollatedRadio);        
        collateCheck.addActionListener(this);
    }

    /**
     * toPrinterCheck is the only item source registered, so any change toggles the chooser and
     * jdkCombo together. advancedEnabled and the option flags are kept, so checking the box again
     * brings back the earlier advanced state.
     */
    public void itemStateChanged(ItemEvent evt){
        if (toPrinterCheck.isSelected()){
            printerPanel.setEnabled(true);
            jdkCombo.setEnabled(true);
        } else {
            printerPanel.setEnabled(false);
            jdkCombo.setEnabled(false);            
        }
        setPrintCompsEditable();
    }
    
    /**
     * Writes the panel state into props, under jrs.nonbursting$ keys when nonbursting is true and
     * plain jrs. keys otherwise. Advanced keys are written only while advancedEnabled. Each option
     * always writes its is_ flag but writes its value key only when the flag is on, so a value
     * saved earlier stays in props. Example: with print-to-file off, print_is_to_file becomes
     * "false" and print_to_file is left untouched.
     */
    public void updateHT(java.util.Properties props, boolean nonbursting) throws Exception {
        if (nonbursting){
            if (toPrinterCheck.isSelected()) {
                props.put("jrs.nonbursting$jrs.to_printer", String.valueOf(true));
                String p = printerPanel.getPrinter();
                // A null, empty or blank printer name removes any stored printer, so a name of "
                // " clears the key instead of saving spaces.
                if (p != null && p.trim().length() > 0) {
                   props.put("jrs.nonbursting$jrs.printer",p);
                } else {
                   props.remove("jrs.nonbursting$jrs.printer");
                }
            } else {
               props.remove("jrs.nonbursting$jrs.to_printer");
            }
        
            // Written even when printing is off. Index 2 matches neither test here; the advanced
            // block below writes the JDK1.4 method value instead.
            if (jdkCombo.getSelectedIndex() == 0){
                props.put("jrs.nonbursting$jrs.print_usejdk",String.valueOf(PrintConst.PRINT_JDK1_1_METHOD));
            } else if (jdkCombo.getSelectedIndex() == 1){
                props.put("jrs.nonbursting$jrs.print_usejdk",String.valueOf(PrintConst.PRINT_JDK1_2_METHOD));
            }
        
            if (advancedEnabled){
                // Replaces the method written just above, so a table saved with advanced options
                // on always records the JDK1.4 method.
                props.put("jrs.nonbursting$jrs.print_usejdk",String.valueOf(PrintConst.PRINT_JDK1_4_METHOD));
                // Stores the selected item object as it is. The paperSizes items are Strings, so
                // loading can cast it back.
                props.put("jrs.nonbursting$jrs.print_size",paperSizeCombo.getSelectedItem());
                if (allPagesRadio.isSelected()){
                    props.put("jrs.nonbursting$jrs.print_range","true");
                } else if (pagesRadio.isSelected()){
                    props.put("jrs.nonbursting$jrs.print_range","false");
                    props.put("jrs.nonbursting$jrs.forward_range",forwardField.getText());
                    props.put("jrs.nonbursting$jrs.after_range",afterField.getText());
                }
                props.put("jrs.nonbursting$jrs.print_copies",copiesField.getText());        

                if (printToFileFlag){
                    props.put("jrs.nonbursting$jrs.print_to_file",printToFileField.getText());
                }
                props.put("jrs.nonbursting$jrs.print_is_to_file",String.valueOf(printToFileFlag));

                if (jobAttributesFlag){
                    // Saves the zero-based index, not the item text: choosing "5" stores "4".
                    // Loading passes the number straight to setSelectedIndex, so a save and a load
                    // restore the same item.
                    props.put("jrs.nonbursting$jrs.print_priority",String.valueOf(priorityCombo.getSelectedIndex()));
                    props.put("jrs.nonbursting$jrs.print_job_name",jobNameField.getText());
                    props.put("jrs.nonbursting$jrs.print_user_name",userNameField.getText());
                }
                props.put("jrs.nonbursting$jrs.print_is_job_attributes",String.valueOf(jobAttributesFlag));

                if (mediaTrayFlag){
                    // Saves trayField, not trayCombo, so a tray name typed by hand is what gets
                    // stored.
                    props.put("jrs.nonbursting$jrs.print_mediatray",trayField.getText());
                }
                props.put("jrs.nonbursting$jrs.is_print_mediatray",String.valueOf(mediaTrayFlag));                        

                // If the flag is on but no radio in the group is selected, no value key is written
                // while is_print_orientation is still saved as true. The other radio groups below
                // behave the same way.
                if (orientationFlag){
                    if (landscapeRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_orientation","orientation_landscape");
                    } else if (portraitRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_orientation","orientation_portrait");
                    } else if (reverseLandscapeRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_orientation","orientation_reverse_landscape");
                    } else if (reversePortraitRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_orientation","orientation_reverse_portrait");
                    }
                }
                props.put("jrs.nonbursting$jrs.is_print_orientation",String.valueOf(orientationFlag));

                if (chromaticityFlag){
                    if (monochromeRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_chromaticity","chromaticity_monochrome");
                    } else if (colorRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_chromaticity","chromaticity_color");
                    }
                }
                props.put("jrs.nonbursting$jrs.is_print_chromaticity",String.valueOf(chromaticityFlag));

                if (qualityFlag){
                    if (draftRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_quality","quality_draft");
                    } else if (normalRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_quality","quality_normal");
                    } else if (highRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_quality","quality_high");
                    }
                }			
                props.put("jrs.nonbursting$jrs.is_print_quality",String.valueOf(qualityFlag));

                if (sidesFlag){
                    if (duplexRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_sides","sides_duplex");
                    } else if (oneSidedRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_sides","sides_one_sided");
                    } else if (tumbleRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_sides","sides_tumble");
                    }
                }
                props.put("jrs.nonbursting$jrs.is_print_sides",String.valueOf(sidesFlag));

                if (collateFlag){
                    if (collatedRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_sheetcollate","sheetcollate_collated");
                    } else if (uncollatedRadio.isSelected()){
                        props.put("jrs.nonbursting$jrs.print_sheetcollate","sheetcollate_uncollated");
                    }
                }
                props.put("jrs.nonbursting$jrs.is_print_sheetcollate",String.valueOf(collateFlag));

                // In this nonbursting branch, margins are saved only inside the advanced block.
                // The unit key is written only for index 0 or 1, which are the two items the unit
                // combo has.
                if (marginsFlag){
                    props.put("jrs.nonbursting$jrs.margins_left",leftField.getText());
                    props.put("jrs.nonbursting$jrs.margins_right",rightField.getText());
                    props.put("jrs.nonbursting$jrs.margins_top",topField.getText());
                    props.put("jrs.nonbursting$jrs.margins_bottom",bottomField.getText());
                    if (unitCombo.getSelectedIndex() == 0){
                        props.put("jrs.nonbursting$jrs.margins_unit","jrs.margins_unit_mm");
                    } else if (unitCombo.getSelectedIndex() == 1){
                        props.put("jrs.nonbursting$jrs.margins_unit","jrs.margins_unit_inch");
                    }
                }
                props.put("jrs.nonbursting$jrs.has_margins",String.valueOf(marginsFlag));
            }
        } else {
            // Mirrors the nonbursting branch key for key, using the plain jrs. names instead of
            // the prefixed ones.
            if (toPrinterCheck.isSelected()) {
                props.put("jrs.to_printer", String.valueOf(true));
                String p = printerPanel.getPrinter();
                if (p != null && p.trim().length() > 0) {
                   props.put("jrs.printer",p);
                } else {
                   props.remove("jrs.printer");
                }
            } else {
               props.remove("jrs.to_printer");
            }
        
            if (jdkCombo.getSelectedIndex() == 0){
                props.put("jrs.print_usejdk",String.valueOf(PrintConst.PRINT_JDK1_1_METHOD));
            } else if (jdkCombo.getSelectedIndex() == 1){
                props.put("jrs.print_usejdk",String.valueOf(PrintConst.PRINT_JDK1_2_METHOD));
            }
        
            if (advancedEnabled){
                // Replaces the method written from the combo index, so the plain table records the
                // JDK1.4 method whenever advanced options are on.
                props.put("jrs.print_usejdk",String.valueOf(PrintConst.PRINT_JDK1_4_METHOD));
                props.put("jrs.print_size",paperSizeCombo.getSelectedItem());
                if (allPagesRadio.isSelected()){
                    props.put("jrs.print_range","true");
                } else if (pagesRadio.isSelected()){
                    props.put("jrs.print_range","false");
                    props.put("jrs.forward_range",forwardField.getText());
                    props.put("jrs.after_range",afterField.getText());
                }
                props.put("jrs.print_copies",copiesField.getText());        

                if (printToFileFlag){
                    props.put("jrs.print_to_file",printToFileField.getText());
                }
                props.put("jrs.print_is_to_file",String.valueOf(printToFileFlag));

                if (jobAttributesFlag){
                    // Same zero-based index rule as the nonbursting branch: item "1" is stored as
                    // "0".
                    props.put("jrs.print_priority",String.valueOf(priorityCombo.getSelectedIndex()));
                    props.put("jrs.print_job_name",jobNameField.getText());
                    props.put("jrs.print_user_name",userNameField.getText());
                }
                props.put("jrs.print_is_job_attributes",String.valueOf(jobAttributesFlag));

                if (mediaTrayFlag){
                    props.put("jrs.print_mediatray",trayField.getText());
                }
                props.put("jrs.is_print_mediatray",String.valueOf(mediaTrayFlag));                        

                if (orientationFlag){
                    if (landscapeRadio.isSelected()){
                       props.put("jrs.print_orientation","orientation_landscape");
                    } else if (portraitRadio.isSelected()){
                        props.put("jrs.print_orientation","orientation_portrait");
                    } else if (reverseLandscapeRadio.isSelected()){
                        props.put("jrs.print_orientation","orientation_reverse_landscape");
                    } else if (reversePortraitRadio.isSelected()){
                        props.put("jrs.print_orientation","orientation_reverse_portrait");
                    }
                }
                props.put("jrs.is_print_orientation",String.valueOf(orientationFlag));

                if (chromaticityFlag){
                    if (monochromeRadio.isSelected()){
                        props.put("jrs.print_chromaticity","chromaticity_monochrome");
                    } else if (colorRadio.isSelected()){
                        props.put("jrs.print_chromaticity","chromaticity_color");
                    }
                }
                props.put("jrs.is_print_chromaticity",String.valueOf(chromaticityFlag));

                if (qualityFlag){
                    if (draftRadio.isSelected()){
                       props.put("jrs.print_quality","quality_draft");
                    } else if (normalRadio.isSelected()){
                       props.put("jrs.print_quality","quality_normal");
                    } else if (highRadio.isSelected()){
                       props.put("jrs.print_quality","quality_high");
                    }
                }			
                props.put("jrs.is_print_quality",String.valueOf(qualityFlag));

                if (sidesFlag){
                    if (duplexRadio.isSelected()){
                        props.put("jrs.print_sides","sides_duplex");
                    } else if (oneSidedRadio.isSelected()){
                        props.put("jrs.print_sides","sides_one_sided");
                    } else if (tumbleRadio.isSelected()){
                        props.put("jrs.print_sides","sides_tumble");
                    }
                }
                props.put("jrs.is_print_sides",String.valueOf(sidesFlag));

                if (collateFlag){
                    if (collatedRadio.isSelected()){
                        props.put("jrs.print_sheetcollate","sheetcollate_collated");
                    } else if (uncollatedRadio.isSelected()){
                        props.put("jrs.print_sheetcollate","sheetcollate_uncollated");
                    }
                }
                props.put("jrs.is_print_sheetcollate",String.valueOf(collateFlag));
            }
            // Unlike the nonbursting branch, the margins keys and has_margins are written whether
            // or not advancedEnabled is set. marginsFlag can still be true from the loaded table,
            // or from a click made while advanced options were on.
            if (marginsFlag){
                props.put("jrs.margins_left",leftField.getText());
                props.put("jrs.margins_right",rightField.getText());
                props.put("jrs.margins_top",topField.getText());
                props.put("jrs.margins_bottom",bottomField.getText());
                // Index 0 writes jrs.margins_unit_mm and index 1 writes jrs.margins_unit_inch,
                // matching the item order set in buildLayout.
                if (unitCombo.getSelectedIndex() == 0){
                    props.put("jrs.margins_unit","jrs.margins_unit_mm");
                } else if (unitCombo.getSelectedIndex() == 1){
                    props.put("jrs.margins_unit","jrs.margins_unit_inch");
                }
            }
            props.put("jrs.has_margins",String.valueOf(marginsFlag));
        }        
    }
    
    /**
     * Reports only whether the to-printer checkbox is selected. It does not check the printer name
     * or any other option.
     */
    public boolean checkTask(){
        return toPrinterCheck.isSelected();
    }

    /**
     * Dispatches on the event source. Each checkbox branch copies isSelected into its flag, and
     * the two combo branches reload or copy tray names. Every path, including the combo events,
     * ends by recomputing enabled states.
     */
    public void actionPerformed(ActionEvent evt){
        Object obj = evt.getSource();
        if (obj == jdkCombo){
            // Choosing index 0 or 1 turns advanced options off but keeps every option flag.
            // Choosing index 2 again restores the earlier option states unchanged.
            if (jdkCombo.getSelectedIndex() == 2){
                advancedEnabled =  true;
            } else {
                advancedEnabled = false;
            } 
        } else if (obj == mediaTrayCheck){
            if (mediaTrayCheck.isSelected()){
               mediaTrayFlag = true;
            } else {
               mediaTrayFlag = false;
            }
        } else if (obj == orientationCheck){
            if (orientationCheck.isSelected()){
               orientationFlag = true;
            } else {
               orientationFlag = false;
            }
        } else if (obj == chromaticityCheck){
            if (chromaticityCheck.isSelected()){
               chromaticityFlag = true;
            } else {
               chromaticityFlag = false;
            }
        } else if (obj == qualityCheck){
            if (qualityCheck.isSelected()){
               qualityFlag = true;
            } else {
               qualityFlag = false;
            }
        } else if (obj == sidesCheck){
            if (sidesCheck.isSelected()){
               sidesFlag = true;
            } else {
               sidesFlag = false;
            }
        } else if (obj == collateCheck){
            if (collateCheck.isSelected()){
               collateFlag = true;
            } else {
               collateFlag = false;
            }
        } else if (obj == marginsCheck){
            if (marginsCheck.isSelected()){
                marginsFlag = true;
            } else {
                marginsFlag = false;
            }
        } else if (obj == printToFileCheck){
            if (printToFileCheck.isSelected()){
                printToFileFlag = true;
            } else {
                printToFileFlag = false;
            }
        } else if (obj == jobAttributesCheck){
            if (jobAttributesCheck.isSelected()){
                jobAttributesFlag = true;
            } else {
                jobAttributesFlag = false;
            }        
        } else if (obj == printerPanel.cbPrinter){
            // A new printer choice replaces the tray list with that printer's media.
            refreshTrays();
        } else if (obj == trayCombo){
            // If trayCombo has no selection, getSelectedItem gives null, and setText(null) leaves
            // trayField empty.
            trayField.setText((String)trayCombo.getSelectedItem());
        }
        setPrintCompsEditable();
    }
    
    /**
     * Looks up the chosen printer's name in trayPrinters and fills trayCombo with that printer's
     * media, then copies the current combo selection into trayField. With no tray data or no
     * matching name, the combo is left empty and trayField keeps its old text.
     */
    private void refreshTrays(){
        String selected = (String)printerPanel.cbPrinter.getSelectedItem();
        trayCombo.removeAllItems();
        if (trayPrinters != null){
            for (int i=0;i<trayPrinters.length;i++){
                // The match uses equals on the stored name, so a null chooser selection matches
                // nothing and leaves the combo empty.
                if (trayPrinters[i].equals(selected)){
                    Object[] medias = trayLists[i].toArray();
                    for (int j=0;j<medias.length;j++){
                        // Media objects are added as stored in the Vector. trayField later casts
                        // the selection to String, so the media entries must be Strings.
                        trayCombo.addItem(medias[j]);
                    }
                    trayField.setText((String)trayCombo.getSelectedItem());
                    // Stops at the first matching printer, so if a name appeared twice only the
                    // first list would be used.
                    return;
                }
            }
        }
        return;
    }

    /**
     * Enabled states come from three inputs: toPrinterCheck, advancedEnabled and each option's own
     * flag. An option's checkbox needs the first two, and the controls under it need all three.
     * Example: with printing on, JDK1.4 chosen and quality off, qualityCheck is enabled while
     * draft, normal and high are disabled.
     */
    public void setPrintCompsEditable(){
        boolean flag = toPrinterCheck.isSelected() & advancedEnabled ;
        mediaTrayCheck.setEnabled(flag);
        // Only the tray row reuses the running flag and adds mediaTrayFlag. The later rows rebuild
        // the flag from all three inputs.
        flag = flag & mediaTrayFlag;
        trayField.setEnabled(flag);
        trayCombo.setEnabled(flag);

        flag = toPrinterCheck.isSelected() & advancedEnabled & orientationFlag;
        orientationCheck.setEnabled(toPrinterCheck.isSelected() & advancedEnabled); 
        landscapeRadio.setEnabled(flag);
        portraitRadio.setEnabled(flag);
        reverseLandscapeRadio.setEnabled(flag);
        reversePortraitRadio.setEnabled(flag);

        flag = toPrinterCheck.isSelected() & advancedEnabled & chromaticityFlag;
        chromaticityCheck.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        monochromeRadio.setEnabled(flag);
        colorRadio.setEnabled(flag);

        flag = toPrinterCheck.isSelected() & advancedEnabled & qualityFlag;
        qualityCheck.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        draftRadio.setEnabled(flag);
        normalRadio.setEnabled(flag);
        highRadio.setEnabled(flag);

        flag = toPrinterCheck.isSelected() & advancedEnabled & sidesFlag;
        sidesCheck.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        duplexRadio.setEnabled(flag);
        oneSidedRadio.setEnabled(flag);
        tumbleRadio.setEnabled(flag);

        flag = toPrinterCheck.isSelected() & advancedEnabled & collateFlag;
        collateCheck.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        collatedRadio.setEnabled(flag);
        uncollatedRadio.setEnabled(flag);

        flag = toPrinterCheck.isSelected() & advancedEnabled & marginsFlag;
        marginsCheck.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        leftLabel.setEnabled(flag);
        leftField.setEnabled(flag);
        rightLabel.setEnabled(flag);
        rightField.setEnabled(flag);							
        topLabel.setEnabled(flag);
        topField.setEnabled(flag);	
        bottomLabel.setEnabled(flag);
        bottomField.setEnabled(flag);	
        unitLabel.setEnabled(flag);
        unitCombo.setEnabled(flag);
        
        // Paper size, range and copies have no checkbox of their own, so they follow only the
        // first two inputs. The start and end page fields are enabled even while All is selected.
        paperSizeLabel.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        paperSizeCombo.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        
        printRangeLabel.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        allPagesRadio.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        pagesRadio.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        forwardField.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        toLabel.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        afterField.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        
        copiesLabel.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        copiesField.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        
        // The file-name field needs the print-to-file flag as well, so it stays disabled until
        // that checkbox is ticked.
        flag = toPrinterCheck.isSelected() & advancedEnabled & printToFileFlag;
        printToFileCheck.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        printToFileField.setEnabled(flag);
        
        flag =  toPrinterCheck.isSelected()& advancedEnabled & jobAttributesFlag;
        jobAttributesCheck.setEnabled(toPrinterCheck.isSelected() & advancedEnabled);
        priorityLabel.setEnabled(flag);
        priorityCombo.setEnabled(flag);
        jobNameLabel.setEnabled(flag);
        jobNameField.setEnabled(flag);
        userNameLabel.setEnabled(flag);
        userNameField.setEnabled(flag);
    }

    /**
     * Copies trayMap into the parallel arrays in Hashtable enumeration order. It then fills
     * trayCombo with the media of the last entry in that order, which need not be the printer
     * shown in the chooser. A null trayMap returns early, leaving the arrays null and the combo
     * empty.
     */
    public void setMTrayValue(){
        if (trayMap == null){
            return;
        }
        Enumeration keys = trayMap.keys();
        trayPrinters = new String[trayMap.size()];
        trayLists = new Vector[trayMap.size()];
        // i moves with the enumeration, and both arrays are sized to trayMap.size(), so each slot
        // is filled exactly once.
        for (int i=0;keys.hasMoreElements();i++){
            String key = (String)keys.nextElement();
            trayPrinters[i] = key;
            Vector media = (Vector)trayMap.get(key);
            trayLists[i] = media;
        }
        // An empty map gives zero-length arrays and no items. getSelectedItem then gives null, and
        // trayField is cleared.
        if (trayLists.length > 0){
            Object[] medias = trayLists[trayLists.length-1].toArray();
            for (int j=0;j<medias.length;j++){
                trayCombo.addItem(medias[j]);
            }
        }
        trayField.setText((String)trayCombo.getSelectedItem());
    }

    /**
     * Restores the JDK choice and every advanced option from props, reading keys prefixed with
     * jrs.nonbursting$ when nonBursting is true and plain jrs. keys otherwise. The two branches
     * are alike except for the key names. Advanced values are restored only when the saved method
     * is JDK1.4 and the combo has its third entry. Otherwise advanced options are off and each
     * radio group gets a default selection.
     */
    public void setPCompsDefAndEditStatus(Hashtable props) {
        if (nonBursting){
            // A missing print_usejdk value is read as the JDK1.4 method, so a table with no saved
            // method opens with advanced options on, as long as the combo has the third entry.
            useJDK = CSUtil.parseInt((String)props.get("jrs.nonbursting$jrs.print_usejdk"),PrintConst.PRINT_JDK1_4_METHOD);
            if (useJDK == PrintConst.PRINT_JDK1_1_METHOD){
               jdkCombo.setSelectedIndex(0);
            } else if (useJDK == PrintConst.PRINT_JDK1_2_METHOD){
               jdkCombo.setSelectedIndex(1);
            }

            // If the saved method is JDK1.4 but javaVersion left out the third entry, the combo
            // keeps its first item and the else branch runs.
            if (useJDK == PrintConst.PRINT_JDK1_4_METHOD && jdkCombo.getItemCount() > 2){
                jdkCombo.setSelectedIndex(2);
                advancedEnabled = true;
                    // The tray field is set only when the flag is true and a value is present.
                    // Otherwise it keeps the text that setMTrayValue copied from the combo.
                    boolean isMedia = CSUtil.getBoolean((String)props.get("jrs.nonbursting$jrs.is_print_mediatray"),false);
                    String media = (String)props.get("jrs.nonbursting$jrs.print_mediatray");
                    mediaTrayFlag = isMedia;
                    mediaTrayCheck.setSelected(isMedia);
                    if (isMedia && media != null){
                        trayField.setText(media);
                    }
                    String paperSize= (String)props.get("jrs.nonbursting$jrs.print_size");
                    // On a non-editable JComboBox, setSelectedItem ignores an item that is not in
                    // the list, so an unknown saved size leaves the current selection.
                    if (paperSize != null && paperSize.length() > 0){
                        paperSizeCombo.setSelectedItem(paperSize);
                    }
                    // A missing print_range value defaults to All pages. The Pages path copies the
                    // saved start and end values straight into the fields, and a missing value
                    // clears a field.
                    if (CSUtil.getBoolean((String)props.get("jrs.nonbursting$jrs.print_range"),true)){
                        allPagesRadio.setSelected(true);
                    } else {
                        pagesRadio.setSelected(true);
                        forwardField.setText((String)props.get("jrs.nonbursting$jrs.forward_range"));
                        afterField.setText((String)props.get("jrs.nonbursting$jrs.after_range"));
                    }
                    String c = (String)props.get("jrs.nonbursting$jrs.print_copies");
                    // A missing or empty copies value shows "1", the same default initPrinterState
                    // sets.
                    if ( c != null && c.length()>0){
                        copiesField.setText(c);
                    } else {
                        copiesField.setText("1");
                    }
                    boolean isToFile = CSUtil.getBoolean((String)props.get("jrs.nonbursting$jrs.print_is_to_file"),false);

                    printToFileFlag = isToFile;
                    printToFileCheck.setSelected(isToFile);
                    String toFile = (String)props.get("jrs.nonbursting$jrs.print_to_file");
                    // The saved path is shown even when print-to-file is off, so it is still there
                    // if the checkbox is ticked later.
                    printToFileField.setText(toFile);

                    boolean isJobAtt = CSUtil.getBoolean((String)props.get("jrs.nonbursting$jrs.print_is_job_attributes"),false);
                    jobAttributesFlag = isJobAtt;
                    jobAttributesCheck.setSelected(isJobAtt);

                    String priority = (String)props.get("jrs.nonbursting$jrs.print_priority");
                    // The saved priority is the zero-based index, and a missing value gives 0,
                    // which is item "1". setSelectedIndex throws IllegalArgumentException for a
                    // stored number below -1 or above 99.
                    priorityCombo.setSelectedIndex(CSUtil.parseInt(priority,0));

                    jobNameField.setText((String)props.get("jrs.nonbursting$jrs.print_job_name"));

                    userNameField.setText((String)props.get("jrs.nonbursting$jrs.print_user_name"));

                    boolean isOrient = CSUtil.getBoolean((String)props.get("jrs.nonbursting$jrs.is_print_orientation"),false);
                    String orient = (String)props.get("jrs.nonbursting$jrs.print_orientation");
                    orientationFlag = isOrient;
                    orientationCheck.setSelected(isOrient);
                    // With the flag on and a value that matches none of the four names, the group
                    // keeps its current selection. With the flag off or no value, portrait is
                    // selected.
                    if (orientationFlag && orient != null){
                        if (orient.equalsIgnoreCase("orientation_landscape")){
                            landscapeRadio.setSelected(true);
                        } else if (orient.equalsIgnoreCase("orientation_portrait")){
                            portraitRadio.setSelected(true);
                        } else if (orient.equalsIgnoreCase("orientation_reverse_landscape")){
                            reverseLandscapeRadio.setSelected(true);
                        } else if (orient.equalsIgnoreCase("orientation_reverse_portrait")){
                            reversePortraitRadio.setSelected(true);
                        }
                    } else {
                        portraitRadio.setSelected(true);
                    }

                    boolean isQual = CSUtil.getBoolean((String)props.get("jrs.nonbursting$jrs.is_print_quality"),false);
                    String qual = (String)props.get("jrs.nonbursting$jrs.print_quality");
                    qualityFlag = isQual;
                    qualityCheck.setSelected(isQual);
                    // Matching ignores case. With the flag off or no value, normal is the default
                    // quality.
                    if (qualityFlag && qual != null){
                        if (qual.equalsIgnoreCase("quality_draft")){
                            draftRadio.setSelected(true);
                        } else if (qual.equalsIgnoreCase("quality_normal")){
                            normalRadio.setSelected(true);
                        } else if (qual.equalsIgnoreCase("quality_high")){
                            highRadio.setSelected(true);
                        }
                    } else {
                        normalRadio.setSelected(true);
                    }

                    boolean isChrom = CSUtil.getBoolean((String)props.get("jrs.nonbursting$jrs.is_print_chromaticity"),false);
                    String chrom = (String)props.get("jrs.nonbursting$jrs.print_chromaticity");
                    chromaticityFlag = isChrom;
                    chromaticityCheck.setSelected(isChrom);
                    // With the flag off or no value, monochrome is selected, so updateHT has a
                    // choice ready if chromaticity is switched on later.
                    if (chromaticityFlag && chrom != null){
                        if (chrom.equalsIgnoreCase("chromaticity_monochrome")){
                            monochromeRadio.setSelected(true);
                        } else if (chrom.equalsIgnoreCase("chromaticity_color")){
                            colorRadio.setSelected(true);
                        }
                    } else {
                        monochromeRadio.setSelected(true);
                    }

                    boolean isSides = CSUtil.getBoolean((String)props.get("jrs.nonbursting$jrs.is_print_sides"),false);
                    String sides = (String)props.get("jrs.nonbursting$jrs.print_sides");
                    sidesFlag = isSides;
                    sidesCheck.setSelected(isSides);
                    // With the flag off or no value, one-sided is the default.
                    if (sidesFlag && sides != null){
                        if (sides.equalsIgnoreCase("sides_duplex")){
                            duplexRadio.setSelected(true);
                        } else if (sides.equalsIgnoreCase("sides_one_sided")){
                            oneSidedRadio.setSelected(true);
                        } else if (sides.equalsIgnoreCase("sides_tumble")){
                            tumbleRadio.setSelected(true);
                        }
                    } else {
                        oneSidedRadio.setSelected(true);
                    }

                    boolean isCollate = CSUtil.getBoolean((String)props.get("jrs.nonbursting$jrs.is_print_sheetcollate"),false);
                    String collate = (String)props.get("jrs.nonbursting$jrs.print_sheetcollate");
                    collateFlag = isCollate;
                    collateCheck.setSelected(isCollate);
                    // With the flag off or no value, collated is the default.
                    if (collateFlag && collate != null){
                        if (collate.equalsIgnoreCase("sheetcollate_collated")){
                            collatedRadio.setSelected(true);
                        } else if (collate.equalsIgnoreCase("sheetcollate_uncollated")){
                            uncollatedRadio.setSelected(true);
                        }
                    } else {
                        collatedRadio.setSelected(true);
                    }

                    boolean isMargins = CSUtil.getBoolean((String)props.get("jrs.nonbursting$jrs.has_margins"),false);
                    marginsFlag = isMargins;
                    marginsCheck.setSelected(isMargins);
                    if (marginsFlag){
                        // Only margins_left is checked for presence. The other three sides are
                        // copied as found, so a missing one clears its field.
                        if ((String)props.get("jrs.nonbursting$jrs.margins_left") != null){
                            leftField.setText((String)props.get("jrs.nonbursting$jrs.margins_left"));
                            rightField.setText((String)props.get("jrs.nonbursting$jrs.margins_right"));
                            topField.setText((String)props.get("jrs.nonbursting$jrs.margins_top"));
                            bottomField.setText((String)props.get("jrs.nonbursting$jrs.margins_bottom"));
                            String unit = (String)props.get("jrs.nonbursting$jrs.margins_unit");
                            // Only the exact mm string selects MM. Any other value, including a
                            // missing one, selects Inch.
                            if (unit != null && unit.equals("jrs.margins_unit_mm")) {
                               unitCombo.setSelectedIndex(0);
                            } else {
                               unitCombo.setSelectedIndex(1);
                            }
                        } else {
                            // The flag is on but no values were saved, so every side gets 7 MM,
                            // the same as the defaults set in initPrinterState.
                            String lrtb = "7";
                            leftField.setText(lrtb);
                            rightField.setText(lrtb);
                            topField.setText(lrtb);
                            bottomField.setText(lrtb);
                            unitCombo.setSelectedItem("MM");
                        }
                    }
            } else {
               // This branch is reached for print_usejdk 0, 1, any other number, or 2 without the
               // "JDK1.4" entry. Each radio
               // group still gets a default so that updateHT finds a selected button once advanced
               // options are switched on.
               advancedEnabled = false;
               // These defaults match the fallbacks used in the advanced branch, so every radio
               // group has a selection whichever branch runs.
               portraitRadio.setSelected(true);
               normalRadio.setSelected(true);
               monochromeRadio.setSelected(true);
               oneSidedRadio.setSelected(true);
               collatedRadio.setSelected(true);
            }
        } else {
            // Same logic as the nonbursting branch, reading the plain jrs. keys. A missing
            // print_usejdk again means the JDK1.4 method.
            useJDK = CSUtil.parseInt((String)props.get("jrs.print_usejdk"),PrintConst.PRINT_JDK1_4_METHOD);
            if (useJDK == PrintConst.PRINT_JDK1_1_METHOD){
               jdkCombo.setSelectedIndex(0);
            } else if (useJDK == PrintConst.PRINT_JDK1_2_METHOD){
               jdkCombo.setSelectedIndex(1);
            }

            // Without the third combo entry the saved JDK1.4 method cannot be shown, so the combo
            // keeps its first item and advanced options stay off.
            if (useJDK == PrintConst.PRINT_JDK1_4_METHOD && jdkCombo.getItemCount() > 2){
                jdkCombo.setSelectedIndex(2);
                advancedEnabled = true;
                    boolean isMedia = CSUtil.getBoolean((String)props.get("jrs.is_print_mediatray"),false);
                    String media = (String)props.get("jrs.print_mediatray");
                    mediaTrayFlag = isMedia;
                    mediaTrayCheck.setSelected(isMedia);
                    if (isMedia && media != null){
                        trayField.setText(media);
                    }
                    String paperSize= (String)props.get("jrs.print_size");
                    if (paperSize != null && paperSize.length() > 0){
                        paperSizeCombo.setSelectedItem(paperSize);
                    }
                    // A missing print_range value means All pages. Otherwise the saved start and
                    // end text is copied into the range fields as it is.
                    if (CSUtil.getBoolean((String)props.get("jrs.print_range"),true)){
                        allPagesRadio.setSelected(true);
                    } else {
                        pagesRadio.setSelected(true);
                        forwardField.setText((String)props.get("jrs.forward_range"));
                        afterField.setText((String)props.get("jrs.after_range"));
                    }
                    String c = (String)props.get("jrs.print_copies");
                    if ( c != null && c.length()>0){
                        copiesField.setText(c);
                    } else {
                        copiesField.setText("1");
                    }
                    boolean isToFile = CSUtil.getBoolean((String)props.get("jrs.print_is_to_file"),false);

                    printToFileFlag = isToFile;
                    printToFileCheck.setSelected(isToFile);
                    String toFile = (String)props.get("jrs.print_to_file");
                    printToFileField.setText(toFile);

                    boolean isJobAtt = CSUtil.getBoolean((String)props.get("jrs.print_is_job_attributes"),false);
                    jobAttributesFlag = isJobAtt;
                    jobAttributesCheck.setSelected(isJobAtt);

                    String priority = (String)props.get("jrs.print_priority");
                    // Same index rule as in the nonbursting branch: "0" selects item "1", and a
                    // number outside 0 to 99 is rejected by setSelectedIndex.
                    priorityCombo.setSelectedIndex(CSUtil.parseInt(priority,0));

                    jobNameField.setText((String)props.get("jrs.print_job_name"));

                    userNameField.setText((String)props.get("jrs.print_user_name"));

                    boolean isOrient = CSUtil.getBoolean((String)props.get("jrs.is_print_orientation"),false);
                    String orient = (String)props.get("jrs.print_orientation");
                    orientationFlag = isOrient;
                    orientationCheck.setSelected(isOrient);
                    if (orientationFlag && orient != null){
                        if (orient.equalsIgnoreCase("orientation_landscape")){
                            landscapeRadio.setSelected(true);
                        } else if (orient.equalsIgnoreCase("orientation_portrait")){
                            portraitRadio.setSelected(true);
                        } else if (orient.equalsIgnoreCase("orientation_reverse_landscape")){
                            reverseLandscapeRadio.setSelected(true);
                        } else if (orient.equalsIgnoreCase("orientation_reverse_portrait")){
                            reversePortraitRadio.setSelected(true);
                        }
                    } else {
                        portraitRadio.setSelected(true);
                    }

                    boolean isQual = CSUtil.getBoolean((String)props.get("jrs.is_print_quality"),false);
                    String qual = (String)props.get("jrs.print_quality");
                    qualityFlag = isQual;
                    qualityCheck.setSelected(isQual);
                    if (qualityFlag && qual != null){
                        if (qual.equalsIgnoreCase("quality_draft")){
                            draftRadio.setSelected(true);
                        } else if (qual.equalsIgnoreCase("quality_normal")){
                            normalRadio.setSelected(true);
                        } else if (qual.equalsIgnoreCase("quality_high")){
                            highRadio.setSelected(true);
                        }
                    } else {
                        normalRadio.setSelected(true);
                    }

                    boolean isChrom = CSUtil.getBoolean((String)props.get("jrs.is_print_chromaticity"),false);
                    String chrom = (String)props.get("jrs.print_chromaticity");
                    chromaticityFlag = isChrom;
                    chromaticityCheck.setSelected(isChrom);
                    if (chromaticityFlag && chrom != null){
                        if (chrom.equalsIgnoreCase("chromaticity_monochrome")){
                            monochromeRadio.setSelected(true);
                        } else if (chrom.equalsIgnoreCase("chromaticity_color")){
                            colorRadio.setSelected(true);
                        }
                    } else {
                        monochromeRadio.setSelected(true);
                    }

                    boolean isSides = CSUtil.getBoolean((String)props.get("jrs.is_print_sides"),false);
                    String sides = (String)props.get("jrs.print_sides");
                    sidesFlag = isSides;
                    sidesCheck.setSelected(isSides);
                    if (sidesFlag && sides != null){
                        if (sides.equalsIgnoreCase("sides_duplex")){
                            duplexRadio.setSelected(true);
                        } else if (sides.equalsIgnoreCase("sides_one_sided")){
                            oneSidedRadio.setSelected(true);
                        } else if (sides.equalsIgnoreCase("sides_tumble")){
                            tumbleRadio.setSelected(true);
                        }
                    } else {
                        oneSidedRadio.setSelected(true);
                    }

                    boolean isCollate = CSUtil.getBoolean((String)props.get("jrs.is_print_sheetcollate"),false);
                    String collate = (String)props.get("jrs.print_sheetcollate");
                    collateFlag = isCollate;
                    collateCheck.setSelected(isCollate);
                    if (collateFlag && collate != null){
                        if (collate.equalsIgnoreCase("sheetcollate_collated")){
                            collatedRadio.setSelected(true);
                        } else if (collate.equalsIgnoreCase("sheetcollate_uncollated")){
                            uncollatedRadio.setSelected(true);
                        }
                    } else {
                        collatedRadio.setSelected(true);
                    }

                    boolean isMargins = CSUtil.getBoolean((String)props.get("jrs.has_margins"),false);
                    marginsFlag = isMargins;
                    marginsCheck.setSelected(isMargins);
                    if (marginsFlag){
                        // Only margins_left is checked for presence. Missing right, top or bottom
                        // values clear their fields, and a unit other than the exact mm string
                        // selects Inch.
                        if ((String)props.get("jrs.margins_left") != null){
                            leftField.setText((String)props.get("jrs.margins_left"));
                            rightField.setText((String)props.get("jrs.margins_right"));
                            topField.setText((String)props.get("jrs.margins_top"));
                            bottomField.setText((String)props.get("jrs.margins_bottom"));
                            String unit = (String)props.get("jrs.margins_unit");
                            if (unit != null && unit.equals("jrs.margins_unit_mm")) {
                                unitCombo.setSelectedIndex(0);
                            } else {
                                unitCombo.setSelectedIndex(1);
                            }
                        } else {
                            String lrtb = "7";
                            leftField.setText(lrtb);
                            rightField.setText(lrtb);
                            topField.setText(lrtb);
                            bottomField.setText(lrtb);
                            unitCombo.setSelectedItem("MM");
                        }
                    }
            } else {
               // Same defaults as the nonbursting else branch. The option flags keep their initial
               // false, so the option checkboxes stay unticked.
               advancedEnabled = false;
               portraitRadio.setSelected(true);
               normalRadio.setSelected(true);
               monochromeRadio.setSelected(true);
               oneSidedRadio.setSelected(true);
               collatedRadio.setSelected(true);
            }
        }    
    }
}
