package jet.client;

import jet.util.JHelp;

public class ClientUtil {
    /**
     * The online help of the client; its helpLink(topic) shows a help topic.
     */
    public static JHelp getHelper() {
        return new JHelp();
    }
}
