package gsdk.impl.main;

import android.graphics.Matrix;

/** A change applied to the picture's matrix. */
public interface Transformer {
    void transform(Matrix matrix);
}
