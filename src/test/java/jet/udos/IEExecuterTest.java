package jet.udos;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;

import jet.util.SystemTools;

import org.junit.Test;

/** A link the desktop cannot browse opens in the help window; one that is no URL comes back as an error. */
public class IEExecuterTest {
    @Test
    public void linkOpensInHelpFrameWhenDesktopCannotBrowse() throws Exception {
        assumeFalse(SystemTools.isWinNT);
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        File page = File.createTempFile("link", ".html");
        Files.write(page.toPath(), "<html><body>Linked page</body></html>".getBytes("UTF-8"));
        IEExecuter ie = new IEExecuter();

        assertNull(ie.execute(null, "main", page.toURI().toString()));
        assertTrue(IEExecuter.helpFrame.isShowing());

        assertNotNull(ie.execute(null, "main", "no such page"));
        assertNull(ie.execute(null, "main", ""));
        EventQueue.invokeAndWait(() -> IEExecuter.helpFrame.dispose());
    }
}
