/*
 * Reads a video file's frame rate from its track metadata. It returns -1 when no rate is found,
 * except on API 22 and below, where that case returns 100.
 */
package gsdk.impl.screenrecord;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

/**
 * 视频获取帧率类
 */
public class VideoTools {

  public static ChangeQuickRedirect changeQuickRedirect;

  public static int getVideoFrameRate(String videoFilePath) {

    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{
        videoFilePath}, null, changeQuickRedirect, true, "7ea602454670e7e07540a887847c8fee");
    if (proxy != null) {
      return (int) proxy.result;
    }
    MediaExtractor mediaExtractor = new MediaExtractor();
    // -1 marks that no frame rate was found.
    int frameRate = -1; //准备用于接受视频轨道帧率的变量

    try {
      //根据路径获取视频文件
      mediaExtractor.setDataSource(videoFilePath);
      int trackCount = mediaExtractor.getTrackCount();
      //遍历媒体轨道
      for (int i = 0; i < trackCount; i++) {
        MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
        if (mediaFormat.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
          if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            frameRate = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // The extractor is released on every path, including after an IOException, which leaves
      // frameRate at -1.
      mediaExtractor.release();
    }
    // Example: a file without KEY_FRAME_RATE returns 100 on API 21 and -1 on API 23.
    if (Build.VERSION.SDK_INT <= 22) {
      if (frameRate == -1) {
        frameRate = 100;
        RecordLogger
            .error("VideoTools", "SDK 版本小于等于21，frameRate 默认设置为" + frameRate);
      }
    }
    return (int) frameRate;
  }
}
