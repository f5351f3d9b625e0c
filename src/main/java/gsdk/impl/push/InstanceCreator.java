package gsdk.impl.push;

/** Creates the instances a generated settings class hands out for its object-valued settings. */
public interface InstanceCreator {
    <T> T create(Class<T> clazz);
}
