package com.jinfonet.util.loader;

/**
 * Loads classes by name, through the current thread's context class loader when there is one,
 * else through the loader of this class.
 */
public class DynamicClassManager {
    private static DynamicClassManager instance = new DynamicClassManager();

    public static DynamicClassManager getInstance() {
        return instance;
    }

    public Class getClass(String name) throws ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null)
            loader = DynamicClassManager.class.getClassLoader();
        return Class.forName(name, true, loader);
    }
}
