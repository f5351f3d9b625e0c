package gsdk.impl.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.RequestCloudData;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's SQLite database: login history, channel users and the last cloud login config. Each
 * row keeps its record as JSON beside the columns it is looked up by.
 */
public class SdkDatabase extends SQLiteOpenHelper {
    private static final String NAME = "gsdk_db";
    private static final int VERSION = 1;
    private final Gson gson = new Gson();

    public SdkDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_info (user_id INTEGER PRIMARY KEY, login_time INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE fusion_user_info (channel_user_id TEXT PRIMARY KEY, data TEXT)");
        db.execSQL("CREATE TABLE request_cloud (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private <T> List<T> query(String sql, String[] args, Class<T> type) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rows.add(gson.fromJson(cursor.getString(0), type));
            }
        }
        return rows;
    }

    public UserInfoDao loadUserInfoDao() {
        return new UserInfoDao() {
            @Override
            public List<UserInfoData> getHistoryAccountByThread() {
                return query("SELECT data FROM user_info ORDER BY login_time DESC", null, UserInfoData.class);
            }

            @Override
            public void insert(UserInfoData data) {
                ContentValues values = new ContentValues();
                values.put("user_id", data.userId);
                values.put("login_time", data.loginTime);
                values.put("data", gson.toJson(data));
                getWritableDatabase().insertWithOnConflict("user_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            @Override
            public void deleteAccount(UserInfoData data) {
                getWritableDatabase().delete("user_info", "user_id = ?", new String[]{String.valueOf(data.userId)});
            }
        };
    }

    public FusionUserInfoDao loadFusionUserInfoDao() {
        return new FusionUserInfoDao() {
            @Override
            public List<FusionUserInfoData> getFusionUserInfo(String channelUserId) {
                return query("SELECT data FROM fusion_user_info WHERE channel_user_id = ?", new String[]{channelUserId},
                        FusionUserInfoData.class);
            }

            @Override
            public void insert(FusionUserInfoData data) {
                ContentValues values = new ContentValues();
                values.put("channel_user_id", data.channelUserId);
                values.put("data", gson.toJson(data));
                getWritableDatabase().insertWithOnConflict("fusion_user_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        };
    }

    public RequestCloudDao requestCloudDao() {
        return new RequestCloudDao() {
            @Override
            public LiveData<RequestCloudData> getLast() {
                MutableLiveData<RequestCloudData> last = new MutableLiveData<>();
                last.postValue(getLastWithThread());
                return last;
            }

            @Override
            public RequestCloudData getLastWithThread() {
                List<RequestCloudData> rows = query("SELECT data FROM request_cloud ORDER BY id DESC LIMIT 1", null,
                        RequestCloudData.class);
                return rows.isEmpty() ? null : rows.get(0);
            }

            @Override
            public void insert(RequestCloudData data) {
                ContentValues values = new ContentValues();
                values.put("data", gson.toJson(data));
                getWritableDatabase().insert("request_cloud", null, values);
            }
        };
    }
}
