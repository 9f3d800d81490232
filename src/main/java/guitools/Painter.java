package guitools;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.util.Vector;

/** Text helpers of the toolkit.
*/
public class Painter
{
    /**
     * Makes a text fit a single line: each line break (CR LF, CR or LF), tab or other control
     * character becomes one space.
     */
    public static String adjustString(String s) {
	StringBuffer sb = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if ((c == '\r') && (i + 1 < s.length()) && (s.charAt(i + 1) == '\n'))
		continue;
	    sb.append(Character.isISOControl(c) ? ' ' : c);
	}
	return sb.toString();
    }

    /**
     * Draws one line of text with its baseline at y.
     */
    public static void drawText(Graphics g, String s, int x, int y) {
	if ((s != null) && (s.length() > 0))
	    g.drawString(adjustString(s), x, y);
    }

    /**
     * Breaks a text into lines no wider than width pixels in that font: after a line break, or
     * after the last space that fits (a word wider than the width is cut). The lines keep their
     * spaces and line breaks, so together they are the whole text.
     */
    public static Vector lineBreaker(String s, int width, Font font) {
	Vector lines = new Vector();
	if (s == null)
	    return lines;
	FontRenderContext frc = new FontRenderContext(null, false, false);
	int start = 0;
	while (start < s.length()) {
	    int end = start;
	    int afterSpace = -1;
	    while (end < s.length()) {
		char c = s.charAt(end);
		if (c == '\n') {
		    end++;
		    break;
		}
		if ((end > start) && (c != ' ') && (font.getStringBounds(s, start, end + 1, frc).getWidth() > width)) {
		    if (afterSpace > start)
			end = afterSpace;
		    break;
		}
		end++;
		if (c == ' ')
		    afterSpace = end;
	    }
	    lines.addElement(s.substring(start, end));
	    start = end;
	}
	return lines;
    }

    /**
     * Adds to lines the lines of a text that fit width pixels in that font (see lineBreaker),
     * without their line breaks.
     */
    public static void layoutText(Vector lines, String s, int width, Font font) {
	Vector broken = lineBreaker(s, width, font);
	for (int i = 0; i < broken.size(); i++) {
	    String line = (String)broken.elementAt(i);
	    int end = line.length();
	    while ((end > 0) && ((line.charAt(end - 1) == '\n') || (line.charAt(end - 1) == '\r')))
		end--;
	    lines.addElement(line.substring(0, end));
	}
    }

    /**
     * Widens a line by n spaces, spread from the left over the gaps between its words. A line with
     * no gap comes back as it is.
     */
    public static String adjustJustifyString(String s, int n) {
	Vector gaps = new Vector();
	int i = 0;
	while ((i < s.length()) && (s.charAt(i) == ' '))
	    i++;
	for (; i < s.length(); i++) {
	    if ((s.charAt(i) == ' ') && (s.charAt(i - 1) != ' ')) {
		int j = i;
		while ((j < s.length()) && (s.charAt(j) == ' '))
		    j++;
		if (j < s.length())
		    gaps.addElement(Integer.valueOf(i));
	    }
	}
	if (gaps.size() == 0)
	    return s;
	StringBuffer sb = new StringBuffer(s);
	for (int g = gaps.size() - 1; g >= 0; g--) {
	    int count = n / gaps.size() + ((g < n % gaps.size()) ? 1 : 0);
	    int at = ((Integer)gaps.elementAt(g)).intValue();
	    for (int k = 0; k < count; k++)
		sb.insert(at, ' ');
	}
	return sb.toString();
    }
}
