/*
 * Tests TextComp by sending it synthetic focus, key and mouse events through processEvent on the
 * event thread (edt). Before each test, a 200x24 field in a frame with no layout manager is shown
 * and given focus, and after it the frame is disposed. The helpers build the events. xAfter turns
 * a character count in the text as shown into a pixel x, so that clicks can be aimed at gaps
 * between characters.
 */
package guitools.toolkit;

import static org.junit.Assert.*;
import static testutil.Swing.edt;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives a shown TextComp with the events AWT would deliver to it. */
public class TextCompTest {
    Frame frame;
    TextComp field;

    @Before
    public void show() throws Exception {
        edt(() -> {
            frame = new Frame();
            frame.setLayout(null);
            field = new TextComp();
            field.setFont(new Font("Dialog", Font.PLAIN, 14));
            field.setBounds(0, 0, 200, 24);
            frame.add(field);
            frame.setSize(300, 100);
            frame.setVisible(true);
            // Each test starts from a field that has received FOCUS_GAINED.
            focus(true);
        });
    }

    @After
    public void hide() throws Exception {
        edt(() -> frame.dispose());
    }

    void focus(boolean gained) {
        field.processEvent(new FocusEvent(field, gained ? FocusEvent.FOCUS_GAINED : FocusEvent.FOCUS_LOST));
    }

    /**
     * Each character arrives as KEY_TYPED with VK_UNDEFINED, the way AWT delivers typed
     * characters.
     */
    void type(String s) {
        for (char c : s.toCharArray())
            field.processEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
    }

