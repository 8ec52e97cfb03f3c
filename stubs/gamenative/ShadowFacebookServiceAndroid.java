// Stand-in for the game's native (C++) side: a Robolectric shadow that receives the native
// callbacks of FacebookServiceAndroid, prints each call and keeps the last arguments.
package gamenative;

import com.jaltenia.game.card.FacebookServiceAndroid;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric, each native callback of FacebookServiceAndroid only prints its name and
 * arguments and keeps them in the static fields, which the next call overwrites.
 */
@Implements(FacebookServiceAndroid.class)
public class ShadowFacebookServiceAndroid {
    public static String lastCall;
    public static Object[] lastArgs;

    private static void receive(String call, Object... args) {
        lastCall = call;
        lastArgs = args;
        System.out.println("native " + call + Arrays.deepToString(args));
    }

    @Implementation
    public static void onFBLogin(int code, String userID, String name, String firstName, String email) {
        receive("onFBLogin", code, userID, name, firstName, email);
    }

    @Implementation
    public static void onFBLogout(int code) {
        receive("onFBLogout", code);
    }

    @Implementation
    public static void onFBFriendListReturn(int code, String[] ids, String[] names, String[] gender, String avatarUrl) {
        receive("onFBFriendListReturn", code, ids, names, gender, avatarUrl);
    }

    @Implementation
    public static void onFBFriendInvited(int code, String[] tos) {
        receive("onFBFriendInvited", code, tos);
    }
}
