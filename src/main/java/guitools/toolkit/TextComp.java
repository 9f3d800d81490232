package guitools.toolkit;

import guitools.Painter;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Stack;

import jet.log.JRLogger;

/** A single-line text component with selection, clipboard and undo support.
*/
public class TextComp extends TComponent
    implements KeyListener, FocusListener, MouseListener, MouseMotionListener, RepaintImageListener
{
    /** An alignment constant (top);  the default for the vertical alignment. */
    public final static int TOP     = 0;
    /** An alignment constant (left);  the default for the horizontal alignment. */
    public final static int LEFT    = 0;
    /** An alignment constant (center). */
    public final static int CENTER  = 1;
    /** An alignment constant (bottom). */
    public final static int BOTTOM  = 2;
    /** An alignment constant (right). */
    public final static int RIGHT   = 2;

    /**
     * The text is clipped to these insets, and LEFT/TOP/RIGHT/BOTTOM alignment offsets use them.
     */
    private static final java.awt.Insets padding = new java.awt.Insets(3, 4, 3, 4);
 
    int hAlign = LEFT;
    int vAlign = CENTER;
    boolean underline;
    boolean strikeout;
    boolean wordwrap;
    
    String text = "";
    boolean editable = true;
    boolean overcast;

    int selStart;
    int selEnd;
        
    char echoChar;

    /**
     * The command returned by the action event fired by
     * the textview.
     */
    String  actionCommand;
    
    /**
     * The action listeners fired by this textview.
     */
    transient ActionListener  actionListener;

    /**
     * The text listeners fired by this textview.
     *
     * @see java.awt.event.TextListener
     */
    protected transient TextListener textListener;

    boolean boardRendering;

    int textX;
    int textY;

    int alignX;
    int alignY;

    java.awt.FontMetrics fontMetrics;

    /**
     * Whether this caret is alive is the editing-mode switch used throughout. It decides buffered
     * painting, the selection highlight, the scrolled text position and whether mouse presses move
     * the caret.
     */
    TextCaret caret = new TextCaret(this, 600);
    java.awt.Image background;
    java.awt.Image buffer;

    /**
     * The undo and redo history of this TextComp.
     */
    final Stack undoStack = new Stack();
    final Stack redoStack = new Stack();

    public TextComp() {
	this("");
    }

    public TextComp(String text) {
	super();
	enableEvents(java.awt.AWTEvent.FOCUS_EVENT_MASK | java.awt.AWTEvent.KEY_EVENT_MASK
		     | java.awt.AWTEvent.MOUSE_EVENT_MASK | java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK);
	// text is never null; every method relies on that.
	this.text = (text == null) ? "" : text;
    }

    public void reshape(int x, int y, int width, int height) {
	java.awt.Dimension dim = getSize();
	super.reshape(x, y, width, height);
	// Positions, caret and back image are recomputed when the width or the height differs from
	// the old size.
	if ((width != dim.width) || (dim.height != height)) {
	    updateTextPos();
	    updateCaretPos();
	    updateBackImage();
	}
    }

    public void addNotify() {
	super.addNotify();
	// Until metrics exist, updateTextPos and updateCaretPos do nothing. A JFont supplies its own
	// metrics.
	if (fontMetrics == null) {
	    java.awt.Font f = getFont();
	    if (f instanceof com.jinfonet.awt.JFont)
		fontMetrics = ((com.jinfonet.awt.JFont)f).getFontMetrics();
	    else
		fontMetrics = getToolkit().getFontMetrics(f);
	}
	if (tpb != null)
	    tpb.addRepaintImageListener(this);
    }

    public void removeNotify() {
	caret.stop();
	super.removeNotify();
    }

    public synchronized void setFont(java.awt.Font f) {
	super.setFont(f);
	// Metrics are refreshed once displayable. Before that they are dropped and addNotify makes them.
	if ((f != null) && isDisplayable()) {
	    if (f instanceof com.jinfonet.awt.JFont)
		fontMetrics = ((com.jinfonet.awt.JFont)f).getFontMetrics();
	    else
		fontMetrics = getToolkit().getFontMetrics(f);
	    updateTextPos();
	}
	else
	    fontMetrics = null;
	// updateCaretPos returns true when it has already repainted, so a repaint happens only
	// otherwise. The same pattern recurs below.
	if (!updateCaretPos())
	    repaint();
    }

    /**
     * sets the text to be displayed
     * @param t the text to be displayed
     */
    public synchronized void setText(String t) {
	// Setting equal text is a no-op and fires no event. Otherwise the selection is clamped to the
	// new length. Example: "hello" with selection 2..5, set to "hi", becomes 2..2.
	t = (t == null) ? "" : t;
	if (!text.equals(t)) {
	    text = t;
	    clearStacks();
	    int sstart = t.length();
	    sstart = (selStart > sstart) ? sstart : selStart;
	    int send = t.length();
	    send = (selEnd > send) ? send : selEnd;
	    if ((sstart != selStart) || (send != selEnd)) {
		selStart = sstart;
		selEnd = send;
		updateCaretPos();
	    }
	    processEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
	    updateTextPos();
	    repaint();
	}
    }

    /**
     * @return the text contained in this TextComp
     * @see #setText
     */
    public synchronized String getText() {
	return text;
    }

    /**
     * Returns the text currently selected in this textview.
     * The same as getText().substring(getSelectionStart(),getSelectionEnd())
     * @return the selected text
     */
    public synchronized String getSelectedText() {
	// The selection can be reversed (selStart > selEnd) after extending leftward, so both ends are
	// ordered before taking the substring. With an echo char set, the result is masked.
	int selection_start = (selStart < selEnd) ? selStart : selEnd;
	int selection_end = (selStart > selEnd) ? selStart : selEnd;
	String s = text.substring(selection_start, selection_end);
	if (echoCharIsSet()) {
	    String s2 = "";
	    for (int i = 0; i < s.length(); i++)
		s2 += echoChar;
	    return s2;
	} else
	    return s;
    }

    /**
     * @return the state of editing enable
     * @see #setEditable
     */
    public boolean isEditable() {
	return this.editable;
    }

    /**
     * sets this TextComp editable or not
     * @param editable sets editing enable or disable
     */
    public synchronized void setEditable(boolean editable) {
	this.editable = editable;
    }

    /**
     * @return the state of overcast mode
     * @see #setOvercast
     */
    public boolean isOvercast() {
	return overcast;
    }

    /**
     * sets overcast mode
     * @param overcast sets mode
     */
    public synchronized void setOvercast(boolean overcast) {
	this.overcast = overcast;
    }

    /**
     * @return the current selection start position
     * @see #setSelectionStart
     */
    public synchronized int getSelectionStart() {
	return selStart;
    }

    /**
     * Set the selection start position
     * @param selectionStart the selection start position
     * @see #getSelectionStart
     */
    public synchronized void setSelectionStart(int selectionStart) {
	select(selectionStart, selEnd);
    }

    /**
     * @return the end position of selection
     * @see #setSelectionEnd
     */
    public synchronized int getSelectionEnd() {
	return selEnd;
    }	

    /**
     * Set the selection end position
     * @param selectionEnd the end position of the selection
     * @see #getSelectionEnd
     */
    public synchronized void setSelectionEnd(int selectionEnd) {
	select(selStart, selectionEnd);
    }

    /**
     * Select the text between the specified start and end positions.
     * @param selectionStart the start position of the text
     * @param selectionEnd the end position of the text
     */
    public synchronized void select(int selectionStart, int selectionEnd) {
	// Both ends are clamped to [0, length], and their order is kept. A repaint is needed if the
	// old or the new selection is non-empty, unless updateCaretPos already repainted.
	int len = text.length();
	int sstart = (selectionStart < 0) ? 0 : 
	    ((selectionStart > len) ? len : selectionStart);
	int send   = (selectionEnd   < 0) ? 0 : 
	    ((selectionEnd   > len) ? len : selectionEnd);
	if ((sstart != selStart) || (send != selEnd)) {
	    boolean s = (selStart != selEnd);
	    selStart = sstart;
	    selEnd = send;
	    if (!updateCaretPos() && ((sstart != send) || s))
		repaint();
	}
    }

    /**
     * Select all the text in the text area.
     */
    public synchronized void selectAll() {
	selStart = 0;
	selEnd = text.length();
	if (!updateCaretPos())
	    repaint();
    }

    public void setCaretPosition(int pos) {
	// Collapses the selection to pos unless it already is collapsed there. Out-of-range positions
	// beep and are clamped to [0, length].
	if ((selStart != selEnd) ||
	    (selStart != pos)) {
	    String s = displayText();
	    if (pos < 0) {
		java.awt.Toolkit.getDefaultToolkit().beep();
		pos = 0;
	    }
	    boolean hasSelection = (selStart != selEnd);
	    int maxPos = s.length();
	    if (pos > maxPos) {
		java.awt.Toolkit.getDefaultToolkit().beep();
		pos = maxPos;
	    }
	    selStart = pos;
	    selEnd = pos;
	    if (!updateCaretPos() && hasSelection)
		repaint();
	}
    }

    /**
     * Returns the position of the text insertion caret for the
     * textview.
     */
    public int getCaretPosition() {
	// The caret sits at selEnd, the end that moves when extending.
	return selEnd;
    }

    public void repaint(long time, int x, int y, int w, int h) {
	// While editing, the damaged rectangle is clipped to the component, the whole buffer is
	// re-rendered, and the buffer is drawn at once through getGraphics instead of waiting for
	// paint. The caret is hidden meanwhile and shown again only if enabled. Example: width 100, x
	// 90, w 20 gives w 10.
	if (caret.isAlive() && isVisible()) {
	    caret.setVisible(false);
	    java.awt.Dimension dim = getSize();
	    int cx1 = (x < 0) ? 0 : x;
	    int cy1 = (y < 0) ? 0 : y;
	    int cx2 = w + cx1;
	    int cy2 = h + cy1;
	    w = (cx2 > dim.width) ? dim.width - cx1 : cx2 - cx1;
	    h = (cy2 > dim.height) ? dim.height - cy1 : cy2 - cy1;
	    editorPaint(cx1, cy1, w, h);
	    super.repaint(time, cx1, cy1, w, h);
	    java.awt.Graphics g = getGraphics();
	    if (g != null) {
		try {
		    if (buffer != null) {
			g.clipRect(cx1, cy1, w, h);
			g.drawImage(buffer, 0, 0, this);
		    }
		}
		finally {
		    g.dispose();
		}
	    }
	    if (isEnabled())
		caret.setVisible(true);
	}
	else
	    super.repaint(time, x, y, w, h);
    }

    static java.awt.datatransfer.Clipboard clipboard = null;
    
    private static JRLogger logger = JRLogger.getLogger(TextComp.class.getName());
    static {
	// Any failure to reach the system clipboard leaves it null. cut, copy and paste then skip the
	// clipboard.
	try {
	    clipboard = java.awt.Toolkit.getDefaultToolkit().getSystemClipboard();
	}
	catch (Throwable e) {
	    clipboard = null;
	}
    }

    /**
     * Starts true so the first paint computes the layout.
     */
    boolean textPosDirty = true;

    public void paint(java.awt.Graphics g) {
	if (isVisible()) {
	    if (textPosDirty)
		updateTextPos();
	    // In editing mode the prebuilt buffer is blitted. Otherwise the field is drawn directly.
	    // During boardRendering only the border is drawn, so the captured background holds no
	    // text.
	    if (caret.isAlive() && !boardRendering) {
		if (buffer != null)
		    g.drawImage(buffer, 0, 0, this);
	    }
	    else {
		java.awt.Dimension dim = getSize();
		if (hasEraser()) {
		    if (editable && isEnabled())
			g.setColor(getBackground());
		    else
			g.setColor(java.awt.SystemColor.control);
		    // Fills inside the 2-pixel 3D border.
		    g.fillRect(2, 2, dim.width - 4, dim.height - 4);
		}
		// draw 3D borders
		g.setColor(java.awt.SystemColor.controlShadow);
		g.drawLine(0, 0, dim.width - 1, 0);
		g.drawLine(0, 0, 0, dim.height - 1);
		g.setColor(java.awt.SystemColor.controlDkShadow);
		g.drawLine(1, 1, dim.width - 2, 1);
		g.drawLine(1, 1, 1, dim.height - 2);
		g.setColor(java.awt.SystemColor.controlHighlight);
		g.drawLine(1, dim.height - 2, dim.width - 2, dim.height - 2);
		g.drawLine(dim.width - 2, 1, dim.width - 2, dim.height - 2);
		g.setColor(java.awt.SystemColor.controlLtHighlight);
		g.drawLine(0, dim.height - 1, dim.width - 1, dim.height - 1);
		g.drawLine(dim.width - 1, 0, dim.width - 1, dim.height - 1);
		// draw text
		if (!boardRendering)
		    drawText(g, dim.width, dim.height);
	    }
	}
    }

    protected void drawText(java.awt.Graphics g, int width, int height) {
	String s = displayText();
	int len = s.length();
	// While editing, the scrolled textX/textY are used; otherwise the plain alignment is used.
	// Widths are measured on the display text, so echo characters set them.
	int ascent = fontMetrics.getMaxAscent();
	int x = (caret.isAlive()) ? textX : alignX;
	int y = (caret.isAlive()) ? textY : alignY;
	int strw = fontMetrics.stringWidth(s);
	int strh = ascent + fontMetrics.getMaxDescent();
	// draw text
	g.clipRect(padding.left, padding.top, width - padding.left - padding.right, height - padding.top - padding.bottom);
	g.setColor(getForeground());
	g.setFont(getFont());
	g.drawString(s, x, y + ascent);
	// draw underlining
	if (underline)
	    g.drawLine(x, y + strh, x + strw, y + strh);
	// draw strikeout
	if (strikeout)
	    g.drawLine(x, y + ascent * 2 / 3, x + strw, y + ascent * 2 / 3);
	// draw selection
	if (caret.isAlive()) {
	    int x1 = (selStart == 0) ? textX : 
		(selStart == len) ? textX + strw : 
		textX + fontMetrics.stringWidth(s.substring(0,selStart));
	    int x2 = (selEnd == selStart) ? x1 :
		(selEnd == 0) ? textX : 
		(selEnd == len) ? textX + strw : 
		textX + fontMetrics.stringWidth(s.substring(0,selEnd));
	    if (x1 != x2) {
		// XOR mode inverts the already drawn text under the highlight.
		g.setXORMode(new java.awt.Color(getBackground().getRGB()));
		g.setColor(getForeground());
		g.fillRect((x1 < x2) ? x1 : x2, y, 
			   (x1 < x2) ? x2 - x1 : x1 - x2, 
			   strh);
		g.setPaintMode();
	    }
	}
    }

    /**
     * The rectangle arguments are not used; the whole buffer is redrawn.
     */
    protected void editorPaint(int x, int y, int width, int height) {
	if (buffer != null) {
	    int w = buffer.getWidth(this);
	    int h = buffer.getHeight(this);
	    java.awt.Graphics g = buffer.getGraphics();
	    try {
		// draw background 
		if (hasEraser()) {
		    if (editable && isEnabled())
			g.setColor(getBackground());
		    else
			g.setColor(java.awt.SystemColor.control);
		    g.fillRect(0, 0, w, h);
		    // draw 3D borders
		    g.setColor(java.awt.SystemColor.controlShadow);
		    g.drawLine(0, 0, w - 1, 0);
		    g.drawLine(0, 0, 0, h - 1);
		    g.setColor(java.awt.SystemColor.controlDkShadow);
		    g.drawLine(1, 1, w - 2, 1);
		    g.drawLine(1, 1, 1, h - 2);
		    g.setColor(java.awt.SystemColor.controlHighlight);
		    g.drawLine(1, h - 2, w - 2, h - 2);
		    g.drawLine(w - 2, 1, w - 2, h - 2);
		    g.setColor(java.awt.SystemColor.controlLtHighlight);
		    g.drawLine(0, h - 1, w - 1, h - 1);
		    g.drawLine(w - 1, 0, w - 1, h - 1);
		}
		else {
		    if (background != null) 
			g.drawImage(background, 0, 0, this);
		}
		drawText(g, w, h);
	    }
	    finally {
		g.dispose();
	    }
	}
    }

    /**
     * sets the horizontal and vertical alignment of the text
     * @see #getHAlignment
     * @see #getVAlignment
     */
    public void setAlignments(int hAlign, int vAlign) {
	boolean modified = false;
	// Values outside 0..2 are ignored. TOP and LEFT share 0, BOTTOM and RIGHT share 2.
	if ((this.hAlign != hAlign) && ((hAlign >= LEFT) && (hAlign <= RIGHT))) {
	    this.hAlign = hAlign;
	    modified = true;
	}
	if ((this.vAlign != vAlign) && ((vAlign >= TOP) && (vAlign <= BOTTOM))) {
	    this.vAlign = vAlign;
	    modified = true;
	}
	if (modified) {
	    updateTextPos();
	    if (!updateCaretPos())
		repaint();
	}
    }

    /**
     * @return the horizontal alignment of the text
     * @see #setAlignments
     */
    public int getHAlignment() {
	return this.hAlign;
    }

    /**
     * @return the vertical alignment of the text
     * @see #setAlignments
     */
    public int getVAlignment() {
	return this.vAlign;
    }

    /**
     * sets this label underline or not
     * @param underline set state of underline
     */
    public void setUnderline(boolean underline) {
	if (this.underline != underline) {
	    this.underline = underline;
	    repaint();
	}
    }

    /**
     * @return the state of underlining
     */
    public boolean getUnderline() {
	return this.underline;
    }

    /**
     * sets this label strikeout or not
     * @param strikeout set state of striking out
     */
    public void setStrikeout(boolean strikeout) {
	if (this.strikeout != strikeout) {
	    this.strikeout = strikeout;
	    repaint();
	}
    }

    /**
     * @return the state of striking out
     */
    public boolean getStrikeout() {
	return this.strikeout;
    }

    public void setWordwrap(boolean wordwrap) {
	if (this.wordwrap != wordwrap) {
	    this.wordwrap = wordwrap;
	    repaint();
	}
    }

    /**
     * @return the state of wordwrapping
     */
    public boolean getWordwrap() {
	return this.wordwrap;
    }

    /**
     * The caret is suspended while an image is drawn; afterDrawImage resumes it.
     */
    public void beforeDrawImage() {
	if (caret.isAlive()) {
	    caret.suspend();
	    caret.painted = false;
	}
    }

    public void afterDrawImage() {
	if (caret.isAlive())
	    caret.resume();
    }

    public void clearStacks() {
	undoStack.removeAllElements();
	redoStack.removeAllElements();
    }

    public boolean isEmptyUndo() {
	return undoStack.isEmpty();
    }

    public boolean isEmptyRedo() {
	return redoStack.isEmpty();
    }

    /**
     * Each apply method returns the action rewritten as its own inverse. deleteText and insertText
     * relabel it as the opposite kind, and replaceText swaps in the text it overwrote. The
     * returned action therefore goes straight onto the other stack. An empty stack only beeps.
     */
    public void undo() {
	if (!undoStack.isEmpty()) {
	    TextDoAction undo = (TextDoAction) undoStack.pop();
	    switch (undo.kind) {
	    case 0: redoStack.push(insertText(undo)); break;
	    case 1: redoStack.push(deleteText(undo)); break;
	    case 2: redoStack.push(replaceText(undo)); break;
	    }
	    processEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
	}
	else
	    java.awt.Toolkit.getDefaultToolkit().beep();
    }

    public void redo() {
	if (!redoStack.isEmpty()) {
	    TextDoAction redo = (TextDoAction) redoStack.pop();
	    switch (redo.kind) {
	    case 0: undoStack.push(insertText(redo)); break;
	    case 1: undoStack.push(deleteText(redo)); break;
	    case 2: undoStack.push(replaceText(redo)); break;
	    }
	    processEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
	}
	else
	    java.awt.Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Cut, like copy, uses getSelectedText for the clipboard and so places the echo-masked
     * text. Without a clipboard the text is still deleted and recorded for undo.
     */
    public void cut() {
	if (selStart != selEnd) {
	    int selection_start = (selStart < selEnd) ? selStart : selEnd;
	    int selection_end = (selStart > selEnd) ? selStart : selEnd;
	    String s = text.substring(selection_start, selection_end);
	    if (clipboard != null) {
		java.awt.datatransfer.StringSelection selection =
		    new java.awt.datatransfer.StringSelection(getSelectedText());
		clipboard.setContents(selection, null);
	    }
	    pushUndo(deleteText(new TextDoAction(1, selection_start, selection_end, s)));
	}
	else
	    java.awt.Toolkit.getDefaultToolkit().beep();
    }

    public void copy() {
	if ((selStart != selEnd) && (clipboard != null)) {
	    java.awt.datatransfer.StringSelection selection =
		new java.awt.datatransfer.StringSelection(getSelectedText());
	    clipboard.setContents(selection, null);
	}
	else
	    java.awt.Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Clipboard text goes through Painter.adjustString before insertion. Any failure is logged and
     * beeps.
     */
    public void paste() {
	if (clipboard != null) {
	    java.awt.datatransfer.Transferable contents = clipboard.getContents(null);
	    if (contents != null) {
		try {
		    insert(Painter.adjustString((String) contents.getTransferData(
			java.awt.datatransfer.DataFlavor.stringFlavor)
			));
		} catch (java.lang.Exception e) {
		    if (logger.isErrorEnabled())
			logger.error("", e);
		    java.awt.Toolkit.getDefaultToolkit().beep();
		}
	    }
	}
    }

    /**
     * Set the command string used for textview event action.
     * @see #getActionCommand
     */
    public void setActionCommand(String command) {
	actionCommand = command;
    }

    /**
     * Return the command string used for textview event action.
     * @see #setActionCommand
     */
    public String getActionCommand() {
	// Without an explicit command, the action command is the current text.
	return (actionCommand == null) ? text : actionCommand;
    }

    /**
     * Adds the specified action listener to recieve action events,
     * fired when Enter is pressed in this textview.
     * @param l the action listener
     */
    public synchronized void addActionListener(ActionListener l) {
	actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    /**
     * Removes the specified action listener.
     * @param l the action listener
     */
    public synchronized void removeActionListener(ActionListener l) {
	actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    /**
     * Adds the specified text listener to recieve value change events,
     * such as delete and insert key events from this textview.
     * @param l the text listener
     */
    public synchronized void addTextListener(TextListener l) {
	textListener = AWTEventMulticaster.add(textListener, l);
    }

    /**
     * Removes the specified text listener from this textview.
     * @param l the text listener
     */
    public void removeTextListener(TextListener l) {
	textListener = AWTEventMulticaster.remove(textListener, l);
    }

    /**
     * Processes events on this text component. Text events go to
     * <code>processTextEvent</code>, action events to
     * <code>processActionEvent</code>, all others to the superclass's
     * <code>processEvent</code>.
     *
     * @param e the event
     */
    protected void processEvent(AWTEvent e) {
	// Text and action events stop here and are not passed to the superclass.
	if (e instanceof TextEvent) {
	    processTextEvent((TextEvent)e);
	    return;
	}
	else if (e instanceof ActionEvent) {
	    processActionEvent((ActionEvent)e);
	    return;
	}
	super.processEvent(e);
    }

    protected void processActionEvent(ActionEvent e) {
	if (!isEnabled())
	    return;

	if (actionListener != null)
	    actionListener.actionPerformed(e);
    }

    /**
     * Processes text events occurring on this textview by
     * dispatching them to any registered TextListener objects,
     * as long as the component is enabled.
     *
     * @param e the text event
     */
    protected void processTextEvent(TextEvent e) {
	if (!isEnabled())
	    return;

	if (textListener != null)
	    textListener.textValueChanged(e);
    }

    /**
     * Starts the editor when the focus is gained and stops it
     * when the focus is lost, then passes the event on.
     *
     * @param     e the focus event.
     */
    protected void processFocusEvent(FocusEvent e) {
	if (!isEnabled())
	    return;

	// Gaining focus starts the editor, and losing it stops the editor.
	setEditor(e.getID() == FocusEvent.FOCUS_GAINED);
	super.processFocusEvent(e);
    }

    /**
     * Routes key events to the key handlers of this component,
     * then passes the event on.
     *
     * @param      e the key event.
     */
    protected void processKeyEvent(KeyEvent e) {
	if (!isEnabled())
	    return;

	int id = e.getID();
	if (id == KeyEvent.KEY_TYPED)
	    keyTyped(e);
	else if (id == KeyEvent.KEY_PRESSED)
	    keyPressed(e);
	else if (id == KeyEvent.KEY_RELEASED)
	    keyReleased(e);
	super.processKeyEvent(e);
    }

    /**
     * Routes press and release events to the mouse handlers and
     * switches the cursor when the mouse enters or exits,
     * then passes the event on.
     *
     * @param      e the mouse event.
     */
    protected void processMouseEvent(MouseEvent e) {
	if (!isEnabled())
	    return;

	switch (e.getID()) {
	case MouseEvent.MOUSE_PRESSED:
	    // mousePressed moves the caret only if the editor is already running when it is called.
	    if (!caret.isAlive())
		requestFocus();
	    mousePressed(e);
	    break;
	case MouseEvent.MOUSE_RELEASED:
	    mouseReleased(e);
	    break;
	case MouseEvent.MOUSE_ENTERED:
	    setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.TEXT_CURSOR));
	    break;
	case MouseEvent.MOUSE_EXITED:
	    setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
	    break;
	}
	super.processMouseEvent(e);
    }

    /**
     * Routes drag events to <code>mouseDragged</code>,
     * then passes the event on.
     *
     * @param      e the mouse motion event.
     */
    protected void processMouseMotionEvent(MouseEvent e) {
	if (!isEnabled())
	    return;

	if (e.getID() == MouseEvent.MOUSE_DRAGGED)
	    mouseDragged(e);
	super.processMouseMotionEvent(e);
    }
    
    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        if (!isEnabled())
            return;

	// Meta or alt presses, the right and middle buttons in AWT, leave the caret alone.
	if (e.isMetaDown() || e.isAltDown()) {
	}
	else if (caret.isAlive()) {
	    caret.suspend();
	    setCaretPosition(getPos(e.getX()));
	}
    }

    public void mouseReleased(MouseEvent e) {
        if (!isEnabled())
            return;

	if (e.isPopupTrigger() || e.isMetaDown() || e.isAltDown()) {
	}
	else if (caret.isAlive()) {
	    int pos = getPos(e.getX());
	    // On a multi-click, the character at the click is used, or the last one when past the end.
	    // A letter or digit selects its whole word, a space extends from selStart, and anything
	    // else is selected alone. Example: "ab cd" clicked at 4 selects 3..5, "cd".
	    if (e.getClickCount() > 1 && text.length() > 0) {
		int npos = (pos == text.length()) ? pos - 1 : pos;
		char c = text.charAt(npos);
		if (Character.isLetterOrDigit(c))
		    select(getPrevWord(npos), getNextWord(npos));
		else if (Character.isSpaceChar(c))
		    select(selStart, npos);
		else
		    select(npos, npos + 1);
	    }
	    else
		select(selStart, pos);
	    caret.resume();
	    repaint();
	}
    }

    public void mouseEntered(MouseEvent e){
    }

    public void mouseExited(MouseEvent e){
    }

    public void mouseDragged(MouseEvent e) {
        if (!isEnabled())
            return;

	select(selStart, getPos(e.getX()));
    }
    
    public void mouseMoved(MouseEvent e) {
    }
    
    public void keyPressed(KeyEvent e) {
        if (!isEnabled())
            return;

	// The caret is held still for the whole key handling and resumed at the end.
	caret.suspend();
	boolean processed = true;
	boolean alt = e.isAltDown();
	boolean shift = e.isShiftDown();
	boolean ctrl = e.isControlDown();
	char c = e.getKeyChar();
	int k = e.getKeyCode();
	if (e.isActionKey() && !alt) {
	    switch (k) {
	    case KeyEvent.VK_INSERT:
		if (editable)
		    setOvercast(!overcast);
		break;
	    case KeyEvent.VK_RIGHT:
		// Shift extends selEnd, ctrl jumps by word, and a plain arrow collapses a selection to its
		// right edge or moves one position.
		if (shift && ctrl) {
		    select(selStart, moveNextWord(selEnd + 1));
		} else if (shift) {
		    select(selStart, selEnd + 1);
		} else if (ctrl) {
		    setCaretPosition(moveNextWord(selEnd + 1));
		} else
		    setCaretPosition((selStart < selEnd) ? selEnd :
				    ((selStart > selEnd) ? selStart : selEnd + 1));
		break;
	    case KeyEvent.VK_LEFT:
		if (shift && ctrl) {
		    select(selStart, movePrevWord(selEnd - 1));
		} else if (shift) {
		    select(selStart, selEnd - 1);
		} else if (ctrl) {
		    setCaretPosition(movePrevWord(selEnd - 1));
		} else
		    setCaretPosition((selStart < selEnd) ? selStart :
				    ((selStart > selEnd) ? selEnd : selStart - 1));
		break;
	    case KeyEvent.VK_HOME:
		if (shift)
		    select(0, selEnd);
		else
		    setCaretPosition(0);
		break;
	    case KeyEvent.VK_END:
		{
                    int len = text.length();
		    if (shift)
			select(selStart, len);
		    else
			setCaretPosition(len);
		}
		break;
	    default:
		processed = false;
	    }
	}
	else if (Character.isISOControl(c) && ctrl && 
		 ((k == KeyEvent.VK_C) || (k == 'c')) && !alt && !shift) {
	    copy();
	}
	else if (editable && Character.isISOControl(c)) {
	    switch (k) {
	    case KeyEvent.VK_BACK_SPACE:
		// Alt+Backspace is a second undo key, and Ctrl+Backspace deletes a word.
		if (alt && !shift && !ctrl)
		    undo();
		else if (ctrl)
		    delWord(true);
		else
		    delChar(true);
		break;
	    case KeyEvent.VK_ENTER:
		if (!alt && !shift && !ctrl) {
		    processEvent(new ActionEvent(this, 
						 ActionEvent.ACTION_PERFORMED, 
						 getActionCommand(), 
						 e.getModifiers()));
		}
		break;
	    case KeyEvent.VK_DELETE:
		if (!alt && !shift && ctrl)
		    delWord(false);
		else if (!alt && !shift && !ctrl)
		    delChar(false);
		break;
	    case KeyEvent.VK_V:
	    case 'v':
		if (!alt && !shift && ctrl)
		    paste();
		break;
	    case KeyEvent.VK_X:
	    case 'x':
		if (!alt && !shift && ctrl)
		    cut();
		break;
	    case KeyEvent.VK_Y:
	    case 'y':
		if (!alt && !shift && ctrl)
		    redo();
		break;
	    case KeyEvent.VK_Z:
	    case 'z':
		if (!alt && !shift && ctrl)
		    undo();
		break;
	    default:
		processed = false;
	    }
	}
	caret.resume();
	if (processed)
	    e.consume();
    }
    
    public void keyTyped(KeyEvent e) {
        if (!isEnabled())
            return;

	char c = e.getKeyChar();
	// Printable characters only. pushUndo inside insert fires the text event.
	if (editable && !Character.isISOControl(c)) {
            insert(c + "");
	}
    }
    
    public void keyReleased(KeyEvent e) {
        if (!isEnabled())
            return;

	if (editable) {
	    // keyPressed already resumed the caret; this resumes it once more when editable.
	    caret.resume(); 
	}
    }
    
    public void focusGained(FocusEvent e) {
        if (!isEnabled())
            return;

	setEditor((e.getID() == FocusEvent.FOCUS_GAINED));
    }
    
    public void focusLost(FocusEvent e) {
        if (!isEnabled())
            return;

	setEditor((e.getID() == FocusEvent.FOCUS_GAINED));
    }

    /**
     * @see #updateCaretPos
     */
    public void updateBackImage() {
	java.awt.Dimension dim = getSize();
	// Does nothing unless the editor is running and the size is non-zero. Without an eraser, it
	// captures what the board draws under this component's bounds, with boardRendering set so
	// paint adds no text. It then outlines the capture. The buffer is recreated only when its size
	// no longer matches.
	if (caret.isAlive() && (dim.width > 0) && (dim.height > 0)) {
	    this.caret.setVisible(false);
	    if (!hasEraser()) {
		background = createImage(dim.width, dim.height);
		if (background != null) {
		    java.awt.Graphics bg = background.getGraphics();
		    try {
			boardRendering = true;
			tpb.drawArea(bg, mapBoundsToBoard());
			boardRendering = false;
			bg.setColor(getForeground());
			bg.drawRect(0, 0, dim.width - 1, dim.height - 1);
		    }
		    finally {
			bg.dispose();
		    }
		}
	    }
	    if ((buffer == null) ||
		(buffer.getWidth(this) != dim.width) ||
		(buffer.getHeight(this) != dim.height))
		buffer = createImage(dim.width, dim.height);
	    repaint();
	    repaintImage();
	    this.caret.setVisible(true);
	}
    }

    /**
     * starts or stops caret loop
     * @param start set the state of caret
     */
    public void setEditor(boolean start) {
	// The caret must be started before updateBackImage and updateCaretPos, since both check
	// isAlive. Stopping drops both images, so paint falls back to drawing directly.
	if (start) {
	    if (!caret.isAlive()) {
		caret.start();
		updateBackImage();
		updateCaretPos();
	    }
	}
	else {
	    if (caret.isAlive()) {
		caret.stop();
		background = null;
		buffer = null;
		repaint();
	    }
	}
    }

    public boolean isEditor() {
	return caret.isAlive();
    }

    /**
     * updates text position
     * @see #paint
     */
    protected void updateTextPos() {
	if (fontMetrics != null) {
	    java.awt.Dimension dim = getSize();
	    String s = displayText();
	    int strw = fontMetrics.stringWidth(s);
	    int strh = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
	    // Example: width 100 and string width 40 give alignX 30 for CENTER and 100 - 40 - 4 = 56
	    // for RIGHT. Height 20 and string height 14 give alignY 3 for CENTER and for BOTTOM.
	    if (hAlign == LEFT)
		alignX = padding.left;
	    else if (hAlign == CENTER)
		alignX = (dim.width - strw) / 2;
	    else if (hAlign == RIGHT)
		alignX = dim.width - strw - padding.right;
	    if (vAlign == TOP)
		alignY = padding.top;
	    else if (vAlign == CENTER)
		alignY = (dim.height - strh) / 2;
	    else if (vAlign == BOTTOM)
		alignY = dim.height - strh - padding.bottom;
	    textX = alignX;
	    textY = alignY;
	    // Realigning discards any scroll made by updateCaretPos.
	    textPosDirty = false;
	}
    }

    /**
     * @see #updateBackImage
     */
    protected boolean updateCaretPos() {
	// Keeps the caret in view by scrolling the text. If the text fits (narrower than the width
	// minus 4), it is realigned first. Otherwise the current scroll in textX is kept, the caret x
	// is clamped to [2, width-3], and textX is shifted by the same amount. Example: width 100,
	// textX 4, caret offset 150 gives x 154, clamped to 97, so textX becomes 97 - 150 = -53.
	// Returns true only when textX moved, because in that case it has already repainted.
	if (fontMetrics != null) {
	    int oldx = textX;
	    java.awt.Dimension dim = getSize();
	    String s = displayText();
	    int strw = fontMetrics.stringWidth(s);
	    if (strw < dim.width - 4)
		updateTextPos();
	    int offset = (selEnd == 0) ? 0 :
		(selEnd == s.length()) ? strw :
		fontMetrics.stringWidth(s.substring(0, selEnd));
	    int x = textX + offset;
	    x = (x < 2) ? 2 : ((x > dim.width - 3) ? dim.width - 3 : x);
	    textX += (x - offset - textX);
	    caret.setBounds(x, textY, 2, fontMetrics.getHeight());
	    if (oldx != textX) {
		repaint();
		return true;
	    }
	}
	return false;
    }

    /**
     * Binary search over the pixel widths of text prefixes for the index nearest ex. Clicks left
     * of the text give 0, and clicks right of it give the length. When the search closes on one
     * character, a click within half that character's width snaps to its left edge; otherwise it
     * moves one index over.
     */
    protected int getPos(int ex) {
	int width = getSize().width - 3;
	// Measured on the shown text, which is masked when an echo char is set.
	String s = displayText();
	int found = s.length();
	int pos = 0;
	int newPos = fontMetrics.stringWidth(s);
	if (ex <= textX) {
	    pos = 0;
	}
	else if (ex > textX + newPos) {
	    pos = found;
	}
	else {
	    int last = 0;
	    int midPos;
	    while (true) {
		pos = (last + found) / 2;
		midPos = textX + fontMetrics.stringWidth(s.substring(0, pos));
		if (midPos == ex) {
		    break;
		} else if (midPos > ex) {
		    found = pos;
		} else if (midPos < ex) {
		    last = pos + 1;
		}
		if (last == found) {
		    int w_dist = fontMetrics.charWidth(s.charAt(pos));
		    if (midPos < ex) {
			if ((ex - midPos <= w_dist / 2))
			    break;
			pos++;
		    } else {
			if (midPos > ex) {
			    if ((midPos - ex <= w_dist / 2))
				break;
			    if (pos > 0)
				pos--;
			} else {
			    break;
			}
		    }
		    break;
		}
	    }
	}
	return pos;
    }


    /**
     * A selection is deleted whole. Otherwise one character before (back) or after the caret is
     * deleted, with a beep at either end. Example: "abc", caret 1, back deletes 0..1.
     */
    protected void delChar(boolean back) {
	int s = 0; 
	int e = 0; 
	if (selStart != selEnd) {
	    s = (selStart < selEnd) ? selStart : selEnd;
	    e = (selStart > selEnd) ? selStart : selEnd;
	}
	else {
	    int len = text.length();
	    if ((back && (selStart == 0) && (selEnd == 0)) ||
		(!back && (selStart == len) && (selEnd == len))) {
		java.awt.Toolkit.getDefaultToolkit().beep();
		return;
	    }
	    s = selEnd - (back ? 1 : 0);
	    e = selEnd + (back ? 0 : 1);
	}
	pushUndo(deleteText(new TextDoAction(1, s, e, text.substring(s, e))));
    }


    /**
     * The range is widened to the start (back) or end of the word. Example: "foo bar", caret 7,
     * back deletes 4..7, "bar".
     */
    protected void delWord(boolean back) {
	int s = 0; 
	int e = 0; 
	if (selStart != selEnd) {
	    s = (selStart < selEnd) ? selStart : selEnd;
	    e = (selStart > selEnd) ? selStart : selEnd;
	}
	else {
	    int len = text.length();
	    if ((back && (selStart == 0) && (selEnd == 0)) ||
		(!back && (selStart == len) && (selEnd == len))) {
		java.awt.Toolkit.getDefaultToolkit().beep();
		return;
	    }
	    s = selEnd - (back ? 1 : 0);
	    e = selEnd + (back ? 0 : 1);
	}
	s = back ? getPrevWord(s) : s;
	e = back ? e : getNextWord(e);
	pushUndo(deleteText(new TextDoAction(1, s, e, text.substring(s, e))));
    }

    /**
     * A selection is replaced by s. In overcast mode with the caret inside the text, as many
     * characters as s holds are overwritten, up to the end of the text. Example: "abc", caret 1,
     * typing "x" gives "axc" with the caret at 2. Otherwise s is inserted at the caret.
     */
    protected void insert(String s) {
	if (selStart != selEnd) {
	    int selection_start = (selStart < selEnd) ? selStart : selEnd;
	    int selection_end = (selStart > selEnd) ? selStart : selEnd;
	    pushUndo(replaceText(new TextDoAction(2, selection_start, selection_end, s)));
	}
	else if (overcast && (selEnd < text.length()))
	    pushUndo(replaceText(new TextDoAction(2, selEnd, Math.min(selEnd + s.length(), text.length()), s)));
	else
	    pushUndo(insertText(new TextDoAction(0, selEnd, selEnd + s.length(), s)));
    }

    /**
     * Removes the recorded span and collapses the caret to its start. The action keeps the removed
     * text, so insertText can put it back on undo.
     */
    TextDoAction deleteText(TextDoAction undo) {
	undo.kind = 0;
	text = text.substring(0, undo.start) + text.substring(undo.end, text.length());
	selStart = undo.start;
	selEnd = selStart;
	if (!updateCaretPos())
	    repaint();
	return undo;
    }

    /**
     * Swaps the recorded text with the span it replaces, so applying the returned action again
     * restores the old text. Example: "abc", span 1..2 replaced by "XY" gives "aXYc" with the
     * caret at 3. The action then covers 1..3 and holds "b".
     */
    TextDoAction replaceText(TextDoAction undo) {
	String stext = text.substring(undo.start, undo.end);
	text = text.substring(0, undo.start) + undo.text + text.substring(undo.end, text.length());
	selStart = undo.start + undo.text.length();
	selEnd = selStart;
	undo.end = selStart;
	undo.text = stext;
	if (!updateCaretPos())
	    repaint();
	return undo;
    }

    /**
     * Inserts the recorded text and puts the caret after it. The action's span is updated to the
     * inserted text so deleteText can remove it again.
     */
    TextDoAction insertText(TextDoAction undo) {
	undo.kind = 1;
	text = text.substring(0, undo.start) + undo.text + text.substring(undo.start, text.length());
	selStart = undo.start + undo.text.length();
	selEnd = selStart;
	undo.end = selStart;
	if (!updateCaretPos())
	    repaint();
	return undo;
    }

    /**
     * Any new edit clears the redo history and fires TEXT_VALUE_CHANGED.
     */
    protected void pushUndo(TextDoAction undo) {
	undoStack.push(undo);
	redoStack.removeAllElements();
	processEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
    }

    /**
     * Returns the start of the word ending at pos, after skipping spaces. Non-word characters only
     * step back by one.
     */
    protected int getPrevWord(int pos) {
	pos = skipPrevSpaceChar(pos);
	if (pos > 0) {
	    char word[] = text.substring(0, pos).toCharArray();
	    if (Character.isLetterOrDigit(word[--pos])) {
		while (--pos >= 0) {
		    if (Character.isLetterOrDigit(word[pos]) == false)
			break;
		}
		pos++;
	    }
	    else
		pos++;
	}
	return (pos < 0) ? 0 : pos;
    }

    protected int getNextWord(int pos) {
	int posn = 0;
	pos = skipNextSpaceChar(pos);
	if (pos < text.length()) {
	    char word[] = text.substring(pos).toCharArray();
	    int l = word.length;
	    if (Character.isLetterOrDigit(word[posn])) {
		while (posn < l) {
		    if (Character.isLetterOrDigit(word[posn]) == false)
			break;
		    posn++;
		}
	    }
	}
	return posn + pos;
    }

    /**
     * Unlike getPrevWord, a run of punctuation counts as one word here.
     */
    protected int movePrevWord(int pos) {
	pos = skipPrevSpaceChar(pos);
	if (pos > 0) {
	    char word[] = text.substring(0, pos).toCharArray();
	    if (Character.isLetterOrDigit(word[--pos])) {
		while (--pos >= 0)
		    if (Character.isLetterOrDigit(word[pos]) == false)
			break;
		pos++;
	    }
	    else {
		while (--pos >= 0)
		    if (Character.isLetterOrDigit(word[pos]) ||
			Character.isSpaceChar(word[pos]))
			break;
		pos++;
	    }
	}
	return (pos < 0) ? 0 : pos;
    }

    /**
     * Unlike getNextWord, a run of punctuation counts as one word here.
     */
    protected int moveNextWord(int pos) {
	int posn = 0;
	pos = skipNextSpaceChar(pos);
	if (pos < text.length()) {
	    char word[] = text.substring(pos).toCharArray();
	    int l = word.length;
	    if (Character.isLetterOrDigit(word[posn])) {
		while (posn < l) {
		    if (Character.isLetterOrDigit(word[posn]) == false)
			break;
		    posn++;
		}
	    }
	    else {
		while (posn < l) {
		    if (Character.isLetterOrDigit(word[posn]) ||
			Character.isSpaceChar(word[posn]))
			break;
		    posn++;
		}
	    }
	}
	return posn + pos;
    }

    /**
     * If pos is on a space, moves left past the run and returns the index just after the last
     * non-space. Example: "ab  c", pos 3, gives 2.
     */
    protected int skipPrevSpaceChar(int pos) {
	if ((pos > 0) && Character.isSpaceChar(text.charAt(pos))) {
	    while (--pos >= 0)
		if (Character.isSpaceChar(text.charAt(pos)) == false) {
		    pos++;
		    break;
		}
	}
	return (pos < 0) ? 0 : pos;
    }

    /**
     * Returns the first non-space index at or after pos, or the length.
     */
    protected int skipNextSpaceChar(int pos) {
	int len = text.length();
	if ((pos < len) && Character.isSpaceChar(text.charAt(pos))) {
	    while (pos < len) {
		if (Character.isSpaceChar(text.charAt(pos)) == false)
		    break;
		pos++;
	    }
	}
	return pos;
    }

    protected String paramString() {
	String str = super.paramString() + ",text=" + text;
	if (editable) {
	    str += ",editable=" + editable;
	}
	if (overcast) {
	    str += ",overcast=" + overcast;
	}
	str += (",selection=" + selStart + "-" + selEnd);
	return str;
    }

    /**
     * Gets the character that is echoed by the textview.
     * @see #setEchoChar
     */
    public char getEchoChar() {
	return echoChar;
    }

    /**
     * Sets the echo character for the textview.
     *
     * @param c the echo character for this textview
     * @see #echoCharIsSet
     */
    public synchronized void setEchoChar(char c) {
	this.echoChar = c;
    }

    /**
     * Returns true if this textview has a character set
     * for echoing.  For example,
     * this may be used in deciding whether or not to
     * display the characters in the text being entered,
     * such as when the characters are part of a password.
     *
     * @return true if there is a character set for echoing
     * @see #setEchoChar
     */
    public boolean echoCharIsSet() {
	// A zero echo char means no masking.
	return echoChar != 0;
    }

    /**
     * Disabling stops the caret. All event handlers return early while disabled.
     */
    public void setEnabled(boolean enabled) {
	if (!enabled)
	    caret.stop();
	super.setEnabled(enabled);
	repaint();
    }

    /**
     * Same length as text, so selection offsets apply to both.
     */
    private String displayText() {
	String s = text;
	if (echoChar != 0) {
	    StringBuffer sb = new StringBuffer(s);
	    for (int i = 0; i < s.length(); i++)
		sb.setCharAt(i, echoChar);
	    s = sb.toString();
	}
	return s;
    }
}
