package jet.util;

import com.jinfonet.util.JRLog;

import html.HelpFrame;

import java.io.IOException;
import java.net.URL;

/**
 * Online help. Each topic is a page help/<topic>.html among the resources, shown in one help
 * window that is reused for every topic.
 */
public class JHelp {
    static HelpFrame helpFrame;

    public static void helpLink(int topic) {
        URL page = JHelp.class.getResource("/help/" + topic + ".html");
        if (page == null) {
            if (JRLog.isError(JRLog.ERROR)) {
                JRLog.error(JRLog.ERROR, "No help page for topic " + topic);
            }
            return;
        }
        try {
            if (helpFrame == null)
                helpFrame = new HelpFrame();
            helpFrame.setLocation(page);
        } catch (IOException e) {
            if (JRLog.isError(JRLog.ERROR)) {
                JRLog.error(JRLog.ERROR, e);
            }
        }
    }
}
