/*
 * Drives the booted app from text commands and reports everything as lines on standard output.
 * session reads one command per input line and dispatches it through run. After every command,
 * settle pumps the main looper and turns the activities and services the app started into real
 * ones through launch and buildService. The fields app, top, controller and nextTag are shared by
 * all commands. boot must come first, since launch sets the top and controller that the view,
 * click, result, permissions, lifecycle and png commands use; in Worker, boot launches nothing, so
 * those commands end in error lines.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import app.stepcount.StepCounter;
import com.cmcm.health.main.MainApplication;
import com.cmcm.health.service.binderpool.BinderPoolService;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.theweflex.react.WeChatModule;
import health.eye.FloatViewManager;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a run (the start): main() serves the app's servers (stubs/localserver) on a
 * local port (PORT, else a free one), points the app's URL settings at them and runs the session
 * under Robolectric, which boots the app (App: MainApplication as the main process, or WorkerApp
 * as the ":worker" process). The session starts the manifest's MAIN/LAUNCHER activity as the
 * launcher would, starts each activity and service that the app asks for, and plays the
 * JavaScript side and the device from lines on standard input. Arguments: [main|worker] [config
 * folder].
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHost.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * The booted application; its shadow records the activities and services the app starts.
     */
    Application app;
    /**
     * The activity most recently launched; it stays null when no activity has been launched.
     */
    Activity top;
    /**
     * Drives the lifecycle of top; the lifecycle commands and the next launch move it.
     */
    ActivityController<? extends Activity> controller;
    /**
     * Passed to the next view made by view(); it starts at 1 and rises by one for each view.
     */
    int nextTag = 1;

    @Test
    public void session() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every event the app sends toward JS through ReactContext is printed at once as an
        // 'event' line, even in the middle of a command.
        ReactContext.jsEventListener = (module, method, args) ->
                out("event " + module + "." + method + " " + json(args));
        boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without an echo.
            if (line.isEmpty() || line.startsWith("#")) continue;
            // The echo lets each output line be matched to the command that caused it.
            out("> " + line);
            try {
                // At most 4 fields, so a JSON last field keeps its spaces: 'call Module method [1,
                // 2]' splits into call, Module, method and '[1, 2]'.
                String[] cmd = line.split("\\s+", 4);
                run(cmd);
            } catch (Throwable t) {
                // A failing command is reported and the session goes on; the cause comes first
                // because the reflective call in call() wraps the method's own exception.
                out("error " + (t.getCause() != null ? t.getCause() : t));
            }
            // 300 ms after every command lets posted work run and picks up what it started.
            settle(300);
        }
    }

    void boot() throws Exception {
        // The launcher's start goes through launch like any other, then 3 s of settling allow the
        // boot's own starts and posts.
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(3000);
    }

    void run(String[] cmd) throws Exception {
        switch (cmd[0]) {
            // Missing JSON defaults to an empty array or object, so 'call Module method' works for
            // a method with no arguments.
            case "call": call(cmd[1], cmd[2], new JSONArray(cmd.length > 3 ? cmd[3] : "[]")); break;
            case "view": view(cmd[1], new JSONObject(cmd.length > 2 ? cmd[2] : "{}")); break;
            case "click": click(cmd[1]); break;
            // 'advance' moves the looper's clock by whole seconds without waiting, while 'wait'
            // settles for real seconds and so also picks up started activities and services.
            case "advance": shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(cmd[1]))); break;
            case "wait": settle(Long.parseLong(cmd[1]) * 1000); break;
            // Only 'ok' gives RESULT_OK; any other word cancels, and in the next command any word
            // other than 'grant' denies.
            case "result": result(cmd[1].equals("ok")); break;
            case "permissions": permissions(cmd[1].equals("grant")); break;
            case "grant":
                shadowOf(app).grantPermissions(cmd[1]);
                // Under Robolectric, Settings.canDrawOverlays reads its own flag, so granting
                // SYSTEM_ALERT_WINDOW sets that flag too.
                if (cmd[1].equals(android.Manifest.permission.SYSTEM_ALERT_WINDOW)) ShadowSettings.setCanDrawOverlays(true);
                break;
            case "steps": steps(Float.parseFloat(cmd[1])); break;
            case "broadcast": app.sendBroadcast(new Intent(cmd[1])); break;
            // The response holds only default field values.
            case "wechat": WeChatModule.onResp(new WXLaunchMiniProgram.Resp()); break;
            case "worker": health.app.config.ConfigPaths.scheduleSync(); break;
            case "background": lifecycle(false); break;
            case "foreground": lifecycle(true); break;
            case "png": png(cmd[1]); break;
            // Prints the simple name of top, with ' + dialog' added when a dialog is showing over
            // it.
            case "top": out("top " + (top == null ? "none" : top.getClass().getSimpleName())
                    + (dialog() != null ? " + dialog" : "")); break;
            default: out("error unknown command " + cmd[0]);
        }
    }

    /** Starts an activity as the system would, and makes it the top one. */
    void launch(Intent intent) throws Exception {
        // Only intents with a component reach here; settle reports the others as 'opened'.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The previous activity is paused and stopped but not destroyed; one that is finishing is
        // left as it is.
        if (top != null && !top.isFinishing()) controller.pause().stop();
        // setup() runs create, start, postCreate, resume and visible, so the new activity is fully
        // shown.
        controller = Robolectric.buildActivity(cls, intent).setup();
        top = controller.get();
        out("activity " + cls.getSimpleName());
    }

    /** Runs the main looper for a while, starting what the app asked the system to start. */
    void settle(long ms) throws Exception {
        // The loop runs on real time: about ms/20 rounds, each of which idles the looper and then
        // takes at most one started activity and one started service.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the intent removes it from the shadow's queue, so each start is handled once.
            Intent activity = shadowOf(app).getNextStartedActivity();
            if (activity != null && activity.getComponent() != null) launch(activity);
            else if (activity != null) out("opened " + activity.getAction());
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Class<?> cls = Class.forName(service.getComponent().getClassName());
                // A new instance is built for each start, with flags 0 and start id 1.
                Robolectric.buildService(cls.asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
                out("service " + cls.getSimpleName());
            }
            // The pause gives background threads time to post to the main looper before the next
            // round.
            Thread.sleep(20);
        }
    }

    ReactInstanceManager react() {
        return ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    }

    void call(String moduleName, String methodName, JSONArray args) throws Exception {
        // Modules are found by the name JS uses; for an unknown name, the error lists the known
        // ones.
        NativeModule module = react().nativeModules.get(moduleName);
        if (module == null) throw new IllegalArgumentException("no module " + moduleName + " in " + react().nativeModules.keySet());
        for (Method m : module.getClass().getMethods()) {
            // The first public method that has this name and @ReactMethod is the one called.
            if (!m.getName().equals(methodName) || m.getAnnotation(ReactMethod.class) == null) continue;
            Class<?>[] types = m.getParameterTypes();
            Object[] values = new Object[types.length];
            // i walks the parameters and a walks the JSON arguments, which skip callbacks and
            // promises: for (String, Callback) with ["x"], the values are "x" and a Callback that
            // prints a 'callback' line.
            for (int i = 0, a = 0; i < types.length; i++) {
                if (types[i] == Callback.class) values[i] = (Callback) r -> out("callback " + json(r));
                else if (types[i] == Promise.class) values[i] = (Promise) v -> out("resolve " + json(v));
                else values[i] = arg(types[i], args.get(a++));
            }
            m.invoke(module, values);
            return;
        }
        throw new IllegalArgumentException("no @ReactMethod " + methodName);
    }

    /** The values as JS would get them, e.g. [{"steps":12}]. */
    static String json(Object... values) {
        JSONArray array = new JSONArray();
        // WritableMaps go in as JSONObjects so that they print as objects; any other value is put
        // as it is.
        for (Object v : values) array.put(v instanceof WritableMap ? new JSONObject(((WritableMap) v).toHashMap()) : v);
        return array.toString();
    }

    static Object arg(Class<?> t, Object v) {
        // JSON null becomes Java null, whatever the parameter type.
        if (v == JSONObject.NULL) return null;
        // JSON numbers arrive as various Number types and are converted to the type the parameter
        // takes; for example, 2.7 passed for an int gives 2.
        if (t == int.class || t == Integer.class) return ((Number) v).intValue();
        if (t == double.class || t == Double.class) return ((Number) v).doubleValue();
        if (t == float.class || t == Float.class) return ((Number) v).floatValue();
        // Objects become WritableNativeMaps; strings, booleans and arrays pass unchanged.
        if (v instanceof JSONObject) return new WritableNativeMap(map((JSONObject) v));
        return v;
    }

    @SuppressWarnings("unchecked")
    static java.util.Map<String, Object> map(JSONObject json) {
        // Round-trips through JSON text with Gson, so numbers come out as Double: {"a":1} gives
        // a=1.0.
        return new com.google.gson.Gson().fromJson(json.toString(), java.util.Map.class);
    }

    @SuppressWarnings("unchecked")
    void view(String managerName, JSONObject props) throws Exception {
        ViewManager<View, ?> manager = react().viewManagers.get(managerName);
        // The themed context pairs the current React context with top as the view's activity.
        View view = manager.createView(nextTag++, new ThemedReactContext(react().getCurrentReactContext(), top));
        ((ViewGroup) top.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        // Props go through map(), so the manager receives numbers as Double.
        manager.updateProperties(view, map(props));
        out("view " + managerName + " tag " + view.getId());
    }

    /**
     * Clicks a view of the top window (a showing dialog, else the top activity) by its React tag
     * (a number), its tag string (e.g. an ad overlay's "close") or its id name (e.g. "skip_view").
     */
    void click(String tag) {
        // While a dialog shows, only its window is searched, not the activity beneath it.
        View content = dialog() != null ? dialog().getWindow().getDecorView() : top.findViewById(android.R.id.content);
        View view = tag.matches("\\d+") ? content.findViewById(Integer.parseInt(tag)) : content.findViewWithTag(tag);
        if (view == null) view = content.findViewById(app.getResources().getIdentifier(tag, "id", app.getPackageName()));
        // Goes down through first children until it reaches a view with a click listener, so a tag
        // on a wrapper still clicks the view inside it; a leaf or an empty group is clicked as it
        // is.
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 && !view.hasOnClickListeners()) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        view.performClick();
    }

    /** Answers the top activity's last start for a result, as the screen it opened would. */
    void result(boolean ok) {
        Intent asked = shadowOf(top).getNextStartedActivityForResult().intent;
        // The answer carries a result code only, with no data intent.
        shadowOf(top).receiveResult(asked, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    /** Answers the top activity's last permission request. */
    void permissions(boolean grant) {
        // Nothing is taken off the shadow's record, so a second 'permissions' answers the same
        // request again.
        String[] asked = shadowOf(top).getLastRequestedPermission().requestedPermissions;
        int code = shadowOf(top).getLastRequestedPermission().requestCode;
        // Granting on the app comes before the callback, so permission checks made inside it
        // already see the grant; a denial stores nothing.
        if (grant) shadowOf(app).grantPermissions(asked);
        int[] results = new int[asked.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        top.onRequestPermissionsResult(code, asked, results);
    }

    void lifecycle(boolean foreground) {
        // Foreground comes back from the stopped state that background leaves, through restart,
        // start and resume.
        if (foreground) controller.restart().start().resume();
        else controller.pause().stop();
    }

    void steps(float total) {
        SensorManager sm = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        // Step counter values are totals, so successive 'steps' commands give growing totals, not
        // increments; the sensor exists because App added it.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[]{total}).setTimestamp(System.nanoTime()).build());
    }

    static Dialog dialog() {
        // Only the most recently created dialog counts; once it is dismissed, an older dialog that
        // still shows is not found.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Saves the top window (a showing dialog, else the top activity) as a PNG, with the app's
     * showing windows over other apps (the eye overlay) drawn over it in the order they were added.
     */
    void png(String file) throws Exception {
        View root = (dialog() != null ? dialog().getWindow() : top.getWindow()).getDecorView();
        // At least 1×1, because a window that is not yet laid out has a width or height of 0,
        // which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) shadowOf(windows)).getViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            // Windows below FIRST_SYSTEM_WINDOW are skipped; only the app's windows over other
            // apps are drawn on top.
            if (!window.isShown() || params.type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) continue;
            Rect frame = new Rect();
            // Placed in the full bitmap by gravity and x/y offsets, as the window manager would
            // place it: TOP|LEFT with x 10 and y 20 puts its corner at (10, 20).
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), params.x, params.y, frame);
            // Each save/restore pair undoes one window's translation before the next window is
            // drawn.
            canvas.save();
            canvas.translate(frame.left, frame.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream f = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        out("png " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    static void out(String s) {
        System.out.println(s);
        // Flushing after each line lets a reader on a pipe see the line as soon as it is written.
        System.out.flush();
    }

    public static void main(String[] args) throws Exception {
        int port;
        // With PORT set, that port is bound, and the bind fails if it is taken; otherwise port 0
        // picks a free one, and the socket closes before the servers bind it.
        try (ServerSocket socket = new ServerSocket(System.getenv("PORT") != null ? Integer.parseInt(System.getenv("PORT")) : 0)) {
            port = socket.getLocalPort();
        }
        // Without a folder argument, the config server serves a new, empty temporary folder.
        File config = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("config").toFile();
        localserver.AppServers.start(port, config);
        String base = "http://127.0.0.1:" + port + "/";
        // Set as system properties before JUnit boots the app in this same JVM, so the app reads
        // these URLs from its start.
        System.setProperty("health.cloud.url", base);
        System.setProperty("health.config.url", base + "config/index");
        System.setProperty("health.stats.url", base + "stats");
        // Robolectric then instruments the Android jars while it runs, instead of using
        // pre-instrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.out.println("servers on " + base);
        boolean worker = args.length > 0 && args[0].equals("worker");
        // Worker inherits session and only replaces boot, so both choices run the same command
        // loop.
        Result result = JUnitCore.runClasses(worker ? Worker.class : AppHost.class);
        for (Failure failure : result.getFailures()) System.out.println("failed: " + failure.getTrace());
        // Exits with 0 only when every test passed, even if app threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * MainApplication as the host runs it: the device has a step counter and an id, the process is the one
     * named, and in the main process the binder pool's other end (the ":worker" process's step
     * counter, overlay manager and BinderPoolService) is served before the app binds it.
     */
    public static class App extends MainApplication {
        /** The worker's BinderPoolService, which the system keeps while it runs. */
        BinderPoolService service;

        /**
         * The process name that attachBaseContext installs and that onCreate tests for a colon;
         * WorkerApp overrides it.
         */
        String processName() {
            return "com.cmcm.health";
        }

        @Override
        public void attachBaseContext(Context base) {
            Object thread = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                    getClass().getClassLoader(), "android.app.ActivityThread"), "currentActivityThread");
            // Written into ActivityThread's bound-application data before super runs, so
            // process-name checks made while the app starts see this name.
            ReflectionHelpers.setField(ReflectionHelpers.getField(thread, "mBoundApplication"), "processName", processName());
            SensorManager sensors = (SensorManager) base.getSystemService(Context.SENSOR_SERVICE);
            // Without this sensor, getDefaultSensor finds no step counter; steps() sends its
            // events through it.
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
            // A fixed Android id, the same in every run.
            Settings.Secure.putString(base.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
            super.attachBaseContext(base);
        }

        @Override
        public void onCreate() {
            // StepCounter and FloatViewManager start, and the binder is registered, before
            // super.onCreate, so the app's start finds them ready; a name with ':' skips all of
            // this.
            if (!processName().contains(":")) {
                StepCounter.getInstance().start(this);
                FloatViewManager.getInstance().init(this);
                // create() only: the service is never started, and its onBind binder is registered
                // so that binding to BinderPoolService receives it.
                service = Robolectric.buildService(BinderPoolService.class).create().get();
                shadowOf(this).setComponentNameAndServiceForBindService(
                        new ComponentName(this, BinderPoolService.class), service.onBind(new Intent()));
            }
            super.onCreate();
        }
    }

    /** The ":worker" process. */
    public static class WorkerApp extends App {
        @Override
        String processName() {
            // The ':' makes onCreate skip the main-process setup, while attachBaseContext still
            // adds the step counter and the id.
            return "com.cmcm.health:worker";
        }
    }

    /** The session as the ":worker" process: no activity; the device and broadcasts from standard input. */
    @Config(application = WorkerApp.class)
    public static class Worker extends AppHost {
        @Override
        void boot() throws Exception {
            // Nothing is launched, so top and controller stay null; 6 s of settling let the
            // worker's start do its work and run what it starts.
            settle(6000);
        }
    }
}
