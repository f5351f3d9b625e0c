package gsdk.impl.main;

import android.graphics.Path;

/** The path a moving picture follows from (startX, startY) to (endX, endY). */
public interface PathProvider {
    Path createPath(float startX, float startY, float endX, float endY);
}
