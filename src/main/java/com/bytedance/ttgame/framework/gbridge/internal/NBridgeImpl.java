/*
 * Bridges calls between native Java module methods and a game engine reached through a named
 * tunnel. Registered modules are parsed into a name-to-method table. JSON messages from the engine
 * are unpacked and routed by source and type to one of three handlers: replies to pending calls,
 * native method invocation, or listen bookkeeping. Outgoing calls store a pending entry under an
 * id before the message is sent, and a Looper-driven sweep checks that table every second to fire
 * timeouts. Engine events reach the callbacks kept in eventMap, and outgoing events are sent only
 * when registered locally (sendEvent also needs an engine listen).
 */
package com.bytedance.ttgame.framework.gbridge.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.GBridgeCallback;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.IGBridge;
import com.bytedance.ttgame.framework.gbridge.exception.MethodExistException;
import com.bytedance.ttgame.framework.gbridge.model.BridgeMsg;
import com.bytedance.ttgame.framework.gbridge.model.CallEntity;
import com.bytedance.ttgame.framework.gbridge.model.MethodInfo;
import com.bytedance.ttgame.framework.gbridge.model.ParamInfo;
import com.bytedance.ttgame.framework.gbridge.utils.EngineUtil;
import com.bytedance.ttgame.framework.gbridge.utils.LogUtil;
import com.bytedance.ttgame.framework.gbridge.utils.MethodUtil;
import com.bytedance.ttgame.framework.gbridge.utils.MsgPacker;
import com.bytedance.ttgame.framework.gbridge.utils.ThreadPool;
import com.bytedance.ttgame.framework.gbridge.utils.TypeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * bridge 内部实现
 */
public class NBridgeImpl implements IGBridge, Handler.Callback {
    //超时检测时间间隔
    private static final int TIMEOUT_TICK_INTERVAL = 1000;
    //默认超时时间
    private static final int TIMEOUT = 10000;
    //超时时间
    private long maxTimeout = TIMEOUT;
    //是否参数校验null
    private boolean mCheckParamNull = true;
    //模块列表
    private List<IBridgeModule> moduleList;
    //this sdk反射出的注入的方法列表
    private Map<String, MethodInfo> methodMap;
    //this sdk提供的主动上报事件
    private List<String> localEventList;
    //engine已经注册的事件
    private List<String> remoteEventList;
    //this sdk调用engine留下的回调
    private Map<Long, CallEntity> callbackMap;
    //调用方监听引擎的事件回调
    private Map<String, GBridgeCallback> eventMap;

    //引擎类型
    private String mCurrentTunnel;


    /**
     * timeoutChecker runs on the Looper of the thread that calls the constructor and drives the
     * timeout sweep; mainHandler always posts to the main thread and is used for engine replies.
     */
    private Handler timeoutChecker;
    private Handler mainHandler;

    /**
     * Simple type names, as ParamInfo reports them, used only by getDefaultValue to pick a default
     * for optional parameters; both primitive and boxed names are listed.
     */
    static private List<String> NUMBER_TYPE = new ArrayList(10);
    static private List<String> STRING_TYPE = new ArrayList(1);
    static private List<String> BOOLEAN_TYPE = new ArrayList(2);

    static {
        NUMBER_TYPE.add(int.class.getSimpleName());
        NUMBER_TYPE.add(Integer.class.getSimpleName());
        NUMBER_TYPE.add(long.class.getSimpleName());
        NUMBER_TYPE.add(Long.class.getSimpleName());
        NUMBER_TYPE.add(float.class.getSimpleName());
        NUMBER_TYPE.add(Float.class.getSimpleName());
        NUMBER_TYPE.add(short.class.getSimpleName());
        NUMBER_TYPE.add(Short.class.getSimpleName());
        NUMBER_TYPE.add(double.class.getSimpleName());
        NUMBER_TYPE.add(Double.class.getSimpleName());
        STRING_TYPE.add(String.class.getSimpleName());
        BOOLEAN_TYPE.add(boolean.class.getSimpleName());
        BOOLEAN_TYPE.add(Boolean.class.getSimpleName());
    }

