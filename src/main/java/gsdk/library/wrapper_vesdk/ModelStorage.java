/*
 * Keeps the working directory and the model resource directory for the effect SDK. The models path
 * is cached in a field and also written to PrefsStore under a fixed key, so getModelsDir can
 * recover it when the field is empty. initModelsDir instead derives the path as workDir/models and
 * hands it to EffectSDKUtils.a.
 */
package gsdk.library.wrapper_vesdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bef.effectsdk.EffectSDKUtils;

import java.io.File;

/**
 * vesdk模型文件存储管理
 */
public class ModelStorage {

    /**
     * 素材本地持久化时文件夹路径.
     */
    private String workDir;

    /**
     * 模型资源加载路径
     */
    private String modelsDir;

    @NonNull
    public String getWorkDir() {
        return workDir;
    }

    public void setWorkDir(@NonNull String workDir) {
        this.workDir = workDir;
    }

    @NonNull
    public String getModelsDir() {
        // A null or empty field falls back to the value that setModelsDir saved under the same
        // key.
        if (TextUtils.isEmpty(modelsDir)) {
            modelsDir = PrefsStore.getInstance().getString("vesdk_models_dir_sp_key", "");
        }
        return modelsDir;
    }

    @NonNull
    public void setModelsDir(String modelsDir) {
        this.modelsDir = modelsDir;
        PrefsStore.getInstance().putString("vesdk_models_dir_sp_key", this.modelsDir, true);
    }

    /**
     * 初始化模型文件存储目录
     */
    @Deprecated
    public void initModelsDir(@NonNull Context context) {
        // With no workDir there is no base path, so modelsDir stays unchanged and the SDK is not
        // called.
        if (workDir == null) {
            return;
        }

        File modelDir = new File(workDir, "models");
        if (!modelDir.exists()) {
            modelDir.mkdirs();
        }
        // The derived path is cached only in the field and, unlike in setModelsDir, is not written
        // to PrefsStore.
        this.modelsDir = modelDir.getAbsolutePath();
        EffectSDKUtils.a(context, modelsDir);
    }
}
