package jet.cs.ui.schedule;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JList;

import org.junit.Test;

/** A click on an item's box toggles it and tells the item listeners; a click on its label does not. */
public class CheckListTest {
    @Test
    public void clickOnBoxTogglesAndFires() throws Exception {
        CheckListItem pdf = new CheckListItem("jrs.to_pdf", "PDF", null, false);
        CheckListItem rtf = new CheckListItem("jrs.to_rtf", "RTF", null, true);
        Vector events = new Vector();
        Vector selected = new Vector();
        EventQueue.invokeAndWait(() -> {
            CheckList list = new CheckList(new CheckListItem[] {pdf, rtf});
            list.setBounds(0, 0, 150, 200);
            list.doLayout();
            list.getViewport().doLayout();
            list.addCheckItemListener(e -> events.add(e));
            list.addCheckListSelectionListener(item -> selected.add(item));
            JList rows = (JList)list.getViewport().getView();
            rows.setSize(rows.getPreferredSize());
            Rectangle r = rows.getCellBounds(0, 0);
            rows.setSelectedIndex(0);
            rows.dispatchEvent(new MouseEvent(rows, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 3, r.y + r.height / 2, 1, false));
            rows.dispatchEvent(new MouseEvent(rows, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + r.width - 5, r.y + r.height / 2, 1, false));
            rtf.setChecked(false);
        });
        assertEquals(1, events.size());
        ItemEvent e = (ItemEvent)events.get(0);
        assertSame(pdf, e.getItem());
        assertEquals(ItemEvent.SELECTED, e.getStateChange());
        assertTrue(pdf.isChecked());
        assertEquals(1, selected.size());
        assertSame(pdf, selected.get(0));
    }
}
