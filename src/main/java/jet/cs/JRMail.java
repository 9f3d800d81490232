package jet.cs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * One mail of a task: its recipients, sender, subject, comments and the formats it sends. A task
 * keeps its mails as query strings under "jrs.jrmail0", "jrs.jrmail1", ... (with the
 * "jrs.nonbursting$" prefix for the non-bursting result); a query holds the mail's own keys and
 * the keys of its sending formats.
 */
public class JRMail
{
	private static final String MAIL_KEY = "jrs.jrmail";
	private static final String NONBURSTING_PREFIX = "jrs.nonbursting$";
	private static final String TO = "jrs.mailto";
	private static final String FROM = "jrs.mailfrom";
	private static final String SUBJECT = "jrs.mailsubject";
	private static final String COMMENTS = "jrs.mailcomments";
	private static final String COMPRESS = "jrs.mailcompress";

	/** The recipients, separated by ',' or ';'. */
	public String to;
	public String from;
	public String subject;
	public String comments;
	/** Whether the attachments are sent zipped. */
	public boolean compress;
	/** The format keys of the bursting result, or null when none is chosen. */
	public Hashtable sendingFormat;
	/** The format keys of the non-bursting result (all prefixed), or null when none is chosen. */
	public Hashtable nonburstSendingFormat;

	public JRMail()
	{
	}

	public static Vector getMails(Hashtable props)
	{
		return getMails(props, false);
	}

	/** The mails stored in the task; never null. */
	public static Vector getMails(Hashtable props, boolean nonBursting)
	{
		Vector mails = CSUtil.getQueries(props, MAIL_KEY, nonBursting);
		for (int i = 0; i < mails.size(); i++)
			mails.setElementAt(fromQuery((Properties)mails.elementAt(i)), i);
		return mails;
	}

	/** Writes the mails so that getMails gives them back; the mails stored earlier are replaced. */
	public static Properties toProperties(Vector mails, Properties p, boolean nonBursting)
	{
		Vector queries = new Vector();
		for (int i = 0; mails != null && i < mails.size(); i++)
			queries.addElement(((JRMail)mails.elementAt(i)).toQueryTable());
		return CSUtil.putQueries(queries, p, MAIL_KEY, nonBursting);
	}

	private Hashtable toQueryTable()
	{
		Hashtable t = new Hashtable();
		if (sendingFormat != null)
			t.putAll(sendingFormat);
		if (nonburstSendingFormat != null)
			t.putAll(nonburstSendingFormat);
		if (to != null)
			t.put(TO, to);
		if (from != null)
			t.put(FROM, from);
		if (subject != null)
			t.put(SUBJECT, subject);
		if (comments != null)
			t.put(COMMENTS, comments);
		t.put(COMPRESS, String.valueOf(compress));
		return t;
	}

	private static JRMail fromQuery(Properties q)
	{
		JRMail mail = new JRMail();
		mail.to = (String)q.remove(TO);
		mail.from = (String)q.remove(FROM);
		mail.subject = (String)q.remove(SUBJECT);
		mail.comments = (String)q.remove(COMMENTS);
		mail.compress = CSUtil.getBoolean((String)q.remove(COMPRESS));
		// What is left are the format keys; the prefixed ones belong to the non-bursting result.
		for (Enumeration e = q.keys(); e.hasMoreElements();)
		{
			String k = (String)e.nextElement();
			if (k.startsWith(NONBURSTING_PREFIX))
			{
				if (mail.nonburstSendingFormat == null)
					mail.nonburstSendingFormat = new Hashtable();
				mail.nonburstSendingFormat.put(k, q.get(k));
			}
			else
			{
				if (mail.sendingFormat == null)
					mail.sendingFormat = new Hashtable();
				mail.sendingFormat.put(k, q.get(k));
			}
		}
		return mail;
	}
}
