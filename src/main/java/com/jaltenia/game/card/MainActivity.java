/*
 * Hosts the game as a Cocos2d-x activity and offers static helpers that outside code calls to
 * reach Android services. onCreate stores the activity and its application context in static
 * fields, sets up the Facebook SDK, callback manager and event logger, and closes the activity
 * when the package name differs from a decrypted expected value. Most helpers take one of those
 * statics, look up a class and method through ReflectiveBridge, invoke it statically and return
 * its result, so they depend on onCreate having run first. A failure in the lookup or the call is
 * replaced by its cause and rethrown, either declared or through sneakyThrow.
 */
package com.jaltenia.game.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import support.PreferenceStore;
import o.StringDecryptor;
import support.ActivitySetup;
import o.ReflectiveBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.go3k.utilities.ZYWebView;

public class MainActivity extends Cocos2dxActivity {
    /**
     * Decodes a char array through StringDecryptor with the fixed second argument 120 and wraps
     * the returned data in a new String, which callers then intern.
     */
    private static String decrypt(char[] data) {
        return new String(StringDecryptor.decrypt(data,120));
    }
    /**
     * Set in onCreate to the running activity and read by getJavaActivity and openUrl; it stays
     * null until onCreate runs.
     */
    public static Activity actInstance;
    /**
     * Created in onCreate and handed to FacebookServiceAndroid.init; onActivityResult feeds it
     * every activity result.
     */
    public static CallbackManager callbackManager;
    /**
     * Logger built from the application context in onCreate; it is passed as the first argument to
     * each bridged logging method.
     */
    private static AppEventsLogger facebookLogger;
    /**
     * Application context captured in onCreate; getClientInfo, getEmailAddress, isReviewByHuman,
     * vibrate and storePreference read it instead of calling getContext().
     */
    private static Context appContext;

    /**
     * Passes the context and the given string to the bridged method and ignores any return value;
     * rethrowing the cause means an exception raised inside the invoked method reaches the caller
     * without its InvocationTargetException wrapper.
     */
    public static void callSupporter(String lfa) throws Throwable {
        Context c = getContext();
        try {
            ReflectiveBridge.loadClass("").getMethod("", Context.class, String.class).invoke(null, c, lfa);
        } catch (Throwable ex) { throw ex.getCause(); }
    }
    /**
     * Reports the package name of the current context as the app id.
     */
    public static String getAppId() {
        return getContext().getPackageName();
    }
    /**
     * Context-only bridged lookup; getClientInfo calls it first to obtain the id it forwards.
     */
    public static String getClientId() throws Throwable {
        Context c = getContext();

        try {
            return (String)ReflectiveBridge.loadClass("").getMethod("", Context.class).invoke(null, c);
        } catch (Throwable ex) { throw ex.getCause(); }

    }
    /**
     * Works in two steps: fetch the id through getClientId, then call a five-argument bridged
     * method with the application context, type, id, peripheral and esp in that order. The outer
     * catch routes any throwable through sneakyThrow, so the method needs no throws clause.
     */
    public static String getClientInfo(int type, int peripheral, String esp) {
        try {
            Context c = appContext;
            String clientId = getClientId();
            try {
                return (String)ReflectiveBridge.loadClass("")
                    .getMethod("", Context.class, int.class, String.class, int.class, String.class)
                    .invoke(null, c, type, clientId, peripheral, esp);
            } catch (Throwable ex) { throw ex.getCause(); }
        } catch (Throwable ex) { throw sneakyThrow(ex); }
    }
    public static int getContentProviderId() {
        try {
            Context c = getContext();
            try {
                // The boxed result of the invoked method is unboxed to int by the cast.
                return (int)ReflectiveBridge.loadClass("").getMethod("", Context.class).invoke(null, c);
            } catch (Throwable ex) { throw ex.getCause(); }
        } catch (Throwable ex) { throw sneakyThrow(ex); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            try {
                // The statics below are published only after the base activity's onCreate returns.
                super.onCreate(savedInstanceState);
                actInstance = this;
                try {
                    appContext = getApplicationContext();

                    // The SDK is initialised and given its application id before activateApp, the
                    // callback manager and newLogger use it, so these calls keep this order.
                    FacebookSdk.sdkInitialize(appContext);
                    FacebookSdk.setApplicationId(decrypt(new char[] {}).intern());
                    AppEventsLogger.activateApp(this);
                    callbackManager = CallbackManager.Factory.create();
                    FacebookServiceAndroid.init(this, callbackManager);
                    facebookLogger = AppEventsLogger.newLogger(appContext);
                    ActivitySetup.initialize(this);
                    ZYWebView.setActivity(this);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Keep the screen on.

                    // Close the activity unless the package name matches the expected one.
                    if (decrypt(new char[] {}).intern().equals(getApplicationContext().getPackageName()))
                        return;
                    // Reached only when the decrypted expected name differs from the real package
                    // name; finish() then closes the activity right after setup.
                    finish();
                } catch (Exception ex) { throw ex; }
            } catch (Exception ex) { throw ex; }
        } catch (Exception ex) { throw ex; }
    }

