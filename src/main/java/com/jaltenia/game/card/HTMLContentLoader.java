/*
 * Four static wrappers forward their string arguments through ReflectiveBridge to static methods
 * of class o.spxa, named Trandung270 or Lok545 and told apart by parameter list, then cast the
 * returned Object to String or String[]. As in the other wrappers, the cause of an invocation
 * failure is rethrown so callers see the underlying exception.
 */
package com.jaltenia.game.card;

import o.ReflectiveBridge;

public class HTMLContentLoader {
    public static String getHtmlContent(String fileName) throws Throwable {
        try {
            Object[] array = new Object[1];
            array[0] = fileName;
            return (String) ReflectiveBridge.loadClass("o.spxa")
                    .getMethod("Trandung270", String.class)
                    .invoke(null, array);
        } catch (Throwable throwable) {
            throw throwable.getCause();
        }
    }

    public static String getServerInformation(String url) throws Throwable {
        try {
            Object[] array = new Object[1];
            array[0] = url;
            // Same name as in getTagValue but the one-argument overload; getMethod matches
            // parameter count and types exactly.
            return (String) ReflectiveBridge.loadClass("o.spxa")
                    .getMethod("Lok545", String.class)
                    .invoke(null, array);
        } catch (Throwable throwable) {
            throw throwable.getCause();
        }
    }

    public static String[] getComponentFromString(String input, String splitPattern) throws Throwable {
        try {
            Object[] array = new Object[2];
            array[0] = input;
            array[1] = splitPattern;
            return (String[]) ReflectiveBridge.loadClass("o.spxa")
                    .getMethod("Trandung270", String.class, String.class)
                    .invoke(null, array);
        } catch (Throwable throwable) {
            throw throwable.getCause();
        }
    }

    public static String getTagValue(String tagString, String tagName) throws Throwable {
        try {
            Object[] array = new Object[2];
            array[0] = tagString;
            array[1] = tagName;
            // Two String parameters select this Lok545 overload; a null return passes the String
            // cast unchanged.
            return (String) ReflectiveBridge.loadClass("o.spxa")
                    .getMethod("Lok545", String.class, String.class)
                    .invoke(null, array);
        } catch (Throwable throwable) {
            throw throwable.getCause();
        }
    }
}
