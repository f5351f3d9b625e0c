package gsdk.impl.main;

import android.graphics.RectF;

/** Shows the whole content inside the view. */
public class FitMatrixProvider extends MatrixProvider {
    public FitMatrixProvider(RectF content, RectF view) {
        super(content, view);
    }

    @Override
    protected float scale(float contentWidth, float contentHeight, float viewWidth, float viewHeight) {
        if (contentWidth == 0 || contentHeight == 0) {
            return 1f;
        }
        return Math.min(viewWidth / contentWidth, viewHeight / contentHeight);
    }
}
