package gsdk.impl.main;

import android.graphics.Matrix;
import android.graphics.RectF;

/** The fits of a picture laid on its side, and the pick between upright and side matrices. */
public final class MatrixUtils {
    private MatrixUtils() {
    }

    /** The content with width and height swapped, about the same centre. */
    private static RectF turned(RectF content) {
        float halfW = content.height() / 2f;
        float halfH = content.width() / 2f;
        return new RectF(content.centerX() - halfW, content.centerY() - halfH, content.centerX() + halfW, content.centerY() + halfH);
    }

    public static MatrixProvider rotatedWidthProvider(RectF content, RectF view) {
        return new WidthMatrixProvider(turned(content), view);
    }

    public static MatrixProvider rotatedHeightProvider(RectF content, RectF view) {
        return new HeightMatrixProvider(turned(content), view);
    }

    public static MatrixProvider rotatedFitProvider(RectF content, RectF view) {
        return new FitMatrixProvider(turned(content), view);
    }

    /** A copy of the matrix for how the picture stands, turned by its rotation about the view's centre. */
    public static Matrix computeMatrix(Matrix upright, Matrix rotated, RectF viewRect, ViewParams viewParams) {
        boolean sideways = viewParams != null && viewParams.isRotated();
        Matrix result = new Matrix(sideways ? rotated : upright);
        if (viewParams != null && viewParams.rotation % 360 != 0) {
            result.postRotate(viewParams.rotation, viewRect.centerX(), viewRect.centerY());
        }
        return result;
    }
}
