// Stand-in for the Facebook SDK's game request (a sign-in service, not rebuilt).
package com.facebook.share.model;

import java.util.List;

/**
 * Keeps only a message, recipients, a filter and a data string, fewer fields than the SDK's game
 * request content, which also has a title, action type and object id.
 */
public final class GameRequestContent {
    public enum Filters { APP_USERS, APP_NON_USERS }

    private final String message;
    private final List<String> recipients;
    private final Filters filters;
    private final String data;

    private GameRequestContent(Builder builder) {
        message = builder.message;
        recipients = builder.recipients;
        filters = builder.filters;
        data = builder.data;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public Filters getFilters() {
        return filters;
    }

    public String getData() {
        return data;
    }

    public static class Builder {
        private String message;
        private List<String> recipients;
        private Filters filters;
        private String data;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public Builder setFilters(Filters filters) {
            this.filters = filters;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
