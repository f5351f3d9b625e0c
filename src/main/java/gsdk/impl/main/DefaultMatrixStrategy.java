/*
 * Builds pairs of matrix providers, one for upright and one for rotated content, for width,
 * height, fit and primary modes from a content rect and a view rect. Each query passes a pair, the
 * stored view rect and the caller's ViewParams to MatrixUtils.computeMatrix. setRects has to run
 * before any query, because every other method reads the provider fields and viewRect it fills.
 * applyScaleCorrection rewrites the fit-mode matrices from the center copies, so later queries see
 * the corrected values. findBestMatrix, getMaxScaleMatrix and getMinScaleMatrix choose between
 * computed candidates by the scale MatrixScaleUtils.getScale reports. Every method but getOverlay
 * first calls PatchProxy.proxy; when that returns non-null, the method returns that result (or
 * just returns) without running its own body.
 */
package gsdk.impl.main;

import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DefaultMatrixStrategy implements MatrixStrategy {
  /**
   * Shared static hook handed to each PatchProxy.proxy call in this class; the anonymous
   * comparator below declares its own.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Starts as a fit provider; applyScaleCorrection later overwrites its matrix with a rescaled
   * copy of centerStrategy's matrix.
   */
  protected MatrixProvider cropStrategy;
  protected MatrixProvider heightStrategy;
  /**
   * Holds the same object as cropStrategy or widthStrategy, not a copy, so whatever changes that
   * provider's matrix also changes the primary result.
   */
  protected MatrixProvider primaryStrategy;
  /**
   * A second fit provider from the same rects that applyScaleCorrection only reads, so each
   * correction starts from the unscaled base and repeated calls don't compound.
   */
  protected MatrixProvider centerStrategy;
  protected MatrixProvider rotatedCenterStrategy;
  protected MatrixProvider rotatedCropStrategy;
  protected MatrixProvider rotatedHeightStrategy;
  protected MatrixProvider rotatedPrimaryStrategy;
  protected MatrixProvider rotatedWidthStrategy;
  /**
   * Pivot for the scale correction and an input to every computeMatrix call.
   */
  protected RectF viewRect;
  protected MatrixProvider widthStrategy;

  @Override // gsdk.impl.main.MatrixStrategy
  public void setRects(RectF content, RectF view) {
    Object[] obj = new Object[]{
      content,
      view
    };
    PatchProxyResult proxy = PatchProxy.proxy(
        obj,
        this,
        changeQuickRedirect,
        false,
        "576acf2cf648bc3f377c5b5dd3b4d89b");
    if (proxy != null) {
      return;
    }
    // Copied so later edits to the caller's RectF don't shift the stored pivot.
    this.viewRect = new RectF(view);
    this.widthStrategy = new WidthMatrixProvider(content, view);
    this.heightStrategy = new HeightMatrixProvider(content, view);
    this.cropStrategy = new FitMatrixProvider(content, view);
    // Built as its own object rather than shared with cropStrategy; sharing one would make the
    // correction read back its own scaled output.
    this.centerStrategy = new FitMatrixProvider(content, view);
    // Fit is primary only when the view fits inside the content on both axes. E.g. content
    // 1080x1920 with view 720x1280 picks crop; a view of 1440x1280 is wider than the content, so
    // width is picked.
    if (view.width() <= content.width() && view.height() <= content.height()) {
      this.primaryStrategy = this.cropStrategy;
    } else {
      this.primaryStrategy = this.widthStrategy;
    }
    this.rotatedWidthStrategy = MatrixUtils.rotatedWidthProvider(content, view);
    this.rotatedHeightStrategy = MatrixUtils.rotatedHeightProvider(content, view);
    this.rotatedCropStrategy = MatrixUtils.rotatedFitProvider(content, view);
    this.rotatedCenterStrategy = MatrixUtils.rotatedFitProvider(content, view);
    // width and height are swapped for the rotated case
    if (view.width() <= content.height() && view.height() <= content.width()) {
      this.rotatedPrimaryStrategy = this.rotatedCropStrategy;
    } else {
      this.rotatedPrimaryStrategy = this.rotatedWidthStrategy;
    }
  }

  @Override // gsdk.impl.main.MatrixStrategy
  public void applyScaleCorrection(Matrix matrix) {
    Object[] obj = new Object[]{
      matrix
    };
    PatchProxyResult proxy = PatchProxy.proxy(
        obj,
        this,
        changeQuickRedirect,
        false,
        "8e4c562bf67f744d7b99a87510e32b8a");
    if (proxy != null) {
      return;
    }
    // Inverse of the given matrix's scale, e.g. a matrix scaled by 2 gives 0.5, so the fit result
    // is shrunk by the zoom the caller already applies.
    float scale = 1.0f / MatrixScaleUtils.getScale(matrix);
    // preScale applies the factor before the copied transform and pivots on the view center, so
    // content shrinks or grows about the middle of the view.
    Matrix cropMatrix = new Matrix(this.centerStrategy.getMatrix());
    cropMatrix.preScale(scale, scale, this.viewRect.centerX(), this.viewRect.centerY());
    // Sets the matrix that cropStrategy.getMatrix() returns; when primaryStrategy is cropStrategy,
    // getPrimaryMatrix reads from this same provider.
    this.cropStrategy.getMatrix().set(cropMatrix);
    // Same correction for the rotated fit pair, with the same view-center pivot.
    Matrix rotatedCropMatrix = new Matrix(this.rotatedCenterStrategy.getMatrix());
    rotatedCropMatrix.preScale(scale, scale, this.viewRect.centerX(), this.viewRect.centerY());
    this.rotatedCropStrategy.getMatrix().set(rotatedCropMatrix);
  }

  @androidx.annotation.NonNull
  @Override // gsdk.impl.main.MatrixStrategy
  public Matrix getPrimaryMatrix(ViewParams viewParams) {
    Object[] obj = new Object[]{
      viewParams
    };
    PatchProxyResult proxy = PatchProxy.proxy(
        obj,
        this,
        changeQuickRedirect,
        false,
        "7a8ed861d770a6e1da2a122911af407d");
    if (proxy != null) {
      return (Matrix) proxy.result;
    }
    // The result depends on which providers setRects chose as primary.
    return MatrixUtils.computeMatrix(
        this.primaryStrategy.getMatrix(),
        this.rotatedPrimaryStrategy.getMatrix(),
        this.viewRect,
        viewParams);
  }

  @Override // gsdk.impl.main.MatrixStrategy
  public Matrix[] getWidthMatrices(ViewParams viewParams) {
    Object[] obj = new Object[]{
      viewParams
    };
    PatchProxyResult proxy = PatchProxy.proxy(
        obj,
        this,
        changeQuickRedirect,
        false,
        "a1c3772f7d3ecad161344b224c8dda52");
    if (proxy != null) {
      return (Matrix[]) proxy.result;
    }
    // Always a one-element array holding the width result.
    return new Matrix[]{
      MatrixUtils.computeMatrix(
          this.widthStrategy.getMatrix(),
          this.rotatedWidthStrategy.getMatrix(),
          this.viewRect,
          viewParams)
    };
  }

  @Override // gsdk.impl.main.MatrixStrategy
  @Nullable
  public Transformer[] getTransformers() {
    Object[] objArr = new Object[0];
    PatchProxyResult proxy = PatchProxy.proxy(objArr,
                                              this,
                                              changeQuickRedirect,
                                              false,
                                              "6c9b0cc8b1413b776e9aa32d4de965a8");
    // Without a proxy result, each call builds a new array with a single IdentityTransformer.
    return proxy != null
        ? (Transformer[]) proxy.result
        : new Transformer[]{new IdentityTransformer()};
  }

  @Override // gsdk.impl.main.MatrixStrategy
  @Nullable
  public Transformer getOverlay(ViewParams viewParams) {
    // Always null, and without the PatchProxy check the other methods make.
    return null;
  }

  @Override // gsdk.impl.main.MatrixStrategy
  public Matrix findBestMatrix(Matrix matrix, ViewParams viewParams) {
    Object[] obj = new Object[]{
      matrix,
      viewParams
    };
    PatchProxyResult proxy = PatchProxy.proxy(obj,
                                              this,
                                              changeQuickRedirect,
                                              false,
                                              "d41a51e4f11122f099e5cb61e99fd914");
    if (proxy != null) {
      return (Matrix) proxy.result;
    }
    // Candidates for the three fitting modes, each computed fresh for these viewParams.
    Matrix widthMatrix = MatrixUtils.computeMatrix(
        this.widthStrategy.getMatrix(),
        this.rotatedWidthStrategy.getMatrix(),
        this.viewRect,
        viewParams);
    Matrix heightMatrix = MatrixUtils.computeMatrix(
        this.heightStrategy.getMatrix(),
        this.rotatedHeightStrategy.getMatrix(),
        this.viewRect,
        viewParams);
    Matrix cropMatrix = MatrixUtils.computeMatrix(
        this.cropStrategy.getMatrix(),
        this.rotatedCropStrategy.getMatrix(),
        this.viewRect,
        viewParams);
    float widthScale = MatrixScaleUtils.getScale(widthMatrix);
    float heightScale = MatrixScaleUtils.getScale(heightMatrix);
    float cropScale = MatrixScaleUtils.getScale(cropMatrix);
    List candidates = new ArrayList();
    candidates.add(Pair.create(Float.valueOf(widthScale), widthMatrix));
    candidates.add(Pair.create(Float.valueOf(heightScale), heightMatrix));
    candidates.add(Pair.create(Float.valueOf(cropScale), cropMatrix));
    // sort by ascending scale
    Collections.sort(candidates, new Comparator<Pair<Float, Matrix>>() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public int compare(Pair<Float, Matrix> pair,
                         Pair<Float, Matrix> pair2) {
        Object[] obj2 = new Object[]{
          pair,
          pair2
        };
        PatchProxyResult proxy2 = PatchProxy.proxy(
            obj2,
            this,
            changeQuickRedirect,
            false,
            "63c4715546b8f51cb9ccc766231a1bbd");
        if (proxy2 != null) {
          return ((Integer) proxy2.result).intValue();
        }
        // Delegates so the ordering sits in compareScales, which makes its own proxy check.
        return compareScales(pair, pair2);
      }

      public int compareScales(Pair<Float, Matrix> pair,
                               Pair<Float, Matrix> pair2) {
        Object[] obj2 = new Object[]{
          pair,
          pair2
        };
        PatchProxyResult proxy2 = PatchProxy.proxy(
            obj2,
            this,
            changeQuickRedirect,
            false,
            "21afcf3c8d3a0b85349bcde2ba02405e");
        if (proxy2 != null) {
          return ((Integer) proxy2.result).intValue();
        }
        // Plain three-way compare on the Float values, returning 1, -1 or 0.
        if (pair.first.floatValue() > pair2.first.floatValue()) {
          return 1;
        }
        return pair.first.floatValue() < pair2.first.floatValue() ? -1 : 0;
      }
    });
    // Picks the first, and so smallest, candidate whose scale nearly equals the given matrix's.
    // E.g. scales width 0.5, crop 0.8, height 1.2 with a target of 0.8 return the crop matrix.
    float targetScale = MatrixScaleUtils.getScale(matrix);
    for (int i = 0; i < candidates.size(); i++) {
      Pair pair = (Pair) candidates.get(i);
      if (FloatUtils.nearlyEquals((Float) pair.first, targetScale)) {
        return (Matrix) pair.second;
      }
    }
    // No near match falls back to the smallest-scale candidate; with the example above and a
    // target of 2.0 that is the width matrix at 0.5.
    return (Matrix) ((Pair) candidates.get(0)).second;
  }

  @androidx.annotation.NonNull
  @Override // gsdk.impl.main.MatrixStrategy
  public Matrix getMaxScaleMatrix(ViewParams viewParams) {
    Object[] obj = new Object[]{
      viewParams
    };
    PatchProxyResult proxy = PatchProxy.proxy(
        obj,
        this,
        changeQuickRedirect,
        false,
        "95ee0463c9a99fca40014e0e61373726");
    if (proxy != null) {
      return (Matrix) proxy.result;
    }
    Matrix heightMatrix = MatrixUtils.computeMatrix(
        this.heightStrategy.getMatrix(),
        this.rotatedHeightStrategy.getMatrix(),
        this.viewRect,
        viewParams);
    Matrix cropMatrix = MatrixUtils.computeMatrix(
        this.cropStrategy.getMatrix(),
        this.rotatedCropStrategy.getMatrix(),
        this.viewRect,
        viewParams);
    // Larger of the height and fit scales; on a tie the height matrix wins through >=.
    return MatrixScaleUtils.getScale(heightMatrix) >=
            MatrixScaleUtils.getScale(cropMatrix)
        ? heightMatrix
        : cropMatrix;
  }

  @androidx.annotation.NonNull
  @Override // gsdk.impl.main.MatrixStrategy
  public Matrix getMinScaleMatrix(ViewParams viewParams) {
    Object[] obj = new Object[]{
      viewParams
    };
    PatchProxyResult proxy = PatchProxy.proxy(
        obj,
        this,
        changeQuickRedirect,
        false,
        "ffc9c276901cc962240aed9ee916236e");
    if (proxy != null) {
      return (Matrix) proxy.result;
    }
    Matrix widthMatrix = MatrixUtils.computeMatrix(
        this.widthStrategy.getMatrix(),
        this.rotatedWidthStrategy.getMatrix(),
        this.viewRect,
        viewParams);
    Matrix cropMatrix = MatrixUtils.computeMatrix(
        this.cropStrategy.getMatrix(),
        this.rotatedCropStrategy.getMatrix(),
        this.viewRect,
        viewParams);
    // Smaller of the width and fit scales; on a tie the width matrix wins through <=.
    return MatrixScaleUtils.getScale(widthMatrix) <=
            MatrixScaleUtils.getScale(cropMatrix)
        ? widthMatrix
        : cropMatrix;
  }
}
