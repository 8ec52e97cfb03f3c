package o;

/**
 * Looks up the classes that the game calls by name.
 */
public class ReflectiveBridge {
    public static Class<?> loadClass(String name) throws ClassNotFoundException {
        return Class.forName(name);
    }
}
