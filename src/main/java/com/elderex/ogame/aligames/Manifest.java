package com.elderex.ogame.aligames;

/**
 * Same permission names as com.elderex.ogame.Manifest, but prefixed with the aligames package, so
 * the two sets never overlap.
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.elderex.ogame.aligames.permission.C2D_MESSAGE";

    public static final String MESSAGE = "com.elderex.ogame.aligames.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.elderex.ogame.aligames.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.elderex.ogame.aligames.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.elderex.ogame.aligames.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.elderex.ogame.aligames.permission.PUSH_WRITE_PROVIDER";
  }
}
