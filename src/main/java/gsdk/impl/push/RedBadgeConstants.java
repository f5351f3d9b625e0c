/*
 * Holds the red badge callback URL, built once at class load by PushUrlHelper.
 */
package gsdk.impl.push;

import gsdk.library.wrapper_push.PushUrlHelper;

/**
 * 红点相关常量定义.
 */
public class RedBadgeConstants {
  public static final String redBadgePath = PushUrlHelper.buildUrl("/cloudpush/callback/android_red_badge/");
}
