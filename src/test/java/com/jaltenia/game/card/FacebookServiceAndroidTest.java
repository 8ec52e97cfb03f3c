/*
 * Drives FacebookServiceAndroid's static entry points on a MainActivity built by Robolectric,
 * playing the player's part through answer() whenever a Facebook screen is started for result.
 * ShadowFacebookServiceAndroid records the last native callback in lastCall and lastArgs, and
 * assertNative compares them. Graph answers are placed beforehand with GraphRequest.put, keyed by
 * user id and path, so the user id given to logIn must match the one used in put. The current
 * login and lastCall are static, so start() resets both before each test.
 */
package com.jaltenia.game.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import gamenative.ShadowFacebookServiceAndroid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's Facebook calls, answered as the player would answer the Facebook screens. */
@RunWith(RobolectricTestRunner.class)
public class FacebookServiceAndroidTest {
    private MainActivity activity;

    @Before
    public void start() {
        // Logging out first keeps a token from an earlier test from making this test's requests
        // succeed.
        LoginManager.getInstance().logOut();
        ShadowFacebookServiceAndroid.lastCall = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Answers the Facebook screen that the game opened last, and gives the Intent it was opened with. */
    private Intent answer(int resultCode, Intent result) {
        // getNextStartedActivityForResult pops the most recent screen started for result, and
        // receiveResult delivers the answer with that screen's request code; if no screen was
        // started, the intent is null and the test fails there.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(screen, resultCode, result);
        return screen;
    }

    private static Intent ids(String extra, String... ids) {
        // putStringArrayListExtra takes only an ArrayList, hence the copy.
        return new Intent().putStringArrayListExtra(extra, new ArrayList<>(Arrays.asList(ids)));
    }

    private Intent logIn(String userId, String... permissions) throws Throwable {
        FacebookServiceAndroid.doLogin("menu");
        return answer(Activity.RESULT_OK, ids(FacebookActivity.EXTRA_PERMISSIONS, permissions)
                .putExtra(FacebookActivity.EXTRA_USER_ID, userId).putExtra(FacebookActivity.EXTRA_TOKEN, "token"));
    }

    private static void assertNative(String call, Object... args) {
        assertEquals(call, ShadowFacebookServiceAndroid.lastCall);
        assertArrayEquals(args, ShadowFacebookServiceAndroid.lastArgs);
    }

    @Test
    public void logsInAndOut() throws Throwable {
        // This must be put before logging in, because a successful login at once requests "me" for
        // user "42".
        GraphRequest.put("42", "me", new JSONObject().put("id", "42").put("name", "Ann Lee")
                .put("first_name", "Ann").put("email", "ann@mail.test"));
        Intent screen = logIn("42", "public_profile", "email", "user_friends");
        assertEquals(Arrays.asList("public_profile", "email", "user_friends"),
                screen.getStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS));
        // assertArrayEquals compares the arguments one by one, so both their count and their order
        // matter.
        assertNative("onFBLogin", 0, "42", "Ann Lee", "Ann", "ann@mail.test");
        assertTrue(FacebookServiceAndroid.isFacebookLogedIn("k"));
        assertEquals("42", FacebookServiceAndroid.getFBId("k"));
        // This holds because "user_friends" was among the permissions in the login answer.
        assertTrue(FacebookServiceAndroid.hasGrantedUserFriends("k"));

        FacebookServiceAndroid.doLogout("k");
        assertNative("onFBLogout", 0);
        assertFalse(FacebookServiceAndroid.isFacebookLogedIn("k"));
        assertFalse(FacebookServiceAndroid.hasGrantedUserFriends("k"));
    }

