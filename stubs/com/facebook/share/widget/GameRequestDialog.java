// Stand-in for the Facebook SDK's game-request dialog (a sign-in service, not rebuilt): showing it
// starts the FacebookActivity stand-in for result with the request in its extras; its answer names
// the recipients that the request went to.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;
import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog {
    private static final int REQUEST_CODE = 0xface + 9;
    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<Result> callback) {
        manager.registerCallback(REQUEST_CODE, callback,
                data -> new Result(data.getStringArrayListExtra(FacebookActivity.EXTRA_RECIPIENTS)));
    }

    public void show(GameRequestContent content) {
        Intent intent = new Intent(activity, FacebookActivity.class)
                .putExtra(FacebookActivity.EXTRA_MESSAGE, content.getMessage())
                .putExtra(FacebookActivity.EXTRA_DATA, content.getData());
        if (content.getRecipients() != null) {
            intent.putStringArrayListExtra(FacebookActivity.EXTRA_RECIPIENTS, new ArrayList<>(content.getRecipients()));
        }
        if (content.getFilters() != null) {
            intent.putExtra(FacebookActivity.EXTRA_FILTER, content.getFilters().name());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static final class Result {
        private final List<String> requestRecipients;

        private Result(List<String> requestRecipients) {
            this.requestRecipients = requestRecipients;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }
}
