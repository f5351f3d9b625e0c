package gsdk.impl.main;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.bytedance.ttgame.main";
  public static final String BUILD_TYPE = "release";
  public static final String REGION = "cn";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "4.0.1";
  public static final String APP_ID = "XXXX";
  public static final String MODULES = "voice,share,push,debug_sdk,download,upgrade,im,marketing,screenrecord,webeditor,thanos,mediaupload,rn,gpm_monitor,live,rating,location,emoticon,deeplink,agreement,boost,rtc,cutsame,qrcode,udp";
  public static final String BUILD_VERSION = "release_3.4.0.1";
  public static final String COMMIT_ID = "ae87760";
  public static final String MODULES_LIST = "voice,share,push,debug_sdk,download,upgrade,im,marketing,screenrecord,webeditor,thanos,mediaupload,rn,gpm_monitor,live,rating,location,emoticon,deeplink,agreement,boost,rtc,cutsame,qrcode,udp";
}
