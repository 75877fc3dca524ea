package ui;

import delivery.ResponseSender;
import okhttp3.OkHttpClient;

/** The one response sender that the survey screens share. */
public final class ResponseSenders {
    private static ResponseSender sender;

    private ResponseSenders() {
    }

    public static synchronized ResponseSender get() {
        if (sender == null) {
            sender = new ResponseSender(new OkHttpClient());
        }
        return sender;
    }
}
