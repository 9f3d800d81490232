/*
 * Builds a page of hyperlink results, a reference, a continued link, an empty group, a plain
 * visible result and a nested container, and lets JRContainerImpl make viewer components on a
 * Board 200 by 100. Board counts its addSpecial calls, so special equal to the component count
 * shows each child came in through addSpecial. Six entries give four components, as the group and
 * the plain result make none.
 */
package jet.thinviewer;

import static org.junit.Assert.*;

import guitools.SpecialAWT;
import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import jet.datastream.DSContainer;
import jet.datastream.DSGroup;
import jet.datastream.DSReference;
import jet.datastream.JRVisiableResult;
import jet.udos.JHyperLinkRndr;
import jet.udos.JHyperLinkRslt;
import jet.udos.JHyperLinkRsltTest;

import org.junit.Test;

/** A container's results become viewer components with their bounds, clipped to the parent. */
public class JRContainerImplTest {
    static class Board extends Container implements SpecialAWT {
        int special;

        public void addSpecial(Component comp) {
            special++;
            add(comp);
        }
    }

    /**
     * Resolution is set before the bounds, so the bounds below are read in pixels.
     */
    static JHyperLinkRslt link(int x, int y, int w, int h) {
        JHyperLinkRslt r = JHyperLinkRsltTest.link("http://h/x", "Go");
        // made at the viewer's pixel resolution, as the viewer hands them
        r.setResolution(Unit.PIXELS_PER_INCH);
        r.setBounds(x, y, w, h);
        return r;
    }

    @Test
    public void createsClippedRenderersAndRecursesIntoContainers() {
        DSContainer page = new DSContainer();
        page.add(link(10, 80, 50, 40));
        page.add(new DSReference(link(0, 90, 50, 40)));
        JHyperLinkRslt continued = link(0, 30, 50, 20);
        // A start Y of 500 belongs to a link continued from an earlier page, and its component
        // comes out at y 0.
        continued.setStartYPos(500);
        page.add(continued);
        page.add(new DSGroup());
        page.add(new JRVisiableResult());
        DSContainer inner = new DSContainer();
        inner.setBounds(0, 0, 60, 60);
        inner.add(link(5, 5, 20, 10));
        page.add(inner);

        Board board = new Board();
        board.setSize(200, 100);
        new JRContainerImpl(board).createChildren(page);

        assertEquals(4, board.special);
        assertEquals(4, board.getComponentCount());
        assertTrue(board.getComponent(0) instanceof JHyperLinkRndr);
        // The first link reaches y 120, past the board's height of 100, so it is cut to height 20.
        assertEquals(new Rectangle(10, 80, 50, 20), board.getComponent(0).getBounds());
        assertEquals(new Rectangle(0, 90, 50, 40), board.getComponent(1).getBounds());
        assertEquals(new Rectangle(0, 0, 50, 20), board.getComponent(2).getBounds());
        Container innerRender = (Container) board.getComponent(3);
        assertEquals(1, innerRender.getComponentCount());
        // The inner container's child keeps its own bounds, relative to the inner container.
        assertEquals(new Rectangle(5, 5, 20, 10), innerRender.getComponent(0).getBounds());
    }
}
