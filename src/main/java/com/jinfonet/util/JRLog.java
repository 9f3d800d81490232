package com.jinfonet.util;

import java.io.PrintStream;

/**
 * The product's log: a message is written when its level is at or below the set level.
 * Levels: 1 fatal, 2 error, 3 warning, 4 info, 5 trace. The level comes from the system
 * property "jrlog.level" (default 2, errors only).
 */
public class JRLog {
    public static final int ERROR = 2;

    private static int level = Integer.getInteger("jrlog.level", ERROR).intValue();
    private static PrintStream out = System.err;

    public static boolean isError(int lvl) {
        return lvl <= level && lvl <= ERROR;
    }

    public static boolean isTrace(int lvl) {
        return lvl <= level;
    }

    public static void error(int lvl, Object msg) {
        write("ERROR", msg);
    }

    public static void error(int lvl, int code, Object arg) {
        write("ERROR", "[" + code + "] " + arg);
    }

    public static void trace(int lvl, Object msg) {
        write("TRACE", msg);
    }

    private static void write(String kind, Object msg) {
        out.println(kind + ": " + msg);
        if (msg instanceof Throwable) {
            ((Throwable)msg).printStackTrace(out);
        }
    }
}
