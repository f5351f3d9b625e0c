package gsdk.library.wrapper_alog;

/** Loads the logger's native library when the logger asks for it. */
class AlogInitListener {
    public void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
