/*
 * Renders a hyperlink report element as HTML, either as an image with a one-area image map or as
 * an absolutely positioned anchor that wraps one span per text line. URLs pass through
 * encodeParams, encodeParam and urlEncode, which percent-encode the name and value of each
 * jrs.param$ query parameter. Text is resolved through catalog NLS lookup, optionally
 * word-wrapped, then handed to layoutLines for per-line offsets, which buildLineInfos pairs with
 * the line strings for textSpansHtml. getStyle separately builds a CSS declaration list from
 * colors, font and alignment. Shared state includes the growing fontNames map, the lazily filled
 * lineBreakPos cache and NLS settings injected by setters.
 */
package jet.udos;

import com.jinfonet.util.JRLog;

import guitools.Painter;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.datastream.JRVisiableResult;
import jet.datastream.render.RenderGraphicsToolkit;
import jet.datastream.render.RenderUtil;
import jet.naming.PropertyNameConstant;
import jet.udo.HtmlGeneratable;
import jet.util.FontSets;
import jet.util.JFieldValueNLSManager;

/**
 * Hyperlink result
 */
public class JHyperLinkRslt extends JRVisiableResult implements HtmlGeneratable {
    /**
     * CSS class set through setClass; toHTML writes it as a class attribute on the anchor only
     * when it is non-empty.
     */
    String cssClass;

    /**
     * Seeds fontNames so that Java logical font names map to CSS font-family values, and fills
     * alignNames in the index order that getStyle computes (0 left, 1 center, 2 right, 3 justify).
     */
    public JHyperLinkRslt() {
        super();
        fontNames.put("Default", "Arial");
        fontNames.put("Dialog", "Arial");
        fontNames.put("SansSerif", "Arial");
        fontNames.put("Serif", "'Times New Roman'");
        fontNames.put("Helvetica", "sansserif");
        fontNames.put("TimesRoman", "serif");
        fontNames.put("Courier", "'Courier New'");
        fontNames.put("DialogInput", "'Courier New'");
        fontNames.put("ZapfDingbats", "WingDings");
        alignNames = new String[] { "left", "center", "right", "justify" };

        lineBreakPos = null;
        runtimeNlsPrefix = null;
        catalogNlsManager = null;
    }

    /**
     * Returns one rectangle with the element's size, moved to 0,0 so the clickable area is
     * relative to the element itself.
     */
    public Rectangle[] getHyperLinkAreas() {
        Rectangle r = getBounds();

        r.x = 0;
        r.y = 0;

        return (new Rectangle[] { r });
    }

    /**
     * Always returns a one-element array, with an empty string in place of a missing access key so
     * callers never see a null entry.
     */
    public String[] getAccesskeys() {
        Object o = getPropertyByName("ExternalAccessKey").getObject();
        if (o != null) {
            return (new String[] { (String) o });
        } else
            return (new String[] { "" });
    }

    public String[] getHreflangs() {
        Object o = getPropertyByName("HrefLang").getObject();
        if (o != null)
            return (new String[] { (String) o });
        else
            return (new String[] { "" });
    }

    /**
     * Unlike getOriginHyperLinks, the URL has its jrs.param$ values encoded; a null URL stays null
     * inside the one-element array.
     */
    public String[] getHyperLinks() {
        String url = (String) getPropertyByName("URL").getObject();
        url = url == null ? null : encodeParams(url);
        return (new String[] { url });
    }

    public String[] getOriginHyperLinks() {
        String url = (String) getPropertyByName("URL").getObject();
        return (new String[] { url });
    }

    public void setClass(String caption) {
        cssClass = caption;
    }

    private String toFileUrl(String filename) {
        String file = "file://";

        if (!filename.regionMatches(true, 0, file, 0, file.length())) {
            return (file.concat(filename));
        } else {
            return (filename);
        }
    }

    /**
     * Encodes the names and values of the jrs.param$ parameters in a hyperlink with URL encoding.
     * 
     * @param str
     *            a hyperlink that will maybe be encoded
     * @return the same hyperlink with the parameter names and values encoded
     */
    String encodeParams(String str) {
        // find any JIS parameters between the jrs.param$ and the ampersand
        String p = "jrs\\.param\\$.*?=(.*?)(?<!\\\\)&";
        // put a dummy & at the end so we never have to worry about parsing until the end of the string
        String urlStr = str + "&";

        // just get the pattern and start the match
        Pattern pattern = Pattern.compile(p);
        // The matcher keeps scanning the full string with the extra '&', even though urlStr is cut
        // down inside the loop; indexOf then finds each match in the remaining tail, because
        // matches arrive in left-to-right order.
        Matcher matcher = pattern.matcher(urlStr);
        // Collects the untouched text between matches and the encoded parameters, in the same
        // order.
        StringBuffer hyper = new StringBuffer();
        int index = 0;

        // while we're still finding JIS parameters in the hyperlink
        while (matcher.find()) {
            // get the JIS parameter
            String found = matcher.group(0);
            // find where that parameter is
            int locatedAt = urlStr.indexOf(found);
            // append everything up to the param
            hyper.append(urlStr.substring(0, locatedAt));
            // move along the string
            urlStr = urlStr.substring(locatedAt + found.length());
            // append the URLencoded parameter
            hyper.append(encodeParam(found));
        }

        // append the rest of the string that we haven't already added
        hyper.append(urlStr);
        // get rid of the dummy ampersand
        hyper.deleteCharAt(hyper.length() - 1);

        // return the new string with JIS parameter values encoded
        return hyper.toString();
    }

