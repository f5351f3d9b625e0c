/*
 * Answers the patch runtime's PatchManipulate callbacks using a PatchLoader. fetchPatchList turns
 * each PatchInfo into a Patch with a local path under the loader's patch directory, a temp path
 * under the app cache, and a PatchesInfoImpl class name derived from the patch name.
 * ensurePatchExist makes sure the local file matches the patch md5, downloading it in the main
 * process, then copies it to the temp path. verifyPatch later checks that temp copy.
 */
package gsdk.impl.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RobustPatchManipulate extends PatchManipulate {
    /**
     * Provides patch metadata, the local patch directory and downloads; shared by fetchPatchList
     * and ensurePatchExist.
     */
    private PatchLoader patchSource;

    public RobustPatchManipulate(PatchLoader patchSource) {
        this.patchSource = patchSource;
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        List<PatchInfo> patchInfos = patchSource.getPatchList();
        // When the loader reports no patches, null is returned rather than an empty list.
        if (PatchFileUtils.isCollectionEmpty(patchInfos)) {
            return null;
        }
        List<Patch> patches = new ArrayList<>(patchInfos.size());
        for (PatchInfo patchInfo : patchInfos) {
            // Null entries are skipped, so the result can be shorter than the loader's list.
            if (patchInfo != null) {
                Patch patch = new Patch();
                patch.setUrl(patchInfo.getUrl());
                patch.setName(patchInfo.getName());
                patch.setMd5(patchInfo.getMd5());
                patch.setPluginVersion(patchInfo.getPluginVersion());
                // The app version is hashed and cut to 8 characters to tag the temp file; e.g. a
                // 32-character hash keeps only its first 8, so after an app update the same patch
                // gets a new temp path.
                String appVersion = AppInfo2.getAppVersion(context);
                appVersion = StringUtils.hash(appVersion);
                if (appVersion != null && appVersion.length() > 8) {
                    appVersion = appVersion.substring(0, 8);
                }
                patch.setSupportSubProcess(patchInfo.isSupportSubProcess());
                // No separator is inserted, so getPatchDir must end with one; e.g. dir "/p/" and
                // name "fix_1" give "/p/fix_1_robust".
                patch.setLocalPath(patchSource.getPatchDir() + patch.getName() + "_robust");
                patch.setTempPath(context.getCacheDir() + File.separator + "robust" + File.separator + patch.getName() + "_" + appVersion + "_robust");
                // Example: name "config_robust_fix_2" gives the base "fix", so the class is
                // fixPatchesInfoImpl in the prefixed package.
                patch.setPatchesInfoImplClassFullName("com.bytedance.ies.patch." + getPatchBaseName(patch) + "PatchesInfoImpl");
                patch.setAppliedSuccess(patchInfo.isAppliedSuccess());
                patches.add(patch);
            }
        }
        return patches;
    }

    public String getPatchBaseName(Patch patch) {
        if (patch == null || TextUtils.isEmpty(patch.getName())) {
            return "";
        }
        String patchName = patch.getName();
        int index = patchName.lastIndexOf("_");
        // A name without an underscore gives an empty base, so the class name becomes the package
        // prefix followed directly by PatchesInfoImpl.
        if (index == -1) {
            return "";
        }
        return patchName.substring(0, patchName.lastIndexOf("_")).replace("config_robust_", "");
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // Checks the temp copy made by ensurePatchExist, not the local file.
        boolean verified = PatchFileUtils.verifyFile(patch.getTempPath());
        Log.d("Frankie", "verifyPatch:" + verified);
        return verified;
    }

    /**
     * Returns true once a temp copy is in place. A local file whose md5 already matches is copied
     * over the temp path. Otherwise the main process downloads and copies only when no temp file
     * exists, and a sub-process never downloads.
     */
    @Override
    public boolean ensurePatchExist(Patch patch) {
        // a patch without md5 cannot be checked
        if (TextUtils.isEmpty(patch.getMd5())) {
            Logger4.logError("PatchManipulateImp.ensurePatchExist", "patch:" + patch.getName() + " md5 is empty");
            return false;
        }
        // local file is missing or its md5 does not match
        if (!patch.getMd5().equals(PatchFileUtils.getFileMd5(patch.getLocalPath()))) {
            // Only the main process downloads; on success sub-processes are notified through
            // PatchPrefs, and a failed download returns false.
            if (Frankie.getInstance().getFrankieConfig().isMainProcess()) {
                // download
                boolean updated = patchSource.downloadPatch(patch);
                if (updated) {
                    PatchPrefs.notifySubProcess(Frankie.getInstance().getApplication(), false);
                    Log.d("Frankie", "download completed! " + patch.getName() + " notifySubProcess");
                    // copy to temp path
                    File tempFile = new File(patch.getTempPath());
                    // An existing temp file is kept here; copy errors are swallowed because the
                    // temp-file check at the end decides the result.
                    if (!tempFile.exists()) {
                        try {
                            RobustPatchManipulate.this.copyFile(patch.getLocalPath(), patch.getTempPath());
                        } catch (Exception e) {
                        }
                    }
                } else {
                    return false;
                }
            } else {
                // Sub-processes do not download; they report false while the local file's md5 does
                // not match.
                if (!patch.getMd5().equals(PatchFileUtils.getFileMd5(patch.getLocalPath()))) {
                    Log.d("Frankie", "SubProcess->ensurePatchExist false, patch is = " + patch.getName());
                    return false;
                }
                // copy to temp path
                File tempFile = new File(patch.getTempPath());
                if (!tempFile.exists()) {
                    try {
                        RobustPatchManipulate.this.copyFile(patch.getLocalPath(), patch.getTempPath());
                    } catch (Exception e) {
                    }
                }
                Log.d("Frankie", "SubProcess->ensurePatchExist true, patch is = " + patch.getName());
                return true;
            }
        } else {
            // copy to temp path
            try {
                // The local file matches here, so it is copied even when a temp file exists,
                // overwriting it.
                RobustPatchManipulate.this.copyFile(patch.getLocalPath(), patch.getTempPath());
            } catch (Exception e) {
            }
        }
        // check temp file
        File tempFile = new File(patch.getTempPath());
        // Also false when the path exists but is a directory.
        boolean check = tempFile.exists() && tempFile.isFile();
        if (!check) {
            Logger4.logError("PatchManipulateImp.ensurePatchExist", "patch:" + patch.getName() +
                    " temp file not exists");
        }
        return check;
    }

    /**
     * Copies sourcePath to targetPath in 1024-byte chunks after creating missing parent
     * directories; an existing target is overwritten, and IO errors propagate to the caller.
     */
    public void copyFile(String sourcePath, String targetPath) throws IOException {
        Log.d("Frankie", "copy temp jar, which is = " + targetPath);
        InputStream is = null;
        OutputStream os = null;
        Md5Accumulator md5Accumulator = new Md5Accumulator();
        try {
            File target = new File(targetPath);
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }

            is = new FileInputStream(sourcePath);
            os = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop.
            while ((length = is.read(buffer)) > 0) {

                md5Accumulator.update(buffer, length);

                os.write(buffer, 0, length);
            }
        } finally {
            //flush out the stream and close files
            try {
                // The nested finally closes the input stream even if closing the output throws.
                if (os != null) {
                    os.close();
                }
            } finally {
                if (is != null) {
                    is.close();
                }
            }
        }
    }
}
