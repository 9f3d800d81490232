/*
 * Opens a hyperlink through the desktop. When SystemTools.isWinNT is set, it writes the link into
 * a temporary Internet shortcut file, opens that file, waits up to three seconds, then deletes it;
 * otherwise it browses the link as a URI, or opens it as a file path if it does not parse. Other
 * failures fall back to a shared HelpFrame. null is returned on success, else the first error's
 * message.
 */
package jet.udos;

import com.jinfonet.util.JRLog;

import guitools.toolkit.HyperLinkExecutable;

import html.HelpFrame;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import jet.util.JRInterruptedException;
import jet.util.SystemTools;
import jet.util.TempFile;

public class IEExecuter implements HyperLinkExecutable {
    /**
     * Shortcut files are created in the JVM temp directory through TempFile.
     */
    TempFile tempFile = new TempFile(System.getProperty("java.io.tmpdir"), "~url", "url");
    /**
     * Static, so one HelpFrame is shared by every instance and created on the first fallback.
     */
    static HelpFrame helpFrame;

    public String execute(Component parent, String name, String hyperLink) {
        if ((hyperLink == null) || (hyperLink.length() == 0))
            return null;

        try {

            if (SystemTools.isWinNT) {

                    File urlFile = tempFile.createTempFile();
                    FileOutputStream fos = new FileOutputStream(urlFile);
                    PrintWriter pw = new PrintWriter(fos);
                    // Shortcut file in the "[InternetShortcut]" section format with a URL= entry.
                    pw.println("[InternetShortcut]");
                    pw.println("URL=" + hyperLink);
                    pw.println("Modified=F0DB6E5C9293BE0179");
                    pw.close();
                    fos.close();

                    try {
                        Desktop.getDesktop().open(urlFile);
                        synchronized (this) {
                            try {
                                // The wait holds off the delete in the finally block for up to
                                // 3000 ms; other exceptions from it are ignored, but
                                // JRInterruptedException is rethrown.
                                this.wait(3000L);
                            } catch (JRInterruptedException jie) {
                                throw jie;
                            } catch (Exception e) {
                            }
                        }
                    } finally {
                        // Runs even if opening fails, so the temporary file never outlives this
                        // call.
                        urlFile.delete();
                    }
            } else {
                try {
                    URI realink = new URI(hyperLink);
                    Desktop.getDesktop().browse(realink);
                }
                // Not a valid URI, open it as a file.
                catch (URISyntaxException urise) {
                    // A string that is not a valid URI is treated as a local file path.
                    File file = new File(hyperLink);
                    Desktop.getDesktop().open(file);
                }
            }
        } catch (JRInterruptedException jie) {
            // Rethrown before the generic catch so an interruption is not turned into the
            // HelpFrame fallback.
            throw jie;
        } catch (Exception ignored) {
            try {
                if (helpFrame == null)
                    helpFrame = new HelpFrame();
                // A malformed URL throws MalformedURLException, an IOException, which lands in the
                // catch below.
                helpFrame.setLocation(new URL(hyperLink));
            } catch (IOException ignored0) {
                if (JRLog.isError(2)) {
                    JRLog.error(2, ignored0);
                }
                // Returns the first failure's message, not that of the fallback.
                return ignored.getMessage();
            }
        }

        return null;
    }
}
