package com.bytedance.frameworks.gpm.adapter;

/** Where the GPM monitor logs. */
public interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg);
}
