/*
 * Decides whether WebView debug configuration is active and loads it as a JSONObject from one of
 * two sources: a bundled asset named ttwebview.json, or a file at the path given by
 * SendCallback.getDebugJsonPath. initEngineeringMode turns engineering mode on only when the SDK
 * setting sdk_enable_engineering_mode is true and that file exists, while setUseAssetJson selects
 * the asset source. getDebugJson reads the selected source on its first call and keeps the result
 * in static fields, preferring the asset. Each method that does work first calls PatchProxy.proxy
 * and returns its result instead of running the body when that result is non-null.
 */
package gsdk.impl.main;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public final class WebViewDebugConfig {

    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False by default; only initEngineeringMode sets it, and only ever to true.
     */
    private static boolean engineeringMode;

    /**
     * Filled lazily by getDebugJson; if readFileJson fails it stays null, so the next call reads
     * the file again.
     */
    private static JSONObject fileJson;

    private static final String debugJsonFileName =
            "ttwebview.json";

    private static boolean useAssetJson;
    /**
     * Starts true and is only read or written through its accessors.
     */
    private static boolean enabledFlag = true;

    private static JSONObject assetJson;


    public static boolean getEngineeringMode(){
        return engineeringMode;
    }

    private static void setEngineeringMode(boolean b){
        engineeringMode = b;
    }

    /**
     * Checks the same path that readFileJson later opens, resolved with the SdkContext context.
     */
    private static boolean jsonFileExists(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "82af95cc9d404e36d28fc15c8cd66e9f");
        if (result != null) {
            return (Boolean) result.result;
        }
        File file = new File(SendCallback.getDebugJsonPath(SdkContext.getInstance().getContext()));
        return file.exists();
    }

    /**
     * Masks FLAG_DEBUGGABLE out of the application flags; any exception, such as from a null
     * context, yields false.
     */
    public static boolean isAppDebuggable(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "fe2805c22049cca9db38e236ab2860a3");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Never switches engineering mode off, so a later call with the setting disabled leaves an
     * earlier true in place.
     */
    public static void initEngineeringMode(){

        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3db7b357e6d0b1996fe89fb486f21592") != null){
            return;
        }
        if( SdkContext.getInstance().getBoolean("sdk_enable_engineering_mode", false)){
            if(jsonFileExists()){
                setEngineeringMode(true);
                Logger.info("engineering mode on");
            }else{
                Logger.info("json file not exists. engeering mode off");
            }
        }else {
            Logger.info("engineering mode off");
        }
    }

    /**
     * Returns null after logging on any failure, such as a missing file or invalid JSON, rather
     * than throwing.
     */
    public static JSONObject readFileJson() {
         PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e76f993515cbbc95391de1e04b799a2b");
         if (result != null) {
            return (JSONObject) result.result;
        }
        String s = SendCallback.getDebugJsonPath(SdkContext.getInstance().getContext());

        BufferedReader bufferedReader = null;
        try {
            StringBuilder sb = new StringBuilder();
            bufferedReader = new BufferedReader(new FileReader(s));
            String line;
            // Lines are joined without separators, which keeps valid JSON valid as long as no
            // string value spans a line break.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            return new JSONObject(sb.toString());
        } catch (Exception e) {
            Logger.error(e.toString());
        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger.error(e.toString());
                }

            }

        }
        return null;
    }


    /**
     * Copies the asset into context.getFilesDir() under the same name, overwriting any existing
     * file; it returns an empty string on success, and any failure becomes a RuntimeException.
     */
    public static String copyAssetToFiles(String assetName, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{assetName, context}, null, changeQuickRedirect, true, "29c597646ea5607cc6065903898f752c");
        if (result != null) {
            return (String) result.result;
        }
        AssetManager assetManager = SdkContext.getInstance().getContext().getAssets();
        byte[] buffer= new byte[1024];
        FileOutputStream os=null;
        InputStream in=null;
        StringBuilder sb = new StringBuilder();
        try {
            File file=new File(context.getFilesDir(),assetName);
            in=context.getAssets().open(assetName);
            os=new FileOutputStream(file);
            // read returns -1 at end of stream, so the loop ends there; a 5000-byte asset takes
            // five 1024-byte writes and one of 904.
            int count=in.read(buffer);
            while(count>0){
                os.write(buffer,0,count);
                count=in.read(buffer);
            }
            os.flush();
            return "";

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("tCopyAssertFileToAppFile has error!", e);
        } finally {
            // The output stream closes before the input stream; errors from either close are
            // printed, not thrown.
            if(os!=null)
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(in!=null)
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike readFileJson, a missing asset or malformed JSON throws a RuntimeException instead of
     * returning null.
     */
    public static JSONObject readAssetJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "c1d485b60ec51bc51dd13848b827eed9");
        if (result != null) {
            return (JSONObject) result.result;
        }
        AssetManager assetManager = SdkContext.getInstance().getContext().getAssets();
        StringBuilder sb = new StringBuilder();
        BufferedReader reader  = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    assetManager.open(debugJsonFileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            return new JSONObject(sb.toString());
        } catch (Exception e) {
            Logger.error("json error:"+e.toString());
            throw new RuntimeException("ttwebview.json has error!",e);
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.error(e.toString());
                }
            }
        }
    }


    public static boolean getUseAssetJson() {
        return useAssetJson;
    }

    public static void setUseAssetJson(boolean useAssetJson) {
        WebViewDebugConfig.useAssetJson = useAssetJson;
    }

    /**
     * True when either source is selected, which is exactly when getDebugJson has a source to
     * return.
     */
    public static boolean isAnyDebugEnabled(){
        return useAssetJson || engineeringMode;
    }

    public static JSONObject getDebugJson(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "919f820a09deaeecf88c36a9db3f8599");
        if (result != null) {
            return (JSONObject) result.result;
        }
        // loaded once and cached; the asset json takes precedence over the file json
        if( useAssetJson){
            if(null==assetJson)
                assetJson = readAssetJson();
            return assetJson;
        }
        // Reached only when the asset source is off; a cached fileJson is kept, so later edits to
        // the file are not picked up.
        if( engineeringMode){
            if(null==fileJson)
                fileJson = readFileJson();
            return fileJson;
        }
        // Reached when neither flag is set, in which case callers receive null.
        Logger.error("should never get here! erro get debug json object");
        return null;
    }

    public static boolean getEnabledFlag() {
        return enabledFlag;
    }

    public static void setEnabledFlag(boolean enabledFlag) {
        WebViewDebugConfig.enabledFlag = enabledFlag;
    }
}
