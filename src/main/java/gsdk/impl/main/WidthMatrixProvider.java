package gsdk.impl.main;

import android.graphics.RectF;

/** Fills the view's width. */
public class WidthMatrixProvider extends MatrixProvider {
    public WidthMatrixProvider(RectF content, RectF view) {
        super(content, view);
    }

    @Override
    protected float scale(float contentWidth, float contentHeight, float viewWidth, float viewHeight) {
        return contentWidth == 0 ? 1f : viewWidth / contentWidth;
    }
}
