package jet.cs.ui;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.JRMail;

/**
 * Modal dialog that edits one mail: recipients, sender, subject, comments, compression and the
 * formats it sends. ok tells whether OK was accepted, and setTo writes the fields into a mail.
 */
public class CSNewMailDlg extends JDialog implements ActionListener {
    JPanel contentPanel = new JPanel();
    JLabel toLabel = new JLabel(JCliResource.getMessage("CS_MSG_94") + ":");
    JLabel fromLabel = new JLabel("From:");
    JLabel subjectLabel = new JLabel(JCliResource.getMessage("CS_MSG_164") + ":");
    JLabel commentsLabel = new JLabel(JCliResource.getMessage("CS_MSG_165") + ":");
    JTextField toField = new JTextField();
    JTextField fromField = new JTextField();
    JTextField subjectField = new JTextField();
    JTextArea commentsArea = new JTextArea();
    JCheckBox compressCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_162"), false);
    JRButton formatsButton = new JRButton("Sending format");
    JRButton okButton = new JRButton(JCliResource.getMessage("CS_MSG_106"));
    JRButton cancelButton = new JRButton(JCliResource.getMessage("CS_MSG_107"));
    /** True after OK. */
    public boolean ok = false;
    private Frame parentFrame;
    /** A copy of the mail's formats, so that Cancel leaves the mail as it was. */
    private Hashtable formats = null;
    private boolean splitPdf = false;
    private boolean nonBursting = false;

    /**
     * @param mail        the mail to edit, or null for a new one
     * @param title       the title, or null for the default one
     * @param nonBursting whether the formats are those of the non-bursting result
     * @param mailConfig  the server's mail settings; its "jrs.mailfrom" is the default sender
     */
    public CSNewMailDlg(Frame frame, JRMail mail, String title, boolean splitPdf, boolean nonBursting, Properties mailConfig) {
        super(frame);
        parentFrame = frame;
        this.splitPdf = splitPdf;
        this.nonBursting = nonBursting;
        init(mail, title, mailConfig);
    }

    private void init(JRMail mail, String title, Properties mailConfig) {
        setModal(true);
        setResizable(false);
        setSize(425, 300);
        setLocationRelativeTo(getOwner());
        getContentPane().setLayout(null);
        if (title == null) {
            if (mail == null)
                setTitle("New Mail");
            else
                setTitle(JCliResource.getMessage("CS_MSG_24"));
        } else {
            setTitle(title);
        }

        contentPanel.setLayout(null);
        final int itemHeight = 30;
        toLabel.setBounds(new Rectangle(17, 13, 80, 15));
        fromLabel.setBounds(new Rectangle(17, 13 + itemHeight, 80, 15));
        subjectLabel.setBounds(new Rectangle(17, 13 + 2*itemHeight, 80, 15));
        commentsLabel.setBounds(new Rectangle(17, 13 + 3*itemHeight, 80, 15));
        toField.setBounds(new Rectangle(101, 9, 300, 20));
        fromField.setBounds(new Rectangle(101, 9 + itemHeight, 300, 20));
        subjectField.setBounds(new Rectangle(101, 9 + 2*itemHeight, 300, 20));
        JScrollPane commentsPane = new JScrollPane(commentsArea);
        commentsPane.setBounds(new Rectangle(101, 9 + 3*itemHeight, 300, 80));
        compressCheckBox.setBounds(new Rectangle(97, 9 + 3*itemHeight + 85, 300, 20));

        formatsButton.setBounds(new Rectangle(15, 230, 130, 22));
        okButton.setBounds(new Rectangle(241, 230, 75, 22));
        cancelButton.setBounds(new Rectangle(326, 230, 75, 22));
        formatsButton.addActionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        contentPanel.setBounds(new Rectangle(0, 0, 420, 270));
        getContentPane().add(contentPanel);
        contentPanel.add(toLabel);
        contentPanel.add(fromLabel);
        contentPanel.add(subjectLabel);
        contentPanel.add(commentsLabel);
        contentPanel.add(toField);
        contentPanel.add(fromField);
        contentPanel.add(subjectField);
        contentPanel.add(commentsPane);
        contentPanel.add(compressCheckBox);
        contentPanel.add(formatsButton);
        contentPanel.add(okButton);
        contentPanel.add(cancelButton);

        if (mail != null) {
            toField.setText(mail.to);
            fromField.setText(mail.from);
            subjectField.setText(mail.subject);
            commentsArea.setText(mail.comments);
            compressCheckBox.setSelected(mail.compress);
            Hashtable stored = nonBursting ? mail.nonburstSendingFormat : mail.sendingFormat;
            if (stored != null)
                formats = new Hashtable(stored);
        }
        if (mailConfig != null && fromField.getText().trim().length() == 0) {
            String from = mailConfig.getProperty("jrs.mailfrom");
            if (from != null)
                fromField.setText(from);
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        if (src == okButton) {
            if (toField.getText().trim().length() == 0) {
                JOptionPane.showMessageDialog(this, "Please enter the recipients of the mail.",
                        "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // OK is refused until at least one format is chosen.
            if (!MailAttachDlg.isSelected(formats, nonBursting)) {
                JOptionPane.showMessageDialog(this, JCliResource.getMessage("MailAttachDlg.Error2"),
                        "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            ok = true;
            dispose();
        } else if (src == cancelButton) {
            dispose();
        } else if (src == formatsButton) {
            // A new dialog each time, so that closing it never reports an earlier OK.
            MailAttachDlg dlg = new MailAttachDlg(parentFrame, formats, null, splitPdf, nonBursting);
            dlg.show();
            if (dlg.isOK())
                formats = dlg.toHashtable(formats, nonBursting);
        }
    }

    /**
     * Writes the fields into the mail; blank sender, subject and comments are stored as null.
     */
    public void setTo(JRMail mail) {
        mail.to = toField.getText().trim();
        mail.from = blankToNull(fromField.getText());
        mail.subject = blankToNull(subjectField.getText());
        mail.comments = blankToNull(commentsArea.getText());
        mail.compress = compressCheckBox.isSelected();
        if (nonBursting)
            mail.nonburstSendingFormat = formats;
        else
            mail.sendingFormat = formats;
    }

    private static String blankToNull(String s) {
        return (s == null || s.trim().length() == 0) ? null : s;
    }
}
