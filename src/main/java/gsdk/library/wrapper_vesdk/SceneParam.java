package gsdk.library.wrapper_vesdk;

import java.util.Arrays;

/**
 * A scene edit of the main track: new trims for its clips (ms) and the order of its files.
 */
public class SceneParam {
    public int[] trimIns = new int[0];
    public int[] trimOuts = new int[0];
    public int[] fileOrder = new int[0];

    @Override
    public String toString() {
        return "SceneParam{trimIns=" + Arrays.toString(trimIns) + ", trimOuts=" + Arrays.toString(trimOuts)
                + ", fileOrder=" + Arrays.toString(fileOrder) + "}";
    }
}