    /**
     * Expects a match from encodeParams, such as "jrs.param$n m=x y&", which starts with the
     * prefix and ends with '&'. The name and value are encoded byte by byte, giving
     * "jrs.param$%6e%20%6d=%78%20%79&" under UTF-8.
     */
    String encodeParam(String param) {
        // the first part of the JIS parameter
        String start = "jrs.param$";
        // if we lose the jrs.param$ part, don't bother
        int jrsStart = param.indexOf(start);
        // Text without the prefix is returned as is, so no encoding happens.
        if (jrsStart == -1) {
            return param;
        }
        // use this buffer to restore a new param
        StringBuffer newParam = new StringBuffer();
        // Copies everything up to and including the prefix; restOfParam below is cut at the prefix
        // length, which matches because regex matches from encodeParams begin at index 0.
        newParam.append(param.substring(0, jrsStart + start.length()));

        // get the rest of the param
        String restOfParam = param.substring(start.length());

        // first part is the name of the parameter
        int equalsSign = restOfParam.indexOf('=');
        // The name is everything between the prefix and the first '='; the regex guarantees that
        // an '=' exists.
        newParam.append(urlEncode(restOfParam.substring(0, equalsSign)));
        // add back the equals sign and encode the value
        newParam.append('=');
        // The value stops one character short of the end, so the terminating '&' is kept out of
        // the encoding and appended as is.
        newParam.append(urlEncode(restOfParam.substring(equalsSign + 1, restOfParam.length() - 1)));
        // the last character should be the '&', go ahead and add it
        newParam.append(restOfParam.charAt(restOfParam.length() - 1));

        // return the new param
        return newParam.toString();
    }

    /**
     * Percent-encodes every byte of the value, letters and digits included, using two lowercase
     * hex digits. The charset is the jreport.url.encoding system property, then file.encoding,
     * then UTF-8; for example "é" in UTF-8 becomes "%c3%a9".
     */
    String urlEncode(String value) {
        // Grows by string concatenation, one "%xx" token per byte.
        String hex = ""; // this will be our hexValue
        String enc = "UTF-8"; // default encoding
        // see if the encoding is set via the jreport.url.encoding system property
        if (System.getProperty("jreport.url.encoding") != null) {
            enc = System.getProperty("jreport.url.encoding");
        }
        // otherwise, we can try to get the default system encoding ourselves
        else if (System.getProperty("file.encoding") != null) {
            enc = System.getProperty("file.encoding");
        }
        // set up the byte array and convert value to the bytes
        byte[] bb = null;
        try {
            bb = value.getBytes(enc);
        } catch (UnsupportedEncodingException e) {
            // On an unknown charset name the error is logged, and the bytes fall back to the
            // platform default charset instead of failing.
            if (JRLog.isError(2)) {
                JRLog.error(2, e);
            }
            bb = value.getBytes();
        }
        // create a hex string representing the value
        for (int i = 0; i < bb.length; i++) {
            // Masks the signed byte to 0..255, so (byte)0xC3, which is -61, becomes 195 and then
            // "c3"; the "%0" branch pads values below 0x10, so 0x0A becomes "%0a".
            int upchar = bb[i] & 0xFF;
            hex = hex + ((upchar < 0x10 ? "%0" : "%") + Integer.toHexString(upchar));
        }
        // return the hex
        return hex;
    }

    /**
     * Keeps ASCII digits, letters and '_' as they are and escapes every other char. Chars below
     * 0x100 become "%xx" with two hex digits, and the rest become "%u" with four hex digits: ' '
     * gives "%20", '\n' gives "%0a", 'é' gives "%e9", 'Ā' gives "%u0100" and '€' gives "%u20ac".
     */
    public static String escape(String str) {

        // Null is passed through rather than turned into an empty string.
        if (str == null) {
            return str;
        }

        StringBuffer tmp = new StringBuffer();
        int len = str.length();

        char c;

        for (int i = 0; i < len; i++) {
            c = str.charAt(i);
            // The ranges are 0x30-0x39 for digits, 0x41-0x5A for upper case and 0x61-0x7A for
            // lower case; the final branch covers every char from 0x1000 up, since a char is
            // always below 0x10000.
            if ((c > 0x2f && c < 0x3a) || (c > 0x40 && c < 0x5b) || (c > 0x60 && c < 0x7b) || (c == '_')) {
                tmp.append(c);
            } else if (c < 0x10) {
                tmp.append("%0");
                tmp.append(Integer.toString(c, 16));
            } else if (c >= 0x10 && c < 0x100) {
                tmp.append("%");
                tmp.append(Integer.toString(c, 16));
            } else if (c > 0xff && c < 0x1000) {
                tmp.append("%u0");
                tmp.append(Integer.toString(c, 16));
            } else if (c > 0xfff && c < 0x10000) {
                tmp.append("%u");
                tmp.append(Integer.toString(c, 16));
            }
        }

        return tmp.toString();
    }

