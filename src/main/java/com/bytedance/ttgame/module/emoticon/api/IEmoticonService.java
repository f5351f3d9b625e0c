package com.bytedance.ttgame.module.emoticon.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.module.emoticon.api.listener.ResultListener;
import com.bytedance.ttgame.module.emoticon.api.model.Album;
import com.bytedance.ttgame.module.emoticon.api.model.Emoticon;

import java.util.List;

/** The game's emoticon albums: listed by the backend, downloaded into a local folder. */
public interface IEmoticonService extends IModuleApi {
    void config(EmoticonConfig config);

    String getBasePath();

    Emoticon getEmoticon(String albumId, String emoticonId);

    void loadAlbumList(ResultListener<List<Album>> listener);

    void downloadEmoticonList(List<String> emoticonIds, ResultListener<List<Emoticon>> listener);
}
