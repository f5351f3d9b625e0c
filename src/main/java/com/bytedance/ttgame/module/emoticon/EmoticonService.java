package com.bytedance.ttgame.module.emoticon;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.emoticon.api.EmoticonConfig;
import com.bytedance.ttgame.module.emoticon.api.IEmoticonService;
import com.bytedance.ttgame.module.emoticon.api.Result;
import com.bytedance.ttgame.module.emoticon.api.listener.ResultListener;
import com.bytedance.ttgame.module.emoticon.api.model.Album;
import com.bytedance.ttgame.module.emoticon.api.model.Emoticon;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The role's emoticon albums, listed by the backend; each emoticon's file is downloaded into
 * basePath/albumId/ and read from there afterwards. Listeners are answered on the main thread.
 */
public class EmoticonService implements IEmoticonService {
    public static final int CODE_FAILED = -1;
    public static final int CODE_UNKNOWN_EMOTICON = -2;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Emoticon id -> the emoticon as the last album list gave it. */
    private final Map<String, Emoticon> mCatalog = new HashMap<>();
    private EmoticonConfig mConfig = new EmoticonConfig();

    @Override
    public void config(EmoticonConfig config) {
        mConfig = config;
    }

    @Override
    public String getBasePath() {
        return new File(ModuleManager.INSTANCE.getAppContext().getFilesDir(), "emoticon").getAbsolutePath();
    }

    @Override
    public Emoticon getEmoticon(String albumId, String emoticonId) {
        Emoticon emoticon;
        synchronized (mCatalog) {
            emoticon = mCatalog.get(emoticonId);
        }
        if (emoticon == null || !emoticon.albumId.equals(albumId) || !file(emoticon).exists()) {
            return null;
        }
        emoticon.localPath = file(emoticon).getAbsolutePath();
        return emoticon;
    }

    @Override
    public void loadAlbumList(final ResultListener<List<Album>> listener) {
        mExecutor.submit(() -> {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("role_id", String.valueOf(mConfig.roleId));
                params.put("server_id", String.valueOf(mConfig.serverId));
                JSONObject body = new JSONObject(ModuleManager.INSTANCE.getService(IRetrofitService.class)
                        .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(EmoticonApi.class)
                        .albums(params).execute().body());
                if (body.optInt("code", -1) != 0) {
                    answer(listener, new Result<>(CODE_FAILED, body.optString("message"), null));
                    return;
                }
                List<Album> albums = new Gson().fromJson(body.getJSONArray("data").toString(),
                        new TypeToken<List<Album>>() {
                        }.getType());
                synchronized (mCatalog) {
                    for (Album album : albums) {
                        for (Emoticon emoticon : album.emoticons) {
                            emoticon.albumId = album.albumId;
                            emoticon.localPath = file(emoticon).exists() ? file(emoticon).getAbsolutePath() : null;
                            mCatalog.put(emoticon.emoticonId, emoticon);
                        }
                    }
                }
                answer(listener, new Result<>(0, "success", albums));
            } catch (Exception e) {
                answer(listener, new Result<>(CODE_FAILED, String.valueOf(e.getMessage()), null));
            }
        });
    }

    @Override
    public void downloadEmoticonList(final List<String> emoticonIds, final ResultListener<List<Emoticon>> listener) {
        mExecutor.submit(() -> {
            List<Emoticon> downloaded = new ArrayList<>();
            for (String id : emoticonIds) {
                Emoticon emoticon = mCatalog.get(id);
                if (emoticon == null) {
                    answer(listener, new Result<>(CODE_UNKNOWN_EMOTICON, "unknown emoticon " + id, downloaded));
                    return;
                }
                try {
                    File target = file(emoticon);
                    target.getParentFile().mkdirs();
                    File part = new File(target.getPath() + ".part");
                    HttpURLConnection connection = (HttpURLConnection) new URL(emoticon.url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot move " + part + " to " + target);
                    }
                    emoticon.localPath = target.getAbsolutePath();
                    downloaded.add(emoticon);
                } catch (Exception e) {
                    answer(listener, new Result<>(CODE_FAILED, "download of " + id + " failed: " + e.getMessage(), downloaded));
                    return;
                }
            }
            answer(listener, new Result<>(0, "success", downloaded));
        });
    }

    private File file(Emoticon emoticon) {
        String url = emoticon.url == null ? "" : emoticon.url;
        String extension = url.lastIndexOf('.') > url.lastIndexOf('/') ? url.substring(url.lastIndexOf('.')) : "";
        return new File(new File(getBasePath(), emoticon.albumId), emoticon.emoticonId + extension);
    }

    private <T> void answer(final ResultListener<T> listener, final Result<T> result) {
        mMainHandler.post(() -> listener.onResult(result));
    }
}
