package jet.util;

import java.awt.Font;

/**
 * Finds fonts by the face names that reports use. A name that starts with "*" is a TrueType face
 * name that carries its own style, such as "*Arial Bold Italic".
 */
public class FontSets
{
	private static final String BOLD = " Bold";
	private static final String ITALIC = " Italic";
	private static final String OBLIQUE = " Oblique";

	/**
	 * The font of that face, style (Font.BOLD, Font.ITALIC) and size; a TrueType face adds its own
	 * style.
	 */
	public static Font getFont(String face, int style, int size)
	{
		if (face != null && face.startsWith("*"))
		{
			style |= getTrueTypeFontStyle(face);
			face = face.substring(1);
			face = cut(cut(cut(face, OBLIQUE), ITALIC), BOLD);
		}
		return new Font(face, style, size);
	}

	/**
	 * The style that a TrueType face name carries: Font.BOLD, Font.ITALIC, both, or Font.PLAIN.
	 */
	public static int getTrueTypeFontStyle(String face)
	{
		int style = Font.PLAIN;
		if (face.indexOf(BOLD) != -1)
			style |= Font.BOLD;
		if (face.indexOf(ITALIC) != -1 || face.indexOf(OBLIQUE) != -1)
			style |= Font.ITALIC;
		return style;
	}

	private static String cut(String face, String word)
	{
		return face.endsWith(word) ? face.substring(0, face.length() - word.length()) : face;
	}
}
