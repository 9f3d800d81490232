/*
 * Checks that the FTP formats dialog reads a table of format keys and writes the same keys back. A
 * second dialog, built from the saved table, must save an equal one. It also checks that saving
 * into the stored table keeps the PDF password key. The dialogs are built and read on the event
 * thread.
 */
package jet.cs.ui;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

/** The formats of an FTP destination survive a save and a reload through a new dialog. */
public class FTPFormatsDlgTest {
    /**
     * Prefix of the non-bursting keys. The tests pair it with a true last constructor argument,
     * and plain keys with false.
     */
    static final String NB = "jrs.nonbursting$";

    @Test
    public void nonBurstingFormatsRoundTrip() throws Exception {
        Hashtable stored = new Hashtable();
        stored.put(NB + "jrs.ftpPdf", "true");
        stored.put(NB + "jrs.ftpPdfFn", "out.pdf");
        stored.put(NB + "jrs.ftpPdfToc", "true");
        stored.put(NB + "jrs.ftpPdfCmpImg", "35");
        stored.put(NB + "jrs.ftpExl", "true");
        stored.put(NB + "jrs.ftpExlFmt", "0");
        stored.put(NB + "jrs.ftpExl2000", "true");
        stored.put(NB + "jrs.ftpExlLyt", "false");
        stored.put(NB + "jrs.ftpPs", "true");
        stored.put(NB + "jrs.ftpPsNoM", "true");
        // An RTF file name with no RTF flag. The save must keep the name and write the flag as
        // false.
        stored.put(NB + "jrs.ftpRtfFn", "unchecked.rtf");
        Hashtable[] saved = new Hashtable[2];
        // Swing dialogs are built and read on the event dispatch thread; the array carries the
        // saved tables out of the lambda.
        java.awt.EventQueue.invokeAndWait(() -> {
            FTPFormatsDlg first = new FTPFormatsDlg(null, stored, null, true);
            assertTrue(first.isSelected());
            saved[0] = first.toHashtable(null, true);
            FTPFormatsDlg second = new FTPFormatsDlg(null, saved[0], null, true);
            saved[1] = second.toHashtable(null, true);
            first.dispose();
            second.dispose();
        });
        for (Object k : stored.keySet())
            assertEquals(k.toString(), stored.get(k), saved[0].get(k));
        assertEquals("false", saved[0].get(NB + "jrs.ftpRtf"));
        // Nothing is written under the plain key when the dialog works with the non-bursting
        // prefix.
        assertNull(saved[0].get("jrs.ftpPdf"));
        // A reload followed by a second save must not change the table.
        assertEquals(saved[0], saved[1]);
    }

    @Test
    public void savingTheStoredDestinationKeepsItsPdfPassword() throws Exception {
        Hashtable stored = new Hashtable();
        stored.put("jrs.ftpPdf", "true");
        stored.put("jrs.ftpPdfEnc", "true");
        stored.put("jrs.ftpPdfPwd", "secret");
        java.awt.EventQueue.invokeAndWait(() -> {
            FTPFormatsDlg dlg = new FTPFormatsDlg(null, stored, null, false);
            // The table the dialog was read from is also the target of the save, and the password
            // key must remain in it.
            dlg.toHashtable(stored, false);
            dlg.dispose();
        });
        assertEquals("secret", stored.get("jrs.ftpPdfPwd"));
    }
}
