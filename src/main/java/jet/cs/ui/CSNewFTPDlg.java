/*
 * A modal dialog that collects connection settings for a file transfer target and reads and writes
 * them as "jrs.ftp*" string entries in a Hashtable. Construction places every control at fixed
 * pixel positions. If a table was passed in, it fills the fields from it, then builds one
 * FTPFormatsDlg, and that dialog's selected state decides whether OK is accepted. The validate
 * button sends the current field values as a URL query to the report server through
 * JRClient.checkValidation and shows a message chosen by the numeric result. Once the dialog is
 * disposed, callers read isOK and call toHashtable to get the stored entries merged with the
 * non-blank field values.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.client.api.JRClient;
import jet.cs.CSUtil;
import jet.cs.ReportListIntf;
import jet.util.JHelp;

/**
 * Shows itself modally and listens to its own five buttons. The protocol combo box has a separate
 * anonymous listener.
 */
public class CSNewFTPDlg extends JDialog implements ActionListener {
	private Frame parentFrame;
    JPanel contentPanel = new JPanel();
    JLabel validationLabel = new JLabel();
    JLabel hostLabel = new JLabel();
    JLabel portLabel = new JLabel();
    JLabel userLabel = new JLabel();
    JLabel passwordLabel = new JLabel();
    JLabel accountLabel = new JLabel();
    JLabel labelLabel = new JLabel();
    JLabel locationLabel = new JLabel();
    JLabel handlerLabel = new JLabel();
    JTextField hostField = new JTextField();
    JTextField portField = new JTextField();
    JTextField userField = new JTextField();
    JPasswordField passwordField = new JPasswordField();
    JTextField accountField = new JTextField();
    JTextField labelField = new JTextField();
    JTextField locationField = new JTextField();
    JTextField handlerField = new JTextField();
    JComboBox protocolBox = new JComboBox();
    JRButton validateButton = new JRButton();
    JRButton formatsButton = new JRButton();
    JRButton okButton = new JRButton();
    JRButton cancelButton = new JRButton();
    JRButton helpButton = new JRButton();
    /**
     * Set only when OK passes both the host check and the formats check. Read back through isOK.
     */
    boolean confirmed = false;
    /**
     * Follows formatsDlg.isSelected() once at construction and again after each accepted formats
     * dialog. OK is refused while this is false.
     */
    boolean formatsSelected = false;
    /**
     * The table passed in, possibly null. The formats dialog result can replace it, and
     * toHashtable copies it first so the field values can override it.
     */
    Hashtable properties = null;
    FTPFormatsDlg formatsDlg;
    ReportListIntf reportList;
    /**
     * Passed through to the FTPFormatsDlg constructor and to its toHashtable call.
     */
    private boolean boundsEnabled = false;

