/*
 * Contract for a source of view matrices: setRects supplies content and view bounds, and the other
 * methods return fitted, scaled or rotated matrices and transformers for given view parameters.
 */
package gsdk.impl.main;

import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface MatrixStrategy {
  @Nullable
  Matrix findBestMatrix(Matrix matrix, ViewParams viewParams);

  @NonNull
  Matrix getMaxScaleMatrix(ViewParams viewParams);

  @NonNull
  Matrix getMinScaleMatrix(ViewParams viewParams);

  @NonNull
  Matrix getPrimaryMatrix(ViewParams viewParams);

  @Nullable
  Matrix[] getWidthMatrices(ViewParams viewParams);

  @Nullable
  Transformer[] getTransformers();

  void setRects(RectF content, RectF view);

  void applyScaleCorrection(Matrix matrix);

  @Nullable
  Transformer getOverlay(ViewParams viewParams);
}