    /**
     * Chooses between two outputs. The image branch runs when the display image resolves and
     * "original" is true; the text branch runs when no image resolves. A resolved image with
     * "original" false falls through to return null.
     */
    public String toHTML() {
        Image resolutedImage = getImgResourceByPropertyName("displayImage").getImage();
        // The flag decides whether an image map or anchor is emitted at all; without it, the image
        // renders alone and the text renders as plain spans.
        boolean enableHyperLink = ((Boolean) getPropertyByName("EnableHyperlinkOnHTML").getObject()).booleanValue();
        // Pixel sizes used by the anchor's inline style in the text branch.
        int width = Unit.convertUnitToPixel(getWidth());
        int height = Unit.convertUnitToPixel(getHeight());

        if (resolutedImage != null && ((Boolean) getPropertyByName("original").getObject()).booleanValue()) {
            String imgFile = (String) getPropertyByName("displayImage").getObject();
            String imgFullName = null;

            // The directory of the image path runs up to the last separator, so "/r/imgs/logo.gif"
            // gives "/r/imgs". With no separator, or one only at index 0, the whole path is kept,
            // and a null path leaves "", so the name starts with a separator.
            String rsrcLockation = this.getImgInfo().getImgPath();
            String path = "";
            if (rsrcLockation != null) {
                int lastdelimPost = rsrcLockation.lastIndexOf(File.separator);
                if (lastdelimPost > 0) {
                    path = rsrcLockation.substring(0, lastdelimPost);
                } else {
                    path = rsrcLockation;
                }
            }

            imgFullName = path + File.separator + imgFile;

            String alt = getTemplate().getAlt(this);
            if (imgFullName != null && imgFullName.length() > 0) {
                StringBuffer html = new StringBuffer(128);
                if (imgFullName.indexOf("http://") == -1) {
                    imgFullName = toFileUrl(imgFullName);
                }
                // Backslashes become forward slashes for the URL, then the result is HTML-escaped
                // so it can sit inside a double-quoted attribute.
                String imageName = htmlEscape(imgFullName.replace('\\', '/'));
                alt = htmlEscape(alt);

                // The img tag is left open here; the branches below close it either with a usemap
                // attribute or with a bare '>'.
                html.append("<img").append(" width=").append(Unit.convertUnitToPixel(this.getWidth())).append(" height=")
                .append(Unit.convertUnitToPixel(this.getHeight())).append(" border=0").append(" src=\"")
                .append(imageName).append("\"").append(" alt=\"").append(alt).append("\"");

                String link = (String) getPropertyByName("URL").getObject();
                if (enableHyperLink && link != null && link.length() > 0) {
                    String mapName = imageName.substring(0, imageName.lastIndexOf(".")) + "_map\"";
                    html.append(" usemap=\"#").append(mapName).append('>');
                    html.append("\n<map name=\"").append(mapName).append('>');
                    // encode the parameter values
                    link = encodeParams(link);
                    // One rectangular area covers the whole image; at 100x20 pixels the coords are
                    // "0,0,99,19". The target value is prefixed with "_", so "blank" becomes
                    // "_blank".
                    html.append("<area href=\"").append(htmlEscape(link)).append("\"").append(" alt=\"").append(alt)
                    .append("\"").append(" shape=\"rect\"").append(" coords=\"").append(0).append(',')
                    .append(0).append(',').append(Unit.convertUnitToPixel(this.getWidth()) - 1).append(',')
                    .append(Unit.convertUnitToPixel(this.getHeight()) - 1).append("\" target=\"_")
                    .append(htmlEscape(String.valueOf(getPropertyByName("target").getObject()))).append("\">");

                    html.append("</map>");
                } else {
                    // With no usable link or with hyperlinks disabled, only the img tag is closed.
                    html.append('>');
                }

                // A blank hyperlink reloads the page instead.
                if (link != null && link.matches("^\\s*$")) {

                    // Only a whitespace-only link reaches the area branch, because it requires
                    // length > 0, so its href is the one rewritten; an empty link produced no area
                    // and the replace finds nothing.
                    String str = html.toString();
                    str = str.replaceAll("href\\s*=\\s*\"\\s*\"", "href=\"javascript:window.location.reload()\"");

                    return str;
                }

                return html.toString();
            }
        } else if (resolutedImage == null) {

            // Text branch: the element renders as an optional anchor around positioned text spans.
            String target = (String) getPropertyByName("target").getObject();
            String url = (String) getPropertyByName("URL").getObject();

            // A missing URL becomes "#", so the anchor stays clickable without leaving the page,
            // and url is never null below.
            if (url == null) {
                url = "#";
            }

            Color c = (Color) getPropertyByName("foreground").getObject();
            StringBuffer sb = new StringBuffer(64);

            if (enableHyperLink) {
                // The quote character is chosen from the raw URL, before encoding: a URL
                // containing '"' gets single-quoted attributes, and htmlEscape escapes both quote
                // kinds anyway.
                boolean useApos = url.indexOf('"') != -1;
                // encode the parameter values
                url = encodeParams(url);

                sb.append("<a").append(" href=").append(useApos ? '\'' : '\"').append(htmlEscape(url)).append(
                        useApos ? '\'' : '\"');
                if (cssClass != null && cssClass.length() > 0) {
                    sb.append(" class=").append(useApos ? '\'' : '\"').append(htmlEscape(cssClass)).append(
                            useApos ? '\'' : '\"');
                }
                String eak = (String) getPropertyByName("ExternalAccessKey").getObject();
                if (eak != null && eak.length() > 0) {
                    sb.append(" accesskey=").append(useApos ? '\'' : '\"').append(htmlEscape(eak)).append(
                            useApos ? '\'' : '\"');
                }
                String hfl = (String) getPropertyByName("HrefLang").getObject();
                if (hfl != null && hfl.length() > 0) {
                    sb.append(" hreflang=").append(useApos ? '\'' : '\"').append(htmlEscape(hfl)).append(
                            useApos ? '\'' : '\"');
                }
                if (target != null && target.length() > 0) {
                    // The target recomputes the quote choice from its own value only.
                    useApos = target.indexOf('"') != -1;
                    sb.append(" target=").append(useApos ? '\'' : '\"').append('_').append(htmlEscape(target))
                    .append(useApos ? '\'' : '\"');
                }

                // The anchor is absolutely positioned with the element's pixel size, so the
                // clickable box matches the element even when the text is shorter.
                sb.append(" style=\"position:absolute;cursor:pointer;overflow:visible;width:" + width
                        + "px;height:" + height + "px;");
                if (c != null) {
                    // getRGB is ARGB; dropping the first two hex digits removes the alpha, so
                    // opaque red 0xFFFF0000 gives "ffff0000" and then "ff0000".
                    sb.append("color:#").append(Integer.toHexString(c.getRGB()).substring(2)).append(
                    ";");
                }

                // Adds bold or italic only for "*"-prefixed TrueType faces; the fontBold and
                // fontItalic properties are not consulted here.
                String fsc = fontStyleCss();
                if (fsc != null) {
                    sb.append(fsc);
                }

                // The user style is lower-cased, and its text-decoration declarations are
                // stripped, so underlining is left to the span that textSpansHtml builds.
                String htmlStyle = (String) getPropertyByName("HtmlStyle").getObject();
                if (htmlStyle != null) {
                    sb.append(" ").append(
                            htmlStyle.trim().toLowerCase().replaceAll("text-decoration:.*?;", ""));
                }

                sb.append("\"");
                sb.append('>');
            }

            // Text spans are always written; the anchor tags wrap them only when hyperlinks are
            // enabled.
            sb.append(textSpansHtml());
            if (enableHyperLink) {
                sb.append("</a>");
            }

            String str = sb.toString();

            // A blank hyperlink drops the href attribute.
            if (url != null && url.matches("^\\s*$")) {
                // A whitespace-only URL loses its href attribute, leaving an anchor with no
                // destination; this only matches when double quotes were chosen.
                str = str.replaceAll("href\\s*=\\s*\"\\s*\"", "");
            }

            return str;

        }

        // Reached only when an image resolves but "original" is false.
        return null;
    }

