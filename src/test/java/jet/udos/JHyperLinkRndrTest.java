/*
 * Paints a link renderer into an image and counts red pixels along the underline row, then shows
 * the renderer in a frame and clicks it. The click must run the handler named by ExecClassName.
 * That handler's returned text must show as a message, and it must receive the target and URL.
 */
package jet.udos;

import static org.junit.Assert.*;

import guitools.toolkit.HyperLinkExecutable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import org.junit.Test;

import testutil.Swing;

/** A hyperlink shown in the viewer: drawn underlined, and a click runs the handler that ExecClassName names. */
public class JHyperLinkRndrTest {
    /** A link handler that keeps what it was given and fails. */
    public static class FailingHandler implements HyperLinkExecutable {
        /**
         * Static, so the test can read what the renderer's click passed in.
         */
        static String got;

        public String execute(Component parent, String target, String hyperLink) {
            got = target + " " + hyperLink;
            return "cannot open " + hyperLink;
        }
    }

    @Test
    public void drawsUnderlinedAndClickShowsHandlerError() throws Exception {
        JHyperLinkRslt r = JHyperLinkRsltTest.link("http://h/x", "Go");
        r.setPropertyByName("name", "main");
        r.setPropertyByName("ExecClassName", FailingHandler.class.getName());
        JHyperLinkRndr rndr = new JHyperLinkRndr();
        rndr.setProperty(r);
        rndr.setSize(192, 24);

        BufferedImage img = new BufferedImage(192, 24, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        rndr.paint(g);
        // The row two pixels below the font's ascent is where the underline is looked for.
        int underline = g.getFontMetrics(rndr.getFont()).getAscent() + 2;
        int red = 0;
        for (int x = 0; x < 192; x++)
            if (img.getRGB(x, underline) == Color.red.getRGB())
                red++;
        // The red count must be within one pixel of the text's width, so the underline spans just
        // "Go".
        assertEquals(red, (int) g.getFontMetrics(rndr.getFont()).getStringBounds("Go", g).getWidth(), 1);
        // The top right corner keeps the white background.
        assertEquals(Color.white.getRGB(), img.getRGB(191, 0));

        JFrame frame = new JFrame();
        Swing.edt(() -> {
            frame.add(rndr);
            frame.pack();
            frame.setVisible(true);
        });
        // later(), not edt(), since the click leads to a message dialog that answerMessage() then
        // reads.
        Swing.later(() -> rndr.dispatchEvent(new MouseEvent(rndr, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        assertEquals("cannot open http://h/x", Swing.answerMessage());
        assertEquals("main http://h/x", FailingHandler.got);
        Swing.edt(frame::dispose);
    }
}
