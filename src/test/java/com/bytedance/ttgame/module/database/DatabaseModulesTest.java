package com.bytedance.ttgame.module.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.init.SdkCoreData;
import com.bytedance.ttgame.module.database.api.FusionUserInfoData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.UserInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import gsdk.impl.main.SdkConfigHolder;

/** The local DAOs as the account code reaches them through IDatabaseService. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseModulesTest {

    @Test
    public void historyAndFusionAccountsAreStoredAndTheTokenIsEncryptedAtRest() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.INSTANCE.setAppContext(app);
        SdkConfigHolder.InitConfig config = new SdkConfigHolder().load(app);
        SdkCoreData.getInstance().init(app, config.sdkConfig, config.moduleApis);
        IDatabaseService service = ModuleManager.INSTANCE.getService(IDatabaseService.class);
        service.init();

        UserInfoData older = new UserInfoData();
        older.userId = 11;
        older.loginTime = 1000;
        UserInfoData newer = new UserInfoData();
        newer.userId = 22;
        newer.userType = 1;
        newer.loginTime = 2000;
        service.getUserInfoDao().insert(older);
        service.getUserInfoDao().insert(newer);
        List<UserInfoData> history = service.getUserInfoDao().getHistoryAccountByThread();
        assertEquals(22, history.get(0).userId);
        service.getUserInfoDao().deleteAccount(history.get(0));
        assertEquals(11, service.getUserInfoDao().getHistoryAccountByThread().get(0).userId);

        FusionUserInfoData fusion = new FusionUserInfoData();
        fusion.channelUserId = "ch-1";
        fusion.sdkOpenId = "open-1";
        fusion.accessToken = "token-1";
        service.getFusionUserInfoDao().insert(fusion);
        assertEquals("token-1", service.getFusionUserInfoDao().getFusionUserInfo("ch-1").get(0).accessToken);
        // the raw dao (no decryption proxy) sees the stored, encrypted token
        assertNotEquals("token-1", service.loadFusionUserInfoDao().getFusionUserInfo("ch-1").get(0).accessToken);
    }
}
