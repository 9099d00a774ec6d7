/*
 * Routes save and restore calls to a per-class static helper found by reflection. Both public
 * entry points go through invoke, which skips null input, asks findMethod for the method, and
 * calls it with the target and bundle. findMethod walks up the class hierarchy and records every
 * result, including misses, in one static map shared by all threads.
 */
package icepick.bundle;

import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores a target's state through the helper class generated for it
 * (TargetClass$$Icicle, with static saveInstanceState/restoreInstanceState(target, Bundle)).
 * Lookups are cached per class and action; a class without a helper is left alone.
 */
public final class Bundles {

    private static final String HELPER_SUFFIX = "$$Icicle";

    /**
     * A null value records that the class has no helper, so containsKey rather than get decides
     * whether a lookup is cached.
     */
    private static final Map<BundleMethodKey, Method> CACHED_METHODS = new HashMap<BundleMethodKey, Method>();

    private Bundles() {
    }

    public static void restoreInstanceState(Object target, Bundle savedInstanceState) {
        // A null bundle, as on a first creation, means there is nothing to restore.
        if (savedInstanceState != null) {
            invoke(target, savedInstanceState, BundleAction.RESTORE);
        }
    }

    public static void saveInstanceState(Object target, Bundle outState) {
        invoke(target, outState, BundleAction.SAVE);
    }

    private static void invoke(Object target, Bundle bundle, BundleAction action) {
        if (target == null || bundle == null) {
            return;
        }
        Method method = findMethod(target.getClass(), action);
        if (method == null) {
            return;
        }
        try {
            // The receiver is null because the helper method is static.
            method.invoke(null, target, bundle);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Unable to " + action.methodName + " for " + target.getClass().getName(), e);
        } catch (InvocationTargetException e) {
            // Wraps the helper's own exception, taken from the InvocationTargetException, so it
            // appears directly as the cause.
            throw new RuntimeException("Unable to " + action.methodName + " for " + target.getClass().getName(), e.getCause());
        }
    }

    /**
     * The helper of the nearest class up the hierarchy that has one, or null. A miss is cached too.
     */
    private static Method findMethod(Class<?> cls, BundleAction action) {
        BundleMethodKey key = new BundleMethodKey(cls, action);
        // The lock covers only map access; two threads missing at once both resolve, and the later
        // put stores the same lookup result.
        synchronized (CACHED_METHODS) {
            if (CACHED_METHODS.containsKey(key)) {
                return CACHED_METHODS.get(key);
            }
        }
        Method method = null;
        String name = cls.getName();
        // Classes named android.* or java.* are never searched, which ends the upward walk at
        // framework classes.
        if (!name.startsWith("android.") && !name.startsWith("java.")) {
            try {
                // Loads through the target class's own loader and runs static initialisers of the
                // helper class.
                Class<?> helper = Class.forName(name + HELPER_SUFFIX, true, cls.getClassLoader());
                // getMethod matches the parameter types exactly, so the helper must take this very
                // class as its first parameter.
                method = helper.getMethod(action.methodName, cls, Bundle.class);
            } catch (ClassNotFoundException e) {
                method = null;
            } catch (NoSuchMethodException e) {
                method = null;
            }
            if (method == null && cls.getSuperclass() != null) {
                // The recursive call caches each superclass's result too, and whatever it finds is
                // also cached under this subclass's key.
                method = findMethod(cls.getSuperclass(), action);
            }
        }
        synchronized (CACHED_METHODS) {
            CACHED_METHODS.put(key, method);
        }
        return method;
    }
}
