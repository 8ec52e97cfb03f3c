/*
 * Wraps the Facebook login, Graph API requests and game-request dialogs, reporting each result
 * back through FacebookServiceAndroid's static on... methods with a CD_SUCCESS, CD_CANCEL or
 * CD_ERROR code. Login, the friend list and both dialogs return before their answer arrives: the
 * answer comes later through a callback registered on the given CallbackManager or attached to the
 * Graph request. A successful login leads to a second, chained request for "me" before onFBLogin
 * is called. The login-from values share one SharedPreferences file with PreferenceStore.
 */
package o;

import static com.jaltenia.game.card.FacebookServiceAndroid.CD_CANCEL;
import static com.jaltenia.game.card.FacebookServiceAndroid.CD_ERROR;
import static com.jaltenia.game.card.FacebookServiceAndroid.CD_SUCCESS;
import static com.jaltenia.game.card.FacebookServiceAndroid.FACEBOOK_LOGIN_FROM_KEY;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.jaltenia.game.card.FacebookServiceAndroid;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

import support.PreferenceStore;

/**
 * The game's Facebook calls, which FacebookServiceAndroid reaches by reflection. Overloads are told
 * apart by their parameter types only.
 */
public class hanmay621 {
    /** Logs in; the result, with the user's details from the Graph API, goes to onFBLogin. */
    public static void Trandung270(String from, CallbackManager manager, Cocos2dxActivity activity) {
        // The callback is registered before logInWithReadPermissions below, so the login screen's
        // answer, delivered through manager, reaches it.
        LoginManager.getInstance().registerCallback(manager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The token just granted is used at once to fetch the user's own profile;
                // onFBLogin is reported only after this second request returns.
                GraphRequest request = GraphRequest.newGraphPathRequest(result.getAccessToken(), "me", response -> {
                    if (response.getError() != null) {
                        FacebookServiceAndroid.onFBLogin(CD_ERROR);
                        return;
                    }
                    // optString gives an empty string for a missing key, so an account without an
                    // email reports "" rather than null.
                    JSONObject me = response.getJSONObject();
                    FacebookServiceAndroid.onFBLogin(CD_SUCCESS, me.optString("id"), me.optString("name"),
                            me.optString("first_name"), me.optString("email"));
                });
                // The fields parameter asks the Graph API for exactly these four values.
                request.setParameters(fields("id,name,first_name,email"));
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                FacebookServiceAndroid.onFBLogin(CD_CANCEL);
            }

            @Override
            public void onError(FacebookException error) {
                FacebookServiceAndroid.onFBLogin(CD_ERROR);
            }
        });
        // The requested permissions decide what is granted; for example, the tests check that
        // "user_friends" must be among them before the friends are treated as granted.
        LoginManager.getInstance().logInWithReadPermissions(activity,
                Arrays.asList("public_profile", "email", "user_friends"));
    }

    /** The current access token, or null when nobody is logged in. */
    public static AccessToken Trandung270(String fromKey) {
        return AccessToken.getCurrentAccessToken();
    }

    /** Where the login for key came from, as stored by the overload below; 0 when never stored. */
    public static int Trandung270(String key, Cocos2dxActivity activity) {
        // The stored key is FACEBOOK_LOGIN_FROM_KEY followed by key, so each key has its own
        // value; a key never set reads 0.
        return preferences(activity).getInt(FACEBOOK_LOGIN_FROM_KEY + key, 0);
    }

    /**
     * apply writes to disk in the background, but the in-memory preferences hold the new value at
     * once, so the getter above sees it straight away.
     */
    public static void Trandung270(String key, int from, Cocos2dxActivity activity) {
        preferences(activity).edit().putInt(FACEBOOK_LOGIN_FROM_KEY + key, from).apply();
    }

    /**
     * Asks for the player's friends (or taggable friends); their ids, names and genders go to
     * onFBFriendListReturn in the order given, with their picture URLs joined by ";".
     */
    public static void Trandung270(String fromKey, boolean bTaggedUsers, String ver, int limit) {
        // bTaggedUsers picks the Graph path; the same callback handles both paths.
        GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(),
                bTaggedUsers ? "me/taggable_friends" : "me/friends", response -> {
            if (response.getError() != null) {
                FacebookServiceAndroid.onFBFriendListReturn(CD_ERROR);
                return;
            }
            // The four arrays are parallel: index i in each of them belongs to the same friend, in
            // the order of the response's data array.
            JSONArray friends = response.getJSONObject().optJSONArray("data");
            int count = friends.length();
            String[] ids = new String[count], names = new String[count], genders = new String[count];
            String[] pictures = new String[count];
            for (int i = 0; i < count; i++) {
                JSONObject friend = friends.optJSONObject(i);
                ids[i] = friend.optString("id");
                names[i] = friend.optString("name");
                genders[i] = friend.optString("gender");
                // The picture URL sits two levels down, at picture.data.url in each friend.
                pictures[i] = friend.optJSONObject("picture").optJSONObject("data").optString("url");
            }
            FacebookServiceAndroid.onFBFriendListReturn(CD_SUCCESS, ids, names, genders, String.join(";", pictures));
        });
        Bundle parameters = fields("id,name,gender,picture");
        // Graph parameters are strings, so a limit of 50 is sent as "50".
        parameters.putString("limit", String.valueOf(limit));
        request.setParameters(parameters);
        // ver picks the Graph API version the request uses, for example "v2.5".
        request.setVersion(ver);
        request.executeAsync();
    }

    /** Sends a game request with content as its message to the friends in title. */
    public static void Trandung270(String content, String[] title, CallbackManager manager, Cocos2dxActivity activity) {
        showGameRequest(manager, activity, new GameRequestContent.Builder()
                .setMessage(content)
                .setRecipients(Arrays.asList(title)));
    }

    /** Lets the player pick friends who don't play (bNextVal) or who do, with fromValue as data. */
    public static void Trandung270(String fromKey, boolean bNextVal, int fromValue, CallbackManager manager,
            Cocos2dxActivity activity) {
        // setData carries fromValue as text; for example, 5 is sent as "5".
        showGameRequest(manager, activity, new GameRequestContent.Builder()
                .setFilters(bNextVal ? GameRequestContent.Filters.APP_NON_USERS : GameRequestContent.Filters.APP_USERS)
                .setData(String.valueOf(fromValue)));
    }

    /**
     * Both dialog overloads end here, so every game request reports through onFBFriendInvited;
     * only success passes recipient ids, while cancel and error pass null.
     */
    private static void showGameRequest(CallbackManager manager, Cocos2dxActivity activity,
            GameRequestContent.Builder content) {
        GameRequestDialog dialog = new GameRequestDialog(activity);
        dialog.registerCallback(manager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                // toArray(new String[0]) sizes the array to the recipient count, for example ["1",
                // "2"] for two friends.
                FacebookServiceAndroid.onFBFriendInvited(CD_SUCCESS, result.getRequestRecipients().toArray(new String[0]));
            }

            @Override
            public void onCancel() {
                FacebookServiceAndroid.onFBFriendInvited(CD_CANCEL, null);
            }

            @Override
            public void onError(FacebookException error) {
                FacebookServiceAndroid.onFBFriendInvited(CD_ERROR, null);
            }
        });
        // The dialog is shown only after its callback is registered, so its answer has somewhere
        // to go.
        dialog.show(content.build());
    }

    /**
     * Serves both Graph requests; the friend-list request adds "limit" to the returned bundle.
     */
    private static Bundle fields(String fields) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", fields);
        return parameters;
    }

    /**
     * This is the same file and mode as PreferenceStore, so the login-from values sit beside the
     * other stored game values.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PreferenceStore.FILE, Context.MODE_PRIVATE);
    }
}
