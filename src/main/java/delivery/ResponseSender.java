package delivery;

import java.io.IOException;
import java.util.Map;

import androidx.annotation.NonNull;

import network.Request;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a survey request's JSON body with its headers to its URL, off the calling thread. A failed
 * delivery is dropped: the survey screen has already closed by then.
 */
public class ResponseSender {
    private static final MediaType JSON = MediaType.get("application/json");

    private final OkHttpClient client;

    public ResponseSender(@NonNull OkHttpClient client) {
        this.client = client;
    }

    public void send(@NonNull Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(request.getUrl())
                .post(RequestBody.create(request.toJson().toString(), JSON));
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                response.close();
            }
        });
    }
}
