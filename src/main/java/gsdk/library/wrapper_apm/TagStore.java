/*
 * Declares TagSink's three methods without extending it, so one type cannot be used as the other.
 */
package gsdk.library.wrapper_apm;

import java.util.List;

@Deprecated
public interface TagStore {
    void addTag(String tag);

    void addTagWithFlag(String tag, boolean flag);

    List<String> getTags();
}
