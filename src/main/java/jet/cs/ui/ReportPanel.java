package jet.cs.ui;

import guitools.toolkit.JDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.BurstingSchema;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.cs.RptSheet;
import jet.cs.ui.schedule.VersionRecordForDisplay;
import jet.util.EncodingSupport;

public class ReportPanel extends JPanel implements ItemListener, ActionListener
{
    public static int		DEFAULT_WD 	= 530;
    public static int		DEFAULT_HT 	= 500;
    public static String	lastCat, lastRpt, lastLanguage, lastCountry, lastEncoding;

    JLabel 		catalogLabel				= new JLabel(JCliResource.getMessage("CS_MSG_2") + ":", SwingConstants.LEFT);
    JComboBox 	catalogCombo 				= new JComboBox();
    JLabel		reportLabel					= new JLabel(JCliResource.getMessage("CS_MSG_1"), SwingConstants.LEFT);
    JComboBox 	reportCombo 				= new JComboBox();
    JRButton 	browseCatalogButton 		= new JRButton("Browse...");
    JRButton 	browseReportButton 			= new JRButton("Browse...");
	JLabel 		catalogVersionLabel			= new JLabel("Catalog Version:");
	JLabel 		reportVersionLabel			= new JLabel("Report Version:");
	JComboBox	catalogVersionCombo			= new JComboBox();
	JComboBox	reportVersionCombo			= new JComboBox();
	
	ButtonGroup modeGroup                   = new ButtonGroup();
    JRadioButton selectTabsRadio        = new JRadioButton("Select report tabs.");
	JRadioButton selectBurstRadio       = new JRadioButton("Select bursting report");
	JScrollPane sheetsScroll            = new JScrollPane();
	JScrollPane burstScroll             = new JScrollPane();
	JTable sheetTable;
	JTable burstTable;
	JPanel schemaPanel                  = new JPanel();
	JLabel schemasLabel  		        = new JLabel(JCliResource.getMessage("CS_MSG_280"));
	CheckComboBox schemaCombo = 		new CheckComboBox();
	JCheckBox nonBurstResultCheck       = new JCheckBox(JCliResource.getMessage("CS_MSG_279"), false);
	String[] 	columnNames 			= {" ", "Report Name", "Description"};
	JLabel      selectTabsLabel         = new JLabel("Select report tabs.");
	JLabel      selectBurstLabel        = new JLabel("Select bursting report");
	
	JLabel 		scheduleNameLabel		= new JLabel("Schedule Name");
	JLabel 		descriptionLabel		= new JLabel("Description: Report Name [Instance Name]");
	JTextField 	scheduleNameField 		= new JTextField();
    JRButton 	showParamsButton 		= new JRButton(JCliResource.getMessage("CS_MSG_96") + "...");
    
	
	JLabel 		languageLabel			= new JLabel(JCliResource.getMessage("CS_MSG_125") + ":", SwingConstants.LEFT);
	JLabel 		countryLabel			= new JLabel(JCliResource.getMessage("CS_MSG_180") + ":", SwingConstants.LEFT);
	JComboBox 	languageCombo 			= new JComboBox();
	JComboBox 	countryCombo 			= new JComboBox();
	
	JCheckBox 	hasStyleCheck			= new JCheckBox(JCliResource.getMessage("CS_MSG_223"), false);
	JLabel 		styleGroupLabel			= new JLabel(JCliResource.getMessage("CS_MSG_222") + ":", SwingConstants.LEFT);
	JComboBox 	styleGroupCombo 		= new JComboBox();
	
	JCheckBox 	convertEncCheck			= new JCheckBox(JCliResource.getMessage("CS_MSG_233"), false);
	JLabel 		fromEncodingLabel		= new JLabel(JCliResource.getMessage("CS_MSG_234") + ":", SwingConstants.LEFT);
	JComboBox 	fromEncodingCombo 		= new JComboBox();
	JLabel 		toEncodingLabel			= new JLabel(JCliResource.getMessage("CS_MSG_235") + ":", SwingConstants.LEFT);
	JComboBox 	toEncodingCombo 		= new JComboBox();	
	
	JLabel 		encodingLabel			= new JLabel(JCliResource.getMessage("CS_MSG_126") + ":", SwingConstants.LEFT);
	JComboBox 	encodingCombo 			= new JComboBox();	
	
	private ButtonGroup dbModeGroup 		= new ButtonGroup();
	private JRadioButton defaultDbRadio 	= new JRadioButton(JCliResource.getMessage("CS_MSG_97"), true);
	private JRadioButton customDbRadio 		= new JRadioButton(JCliResource.getMessage("CS_MSG_98"), false);
	JTextField 	dbUserField 				= new JTextField();
	JPasswordField dbPasswordField 			= new JPasswordField();
	JLabel 		dbPasswordLabel			= new JLabel(JCliResource.getMessage("CS_MSG_99") + ":", SwingConstants.LEFT);
	JCheckBox 	printCheck				= new JCheckBox(JCliResource.getMessage("CS_MSG_28"), false);
	PrinterPanel printerPanel			= null;
	JCheckBox 	maxVersionCheck 		= new JCheckBox(JCliResource.getMessage("CS_MSG_154"), false);
    JTextField 	maxVersionField 		= new JTextField("");
    JCheckBox   taskListenerCheck       = new JCheckBox(JCliResource.getMessage("CS_MSG_172") + ":", false);
    JTextField  taskListenerField       = new JTextField();
    
    boolean 	taskListenerPreset     	= false;
    String 		logonUser           	= null;
    
    private boolean 	versionLimited 	= true;
    private int 		maxVersion 		= 0;
    
    int 				versionCount 	= 0;
    
    private Hashtable 	props 			= null;
    
    
    String 				selectedCatalog = null;
    String				propertyName 	= null;
    private int 		spacing 		= 2;
    private int 		reportIndex 	= 0;
    private ReportListIntf reportList 	= null;
    private String 		paramFile 		= null;
    private boolean 	burstParams 	= false;
    private String		language 		= null;
    private String 		country 		= null;
    private String 		encoding 		= null;
    private boolean 	serverMode 		= false;
    private Frame 		parentFrame 	= null;
    private boolean 	processing 		= false;
    private String[] 	languageNames;
    private String[][] 	countryNames;
    String[] 			tabNames        = null;
    String[] 			burstSheetNames = null;
    boolean [] 			hasDiskRecipient = null;
    boolean [] 			hasEmailRecipient = null;
    boolean [] 			hasVersionRecipient = null;
    boolean [] 			hasFtpRecipient = null;
    Hashtable			sheetSchemaFlags = new Hashtable();
    Hashtable 			sheetComboItems = new Hashtable();
    Hashtable 			sheetSchemaSummaries = new Hashtable();
    int 				currentSheet = 0;
    boolean 			changed = false;
    
    public ReportPanel(Frame parentFrame, Hashtable props, ReportListIntf reportList, boolean serverMode) throws Exception
    {
        super();
        this.parentFrame = parentFrame;
        this.reportList = reportList;

        this.serverMode = serverMode;
        this.props = props;
        init();
    }
    
    public ReportListIntf getRptList()
    {
        return reportList;
    }
    
