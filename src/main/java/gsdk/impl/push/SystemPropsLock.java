package gsdk.impl.push;

/** The lock SystemProps takes while it reads the system properties. */
final class SystemPropsLock {
    private SystemPropsLock() {
    }
}
