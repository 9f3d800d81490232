package guitools;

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
}
