package gsdk.impl.main;

import android.graphics.Matrix;

/** Leaves the matrix as it is. */
public class IdentityTransformer implements Transformer {
    @Override
    public void transform(Matrix matrix) {
    }
}
