// Stand-in for the APM SDK's "ensure" service: the place where handled exceptions are reported.
package com.bytedance.services.apm.api;

public interface IEnsure {
    void reportLogException(Throwable throwable);
}
