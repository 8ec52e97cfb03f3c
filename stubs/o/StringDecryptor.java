// Stand-in for the string decoder: it decodes nothing and gives the characters back as they are,
// so the hidden strings stay hidden.
package o;

public class StringDecryptor {
    public static char[] decrypt(char[] data, int key) {
        return data;
    }
}
