/*
 * Boots libGDX's headless backend once per JVM and installs fixed graphics, GL and input, so the
 * real Application can be created and stepped frame by frame in plain JUnit tests. Tests call
 * reset before each case, newApplication to build the game with recording proxies for the native
 * UI, referrer tracker and game service, then frames to render, and click, drag or key to feed the
 * InputMultiplexer the game installs. Static fields carry state between the proxies and the tests:
 * calls logs requests in order, while installedPackages, signed and interstitials steer the
 * answers the game gets back.
 */
package com.welsanix.colotwino;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.welsanix.colotwino.application.Application;
import com.welsanix.colotwino.application.ReferrerTracker;
import com.welsanix.nebengine.ads.InterstitialAdsProvider;
import com.welsanix.nebengine.ads.NullAdsProvider;
import com.welsanix.nebengine.gs.GameService;
import com.welsanix.nebengine.gs.SignListener;
import com.welsanix.nebengine.nativeui.NativeUi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Runs the real game on libGDX's headless backend: a 480x800 screen at 60 fps, GL calls answered
 * by a stand-in (no GPU here), preferences in a folder of their own. What the game asks of the
 * phone is recorded in calls.
 */
public final class Headless {

    /**
     * Entries appear in call order, such as "submitScore [id, 600]", "load", "show" or "exit";
     * only reset or the tests themselves clear the list.
     */
    public static final List<String> calls = new ArrayList<>();
    /**
     * Answers isPackageInstalled on any proxy built by record.
     */
    public static final Set<String> installedPackages = new HashSet<>();
    public static final FakeInterstitials interstitials = new FakeInterstitials();
    /**
     * Read by the game service's isSigned; signIn or startAndSignIn set it to true.
     */
    public static boolean signed;
    /**
     * GL programs created and not yet deleted: every stage's batch makes one.
     */
    public static int livePrograms;
    /**
     * Keeps what the game passes to setInputProcessor, since the Input proxy has no other state
     * and getInputProcessor must hand the same object back.
     */
    private static InputProcessor inputProcessor;

    private Headless() {
    }

    /**
     * Starts the backend once per JVM and forgets every preference, record and answer.
     */
    public static void reset() {
        // Gdx.app is null only before the first start, so later calls reuse the same backend and
        // preferences folder.
        if (Gdx.app == null) start();
        // Each named preferences file is cleared and flushed, so the next Application reads it
        // empty.
        for (String name : new String[]{"preferences", "progress", "save", "gs_submitted"}) {
            Gdx.app.getPreferences(name).clear();
            Gdx.app.getPreferences(name).flush();
        }
        calls.clear();
        installedPackages.clear();
        // Both flags are reset to false by one chained assignment.
        interstitials.loaded = interstitials.dismissed = false;
        signed = false;
    }

