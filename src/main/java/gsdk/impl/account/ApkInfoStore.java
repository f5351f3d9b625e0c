/*
 * Reads plain-text side files that describe the installed game package: a fixed system file, and
 * per-package files under a hmcp-apkinfos folder on external storage. Every reader goes through
 * readFile, which joins all lines into one string and returns null when the file is absent.
 * readCidInfo splits that string on commas, while readPayStrInfo Base64-decodes it and parses
 * JSON. Per-package paths start with getExternalDir, so storage must be mounted for those lookups
 * to find anything.
 */
package gsdk.impl.account;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.cloudplay.messagesdk.entity.CidInfo;
import com.cloudplay.messagesdk.entity.PayStrInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class ApkInfoStore {
    private static String tag = "FileAccess";

    public static String readHmcpInfo() {
        return readFile("/system/hmcp-info");
    }

    public static CidInfo readCidInfo(String apkName) {
        // For package name "game" this reads <external>/hmcp-apkinfos/game-cid.
        String path = getExternalDir() + String.format("/hmcp-apkinfos/%s-cid", apkName);
        String cidinfo = readFile(path);
        if (cidinfo == null || cidinfo.equals("")) {
            return null;
        }

        // Expects "cid,pubSysType,api", so "a,b,c" gives a, b and c. Extra commas stay in the
        // middle field, so "a,b,c,d" gives pubSysType "b,c". With no comma or only one, a
        // substring bound goes negative or inverted, the exception is caught and null is returned.
        try {
            String cid = cidinfo.substring(0, cidinfo.indexOf(","));
            String pubSysType = cidinfo.substring(cidinfo.indexOf(",") + 1, cidinfo.lastIndexOf(","));
            String api = cidinfo.substring(cidinfo.lastIndexOf(",") + 1);
            return new CidInfo(cid, pubSysType, api);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readApkInfo(String apkName) {
        String path = getExternalDir() + String.format("/hmcp-apkinfos/%s.info", apkName);
        return readFile(path);
    }

    /***
     * 读取离线鉴权的文件
     * @param apkName
     * @return PayStrInfo
     */
    public static PayStrInfo readPayStrInfo(String apkName) {
        String path = getExternalDir() + String.format("/hmcp-apkinfos/AuthInfo/%s-AuthInfo.info", apkName);
        //base64加密串
        String cidInfo = readFile(path);
        PayStrInfo cidInfoEntity = null;
        if (!TextUtils.isEmpty(cidInfo)) {
            try {
                //base64解密
                cidInfo = new String(Base64.decode(cidInfo.getBytes(),
                        Base64.DEFAULT));
                JSONObject jsonObject = new JSONObject(cidInfo);
                String authUrl = jsonObject.optString("authUrl");
                // Missing fields fall back to an empty string, or 0 for clientType, so partial
                // JSON still yields a PayStrInfo.
                int clientType = jsonObject.optInt("clientType",0);
                String payStr = jsonObject.optString("payStr");
                cidInfoEntity = new PayStrInfo(clientType,payStr);
                // authUrl overrides the shared DebugLog value only when it is present; otherwise
                // any earlier value stays in place.
                if (!TextUtils.isEmpty(authUrl)) {
                    DebugLog.authUrl = authUrl;
                }
                Log.d(tag,cidInfo + ":" + DebugLog.authUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cidInfoEntity;
    }

    public static String readFile(String apkinfoPath) {
        File file = new File(apkinfoPath);
        if (!file.exists()) {
            Log.e(tag, apkinfoPath + " no exists");
            return null;
        }

        // Lines are appended without separators, so a multi-line file comes back as one line, and
        // an existing empty file yields "" rather than null.
        StringBuffer strbuf = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                strbuf.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return strbuf.toString();
    }

    public static String getExternalDir() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File sdDir = Environment.getExternalStorageDirectory();
            return sdDir.getAbsolutePath();
        } else {
            return null;
        }
    }
}