    public void init() throws Exception
    {
        setLayout(null);
        
        boolean windows = CSGuiUtil.isWindows();
        int labelX = 20, labelY1 = 5, labelWidth = windows ? 90 : 100, 
        		textWidth = 375, width = labelX + labelWidth + textWidth + 30,
        		checkWidth = 70,
        		textWidth2 = 120, textHeight = CSGuiUtil.getRealHeight(24);
        int vGap = windows ? 8 : 5;
        int labelDec = 5;

        reportLabel.setBounds(labelX, 
            labelY1, labelWidth - labelDec + 20, textHeight);
        reportCombo.setBounds(labelX + labelWidth + 20, 
            labelY1, textWidth - 120, 20);
        browseReportButton.setBounds(labelX + labelWidth + textWidth - 90,
            labelY1, 90, 20);
        
		labelY1 += textHeight;
		reportVersionLabel.setBounds(labelX, labelY1, labelWidth - labelDec + 20, textHeight);
		reportVersionCombo.setBounds(labelX + labelWidth + 20, labelY1, textWidth - 20, 20);
        
        labelY1 += textHeight + vGap;
        catalogLabel.setBounds(labelX, 
            labelY1, labelWidth - labelDec + 20, textHeight);
        catalogCombo.setBounds(labelX + labelWidth + 20, 
            labelY1, textWidth - 120, 20);
        browseCatalogButton.setBounds(labelX + labelWidth + textWidth - 90,
            labelY1, 90, 20);   
        
		labelY1 += textHeight;
		catalogVersionLabel.setBounds(labelX, labelY1, labelWidth - labelDec + 20, textHeight);
		catalogVersionCombo.setBounds(labelX + labelWidth + 20, labelY1, textWidth - 20, 20);
        
		labelY1 += textHeight + vGap;
		selectTabsRadio.setBounds(labelX, labelY1, textWidth + 80, textHeight);
		labelY1 += textHeight;
		sheetsScroll.setBounds(labelX, labelY1, textWidth + 80,  70 );
		labelY1 += 80;
        selectBurstRadio.setBounds(labelX, labelY1, textWidth + 80, 20);
        
        //check whether the task includes a bursting report or not
        String cat = (String)props.get("jrs.catalog");
        String rpt = (String)props.get("jrs.report");
        boolean noBurstRpt = JRClient.isNoBurstRpt(parentFrame, reportList.getServerURL(), reportList.getLogonUser(), props) ;
        if((cat == null && rpt == null ))
        	noBurstRpt = false;
        if(!noBurstRpt)
        {
	        labelY1 += 30;
			schemaPanel.setBounds(labelX, labelY1, textWidth + 85, 60);
			schemaPanel.setLayout(null);
			schemaPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), JCliResource.getMessage("CS_MSG_278")));
	  	    schemasLabel.setBounds(labelX, 20, 80, 20);
	  	    schemaCombo.setPanelX(labelX + 100, 20, schemaPanel);
			
			schemaPanel.add(schemasLabel);
			schemaPanel.add(schemaCombo);
			
			labelY1 += 70;
			nonBurstResultCheck.setBounds(labelX, labelY1, 120, 20);
			
			burstScroll.setVisible(false);
			schemaPanel.setEnabled(false);
		    schemasLabel.setEnabled(false);
		    schemaCombo.setEnabled(false);
		    nonBurstResultCheck.setEnabled(false);
        }
		labelY1 += 10;
		labelY1 += 10 + vGap;
	    maxVersionCheck.setBounds(labelX, 
	            labelY1, 180, textHeight);
	    maxVersionField.setBounds(labelX + 180, labelY1, 45, 20);

	    scheduleNameLabel.setBounds(labelX + 180 + 45 + 50, labelY1, 80, textHeight);	    
	    scheduleNameField.setBounds(labelX + 180 + 45 + 130, labelY1, 100, 20);
		labelY1 += textHeight + vGap;
			
		languageLabel.setBounds(labelX, labelY1, 90, textHeight);
		languageCombo.setBounds(labelX + 90, labelY1, 60, 20);
		
		countryLabel.setBounds(labelX + 160, labelY1,  40, textHeight);	    
		countryCombo.setBounds(labelX + 200, labelY1, 60, 20);
		
		labelY1 += textHeight;
		hasStyleCheck.setBounds(labelX, labelY1, 120, textHeight);
		styleGroupLabel.setBounds(labelX + 160, labelY1, 90, textHeight);
		styleGroupCombo.setBounds(labelX + 240, labelY1, 140, 20);
		
		labelY1 += textHeight;		
		convertEncCheck.setBounds(labelX, labelY1, 170, textHeight);
		labelY1 += textHeight + vGap;
		fromEncodingLabel.setBounds(labelX + vGap + vGap, labelY1, 110, textHeight);
		fromEncodingCombo.setBounds(labelX + vGap + vGap + 110, labelY1, 70, 20);
		toEncodingLabel.setBounds(labelX + vGap + vGap + 185, labelY1, 100, textHeight);
		toEncodingCombo.setBounds(labelX + vGap + vGap + 285, labelY1, 70, 20);

		labelY1 += textHeight + vGap;
		encodingLabel.setBounds(labelX, labelY1, labelWidth - labelDec, textHeight);
		encodingCombo.setBounds(labelX +  labelWidth, labelY1, 365, 20);

		labelY1 += textHeight + vGap;
	    defaultDbRadio.setBounds(labelX, labelY1, 340, textHeight);
	    
	        
	    labelY1 += textHeight + vGap;
	    //for db_user_field
		dbUserField.setBounds(labelX + 130, labelY1, 60, 20);
	    //for db_password_field
		dbPasswordLabel.setBounds(labelX +  150 + 60, labelY1, 70, textHeight);
		dbPasswordField.setBounds(labelX +  150 + 60 + 70, labelY1, 60, 20);
		dbPasswordField.setEchoChar('*');
		//for custom_db_radio
		customDbRadio.setBounds(labelX, labelY1, 110, textHeight);
		
		//for print_check
		printCheck.setBounds(labelX, labelY1, 100, textHeight);
		printerPanel = new PrinterPanel(reportList.getPrintersOfServer(reportList.getLogonUser()));
		printerPanel.setBounds(labelX + 100, labelY1, 265, 20);
	
		labelY1 += textHeight + vGap;
  
		taskListenerCheck.setBounds(labelX, labelY1, 180, textHeight);
		taskListenerField.setBounds(labelX + 198, labelY1, 130, 20);
		showParamsButton.setBounds(labelX + 198 + 180, labelY1, 95, 20);
		showParamsButton.setEnabled(false);

        add(reportLabel);
        add(catalogLabel);
        
        add(catalogVersionLabel);
        add(catalogVersionCombo);
        add(reportVersionLabel);
        add(reportVersionCombo);
        
        add(browseCatalogButton);
        add(browseReportButton);
        modeGroup.add(selectTabsRadio);
        modeGroup.add(selectBurstRadio);
        add(selectTabsRadio);
        add(selectTabsLabel);
        add(sheetsScroll);
        add(selectBurstRadio);
        add(selectBurstLabel);
        add(burstScroll);
		add(schemaPanel);
		add(nonBurstResultCheck);
		
		
		add(descriptionLabel);
        add(scheduleNameLabel);
        add(scheduleNameField);
        
        add(languageLabel);
        add(countryLabel);
		add(hasStyleCheck);
        add(styleGroupLabel);
        add(styleGroupCombo);
		add(convertEncCheck);
        add(fromEncodingLabel);
        add(fromEncodingCombo);
        add(toEncodingLabel);
        add(toEncodingCombo);
        add(encodingLabel);
        
		add(catalogCombo);
        add(reportCombo);
        add(showParamsButton);
        add(maxVersionCheck);
        add(maxVersionField);
        
        add(languageCombo);
        add(countryCombo);
        add(encodingCombo);
        
        add(defaultDbRadio);
        add(customDbRadio);
        add(dbUserField);
        add(dbPasswordLabel);
        add(dbPasswordField);
        dbModeGroup.add(defaultDbRadio);
        dbModeGroup.add(customDbRadio);
        
        printerPanel.setEnabled(false);
        
        
		loadDefaults();
		
        browseCatalogButton.addActionListener(this);
        browseReportButton.addActionListener(this);
        printCheck.addItemListener(this);
        reportCombo.addItemListener(this);
		defaultDbRadio.addItemListener(this);
		customDbRadio.addItemListener(this);
		maxVersionCheck.addItemListener(this);
	
		maxVersionField.addKeyListener(new KeyAdapter()
	    {
	        public void keyTyped(KeyEvent e)
	        {
	            if(Character.isISOControl(e.getKeyChar()) || Character.isDigit(e.getKeyChar()))
	                return;
	            else
	            {
					e.consume();
					JOptionPane.showMessageDialog(parentFrame, "Please input the digit!", "Error", JOptionPane.ERROR_MESSAGE);
	            }
	        }
	    });
	  	
	  	hasStyleCheck.addItemListener(this); 
		convertEncCheck.addItemListener(this);
		
		if(!noBurstRpt) DEFAULT_HT = 600;
		else DEFAULT_HT = 500;
        setBounds(0, 0, DEFAULT_WD, DEFAULT_HT);
        showParamsButton.addActionListener(this);
        catalogCombo.addActionListener(this);
        
        taskListenerField.setEnabled(false);
        if(taskListenerPreset && logonUser != null) {
            taskListenerCheck.setSelected(true);
            taskListenerField.setEnabled(true);
            taskListenerField.setText(logonUser);
        }
        
        add(taskListenerCheck);
	 	add(taskListenerField);
	 	taskListenerCheck.addItemListener(this);
    }
    
    private void loadDefaults()
    {   	
        String dbUser = props == null ? null : (String)props.get("jrs.db_user");
        String dbPswd = props == null ? null : (String)props.get("jrs.db_pswd");
        language = props == null ? null : (String)props.get( "jrs.rpt_language");
    	country = props == null ? null : (String)props.get( "jrs.rpt_country");
    	encoding = props == null ? null : (String)props.get( "jrs.rpt_encoding");
    	
		boolean ifPrint = props == null ? false : CSUtil.getBoolean((String)props.get("jrs.if_print"), false);
		printCheck.setSelected(ifPrint);
		setPrinterEnabled(ifPrint);
		//publish tasks can't set printer options.
		if(props != null)
		{
			String className = (String)props.get("jrs.task_class");
			if(className != null && className.equals("jet.server.schedule.jrtasks.PublishRptTask"))
			{
				printerPanel.setEnabled(false);
				printCheck.setEnabled(false);
			}
		}
		
		String printer = props == null ? null : (String)props.get("jrs.printer");
		if(printer != null && printer.trim().length() > 0)
			printerPanel.setPrinter(printer);
		
		if(language != null)
			lastLanguage = language;
		if(country != null)
			lastCountry = country;
		if(encoding != null)
			lastEncoding = encoding;
		else
		{
			try
			{
				encoding = System.getProperty("file.encoding");
			}
			catch (Throwable e)
			{
				JDebug.WARNING(e);
			}
		}//end if(encoding != null)
		
		//set on the db mode panel
		boolean useDefaultDb = false;
		if(!serverMode || dbUser == null)
			useDefaultDb = true;
		if(dbUser != null)
		{
			dbUserField.setText(dbUser);
		}
		if(dbPswd != null)
		{
			dbPasswordField.setText(dbPswd);
			dbPasswordField.enableInputMethods(true);
		}
		
		languageLabel.setEnabled(false);
		countryLabel.setEnabled(false);
		languageCombo.setEnabled(false);
		countryCombo.setEnabled(false);
		
		hasStyleCheck.setEnabled(true);
		styleGroupLabel.setEnabled(false);
		styleGroupCombo.setEnabled(false);
		
		convertEncCheck.setEnabled(true);
		fromEncodingLabel.setEnabled(false);
		fromEncodingCombo.setEnabled(false);
		toEncodingLabel.setEnabled(false);
		toEncodingCombo.setEnabled(false);
		
		setDbFieldsEnabled(useDefaultDb);
		customDbRadio.setSelected(!useDefaultDb);
    
    	String catalog = null, report = null;
		if(props != null)
		{
	        report = (String)props.get("jrs.report");
	        catalog = (String)props.get("jrs.catalog");
		}
		int catVersion = props == null ? -1 : CSUtil.parseInt((String)props.get("jrs.cat_version"), -1);
		int rptVersion = props == null ? -1 : CSUtil.parseInt((String)props.get("jrs.rpt_version"), -1);
		updateCatRpt(catalog, report);
		updateSheets(catalog, report);
		
		String schedName = printer;
		if(props != null)
			schedName = (String)props.get("jrs.schedule_name");
		if(schedName != null)
			scheduleNameField.setText(schedName);
			
		updateLanguage(getCat(), getFullRpt());
		if(language != null)
			languageCombo.setSelectedItem(language);
		if(country != null)
			countryCombo.setSelectedItem(country);
		updateStyleGroups(getCat(), getFullRpt());
		if(versionLimited)
			updateVersionAmount(getCat(), getFullRpt());
		if(versionLimited && props != null && props.get("jrs.maxversion") != null)
		{
			maxVersionCheck.setSelected(true);
			maxVersionField.setEnabled(true);
			maxVersionField.setText((String)props.get("jrs.maxversion"));
		}
		
        showParamsButton.setVisible(serverMode);
		
		if(props != null)
		{
			for(int i = 0; i < catalogVersionCombo.getItemCount(); i ++)
			{
				VersionRecordForDisplay 	vr = (VersionRecordForDisplay)catalogVersionCombo.getItemAt(i);
				if(CSUtil.parseInt(vr.getVersionNumber()) == catVersion)
				{
					catalogVersionCombo.setSelectedIndex(i);
					break;
				}//end if
			}//end for
			for(int i = 0; i < reportVersionCombo.getItemCount(); i ++)
			{
				VersionRecordForDisplay 	vr = (VersionRecordForDisplay)reportVersionCombo.getItemAt(i);
				if(CSUtil.parseInt(vr.getVersionNumber()) == rptVersion)
				{
					reportVersionCombo.setSelectedIndex(i);
					break;
				}//end if
			}//end for			
			
			paramFile = (String)props.get( "jrs.param_file");
			burstParams = CSUtil.getBoolean((String)props.get("burstRptParam"), false);
		}
		showParamsButton.setEnabled( this.paramFile != null || burstParams);
		showParamsButton.setVisible( this.paramFile != null || burstParams);
	
		boolean hasStyle = props == null ? false : CSUtil.getBoolean((String)props.get("jrs.has_style"), false);
		String styleGroup = props == null ? null : (String)props.get("jrs.style_group");
		hasStyleCheck.setSelected(hasStyle);
		setStyleEnabled(hasStyle);
		if(styleGroup != null && styleGroup.trim().length() > 0)
			styleGroupCombo.setSelectedItem( styleGroup);
				
		String[] encodings = { "GB2312", "Big5"};

		for(int i = 0; i < encodings.length; i ++)
		{
			fromEncodingCombo.addItem(encodings[i]);
			toEncodingCombo.addItem(encodings[i]);
			
		}
		
		String fromEnc = null, toEnc = null;
		boolean hasConvert = props == null ? false : CSUtil.getBoolean((String)props.get("jrs.has_convert_enc"), false);
		fromEnc = props == null ? "2" : (String)props.get("jrs.from_encoding");
		if(fromEnc == null)
			fromEnc = "2";
		toEnc = props == null ? "0" : (String)props.get("jrs.to_encoding");
		if(toEnc == null)
			toEnc = "0";
		
		convertEncCheck.setSelected(hasConvert);
		setConvertEnabled(hasConvert);
		
		if(fromEnc != null && fromEnc.trim().length() > 0)
		{
			if(fromEnc.equals("0"))
            {
				fromEncodingCombo.setSelectedItem(encodings[0]);
            }
            else if(fromEnc.equals("2"))
            {
                fromEncodingCombo.setSelectedItem(encodings[1]);
            }
		}
		if(toEnc != null && toEnc.trim().length() > 0)
		{
			if(toEnc.equals("0"))
            {
				toEncodingCombo.setSelectedItem(encodings[0]);
            }
			else if(toEnc.equals("2"))
            {
				toEncodingCombo.setSelectedItem(encodings[1]);
            }
		}
		
		//here will add for encoding.
        String[] encodingNames = EncodingSupport.getSupportedEncodingDescriptions();

		for(int i = 0, n = encodingNames.length; i < n; i ++)
			encodingCombo.addItem(encodingNames[i]);
		
		String sysEncoding = System.getProperty("file.encoding");
		String          engineEncoding = null;		
		if(sysEncoding != null)
        {
            engineEncoding = EncodingSupport.getEncodingDescriptionByName(sysEncoding);
            if (engineEncoding != null)
            {
                encodingCombo.setSelectedItem(engineEncoding);
            }
        }
        
        if(encoding != null && EncodingSupport.getEncodingDescriptionByName(encoding) != null)
			encodingCombo.setSelectedItem(EncodingSupport.getEncodingDescriptionByName(encoding));
    }
    
    
    public void itemStateChanged(ItemEvent e)
    {
        Object source = e.getSource();
        
        if(source == catalogCombo)
        {
        	selectedCatalog = (String)catalogCombo.getSelectedItem();
        	updateCatVersion();
        }
           	
            
        if(source == reportCombo)
        {
            ReportPanel.lastRpt = (String)reportCombo.getSelectedItem();
            
            updateLanguage(getCat(), getFullRpt());
            if(versionLimited)
            	updateVersionAmount(getCat(), getFullRpt());
			updateStyleGroups(getCat(), getFullRpt());
			setFolderString();
            updateRptVersion();
        }
		else if(source == defaultDbRadio)
		{
		    setDbFieldsEnabled(defaultDbRadio.isSelected());
		}
		else if(source == customDbRadio)
		{
		    setDbFieldsEnabled(!customDbRadio.isSelected());
		}
		else if(source == printCheck)
		{
		    setPrinterEnabled(printCheck.isSelected());
		}
		else if(source == maxVersionCheck)
		{
		    maxVersionField.setEnabled(maxVersionCheck.isSelected());
		}else if(source == languageCombo)
		{
			int index = languageCombo.getSelectedIndex();
			countryCombo.removeAllItems();
			if(index >= 0)
			{				
					for(int i = 0; i < countryNames[index].length; i ++)
						countryCombo.addItem(countryNames[index][i]);	
			}
		}
		else if(source == hasStyleCheck)
		{
			setStyleEnabled(hasStyleCheck.isSelected());
		}
		else if(source == convertEncCheck)
		{
			setConvertEnabled(convertEncCheck.isSelected());
		}
		if(source == taskListenerCheck)
        {
            if(!taskListenerCheck.isSelected()) {
                taskListenerField.setText("");
            }
            taskListenerField.setEnabled(taskListenerCheck.isSelected());
        }
    }
    
    // true selects the default connection and disables the db user fields
    private void setDbFieldsEnabled(boolean enabled)
    {
        dbUserField.setEnabled(!enabled);
        dbPasswordLabel.setEnabled(!enabled);
	    dbPasswordField.enableInputMethods(!enabled);
        dbPasswordField.setEnabled(!enabled);
    }
    
    private void setPrinterEnabled(boolean enable)
    {
    	printerPanel.setEnabled(enable);
    }
    
    private void setStyleEnabled(boolean enable)
    {
    	styleGroupLabel.setEnabled(enable);
		styleGroupCombo.setEnabled(enable);
    }
    
    private void setConvertEnabled(boolean enable)
    {
		fromEncodingLabel.setEnabled(enable);
		fromEncodingCombo.setEnabled(enable);
		toEncodingLabel.setEnabled(enable);
		toEncodingCombo.setEnabled(enable);
    }
    
    public void actionPerformed(ActionEvent e)
    {
    	Object source = e.getSource();
    	if(source == showParamsButton)
    	{
    		if(processing)
				return;
			processing = true;
			try
			{
				showParams();
			}
			catch (Throwable ev)
			{
				JDebug.WARNING(ev);
				JOptionPane.showMessageDialog(parentFrame, ev.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
			processing = false;
    	}
    	else if(source == catalogCombo)
    	{
    		selectedCatalog = (String)catalogCombo.getSelectedItem();
    		updateCatVersion();
    	
    	}
    	else if(source == browseCatalogButton)
    	{
    		browseCatalog();
    	}
    	else if(source == browseReportButton)
    	{
    		browseReport();
    	}
    }
    
	private void browseCatalog()
	{
		String catalog = reportList.getCatalog((String)catalogCombo.getSelectedItem());

		if(catalog != null)
			updateCatRpt(catalog, null);
	}
    
	private void browseReport()
	{
		String report = reportList.getReport((String)reportCombo.getSelectedItem());
		if(report != null)
        {
			updateCatRpt(null, report);
            updateSheets(getCat(), getFullRpt());
        }
	}
    
    public void onBtnSelectSheet()
    {
        sheetsScroll.setVisible(true);
		burstScroll.setVisible(false);
		schemaPanel.setEnabled(false);
	    schemasLabel.setEnabled(false);
	    schemaCombo.setEnabled(false);
	    nonBurstResultCheck.setEnabled(false);
	    
	    int vGap = CSGuiUtil.isWindows() ? 8 : 5;
		int labelY1 = 5;
		int textHeight = CSGuiUtil.getRealHeight(24);

		labelY1 += textHeight * 4 + vGap * 2;
		selectTabsRadio.setBounds(20, labelY1, 455, textHeight);
		labelY1 += textHeight;
		sheetsScroll.setBounds(20, labelY1, 455,  70);
		labelY1 += 80;
		selectBurstRadio.setBounds(20, labelY1, 455, 20);
		
		if(burstTable != null)
	    {
	    	for(int i = 0; i < burstTable.getRowCount(); i ++)
			{
	    		props.remove("jrs.report_sheet$" + burstSheetNames[i]);
	    		props.remove("SheetDisplayName:$" + burstSheetNames[i]);
			}
	    }
			
		if(sheetTable != null)
		{
			for(int i = 0; i < sheetTable.getRowCount(); i ++)
			{
				sheetTable.setValueAt(Boolean.TRUE, i, 0);
				props.put("jrs.report_sheet$" + tabNames[i], "true");
				props.put("SheetDisplayName:$" + tabNames[i], sheetTable.getValueAt(i, 1));
			}
		}
		
		props.put("jrs.is_bursting_task", "false");
		props.put("jrs.has_nonbursting_result", "false");
    }
    public void onBtnSelectBurstSheet()
    {
    	sheetsScroll.setVisible(false);
		burstScroll.setVisible(true);
		schemaPanel.setEnabled(true);
	    schemasLabel.setEnabled(true);
	    schemaCombo.setEnabled(true);
	    nonBurstResultCheck.setEnabled(true);
	    
	    int vGap = CSGuiUtil.isWindows() ? 8 : 5;
		int labelY1 = 5;
		int textHeight = CSGuiUtil.getRealHeight(24);

		labelY1 += textHeight * 4 + vGap * 2;
		selectTabsRadio.setBounds(20, labelY1, 455, textHeight);
		labelY1 += textHeight;
		selectBurstRadio.setBounds(20, labelY1, 455, 20);
		labelY1 += 20;
		burstScroll.setBounds(20, labelY1, 455,  70);
		
		if(sheetTable != null)
	    {
	    	for(int i = 0; i < sheetTable.getRowCount(); i ++)
			{
	    		props.remove("jrs.report_sheet$" + tabNames[i]);
	    		props.remove("SheetDisplayName:$" + tabNames[i]);
			}
	    }
		
		props.put("jrs.is_bursting_task", String.valueOf(selectBurstRadio.isSelected()));
		props.put("jrs.has_nonbursting_result", String.valueOf(nonBurstResultCheck.isSelected()));
		if(burstTable != null)
		{
			boolean noSel = true;
			for(int i = 0; i < burstTable.getRowCount(); i ++)
			{
				if(((Boolean)burstTable.getValueAt(i, 0)).booleanValue())
				{
					noSel = false;
					props.put("jrs.report_sheet$" + burstSheetNames[i], "true");
					props.put("SheetDisplayName:$" + burstSheetNames[i], burstTable.getValueAt(i, 1));
					break;
				}//end if
			}//end for
			if(noSel)
			{
				burstTable.setValueAt(Boolean.TRUE, 0, 0);
				props.put("jrs.report_sheet$" + burstSheetNames[0], "true");
				props.put("SheetDisplayName:$" + burstSheetNames[0], burstTable.getValueAt(0, 1));
				currentSheet = 0;
			}
		}
    }
    
	public void updateCatRpt(String catalog, String report)
	{
        try
        {
			String theCat = catalog, theRpt = report;
			String theFolder = null;
            if(theRpt != null)
            {
                reportCombo.removeAllItems();
                theFolder = theRpt.substring(0, theRpt.lastIndexOf("/"));
                if(theFolder.trim().length() == 0)
                    theFolder = "/";
                
				CSGuiUtil.loadToComboBox(
				    reportList.getReports(theFolder),
				    reportCombo);
						    
                reportCombo.setSelectedItem(theRpt);
                updateRptVersion();
            }
            
            if(theCat != null && theCat.trim().length() > 0)
            {
                catalogCombo.removeAllItems();
                theFolder = theCat.substring(0, theCat.lastIndexOf("/"));
                if(theFolder.trim().length() == 0)
                    theFolder = "/";
                
				CSGuiUtil.loadToComboBox(
				    reportList.getCatalogs(theFolder),
				    catalogCombo);
				    
                catalogCombo.setSelectedItem(theCat);
                updateCatVersion();
            }
            else if(theFolder != null)
            {
            	String catalogItem = (String)catalogCombo.getSelectedItem();
            	if(catalogItem == null || catalogItem.trim().length() == 0)
            	{
                    catalogCombo.removeAllItems();
				    CSGuiUtil.loadToComboBox(
				        reportList.getCatalogs(theFolder),
				        catalogCombo);
                    updateCatVersion();
            	}
            }//end if
            String theRptName = (String)reportCombo.getSelectedItem(); 
            String theCatName = (String)catalogCombo.getSelectedItem();
          
            if(props != null)
			{    
			    props.remove("jrs.report");
			    props.remove("jrs.catalog");
                if(theRptName != null)
                    props.put("jrs.report", theRptName);
                if(theCatName != null)
                    props.put("jrs.catalog", theCatName);
			}
        }
        catch (Exception e)
        {
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(
                this,
                e.getMessage(),
                JCliResource.getDlgText("Public", "error"),
                JOptionPane.ERROR_MESSAGE);
        }
        
        //here should show the report's language

        ReportPanel.lastCat = catalog;
        ReportPanel.lastRpt = (String)reportCombo.getSelectedItem();

        updateLanguage(getCat(), getFullRpt());
        if(versionLimited)
        	updateVersionAmount(getCat(), getFullRpt());
		updateStyleGroups(getCat(), getFullRpt());

	}

   private void updateSheets(String catalog, String report)
    {
        try {
        	//load the report sheets and their selection state.
			boolean isBurst = props == null ? false : CSUtil.getBoolean((String)props.get( "jrs.is_bursting_task"), false);
		    selectTabsRadio.setSelected(!isBurst);
	       	selectBurstRadio.setSelected(isBurst);
	    	boolean hasNonBurstResult = props == null ? false : CSUtil.getBoolean((String)props.get( "jrs.has_nonbursting_result"), false);
	       	nonBurstResultCheck.setSelected(hasNonBurstResult);
	       	
	       	Vector selectedSheets = new Vector();
		    Vector selectedSchemas = new Vector();
		    if(serverMode)
		    {
		    	if(isBurst)
		    		onBtnSelectBurstSheet();
		    	else
		    		onBtnSelectSheet();
		    	
		    	Enumeration eNum = props.keys();
		    	while(eNum.hasMoreElements())
		    	{
		    		String key = (String)eNum.nextElement();
		    		if(key.startsWith("jrs.report_sheet"))
				    {
				    	if(CSUtil.getBoolean((String)props.get(key)))
				    	{
				    		selectedSheets.add(key.substring("jrs.report_sheet".length() + 1));
				    	}
				    	else
				    	{
				    		props.remove(key);
				    	}
				    }
				    if(key.startsWith("jrs.bursting_schema"))
				    {
				    	if(CSUtil.getBoolean((String)props.get(key)))
				    		selectedSchemas.add(key.substring("jrs.bursting_schema".length() + 1));
				    	else
				    	{
				    		props.remove(key);
				    	}
				    }
		    	}
		    }
	        if(catalog == null || report == null)
	        	return;
	        
        	Vector sheets = JRClient.getReportSheets(parentFrame, reportList.getServerURL(), reportList.getLogonUser(),
		 			props);
		 	int size = sheets.size();
		 	Object[][] dataForTabs = null, dataForBurst = null;
		 	int iTabSheet = 0, iBurstSheet = 0;
		 	if(sheets != null)
		 	{
			 	for(int i = 0; i < size; i ++)
			 	{
			 		RptSheet sheet = (RptSheet)sheets.get(i);
			 		if(sheet.isBurstSheet())
			 		{
			 			iBurstSheet++;
			 		}
			 		else
			 			iTabSheet++;
			 	}
			 	dataForTabs= new Object[iTabSheet][3];
			 	dataForBurst = new Object[iBurstSheet][3];
			 	tabNames = new String[iTabSheet];
			 	
			 	burstSheetNames = new String[iBurstSheet];
			 	hasDiskRecipient = new boolean[iBurstSheet];
			 	hasEmailRecipient = new boolean[iBurstSheet];
			 	hasVersionRecipient = new boolean[iBurstSheet];
			 	hasFtpRecipient = new boolean[iBurstSheet];
			 	iBurstSheet = 0;
			 	iTabSheet = 0;
			 	for(int i = 0; i < size; i ++)
				{
					RptSheet sheet = (RptSheet)sheets.get(i);
					String name = sheet.getName();
					if(sheet.isBurstSheet())
			 		{
						dataForBurst[iBurstSheet][0] = Boolean.FALSE;
						dataForBurst[iBurstSheet][1] = sheet.getDisplayName();
						dataForBurst[iBurstSheet][2] = sheet.getDesc();
						burstSheetNames[iBurstSheet] = name;
						Vector schemas = sheet.getSheetSchemas();
						int nSch = schemas.size();
						Hashtable ht = new Hashtable();
				 		String summary = "";
				 		Object[] schemasAndAll = new Object[nSch + 1];
				 		schemasAndAll[0] = new ComboBoxData("All Schemas");
						for(int sch = 0; sch < nSch; sch ++)
						{
							boolean[] flags = new boolean[4];
							BurstingSchema schema = (BurstingSchema)schemas.elementAt(sch);
							String schemaName = schema.getSchemaName();
							flags[0] = schema.hasVersionRecipient();
							flags[1] = schema.hasDiskRecipient();
							flags[2] = schema.hasEmailRecipient();
							flags[3] = schema.hasFTPRecipient();
			  		 	    ht.put(schemaName, flags);
			  		 	    
							if(serverMode && selectedSheets.contains(name) && selectedSchemas.contains(schemaName))
							{
								schemasAndAll[sch + 1 ] = new ComboBoxData(schemaName, true);
								if(summary.length() <= 32)
								{
									if(summary == "")
										summary += schemaName;
									else
										summary += "," + schemaName;
									if(summary.length() > 32)
									{
										summary = summary.substring(0, 32) + "...";
									}
								}
							}
							else
							{
								schemasAndAll[sch + 1] = new ComboBoxData(schemaName);								
							}
							
						}
						sheetComboItems.put(name, schemasAndAll);
						sheetSchemaSummaries.put(name, summary);
						sheetSchemaFlags.put(name, ht);
						iBurstSheet++;
			 		}
					else
					{
						dataForTabs[iTabSheet][0] = Boolean.FALSE;
						dataForTabs[iTabSheet][1] = sheet.getDisplayName();
						dataForTabs[iTabSheet][2] = sheet.getDesc();
						tabNames[iTabSheet] = name;
						iTabSheet++;
					}
				}
		 	}

			if(size > 0)
			{
				int x = 20;
				int labelY1 = 5;
				int vGap = CSGuiUtil.isWindows() ? 8 : 5;
				int textHeight = CSGuiUtil.getRealHeight(24);
				labelY1 += textHeight * 4 + vGap * 2;
				sheetTable = null;
				burstTable = null;
				
				if(dataForTabs.length > 0)
				{
					if(dataForBurst.length <= 0)
					{
						selectTabsRadio.setVisible(false);
						selectBurstLabel.setVisible(false);
						selectTabsLabel.setBounds(x, labelY1, 455, textHeight);
						selectTabsLabel.setVisible(true);
						labelY1 += textHeight;
						sheetsScroll.setBounds(x, labelY1, 455,  90);
						
			 			props.put("jrs.is_bursting_task", "false");	
						
						selectBurstRadio.setSelected(false);
						selectBurstRadio.setVisible(false);
						
						if(!serverMode)
						{
							sheetsScroll.setVisible(true);
							burstScroll.setVisible(false);
							schemaPanel.setEnabled(false);
						    schemasLabel.setEnabled(false);
						    schemaCombo.setValues(new Object[0], "");
						    schemaCombo.setEnabled(false);
						    nonBurstResultCheck.setSelected(false);
						    nonBurstResultCheck.setEnabled(false);
						    
						    selectTabsRadio.setSelected(true);
						    selectTabsRadio.doClick();
						}
					}
					else
					{
						if(!serverMode)
						{							
							selectTabsRadio.setBounds(x, labelY1, 455, textHeight);
							selectTabsRadio.setVisible(true);
							selectTabsRadio.setSelected(true);
							selectTabsRadio.doClick();
							labelY1 += textHeight;
							sheetsScroll.setBounds(x, labelY1, 455,  70);
							sheetsScroll.setVisible(true);
							labelY1 += 80;
							selectBurstRadio.setBounds(x, labelY1, 455, 20);
							selectBurstRadio.setVisible(true);
							labelY1 += 30;
							
							schemaPanel.setBounds(x, labelY1, 455, 60);
							schemaPanel.setLayout(null);
							schemaPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), JCliResource.getMessage("CS_MSG_278")));
					  	    schemasLabel.setBounds(x, 20, 80, 20);
					  	    schemaCombo.setPanelX(x + 100, 20, schemaPanel);
							
							schemaPanel.add(schemasLabel);
							schemaPanel.add(schemaCombo);
							
							labelY1 += 70;
							nonBurstResultCheck.setBounds(x, labelY1, 120, 20);
							burstScroll.setVisible(false);
					  	    nonBurstResultCheck.setSelected(false);
						}
						schemaPanel.setEnabled(false);
				  	    schemasLabel.setEnabled(false);
				  	    
				  	    Object[] schemasData = (Object[])sheetComboItems.get(burstSheetNames[0]);
				  	    String summary = (String)sheetSchemaSummaries.get(burstSheetNames[0]);
				  	    schemaCombo.setValues(schemasData, summary);
				  	    
				  	    schemaCombo.setEnabled(false);
				  	    nonBurstResultCheck.setEnabled(false);
					}				
					createTable(dataForTabs);
				}
				if(dataForBurst.length > 0)
				{
					if(dataForTabs.length <= 0)
					{
						burstScroll.setVisible(true);
						schemaPanel.setEnabled(true);
					    schemasLabel.setEnabled(true);
					    Object[] schemasData = (Object[])sheetComboItems.get(burstSheetNames[0]);
					    String summary = (String)sheetSchemaSummaries.get(burstSheetNames[0]);
					    schemaCombo.setValues(schemasData, summary);
					    schemaCombo.setEnabled(true);
					    nonBurstResultCheck.setEnabled(true);
					    
					    selectTabsRadio.setVisible(false);
					    sheetsScroll.setVisible(false);
					    selectTabsLabel.setVisible(false);
						selectBurstLabel.setBounds(x, labelY1, 455, textHeight);
						selectBurstLabel.setVisible(true);
						burstScroll.setBounds(x, labelY1 + textHeight, 455,  90);
						selectBurstRadio.setVisible(false);
						
			 			props.put("jrs.is_bursting_task", "true");
			 			
			 			if(!serverMode)
							selectTabsRadio.setSelected(false);
							
						selectBurstRadio.setSelected(true);
						selectBurstRadio.doClick();
					}
					createBurstTable(dataForBurst);
				}
			}
		
			if(serverMode)
			{
				if(!isBurst && sheetTable != null)
				{
					boolean allSelected = true;
					for(int i = 0; i < sheetTable.getRowCount(); i ++)
					{
						String sheetName = tabNames[i];
						if(sheetName != null && selectedSheets.contains(sheetName))
							sheetTable.setValueAt(Boolean.TRUE, i, 0);
						else
						{
							sheetTable.setValueAt(Boolean.FALSE, i, 0);
							allSelected = false;
						}
					}
					if(allSelected && sheetTable.getRowCount() > 1)
					{
						TableColumn col = sheetTable.getTableHeader().getColumnModel().getColumn(0);
						col.setHeaderValue(Boolean.TRUE);
					} 
				}
				else if(burstTable != null)
				{
					for(int i = 0; i < burstTable.getRowCount(); i ++)
					{
						String sheetName = burstSheetNames[i];
						if(sheetName != null && selectedSheets.contains(sheetName))
						{
							burstTable.setValueAt(Boolean.TRUE, i, 0);
							currentSheet = i;
							Object[] schemasData = (Object[])sheetComboItems.get(burstSheetNames[i]);
							String summary = (String)sheetSchemaSummaries.get(burstSheetNames[i]);
							schemaCombo.setValues(schemasData, summary);
							
							schemasLabel.setEnabled(true);
				  			schemaCombo.setEnabled(true);
				  			nonBurstResultCheck.setEnabled(true);
						}
						else
						{
							burstTable.setValueAt(Boolean.FALSE, i, 0);
						}
					}					
				}
			}
			else if(selectTabsRadio.isSelected() && sheetTable != null)
			{
				for(int i = 0; i < sheetTable.getRowCount(); i ++)
				{
					sheetTable.setValueAt(Boolean.TRUE, i, 0);
					props.put("jrs.report_sheet$" + tabNames[i], "true");
		    		props.put("SheetDisplayName:$" + tabNames[i], sheetTable.getValueAt(i, 1));
				}
				
				if(sheetTable.getRowCount() > 1)
				{
					TableColumn col = sheetTable.getTableHeader().getColumnModel().getColumn(0);
					col.setHeaderValue(Boolean.TRUE);
				} 
			}//end if
			else if(burstTable != null && burstTable.getRowCount() > 0){
				burstTable.setValueAt(Boolean.TRUE, 0, 0);
				props.put("jrs.report_sheet$" + burstSheetNames[0], "true");
	    		props.put("SheetDisplayName:$" + burstSheetNames[0], burstTable.getValueAt(0, 1));
	    		currentSheet = 0;
			}
		} 
	    catch (Exception e)
	    {
	        JDebug.WARNING(e);
	        JOptionPane.showMessageDialog(
	            this,
	            e.getMessage(),
	            JCliResource.getDlgText("Public", "error"),
	            JOptionPane.ERROR_MESSAGE);
	    }
    }
    class CheckComboBox extends JPanel implements MouseListener
    {
    	class CheckComboListCellRender implements ListCellRenderer
		{
			private JCheckBox checkBox = new JCheckBox();
			CheckPanel panel = new CheckPanel();
			int cellWidth = 220;
			JLabel label = new JLabel("");
			public CheckComboListCellRender()
			{
				panel.setLayout(null);
				panel.setPreferredSize(new Dimension(cellWidth - 30, 23));
				panel.add(label);
				panel.add(checkBox);
			}
			public Component getListCellRendererComponent(JList list,
					Object value, int index, boolean isSelected, boolean cellHasFocus)
			{			
				ComboBoxData selectedBox = (ComboBoxData)value;
				checkBox.setText(selectedBox.getLabel());
				checkBox.setSelected(selectedBox.isSelected());
				if(value instanceof ComboBoxData)
        		{
        		    panel.setBackground(list.getBackground());
        		    panel.setForeground(list.getForeground());
        		    checkBox.setBackground(list.getBackground());
        		    checkBox.setForeground(list.getForeground());
        		    label.setBackground(list.getBackground());
        		    label.setForeground(list.getForeground());
        		}
				return panel;
			}
    	}
    	public class CheckPanel extends JPanel
    	{
    		int checkOffset = 2;
    		public void doLayout()
    		{
    			super.doLayout();
    			Dimension size = this.getSize();
    			if(this.getComponent(1) instanceof JCheckBox)
    			{
    				if(((JCheckBox)this.getComponent(1)).getText().equals("All Schemas"))
    				{
    					((JLabel)this.getComponent(0)).setBounds(1, 1, 1, 23);
    					((JCheckBox)this.getComponent(1)).setBounds(2, 1, size.width, 23);
    				}
    				else
    				{
    					((JLabel)this.getComponent(0)).setBounds(1, 1, checkOffset, 23);
    					((JCheckBox)this.getComponent(1)).setBounds(checkOffset + 15, 1, size.width, 23);
    				}
    			}
    		}
    	}
    	private Icon arrowIcon = new ImageIcon(JCliResource.getImage("arrow")),
    	 rolloverIcon = new ImageIcon(JCliResource.getImage("rollover"));
    	private JButton arrowButton = new JButton(arrowIcon);
    	private JPanel container = new JPanel();
    	private JPanel popupPanel = new JPanel();
    	private JScrollPane listScroll = new JScrollPane();
    	private JList itemList;
    	private Object[] items;
    	private int labelWidth = 200, width = 220, height = 22, popupHeight = 190;
    	private JComboBox comboBox = new JComboBox();
    	private JPopupMenu popup;
    	private Vector selectedItems = new Vector();
    	private Hashtable selectionsByName = new Hashtable();
    	private JLabel selectionLabel;
    	public CheckComboBox()
    	{
    		this(new Object[]{}, "");
    	}
    	public CheckComboBox(Object[] items, String defaultLabel)
    	{
    		this.items = items;
	 		container.setLayout(null);
	 		container.setPreferredSize(new Dimension(width, height));
	 		selectionLabel = new JLabel(defaultLabel);
	 		selectionLabel.setBounds(5, 1, labelWidth, height - 2);
			selectionLabel.setBackground(Color.white);
	 		arrowButton.setPressedIcon(arrowIcon);
	 		arrowButton.setSelectedIcon(arrowIcon);
	 		arrowButton.setRolloverIcon(rolloverIcon);
			arrowButton.setBorder(BorderFactory.createLineBorder(Color.white));
	 		arrowButton.setBounds(labelWidth, 1, width - labelWidth - 1, height - 2);
	 		container.add(selectionLabel);
	 		container.add(arrowButton);
	 		selectionLabel.addMouseListener(this);
	 		arrowButton.addMouseListener(this);
	 		container.setBorder(BorderFactory.createLineBorder(new Color(0xa6caf0)));
	 		container.setBackground(Color.white);
	 		
	 		MyBasicComboBoxUI ui = new MyBasicComboBoxUI();
	 		comboBox.setUI(ui);
			selectionLabel.putClientProperty("doNotCancelPopup", ui.getStringBuffer());
			arrowButton.putClientProperty("doNotCancelPopup", ui.getStringBuffer());
     
	 		itemList = new JList(this.items);
			itemList.setCellRenderer(new CheckComboListCellRender());
			listScroll.getViewport().setView(itemList);
			listScroll.setPreferredSize(new Dimension(width - 2, popupHeight));
			popupPanel.setLayout(new BorderLayout());
			popupPanel.add(listScroll, BorderLayout.WEST);
			popupPanel.setPreferredSize(new Dimension(width - 2, popupHeight));
			popupPanel.setBorder(null);
			listScroll.setBorder(null);
			popup = new JPopupMenu();
			popup.add(popupPanel);
			popup.setBorder(new SpecialColorBorder(Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK));
			itemList.addMouseListener(this);
    	}
    	public void setPanelX(int x, int y, JPanel panel)
    	{
    		container.setBounds(x, y, width, height);
    		panel.add(container);
    	}
    	public void setEnabled(boolean enable)
    	{
    		selectionLabel.setEnabled(enable);
    		if(!enable)
    			arrowButton.setDisabledIcon(new ImageIcon(JCliResource.getImage("arrow_disable")));
    		arrowButton.setEnabled(enable);
    		container.setEnabled(enable);
    		
    	}
    	public void setValues(Object[] items, String label)
    	{
    		selectedItems = new Vector();
    		this.items = items;
    		ComboBoxModel model = new ComboBoxModel(items);
    		itemList.setModel(model);
    		selectionLabel.setText(label);
    		if(serverMode)
	  		{
    			 for(int i = 0; i < items.length; i ++)
		  		 {
		  			 ComboBoxData data = (ComboBoxData)items[i];
		  			 if(data.isSelected() && !selectedItems.contains(data))
		  				 selectedItems.addElement(data);    				
		  		 }
    			 selectionsByName.put(burstSheetNames[currentSheet], selectedItems);	  			 
	  		}
    	}
    	public void doTaskTypes()
    	{
    		hasVersionRecipient[currentSheet] = false;
    		hasDiskRecipient[currentSheet] = false;
    		hasEmailRecipient[currentSheet] = false;
    		hasFtpRecipient[currentSheet] = false;
    		
    		String sheetName = burstSheetNames[currentSheet];
    		Vector selectedSchemas = (Vector)selectionsByName.get(sheetName);    		
    		if(selectedSchemas != null)
    		{
    			for(int i = 0; i < selectedSchemas.size(); i ++)
				{
					ComboBoxData data = (ComboBoxData)selectedSchemas.elementAt(i);
					Hashtable ht = (Hashtable)sheetSchemaFlags.get(sheetName);
					boolean[] flags = (boolean[]) ht.get(data.getLabel());
			  		if(flags[0]) hasVersionRecipient[currentSheet] = true;
			  		if(flags[1]) hasDiskRecipient[currentSheet] = true;
			  		if(flags[2]) hasEmailRecipient[currentSheet] = true;
			  		if(flags[3]) hasFtpRecipient[currentSheet] = true;
				}
    		}
    	}
    	
    	public void putSchemas()
    	{
    		String sheetName = burstSheetNames[currentSheet];
    		Vector selectedSchemas = (Vector)selectionsByName.get(sheetName);
    		if(selectedSchemas != null)
    		{
    			for(int i = 1; i < items.length; i ++)
	  	 		{
	  			    ComboBoxData data = (ComboBoxData)items[i];
	  			    if(selectedSchemas.contains(data))
	  			    	props.put("jrs.bursting_schema$" + data.getLabel(), "true");
	  			    else if(props.containsKey("jrs.bursting_schema$" + data.getLabel()))
	  			    	props.remove("jrs.bursting_schema$" + data.getLabel());
	  			}
    		}
    	}
    	public boolean noSelected()
    	{
    		if(burstSheetNames == null)
    			return true;
    		String sheetName = burstSheetNames[currentSheet];
    		Vector selectedSchemas = (Vector)selectionsByName.get(sheetName);
    		if(selectedSchemas != null && (selectedSchemas == null || selectedSchemas.size() > 0))
    		{
    			return false;
    		}
    		return true;
    	}
    	public void changeLabel()
    	{
    		String text = "";
    		String sheetName = burstSheetNames[currentSheet];
    		Vector selectedSchemas = (Vector)selectionsByName.get(sheetName);
    		for(int i = 0; i < items.length; i ++)
  			{
  				 ComboBoxData data = (ComboBoxData)items[i];
				 if(selectedSchemas != null && selectedSchemas.size() > 0)
		   		 {
					 if(selectedSchemas.contains(data) && text.length() <= 32)
					 {
						if(text == "")
							text += data.getLabel();
						else
							text += "," + data.getLabel();
						if(text.length() > 32)
							text = text.substring(0, 32) + "...";
					 }
		   		 }
  			}
    		selectionLabel.setText(text);
    	}
    	private Point computePopupLocation(int initX, int initY, int width, int height,
                Insets insets, int menuHeight, GraphicsConfiguration ge, Point scrollPoint)
		{
			Dimension popupSize = new Dimension(width, height);
			Insets popupInsets = insets;
			popupSize.setSize(popupSize.width - (popupInsets.right + popupInsets.left), menuHeight);
			
			Rectangle screenBounds = computePopupBounds(0, height, 
					popupSize.width, popupSize.height, ge, scrollPoint);
			
			Dimension scrSize = screenBounds.getSize();
	
			Point popupLocation = screenBounds.getLocation();
	
			return popupLocation;
		}
    	
    	protected Rectangle computePopupBounds(int px, int py, int pw, int ph, 
    			GraphicsConfiguration ge, Point scrollPoint)
        {
           Toolkit toolkit = Toolkit.getDefaultToolkit();
           Rectangle  screenBounds;
           if(ge != null)
           {
        	   Insets screenInsets = toolkit.getScreenInsets(ge);
        	   screenBounds = ge.getBounds();
        	   screenBounds.width -= (screenInsets.left + screenInsets.right);
               screenBounds.height -= (screenInsets.top + screenInsets.bottom);
               screenBounds.x += (scrollPoint.x + screenInsets.left);
               screenBounds.y += (scrollPoint.y + screenInsets.top);
           }
           else
           {
        	   screenBounds = new Rectangle(
                       scrollPoint, toolkit.getScreenSize());
           }

           Rectangle rect = new Rectangle(px, py, pw, ph);
           if ((py + rect.height) > (screenBounds.y + screenBounds.height) &&
               rect.height < screenBounds.height)
           {
               rect.y = -rect.height;
           }        

           return rect;
        }
    	class ComboBoxModel extends AbstractListModel
    	{
    		Object[] items = null;
    		
    		public ComboBoxModel(Object[] items)
        	{
        		this.items = items;
        	}
			public int getSize()
			{
				return items.length;
			}

			public Object getElementAt(int index)
			{
				return items[index];
			}
    	}
    	
    	public void mouseClicked(MouseEvent e)
		{
			if(e.getSource() == itemList)
			{
				ComboBoxData selectedBox = (ComboBoxData)itemList.getSelectedValue();
				selectedBox.setSelected(!selectedBox.isSelected());
				
				// continue from the schemas remembered for the current sheet
		    	String sheetName = burstSheetNames[currentSheet];
		    	Vector selectedSchemas = (Vector)selectionsByName.get(sheetName);
		    	if(selectedSchemas != null && selectedSchemas.size() > 0)
		    		selectedItems = selectedSchemas;
		    	if(selectedBox.getLabel().equals("All Schemas"))
		    	{
		    		for(int i = 1; i < items.length; i ++)
		  	 		{
		  			    ComboBoxData data = (ComboBoxData)items[i];
		  			    if(selectedBox.isSelected())
						{
							if(!selectedItems.contains(data))
								selectedItems.addElement(data);
						}
		  			    else if(selectedItems.contains(data))
	  				 		selectedItems.remove(data);
		  			    data.setSelected(selectedBox.isSelected());
		  			    selectionsByName.put(sheetName, selectedItems);
		  			}
		    	}
		    	else
		    	{
			    	if(selectedBox.isSelected() && !selectedItems.contains(selectedBox))
			    	{
			    		selectedItems.addElement(selectedBox);
					}
					else if(selectedItems.contains(selectedBox))
				   		 selectedItems.removeElement(selectedBox);
				    selectionsByName.put(sheetName, selectedItems);
				    
				    ComboBoxData allBox = (ComboBoxData)items[0];
				    if(!selectedBox.isSelected() && allBox.isSelected())
				    	allBox.setSelected(false);
		    	}			   
			    changeLabel();
			    itemList.repaint();
			}
		}

		public void mouseEntered(MouseEvent e)
		{
		}

		public void mouseExited(MouseEvent e)
		{
		}

		public void mousePressed(MouseEvent e) 
		{
			if(e.getSource() != arrowButton && e.getSource() != selectionLabel)
				return;
			if(popup.isVisible())
        	{
				popup.setVisible(false);
				return;
        	}
			
			if(!selectionLabel.isEnabled() || !arrowButton.isEnabled() || !container.isEnabled())
				return;
			popup.setVisible(true);
        	Point containerLoc = new Point();
        	SwingUtilities.convertPointFromScreen(containerLoc, container);

			Point popupLocation = computePopupLocation(container.getBounds().x, container.getBounds().y, 
       			 container.getBounds().width, container.getBounds().height, container.getInsets(), 
       			 popupHeight, container.getGraphicsConfiguration(), containerLoc);
			
			popup.show(e.getComponent().getParent().getComponent(0), popupLocation.x - 5, popupLocation.y - 1);
		}
	
		public void mouseReleased(MouseEvent e) 
		{
		}

    
    	class MyBasicComboBoxUI extends BasicComboBoxUI
    	{
    		public MyBasicComboBoxUI()
    		{    		
    		}
    		public Object getStringBuffer()
    		{
    			return arrowButton.getClientProperty("doNotCancelPopup");
    		}
    	}
    	class SpecialColorBorder extends AbstractBorder
        {
  		  	private static final long serialVersionUID = 1L;
  		  	Color topColor = null, bottomColor = null, leftColor = null, 
  		  	   rightColor = null;
  		  	public SpecialColorBorder(Color top, Color bottom, Color left, 
  		  			Color right)
  		  	{
  		  		super();
  		  		this.topColor = top;
  		  		this.bottomColor = bottom;
  		  		this.leftColor = left;
  		  		this.rightColor = right;
  		  	}
  		  	public void paintBorder(Component c,
                  Graphics g,
                  int x,
                  int y,
                  int width,
                  int height)
  		  {
  		  	if(topColor != null)
  		  	{
  		  		g.setColor(topColor);
  		  		g.drawLine(x, y, x + width - 1, y);
  		  	}
  		  	if(bottomColor != null)
  		  	{
  		  		g.setColor(bottomColor);
  		  		g.drawLine(x, y + height - 1, x + width, y + height - 1);
  		  	}
  		  	if(leftColor != null)
  		  	{
  		  		g.setColor(leftColor);
  		  		g.drawLine(x, y, x, y + height - 1);
  		  	}
  		  	if(rightColor != null)
  		  	{
  		  		g.setColor(rightColor);
  		  		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
  		  	}
  		  }
  		  public Insets getBorderInsets(Component c)
  		  {
  		  	return new Insets(1, 1, 1, 1);
  		  }
        }
    }
    class RadioButtonsCellRender extends DefaultTableCellRenderer
	{
	    protected JRadioButton radioBtn = null;

	    public RadioButtonsCellRender()
	    {
	        radioBtn = new JRadioButton();
	    }

	    public Component getTableCellRendererComponent(JTable table,
	        Object value, boolean isSelect, boolean hasFocus, int nRow, int nCol)
	    {
	        radioBtn.setSelected(((Boolean)value).booleanValue());
	        if(isSelect)
	            radioBtn.setBackground(new Color(0xa6caf0));
	        else
	            radioBtn.setBackground(table.getBackground());
	        radioBtn.setHorizontalAlignment(SwingConstants.CENTER);
	        return radioBtn;
	    }
	}
    class CheckboxCellRender extends DefaultTableCellRenderer
	{
	    private JTable table;
	    JCheckBox checkBox = null;

	    public CheckboxCellRender()
	    {
	        checkBox = new JCheckBox();
	    }

	    public Component getTableCellRendererComponent(JTable table,
	        Object value, boolean isSelect, boolean hasFocus, int nRow, int nCol)
	    {
	    	this.table = table;
	        checkBox.setSelected(((Boolean)value).booleanValue());
	        if(isSelect)
	            checkBox.setBackground(new Color(0xa6caf0));
	        else
	            checkBox.setBackground(table.getTableHeader().getBackground());
	        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
	        return checkBox;
	    }

	    public void addCellEditorListener(javax.swing.event.CellEditorListener l)
	    {
	        return;
	    }

	    public void removeCellEditorListener(javax.swing.event.CellEditorListener
	        l)
	    {
	        return;
	    }
	    public void setSelected()
	    {
	    	checkBox.setSelected(!checkBox.isSelected());
	    }
	    public boolean isSelected()
	    {
	    	return checkBox.isSelected();
	    }
	}
    class RadioButtonsCellEditor extends RadioButtonsCellRender 
	implements TableCellEditor, ItemListener
	{
	    private Object editorValue = null;
	    private JTable table;
	    int Row, Column;
	    public RadioButtonsCellEditor()
	    {
	        super();
	        radioBtn.addItemListener(this);
	    }
	
	    public Component getTableCellEditorComponent(JTable table, Object value,
	        boolean isSelected, int iRow, int iColunm)
	    {
	            editorValue = value;
	            this.table = table;
	            this.Row = iRow;
	            this.Column = iColunm;
	        radioBtn.setSelected(((Boolean)value).booleanValue());
	        if(isSelected)
                radioBtn.setBackground(new Color(0xa6caf0));
            else
                radioBtn.setBackground(table.getBackground());	        
	        radioBtn.setHorizontalAlignment(SwingConstants.CENTER);
	        return radioBtn;
	    }
	
	    public boolean isCellEditable(EventObject event)
	    {
	    	return true;
	    }    
	
	    public boolean shouldSelectCell(EventObject event)
	    {
	        radioBtn.setBackground(new Color(0xa6caf0));
	        radioBtn.setVisible(true);
       		return true; 
	    }
	    public boolean stopCellEditing()
	    {
	        radioBtn.setVisible(false);
	        return true;
	    }
	
	    public void cancelCellEditing()
	    {
	        radioBtn.setVisible(false);
	    }
	
	    public Object getCellEditorValue()
	    {
	        return "" + radioBtn.isSelected();
	    }
	
	    public void addCellEditorListener(CellEditorListener l)
	    {
	        return;
	    }
	
	    public void removeCellEditorListener(CellEditorListener l)
	    {
	        return;
	    }
	
		public void itemStateChanged(ItemEvent e)
		{
			if(e.getSource() == radioBtn)
			{				
				if(radioBtn.isSelected())
   			  	{
					changed = true;
   			  		for(int i = 0; i < table.getRowCount(); i ++)
   			  		{
   			  			if(i == Row)
   			  			{
   			  				table.setValueAt(Boolean.TRUE, i, 0);
   			  				props.put("jrs.report_sheet$" + burstSheetNames[i], "true");
   			  				props.put("SheetDisplayName:$" + burstSheetNames[i], table.getValueAt(i, 1));
   			  				currentSheet = i;
   			  				Object[] schemasData = (Object[])sheetComboItems.get(burstSheetNames[i]);
   			  				String summary = (String)sheetSchemaSummaries.get(burstSheetNames[i]);
   			  				schemaCombo.setValues(schemasData, summary);
   			  				schemaCombo.changeLabel();
   			  				schemaPanel.repaint();
   			  			}
   			  			else
   			  			{
   			  				table.setValueAt(Boolean.FALSE, i, 0);
   			  				props.remove("jrs.report_sheet$" + burstSheetNames[i]);
   			  				props.remove("SheetDisplayName:$" + burstSheetNames[i]);
   			  			}
   			  		}
   			  	}//end if
   			  	else
   			  		radioBtn.setSelected(true);
				table.repaint();				
			}//end if
		}//end method
	}//end class
    public void createTable(final Object[][] datas)
    {
    	AbstractTableModel 	tableModel = new AbstractTableModel()
	    {
			public int getColumnCount() 
			{return columnNames.length;}
			
			public int getRowCount() 
			{return datas.length;}
	  
			public Object getValueAt(int row, int col) 
			{return datas[row][col];}
			
			public String getColumnName(int column)
			{ return String.valueOf(columnNames[column]); }
			
			public Class getColumnClass(int col)
			{ return getValueAt(0, col).getClass(); }
			
			public boolean isCellEditable(int row, int col)
			{return (col == 0);}
			
			public void setValueAt(Object obj, int row, int col)
			{ datas[row][col] = obj;}
		};
	    sheetTable = new JTable(tableModel);
	    sheetTable.setGridColor(new Color(0xa6caf0));
	    sheetTable.setSelectionBackground(new Color(0xa6caf0));
	    TableColumn col = sheetTable.getColumnModel().getColumn(0);	
	    col.setMaxWidth(30);
	    col.setPreferredWidth(30);
	    if(datas.length > 1)
	    {
		    col.setHeaderValue(Boolean.FALSE);
		    col.setHeaderRenderer(new CheckboxCellRender());
		    sheetTable.getTableHeader().addMouseListener(new MouseListener(){
		    	public void mouseClicked(MouseEvent e)
		    	{
		    		TableColumn allCol = sheetTable.getTableHeader().getColumnModel().
		    			getColumn(0);
		    		((CheckboxCellRender)allCol.getHeaderRenderer()).setSelected();
		    		changed = true;
		    		if(((Boolean)allCol.getHeaderValue()).booleanValue())
		    		{
		    			allCol.setHeaderValue(Boolean.FALSE);
		    			for(int j = 0; j < sheetTable.getRowCount(); j ++)
					  	{
			    			sheetTable.setValueAt(Boolean.FALSE, j, 0);
							props.remove("jrs.report_sheet$" + tabNames[j]);
					  		props.remove("SheetDisplayName:$" + tabNames[j]);
					  	}
		    		}
		    		else
		    		{
		    			allCol.setHeaderValue(Boolean.TRUE);
		    			for(int j = 0; j < sheetTable.getRowCount(); j ++)
					  	{
			    			sheetTable.setValueAt(Boolean.TRUE, j, 0);
							props.put("jrs.report_sheet$" + tabNames[j], "true");
							props.put("SheetDisplayName:$" + tabNames[j], sheetTable.getValueAt(j, 1));
					  	}
		    		}
		    	}
		    	public void mouseEntered(MouseEvent e)
		    	{
		    		
		    	}
		    	public void mouseExited(MouseEvent e)
		    	{
		    		
		    	}
		    	public void mousePressed(MouseEvent e)
		    	{
		    		
		    	}
		    	public void mouseReleased(MouseEvent e)
		    	{
		    		
		    	}
		    });
		}
	    
	    sheetTable.addMouseListener(new MouseListener(){
	    	public void mouseClicked(MouseEvent e)
	    	{
	    		final int CHECK_COL = 0;
	    		if(sheetTable.getSelectedColumn() == CHECK_COL)
	    		{
	    			int selRow = sheetTable.getSelectedRow();
	    			boolean selected = CSUtil.getBoolean(String.valueOf(sheetTable.getValueAt(selRow, 0)), false);
	    			changed = true;
	    			if(selected)
	    			{
	    				props.put("jrs.report_sheet$" + tabNames[selRow], "true");
	    				props.put("SheetDisplayName:$" + tabNames[selRow], sheetTable.getValueAt(selRow, 
	    						1));
	    			}
	    			else
	    			{
	    				TableColumn allCol = sheetTable.getTableHeader().getColumnModel().getColumn(0);
	    				if(sheetTable.getRowCount( ) > 1 && ((Boolean)allCol.getHeaderValue()).booleanValue())
	    				{
	    					allCol.setHeaderValue(Boolean.FALSE);
	    					sheetTable.getTableHeader().repaint();
	    				}
	    				props.remove("jrs.report_sheet$" + tabNames[selRow]);
		    	  		props.remove("SheetDisplayName:$" + tabNames[selRow]);
	    			}
	    		}
	    	}
	    	public void mouseEntered(MouseEvent e)
	    	{
	    		
	    	}
	    	public void mouseExited(MouseEvent e)
	    	{
	    		
	    	}
	    	public void mousePressed(MouseEvent e)
	    	{
	    		
	    	}
	    	public void mouseReleased(MouseEvent e)
	    	{
	    		
	    	}
	    });
	    sheetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    sheetTable.getTableHeader().setReorderingAllowed(false);
	    
    	sheetsScroll.setViewportView(sheetTable);
    }
    public void createBurstTable(final Object[][] datas)
    {
    	AbstractTableModel 	tableModel = new AbstractTableModel()
	    {
			public int getColumnCount() 
			{return columnNames.length;}
			
			public int getRowCount() 
			{return datas.length;}
	  
			public Object getValueAt(int row, int col) 
			{return datas[row][col];}
			
			public String getColumnName(int column)
			{ return String.valueOf(columnNames[column]); }
			
			public Class getColumnClass(int col)
			{ return getValueAt(0, col).getClass(); }
			
			public boolean isCellEditable(int row, int col)
			{return (col == 0);}//end method
			
			public void setValueAt(Object obj, int row, int col)
			{ datas[row][col] = obj;}//end method
		};
	    burstTable = new JTable(tableModel);
	    burstTable.setGridColor(new Color(0xa6caf0));
	    burstTable.setSelectionBackground(new Color(0xa6caf0));
	    TableColumn col = burstTable.getColumnModel().getColumn(0);	
	    col.setMaxWidth(80);
	    col.setPreferredWidth(30);
	    col.setCellEditor(new RadioButtonsCellEditor());
	    col.setCellRenderer(new RadioButtonsCellRender());
	    
	    burstTable.getTableHeader().setReorderingAllowed(false);
	    
    	burstScroll.setViewportView(burstTable);
    }
    public void updateVersionAmount(final String catalog, final String report)
    {
    	try
    	{
    	    maxVersionCheck.setSelected(false);
    	    maxVersionField.setText(String.valueOf(0));
    	    maxVersionField.setEnabled(false);
    	    
    	    if(catalog == null || report == null)
    	        return;
    	    
		 	String user = serverMode ? 
		 	    (String)props.get( "jrs.uid") : 
		 	    reportList.getLogonUser();
		 	int count = reportList.getMaxVersionLimit(user, catalog, report);
		 	if(count > 0)
		 	{
		 	    maxVersionCheck.setSelected(true);
		 	    maxVersionField.setEnabled(true);
		 	}
		 	else if(count < 0)
		 	{
		 	    versionLimited = false;
		 	    count = -count;
		 	    maxVersionCheck.setEnabled(false);
		 	}
		 	
		 	maxVersionField.setText(String.valueOf(count));
		 	maxVersion = count;
    	}
    	catch (Throwable ee)
		{
			JDebug.WARNING(ee);
			JOptionPane.showMessageDialog(parentFrame, ee.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
    }
    
    
    
    public void updateLanguage(final String catalog, final String report)
    {
    	try
    	{
    		languageCombo.removeAllItems();
			countryCombo.removeAllItems();
    		languageLabel.setEnabled(false);
			countryLabel.setEnabled(false);
			languageCombo.setEnabled(false);
			countryCombo.setEnabled(false);
			languageCombo.removeItemListener(this);
			
		    if(catalog == null || report == null)
		        return;
		    
		 	String user = serverMode ? 
		 	    (String)props.get( "jrs.uid") : 
		 	    reportList.getLogonUser();
		 	
		 	Vector languages = reportList.getAvailableLanguages( user, catalog, report, language);
		 	
		 	if(language != null)
		 	{
		 		if(languages == null) languages = new Vector(1);
		 		if(languages.size() == 0)
		 			languages.addElement(language);
		 	}
		 	
		 	if(languages != null && languages.size() > 0)
		 	{
		 		Object[] langeData = null, countryData = null;
		 		Object[][] langeCouData = null;
		 		Vector keys = new Vector();
		 		Hashtable ht = groupByPrefix(languages);
		 		Enumeration eNum = ht.keys();
		 		while(eNum.hasMoreElements())
		 		{
		 			keys.addElement(eNum.nextElement());
		 		}
		 		langeData = new Object[keys.size()];
		 		for(int i = 0; i < keys.size(); i ++)
		 			langeData[i] = keys.elementAt(i);
		 		langeCouData = new Object[langeData.length][];
		 		languageNames = new String[langeData.length];
		 		countryNames = new String[langeData.length][];
		 		
		 		for(int i = 0; i < langeData.length; i ++)
		 		{
		 			Vector data = (Vector)ht.get((String)langeData[i]);
		 			langeCouData[i] = new Object[data.size()];
		 			for(int j = 0; j < data.size(); j ++)
		 				langeCouData[i][j] = data.elementAt(j);
		 			
		 		    languageNames[i] = (String)langeData[i];
		 		    countryNames[i] = new String[langeCouData[i].length];
		 		   languageCombo.addItem(languageNames[i]);
		 		    for(int j = 0; j < langeCouData[i].length; j ++)
		 		    	countryNames[i][j] = (String)langeCouData[i][j];
		 		}
		 		for(int i = 0; i < countryNames[0].length; i ++)
		 			countryCombo.addItem(countryNames[0][i]);
		 		
		 		languageLabel.setEnabled(true);
				languageCombo.setEnabled(true);
				countryLabel.setEnabled(true);
				countryCombo.setEnabled(true);
				languageCombo.addItemListener(this);
		 	}
		}
    	catch (Throwable ee)
		{
			JDebug.WARNING(ee);
			JOptionPane.showMessageDialog(parentFrame, ee.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
    }
    
    public void updateStyleGroups(final String catalog, final String report)
    {
    	try
    	{
    		styleGroupCombo.removeAllItems();
    		hasStyleCheck.setSelected(false);		
    		styleGroupCombo.setEnabled(false);
    		styleGroupCombo.removeItemListener(this);
    	
		    if(catalog == null || report == null)
		        return;
		    
		 	String user = serverMode ? 
		 	    (String)props.get( "jrs.uid") : 
		 	    reportList.getLogonUser();
		 	
		 	Vector styleGroups = new Vector();		 	
		 	
			try
			{
				styleGroups = reportList.getStyleGroupDisplayNames(user, catalog, report);
			}
			catch (Exception e)
			{
				JDebug.WARNING(e);
				JOptionPane.showMessageDialog(
						this,
						e.getMessage(),
						JCliResource.getDlgText("Public", "error"),
						JOptionPane.ERROR_MESSAGE);
			}
	        int count = 0;
	        if (styleGroups != null)
	        {
				styleGroupCombo.removeAllItems();
	            count = styleGroups.size();
	           
	            // display names	
	            for (int i = 0; i < count; i ++)
	            {
	                styleGroupCombo.addItem((String)styleGroups.elementAt(i));
	            }
	
			}//end if
			styleGroupCombo.addItemListener(this);	  
		}
    	catch (Throwable ee)
		{
			JDebug.WARNING(ee);
			JOptionPane.showMessageDialog(parentFrame, ee.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
    }
    
    public void getValues(Hashtable props) throws Exception
    {
    	String report = null, catalog = null;    	
    	
    	report = (String)reportCombo.getSelectedItem();
    	if(report != null)
        {
    		props.put("jrs.report", report);
        }
    	
    	report = (String)catalogCombo.getSelectedItem();
    	if(report != null)
        {
    		report = getCat();
    		props.put("jrs.catalog", report);
        }
    	
    	
	    String scheduleName = scheduleNameField.getText();
	    if(scheduleName != null)
            props.put("jrs.schedule_name", scheduleName);
            
	    if(defaultDbRadio.isSelected())
        {
            props.remove("jrs.db_user");
            props.remove("jrs.db_pswd");
        }
        else
        {
		    String dbUser = dbUserField.getText();
		    props.put("jrs.db_user", dbUser == null ? "" : dbUser);
		    
		    String dbPswd = dbPasswordField.getText();
		    props.put("jrs.db_pswd", dbPswd == null ? "" : dbPswd);
		}
	    
	    String reportLanguage = null, reportCountry = null, reportEncoding = null;
	    if(languageCombo.getSelectedItem() != null)
	     reportLanguage = languageCombo.getSelectedItem().toString();
	    if(reportLanguage != null)
		    props.put("jrs.rpt_language", reportLanguage);
	    
		if(countryCombo.getSelectedItem() != null)
		 reportCountry = countryCombo.getSelectedItem().toString();
		if(reportCountry != null)
		 props.put("jrs.rpt_country", reportCountry);
		
		if(encodingCombo.getSelectedItem() != null)
		 reportCountry = encodingCombo.getSelectedItem().toString();
		if(reportCountry != null)
		{
			reportCountry = EncodingSupport.getEncodingNameByDescription(reportCountry);
			if(reportCountry != null)
			    props.put( "jrs.rpt_encoding", reportCountry);
		}
		       
		props.put("jrs.has_style", String.valueOf(hasStyleCheck.isSelected()));
		
		reportCountry = null;
		if(styleGroupCombo.getSelectedItem() != null)
			reportCountry = styleGroupCombo.getSelectedItem().toString();
		if(reportCountry != null && hasStyleCheck.isSelected())
			props.put( "jrs.style_group", reportCountry);
	
		props.put("jrs.has_convert_enc", String.valueOf(convertEncCheck.isSelected()));
		
		String fromEncoding = null, toEncoding = null;
		if(fromEncodingCombo.getSelectedItem() != null)
			fromEncoding = fromEncodingCombo.getSelectedItem().toString();
		if(fromEncoding != null && fromEncoding.equals("GB2312"))
			fromEncoding = "0";
		else if(fromEncoding != null && fromEncoding.equals("Big5"))
			fromEncoding = "2";
		if(toEncodingCombo.getSelectedItem() != null)
			toEncoding = toEncodingCombo.getSelectedItem().toString();
		if(toEncoding != null && toEncoding.equals("GB2312"))
			toEncoding = "0";
		else if(toEncoding != null && toEncoding.equals("Big5"))
			toEncoding = "2";
		
		if(fromEncoding != null && toEncoding != null && convertEncCheck.isSelected())
		{
			props.put( "jrs.from_encoding", fromEncoding);
			props.put( "jrs.to_encoding", toEncoding);
		}

        props.put("jrs.if_print", String.valueOf(printCheck.isSelected()));
        
	    String printer = printerPanel.getPrinter();
	    if(printCheck.isSelected() && printer != null && printer.trim().length() > 0)
	    	props.put( "jrs.printer", printer);
	    else
	    	props.put( "jrs.printer", "");
	       
		if(versionLimited)
		{ 
		    props.put("jrs.need_maxversion", String.valueOf(true));
		    int limit1 = maxVersion, limit2 = CSUtil.parseInt(maxVersionField.getText(), 0);
		    
		    if(maxVersionCheck.isSelected() && limit2 != 0)
				props.put("jrs.maxversion", String.valueOf(limit2));
		}

		VersionRecordForDisplay vrr = (VersionRecordForDisplay)reportVersionCombo.getSelectedItem();
		if(vrr != null)
			props.put("jrs.rpt_version", vrr.getVersionNumber());			
			
		VersionRecordForDisplay vrc = (VersionRecordForDisplay)catalogVersionCombo.getSelectedItem();
		if(vrc != null)
			props.put("jrs.cat_version", vrc.getVersionNumber());
			
        if(taskListenerCheck.isSelected()) {
            props.put("jrs.has_task_listener", String.valueOf(true));
            props.put("jrs.task_listener_class", taskListenerField.getText());
        }
    }
    
    private void showParams()
    {
    	if(paramFile != null && paramFile.equalsIgnoreCase("true") || burstParams)
    	{
    		Hashtable ht = (Hashtable)props.clone();
    		Object value = null;
    		StringBuffer sb = new StringBuffer();
    		
    		int security_flag = "jrs.param$".length();
    		int recipient_flag = "jrs.recipient_param$".length();
    		
    		Enumeration eNum = ht.keys();
    		while(eNum.hasMoreElements())
    		{
    			String key = (String)eNum.nextElement();
    			if(key.startsWith("jrs.param$"))
    			{
    				value = ht.get(key);
    				if(value instanceof String)
    					sb.append(key.substring(security_flag) + "=" + value + "\n");
    				else if(value instanceof String[])
    				{
		    			sb.append(key.substring(security_flag) + "=[");
		    			String[] ss = (String[])value;
		    			for(int i = 0; i < ss.length; i ++)
		    			{
		    				if(ss[i].equals("\u0007"))
		    					sb.append("<ALL>");
		    				else
		    				{
		    					if(i != 0)
		    						sb.append("; ");
		    					sb.append(ss[i]);
		    				}
		    			}//end for
		    			sb.append("]\n");
    				}//end if
    			}//end if
    			else if(key.startsWith("jrs.recipient_param$"))
    			{
    				String v = (String)ht.get(key);
    				if(v != null)
    					sb.append(key.substring(recipient_flag) + "=" + v + "\n");
    			}
    		}
    		new ShowTextDlg(
                       parentFrame, 
                       ((String)reportCombo.getSelectedItem()) + 
                       " - " + JCliResource.getMessage("CS_MSG_100"), 
                       sb.toString()
                   );
    	}//end if
    	else
    	{
	    	reportList.showParams(
					   parentFrame, 
					   (String)reportCombo.getSelectedItem(), 
					   paramFile, 
					   (String)props.get( "jrs.task_id"));
		}
    }//end method
    
    public String getCat()
    {
    	return (String)catalogCombo.getSelectedItem();
    }
    
    public String getRpt()
    {
        return (String)reportCombo.getSelectedItem();
    }
    
    private Hashtable groupByPrefix(Vector langs)
	{
		Hashtable ht = new Hashtable();
		int size = langs.size();
		for(int i = 0; i < size; i ++)
		{
			Vector countryTemp = new Vector();
			String lange = (String)langs.elementAt(i);
			String lge = lange.substring(0, 2);
			if(!ht.containsKey(lge))
			{
				if(lange.length() == 2)
					countryTemp.addElement("");
				else	
					countryTemp.addElement(lange.substring(3, 5));
			}
			for(int j = i + 1; j < size; j ++)
			{
				String countryKey = (String)langs.elementAt(j);
				if(!ht.containsKey(countryKey.substring(0, 2)) && lge.equals(countryKey.substring(0, 2)))
					countryTemp.addElement(countryKey.length() == 2 ? "" : countryKey.substring(3, 5));
			}
			if(!ht.containsKey(lge))
				ht.put(lge, countryTemp);
		}
		return ht;
	}//end method
	
	public String getFullRpt()
	{
		return (String)reportCombo.getSelectedItem();
	}
    
	public void setFolderString()
	{
		if(!serverMode)
		{
			String report = (String)reportCombo.getSelectedItem();
			if(report != null)
            {
				String rel = report.substring(0, report.lastIndexOf("."));
			
				if(rel.startsWith("/USERFOLDERPATH"))
				{
					String start = "/USERFOLDERPATH";
				 	String path = rel.substring(rel.indexOf("/", start.length() + 1));
				 	if(path.endsWith("/"))
				 		path = path.substring(0, path.length() - 1);
				 	props.put( "jrs.archive_my_destination", 
				 		path);
				 	rel = rel.substring(rel.lastIndexOf("/"));
				}
				else
				{
					props.put( "jrs.archive_my_destination", rel.substring(rel.lastIndexOf("/")));
				}
				props.put( "jrs.archive_public_destination", 
					rel);
			}    
		}
	}
	public void updateRptVersion()
	{
	    try
        {
        	reportVersionCombo.removeAllItems();
			
			String rpt = getFullRpt();
			if(rpt == null || rpt.trim().length() == 0)
				return;
			
			Vector reportVersions = reportList.getVersions("Report", rpt);
			
			if(reportVersions != null && reportVersions.size() > 0)
			{
				VersionRecordForDisplay all = new VersionRecordForDisplay("-1", "Always using latest version");
				reportVersions.add(0, all);
			    CSGuiUtil.loadToComboBox(reportVersions, reportVersionCombo);
				reportVersionCombo.setSelectedIndex(0);
			}
			
			VersionRecordForDisplay selectedVR = 
				(VersionRecordForDisplay)reportVersionCombo.getSelectedItem();
			if(selectedVR != null && props != null)
			{
				props.remove("jrs.rpt_version");
				props.put("jrs.rpt_version", selectedVR.getVersionNumber());
 			}
		 }//end try
		 catch (Exception e)
		 {
		     JDebug.WARNING(e);
		     JOptionPane.showMessageDialog(
		         this,
		         e.getMessage(),
		         JCliResource.getDlgText("Public", "error"),
		         JOptionPane.ERROR_MESSAGE);
     	 }//end catch
	}//end method
	
	public void updateCatVersion()
	 {
	     try
         {
         	catalogVersionCombo.removeAllItems();
			
			String cat = getCat();
			if(cat == null || cat.trim().length() == 0)
				return;
			
			Vector catalogVersions = reportList.getVersions("Catalog", getCat());
			
			if(catalogVersions != null && catalogVersions.size() > 0)
			{
				VersionRecordForDisplay all = new VersionRecordForDisplay("-1", "Always using latest version");
				catalogVersions.add(0, all);
			    CSGuiUtil.loadToComboBox(catalogVersions, catalogVersionCombo);
				catalogVersionCombo.setSelectedIndex(0);
			}
			
			VersionRecordForDisplay selectedVR = 
				(VersionRecordForDisplay)catalogVersionCombo.getSelectedItem();
			if(selectedVR != null && props != null)
			{
				props.remove("jrs.cat_version");
				props.put("jrs.cat_version", selectedVR.getVersionNumber());
 			}
		 }//end try
		 catch (Exception e)
		 {
		     JDebug.WARNING(e);
		     JOptionPane.showMessageDialog(
		         this,
		         e.getMessage(),
		         JCliResource.getDlgText("Public", "error"),
		         JOptionPane.ERROR_MESSAGE);
     	 }//end catch
	}//end method
}//end class
