package guitools.toolkit;

/** A lightweight component of the toolkit. Placed on a TPaintBoard it has no eraser: it draws
 * over the board's picture instead of filling its own background.
*/
public class TComponent extends java.awt.Component
{
    /** The board this component sits on, or null. It is looked up among the parents in addNotify. */
    protected TPaintBoard tpb;

    public void addNotify() {
	super.addNotify();
	tpb = null;
	for (java.awt.Container p = getParent(); p != null; p = p.getParent()) {
	    if (p instanceof TPaintBoard) {
		tpb = (TPaintBoard)p;
		break;
	    }
	}
    }

    /**
     * @return true when this component fills its own background, false when it sits on a board
     */
    public boolean hasEraser() {
	return tpb == null;
    }

    /**
     * @return the bounds of this component in the coordinates of its board
     */
    public java.awt.Rectangle mapBoundsToBoard() {
	java.awt.Rectangle r = getBounds();
	for (java.awt.Container p = getParent(); (p != null) && (p != tpb); p = p.getParent())
	    r.translate(p.getX(), p.getY());
	return r;
    }

    /**
     * Asks the board to draw its picture again where this component lies.
     */
    public void repaintImage() {
	if (tpb != null) {
	    java.awt.Rectangle r = mapBoundsToBoard();
	    tpb.repaint(r.x, r.y, r.width, r.height);
	}
    }
}
