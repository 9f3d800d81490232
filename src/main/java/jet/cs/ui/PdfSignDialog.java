/*
 * A modal dialog collects what is needed to sign a PDF with a digital ID: a method, a key store
 * file path and its password, plus an optional reason, location and contact. The dialog itself
 * listens to OK, Cancel, Browse and the reason combo box, so actionPerformed routes every user
 * action. OK runs validateAndAccept, which opens the chosen file and passes the stream and
 * password to APIUtil.checkDigitalIDFileAndPassword; the dialog closes only if neither the
 * empty-path check nor that call reports a problem. The input components are public fields so a
 * caller can read them once the modal dialog returns, and isOK tells whether OK passed the checks.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.util.APIUtil;

public class PdfSignDialog extends JDialog implements ActionListener {

    private JLabel infoLabel = new JLabel("Import a Digital ID to use"); //$NON-NLS-1$
    private JLabel methodLabel = new JLabel("Method:"); //$NON-NLS-1$
    /**
     * Filled with the three methodItems entries in order; nothing in this class reads its
     * selection.
     */
    public JComboBox cbbMethod = new JComboBox();
    private JPanel idPanel = new JPanel();
    private JLabel digitalIdLabel = new JLabel("Digital ID File:"); //$NON-NLS-1$
    public JTextField tfDigitalID = new JTextField();
    private JButton browseButton = new JButton("Browse..."); //$NON-NLS-1$
    private JLabel pathHintLabel = new JLabel("[e.g. C:\\...\\digitalID.pfx]"); //$NON-NLS-1$
    private JLabel passwordLabel = new JLabel("User Password:"); //$NON-NLS-1$
    public JPasswordField tfUserPassword = new JPasswordField();
    private JPanel optionPanel = new JPanel();
    private JLabel reasonLabel = new JLabel("Reason for signing document (select or edit)");
    public JComboBox cbbReason = new JComboBox();
    private JLabel locationLabel = new JLabel("Location, e.g. city name (optional)");
    public JTextField tfLocation = new JTextField();
    private JLabel contactLabel = new JLabel("Your contact information, e.g. your phone number (optional)");
    public JTextField tfContact = new JTextField();
    private JButton okButton = new JButton("OK"); //$NON-NLS-1$
    private JButton cancelButton = new JButton("Cancel"); //$NON-NLS-1$
    private JButton helpButton = new JButton("Help"); //$NON-NLS-1$

    private Frame owner = null;
    /**
     * Starts false and is left true only when OK passes every check, so Cancel or closing the
     * window leaves isOK false.
     */
    private boolean confirmed = false;
    private String[] methodItems = { "Windows Certificate Security",
            "Default Certificate Security",
            "VeriSign Digital Signatures" };
    /**
     * Entry 4, the accuracy and integrity statement, is the one selectDefaultReason picks.
     */
    private String[] reasonItems = { "None",
            "I am the author of this document",
            "I have reviewed this document",
            "I am approving this document",
            "I attest to the accuracy and integrity of this document",
            "I agree to the terms defined by the placement of my signature on this document",
            "I agree to 'specified' portions of this document" };

    public PdfSignDialog(Frame owner) {
        super(owner);
        this.owner = owner;
        initDialog();
    }

    private void initDialog() {
        setModal(true);
        setTitle("Sign Digital ID"); //$NON-NLS-1$
        // With no layout manager every component is placed by setBounds, so the fixed 610x440 size
        // and disabled resizing keep them from being clipped.
        getContentPane().setLayout(null);
        setSize(610, 440);
        setResizable(false);
        layoutComponents();
    }

    private void layoutComponents() {
        // Info for Digital ID
        infoLabel.setBounds(30, 10, 300, 20);

        // Bounds of the components added to idPanel are relative to the panel, so methodLabel at
        // (20,10) appears at (30,50) in the content pane.
        idPanel.setBounds(10, 40, 450, 130);
        idPanel.setLayout(null);

        methodLabel.setBounds(20, 10, 100, 20);
        cbbMethod.setBounds(150, 10, 260, 20);
        digitalIdLabel.setBounds(20, 40, 100, 20);
        tfDigitalID.setBounds(150, 40, 150, 20);
        browseButton.setBounds(320, 40, 90, 20);
        pathHintLabel.setBounds(150, 70, 260, 20);
        passwordLabel.setBounds(20, 100, 100, 20);
        tfUserPassword.setBounds(150, 100, 260, 20);
        tfUserPassword.enableInputMethods(true);

        idPanel.add(methodLabel);
        idPanel.add(cbbMethod);
        idPanel.add(digitalIdLabel);
        idPanel.add(tfDigitalID);
        idPanel.add(browseButton);
        idPanel.add(pathHintLabel);
        idPanel.add(passwordLabel);
        idPanel.add(tfUserPassword);

        // Signing options
        optionPanel.setBounds(30, 180, 450, 200);
        optionPanel
                .setBorder(BorderFactory.createTitledBorder("  Option  ")); //$NON-NLS-1$
        optionPanel.setLayout(null);

        reasonLabel.setBounds(20, 20, 400, 20);
        cbbReason.setBounds(20, 50, 400, 20);
        locationLabel.setBounds(20, 80, 400, 20);
        tfLocation.setBounds(20, 110, 400, 20);
        contactLabel.setBounds(20, 140, 400, 20);
        tfContact.setBounds(20, 170, 400, 20);

        reasonLabel.setDisplayedMnemonic('R');
        reasonLabel.setLabelFor(cbbReason);
        locationLabel.setDisplayedMnemonic('L');
        locationLabel.setLabelFor(tfLocation);
        contactLabel.setDisplayedMnemonic('Y');
        contactLabel.setLabelFor(tfContact);

        optionPanel.add(reasonLabel);
        optionPanel.add(cbbReason);
        optionPanel.add(locationLabel);
        optionPanel.add(tfLocation);
        optionPanel.add(contactLabel);
        optionPanel.add(tfContact);

        // Button
        okButton.setBounds(490, 10, 90, 25);
        cancelButton.setBounds(490, 40, 90, 25);
        helpButton.setBounds(490, 90, 90, 25);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        browseButton.addActionListener(this);
        cbbReason.addActionListener(this);

        getContentPane().add(infoLabel);
        getContentPane().add(idPanel);
        getContentPane().add(optionPanel);
        getContentPane().add(okButton);
        getContentPane().add(cancelButton);
        getContentPane().add(helpButton);

        // Pressing Enter in any field triggers OK and therefore the same validation.
        this.getRootPane().setDefaultButton(this.okButton);
        for (int i = 0; i < methodItems.length; i++) {
            cbbMethod.addItem(methodItems[i]);
        }

        for (int i = 0; i < reasonItems.length; i++) {
            cbbReason.addItem(reasonItems[i]);
        }
        // Must follow the loop above, because setSelectedIndex(4) fails on a list with fewer than
        // five items; the selection also fires the listener added earlier, so cbbReason is already
        // editable when the dialog first shows.
        selectDefaultReason();
    }

    private void selectDefaultReason() {
        cbbReason.setSelectedIndex(4);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // Setting confirmed first lets validateAndAccept only clear it on failure; if it is still
        // true afterwards the dialog is disposed.
        if (source == okButton) {
            confirmed = true;
            validateAndAccept();
            if (confirmed) {
                dispose();
            }
        } else if (source == cancelButton) {
            confirmed = false;
            dispose();
        }
        // A plain if rather than else-if is harmless here because each event has one source, so
        // only one branch runs.
        if (source == browseButton) {
            browseForDigitalId(e);
        }
        if (source == cbbReason) {
            // Once any reason is selected the box accepts free text, letting the user edit a
            // listed reason.
            this.cbbReason.setEditable(true);
        }
    }

    /**
     * On a failure confirmed is cleared and its message shown: an empty path ends the check there.
     * The stream stays null when the file cannot be opened, and that null is what reaches
     * checkDigitalIDFileAndPassword.
     */
    private void validateAndAccept() {
        FileInputStream ksInputStream = null;
        try {
            String certPath = tfDigitalID.getText();
            // Only an empty or null path stops here; a path made of spaces goes on to the file
            // open below.
            if (certPath != null && certPath.length() != 0) {
                 ksInputStream = new FileInputStream(tfDigitalID.getText());
       
            } else {

                JOptionPane.showMessageDialog(this,
                        JCliResource.getMessage("CS_MSG_284"),
                        JCliResource.getDlgText("Public", "warning"),
                        JOptionPane.INFORMATION_MESSAGE);
                confirmed = false;
                return;
               
            }
          
        } catch (FileNotFoundException e1) {
            // No dialog is shown for a missing file at this point, and the method carries on to
            // the API check.
            e1.printStackTrace();
        }
        
           
        // A null result means the file and password were accepted; any other string is shown to
        // the user as the error text.
        String cause = APIUtil.checkDigitalIDFileAndPassword(ksInputStream,this.tfUserPassword.getText());
        if (cause != null) {
            JOptionPane
                    .showMessageDialog(this, cause, "Error", JOptionPane.ERROR_MESSAGE);
            confirmed = false;
        }
    }

    private void browseForDigitalId(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
     
        // Cancelling the chooser or an error in it leaves the current path unchanged.
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // nothing chosen
        if (file == null) {
            return;
        }
        file.getName();
        String filePath = file.getPath();
        // The full path goes into the tooltip as well, so a path wider than the 150-pixel field
        // can still be read by hovering.
        tfDigitalID.setText(filePath);
        tfDigitalID.setToolTipText(filePath);
    }

    /**
     * Meaningful once the modal dialog has closed; before OK is pressed it returns false.
     */
    public boolean isOK() {
        return confirmed;
    }
}