    /**
     * Must be called on a thread that has a Looper, because Handler(Callback) binds to the current
     * thread's Looper and throws without one. Sending message 0 at once starts the sweep in
     * handleMessage, which then reschedules itself after every run.
     */
    public NBridgeImpl(String tunnel) {
        this.moduleList = new ArrayList<>();
        this.localEventList = new ArrayList<>();
        this.remoteEventList = new ArrayList<>();
        this.methodMap = new ConcurrentHashMap<>();
        this.callbackMap = new ConcurrentHashMap<>();
        this.eventMap = new ConcurrentHashMap<>();

        this.timeoutChecker = new Handler(this);
        timeoutChecker.sendEmptyMessage(0);

        this.mainHandler = new Handler(Looper.getMainLooper());

        this.mCurrentTunnel = tunnel;
    }

    /**
     * Timeout sweep: walks the pending calls and removes each one older than its own timeout, or
     * older than maxTimeout when its own timeout is zero or less. Removing entries during the walk
     * is allowed because the map is a ConcurrentHashMap. Example: an entry added at t=1000 with
     * timeout 0 and maxTimeout 10000 survives a sweep at t=10999 (9999 < 10000) and fires at the
     * first sweep at or after t=11000, so a timeout can fire up to one tick late.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (callbackMap.size() > 0) {
            Iterator<Long> i = callbackMap.keySet().iterator();
            while (i.hasNext()) {
                Long key = i.next();
                CallEntity entity = callbackMap.get(key);
                if (entity == null) {
                    continue;
                }
                GBridgeCallback callBack = entity.getCallback();
                if (System.currentTimeMillis() - entity.getAddTime() < (entity.getTimeout() > 0 ? entity.getTimeout() : maxTimeout)) {
                    continue;
                }
                callbackMap.remove(key);
                // Entries without a callback are removed once they expire, with no notification.
                if (callBack == null) {
                    continue;
                }
                callBack.onTimeout();
                LogUtil.d("CallBack Timeout{name:" + entity.getCallName() + ",addTime:" + entity.getAddTime() + "}");
            }
        }
        // Re-arming after each sweep keeps the loop alive; without it, timeouts would be checked
        // only once. Returning false lets Handler's own handleMessage run, which does nothing
        // here.
        timeoutChecker.sendEmptyMessageDelayed(0, TIMEOUT_TICK_INTERVAL);
        return false;
    }

    @Override
    public void setCheckParamNull(boolean check) {
        this.mCheckParamNull = check;
    }

    @Override
    public void setCallbackTimeout(long timeoutMills) {
        // Zero or negative values are ignored and the previous limit is kept. The sweep reads the
        // limit each time it runs, so a change also applies to pending calls that have no timeout
        // of their own.
        if (timeoutMills <= 0) {
            LogUtil.w("timeout must >0");
            return;
        }
        this.maxTimeout = timeoutMills;
    }

    @Override
    public void registerModule(IBridgeModule module) throws MethodExistException {
        if (module == null) {
            LogUtil.w("module can't be null.");
            return;
        }
        // Duplicates are found by equals on the module list. The module is added to the list
        // before parseModule runs, so if parsing throws MethodExistException, a later registration
        // of the same module is logged as already registered and not parsed again.
        if (!moduleList.contains(module)) {
            moduleList.add(module);
            MethodUtil.parseModule(module, methodMap);
        } else {
            LogUtil.d("already register:" + module.toString());
        }
    }

    @Override
    public void registerEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            LogUtil.w("event can't be null or empty.");
            return;
        }
        // Each event name is stored once; registering it again has no effect.
        if (!localEventList.contains(event)) {
            localEventList.add(event);
        }
    }

    @Deprecated
    @Override
    public void sendEvent(String event, JSONObject param) {
        if (TextUtils.isEmpty(event)) {
            LogUtil.w("event can't be null or empty.");
            return;
        }
        // remoteEventList gains a name when the engine sends a type 1 message and loses it on type
        // 2 (see handleEngineCall). An event sent before the engine listens is dropped without a
        // log.
        if (localEventList.contains(event) && remoteEventList.contains(event)) {//只有在本地注册过且引擎监听过才会通知
            EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetEventMsg(event, param));
        }
    }

    @Override
    public void sendEvent(String event, Map<String, Object> param) {
        // The Map overloads here and below wrap a non-null map in a JSONObject and delegate to the
        // JSONObject variants; a null map is passed on as null.
        if (param != null) {
            sendEvent(event, new JSONObject(param));
        } else {
            sendEvent(event, (JSONObject) null);
        }
    }

    @Override
    public void call(String evt) {
        call(evt, (JSONObject) null);
    }

    @Override
    public void call(String evt, Map<String, Object> param) {
        if (param != null) {
            call(evt, new JSONObject(param));
        } else {
            call(evt, (JSONObject) null);
        }
    }

    @Override
    public void call(String evt, Map<String, Object> param, GBridgeCallback callback) {
        if (param != null) {
            call(evt, new JSONObject(param), callback);
        } else {
            call(evt, (JSONObject) null, callback);
        }
    }

    @Override
    public void call(String evt, Map<String, Object> param, GBridgeCallback callback, long timeOut) {
        if (param != null) {
            call(evt, new JSONObject(param), callback, timeOut);
        } else {
            call(evt, (JSONObject) null, callback, timeOut);
        }
    }

    @Deprecated
    @Override
    public void call(String evt, JSONObject param) {
        if (TextUtils.isEmpty(evt)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }
        // No pending entry is stored for this id, so an engine reply to it normally finds nothing
        // in handleEngineCallback and is only logged.
        long identify = System.currentTimeMillis();

        EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallMsg(evt, param, identify));
    }

    @Deprecated
    @Override
    public void call(String evt, JSONObject param, GBridgeCallback callback) {
        // A timeout of 0 makes the entry fall back to maxTimeout, read when the sweep checks it.
        call(evt, param, callback, 0);
    }

    @Deprecated
    @Override
    public void call(String evt, JSONObject param, GBridgeCallback callback, long timeOut) {
        if (TextUtils.isEmpty(evt)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }
        // The call id starts at the current time in milliseconds. If an entry already holds that
        // id, the id is raised until a free one is found.
        long identify = System.currentTimeMillis();
        // The entry is stored before the message goes out, so a reply that arrives at once still
        // finds it.
        CallEntity callEntity = new CallEntity();
        callEntity.setTimeout(timeOut);
        callEntity.setAddTime(System.currentTimeMillis());
        callEntity.setCallback(callback);
        callEntity.setCallName(evt);
        // putIfAbsent claims the id atomically. Example: two calls made in the same millisecond,
        // 5000, get ids 5000 and 5001.
        while (callbackMap.putIfAbsent(identify, callEntity) != null) {
            identify++;
        }
        EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallMsg(evt, param, identify));
    }

    @Override
    public void listen(String target, GBridgeCallback callback) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }
        // Only the first callback for a target is kept. A later listen with another callback
        // leaves the old one in place but still sends the listen message again.
        if (!eventMap.containsKey(target)) {
            eventMap.put(target, callback);
        }
        EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetListenMsg(target));
    }

    @Override
    public void unListen(String target) {
        if (TextUtils.isEmpty(target)) {
            LogUtil.w("target can't be null or empty.");
            return;
        }
        // Once the callback is removed, later type 3 events for this target are ignored in
        // handleEngineCall.
        EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packUnListenMsg(target));
        if (eventMap.containsKey(target)) {
            eventMap.remove(target);
        }
    }


    @Override
    public void handleMsgFromEngine(String msg) {
        LogUtil.d("handleMsgFromEngine:" + msg);
        JSONObject msgObj = null;
        try {
            // Malformed JSON is logged and the message is dropped.
            msgObj = new JSONObject(msg);
        } catch (JSONException e) {
            LogUtil.e("handleMsgFromEngine", e);
            return;
        }
        final BridgeMsg bridgeMsg = MsgPacker.unPacketMsg(msgObj);
        // Source 2 carries replies to calls made from this side and is forced onto the main
        // thread. Source 1 carries requests from the engine and is handled on the calling thread.
        // Any other source is ignored.
        if (bridgeMsg.getSource() == 2) {
            //强制主线程回调
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleEngineCallback(bridgeMsg);
                }
            });
        } else if (bridgeMsg.getSource() == 1) {
            handleEngineCall(bridgeMsg);
        }
    }

    //处理引擎回调
    private void handleEngineCallback(BridgeMsg msgObj) {
        LogUtil.d("handleEngineCallback");
        // Only type 0 replies are matched to pending calls. A non-zero code goes to onFailed with
        // the failure message; zero goes to onSuccess with the data.
        if (msgObj.getType() == 0) {
            long identify = msgObj.getCallbackId();
            CallEntity callEntity = callbackMap.get(identify);
            // Entries the sweep has already timed out are gone, so a late reply ends here.
            if (callEntity == null) {
                LogUtil.d("CallEntity empty.");
                return;
            }
            GBridgeCallback callBack = callEntity.getCallback();
            if (callBack == null) {
                LogUtil.d("Callback empty.");
                callbackMap.remove(identify);
                return;
            }
            if (msgObj.getCode() != 0) {
                callBack.onFailed(msgObj.getCode(), msgObj.getFailMsg());
            } else {
                callBack.onSuccess(msgObj.getData());
            }
            // Removing the entry after delivery means a second reply with the same id is ignored.
            callbackMap.remove(identify);
        }
    }

    //处理引擎的调用
    private void handleEngineCall(BridgeMsg bridgeMsg) {
        LogUtil.d("handleEngineCall");

        EngineUtil.prepareEngineMainHandler();  //准备engine的消息队列

        final GBridgeContext context = new GBridgeContext(mCurrentTunnel, bridgeMsg);

        // Type 0 invokes a registered native method. Type 1 records that the engine listens to an
        // event and acknowledges with a callback message that has null data. Type 2 drops that
        // listen. Type 3 delivers an engine event to the callback stored by listen.
        switch (bridgeMsg.getType()) {
            case 0:
                if (!methodMap.containsKey(bridgeMsg.getTarget())) {
                    // Code 100 means an unknown method, the same code the sync and mix paths use.
                    context.callBackFailed(100, "method:[" + bridgeMsg.getTarget() + "] not support.");
                    return;
                }
                callNativeMethod(context);
                break;
            case 1:
                // The list is not de-duplicated, and remove in case 2 takes out one occurrence.
                // After two listens, the engine must unlisten twice before sendEvent stops sending
                // that event.
                remoteEventList.add(bridgeMsg.getTarget());
                EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetCallbackMsg(bridgeMsg, (JSONObject) null));
                break;
            case 2:
                remoteEventList.remove(bridgeMsg.getTarget());
                break;
            case 3: {
                GBridgeCallback callBack = eventMap.get(bridgeMsg.getTarget());
                if (callBack != null) {
                    if (bridgeMsg.getCode() != 0) {
                        callBack.onFailed(bridgeMsg.getCode(), bridgeMsg.getFailMsg());
                    } else {
                        callBack.onSuccess(bridgeMsg.getData());
                    }
                }
            }
            break;
        }
    }

    /**
     * Synchronous entry: the method runs on the caller's thread, and the return is a JSON string
     * with native_sdk_ver 3, the message type, value, code and failMsg. Codes are 100 for an
     * unknown method, 101 for a method not flagged sync, 102 for a failed parameter check and 0
     * for success. Null is returned only when the input is not valid JSON.
     */
    @Override
    public String handleMsgFromEngineSync(String msg) {
        LogUtil.d("handleMsgFromEngineSync:" + msg);
        JSONObject msgObj = null;
        try {
            msgObj = new JSONObject(msg);
        } catch (JSONException e) {
            LogUtil.e("handleMsgFromEngineSync", e);
            return null;
        }
        BridgeMsg bridgeMsg = MsgPacker.unPacketMsg(msgObj);
        final GBridgeContext context = new GBridgeContext(mCurrentTunnel, bridgeMsg);
        JSONObject jsonObject = new JSONObject();
        if (!methodMap.containsKey(bridgeMsg.getTarget())) {
            try {
                jsonObject.put("native_sdk_ver", 3);
                jsonObject.put("type", bridgeMsg.getType());
                // In org.json, putting a null value removes the key. So failure replies carry no
                // value field, and the success reply always omits failMsg and also omits value
                // when the method returns null.
                jsonObject.put("value", null);
                jsonObject.put("code", 100);
                jsonObject.put("failMsg", "method:[" + bridgeMsg.getTarget() + "] not support.");
            } catch (JSONException je) {
                LogUtil.e("handleMsgFromEngineSync", je);
            }
            return jsonObject.toString();
        }
        MethodInfo methodInfo = methodMap.get(context.getBridgeMsg().getTarget());
        if (methodInfo != null && !methodInfo.isSync()) {
            try {
                jsonObject.put("native_sdk_ver", 3);
                jsonObject.put("type", bridgeMsg.getType());
                jsonObject.put("value", null);
                jsonObject.put("code", 101);
                jsonObject.put("failMsg", "method:[" + context.getBridgeMsg().getTarget() + "] not support sync call.");
            } catch (JSONException je) {
                LogUtil.e("handleMsgFromEngineSync", je);
            }
            return jsonObject.toString();
        }
        // Example: a sync method that needs a String name, called with params {}, gets code 102
        // and failMsg "lack params:[String:name]".
        String checkParam = checkParam(context, methodInfo);
        if (!TextUtils.isEmpty(checkParam)) {
            try {
                jsonObject.put("native_sdk_ver", 3);
                jsonObject.put("type", bridgeMsg.getType());
                jsonObject.put("code", 102);
                jsonObject.put("failMsg", checkParam);
            } catch (JSONException je) {
                LogUtil.e("handleMsgFromEngineSync", je);
            }
            return jsonObject.toString();
        }
        Object result = callNativeMethodSync(context);
        try {
            jsonObject.put("native_sdk_ver", 3);
            if (result != null) {
                jsonObject.put("type", bridgeMsg.getType());
            } else {
                jsonObject.put("type", bridgeMsg.getType());
            }
            jsonObject.put("value", result);
            jsonObject.put("code", 0);
            jsonObject.put("failMsg", null);
        } catch (JSONException je) {
            LogUtil.e("handleMsgFromEngineSync", je);
        }
        return jsonObject.toString();
    }

