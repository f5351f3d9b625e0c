/*
 * Fetches remote settings on its own thread. run builds a GET query from the app package, channel,
 * device id and encoded device type, reads the body, and reports through the callback given at
 * construction. A 200 response whose message is "success" passes data.settings to onSuccess; any
 * other message, HTTP code or exception goes to onFailure. The callback is invoked on this worker
 * thread.
 */
package gsdk.impl.screenrecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 请求云控配置
 */
public class SettingsRequester extends Thread {

    /**
     * 请求回调
     */
    public interface SettingsCallback {

        /**
         * 请求成功
         *
         * @param data 响应中 `data.settings` 信息
         */
        void onSuccess(JSONObject data);

        /**
         * 请求失败
         *
         * @param code  失败原因代码
         * @param msg   失败原因提示
         * @param error 请求出错异常
         */
        void onFailure(int code, String msg, Exception error);
    }

    //结果回调
    private SettingsCallback callback;

    /**
     * The callback must be non-null, because run calls it on every outcome without a check.
     */
    SettingsRequester(SettingsCallback callback) {
        super("SettingRequester");
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection;
        String requestUrl = null;
        try {
            // Only UnsupportedEncodingException is caught here. If it occurs, requestUrl stays
            // null, new URL then throws, and the failure path reports code 0.
            requestUrl = "https://settings.example/service/settings/v3/?"
                    + "caller_name=" + "grecorder_sdk"
                    + "&device_platform=" + "android"
                    + "&package_name=" + RecorderSdk.getAppContext().getPackageName()
                    + "&channel=" + RecorderSdk.getChannel()
                    + "&device_id=" + RecorderSdk.getDeviceId()
                    + "&version_code=" + "12560"
                    + "&device_type=" + URLEncoder.encode(DeviceInfo2.getDeviceType(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (RecordLogger.isLoggable()) {
            RecordLogger.debug("SettingRequester", "Request url = " + requestUrl);
        }
        try {
            URL url = new URL(requestUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String result = readStream(connection.getInputStream());
                RecordLogger.info("SettingRequester", "Request result = " + result);

                JSONObject json = new JSONObject(result);
                String message = json.optString("message");
                // A 200 response whose message is not "success" reports the HTTP code with that
                // message. A success response that lacks data or settings throws JSONException and
                // reaches the catch with code 0.
                if ("success".equals(message)) {
                    JSONObject data = json.getJSONObject("data");
                    JSONObject settings = data.getJSONObject("settings");
                    this.callback.onSuccess(settings);
                } else {
                    RecordLogger.error("SettingRequester", "Request failed. Message = " + message);
                    this.callback.onFailure(responseCode, message, null);
                }
            } else {
                RecordLogger.error("SettingRequester", "Request failed. Http code = " + responseCode);
                this.callback.onFailure(responseCode, null, null);
            }
        } catch (Exception e) {
            // Any exception, including network errors and malformed JSON, is reported as code 0
            // with a null message and the exception itself.
            e.printStackTrace();
            RecordLogger.error("SettingRequester", "Request failed.", e);
            this.callback.onFailure(0, null, e);
        }
    }

    /**
     * Reads the whole stream in 1024-char chunks until read returns -1, decoding with the platform
     * default charset.
     */
    private String readStream(InputStream inputStream) throws IOException {
        char[] buffer = new char[1024];
        StringBuilder out = new StringBuilder();
        Reader in = new InputStreamReader(inputStream);
        for (; ; ) {
            int rsz = in.read(buffer, 0, buffer.length);
            if (rsz < 0) {
                break;
            }
            out.append(buffer, 0, rsz);
        }
        return out.toString();
    }
}
