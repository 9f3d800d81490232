/*
 * Checks that the ExcelPanel inside a MailExcel item writes the chosen Excel mode to the item's
 * keys and that a new item reads it back. Component 2 of the item must be the ExcelPanel for the
 * casts to hold. Before any click the defaults are layout "true" with format "1".
 */
package jet.cs.ui.schedule;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.swing.JRadioButton;

import org.junit.Test;

import jet.cs.ui.schedule.mail.MailExcel;

/** The Excel mode picked with a radio button is what an Excel item stores. */
public class ExcelPanelTest {
    @Test
    public void pickedModeIsStored() throws Exception {
        MailExcel item = new MailExcel();
        ExcelPanel panel = (ExcelPanel)item.getComponent(2);
        Hashtable t = new Hashtable();
        item.getValues(t);
        assertEquals("true", t.get("jrs.mail_excel_layout"));
        assertEquals("1", t.get("jrs.mail_excel_format"));
        panel.radioExcel2000.doClick();
        item.getValues(t);
        assertEquals("false", t.get("jrs.mail_excel_layout"));
        assertEquals("true", t.get("jrs.mail_excel2000"));
        MailExcel reloaded = new MailExcel();
        reloaded.setValues(t);
        assertTrue(((ExcelPanel)reloaded.getComponent(2)).radioExcel2000.isSelected());
    }
}
