/*
 * Round-trips RTF disk settings through DiskRtf with the flag true, where every key carries the
 * nonbursting prefix, and expects each key back unchanged. It then checks DiskResult's path and
 * name checks. A path with * and a name with a slash both fail, and hasEdited stays false. Path
 * type 0 lets the path pass while a blank name still fails. With a valid name hasEdited becomes
 * true, and getValues writes no path for type 0.
 */
package jet.cs.ui.schedule.disk;

import static org.junit.Assert.*;

import java.util.Hashtable;

import org.junit.Test;

/** Where a disk format is written, as the RTF page of the disk tab saves and checks it. */
public class DiskPathPanelTest {
    static final String NB = "jrs.nonbursting$";

    @Test
    public void specifiedFolderRoundTripsAndIsChecked() {
        Hashtable stored = new Hashtable();
        stored.put(NB + "jrs.to_disk_rtf_path_type", "1");
        stored.put(NB + "jrs.to_disk_rtf_path", "/data/out");
        stored.put(NB + "jrs.to_disk_rtf_name", "sales.rtf");
        DiskRtf page = new DiskRtf(null);
        page.setValues(stored, true);
        assertTrue(page.hasEdited());
        Hashtable saved = new Hashtable();
        page.getValues(saved, true);
        for (Object k : stored.keySet())
            assertEquals(k.toString(), stored.get(k), saved.get(k));

        DiskResult rst = new DiskResult(null);
        Hashtable t = new Hashtable();
        t.put("jrs.to_disk_rst_path_type", "1");
        t.put("jrs.to_disk_rst_path", "/data/*");
        t.put("jrs.to_disk_rst_name", "a/b");
        rst.setValues(t);
        assertFalse(rst.isDiskPathValid());
        assertFalse(rst.isDiskNameValid());
        assertFalse(rst.hasEdited());
        t.put("jrs.to_disk_rst_path_type", "0");
        t.put("jrs.to_disk_rst_name", " ");
        rst.setValues(t);
        assertTrue(rst.isDiskPathValid());
        assertFalse(rst.isDiskNameValid());
        t.put("jrs.to_disk_rst_name", "sales.rst");
        rst.setValues(t);
        assertTrue(rst.hasEdited());
        Hashtable out = new Hashtable();
        rst.getValues(out);
        assertNull(out.get("jrs.to_disk_rst_path"));
    }
}
