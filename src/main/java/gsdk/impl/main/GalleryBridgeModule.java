package gsdk.impl.main;

import android.app.Activity;
import android.net.Uri;

import gsdk.library.wrapper_jsbridge.JsBridgeContext;
import gsdk.library.wrapper_jsbridge.JsBridgeResult;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 端上打开相册: the page's "images" (picture addresses) in the gallery page, from "index" on.
 */
public class GalleryBridgeModule extends GalleryBridgeBase {

  @NotNull
  @Override
  public JsBridgeResult gallery(JsBridgeContext eventTarget, JSONObject params) {
    Activity activity = eventTarget.getActivity();
    JSONArray images = params == null ? null : params.optJSONArray("images");
    if (activity == null || images == null || images.length() == 0) {
      return BridgeResultHelper.error("no images");
    }
    List<Uri> list = new ArrayList<>();
    for (int i = 0; i < images.length(); i++) {
      list.add(Uri.parse(images.optString(i)));
    }
    new GalleryLauncher().openGallery(activity, list, params.optInt("index", 0));
    JSONObject ret = new JSONObject();
    try {
      ret.put("code", 1);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return BridgeResultHelper.success(ret);
  }
}
