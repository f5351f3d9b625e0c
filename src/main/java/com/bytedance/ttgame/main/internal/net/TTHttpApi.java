/*
 * Declares the HTTP calls that take an IRetrofit. One get call takes query and header maps plus an
 * addCommonParams flag. Three doPost overloads send either a TTHttpBody or a map of fields, with
 * or without the flag. Each returns a String and may throw any Exception.
 */
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import java.util.Map;

@InternalApi
public interface TTHttpApi extends IModuleApi {

    String get(IRetrofit retrofit, boolean addCommonParams, String path, Map<String, String> queryMap,
               Map<String, String> headerMap, Object extraInfo) throws Exception;

    String doPost(IRetrofit retrofit,
                  String path,
                  Map<String, String> headerMap,
                  TTHttpBody body)
            throws Exception;

    String doPost(IRetrofit retrofit,
                  String path,
                  Map<String, String> headerMap,
                  TTHttpBody body,
                  boolean addCommonParams)
            throws Exception;

    String doPost(IRetrofit retrofit,
                  String path,
                  Map<String, String> headerMap,
                  Map<String, String> fields)
            throws Exception;

    /**
     * Pairs a type string with a byte array; both fields are package-private, so only code in this
     * package reads them.
     */
    class TTHttpBody {
        String type;
        byte[] data;

        public TTHttpBody(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

}
