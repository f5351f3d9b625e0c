/*
 * Adds string tags, alone or with a boolean flag, and lists the tags held.
 */
package gsdk.library.wrapper_apm;

import java.util.List;

@Deprecated
public interface TagSink {
    void addTag(String tag);

    void addTagWithFlag(String tag, boolean flag);

    List<String> getTags();
}
