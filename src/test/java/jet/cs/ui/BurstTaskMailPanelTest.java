package jet.cs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jet.JCliResource;
import jet.cs.JRMail;

import org.junit.Test;

public class BurstTaskMailPanelTest
{
	@Test
	public void burstMailIsWrittenAndReadBack() throws Exception
	{
		Properties task = new Properties();
		JRMail mail = new JRMail();
		mail.subject = "Monthly invoice";
		mail.compress = true;
		mail.sendingFormat = new Hashtable();
		mail.sendingFormat.put("jrs.to_mail_html", "true");
		Vector mails = new Vector();
		mails.addElement(mail);
		JRMail.toProperties(mails, task, false);
		task.put("jrs.to_mail", "true");

		Properties written = new BurstTaskMailPanel(null, JRMail.getMails(task), false).toHashtable(new Properties());
		assertEquals(task, written);

		// not mailed: the stored mail goes
		BurstTaskMailPanel panel = new BurstTaskMailPanel(null, JRMail.getMails(task), false);
		panel.toMailCheck.setSelected(false);
		panel.toHashtable(written);
		assertFalse(panel.I);
		assertEquals(new Properties(), written);
	}

	@Test
	public void burstMailWithoutSendingFormatIsRefused()
	{
		BurstTaskMailPanel panel = new BurstTaskMailPanel(null, new Vector(), false);
		panel.toMailCheck.setSelected(true);
		try {
			panel.toHashtable(new Properties());
			fail();
		} catch (Exception x) {
			assertEquals(JCliResource.getMessage("MailAttachDlg.Error2"), x.getMessage());
		}
	}
}