    /**
     * Any exception from init is printed and swallowed, so a failure leaves a dialog whose
     * controls may be only partly set up.
     */
    public CSNewFTPDlg(Frame frame, Hashtable props, String title, ReportListIntf rl, boolean enableBounds) {
        super(frame);
        properties = props;
        reportList = rl;
        boundsEnabled = enableBounds;
        try {
            init(frame, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void init(Frame frame, String title) throws Exception {
        // Being modal, a show() call on this dialog blocks until dispose() is called from
        // actionPerformed.
        setModal(true);
        setResizable(false);
        setBounds(100, 0, 425, 350);
        setLocale(Locale.getDefault());
        // Both the content pane and contentPanel use a null layout, so every component is drawn
        // only where its explicit bounds put it.
        getContentPane().setLayout(null);

        // initial dialog
        parentFrame = frame;
        // An explicit title wins. Otherwise the title message depends on whether a property table
        // was supplied.
        if (title == null) {
            if (properties == null){
                setTitle(JCliResource.getMessage("CS_MSG_253"));
            } else {
                setTitle(JCliResource.getMessage("CS_MSG_254"));
            }
        } else {
            this.setTitle(title);
        }

        contentPanel.setLayout(null);

        validationLabel.setText(JCliResource.getMessage("CS_MSG_267"));
        validationLabel.setBounds(new Rectangle(17, 13, 80, 15));

        // Row n holds a label at y = 13 + 30n and a field at y = 9 + 30n, so the 15-pixel label
        // sits inside the 20-pixel field's span. For example, row 8 puts handlerLabel at 253
        // beside protocolBox at 249. Row 0 pairs validationLabel with labelField.
        final int itemHeight = 30;
        hostLabel.setText(JCliResource.getMessage("CS_MSG_268"));
        hostLabel.setBounds(new Rectangle(17, 13 + itemHeight, 80, 15));

        portLabel.setText(JCliResource.getMessage("CS_MSG_269"));
        portLabel.setBounds(new Rectangle(17, 13 + 2*itemHeight, 80, 15));

        userLabel.setText(JCliResource.getMessage("CS_MSG_270"));
        userLabel.setBounds(new Rectangle(17, 13 + 3*itemHeight, 80, 15));

        passwordLabel.setText(JCliResource.getMessage("CS_MSG_271"));
        passwordLabel.setBounds(new Rectangle(17, 13 + 4*itemHeight, 80, 15));

        accountLabel.setText(JCliResource.getMessage("CS_MSG_272"));
        accountLabel.setBounds(new Rectangle(17, 13 + 5*itemHeight, 80, 15));

        labelLabel.setText(JCliResource.getMessage("CS_MSG_273"));
        labelLabel.setBounds(new Rectangle(17, 13 + 6*itemHeight, 80, 15));

        locationLabel.setText(JCliResource.getMessage("CS_MSG_274"));
        locationLabel.setBounds(new Rectangle(17, 13 + 7*itemHeight, 80, 15));

        handlerLabel.setText(JCliResource.getMessage("CS_MSG_275"));
        handlerLabel.setBounds(new Rectangle(17, 13 + 8*itemHeight, 80, 15));

        labelField.setText("");
        labelField.setBounds(new Rectangle(101, 9, 300, 20));

        hostField.setText("");
        hostField.setBounds(new Rectangle(101, 9 + itemHeight, 300, 20));

        portField.setText("");
        portField.setBounds(new Rectangle(101, 9 + 2*itemHeight, 300, 20));

        userField.setText("");
        userField.setBounds(new Rectangle(101, 9 + 3*itemHeight, 300, 20));

        passwordField.setText("");
        passwordField.enableInputMethods(true);
        passwordField.setBounds(new Rectangle(101, 9 + 4*itemHeight, 300, 20));
        passwordField.setEchoChar('*');

        accountField.setText("");
        accountField.setBounds(new Rectangle(101, 9 + 5*itemHeight, 300, 20));

        locationField.setText("");
        locationField.setBounds(new Rectangle(101, 9 + 6*itemHeight, 300, 20));

        handlerField.setText("");
        handlerField.setBounds(new Rectangle(101, 9 + 7*itemHeight, 300, 20));

        protocolBox.setBounds(new Rectangle(101, 9 + 8*itemHeight, 300, 20));
        protocolBox.addItem(JCliResource.getMessage("CS_MSG_262"));
        protocolBox.addItem(JCliResource.getMessage("CS_MSG_263"));
        protocolBox.addItem(JCliResource.getMessage("CS_MSG_264"));
        protocolBox.addItem(JCliResource.getMessage("CS_MSG_265"));
        protocolBox.addItem(JCliResource.getMessage("CS_MSG_266"));
        // This fires on every selection change, including the programmatic one in initFromProps.
        // Each time, it overwrites whatever port is in the port field.
        protocolBox.addItemListener(new ItemListener(){
            public void itemStateChanged(ItemEvent e) {
                updateMarginText();
            }

        });

        protocolBox.setEnabled(true);

        // Buttons sit on one row at y = 9 * 32 = 288, below the protocol box, which ends at 249 +
        // 20 = 269.
        final int buttonHeight = 32;
        validateButton.setBounds(new Rectangle(15, 9*buttonHeight, 110, 20));
    	validateButton.setText(JCliResource.getMessage("CS_MSG_276"));
    	validateButton.addActionListener(this);

        // Shrinks the left and right margins by 10 pixels, but any side of 10 or less becomes 10.
        // For example, left 14 becomes 4 and left 8 becomes 10. A null margin is replaced by 2, 4,
        // 2, 4.
        Insets insets = validateButton.getMargin();
        if (insets == null) {
            insets = new Insets(2, 4, 2, 4);
        } else {
            insets.left = insets.left > 10 ? (insets.left - 10) : 10;
            insets.right = insets.right > 10 ? (insets.right - 10) : 10;
        }
    	validateButton.setMargin(insets);

        formatsButton.setBounds(new Rectangle(130, 9*buttonHeight, 70, 20));
		formatsButton.setText(JCliResource.getMessage("CS_MSG_166"));
		formatsButton.addActionListener(this);

        okButton.setText(JCliResource.getMessage("CS_MSG_106"));
        okButton.setBounds(new Rectangle(205, 9*buttonHeight, 60, 20));
        okButton.addActionListener(this);

        cancelButton.setText(JCliResource.getMessage("CS_MSG_107"));
        cancelButton.setBounds(new Rectangle(270, 9*buttonHeight, 70, 20));
        cancelButton.addActionListener(this);

        helpButton.setText(JCliResource.getMessage("CS_MSG_108"));
        helpButton.setBounds(new Rectangle(345, 9*buttonHeight, 60, 20));
        helpButton.addActionListener(this);

        // The 420x320 panel covers the content area of the 425x350 dialog. The buttons at y 288 to
        // 308 fall inside it.
        contentPanel.setBounds(new Rectangle(0, 0, 420, 320));
        getContentPane().add(contentPanel, null);
        contentPanel.add(hostLabel, null);
        contentPanel.add(portLabel, null);
        contentPanel.add(userLabel, null);
        contentPanel.add(passwordLabel, null);
        contentPanel.add(accountLabel, null);
        contentPanel.add(validationLabel, null);
        contentPanel.add(labelLabel, null);
        contentPanel.add(locationLabel, null);
        contentPanel.add(handlerLabel, null);
        contentPanel.add(hostField, null);
        contentPanel.add(portField, null);
        contentPanel.add(userField, null);
        contentPanel.add(passwordField, null);
        contentPanel.add(accountField, null);
        contentPanel.add(labelField, null);
        contentPanel.add(locationField, null);
        contentPanel.add(handlerField, null);
        contentPanel.add(protocolBox, null);
        contentPanel.add(validateButton, null);
        contentPanel.add(formatsButton, null);
        contentPanel.add(okButton, null);
        contentPanel.add( cancelButton, null);
        contentPanel.add( helpButton, null);

        // This runs after the combo box listener is attached, which is why initFromProps has to
        // restore the stored port after selecting the protocol.
        if (properties != null) {
            initFromProps();
        }

        // init formats dialog
        formatsDlg = new FTPFormatsDlg(frame, properties, null, boundsEnabled);
        if (formatsDlg.isSelected()) {
        	formatsSelected = true;
        }

    }

    /**
     * Maps the selected index to a default port. Index 1 or 2 gives 22, index 4 gives 990, and any
     * other index, including 0, 3 or -1 when nothing is selected, gives 21.
     */
    private void updateMarginText() {
    	int index = protocolBox.getSelectedIndex();
    	// set default port of SSH
    	if (index == 1 || index == 2) {
    		portField.setText("22");
    	} else if (index == 4) { // set default port of ftps
    		portField.setText("990");
    	} else {
    		portField.setText("21");
    	}
    }

    /**
     * Each field is overwritten only when its key is present, so an absent key leaves the field's
     * current text. Values are cast to String, and a non-String value throws ClassCastException.
     * The protocol is parsed with 0 as the fallback. An index outside the five combo items makes
     * setSelectedIndex throw IllegalArgumentException.
     */
    public void initFromProps() {
        if (properties != null) {
            String host = (String) properties.get("jrs.ftpHost");
            if (host != null) {
                hostField.setText(host);
            }

            String port = (String) properties.get("jrs.ftpPort");
            if (port != null){
                portField.setText(port);
            }

            String user = (String) properties.get("jrs.ftpUn");
            if (user != null) {
                userField.setText(user);
            }

			String psd = (String) properties.get("jrs.ftpPsd");
			if (psd != null) {
				passwordField.setText(psd);
			}

            String acct = (String) properties.get("jrs.ftpAcct");
            if (acct != null) {
                accountField.setText(acct);
            }

            String label = (String) properties.get("jrs.ftpLbl");
            if (label != null) {
                labelField.setText(label);
            }

            String loc = (String) properties.get("jrs.ftpLoc");
            if (loc != null) {
                locationField.setText(loc);
            }

            String handler = (String) properties.get("jrs.ftpHdlCls");
            if (handler != null) {
                handlerField.setText(handler);
            }

            int prot = CSUtil.parseInt((String) properties.get("jrs.ftpProt"), 0);
            protocolBox.setSelectedIndex(prot);
            // selecting the protocol resets the port to its default, so restore the stored one
            if (port != null) {
                portField.setText(port);
            }
        }
    }

    /**
     * Chooses what to do by comparing the event source with each button.
     */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == okButton) {
            // Despite its name, this holds the host field's text.
            String fileName = hostField.getText();
			// An empty or blank host is rejected here. The text is trimmed, as in buildQuery
			// and toHashtable.
			if (fileName == null || fileName.trim().equals("")) {
				JOptionPane.showMessageDialog((Frame) getParent(),
						JCliResource.getMessage("CS_ERR_74"), JCliResource
								.getMessage("CS_ERR_75"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// The host check runs first, so a dialog with both problems shows only the host error.
			if (!formatsSelected) {
				JOptionPane.showMessageDialog((Frame) getParent(),
						JCliResource.getMessage("CS_ERR_76"), JCliResource
								.getMessage("CS_ERR_77"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

            // The flag is set before dispose() so that a caller blocked in show() sees isOK()
            // return true when control comes back.
            confirmed = true;
            dispose();
        } else if (src == cancelButton) {
            dispose();
        } else if (src == helpButton) {
            JHelp.helpLink(30017);
        } else if (src == formatsButton) {
            // OK is disabled while the formats dialog runs and is re-enabled afterwards, whatever
            // that dialog returns.
            okButton.setEnabled(false);
	        formatsDlg.show();
	        if (formatsDlg.isOK() == true) {
                // Only an accepted formats dialog replaces properties and updates the flag.
                // Cancelling it keeps both unchanged, even if formatsSelected was already true.
                properties = formatsDlg.toHashtable(properties, boundsEnabled);
	            if (formatsDlg.isSelected()) {
	            	formatsSelected = true;
	            } else {
	            	formatsSelected = false;
	            }
	        }
            okButton.setEnabled(true);
        } else if(src == validateButton) {
        	// Any exception from the call is turned into -1, which lands in the default branch
        	// below.
        	String rsURL = reportList.getServerURL();
    		String query = buildQuery();
    		int result = -1;
			try {
				result = JRClient.checkValidation(parentFrame, rsURL, query);
			} catch (Exception e1) {
				result = -1;
			}
			
			// The four listed codes each pick their own message. Only 200 is shown as information.
			// Every other value, including -1, gets the default message as a warning.
			switch (result) {
				case 100:
			        JOptionPane.showMessageDialog(parentFrame, JCliResource.getMessage("CS_ERR_79"),
			        		JCliResource.getMessage("CS_ERR_78"), JOptionPane.WARNING_MESSAGE);
					break;
				case 200:
			        JOptionPane.showMessageDialog(parentFrame, JCliResource.getMessage("CS_ERR_80"),
			        		JCliResource.getMessage("CS_ERR_78"), JOptionPane.INFORMATION_MESSAGE);
					break;
				case 300:
			        JOptionPane.showMessageDialog(parentFrame, JCliResource.getMessage("CS_ERR_81"),
			        		JCliResource.getMessage("CS_ERR_78"), JOptionPane.WARNING_MESSAGE);
					break;
				case 400:
			        JOptionPane.showMessageDialog(parentFrame, JCliResource.getMessage("CS_ERR_82"),
			        		JCliResource.getMessage("CS_ERR_78"), JOptionPane.WARNING_MESSAGE);
					break;
				default:
			        JOptionPane.showMessageDialog(parentFrame, JCliResource.getMessage("CS_ERR_83"), 
			        		JCliResource.getMessage("CS_ERR_78"), JOptionPane.WARNING_MESSAGE);
					break;
			}
        }
    }

    /**
     * Builds a query starting with "?jrs.cmd=jrs.ftp_param_validation". It appends each non-blank
     * field except the label field, URL-encoded but not trimmed, and always appends the protocol
     * index. For example, host "a b", port "21" and protocol 0 give
     * "?jrs.cmd=jrs.ftp_param_validation&jrs.ftpHost=a+b&jrs.ftpPort=21&jrs.ftpProt=0".
     */
    private String buildQuery() {
        StringBuffer query = new StringBuffer("?");
        
		query.append("jrs.cmd").append(
				"=").append("jrs.ftp_param_validation");
        
	    String host = hostField.getText();
	    if (host != null && host.trim().length() > 0 ) {
	        query.append("&").append("jrs.ftpHost")
	        .append("=").append(encodeParam(host));
	    }

        String port = portField.getText();
        if (port != null && port.trim().length() > 0) {
            query.append("&").append("jrs.ftpPort")
            .append("=").append(encodeParam(port));
        }

        String userName = userField.getText();
        if (userName != null && userName.trim().length() > 0) {
            query.append("&").append("jrs.ftpUn")
            .append("=").append(encodeParam(userName));
        }

        // The password is read as text and sent in the query in encoded form like the other
        // fields.
        String passWord = passwordField.getText();
        if (passWord != null && passWord.trim().length() > 0) {
            query.append("&").append("jrs.ftpPsd")
            .append("=").append(encodeParam(passWord));
        }

        String account = accountField.getText();
        if (account != null && account.trim().length() > 0) {
            query.append("&").append("jrs.ftpAcct")
            .append("=").append(encodeParam(account));
        }

        String loc = locationField.getText();
        if (loc != null && loc.trim().length() > 0) {
            query.append("&").append("jrs.ftpLoc")
            .append("=").append(encodeParam(loc));
        }
        
        String handler = handlerField.getText();
        if (handler != null && handler.trim().length() > 0) {
            query.append("&").append("jrs.ftpHdlCls")
            .append("=").append(encodeParam(handler));
        }

        query.append("&").append("jrs.ftpProt")
        .append("=").append(protocolBox.getSelectedIndex());
        return query.toString();
   	}

    /**
     * Java platforms are required to support UTF-8, so the wrapping IllegalStateException is not
     * expected in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
    /**
     * True only after OK was accepted. Cancel, or closing the window, leaves it false.
     */
    public boolean isOK() {
        return confirmed;
    }

    /**
     * Fills and returns the caller's table, or a new one if it was null. The stored properties go
     * in first, then each non-blank field overrides its key. A blank field removes nothing, so a
     * stored host "h1" with an emptied host field still comes out as "h1".
     */
    public Hashtable toHashtable(Hashtable props) {
        if (props == null) {
            props = new Hashtable();
        }

        if (properties != null) {
            props.putAll(properties);
        }

			String host = hostField.getText();
			if (host != null && host.trim().length() > 0) {
				props.put("jrs.ftpHost", host);
			}

			String port = portField.getText();
			if (port != null && port.trim().length() > 0) {
				props.put("jrs.ftpPort", port);
			}

			String userName = userField.getText();
			if (userName != null && userName.trim().length() > 0) {
				props.put("jrs.ftpUn", userName);
			}

			String passWord = passwordField.getText();
			if (passWord != null && passWord.trim().length() > 0) {
				props.put("jrs.ftpPsd", passWord);
			}

			String account = accountField.getText();
			if (account != null && account.trim().length() > 0) {
				props.put("jrs.ftpAcct", account);
			}

			String label = labelField.getText();
			if (label != null && label.trim().length() > 0) {
				props.put("jrs.ftpLbl", label);
			}

			String loc = locationField.getText();
			if (loc != null && loc.trim().length() > 0) {
				props.put("jrs.ftpLoc", loc);
			}

			String handler = handlerField.getText();
			if (handler != null && handler.trim().length() > 0) {
				props.put("jrs.ftpHdlCls", handler);
			}

			// The protocol is always written, as the decimal string of the selected index. The
			// index is -1 if nothing is selected.
			props.put("jrs.ftpProt", String.valueOf(protocolBox.getSelectedIndex()));
        return props;
    }
}
