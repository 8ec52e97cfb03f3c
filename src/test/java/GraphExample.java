import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Example: writes a small graph with DataOutputStream, reads it back with GraphReader and prints it.
 * Run it with: mvn -q test-compile && java -cp target/classes:target/test-classes GraphExample
 */
public class GraphExample {
    /** A card that restores its own name and the card that follows it. */
    public static class Card implements Restorable {
        String name;
        Card next;

        @Override
        public void restore(GraphReader in) {
            try {
                name = (String) in.readObject();
                next = (Card) in.readObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Each object starts with its handle, then, the first time, its class id: a list of 3.
        out.writeInt(1); out.writeInt(3); out.writeInt(3);
        // Card "Ace" (handle 2), whose next is card "King" (handle 3), whose next is "Ace" again.
        out.writeInt(2); out.writeInt(1);
        out.writeInt(4); out.writeInt(2); out.writeUTF("Ace");
        out.writeInt(3); out.writeInt(1);
        out.writeInt(5); out.writeInt(2); out.writeUTF("King");
        out.writeInt(2);
        // Then "King" again by its handle, and null (handle 0).
        out.writeInt(3);
        out.writeInt(0);

        Map<Integer, Class<?>> factories = Map.of(1, Card.class);
        Map<Integer, Class<?>> classes = Map.of(2, String.class, 3, ArrayList.class);
        List<?> cards = (List<?>) new GraphReader(new ByteArrayInputStream(bytes.toByteArray()), factories, classes)
                .readObject();
        for (Object item : cards) {
            Card card = (Card) item;
            System.out.println(card == null ? "null" : card.name + " -> " + card.next.name);
        }
        System.out.println("King read once: " + (cards.get(1) == ((Card) cards.get(0)).next));
    }
}
