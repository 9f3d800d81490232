/*
 * Logs errors through JRLog under a name that prefixes each message, then logs the throwable
 * itself; getLogger makes a new instance on every call.
 */
package jet.log;

import com.jinfonet.util.JRLog;

/**
 * A named logger over JRLog.
 */
public class JRLogger {
    private final String name;

    private JRLogger(String name) {
        this.name = name;
    }

    public static JRLogger getLogger(String name) {
        return new JRLogger(name);
    }

    public boolean isErrorEnabled() {
        return JRLog.isError(JRLog.ERROR);
    }

    public void error(String msg, Throwable t) {
        JRLog.error(JRLog.ERROR, name + ": " + msg);
        JRLog.error(JRLog.ERROR, t);
    }
}