    /**
     * Escapes the five HTML-special characters, so "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;";
     * null passes through.
     */
    private static String htmlEscape(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Maps TrueType style bit 1 to bold and bit 2 to italic; flags 3 give
     * "font-weight:bold;font-style:italic;". Returns null when the face is not "*"-prefixed or
     * neither bit is set.
     */
    private String fontStyleCss() {
        String css = null;
        String boldCss = "font-weight:bold;";
        String italicCss = "font-style:italic;";

        String fontFace = (String) getPropertyByName("fontFace").getObject();
        int fontStyle = fontStyleFlags(fontFace);
        if (fontStyle != NONE) {
            if ((fontStyle & 1) == 1) {
                css = boldCss;
            }
            if ((fontStyle & 2) == 2) {
                css = (css == null ? "" : css) + italicCss;
            }
        }
        return css;
    }

    /**
     * NONE for any face not starting with '*'; only such faces carry a style in FontSets.
     */
    private int fontStyleFlags(String fontName) {
        if (fontName.startsWith("*")) {
            return FontSets.getTrueTypeFontStyle(fontName);
        } else {
            return NONE;
        }
    }

    /**
     * A null color yields white without a leading '#', while other colors get '#'; getStyle only
     * passes non-null colors.
     */
    String colorHex(Color c) {
        if (c == null) {
            return Integer.toHexString(Color.WHITE.getRGB()).substring(2);
        } else {
            return '#' + Integer.toHexString(c.getRGB()).substring(2);
        }
    }

    /**
     * Sentinel meaning "no TrueType style", kept apart from real style bits, which are
     * non-negative.
     */
    final int NONE = -1;
    /**
     * Face name to CSS font-family; seeded by the constructor and extended by fontNameFor on each
     * miss.
     */
    final Hashtable fontNames = new Hashtable();
    String[] alignNames;
    /**
     * Filled on the first getLineBreakPos call and reused afterwards; no shown code clears it
     * after construction.
     */
    private int[][] lineBreakPos;
    /**
     * Prefix used for NLS lookup only when the element has no parent.
     */
    private String runtimeNlsPrefix;
    /**
     * When set, it takes precedence over the communicator's catalog NLS manager.
     */
    private JFieldValueNLSManager catalogNlsManager;

    /**
     * Holds the font most recently built by currentFont; each call overwrites it.
     */
    private Font cachedFont;

    /**
     * A face missing from the map, or mapped to an empty string, is resolved through FontSets at
     * 16 pt plain. Its English font name is single-quoted for CSS and cached, so later calls skip
     * the lookup; "Dialog" hits the seeded "Arial".
     */
    String fontNameFor(String fontFace) {
        String fontName = (String) fontNames.get(fontFace);

        if (fontName == null || fontName.length() == 0) {
            Font font = FontSets.getFont(fontFace, java.awt.Font.PLAIN, 16);
            fontName = font.getFontName(Locale.ENGLISH);

            fontName = "'" + fontName + '\'';
            fontNames.put(fontFace, fontName);
        }
        return fontName;
    }

    /**
     * Gives the same result as fontStyleFlags: the TrueType style for "*"-prefixed faces,
     * otherwise NONE.
     */
    int trueTypeStyle(String fontname) {
        if (fontname.startsWith("*")) {
            return FontSets.getTrueTypeFontStyle(fontname);
        } else
            return NONE;
    }

    /**
     * Builds a space-separated CSS declaration list from the background, foreground, font family,
     * weight, style, alignment and user HtmlStyle properties.
     */
    public String getStyle() {
        StringBuffer sb = new StringBuffer(64);

        Color c = (Color) getPropertyByName("background").getObject();
        if (c != null) {
            sb.append(" background-color:").append(colorHex(c)).append(';');
        }

        c = (Color) getPropertyByName("foreground").getObject();
        if (c != null) {
            sb.append(" color:").append(colorHex(c)).append(';');
        }

        String fontName = fontNameFor((String) getPropertyByName("fontFace").getObject());
        Font font = currentFont();

        if (font != null && fontName == null)
            fontName = font.getFamily();
        sb.append(" font-family:").append(fontName).append(';');

        // When the face carries no TrueType style, the fontItalic and fontBold properties supply
        // the Font style bits instead.
        int fstyle = trueTypeStyle((String) getPropertyByName("fontFace").getObject());
        if (fstyle == NONE) {
            fstyle = (((Boolean) getPropertyByName("fontItalic").getObject()).booleanValue() ? Font.ITALIC
                    : 0)
                    | (((Boolean) getPropertyByName("fontBold").getObject()).booleanValue() ? Font.BOLD
                            : 0);
        }
        if ((fstyle & Font.BOLD) == Font.BOLD) {
            sb.append(" font-weight:bold;");
        }
        if ((fstyle & Font.ITALIC) == Font.ITALIC) {
            sb.append(" font-style:italic;");
        }
        // Values below 10 fold onto 0-2 through (a - 1) % 3: 1, 4 and 7 give left, 2, 5 and 8 give
        // center, 3, 6 and 9 give right. Values of 10 and up mean justify (3), and 0 gives -1, so
        // nothing is written.
        int a = ((Integer) getPropertyByName("alignment").getObject()).intValue();
        if (a < 10) {
            a = (a - 1) % 3;
        } else {
            a = 3;
        }
        // Left (0) is omitted because it is the CSS default; justify also adds nowrap.
        if (a > 0) {
            sb.append(" text-align:").append(alignNames[a]).append(';');

            if (a == 3)
                sb.append("\n\twhite-space:nowrap;");
        }
        String htmlStyle = (String) getPropertyByName("HtmlStyle").getObject();
        // The user style is appended trimmed and unchanged, unlike toHTML, which lower-cases it
        // and strips its text-decoration.
        if (htmlStyle != null && !(htmlStyle.trim().length() == 0)) {
            sb.append(" ").append(htmlStyle.trim());
        }

        return sb.toString();
    }

    public Object clone() {
        // Copies this element's state via dup into a fresh instance; the constructor defaults
        // apply first.
        return dup(new JHyperLinkRslt());
    }

    /**
     * Each entry is {start offset, length}, with offsets summed from the line lengths, so lines
     * "Hello " and "world" give {{0,6},{6,5}}. If the breaker returns no lines, the cache stays
     * null and the work repeats on the next call.
     */
    public int[][] getLineBreakPos() {
        if (lineBreakPos == null) {
            Vector lines = Painter.lineBreaker((String) getPropertyByName("displayValue").getObject(),
                    Unit.convertUnitToPixel(getTemplate().getWidth(this)),
                    FontSets.getFont((String) getPropertyByName("fontFace").getObject(), (((Boolean) getPropertyByName("fontBold").getObject())
                            .booleanValue() ? Font.BOLD : Font.PLAIN)
                            | (((Boolean) getPropertyByName("fontItalic").getObject()).booleanValue() ? Font.ITALIC
                                    : Font.PLAIN), Unit.convertUnitToPixel(
                                            ((Integer) getPropertyByName("fontSize").getObject()).intValue())));

            if (lines != null && lines.size() > 0) {
                int s = 0;
                lineBreakPos = new int[lines.size()][2];
                for (int i = 0; i < lines.size(); i++) {
                    String line = (String) lines.elementAt(i);
                    lineBreakPos[i][0] = s;
                    lineBreakPos[i][1] = line.length();
                    s += line.length();
                }
            }
        }
        return lineBreakPos;
    }

    /**
     * Builds an outer span that carries the tooltip title and the underline, then one absolutely
     * positioned nowrap span per laid-out line, at offsets converted from units to pixels.
     */
    private String textSpansHtml() {
        Font font = currentFont();

        boolean enableSubPixelCorrection = this.getCommunicator().isHighPrecision();

        StringBuffer textAny = new StringBuffer();

        String title = (String) getPropertyByName("toolTipText").getObject();

        textAny.append("<span").append(" title=\"").append(htmlEscape(title == null ? "" : title) + "\"").append(" style=\" ");
        String htmlStyle = (String) getPropertyByName("HtmlStyle").getObject();
        // underline unless the html style sets its own text decoration
        if ((htmlStyle == null) || (htmlStyle.trim().length() <= 1) || (htmlStyle.indexOf("text-decoration:") == -1)) {
            textAny.append("text-decoration:underline;");
        }

        textAny.append(" position: absolute;  left: 0px;  top: 0px; ");

        textAny.append("\"");
        textAny.append('>');
        List lRanges = getLines(font);

        long x2 = 0;
        for (int c = 0; c != lRanges.size(); c++) {
            JHyperlinkLineInfo jhylinfo = (JHyperlinkLineInfo) lRanges.get(c);
            Rectangle2D boundBeforeBuck = RenderGraphicsToolkit.getBounds(jhylinfo.getLine(), font, enableSubPixelCorrection);
            long realheight = Math.round(boundBeforeBuck.getHeight());

            // Inner spans repeat the full user style only when it is longer than one character
            // after trimming, the same threshold as above.
            if ((htmlStyle != null) && (htmlStyle.trim().length() > 1)) {
                textAny.append("<span").append(" style=\"");
                textAny.append(htmlStyle + "; ");
                textAny.append("white-space:nowrap;position:absolute");
            } else {
                textAny.append("<span style=\"white-space:nowrap;position:absolute");
            }
            textAny.append("; left: " + Unit.convertUnitToPixel(jhylinfo.getX(), this.getResolution()) + "px");
            textAny.append("; top: " + Unit.convertUnitToPixel(jhylinfo.getY(), this.getResolution()) + "px\">");
            // Escaping runs before the space replacement, so the "&nbsp;" entities are not escaped
            // again; the non-breaking spaces keep runs of spaces, which matters for justified
            // lines.
            textAny.append(htmlEscape(jhylinfo.getLine()).replaceAll(" ", "&nbsp;"));
            textAny.append("</span>");
        }
        textAny.append("</span>");

        return textAny.toString();
    }

    /**
     * Lines are wrapped to the element width in pixels when wordWrap is on, otherwise the whole
     * text is one line. layoutLines runs before buildLineInfos because it may rewrite justified
     * lines inside the vector.
     */
    public List getLines() {

        List list = null;
        Vector lines = new Vector();
        String lineStr = (String) getPropertyByName("displayValue").getObject();
        lineStr = resolveDisplayText(lineStr);
        if (((Boolean) getPropertyByName("wordWrap").getObject()).booleanValue()) {
            Painter.layoutText(lines, lineStr, Unit.convertUnitToPixel(getWidth()), currentFont());
        } else {
            lines.add(lineStr);
        }
        int[][] layout = layoutLines(lines, currentFont());
        list = buildLineInfos(lines, layout);
        return list;
    }
    
    /**
     * The display value after NLS resolution, the same text that getLines lays out.
     */
    public String getDisplayValue() {
        String str = (String) getPropertyByName("displayValue").getObject();
        return resolveDisplayText(str);
    }

    /**
     * Same as getLines(), but measures with the given font instead of currentFont.
     */
    public List getLines(Font font) {

        List list = null;
        Vector lines = new Vector();
        String lineStr = (String) getPropertyByName("displayValue").getObject();
        lineStr = resolveDisplayText(lineStr);
        if (((Boolean) getPropertyByName("wordWrap").getObject()).booleanValue()) {
            Painter.layoutText(lines, lineStr, Unit.convertUnitToPixel(getWidth()), font);
        } else {
            lines.add(lineStr);
        }
        int[][] layout = layoutLines(lines, font);
        list = buildLineInfos(lines, layout);
        return list;
    }

    /**
     * resolve label display string.
     */
    private String resolveDisplayText(String lineStr) {
        // Lookup happens only when a prefix exists; the injected manager wins over the
        // communicator's, and a null lookup result keeps the original text.
        String result = null;
        String nlsPrefixString = catalogNlsPrefix();
        if (nlsPrefixString != null) {
            JFieldValueNLSManager nlsManager = this.catalogNlsManager;
            if (nlsManager == null) {
                nlsManager = getCommunicator().getCatalogNlsManager(this.getSubIdxOfRpt());
            }
            if (nlsManager != null) {
                result = nlsManager.getFieldBindNLSValue(nlsPrefixString, lineStr);
            }
        }
        if (result != null) {
            lineStr = result;
        }
        return lineStr;
    }
    
    private String catalogNlsPrefix() {
        String result = null;
        // With no parent, the prefix set through setRuntimeCatlogNLSPreFix is used. Otherwise the
        // communicator is asked with the key "<subIdx>_<instName>", so sub-report 2 with instance
        // "Link1" gives "2_Link1".
        if (this.getParent() == null) {
            result = runtimeNlsPrefix;
        } else {
            result = this.getCommunicator().getCatalogNlsPrefix(
                    this.getSubIdxOfRpt() + "_" + this.getTemplate().getInstName());
        }
        return result;
    }

    /**
     * set runtime nls prefix
     */
    public void setRuntimeCatlogNLSPreFix(String runtimeNlsPrefix) {
        this.runtimeNlsPrefix = runtimeNlsPrefix;
    }

    /**
     * set catalog nls manager.
     */
    public void setCatlogNLSManager(JFieldValueNLSManager catalogNlsManager) {
        this.catalogNlsManager = catalogNlsManager;
    }

    /**
     * Pairs line c with layout[c] as x,y; layoutLines sizes layout to the line count, so the
     * indices always line up.
     */
    private List buildLineInfos(Vector lines, int[][] layout) {

        Rectangle2D[] bbox = null;
        List list = new ArrayList();

        for (int c = 0; c != layout.length; c++) {

            JHyperlinkLineInfo tempLine = new JHyperlinkLineInfo();
            tempLine.setLine((String) lines.get(c));
            tempLine.setX(layout[c][0]);
            tempLine.setY(layout[c][1]);
            list.add(tempLine);
        }
        return list;
    }

    /**
     * Returns {x, y} per line in report units, with vertical and horizontal placement taken from
     * the alignment code. For justified codes above 9 with several lines, it also stretches lines
     * in place inside the vector.
     */
    private int[][] layoutLines(Vector lines, Font font) {
        boolean enableSubPixelCorrection = this.getCommunicator().isHighPrecision();
        int startOffset = 0;
        int ofsLine = 0;
        int lineCount = lines.size();
        Rectangle2D[] bbox = new Rectangle2D[lineCount];
        int[] lineSpaces = new int[lineCount];
        int lineSpaceSum = 0;
        int srcResol = getResolution();
        for (int line = 0; line < lineCount; line++) {
            String strLine = (String) lines.get(line);
            bbox[line] = RenderGraphicsToolkit.getBounds(strLine, font, enableSubPixelCorrection);
            int tempint = (int) bbox[line].getHeight();
            // The pixel height is truncated to int before converting to units at the element's
            // resolution.
            int space = Unit.convertPixelToUnit(tempint, srcResol);
            lineSpaces[line] = space;
            lineSpaceSum += lineSpaces[line];
        }

        int span = getHeight();
        int[][] linePositions = new int[lineCount][2];
        // Free vertical space, negative when the text is taller than the element. With height 100
        // and two 20-unit lines, it is 60: centered lines sit at y 30 and 50, bottom-aligned lines
        // at y 60 and 80.
        int vofs = span - lineSpaceSum;

        int align = RenderUtil.parseAlignment((Integer) getPropertyByName(PropertyNameConstant.getNameByID(PropertyNameConstant.HORIZONTALALIGNMENT)).getObject(),
                (Integer) getPropertyByName(PropertyNameConstant.getNameByID(PropertyNameConstant.VERTICALALIGNMENT)).getObject());
        // Codes 4-6 and 11 are centered vertically, 7-9 and 12 are bottom-aligned, and all others
        // stay at the top.
        switch (align) {
        case 4:
        case 5:
        case 6:
        case 11:
            ofsLine = (vofs) / 2;
            break; // center vertical
        case 7:
        case 8:
        case 9:
        case 12:
            ofsLine = vofs;
            break; // bottom
        default:
            break; // top
        }

        int line = 0;
        int lineFontSize;
        // The loop stops once lineY reaches the element height, so lines starting past the bottom
        // keep the zero entries of linePositions.
        for (int lineY = ofsLine; line < lineCount && lineY < startOffset + this.getHeight(); lineY += lineFontSize, line++) {
            String Line = (String) lines.elementAt(line);
            lineFontSize = lineSpaces[line];

            int tempWidth = (int) Unit.convertPixelToUnit(bbox[line].getWidth(), srcResol);
            // Spare width decides x: with width 200 and text 150, dW is 50, so centered text (2,
            // 5, 8) starts at 25, right-aligned text (3, 6, 9) at 50, and all others at 0.
            int dW = this.getWidth() - tempWidth;
            int startX;
            switch (align) {
            case 2: // center horizontal align
            case 5:
            case 8:
                startX = startOffset + (dW) / 2;
                break;
            case 3: // right horizontal align
            case 6:
            case 9:
                startX = startOffset + dW;
                break;
            default:
                startX = startOffset;
                break;
            }
            // justified alignments stretch each line to the full width
            if (lineCount > 1 && align > 9) {
                // It stays true only if every char is a space or newline; such blank lines, and
                // the last line below, are not stretched.
                boolean isFullLine = true;
                char[] chs = Line.toCharArray();

                for (int i = 0; isFullLine && i < chs.length; i++) {
                    isFullLine = (chs[i] == ' ' || chs[i] == '\n');
                }
                // blank lines and the last line are not justified
                if (line == lineCount - 1) {
                    isFullLine = true; // last line of paragraph
                }
                if (!isFullLine) {
                    // Trailing spaces are removed so they neither count toward the measured width
                    // nor receive extra gaps.
                    while (Line.length() > 0 && Line.charAt(Line.length() - 1) == ' ') { // trim trailing spaces
                        Line = Line.substring(0, Line.length() - 1);
                    }

                    Rectangle2D tempBbox = RenderGraphicsToolkit.getBounds(Line, font, enableSubPixelCorrection);
                    int tempW = (int) Unit.convertPixelToUnit(tempBbox.getWidth(), srcResol);

                    int whitePos = Line.indexOf(' ');
                    // Stretching needs a space strictly inside the trimmed line, so a single word
                    // is left as it is.
                    if (0 < whitePos && whitePos < Line.length() - 1) {
                        // The width of one space in units serves both as the gap unit and as the
                        // stopping margin.
                        int space = (int) Unit.convertPixelToUnit(RenderGraphicsToolkit.getBounds(" ", font, enableSubPixelCorrection).getWidth(),
                                srcResol);
                        // Repeats until the line reaches width minus one space, each pass asking
                        // adjustJustifyString for (width - current width) / space more gaps; with
                        // width 200, space 4 and a line of 180, that is 5.
                        while ((int) Unit.convertPixelToUnit(RenderGraphicsToolkit.getBounds(Line, font, enableSubPixelCorrection).getBounds().getWidth(),
                                srcResol) < getWidth() - space) {
                            tempW = (int) Unit.convertPixelToUnit(RenderGraphicsToolkit.getBounds(Line, font, enableSubPixelCorrection).getBounds()
                                    .getWidth(), srcResol);

                            Line = Painter.adjustJustifyString(Line, (getWidth() - tempW) / space);
                        }
                    }
                }
                // Writes the stretched line back into the caller's vector, which buildLineInfos
                // then reads.
                lines.set(line, Line);
            }
            // startX was computed from the unstretched bounding box before any justification.
            linePositions[line][0] = startX;
            linePositions[line][1] = lineY;
        }
        return linePositions;
    }

    
    /**
     * Rebuilt on every call from fontFace, fontBold, fontItalic and fontSize, with the size
     * converted to pixels at the element's resolution.
     */
    private Font currentFont() {
        Font previous = this.cachedFont;
        Font font = FontSets.getFont((String) getPropertyByName("fontFace").getObject(),
                (((Boolean) getPropertyByName("fontBold").getObject()).booleanValue() ? Font.BOLD
                    : Font.PLAIN) | (((Boolean) getPropertyByName("fontItalic").getObject())
                    .booleanValue() ? Font.ITALIC : Font.PLAIN), Unit.convertUnitToPixel(((Integer) getPropertyByName("fontSize")
                    .getObject()).intValue(), getResolution()));
        this.cachedFont = font;
        return font;
    }
}
