package com.bytedance.ttgame.framework.gbridge.model;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A registered bridge method: how it is called and on which module object.
 */
public class MethodInfo {
    private boolean sync;
    private boolean mixCall;
    private boolean threading;
    private String callName;
    private Method method;
    private Object obj;
    private List<ParamInfo> params;

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public boolean isMixCall() {
        return mixCall;
    }

    public void setMixCall(boolean mixCall) {
        this.mixCall = mixCall;
    }

    public boolean isThreading() {
        return threading;
    }

    public void setThreading(boolean threading) {
        this.threading = threading;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public List<ParamInfo> getParams() {
        return params;
    }

    public void setParams(List<ParamInfo> params) {
        this.params = params;
    }
}
