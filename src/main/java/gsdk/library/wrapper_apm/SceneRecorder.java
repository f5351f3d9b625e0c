package gsdk.library.wrapper_apm;

import java.util.ArrayDeque;
import java.util.Deque;

/** The scenes the app is in, innermost last; reports name the current one. */
public final class SceneRecorder {
    private static final Deque<String> scenes = new ArrayDeque<>();

    private SceneRecorder() {
    }

    public static synchronized void begin(String scene) {
        scenes.addLast(scene);
    }

    public static synchronized void end(String scene) {
        scenes.removeLastOccurrence(scene);
    }

    /** The current scene, "" when none. */
    public static synchronized String getScene() {
        String scene = scenes.peekLast();
        return scene == null ? "" : scene;
    }
}
