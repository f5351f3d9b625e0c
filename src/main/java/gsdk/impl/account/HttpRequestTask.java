/*
 * Runs one HTTP GET or POST on an AsyncTask worker and hands the result to a subclass on the main
 * thread. Subclasses override getRequestData to supply the query string or body, and onResponse to
 * receive the result. execute passes an HttpRequestParams; doInBackground calls sendRequest, which
 * retries doRequest, and then onPostExecute routes the text through deliverResult to onResponse
 * with the last status code. responseCode is the only state carried from the worker to the
 * callback.
 */
package gsdk.impl.account;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestTask extends AsyncTask {

    private final static String TAG = "message-HttpUtils";
    private final static String CHARSET = "UTF-8";  // 默认为 UTF-8
    private int responseCode = 0;
    private int retryDelay = 1000; // 重试延迟（毫秒）
    private int timeout = 5000; // 默认超时设置（毫秒）

    protected String sendRequest(HttpRequestParams... params) {
        HttpRequestParams httpRequestParams = params[0];
        StringBuilder respStr = new StringBuilder();

        try {
            boolean isRequestOk = doRequest(null, httpRequestParams, respStr);
            int retryCount = 0;
            // maxRetries counts extra attempts: with 2, at most three requests run, with a
            // one-second sleep before each retry.
            while (!isRequestOk && retryCount < httpRequestParams.maxRetries) {
                Thread.sleep(retryDelay); // sleep 1 second;
                ++retryCount;
                isRequestOk = doRequest(null, httpRequestParams, respStr);
                HmLogger.error(TAG, "retry = " + retryCount);
            }

            if (!isRequestOk) {
                // The marker is appended to whatever the failed attempts left in the buffer, such
                // as accumulated exception texts.
                respStr.append(" + Retry failed ");
            }

        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that sleep cleared, so the caller can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
            respStr.append(" + Retry failed ");
            HmLogger.error(TAG, "retry error = " + e);
        }

        return respStr.toString();
    }

    private boolean doRequest(HttpURLConnection conn, HttpRequestParams httpRequestParams, StringBuilder respStr) {
        boolean isSuccess = false;
        byte[] postData = null;
        HttpURLConnection connection = conn;
        try {
            URL url;
            if (httpRequestParams.getMethod() == HttpRequestParams.METHOD_GET) {
                String data = getRequestData();
                // GET sends getRequestData as the query string. It is called once for logging and
                // again for the URL, so an override should return the same text both times.
                url = new URL(httpRequestParams.getUrl() + "?" + getRequestData());
                HmLogger.debug(TAG, "request GET data = " + data);
            } else {
                url = new URL(httpRequestParams.getUrl());
                String post = getRequestData();
                postData = post.getBytes("utf-8");

                HmLogger.debug(TAG, "request POST data = post = " + post);
            }

            HmLogger.debug(TAG, "url = " + url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(httpRequestParams.getMethod() != HttpRequestParams.METHOD_GET);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            connection.setRequestMethod(httpRequestParams.getMethod() == HttpRequestParams.METHOD_GET ? "GET" : "POST");

            // 超时设置
            connection.setReadTimeout(timeout);
            connection.setConnectTimeout(timeout);

            // The body is written after connect and before getResponseCode, which then waits for
            // the reply.
            connection.connect();

            if (null != postData && httpRequestParams.getMethod() != HttpRequestParams.METHOD_GET) {
                OutputStream out = connection.getOutputStream();
                DataOutputStream dos = new DataOutputStream(out);

                dos.write(postData);
                dos.flush();
                dos.close();
                out.close();
            }

            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // Only a 200 reply clears earlier error text and fills the buffer with the body,
                // lines joined without separators. Any other code leaves the buffer unchanged and
                // counts as a failure.
                respStr.delete(0, respStr.length());
                String line = null;
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                while ((line = reader.readLine()) != null) {
                    respStr.append(line);
                }
                isSuccess = true;
            }
            // Stays 0 if every attempt threw before a status arrived; otherwise it holds the last
            // attempt's code.
            responseCode = code;

            HmLogger.debug(TAG, "onResponse : responseCode = " + responseCode + " & response = " + respStr);
        } catch (Exception e) {
            // Exception text accumulates across attempts because the buffer is cleared only on
            // success.
            respStr.append(e.toString());
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return isSuccess;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        HttpRequestParams[] params = (HttpRequestParams[]) objects;
        return sendRequest(params);
    }

    // 请求完成
    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }

    protected void deliverResult(String result) {
        super.onPostExecute(result);
        // 回调数据
        onResponse(responseCode, result);
    }

    /**
     * 获取请求数据
     */
    public String getRequestData() {
        return null;
    }

    public void onResponse(int responseCode, String result) {
    }

    public byte[] getRequestBytes() {
        return null;
    }
}
