/*
 * Checks GraphReader against bytes written by hand with DataOutputStream. Each test first fills
 * the shared buffer, then calls reader(), which reads a copy of the bytes written so far, so every
 * write must come before that call.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class GraphReaderTest {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    private GraphReader reader() {
        return new GraphReader(new ByteArrayInputStream(bytes.toByteArray()), Map.of(1, GraphExample.Card.class),
                Map.of(2, String.class, 3, ArrayList.class, 4, HashMap.class, 5, Integer.class, 6, BigDecimal.class,
                        7, Object.class));
    }

    @Test
    public void readsGraph() throws IOException {
        // The list gets handle 1 and class 3 (ArrayList), followed by its size, 4.
        out.writeInt(1); out.writeInt(3); out.writeInt(4);
        // A card whose next is itself, the same card by its handle, null, a map {7: 2.50}.
        out.writeInt(2); out.writeInt(1);
        // The card's name is a String with handle 3 and class 2, written with writeUTF.
        out.writeInt(3); out.writeInt(2); out.writeUTF("Ace");
        // The card's next is handle 2 again, which is the card itself, so the reader has to
        // resolve a handle that is still being filled.
        out.writeInt(2);
        out.writeInt(2);
        // Handle 0 stands for null.
        out.writeInt(0);
        // HashMap with handle 4 and class 4, followed by its entry count, 1.
        out.writeInt(4); out.writeInt(4); out.writeInt(1);
        out.writeInt(5); out.writeInt(5); out.writeInt(7);
        // BigDecimal with handle 6 and class 6 is read from its text "2.50".
        out.writeInt(6); out.writeInt(6); out.writeUTF("2.50");

        List<?> list = (List<?>) reader().readObject();
        GraphExample.Card card = (GraphExample.Card) list.get(0);
        assertEquals("Ace", card.name);
        assertSame(card, card.next);
        assertSame(card, list.get(1));
        assertNull(list.get(2));
        // BigDecimal.equals compares scale, so the reader must keep "2.50" with a scale of 2; 2.5
        // would not match.
        assertEquals(Map.of(7, new BigDecimal("2.50")), list.get(3));
    }

    @Test
    public void rejectsClassWithoutReader() throws IOException {
        // Class 7 is Object, which has no reader for it.
        out.writeInt(1); out.writeInt(7);
        IOException e = assertThrows(IOException.class, () -> reader().readObject());
        assertTrue(e.getCause() instanceof IllegalArgumentException);
    }

    @Test
    public void readsArrays() throws IOException {
        out.writeInt(2);
        // In arrays, -1 stands for a null element; here it is the first of the two outer elements.
        out.writeInt(-1);
        out.writeInt(1100);
        for (int i = 0; i < 1100; i++) {
            out.writeInt(i);
        }
        int[][] arrays = (int[][]) reader().readArray(int[][].class);
        assertNull(arrays[0]);
        assertEquals(1100, arrays[1].length);
        assertEquals(1099, arrays[1][1099]);
    }

    @Test
    public void rejectsNegativeArrayLength() throws IOException {
        // Any negative length other than -1 is rejected.
        out.writeInt(-2);
        assertThrows(IOException.class, () -> reader().readArray(int[].class));
    }
}
