package gsdk.impl.main;

import android.graphics.Matrix;

/** The scale a matrix applies, whatever its rotation. */
public final class MatrixScaleUtils {
    private MatrixScaleUtils() {
    }

    public static float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }
}
