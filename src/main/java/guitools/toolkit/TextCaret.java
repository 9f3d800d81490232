package guitools.toolkit;

/** The blinking caret of a text component, painted on its owner. A javax.swing.Timer blinks it
 * on the event thread, so it can be stopped and started again; suspend and resume only hold
 * the blinking.
*/
public class TextCaret implements java.awt.event.ActionListener
{
    /** True while the caret is painted. */
    boolean painted;

    java.awt.Component owner;
    javax.swing.Timer timer;
    boolean alive;
    boolean visible = true;
    int x;
    int y;
    int width;
    int height;

    public TextCaret(java.awt.Component owner, int blink) {
	this.owner = owner;
	timer = new javax.swing.Timer(blink, this);
    }

    /**
     * @return true from start until stop
     */
    public boolean isAlive() {
	return alive;
    }

    public void start() {
	if (!alive) {
	    alive = true;
	    timer.start();
	}
    }

    public void stop() {
	if (alive) {
	    timer.stop();
	    draw(false);
	    alive = false;
	}
    }

    /** Holds the caret as it is. */
    public void suspend() {
	timer.stop();
    }

    /** Blinks again, the next change one period from now. */
    public void resume() {
	if (alive)
	    timer.restart();
    }

    /** Shows the caret now, or hides it until it is made visible again. */
    public void setVisible(boolean visible) {
	this.visible = visible;
	draw(visible);
    }

    public void setBounds(int x, int y, int width, int height) {
	boolean shown = painted;
	draw(false);
	this.x = x;
	this.y = y;
	this.width = width;
	this.height = height;
	if (shown)
	    draw(true);
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
	if (visible)
	    draw(!painted);
    }

    /**
     * Paints the caret in the owner's foreground, or takes it away by letting the owner paint
     * the caret's rectangle again.
     */
    void draw(boolean show) {
	if (alive && (show || painted)) {
	    java.awt.Graphics g = owner.getGraphics();
	    if (g != null) {
		try {
		    g.clipRect(x, y, width, height);
		    if (show) {
			g.setColor(owner.getForeground());
			g.fillRect(x, y, width, height);
		    }
		    else
			owner.paint(g);
		}
		finally {
		    g.dispose();
		}
	    }
	}
	painted = show && alive;
    }
}
