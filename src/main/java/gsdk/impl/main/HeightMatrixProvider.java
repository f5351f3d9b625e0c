package gsdk.impl.main;

import android.graphics.RectF;

/** Fills the view's height. */
public class HeightMatrixProvider extends MatrixProvider {
    public HeightMatrixProvider(RectF content, RectF view) {
        super(content, view);
    }

    @Override
    protected float scale(float contentWidth, float contentHeight, float viewWidth, float viewHeight) {
        return contentHeight == 0 ? 1f : viewHeight / contentHeight;
    }
}
