// Stand-in for the Facebook SDK's callback manager (a sign-in service, not rebuilt): it hands the
// answer of a Facebook screen, started for result, to the callback registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {
    private final Map<Integer, BiConsumer<Integer, Intent>> callbacks = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * RESULT_OK gives onSuccess with what result makes of the answer, RESULT_CANCELED onCancel,
     * any other code onError.
     */
    public <T> void registerCallback(int requestCode, FacebookCallback<T> callback, Function<Intent, T> result) {
        callbacks.put(requestCode, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(result.apply(data));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("Result code " + resultCode));
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> callback = callbacks.get(requestCode);
        if (callback != null) {
            callback.accept(resultCode, data);
        }
        return callback != null;
    }
}
