package gsdk.impl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.bytedance.ttgame.module.database.api.FusionUserInfoDao;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.UserInfoDao;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbEncryptionImplMainTest {

    /** The process starts without the SDK's database (an earlier test in this JVM may have opened its own). */
    @Before
    public void freshProcess() throws Exception {
        java.lang.reflect.Field instance = DbManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void proxiedDaoStoresMarkedFieldsEncryptedAndReadsThemBack() throws Exception {
        DbManager.init(RuntimeEnvironment.getApplication());
        FusionUserInfoDao dao = DbEncryptionProxy.createFusionUserInfoDao();

        FusionUserInfoData data = new FusionUserInfoData();
        data.channelUserId = "ch-1";
        data.accessToken = "secret-token";
        data.sdkOpenId = "open-1";
        dao.insert(data);

        try (Cursor cursor = DbManager.getInstance().getSdkDatabase().getReadableDatabase()
                .rawQuery("SELECT data FROM fusion_user_info WHERE channel_user_id = ?", new String[]{"ch-1"})) {
            assertTrue(cursor.moveToFirst());
            JSONObject stored = new JSONObject(cursor.getString(0));
            assertNotEquals("secret-token", stored.getString("accessToken"));
            assertEquals("open-1", stored.getString("sdkOpenId"));
            assertTrue(stored.getBoolean("isEncrypted"));
        }

        List<FusionUserInfoData> read = dao.getFusionUserInfo("ch-1");
        assertEquals(1, read.size());
        assertEquals("secret-token", read.get(0).accessToken);
        assertFalse(read.get(0).isEncrypted);
    }

    @Test
    public void entitiesWithoutMarksPassThroughAndHistoryIsNewestFirst() {
        DbManager.init(RuntimeEnvironment.getApplication());
        UserInfoDao dao = DbEncryptionProxy.createUserInfoDao();
        UserInfoData older = new UserInfoData();
        older.userId = 1;
        older.loginTime = 100;
        UserInfoData newer = new UserInfoData();
        newer.userId = 2;
        newer.loginTime = 200;
        dao.insert(older);
        dao.insert(newer);

        List<UserInfoData> history = dao.getHistoryAccountByThread();
        assertEquals(2, history.get(0).userId);
        dao.deleteAccount(newer);
        assertEquals(1, dao.getHistoryAccountByThread().size());
    }
}
