package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import jet.JCliResource;
import jet.cs.ui.schedule.CheckList;

/**
 * Drives Swing dialogs in tests the way a user would: open modal dialogs with later(), wait for
 * windows, find components, click buttons, answer message boxes.
 */
public class Swing {
	public static final long TIMEOUT = 30000;

	/** Runs r on the event thread and waits for it (for steps that do not open a modal dialog). */
	public static void edt(Runnable r) {
		try {
			EventQueue.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs r on the event thread without waiting (for steps that open a modal dialog). */
	public static void later(Runnable r) {
		EventQueue.invokeLater(r);
	}

	/** A condition to wait for; it may throw, as a call to the server may. */
	public interface Condition {
		boolean holds() throws Exception;
	}

	public static void waitFor(String what, Condition condition) {
		long end = System.currentTimeMillis() + TIMEOUT;
		while (true) {
			final boolean[] ok = new boolean[1];
			edt(() -> {
				try {
					ok[0] = condition.holds();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			if (ok[0])
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Timed out waiting for " + what);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The showing window of the given type. */
	public static <T extends Window> T window(Class<T> type) {
		return window(type, w -> true);
	}

	/** The showing window of the given type that matches. */
	public static <T extends Window> T window(Class<T> type, Predicate<T> match) {
		final Object[] found = new Object[1];
		waitFor(type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && match.test(type.cast(w)))
					found[0] = w;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	/** The first component of the type in root that matches. */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && match.test(type.cast(c)))
				return type.cast(c);
			if (c instanceof Container) {
				T t = find((Container) c, type, match);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	public static <T extends Component> T find(Container root, Class<T> type) {
		return find(root, type, c -> true);
	}

	/** Selects the tab with the title in the first tab pane of c that has it. */
	public static void tab(Container c, String title) {
		JTabbedPane tabs = find(c, JTabbedPane.class, t -> t.indexOfTab(title) >= 0);
		edt(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
	}

	/** A click on the box of the row of the check list in c. */
	public static void check(Container c, int row) {
		JList rows = (JList) find(c, CheckList.class).getViewport().getView();
		edt(() -> {
			Rectangle r = rows.getCellBounds(row, row);
			rows.dispatchEvent(new MouseEvent(rows, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 3, r.y + r.height / 2, 1, false));
		});
	}

	/** Clicks the button with the text, later (the click may open a modal dialog). */
	public static void click(Container root, String text) {
		AbstractButton b = find(root, AbstractButton.class, x -> text.equals(x.getText()));
		if (b == null)
			throw new AssertionError("No button " + text);
		later(b::doClick);
	}

	/** Presses, releases and clicks (count times) in the rectangle of c, like the mouse; later. */
	public static void clickAt(Component c, Rectangle r, int count) {
		later(() -> {
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
				c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, r.x + 5, r.y + 5, count, false, MouseEvent.BUTTON1));
		});
	}

	/** OK in the window, and waits for it to close. */
	public static void ok(Window w) {
		click(w, JCliResource.getMessage("CS_MSG_106"));
		waitFor("the dialog to close", () -> !w.isShowing());
	}

	/** Waits for a message box, presses its first button and gives its message. */
	public static String answerMessage() {
		final JOptionPane[] pane = new JOptionPane[1];
		waitFor("a message box", () -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()
						&& (pane[0] = find((Container) w, JOptionPane.class)) != null)
					return true;
			return false;
		});
		String message = String.valueOf(pane[0].getMessage());
		edt(() -> find(pane[0], AbstractButton.class).doClick());
		return message;
	}

	/** Closes every window. */
	public static void disposeAll() {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
