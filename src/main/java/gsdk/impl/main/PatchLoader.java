package gsdk.impl.main;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one patch list: fetches it from its DataFetcher, then runs the Robust executor over it,
 * which downloads each missing patch file through the downloader and reports every step to the
 * callback.
 */
public class PatchLoader implements RobustCallBack {
    /** reportEvent codes: a patch file was downloaded, or its download failed. */
    public static final int EVENT_DOWNLOAD_SUCCESS = 1;
    public static final int EVENT_DOWNLOAD_FAILED = 2;

    private final Context context;
    private final DataFetcher dataFetcher;
    private final MultiUrlDownloader downloader;
    private final SchedulerCallback callback;
    private final String patchDir;
    private volatile List<PatchInfo> patchList = new ArrayList<>();
    private volatile boolean loading;
    private volatile boolean async;

    private PatchLoader(Builder builder) {
        this.context = builder.context;
        this.dataFetcher = builder.dataFetcher;
        this.downloader = builder.downloader;
        this.callback = builder.callback;
        String dir = builder.patchDirName;
        this.patchDir = dir == null ? "" : (dir.endsWith(File.separator) ? dir : dir + File.separator);
    }

    public static class Builder {
        private final Context context;
        private DataFetcher dataFetcher;
        private MultiUrlDownloader downloader;
        private SchedulerCallback callback;
        private String patchDirName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDataFetcher(DataFetcher dataFetcher) {
            this.dataFetcher = dataFetcher;
            return this;
        }

        public Builder setDownloader(MultiUrlDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder setCallback(SchedulerCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setPatchDirName(String patchDirName) {
            this.patchDirName = patchDirName;
            return this;
        }

        public PatchLoader build() {
            return new PatchLoader(this);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public List<PatchInfo> getPatchList() {
        return patchList;
    }

    /** Where the patch files live, ending with a separator. */
    public String getPatchDir() {
        return patchDir;
    }

    public void loadSync() {
        loading = true;
        try {
            patchList = dataFetcher.loadItems();
        } catch (Exception e) {
            loading = false;
            exceptionNotify(e, "PatchLoader.load");
            return;
        }
        PatchRunner runner = new PatchRunner(context, new RobustPatchManipulate(this), this);
        runner.run();
        loading = false;
    }

    public void loadAsync() {
        loading = true;
        new Thread(this::loadSync, "frankie-patch-loader").start();
    }

    /** Downloads the patch to its local path; true when the file there has the patch's md5. */
    public boolean downloadPatch(Patch patch) {
        try {
            downloader.setUrlIndex(0);
            downloader.downloadWithFallback(patch.getName(), patch.hashCode(), patch.getUrl(), patch.getLocalPath());
        } catch (Exception e) {
            callback.reportEvent(EVENT_DOWNLOAD_FAILED, patch.getName() + ": " + e);
            return false;
        }
        boolean matches = patch.getMd5() != null && patch.getMd5().equals(PatchFileUtils.getFileMd5(patch.getLocalPath()));
        callback.reportEvent(matches ? EVENT_DOWNLOAD_SUCCESS : EVENT_DOWNLOAD_FAILED,
                patch.getName() + (matches ? "" : ": md5 mismatch"));
        return matches;
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        callback.logMessage("patch list fetched: " + result + ", " + (patches == null ? 0 : patches.size()));
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        callback.logMessage("patch fetched: " + patch.getName() + " " + result);
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        patch.setAppliedSuccess(result);
        callback.onPatchResult(result, patch);
    }

    @Override
    public void logNotify(String log, String where) {
        Log.d("Frankie", where + ": " + log);
        callback.logMessage(log);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        callback.logMessage(where + ": " + Log.getStackTraceString(throwable));
        ExceptionReporter.report(where, throwable);
    }
}
