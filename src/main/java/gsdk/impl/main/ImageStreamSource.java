package gsdk.impl.main;

import com.ixigua.touchtileimageview.InputStreamProvider;

/** A downloaded picture as the tile image view reads it. */
public interface ImageStreamSource extends InputStreamProvider {
}