    @Override
    public boolean hasNativeAPI(String apiName) {
        if (methodMap != null) {
            return methodMap.containsKey(apiName);
        } else {
            return false;
        }
    }

    /**
     * Mix call: the method runs on the caller's thread and its result is returned at once as a
     * string. Failures go back to the engine through context.callBackFailed, and the return is
     * then null. Code 104 marks a method not flagged as a mix call.
     */
    @Override
    public String handleEngineMixCall(String msg) {
        LogUtil.d("handleEngineMixCall:" + msg);
        JSONObject msgObj = null;
        try {
            msgObj = new JSONObject(msg);
        } catch (JSONException e) {
            LogUtil.e("handleEngineMixCall", e);
            return null;
        }
        BridgeMsg bridgeMsg = MsgPacker.unPacketMsg(msgObj);
        // Only engine requests (source 1) are handled; other sources return null.
        if (bridgeMsg.getSource() == 1) {
            final GBridgeContext context = new GBridgeContext(mCurrentTunnel, bridgeMsg);
            if (!methodMap.containsKey(bridgeMsg.getTarget())) {
                context.callBackFailed(100, "method:[" + bridgeMsg.getTarget() + "] not support.");
                return null;
            }

            if (context.getBridgeMsg() == null) {
                return null;
            }
            MethodInfo methodInfo = methodMap.get(context.getBridgeMsg().getTarget());
            if (!methodInfo.isMixCall()) {
                context.callBackFailed(104, "method:[" + context.getBridgeMsg().getTarget() + "] not a mix call.");
                return null;
            }

            String checkParam = checkParam(context, methodInfo);
            if (!TextUtils.isEmpty(checkParam)) {
                context.callBackFailed(102, checkParam);
                return null;
            }
            Object result = MethodUtil.callMethod(methodInfo.getMethod(), methodInfo.getObj(), buildParamList(context, methodInfo));
            // A null or Void result gives null; anything else gives its toString, so a returned
            // JSONObject comes back as its JSON text.
            if (result != null && !(result instanceof Void)) {
                return result.toString();
            }
        }

        return null;
    }

