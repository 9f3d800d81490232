package guitools.toolkit;

import java.util.Vector;

/** A lightweight container that toolkit components are drawn over. Its picture is its background
 * and its children; its RepaintImageListeners are told before and after each drawing of it.
*/
public class TPaintBoard extends java.awt.Container
{
    Vector listeners = new Vector();

    public void addRepaintImageListener(RepaintImageListener l) {
	if (!listeners.contains(l))
	    listeners.addElement(l);
    }

    /**
     * Draws the part of the board inside area, given in board coordinates, at the origin of g.
     */
    public void drawArea(java.awt.Graphics g, java.awt.Rectangle area) {
	java.awt.Graphics bg = g.create();
	try {
	    bg.translate(-area.x, -area.y);
	    bg.clipRect(area.x, area.y, area.width, area.height);
	    paint(bg);
	}
	finally {
	    bg.dispose();
	}
    }

    public void paint(java.awt.Graphics g) {
	for (int i = 0; i < listeners.size(); i++)
	    ((RepaintImageListener)listeners.elementAt(i)).beforeDrawImage();
	try {
	    java.awt.Dimension dim = getSize();
	    g.setColor(getBackground());
	    g.fillRect(0, 0, dim.width, dim.height);
	    super.paint(g);
	}
	finally {
	    for (int i = 0; i < listeners.size(); i++)
		((RepaintImageListener)listeners.elementAt(i)).afterDrawImage();
	}
    }
}