    /**
     * A pressed event and a released event with the same code, modifiers and character.
     */
    void press(int code, int mods, char c) {
        field.processEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, mods, code, c));
        field.processEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, mods, code, c));
    }

    void press(int code, int mods) {
        press(code, mods, KeyEvent.CHAR_UNDEFINED);
    }

    /**
     * y is 12, the middle of the 24-pixel field; clicks is the click count, and 2 makes a
     * double-click.
     */
    void mouse(int id, int x, int clicks) {
        field.processEvent(new MouseEvent(field, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, 12, clicks, false,
                                          MouseEvent.BUTTON1));
    }

    /** x of the gap after the first n characters of the shown text. */
    int xAfter(String shown, int n) {
        // Uses the field's own textX and fontMetrics, so the x follows the alignment and font of
        // the moment.
        return field.textX + field.fontMetrics.stringWidth(shown.substring(0, n));
    }

    @Test
    public void typingEditsAndEnterFiresTheText() throws Exception {
        Vector actions = new Vector();
        int[] changes = {0};
        edt(() -> {
            field.addTextListener(e -> changes[0]++);
            field.addActionListener(e -> actions.add(e.getActionCommand()));
            type("hi");
            press(KeyEvent.VK_LEFT, 0);
            type("o");
            // Trace: "hi", then Left puts the caret at 1, and "o" gives "hoi"; after Insert, "x"
            // replaces the "i", giving "hox".
            press(KeyEvent.VK_INSERT, 0);
            type("x");
            focus(false);
            focus(true);
            press(KeyEvent.VK_ENTER, 0, '\n');
        });
        assertEquals("hox", field.getText());
        assertTrue(field.isEditor());
        // Four text events, one for each typed character (h, i, o, x); losing and regaining focus
        // adds none.
        assertEquals(4, changes[0]);
        assertEquals("[hox]", actions.toString());
    }

    @Test
    public void keysAndMouseSelectAndDelete() throws Exception {
        String[] seen = new String[4];
        edt(() -> {
            field.setText("foo bar baz");
            field.setCaretPosition(11);
            // Ctrl+Backspace at the end removes the word "baz" and leaves "foo bar ".
            press(KeyEvent.VK_BACK_SPACE, InputEvent.CTRL_DOWN_MASK, '\b');
            seen[0] = field.getText();
            press(KeyEvent.VK_HOME, 0);
            // Home, then Ctrl+Shift+Right, selects the first word, "foo".
            press(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK);
            seen[1] = field.getSelectedText();
            press(KeyEvent.VK_DELETE, 0, (char) 127);
            // One pixel past the gap after " b", inside "bar" of " bar "; the double-click then
            // selects the word "bar".
            int x = xAfter(" bar ", 2) + 1;
            mouse(MouseEvent.MOUSE_PRESSED, x, 2);
            mouse(MouseEvent.MOUSE_RELEASED, x, 2);
            seen[2] = field.getSelectedText();
            // Removes the selected "bar" and leaves two spaces.
            press(KeyEvent.VK_BACK_SPACE, 0, '\b');
            mouse(MouseEvent.MOUSE_PRESSED, 0, 1);
            // A drag from x 0 to the gap after the first space selects 0-1.
            mouse(MouseEvent.MOUSE_DRAGGED, xAfter("  ", 1), 1);
            mouse(MouseEvent.MOUSE_RELEASED, xAfter("  ", 1), 1);
            seen[3] = field.getSelectionStart() + "-" + field.getSelectionEnd();
        });
        assertEquals("foo bar ", seen[0]);
        assertEquals("foo", seen[1]);
        assertEquals("bar", seen[2]);
        assertEquals("  ", field.getText());
        assertEquals("0-1", seen[3]);
    }

    @Test
    public void undoAndRedoWalkTheFieldsOwnHistory() throws Exception {
        String[] seen = new String[3];
        TextComp other = new TextComp("xyz");
        edt(() -> {
            type("ab");
            press(KeyEvent.VK_BACK_SPACE, 0, '\b');
            // Trace: "ab", then Backspace gives "a"; Ctrl+Z gives "ab", a second Ctrl+Z gives "a",
            // and Ctrl+Y gives "ab" again.
            press(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK, (char) 26);
            seen[0] = field.getText();
            press(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK, (char) 26);
            seen[1] = field.getText();
            press(KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK, (char) 25);
            seen[2] = field.getText();
            // other.undo() leaves other at "xyz" and field unchanged; Alt+Backspace then leaves
            // field at "a".
            other.undo();
            press(KeyEvent.VK_BACK_SPACE, InputEvent.ALT_DOWN_MASK, '\b');
        });
        assertEquals("ab", seen[0]);
        assertEquals("a", seen[1]);
        assertEquals("ab", seen[2]);
        assertEquals("xyz", other.getText());
        assertEquals("a", field.getText());
    }

    @Test
    public void undoAfterSetTextKeepsTheNewText() throws Exception {
        edt(() -> {
            type("hello");
            field.setText("hi");
            // Undo after setText does not bring back "hello".
            press(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK, (char) 26);
        });
        assertEquals("hi", field.getText());
    }

    @Test
    public void pasteTakesTheClipboardOnOneLine() throws Exception {
        Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
        String[] seen = new String[3];
        edt(() -> {
            cb.setContents(new StringSelection("one\ttwo\r\nthree"), null);
            // The tab and the CRLF each become one space: "one\ttwo\r\nthree" gives "one two
            // three".
            press(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK, (char) 22);
            seen[0] = field.getText();
            field.select(4, 7);
            // Ctrl+X with 4-7 ("two") selected puts "two" on the clipboard and leaves "one
            // three".
            press(KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK, (char) 24);
            seen[1] = field.getText();
            field.setCaretPosition(9);
            field.setOvercast(true);
            // With setOvercast(true) and the caret at 9, the pasted "two" replaces the last "e"
            // and runs past the end: "one  thretwo".
            press(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK, (char) 22);
        });
        assertEquals("one two three", seen[0]);
        assertEquals("two", cb.getData(DataFlavor.stringFlavor));
        assertEquals("one  three", seen[1]);
        assertEquals("one  thretwo", field.getText());
    }

    @Test
    public void echoCharMasksShownTextAndClicksLandOnIt() throws Exception {
        String[] seen = new String[1];
        edt(() -> {
            field.setEchoChar('*');
            field.setText("iiiiiiii");
            field.selectAll();
            seen[0] = field.getSelectedText();
            // The x is measured on the asterisks that are shown, not on the narrower "i"
            // characters, and the click lands at caret 2.
            int x = xAfter("********", 2);
            mouse(MouseEvent.MOUSE_PRESSED, x, 1);
            mouse(MouseEvent.MOUSE_RELEASED, x, 1);
        });
        assertEquals("iiiiiiii", field.getText());
        assertEquals("********", seen[0]);
        assertEquals(2, field.getCaretPosition());
    }

    @Test
    public void layoutFollowsFontAndWidth() throws Exception {
        edt(() -> {
            // a font set while the field is displayable but hidden must still be measured
            field.setVisible(false);
            field.setFont(new Font("Dialog", Font.BOLD, 16));
            field.setVisible(true);
            focus(false);
            // Paints the unfocused field onto an offscreen image.
            field.paint(new BufferedImage(200, 24, BufferedImage.TYPE_INT_RGB).getGraphics());
            focus(true);
            // a centred text moves with a change of width alone
            field.setAlignments(TextComp.CENTER, TextComp.CENTER);
            field.setText("ab");
            field.setCaretPosition(2);
            field.setBounds(0, 0, 300, 24);
            // The x is one pixel into "ab" centred in the new 300-pixel width; caret 0 shows that
            // the click was placed on text laid out for that width.
            int x = (300 - field.fontMetrics.stringWidth("ab")) / 2 + 1;
            mouse(MouseEvent.MOUSE_PRESSED, x, 1);
            mouse(MouseEvent.MOUSE_RELEASED, x, 1);
        });
        assertEquals(0, field.getCaretPosition());
    }
}
