/*
 * Holds the app's push and messaging permission names as string constants, each prefixed with the
 * com.elderex.ogame package.
 */
package com.elderex.ogame;

public final class Manifest {
  /**
   * Lowercase nested class so uses read Manifest.permission.NAME, the form Android's generated
   * Manifest uses.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.elderex.ogame.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.elderex.ogame.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.elderex.ogame.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.elderex.ogame.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.elderex.ogame.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.elderex.ogame.permission.PUSH_WRITE_PROVIDER";
  }
}
