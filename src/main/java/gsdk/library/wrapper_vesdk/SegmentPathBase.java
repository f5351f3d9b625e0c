package gsdk.library.wrapper_vesdk;

import androidx.annotation.NonNull;

/**
 * Where the segments of one recording live, below a root directory.
 */
public abstract class SegmentPathBase {
    protected final String rootDir;
    protected String segmentDir;

    protected SegmentPathBase(String rootDir) {
        this.rootDir = rootDir;
    }

    @NonNull
    public abstract String getSegmentDir();

    @NonNull
    public abstract String getVideoSegmentPath(int segmentIndex);

    @NonNull
    public abstract String getAudioSegmentPath(int segmentIndex);
}