    /**
     * Sends the event whenever it is registered locally, even if the engine never listened to it.
     * sendEvent needs both.
     */
    @Override
    public void sendLocalEvent(String event, Map<String, Object> param) {
        if (TextUtils.isEmpty(event)) {
            LogUtil.w("event can't be null or empty.");
            return;
        }
        if (localEventList.contains(event)) {
            //只有在本地注册过才会通知
            EngineUtil.callEngineBridge(mCurrentTunnel, MsgPacker.packetEventMsg(event, param));
        }
    }

    /**
     * Async path for type 0 engine calls. A method flagged sync is refused with code 103, and a
     * failed parameter check is reported with code 102. Methods flagged threading run on
     * ThreadPool; others run on the thread that delivered the engine message. The return value is
     * discarded in both cases.
     */
    private void callNativeMethod(final GBridgeContext context) {
        if (context.getBridgeMsg() == null) {
            return;
        }
        final MethodInfo methodInfo = methodMap.get(context.getBridgeMsg().getTarget());
        if (methodInfo.isSync()) {
            context.callBackFailed(103, "method:[" + context.getBridgeMsg().getTarget() + "] not support asynchronous call.");
            return;
        }
        String checkParam = checkParam(context, methodInfo);
        if (TextUtils.isEmpty(checkParam)) {
            if (methodInfo.isThreading()) {
                ThreadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        MethodUtil.callMethod(methodInfo.getMethod(), methodInfo.getObj(), buildParamList(context, methodInfo));
                    }
                });
            } else {
                MethodUtil.callMethod(methodInfo.getMethod(), methodInfo.getObj(), buildParamList(context, methodInfo));
            }
        } else {
            context.callBackFailed(102, checkParam);
        }
    }

    //同步调用java方法
    private Object callNativeMethodSync(final GBridgeContext context) {
        // Gives the method's result as is. Null also comes back when the parameter check fails.
        if (context.getBridgeMsg() == null) {
            return null;
        }
        MethodInfo methodInfo = methodMap.get(context.getBridgeMsg().getTarget());
        String checkParam = checkParam(context, methodInfo);
        if (TextUtils.isEmpty(checkParam)) {
            return MethodUtil.callMethod(methodInfo.getMethod(), methodInfo.getObj(), buildParamList(context, methodInfo));
        }
        return null;
    }

    //根据API方法声明构建参数列表
    private List<Object> buildParamList(GBridgeContext context, MethodInfo methodInfo) {
        // Arguments follow the declared order of methodInfo.getParams(). A parameter whose simple
        // type is GBridgeContext receives the context itself instead of a JSON value.
        List<Object> paramList = new ArrayList<>();
        for (ParamInfo paramInfo : methodInfo.getParams()) {
            if (paramInfo.getSimpleType().equals(GBridgeContext.class.getSimpleName())) {
                paramList.add(context);
            } else {
                // Without a param object, each parameter gets its default if optional, else null.
                if (context.getBridgeMsg().getParam() != null) {
                    Object param = context.getBridgeMsg().getParam().opt(paramInfo.getName());
                    // opt returns null only for an absent key. An explicit JSON null comes back as
                    // JSONObject.NULL, so it skips the default and is turned into null by
                    // convertParam. Example: an optional int count that is missing becomes 0,
                    // while "count": null becomes null.
                    if (param == null) {
                        if (paramInfo.isOptional()) {
                            param = getDefaultValue(paramInfo.getSimpleType());
                        }
                    }
                    paramList.add(convertParam(paramInfo.getSimpleType(), paramInfo.getType(), param));
                } else {
                    paramList.add(convertParam(paramInfo.getSimpleType(), paramInfo.getType(),
                            paramInfo.isOptional() ? getDefaultValue(paramInfo.getSimpleType()) : null));
                }
            }
        }
        return paramList;
    }

    private Object getDefaultValue(String simpleType) {
        // Boxed names also match here because equalsIgnoreCase is used: Long gives 0L, Float 0f,
        // Double 0d and Short (short) 0. int and Integer fall through to an Integer 0. Names
        // outside the three lists get null.
        if (NUMBER_TYPE.contains(simpleType)) {
            // The zero matches the parameter's numeric type.
            if ("long".equalsIgnoreCase(simpleType)) {
                return 0L;
            }
            if ("float".equalsIgnoreCase(simpleType)) {
                return 0f;
            }
            if ("double".equalsIgnoreCase(simpleType)) {
                return 0d;
            }
            if ("short".equalsIgnoreCase(simpleType)) {
                return (short) 0;
            }
            return 0;
        }
        if (BOOLEAN_TYPE.contains(simpleType)) {
            return false;
        }
        if (STRING_TYPE.contains(simpleType)) {
            return "";
        }
        return null;
    }

    private Object convertParam(String simpleType, String type, Object param) {
        // Any value whose text is null in any letter case becomes null; this covers the JSON null
        // marker and also a string "null". Only List and Map parameters are converted, from
        // JSONArray and JSONObject; every other value is passed on as parsed from the JSON.
        if (param == null || "null".equalsIgnoreCase(param.toString())) {
            return null;
        }
        if ("List".equals(simpleType)) {
            if (param instanceof JSONArray) {
                param = TypeUtil.convertToList(param);
            }
        } else if ("Map".equals(simpleType)) {
            if (param instanceof JSONObject) {
                param = TypeUtil.convertToMap(param);
            }
        }
        return param;
    }

    //参数校验
    private String checkParam(GBridgeContext context, MethodInfo methodInfo) {
        // Returns null when checks are off or all required parameters are present; otherwise it
        // returns a message. If the params object is missing, the message is "lack all params."
        // once any non-context parameter exists. Otherwise each missing non-optional name is
        // listed: params {a:1} with required String b and int c gives "lack
        // params:[String:b][int:c]".
        if (!mCheckParamNull) {
            return null;
        }
        StringBuilder sb = null;
        JSONObject params = context.getBridgeMsg().getParam();
        for (ParamInfo paramInfo : methodInfo.getParams()) {
            if (paramInfo.getSimpleType().equals(GBridgeContext.class.getSimpleName())) {
                continue;
            }
            if (params == null) {
                if (sb == null) {
                    sb = new StringBuilder("lack all params.");
                }
                continue;
            }
            // has is true for a key set to JSON null, so an explicit null passes this check.
            if (!params.has(paramInfo.getName())) {
                if (!paramInfo.isOptional()) {
                    if (sb == null) {
                        sb = new StringBuilder("lack params:");
                    }
                    sb.append("[").append(paramInfo.getSimpleType()).append(":").append(paramInfo.getName()).append("]");
                }
            }
        }
        if (sb != null) {
            return sb.toString();
        }
        return null;
    }
}
