/*
 * Downloads one file to a local path, trying each URL of a list in turn until one succeeds. The
 * first call decodes the URL list and keeps it, with a cursor, in fields. Each failure, whether a
 * non-2xx response or an exception, advances the cursor and recurses with the next URL. The
 * failure is reported and thrown only once the list runs out. Subclasses supply the OkHttpClient.
 */
package gsdk.impl.main;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public abstract class MultiUrlDownloader {
    private JSONArray urls;
    /**
     * Cursor into urls; zero marks a fresh download, so setUrlIndex(0) is needed before reusing
     * the instance for another list.
     */
    private int urlIndex = 0;
    private String targetPath;
    public void downloadWithFallback(String tag, int id, String urlString,String imgFile) throws Exception{
        if(TextUtils.isEmpty(urlString))
            return;
        targetPath = imgFile;
        // Later recursive calls skip this and read from the stored array, so their urlString
        // argument only has to be non-empty.
        if(urlIndex == 0){
            //首次调用
            urls = new JSONArray(URLDecoder.decode(urlString,"UTF-8"));
            if(urls==null || urls.length() == 0)
                return;
        }
        String url = urls.getString(urlIndex);
        Request request = new Request.Builder().url(url).build();
        Response response;
        InputStream inputStream=null;
        FileOutputStream fos = null;
        // Set when the non-2xx branch has already advanced and recursed, so the catch below
        // rethrows instead of advancing the cursor a second time.
        boolean fallbackHandled = false;
        try {
                response = createClient().newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    ++urlIndex;
                    fallbackHandled = true;
                    if(urls.length() <= urlIndex){
                        Logger4.reportDownload(false,tag,id,response.message());
                        throw new Exception("network error");
                    }
                    downloadWithFallback(tag,id, urls.getString(urlIndex),imgFile);
                    return ;
                }
                inputStream = response.body().byteStream();
                File outFile = new File(imgFile);
                if (!outFile.getParentFile().exists())
                    outFile.getParentFile().mkdirs();
                // FileOutputStream truncates the file, so a retry overwrites any bytes left by an
                // earlier failed attempt.
                fos = new FileOutputStream(outFile);
                int byteCount = 0;
                byte[] buffer = new byte[4096];
                while ((byteCount = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                Logger4.reportDownload(true, tag,id,null);
        } catch (Exception ex) {
                if (fallbackHandled)
                    throw ex;
                // With two URLs: if the first throws, the cursor moves to 1 and the second is
                // tried; if that also fails, the cursor reaches 2, equal to the length, so the
                // failure is reported and thrown.
                ++urlIndex;
                if(urls.length() <= urlIndex){
                    Logger4.reportDownload(false,tag,id, Log.getStackTraceString(ex));
                    throw ex;
                }
                downloadWithFallback(tag,id,urls.getString(urlIndex),imgFile);
        }finally {
                PatchFileUtils.closeQuietly(fos);
                PatchFileUtils.closeQuietly(inputStream);
        }

    }
    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    protected abstract OkHttpClient createClient();
}
