package host;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: serves the app's servers (stubs/localserver) on a free local port, points the app's
 * URL settings at it, then runs the host session under Robolectric, as the main process or, with
 * the argument "worker", as the ":worker" process. Optional second argument: the config folder.
 * The environment variable PORT fixes the port (e.g. for URLs in the config files).
 */
public class Start {
    public static void main(String[] args) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(System.getenv("PORT") != null ? Integer.parseInt(System.getenv("PORT")) : 0)) {
            port = socket.getLocalPort();
        }
        File config = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("config").toFile();
        localserver.AppServers.start(port, config);
        String base = "http://127.0.0.1:" + port + "/";
        System.setProperty("health.cloud.url", base);
        System.setProperty("health.config.url", base + "config/index");
        System.setProperty("health.stats.url", base + "stats");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("servers on " + base);
        boolean worker = args.length > 0 && args[0].equals("worker");
        Result result = JUnitCore.runClasses(worker ? WorkerHost.class : AppHost.class);
        for (Failure failure : result.getFailures()) System.out.println("failed: " + failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
