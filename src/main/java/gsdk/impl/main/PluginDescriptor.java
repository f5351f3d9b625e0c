package gsdk.impl.main;

/**
 * One handler of the plugin manager: told of each crash, it says whether it dealt with it.
 */
public interface PluginDescriptor {
    String getName();

    boolean handle(Thread thread, Throwable throwable);
}