    private static void start() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the backend's own loop from rendering; only frames calls render,
        // so tests decide exactly how many frames pass.
        config.updatesPerSecond = -1;
        // A random folder name keeps concurrent or earlier runs from sharing preference files.
        final String folder = ".prefs/test-" + UUID.randomUUID();
        config.preferencesDirectory = folder;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // The folder is deleted when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> Gdx.files.external(folder).deleteDirectory()));
        // Fixed at 480x800 with a delta of 1/60 s, so 60 rendered frames stand for one second: 30
        // frames are half a second, 300 are five.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return 480;
            }

            @Override
            public int getHeight() {
                return 800;
            }

            @Override
            public float getDeltaTime() {
                return 1 / 60f;
            }
        };
        // Counts program creation and deletion into livePrograms.
        Gdx.gl = Gdx.gl20 = proxy(GL20.class, (p, method, args) -> {
            String name = method.getName();
            if (name.equals("glCreateProgram")) livePrograms++;
            if (name.equals("glDeleteProgram")) livePrograms--;
            // Compile and link status queries report success, so ShaderProgram.isCompiled is true
            // and Shaders.loadAndCompile does not throw.
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            // Every int-returning call gets 1, so created shaders, programs and buffers have
            // non-zero handles, except glGetError, which returns 0 so no error is ever reported.
            if (method.getReturnType() == int.class) return name.equals("glGetError") ? 0 : 1;
            return method.getReturnType() == String.class ? "" : zero(method.getReturnType());
        });
        // Apart from the input processor, every Input query returns false, 0 or null.
        Gdx.input = proxy(Input.class, (p, method, args) -> {
            if (method.getName().equals("setInputProcessor")) inputProcessor = (InputProcessor) args[0];
            if (method.getName().equals("getInputProcessor")) return inputProcessor;
            return zero(method.getReturnType());
        });
    }

    /**
     * The Application as the phone builds it, created as libGDX would; quitting is recorded as "exit".
     */
    public static Application newApplication() {
        // Banner ads go to NullAdsProvider; interstitials, the game service and the two recorded
        // interfaces are the fakes defined in this class.
        Application application = new Application(record(NativeUi.class), new NullAdsProvider(), interstitials,
                gameService(), record(ReferrerTracker.class));
        // Wraps the backend: exit is recorded rather than stopping the JVM, getGraphics returns
        // the fixed 480x800 graphics, and every other call is passed through by reflection.
        application.setApplication(proxy(com.badlogic.gdx.Application.class, (p, method, args) -> {
            if (method.getName().equals("exit")) {
                calls.add("exit");
                return null;
            }
            if (method.getName().equals("getGraphics")) return Gdx.graphics;
            return method.invoke(Gdx.app, args);
        }));
        // create runs after setApplication, so everything it sets up already sees the wrapped
        // backend.
        application.create();
        return application;
    }

    public static void frames(Application application, int count) {
        // Each count is one render call; at the fixed delta, 300 calls span five seconds of game
        // time.
        for (int i = 0; i < count; i++) application.render();
    }

    private static InputMultiplexer input() {
        return (InputMultiplexer) Gdx.input.getInputProcessor();
    }

    /**
     * The active state: the first input processor.
     */
    public static InputProcessor top() {
        // This relies on the game putting the active state first in its multiplexer and that
        // state's stage second, which click uses.
        return input().getProcessors().first();
    }

    /**
     * Clicks the visible text button with the given text on the active state's stage.
     */
    public static void click(String text) {
        Stage stage = (Stage) input().getProcessors().get(1);
        TextButton button = find(stage.getRoot(), text);
        if (button == null) throw new AssertionError("no button " + text);
        // The button's centre goes from its local coordinates to stage and then screen
        // coordinates, which flips y, and a press and release at that one point make a click.
        Vector2 point = stage.stageToScreenCoordinates(
                button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
        input().touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        input().touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }

    private static TextButton find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            // Invisible actors and everything inside them are skipped; the search goes depth-first
            // and returns the first button whose text matches.
            if (!actor.isVisible()) continue;
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) return (TextButton) actor;
            if (actor instanceof Group) {
                TextButton found = find((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A press at world point (x, y) of the 480x800 screen, dragged to (toX, toY) and released.
     */
    public static void drag(float x, float y, float toX, float toY) {
        // World y points up and screen y points down, so y becomes 800 - y; drag(240, 200, ...)
        // presses at screen point (240, 600).
        input().touchDown((int) x, (int) (800 - y), 0, Input.Buttons.LEFT);
        input().touchDragged((int) toX, (int) (800 - toY), 0);
        input().touchUp((int) toX, (int) (800 - toY), 0, Input.Buttons.LEFT);
    }

    public static void key(int keycode) {
        // Only keyDown is sent; no key-up ever follows.
        input().keyDown(keycode);
    }

    /**
     * Records each call as "name arg1 arg2"; isPackageInstalled answers from installedPackages.
     */
    private static <T> T record(Class<T> type) {
        // Every call is logged before it is answered; apart from isPackageInstalled, answers are
        // false, 0 or null.
        return proxy(type, (p, method, args) -> {
            recordCall(method, args);
            if (method.getName().equals("isPackageInstalled")) return installedPackages.contains((String) args[0]);
            return zero(method.getReturnType());
        });
    }

    private static void recordCall(Method method, Object[] args) {
        // Arguments are printed as Arrays.toString gives them, so submitScore("id", 600) gives
        // "submitScore [id, 600]" and a call without arguments gives just its name once the
        // trailing space is trimmed.
        calls.add((method.getName() + " " + (args == null ? "" : Arrays.toString(args))).trim());
    }

    /**
     * Signs in at once; submissions and screens are recorded.
     */
    private static GameService gameService() {
        return proxy(GameService.class, (p, method, args) -> {
            String name = method.getName();
            // Status queries are answered before recording, so the game's polling does not fill
            // calls.
            if (name.equals("isSigned")) return signed;
            if (name.equals("isSigningIn")) return false;
            recordCall(method, args);
            // Sign-in succeeds at once and calls the listener passed as the first argument before
            // returning.
            if (name.equals("signIn") || name.equals("startAndSignIn")) {
                signed = true;
                ((SignListener) args[0]).onSuccess();
            }
            return null;
        });
    }

    /**
     * Loads at once; a shown ad is dismissed only when a test says so.
     */
    public static class FakeInterstitials implements InterstitialAdsProvider {
        /**
         * Public so tests can decide whether an ad is ready and when a shown ad counts as
         * dismissed.
         */
        public boolean loaded;
        public boolean dismissed;

        @Override
        public void disableBannerAutoShow() {
        }

        @Override
        public void load() {
            calls.add("load");
            loaded = true;
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            calls.add("show");
            // A shown ad is used up: isLoaded stays false until load runs again.
            loaded = false;
        }

        @Override
        public boolean isDissmised() {
            // Stays as the test set it until reset clears it.
            return dismissed;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        // A JDK dynamic proxy for the single interface type, with every call going to the handler.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Object zero(Class<?> type) {
        // Gives the defaults for the primitive return types the proxied interfaces use here; all
        // other types get null.
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        return null;
    }
}
