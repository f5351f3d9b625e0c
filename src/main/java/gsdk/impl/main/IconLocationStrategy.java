package gsdk.impl.main;

import android.content.Context;
import android.graphics.Rect;

/**
 * Works out which home-screen icon position a launch came from, given the launch source bounds.
 */
public interface IconLocationStrategy {
    int matchIconLocation(Context context, Rect bounds);
}
