import android.view.ViewGroup;

import com.jaltenia.game.card.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as its host does: Robolectric creates MainActivity and brings it on screen
 * (create, start, resume, visible). Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("content view: " + content.getChildAt(0).getClass().getName());
        System.out.println("finishing (package check): " + activity.isFinishing());
        System.out.println("app id: " + MainActivity.getAppId());
    }
}