    @Test
    public void loginFailuresAndLoginFrom() throws Throwable {
        FacebookServiceAndroid.doLogin("menu");
        // RESULT_CANCELED maps to a cancel.
        answer(Activity.RESULT_CANCELED, null);
        assertNative("onFBLogin", FacebookServiceAndroid.CD_CANCEL, null, null, null, null);
        FacebookServiceAndroid.doLogin("menu");
        // Any code other than OK or CANCELED counts as an error.
        answer(Activity.RESULT_FIRST_USER, null);
        assertNative("onFBLogin", FacebookServiceAndroid.CD_ERROR, null, null, null, null);
        // Logged in, but the Graph server has nothing for "me" of user 7.
        logIn("7", "public_profile");
        // The login itself succeeds here; the error comes from the "me" request, which has no
        // answer for user "7".
        assertNative("onFBLogin", FacebookServiceAndroid.CD_ERROR, null, null, null, null);
        // Only "public_profile" was granted in this login.
        assertFalse(FacebookServiceAndroid.hasGrantedUserFriends("k"));

        FacebookServiceAndroid.setFBLoginFrom("a", 3);
        assertEquals(3, FacebookServiceAndroid.getFBLoginFrom("a"));
        // A key that was never set reads 0.
        assertEquals(0, FacebookServiceAndroid.getFBLoginFrom("b"));
    }

    private static JSONObject friend(String id, String name, String gender, String picture) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("gender", gender)
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", picture)));
    }

    @Test
    public void friendList() throws Throwable {
        GraphRequest.put("42", "me/friends", new JSONObject().put("data", new JSONArray()
                .put(friend("1", "Bo", "male", "http://pic.test/1")).put(friend("2", "Cy", "female", "http://pic.test/2"))));
        logIn("42", "user_friends");
        // The arguments are the key, false for plain friends rather than taggable ones, the Graph
        // version "v2.5" and a limit of 50.
        FacebookServiceAndroid.getFriendsFromFB("k", false, "v2.5", 50);
        assertNative("onFBFriendListReturn", 0, new String[] {"1", "2"}, new String[] {"Bo", "Cy"},
                new String[] {"male", "female"}, "http://pic.test/1;http://pic.test/2");
    }

    @Test
    public void friendListErrors() throws Throwable {
        // With nobody logged in, there is no token, so the friend request fails.
        FacebookServiceAndroid.getFriendsFromFB("k", false, "v2.5", 50);
        assertNative("onFBFriendListReturn", FacebookServiceAndroid.CD_ERROR, null, null, null, null);
        logIn("43", "user_friends");
        // Plain friends would succeed, so the error below shows that true picks the taggable path,
        // whose answer carries an "error" key.
        GraphRequest.put("43", "me/friends", new JSONObject().put("data", new JSONArray()));
        GraphRequest.put("43", "me/taggable_friends", new JSONObject().put("error", "denied"));
        FacebookServiceAndroid.getFriendsFromFB("k", true, "v2.5", 50);
        assertNative("onFBFriendListReturn", FacebookServiceAndroid.CD_ERROR, null, null, null, null);
    }

    @Test
    public void invitesFriends() throws Throwable {
        FacebookServiceAndroid.showInviteFriendPopup("Play cards with me", new String[] {"1", "2"});
        // The recipients reported to the game come from the dialog's answer, not from the ids
        // passed in.
        Intent dialog = answer(Activity.RESULT_OK, ids(FacebookActivity.EXTRA_RECIPIENTS, "1", "2"));
        assertEquals("Play cards with me", dialog.getStringExtra(FacebookActivity.EXTRA_MESSAGE));
        assertEquals(List.of("1", "2"), dialog.getStringArrayListExtra(FacebookActivity.EXTRA_RECIPIENTS));
        assertNative("onFBFriendInvited", 0, new String[] {"1", "2"});
    }

    @Test
    public void friendPickerFiltersAndFailures() throws Throwable {
        FacebookServiceAndroid.selectFacebookFriendToInvite("k", true, 5);
        Intent dialog = answer(Activity.RESULT_CANCELED, null);
        assertEquals("APP_NON_USERS", dialog.getStringExtra(FacebookActivity.EXTRA_FILTER));
        // The int 5 travels as the text "5".
        assertEquals("5", dialog.getStringExtra(FacebookActivity.EXTRA_DATA));
        assertNative("onFBFriendInvited", FacebookServiceAndroid.CD_CANCEL, null);

        FacebookServiceAndroid.selectFacebookFriendToInvite("k", false, 6);
        // This time the answer code is RESULT_FIRST_USER, which is reported as CD_ERROR.
        dialog = answer(Activity.RESULT_FIRST_USER, null);
        assertEquals("APP_USERS", dialog.getStringExtra(FacebookActivity.EXTRA_FILTER));
        assertNative("onFBFriendInvited", FacebookServiceAndroid.CD_ERROR, null);
    }
}
