// Stand-in for the crash SDK's crash filter (com.bytedance.crash.ICrashFilter): the app's hook that
// decides whether a crash is reported; the code here only keeps one.
package com.bytedance.crash;

public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);
}