    /**
     * Reads appContext rather than getContext(), so it relies on onCreate having stored it.
     */
    public static String getEmailAddress() {
        try {
            Context c = appContext;
            try {
                return (String)ReflectiveBridge.loadClass("").getMethod("", Context.class).invoke(null, c);
            } catch (Throwable ex) { throw ex.getCause(); }
        } catch (Throwable ex) { throw sneakyThrow(ex); }
    }

    /**
     * Returned as Object so callers need not know the Activity type; the value is null before
     * onCreate.
     */
    public static Object getJavaActivity() {
        return actInstance;
    }

    public static String getTelcoIsoMCC() throws Throwable
    {
        Context c = getContext();
        try {
            return (String)ReflectiveBridge.loadClass("").getMethod("", Context.class).invoke(null, c);
        } catch (Throwable ex) { throw ex.getCause(); }
    }
    public static String getTelcoMCC() throws Throwable {
        Context c = getContext();
        try {
            return (String)ReflectiveBridge.loadClass("")
                    .getMethod("", Context.class).invoke(null, c);
        } catch (Throwable ex) { throw ex.getCause(); }
    }
    /**
     * Unlike getTelcoMCC, failures go through sneakyThrow instead of a throws clause; both paths
     * deliver the same cause to the caller.
     */
    public static String getTelcoMCCMNC() {
        try {
            Context c = getContext();
            try {
                return (String)ReflectiveBridge.loadClass("").getMethod("", Context.class).invoke(null, c);
            } catch (Throwable ex) { throw ex.getCause(); }
        } catch (Throwable ex) { throw sneakyThrow(ex); }
    }
    public static String getTelcoMNC() {
        try {
            Context c = getContext();
            try {
                return (String)ReflectiveBridge.loadClass("").getMethod("", Context.class).invoke(null, c);
            } catch (Throwable ex) { throw ex.getCause(); }
        } catch (Throwable ex) { throw sneakyThrow(ex); }
    }
    public static String getTelcoName() throws Throwable {
        Context c = getContext();
        try {
            return (String)ReflectiveBridge.loadClass("").getMethod("", Context.class).invoke(null, c);
        } catch (Throwable ex) { throw ex.getCause(); }
    }

    /**
     * The forwarded package id is passed unchanged, and the Integer result is unboxed to the int
     * return.
     */
    public static int isInstalled(String packageID) throws Throwable {
        Context c = getContext();
        try {
            return (Integer)ReflectiveBridge.loadClass("").getMethod("", Context.class, String.class).invoke(null, c, packageID);
        } catch (Throwable ex) { throw ex.getCause(); }
    }

