package jet.export.mail;

/**
 * The formats a mail can carry, in the order of the format list: 1 is plain text, 3 PDF, 5
 * delimited text and 9 XML.
 */
public class mailconfig
{
	public static String[] mailformat = {"Result", "Text", "HTML", "PDF", "Excel", "Delimited Text",
		"RTF", "PostScript", "HTML Mail", "XML"};
}
