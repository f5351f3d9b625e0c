package gsdk.impl.main;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * A matrix that places the content rect in the view rect, scaled by the factor the subclass picks
 * and centred; the matrix is kept and may be changed through getMatrix.
 */
public abstract class MatrixProvider {
    private final Matrix matrix = new Matrix();

    protected MatrixProvider(RectF content, RectF view) {
        float scale = scale(content.width(), content.height(), view.width(), view.height());
        matrix.setTranslate(-content.centerX(), -content.centerY());
        matrix.postScale(scale, scale);
        matrix.postTranslate(view.centerX(), view.centerY());
    }

    protected abstract float scale(float contentWidth, float contentHeight, float viewWidth, float viewHeight);

    public Matrix getMatrix() {
        return matrix;
    }
}
