package jet.cs.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jet.JCliResource;
import jet.cs.JRMail;

/**
 * The mail tab of a bursting report: each part of the result is mailed to the recipients its
 * bursting schema names, so only the mail itself is set here (subject, comments, sending formats,
 * compression), as one mail without recipients under the plain mail keys.
 */
public class BurstTaskMailPanel extends JPanel implements ItemListener, ActionListener
{
	/** Whether the bursting result is mailed, i.e. this tab has a task. */
	public boolean toMail = false;

	JCheckBox toMailCheck = new JCheckBox(JCliResource.getDlgText("BurstTaskMailPanel", "chkToMail"), false);
	JLabel subjectLabel = new JLabel(JCliResource.getMessage("CS_MSG_164") + ":");
	JTextField subjectField = new JTextField();
	JLabel commentsLabel = new JLabel(JCliResource.getMessage("CS_MSG_165") + ":");
	JTextArea commentsArea = new JTextArea();
	JScrollPane commentsPane = new JScrollPane(commentsArea);
	JRButton sendingFormatButton = new JRButton("Sending format");
	JCheckBox compressCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_162"), false);

	private Frame parentFrame;
	private boolean splitPdf = false;
	private Hashtable formatTable = null;

	/**
	 * @param mails the task's mails (JRMail.getMails); the first one, if any, is the bursting
	 *            result's mail
	 * @param splitPdf whether the server splits PDF attachments, for the sending format dialog
	 */
	public BurstTaskMailPanel(Frame parent, Vector mails, boolean splitPdf)
	{
		this.parentFrame = parent;
		this.splitPdf = splitPdf;

		setLayout(null);
		toMailCheck.setBounds(10, 10, 450, 22);
		subjectLabel.setBounds(30, 42, 80, 20);
		subjectField.setBounds(110, 42, 360, 20);
		commentsLabel.setBounds(30, 72, 80, 20);
		commentsPane.setBounds(110, 72, 360, 120);
		sendingFormatButton.setBounds(110, 204, 130, 25);
		compressCheckBox.setBounds(250, 206, 220, 20);
		add(toMailCheck);
		add(subjectLabel);
		add(subjectField);
		add(commentsLabel);
		add(commentsPane);
		add(sendingFormatButton);
		add(compressCheckBox);

		if (mails != null && mails.size() > 0)
		{
			JRMail mail = (JRMail)mails.elementAt(0);
			toMail = true;
			toMailCheck.setSelected(true);
			if (mail.subject != null)
				subjectField.setText(mail.subject);
			if (mail.comments != null)
				commentsArea.setText(mail.comments);
			compressCheckBox.setSelected(mail.compress);
			formatTable = mail.sendingFormat;
		}
		setMailEnabled(toMail);
		toMailCheck.addItemListener(this);
		sendingFormatButton.addActionListener(this);
	}

	private void setMailEnabled(boolean enabled)
	{
		subjectLabel.setEnabled(enabled);
		subjectField.setEnabled(enabled);
		commentsLabel.setEnabled(enabled);
		commentsArea.setEnabled(enabled);
		sendingFormatButton.setEnabled(enabled);
		compressCheckBox.setEnabled(enabled);
	}

	public void itemStateChanged(ItemEvent e)
	{
		toMail = toMailCheck.isSelected();
		setMailEnabled(toMail);
	}

	public void actionPerformed(ActionEvent e)
	{
		MailAttachDlg dlg = new MailAttachDlg(parentFrame, formatTable, null, splitPdf, false);
		dlg.show();
		// the table is replaced only on OK
		if (dlg.isOK())
			formatTable = dlg.toHashtable(formatTable, false);
	}

	/**
	 * Writes jrs.to_mail and the mail (JRMail.toProperties), or removes both when the bursting
	 * result is not mailed.
	 *
	 * @throws Exception with MailAttachDlg.Error2 when no sending format was chosen
	 */
	public Properties toHashtable(Properties p) throws Exception
	{
		Vector mails = new Vector();
		if (toMail)
		{
			if (formatTable == null)
				throw new Exception(JCliResource.getMessage("MailAttachDlg.Error2"));
			JRMail mail = new JRMail();
			String subject = subjectField.getText();
			String comments = commentsArea.getText();
			if (subject.trim().length() > 0)
				mail.subject = subject;
			if (comments.trim().length() > 0)
				mail.comments = comments;
			mail.compress = compressCheckBox.isSelected();
			mail.sendingFormat = formatTable;
			mails.addElement(mail);
			p.put("jrs.to_mail", String.valueOf(true));
		}
		else
		{
			p.remove("jrs.to_mail");
		}
		return JRMail.toProperties(mails, p, false);
	}
}
