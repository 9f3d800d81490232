/*
 * Edits task notification settings: two checkboxes for success and failure notices and a text area
 * of recipient addresses. The constructor stores the settings and init builds the view,
 * pre-filling it from the jrs.success_notify, jrs.fail_notify and jrs.notification_emails keys.
 * toProperties writes the same keys back.
 */
package jet.cs.ui;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jet.JCliResource;
import jet.cs.CSMail;
import jet.cs.util.APIUtil;

public class NotificationPanel extends JPanel
{
	private JCheckBox successCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_138"),false);
	private JCheckBox failCheckBox = new JCheckBox(JCliResource.getMessage("CS_MSG_139"),false);
	private JScrollPane scrollPane;
	
	/**
	 * Starts with the CSMail.EMAIL_TEMPLATE text, which init replaces only when the settings hold
	 * non-blank addresses.
	 */
	private JTextArea mailsArea = new JTextArea(CSMail.EMAIL_TEMPLATE);
	
	Hashtable settings = null;
	public NotificationPanel(Properties ps)
	{
		settings = ps;
		init();
	}
	
	public void init()
	{
		this.setLayout(new BorderLayout());
		JPanel north = new JPanel();
		JPanel east = new JPanel();
		JPanel west = new JPanel();
		JPanel south = new JPanel();
		north.add(successCheckBox);
		north.add(failCheckBox);
		scrollPane = new JScrollPane(mailsArea);
		// The empty side panels leave small gaps around the scroll pane.
		this.add(east, "East");
		this.add(south, "South");
		this.add(west, "West");
		this.add(north,"North");
		this.add(scrollPane,"Center");
		if (settings != null)
		{
			// A missing key is passed to APIUtil.getBoolean with false as its fallback.
			successCheckBox.setSelected(APIUtil.getBoolean((String)settings.get("jrs.success_notify"), false) );
			failCheckBox.setSelected(APIUtil.getBoolean((String)settings.get("jrs.fail_notify"), false) );
			String emails = (String)settings.get("jrs.notification_emails");
			if (emails != null && emails.trim().length() > 0)
			{
				mailsArea.setText(emails);
			}
		}				
	}
	
	public boolean isSuccessNotify()
	{
		return successCheckBox.isSelected();
	}
	
	public boolean isFailNotify()
	{
		return failCheckBox.isSelected();
	}
	
	public String getMails()
	{
		return mailsArea.getText();
	}
	
	/**
	 * A null argument gets a fresh Properties. Both flags are always written, but a blank text
	 * area leaves any existing jrs.notification_emails entry in p unchanged.
	 */
	public Properties toProperties(Properties p)
		throws Exception
	{
		Properties ps = p;
		if (p == null)		
			ps = new Properties();
		ps.put("jrs.success_notify", String.valueOf(isSuccessNotify()));
		ps.put("jrs.fail_notify", String.valueOf(isFailNotify()));
		String mails = getMails();
		if (mails != null && mails.trim().length() > 0)
		{
			ps.put("jrs.notification_emails", mails);
		}
		return ps;
	}	
}
