// Stand-in for the Facebook SDK's Graph API requests and the Graph server (a sign-in service, not
// rebuilt): a request answers its path only with what a caller put for that path for the token's
// user, and answers an error for a path nobody put, an answer with an "error" key, or no token.
// The stand-in server leaves out fields, limit and version.
package com.facebook;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class GraphRequest {
    private static final Map<String, JSONObject> answers = new HashMap<>();
    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /** Puts on the stand-in server what it answers to graphPath for the user userId. */
    public static void put(String userId, String graphPath, JSONObject answer) {
        answers.put(userId + "/" + graphPath, answer);
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void setVersion(String version) {
    }

    public void executeAsync() {
        JSONObject answer = accessToken == null || accessToken.getToken() == null
                ? null : answers.get(accessToken.getUserId() + "/" + graphPath);
        if (answer == null || answer.has("error")) {
            callback.onCompleted(new GraphResponse(null, new FacebookRequestError()));
        } else {
            callback.onCompleted(new GraphResponse(answer, null));
        }
    }
}