    /**
     * Returns 1 when an active network exists and is connected or connecting, otherwise 0; with no
     * active network it returns 0 at once. The active network is fetched twice, once for the null
     * test and once for its state.
     */
    public static int isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(decrypt(new char[] {}).intern());
        if (cm.getActiveNetworkInfo() != null) {
            return cm.getActiveNetworkInfo().isConnectedOrConnecting() ? 1 : 0;
        }
        return 0;
    }

    /**
     * Same test as isInternetAvailable, but it returns a boolean and reads the active network only
     * once.
     */
    public static boolean networkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(decrypt(new char[] {}).intern());
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            return activeNetwork.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Maps the bridged boolean to an int, so a result of true gives 1 and false gives 0.
     */
    public static int isReviewByHuman(int type, String version) throws Throwable {
        Context c = appContext;
        boolean byHuman;
        try {
            byHuman = (boolean)ReflectiveBridge.loadClass("")
                            .getMethod("", Context.class, int.class, String.class)
                                .invoke(null, c, type, version);
        } catch (Throwable ex) { throw ex.getCause(); }
        if (!byHuman) {
            return 0;
        }
        return 1;
    }

    /**
     * Hands the logger created in onCreate and the event name to the bridged method, so it relies
     * on onCreate having run.
     */
    public static void logEvent(String event) {
        try {
            AppEventsLogger logger = facebookLogger;
            try {
                ReflectiveBridge.loadClass("").getMethod("", AppEventsLogger.class, String.class).invoke(null, logger, event);
            } catch (Throwable ex) { throw ex.getCause(); }
        } catch (Throwable ex) { throw sneakyThrow(ex); }
    }
    /**
     * Forwards the event, parameter name and parameter value in that order after the logger.
     */
    public static void logEventWithPara(String event, String paramName, String paramValue) throws Throwable {
        AppEventsLogger logger = facebookLogger;
        try {
            ReflectiveBridge.loadClass("").getMethod("", AppEventsLogger.class, String.class, String.class, String.class).invoke(null, logger, event, paramName, paramValue);
        } catch (Throwable ex) { throw ex.getCause(); }
    }
    /**
     * The amount goes to the bridged method as an int, followed by the currency string.
     */
    public static void logPurchase(int amount, String currency) throws Throwable {
        AppEventsLogger logger = facebookLogger;
        try {
            ReflectiveBridge.loadClass("").getMethod("", AppEventsLogger.class, int.class, String.class).invoke(null, logger, amount, currency);
        } catch (Throwable ex) { throw ex.getCause(); }
    }

    /**
     * Forwards the context and package id to a two-argument bridged method, hiding failures with
     * sneakyThrow, whereas navigateToGoogleMarket declares Throwable instead.
     */
    public static void openToGoogleMarket(String packageID) {
        try {
            Context c = getContext();
            try {
                ReflectiveBridge.loadClass("").getMethod("", Context.class, String.class).invoke(null, c, packageID);
            } catch (Throwable ex) { throw ex.getCause(); }
        } catch (Throwable ex) { throw sneakyThrow(ex); }
    }
    public static void navigateToGoogleMarket(String packageID) throws Throwable {
        Context c = getContext();
        try {
            ReflectiveBridge.loadClass("").getMethod("", Context.class, String.class).invoke(null, c, packageID);
        } catch (Throwable ex) { throw ex.getCause(); }
    }

    /**
     * Passes the stored activity rather than a context, so the bridged method receives
     * actInstance.
     */
    public static void openUrl(String url) throws Throwable {
        Activity activity = actInstance;
        try {
            ReflectiveBridge.loadClass("").getMethod("", Activity.class, String.class).invoke(null, activity, url);
        } catch (Throwable ex) { throw ex.getCause(); }
    }

    public static void sendMail(String msg) throws Throwable {
        Context c = getContext();
        try {
            ReflectiveBridge.loadClass("").getMethod("", Context.class, String.class).invoke(null, c, msg);
        } catch (Throwable ex) { throw ex.getCause(); }
    }
    /**
     * The phone number comes before the text in the forwarded arguments.
     */
    public static void sendSMS(String phone, String txt) throws Throwable {
        Context c = getContext();
        try {
            ReflectiveBridge.loadClass("").getMethod("", Context.class, String.class, String.class).invoke(null, c, phone, txt);
        } catch (Throwable ex) { throw ex.getCause(); }
    }
    /**
     * Looks up the system service named by the decrypted string, casts it to Vibrator and vibrates
     * for 500 milliseconds.
     */
    public static void vibrate() {
        ((Vibrator) appContext.getSystemService(decrypt(new char[] {}).intern())).vibrate(500);
    }
    /**
     * The file name comes from the same decrypted constant that readFromStorageDir uses, so both
     * methods work on one file.
     */
    public static void writeToStorageDir(String content) throws Throwable {
        Context c = getContext();
        String fname = decrypt(new char[] {}).intern();
        try {
            ReflectiveBridge.loadClass("").getMethod("", Context.class, String.class, String.class).invoke(null, c, fname, content);
        } catch (Throwable ex) { throw ex.getCause(); }
    }
	public static String readFromStorageDir() throws Throwable {
        Context c = getContext();
        String fname = decrypt(new char[] {}).intern();
        try {
            return (String)ReflectiveBridge.loadClass("").getMethod("", Context.class, String.class).invoke(null, c, fname);
        } catch (Throwable ex) { throw ex.getCause(); }
    }
    /**
     * Logs the key and value, framed by decrypted tag and text pieces, then saves the pair through
     * PreferenceStore with the application context.
     */
    public static void storePreference(String key, String obj) {
        Log.d(decrypt(new char[] {}).intern(), decrypt(new char[] {}).intern() + key + decrypt(new char[] {}).intern() + obj + decrypt(new char[] {}).intern());
        PreferenceStore.save(appContext, key, obj);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, then every result is forwarded to the Facebook
        // callback manager set in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    public static String getMacAddress() throws Throwable {
        Context c = getContext();
        try {
            return (String)ReflectiveBridge.loadClass("").getMethod("", Context.class).invoke(null, c);
        } catch (Throwable ex) { throw ex.getCause(); }
    }
    public static String getSubContentProvider() throws Throwable {
        Context c = getContext();
        try {
            return (String)ReflectiveBridge.loadClass("")
                            .getMethod("", Context.class).invoke(null, c);
        } catch (Throwable ex) { throw ex.getCause(); }
    }
    /**
     * The lifecycle overrides here only delegate to the Cocos2d-x base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    /**
     * The double is cast to long, which truncates toward zero before forwarding, so 1.9 becomes 1
     * and -1.9 becomes -1.
     */
    public static String systemFormatDate(double numDate, String defaultDateFormat) throws Throwable {
        long val = (long) numDate;
        try {
            return (String) ReflectiveBridge.loadClass("").getMethod("", long.class, String.class).invoke(null, val, defaultDateFormat);
        } catch (Throwable ex) { throw ex.getCause(); }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }
}
