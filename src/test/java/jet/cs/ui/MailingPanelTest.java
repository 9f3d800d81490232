/*
 * Checks that MailingPanel writes a task's mails into its properties under the non-bursting
 * prefix, and that JRMail.getMails reads them back. An empty mail list must remove the flag and
 * stale entries. Further tests cover the append box, a panel built without mails, and
 * referred-users mode without a format. The edit dialog must copy a stored mail's fields into a
 * new JRMail, with a copy of the format table, and use the configured sender when there is no
 * mail.
 */
package jet.cs.ui;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

import jet.cs.CSUtil;
import jet.cs.JRMail;

/** The mails of a task go into its properties and come back in the same shape. */
public class MailingPanelTest {
    /**
     * The subject holds &, = and % so the query encoding of each mail entry is exercised; one
     * non-bursting format flag is set.
     */
    static JRMail mail(String to, String formatKey) {
        JRMail m = new JRMail();
        m.to = to;
        m.from = "sched@example.com";
        m.subject = "Sales & costs = 100%";
        m.compress = true;
        m.nonburstSendingFormat = new Hashtable();
        m.nonburstSendingFormat.put(formatKey, "true");
        return m;
    }

    @Test
    public void nonBurstingMailsRoundTripAndReplaceEarlierOnes() throws Exception {
        Vector mails = new Vector();
        mails.add(mail("b@example.com", "jrs.nonbursting$jrs.to_mail_rtf"));
        mails.add(mail("a@example.com", "jrs.nonbursting$jrs.to_mail_xml"));
        Properties p = new Properties();
        // Three stale entries: with two mails written, index 2 is left over and must be removed,
        // as must jrs.mail_to_referuser.
        for (int i = 0; i < 3; i++)
            p.put("jrs.nonbursting$jrs.jrmail" + i, "jrs.mailto=stale");
        p.put("jrs.mail_to_referuser", "true");
        MailingPanel panel = new MailingPanel();
        // Set before init; the assertions below expect every key written under the non-bursting
        // prefix.
        panel.hasNonBurst = true;
        panel.init(mails, false, null);
        panel.toProperties(p, true);

        assertEquals("true", p.get("jrs.nonbursting$jrs.to_mail"));
        assertNull(p.get("jrs.mail_to_referuser"));
        assertNull(p.get("jrs.nonbursting$jrs.jrmail2"));
        assertNull(p.get("jrs.jrmail0"));
        // Each mail is stored as a query string, so its fields are checked through
        // CSUtil.parseQuery.
        assertEquals("sched@example.com", CSUtil.parseQuery((String)p.get("jrs.nonbursting$jrs.jrmail0")).get("jrs.mailfrom"));
        Vector back = JRMail.getMails(p, true);
        assertEquals(2, back.size());
        JRMail first = (JRMail)back.get(0);
        // The mail added second is the first one read back.
        assertEquals("a@example.com", first.to);
        assertEquals("Sales & costs = 100%", first.subject);
        assertNull(first.comments);
        assertTrue(first.compress);
        // Only the non-bursting format table was filled, so the bursting one stays null.
        assertNull(first.sendingFormat);
        assertEquals("true", first.nonburstSendingFormat.get("jrs.nonbursting$jrs.to_mail_xml"));
        assertEquals(1, first.nonburstSendingFormat.size());

        // Saving an empty list must clear the flag and every mail entry written before.
        back.clear();
        panel.init(back, false, null);
        panel.toProperties(p, true);
        assertNull(p.get("jrs.nonbursting$jrs.to_mail"));
        assertNull(p.get("jrs.nonbursting$jrs.jrmail0"));
        assertEquals(0, JRMail.getMails(p, true).size());
    }

    @Test
    public void appendBoxTickedAndUntickedLeavesNoMailToDelete() {
        Vector mails = new Vector();
        mails.add(mail("a@example.com", "jrs.nonbursting$jrs.to_mail_rtf"));
        MailingPanel panel = new MailingPanel();
        panel.init(mails, false, null);
        panel.appendCheckBox.setSelected(true);
        panel.appendCheckBox.setSelected(false);
        panel.deleteButton.doClick();
        assertEquals(0, panel.listModel.getSize());
    }

    @Test
    public void panelBuiltWithoutMailsHasNoMailTaskAndDropsAStaleFlag() throws Exception {
        MailingPanel panel = new MailingPanel(null);
        panel.appendCheckBox.setSelected(true);
        panel.appendCheckBox.setSelected(false);
        // With no mails the panel reports no mail task, and saving removes a jrs.to_mail left from
        // before.
        assertFalse(panel.checkTask());
        Properties p = new Properties();
        p.put("jrs.to_mail", "true");
        panel.toProperties(p, false);
        assertNull(p.get("jrs.to_mail"));
    }

    @Test
    public void referredUsersModeWithoutMailOpensAndAsksForAFormat() {
        MailingPanel panel = new MailingPanel();
        // In multi-mail mode with no mail and no format, toProperties throws with the attach
        // dialog's message.
        panel.setMultiMail(true);
        panel.init(new Vector(), false, null);
        try {
            panel.toProperties(new Properties(), false);
            fail();
        } catch (Exception e) {
            assertEquals(jet.JCliResource.getMessage("MailAttachDlg.Error2"), e.getMessage());
        }
    }

    @Test
    public void editDialogWritesItsFieldsAndLeavesTheMailAloneUntilThen() throws Exception {
        JRMail stored = mail("a@example.com", "jrs.nonbursting$jrs.to_mail_rtf");
        Properties config = new Properties();
        config.put("jrs.mailfrom", "default@example.com");
        JRMail[] out = new JRMail[1];
        java.awt.EventQueue.invokeAndWait(() -> {
            // setTo copies the dialog's fields into a fresh mail. The format table must be equal
            // to the stored one but a separate object.
            CSNewMailDlg dlg = new CSNewMailDlg(null, stored, null, false, true, config);
            out[0] = new JRMail();
            dlg.setTo(out[0]);
            dlg.dispose();
        });
        assertTrue(out[0].compress);
        assertEquals("a@example.com", out[0].to);
        assertEquals("sched@example.com", out[0].from);
        assertEquals(stored.subject, out[0].subject);
        assertEquals(stored.nonburstSendingFormat, out[0].nonburstSendingFormat);
        assertNotSame(stored.nonburstSendingFormat, out[0].nonburstSendingFormat);

        java.awt.EventQueue.invokeAndWait(() -> {
            // A dialog with no mail takes its sender from the configuration and leaves the subject
            // empty, overwriting what out[0] held.
            CSNewMailDlg dlg = new CSNewMailDlg(null, null, null, false, false, config);
            dlg.setTo(out[0]);
            dlg.dispose();
        });
        assertEquals("default@example.com", out[0].from);
        assertNull(out[0].subject);
    }
}
