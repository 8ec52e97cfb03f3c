/*
 * Static bridge between a Cocos2d-x game's native code and the Facebook SDK. init stores the
 * activity and callback manager in static fields and must run before the wrappers that forward
 * them, or they pass null. Most operations forward their arguments through ReflectiveBridge to
 * overloads of Trandung270 on class o.hanmay621, chosen by parameter list, and outcomes reach the
 * game through the native onFB* methods using the CD_ codes.
 */
package com.jaltenia.game.card;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import o.ReflectiveBridge;

import org.cocos2dx.lib.Cocos2dxActivity;

public class FacebookServiceAndroid {
    private static Cocos2dxActivity cocosActivity;
    private static CallbackManager callbackManager;

    /**
     * Result codes passed as the code argument of the native onFB* callbacks.
     */
    public static final int CD_SUCCESS = 0;
    public static final int CD_ERROR = 1;
    public static final int CD_CANCEL = 2;
    public static final String FACEBOOK_LOGIN_FROM_KEY = "fbLoginFrom_";

    FacebookServiceAndroid() {
    }

    public static void init(Cocos2dxActivity activity, CallbackManager manager) {
        cocosActivity = activity;
        callbackManager = manager;
    }

    /**
     * Implemented in native code; Java calls these to report outcomes back to the game.
     */
    public static native void onFBLogin(int code, String userID, String name, String firstName, String email);
    public static native void onFBLogout(int code);

    /**
     * Reports a login result without user details.
     */
    public static void onFBLogin( int code ) {
        onFBLogin(code, null, null, null, null);
    }

    // return facebook friend id. Code:
    // 0: success
    // 1: error occured
    public static native void onFBFriendListReturn(int code, String ids[], String names[], String gender[], String avatarUrl);
    /**
     * Reports only the code, with every array and the avatar URL null.
     */
    public static void onFBFriendListReturn(int code) {
        onFBFriendListReturn(code, null, null, null, null);
    }

    public static void doLogin(String from)  throws Throwable {
        try {
            // Order and types must match the overload looked up below, since getMethod selects by
            // exact parameter types and invoke matches arguments by position.
            Object[] array = new Object[3];
            array[0] = from;
            array[1] = callbackManager;
            array[2] = cocosActivity;
            ReflectiveBridge.loadClass("o.hanmay621")
                    .getMethod("Trandung270", String.class, CallbackManager.class, Cocos2dxActivity.class)
                    .invoke(null, array);
        } catch (Throwable throwable) {
            // invoke wraps an exception thrown by the target in InvocationTargetException;
            // getCause rethrows the original so callers see that exception itself.
            throw throwable.getCause();
        }
    }

    public static void doLogout(String fromKey) {
        // Success is reported to native code right after logOut returns, with no callback
        // involved.
        LoginManager.getInstance().logOut();
        onFBLogout(CD_SUCCESS);
    }

    public static String getFBId(String fromKey)  throws Throwable {
        String id = null;
        final AccessToken accessToken = loadAccessToken(fromKey);
        if (accessToken != null) {
            id = accessToken.getUserId();
        }
        return id;
    }

    public static boolean isFacebookLogedIn(String fromKey)  throws Throwable {
        return loadAccessToken(fromKey) != null;
    }

    public static boolean hasGrantedUserFriends(String fromKey)  throws Throwable {
        AccessToken accessToken = loadAccessToken(fromKey);
        // The short-circuit keeps getPermissions from running on a null token; true only when the
        // permission set holds user_friends.
        return accessToken != null && accessToken.getPermissions().contains("user_friends");
    }

    public static void selectFacebookFriendToInvite(String fromKey, boolean bNextVal, int fromValue)  throws Throwable {
        try {
            Object[] array = new Object[5];
            array[0] = fromKey;
            // The boolean and int are autoboxed into the array; getMethod names boolean.class and
            // int.class, and invoke unboxes them back.
            array[1] = bNextVal;
            array[2] = fromValue;
            array[3] = callbackManager;
            array[4] = cocosActivity;
            ReflectiveBridge.loadClass("o.hanmay621")
                    .getMethod("Trandung270", String.class, boolean.class, int.class, CallbackManager.class,
                            Cocos2dxActivity.class)
                    .invoke(null, array);
        } catch (Throwable throwable) {
            throw throwable.getCause();
        }
    }

    public static native void onFBFriendInvited(int code, String tos[]);
    public static void showInviteFriendPopup(String content, String[] title) throws Throwable {
        try {
            // This four-parameter overload differs from the one in getFriendsFromFB by its
            // String[] second parameter, which is how getMethod tells them apart.
            Object[] array = new Object[4];
            array[0] = content;
            array[1] = title;
            array[2] = callbackManager;
            array[3] = cocosActivity;
            ReflectiveBridge.loadClass("o.hanmay621")
                    .getMethod("Trandung270", String.class, String[].class, CallbackManager.class,
                            Cocos2dxActivity.class)
                    .invoke(null, array);
        } catch (Throwable throwable) {
            throw throwable.getCause();
        }
    }

    /**
     * Obtain facebook friend list.
     */
    public static void getFriendsFromFB(String fromKey, boolean bTaggedUsers, String ver, int limit)  throws Throwable {
        try {
            // Unlike the other wrappers, this call passes neither the callback manager nor the
            // activity.
            Object[] array = new Object[4];
            array[0] = fromKey;
            array[1] = bTaggedUsers;
            array[2] = ver;
            array[3] = limit;
            ReflectiveBridge.loadClass("o.hanmay621")
                    .getMethod("Trandung270", String.class, boolean.class, String.class, int.class)
                    .invoke(null, array);
        } catch (Throwable throwable) {
            throw throwable.getCause();
        }
    }

    public static String getFbAppId() {
        // Reads the application id held by FacebookSdk; setFbAppId below replaces it.
        return FacebookSdk.getApplicationId();
    }

    public static void setFbAppId(String id) {
        FacebookSdk.setApplicationId(id);
    }

    public static AccessToken loadAccessToken(String fromKey) throws Throwable {
        try {
            Object[] array = new Object[1];
            array[0] = fromKey;
            // A null return passes the cast and means no token, which getFBId, isFacebookLogedIn
            // and hasGrantedUserFriends turn into null or false.
            return (AccessToken) ReflectiveBridge.loadClass("o.hanmay621")
                    .getMethod("Trandung270", String.class)
                    .invoke(null, array);
        } catch (Throwable throwable) {
            throw throwable.getCause();
        }
    }
    public static int getFBLoginFrom(String key) throws Throwable {
        try {
            Object[] array = new Object[2];
            array[0] = key;
            array[1] = cocosActivity;
            // Casting Object to int unboxes, so the invoked method must return an Integer; a null
            // return throws NullPointerException.
            return (int) ReflectiveBridge.loadClass("o.hanmay621")
                    .getMethod("Trandung270", String.class, Cocos2dxActivity.class)
                    .invoke(null, array);
        } catch (Throwable throwable) {
            throw throwable.getCause();
        }
    }

    public static void setFBLoginFrom(String key, int from) throws Throwable {
        try {
            Object[] array = new Object[3];
            array[0] = key;
            array[1] = from;
            array[2] = cocosActivity;
            ReflectiveBridge.loadClass("o.hanmay621")
                    .getMethod("Trandung270", String.class, int.class, Cocos2dxActivity.class)
                    .invoke(null, array);
        } catch (Throwable throwable) {
            throw throwable.getCause();
        }
    }
}
