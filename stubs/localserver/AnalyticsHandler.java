/*
 * Stand-in for the analytics upload endpoint of the app's servers (Infoc.appKey): no run may send
 * traffic off this machine. Mounted on the local server (a com.sun.net.httpserver.HttpServer), it
 * takes an upload, keeps it, and answers as ServerResponse.parse reads: "[common]\r\nresult=N\r\n
 * time=N". An upload is accepted (result=0) when it holds a header ("[appId]" line) and rows
 * ("<table>:k=v&..." lines); otherwise result=1. Each accepted row is printed ("server stats <row>"),
 * after the upload's public data ("server stats public <data>") when it differs from the last one's.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalyticsHandler implements HttpHandler {
    /** The accepted uploads, as received. */
    public final List<String> uploads = Collections.synchronizedList(new ArrayList<>());
    /** The rows of the accepted uploads, "<table>:<row>". */
    public final List<String> rows = Collections.synchronizedList(new ArrayList<>());
    /** The public data of the last accepted upload. */
    String lastPublic;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String text = body.toString("UTF-8");
        List<String> got = new ArrayList<>();
        String publicData = null;
        for (String line : text.split("\n")) {
            if (line.startsWith("public=")) {
                publicData = line.substring("public=".length());
                continue;
            }
            int colon = line.indexOf(':');
            if (colon > 0 && line.indexOf('=', colon) > colon) {
                got.add(line);
            }
        }
        int result = "POST".equals(exchange.getRequestMethod()) && text.startsWith("[") && !got.isEmpty() ? 0 : 1;
        if (result == 0) {
            uploads.add(text);
            rows.addAll(got);
            if (publicData != null && !publicData.equals(lastPublic)) {
                lastPublic = publicData;
                System.out.println("server stats public " + publicData);
            }
            got.forEach(row -> System.out.println("server stats " + row));
        }
        byte[] reply = ("[common]\r\nresult=" + result + "\r\ntime=" + System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
