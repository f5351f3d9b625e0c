package gsdk.impl.main;

import java.util.List;

/**
 * Base for sources of patch lists; subclasses signal a failed fetch by throwing.
 */
public abstract class DataFetcher {

    /**
     * @return A list of PatchInfo.
     * @throws Exception Should throw if failed to fetch the patches.
     */
    public abstract List<PatchInfo> loadItems() throws Exception;

}
