/*
 * Picks the user-agreement and privacy-policy addresses for the current build flavor, reading
 * string resources through the given Context. Both public methods make the same three-way choice.
 * The i18n flavor gets the account default resource as is. The CN flavor with channel op "bsdk"
 * gets that same resource plus a query string of app and SDK details. Every other case gets the
 * channel default resource. The query values come from services held by ModuleManager, so those
 * services must be registered before either method builds a query.
 */
package gsdk.impl.main;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

public class AgreementUtil {
    public static String getUserAgreement(Context context) {
        // The i18n check runs first, so isBsdkChannel is consulted only for non-i18n builds.
        if (FlavorUtilKt.isI18nFlavor()) {
            return context.getResources().getString(R.string.gsdk_account_default_user_pro);
        } else {
            if (isBsdkChannel()) {
                StringBuffer stringBuffer = new StringBuffer();
                SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
                // Builds, for example,
                // "<resource>?aid=1234&channel_id=bsdk&app_version=1.0&sdk_version=2.0"; values
                // are appended unencoded, and StringBuffer writes a null value as the text null.
                stringBuffer.append(context.getResources().getString(R.string.gsdk_account_default_user_pro)).append("?aid=")
                        .append(sdkConfig.appId)
                        .append("&")
                        .append("channel_id=")
                        .append(sdkConfig.getChannelOp())
                        .append("&")
                        .append("app_version=")
                        .append(AppInfoUtil.getAppVersionName(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()))
                        .append("&")
                        .append("sdk_version=")
                        .append(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
                return stringBuffer.toString();
            }

            // Reached for non-i18n builds whose channel op is not "bsdk", including every non-CN
            // flavor.
            return context.getResources().getString(R.string.gsdk_channel_default_user_pro);
        }
    }

    public static String getPrivacyPolicy(Context context) {
        if (FlavorUtilKt.isI18nFlavor()) {
            return context.getResources().getString(R.string.gsdk_account_default_private_pro);
        } else {
            if (isBsdkChannel()) {
                StringBuffer stringBuffer = new StringBuffer();
                SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
                // Same query as getUserAgreement, except that channel_id is taken from the
                // sdkConfig.channel field.
                stringBuffer.append(context.getResources().getString(R.string.gsdk_account_default_private_pro)).append("?aid=")
                        .append(sdkConfig.appId)
                        .append("&")
                        .append("channel_id=")
                        .append(sdkConfig.channel)
                        .append("&")
                        .append("app_version=")
                        .append(AppInfoUtil.getAppVersionName(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()))
                        .append("&")
                        .append("sdk_version=")
                        .append(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
                return stringBuffer.toString();
            }

            return context.getResources().getString(R.string.gsdk_channel_default_private_pro);
        }
    }

    private static boolean isBsdkChannel() {
        // Outside the CN flavor this returns false without reading the SDK config; the
        // constant-first equals also yields false when channelOp is null.
        if (FlavorUtilKt.isCnFlavor()) {
            String channelOp = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();
            boolean isBsdk = "bsdk".equals(channelOp);
            return isBsdk;
        }
        return false;
    }
}
