package jet.udos;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import jet.datastream.JRVisiableResult;
import jet.datastream.render.RenderUtil;

import org.junit.Test;

/** The HTML a hyperlink result writes, in text and image mode, and the lines it lays out. */
public class JHyperLinkRsltTest {
    /** A hyperlink result 2 inches by 1/4 inch (1200 units an inch) with every property the plug-ins read. */
    public static JHyperLinkRslt link(String url, String text) {
        JHyperLinkRslt r = new JHyperLinkRslt();
        r.setBounds(0, 0, 2400, 300);
        Object[] props = { "URL", url, "displayValue", text, "enabled", true, "foreground", Color.red,
                "background", Color.white, "fontFace", "Dialog", "fontBold", false, "fontItalic", false,
                "fontSize", 150, "EnableHyperlinkOnPDF", true, "EnableHyperlinkOnExcel", true,
                "EnableHyperlinkOnHTML", true, "original", true, "wordWrap", false, "alignment", 1,
                "HorizontalAlignment", RenderUtil.LEFT, "VerticalAlignment", RenderUtil.TOP };
        for (int i = 0; i < props.length; i += 2)
            r.setPropertyByName((String) props[i], props[i + 1]);
        return r;
    }

    @Test
    public void textLinkEncodesParametersAndKeepsTargetKeyAndStyle() {
        JHyperLinkRslt r = link("http://h/jrserver/a.cls?jrs.param$P 1=a\tb&x=y", "Go there");
        r.setPropertyByName("target", "blank");
        r.setPropertyByName("ExternalAccessKey", "g");
        r.setPropertyByName("fontFace", "*Dialog Bold Italic");
        String html = r.toHTML();
        assertTrue(html, html.contains("href=\"http://h/jrserver/a.cls?jrs.param$%50%20%31=%61%09%62&amp;x=y\""));
        assertTrue(html, html.contains(" accesskey=\"g\" target=\"_blank\""));
        assertTrue(html, html.contains("color:#ff0000;font-weight:bold;font-style:italic;"));
        assertTrue(html, html.contains(">Go&nbsp;there</span></span></a>"));
    }

    @Test
    public void imageLinkWritesImageMapWithTarget() throws Exception {
        File dir = Files.createTempDirectory("img").toFile();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "logo.png"));
        JHyperLinkRslt r = link("http://h/x?jrs.param$a=\u0001", null);
        r.setImgInfo(new JRVisiableResult.ImgInfo(new File(dir, "page.rst").getPath()));
        r.setPropertyByName("displayImage", "logo.png");
        r.setPropertyByName("target", "top");
        String html = r.toHTML();
        String src = "file://" + dir.getPath().replace('\\', '/') + "/logo";
        assertTrue(html, html.startsWith("<img width=192 height=24 border=0 src=\"" + src + ".png\""));
        assertTrue(html, html.contains(" usemap=\"#" + src + "_map\">\n<map name=\"" + src + "_map\">"));
        assertTrue(html, html.contains("<area href=\"http://h/x?jrs.param$%61=%01\""));
        assertTrue(html, html.endsWith("coords=\"0,0,191,23\" target=\"_top\"></map>"));

        r.setPropertyByName("URL", "  ");
        html = r.toHTML();
        assertTrue(html, html.contains("<area href=\"javascript:window.location.reload()\" alt="));
    }

    @Test
    public void wrappedLinesStackAndStyleNamesTheFont() {
        JHyperLinkRslt r = link("http://h/x", "one two three four five six seven");
        r.setPropertyByName("wordWrap", true);
        r.setPropertyByName("fontBold", true);
        r.setPropertyByName("alignment", 2);
        r.setBounds(0, 0, 1200, 2400);
        List lines = r.getLines();
        assertTrue(lines.size() > 1);
        String all = "";
        for (int i = 0; i < lines.size(); i++) {
            JHyperlinkLineInfo line = (JHyperlinkLineInfo) lines.get(i);
            all += line.getLine();
            if (i > 0)
                assertTrue(line.getY() > ((JHyperlinkLineInfo) lines.get(i - 1)).getY());
        }
        assertEquals("one two three four five six seven", all);
        assertEquals(" background-color:#ffffff; color:#ff0000; font-family:Arial; font-weight:bold; text-align:center;",
                r.getStyle());
    }
}
