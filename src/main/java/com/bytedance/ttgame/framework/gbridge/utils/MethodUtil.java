/*
 * Builds the bridge's dispatch table and invokes its entries. parseModule reflects over one module
 * object and records each @GBridgeMethod method, with its call name, flags and @GBridgeParam
 * parameter descriptions, into a map the caller supplies, keyed by call name. Passing the same map
 * for every module keeps call names unique across all of them. callMethod later runs a recorded
 * Method on its module, with an argument list the caller builds in parameter order.
 */
package com.bytedance.ttgame.framework.gbridge.utils;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.exception.MethodExistException;
import com.bytedance.ttgame.framework.gbridge.model.MethodInfo;
import com.bytedance.ttgame.framework.gbridge.model.ParamInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MethodUtil {
    public static void parseModule(IBridgeModule module, Map<String, MethodInfo> bridgeMethodMap)
            throws MethodExistException {

        Class<?> cls = module.getClass();
        // getDeclaredMethods covers methods of every visibility on the module's own class but not
        // inherited ones, so annotated methods in a superclass are not registered.
        Method[] methods = cls.getDeclaredMethods();

        for (Method method : methods) {

            GBridgeMethod methodAnnotation = method.getAnnotation(GBridgeMethod.class);
            if (methodAnnotation != null) {

                MethodInfo methodInfo = new MethodInfo();

                methodInfo.setSync(methodAnnotation.sync());
                methodInfo.setMixCall(methodAnnotation.mixCall());
                methodInfo.setThreading(methodAnnotation.threading());

                // An empty callName in the annotation falls back to the Java method name, so an
                // annotation without a name on login(...) registers as login.
                if (!TextUtils.isEmpty(methodAnnotation.callName())) {
                    methodInfo.setCallName(methodAnnotation.callName());
                } else {
                    methodInfo.setCallName(method.getName());
                }

                // Parameters without a GBridgeParam annotation get no entry, so this list can be
                // shorter than the method's parameter list.
                List<ParamInfo> paramInfoList = new ArrayList<>();
                Class<?>[] parameterTypes = method.getParameterTypes();
                Annotation[][] annoTypes = method.getParameterAnnotations();
                
                if (annoTypes != null && parameterTypes != null) {

                    // index follows the parameter position, so each GBridgeParam is paired with
                    // the type of the parameter it annotates.
                    int index = 0;
                    for (int i = 0; i < annoTypes.length; ++i) {
                        Annotation[] annotations = annoTypes[i];
                        if (annotations != null) {
                            for (Annotation annotation : annotations) {
                                if (!(annotation instanceof GBridgeParam)) {
                                    continue;
                                }
                                ParamInfo paramInfo = new ParamInfo();
                                // Only GBridgeParam annotations on a bridge method's parameters
                                // are read; other annotation types are skipped.
                                GBridgeParam paramAnno = (GBridgeParam) annotation;
                                
                                paramInfo.setName(paramAnno.value());
                                paramInfo.setOptional(paramAnno.optional());

                                paramInfo.setType(parameterTypes[index].getName());
                                paramInfo.setSimpleType(parameterTypes[index].getSimpleName());
                                paramInfoList.add(paramInfo);
                            }
                            
                            ++index;
                        }
                    }
                }

                methodInfo.setMethod(method);
                methodInfo.setObj(module);
                methodInfo.setParams(paramInfoList);

                // A duplicate call name stops parsing with an exception. Methods of this module
                // already scanned stay in the map, and the remaining methods are not scanned.
                if (bridgeMethodMap.get(methodInfo.getCallName()) != null) {
                    throw new MethodExistException("Method:[" + methodInfo.getCallName() + "] exist," +
                            "Make sure every method have different name.");
                } else {
                    bridgeMethodMap.put(methodInfo.getCallName(), methodInfo);
                }

                if (LogUtil.DEBUG) {
                    // Debug output looks like [share]doShare(title:String,count:int), listing each
                    // described parameter as name:simple type.
                    StringBuilder builder = new StringBuilder();
                    builder.append("[")
                            .append(methodInfo.getCallName()).append("]")
                            .append(method.getName()).append("(");
                    for (int i = 0; i < paramInfoList.size(); i++) {
                        ParamInfo paramInfo = paramInfoList.get(i);
                        builder.append(paramInfo.getName())
                                .append(":")
                                .append(paramInfo.getSimpleType());
                        if (i + 1 < paramInfoList.size()) {
                            builder.append(",");
                        }
                    }
                    builder.append(")");
                    LogUtil.d(builder.toString());
                }
            }
        }
    }


    public static Object callMethod(Method method, Object obj, List<Object> paramList) {
        Object ret;
        try {
            // invoke receives the list as its argument array, so its length and order must match
            // the method's parameters; otherwise an IllegalArgumentException is logged.
            ret = method.invoke(obj, paramList.toArray());
        } catch (Exception e) {
            // Any failure, including an exception thrown by the bridge method itself, yields null,
            // which is the same value a void method returns.
            ret = null;
            LogUtil.e("callMethod", e);
        }
        return ret;
    }
}
