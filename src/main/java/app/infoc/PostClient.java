/*
 * Builds one HTTP POST from a PostRecord and reports the outcome synchronously. The record's
 * parts, or else its text as UTF-8, are joined into an octet-stream body and sent with the shared
 * OkHttp client, and the reply text is parsed. Success needs an HTTP 2xx with a body and a parsed
 * result of 0.
 */
package app.infoc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.net.SharedHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts a record's rows to the analytics server and tells the listener how it went. */
public class PostClient {
    public interface Listener {
        void onSuccess(long time, PostRecord record);

        void onFailure(PostRecord record);
    }

    /** Blocks until the server answered; a reply other than "[common] result=0" is a failure. */
    public static void post(String url, PostRecord record, Listener listener) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Values win over text, so a record with both sends only its parts; a record with neither
        // posts an empty body.
        if (record.values != null) {
            for (PostPart value : record.values) {
                body.write(value.data, 0, value.data.length);
            }
        } else if (record.text != null) {
            byte[] text = record.text.getBytes(StandardCharsets.UTF_8);
            body.write(text, 0, text.length);
        }
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), body.toByteArray())).build();
        ServerResponse resp = null;
        // Network errors and runtime failures while sending or parsing are swallowed and leave
        // resp null, so the failure path runs.
        try (Response response = SharedHttpClient.client.newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                resp = ServerResponse.parse(response.body().string());
            }
        } catch (IOException | RuntimeException e) {
            if (InfocState.debug) {
                e.printStackTrace();
            }
        }
        if (resp != null && resp.result == 0) {
            listener.onSuccess(resp.time, record);
        } else {
            listener.onFailure(record);
        }
    }
}
