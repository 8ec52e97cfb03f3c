package o;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The game's text helpers, which HTMLContentLoader reaches by reflection. Overloads are told apart
 * by their parameter types only.
 */
public class spxa {
    /** The whole text of a file, read as UTF-8. */
    public static String Trandung270(String fileName) throws IOException {
        return new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
    }

    /** The body of an HTTP GET of url, or null when the request fails. */
    public static String Lok545(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** input split on the regular expression splitPattern. */
    public static String[] Trandung270(String input, String splitPattern) {
        return input.split(splitPattern);
    }

    /** The text between <tagName> and </tagName> in tagString, or null when the tag is absent. */
    public static String Lok545(String tagString, String tagName) {
        int start = tagString.indexOf("<" + tagName + ">");
        int end = start < 0 ? -1 : tagString.indexOf("</" + tagName + ">", start);
        if (end < 0) {
            return null;
        }
        return tagString.substring(start + tagName.length() + 2, end);
    }
}
