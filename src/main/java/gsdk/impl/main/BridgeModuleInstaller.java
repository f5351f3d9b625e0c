/*
 * Registers the bridge modules with JsBridgeManager. The clipboard, app info, gallery and account
 * modules are always registered. The share, speech, net-diagnose and cut-same modules are
 * registered only when Class.forName can load their service interface; a missing one is logged and
 * skipped. One instance is shared through SingletonHolder, and each call to registerModules
 * registers fresh module instances.
 */
package gsdk.impl.main;

import com.bytedance.ttgame.module.bridge.base.type.AccountBridgeModule;
import com.bytedance.ttgame.module.bridge.base.type.NetDiagnoseBridgeModule;
import com.bytedance.ttgame.module.bridge.base.type.ShareBridgeModule;
import com.bytedance.ttgame.module.bridge.base.type.SpeechRecognitionBridgeModule;

import gsdk.library.wrapper_jsbridge.JsBridgeManager;
import timber.log.Timber;

/**
 * 注册存在的模块
 */
public class BridgeModuleInstaller implements BridgeModuleRegistrar {

  @Override
  public void registerModules() {
    JsBridgeManager.INSTANCE.registerModule(new ClipboardBridgeModule());
    JsBridgeManager.INSTANCE.registerModule(new AppInfoBridgeModule());
    JsBridgeManager.INSTANCE.registerModule(new GalleryBridgeModule());
    JsBridgeManager.INSTANCE.registerModule(new AccountBridgeModule());
    // clazz stays null when the share service class cannot be loaded, and that null is what skips
    // the share module below.
    Class<?> clazz = null;
    try {
      clazz = Class.forName("com.bytedance.ttgame.module.share.api.IShareService");
    } catch (Exception e) {
      Timber.tag("gsdk_bridge").d("share module not exist");
      e.printStackTrace();
    }
    if (clazz != null) {
      Timber.tag("gsdk_bridge").d("share module exist");
      JsBridgeManager.INSTANCE.registerModule(new ShareBridgeModule());
    }
    try {
      // A missing class throws before the next line runs, so the module is not registered.
      Class.forName("com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService");
      JsBridgeManager.INSTANCE.registerModule(new SpeechRecognitionBridgeModule());
    } catch (Exception e) {
      Timber.tag("gsdk_bridge").d("voice module not exist ==>" + e.getMessage());
    }
    try {
      Class.forName("com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService");
      JsBridgeManager.INSTANCE.registerModule(new NetDiagnoseBridgeModule());
      Timber.tag("gsdk_bridge").d("netdiagnose module exist");
    } catch (Exception e) {
      Timber.tag("gsdk_bridge").d("netdiagnose module not exist ==>" + e.getMessage());
    }
    try {
      Class.forName("com.bytedance.ttgame.module.cutsame.api.ICutSameService");
      JsBridgeManager.INSTANCE.registerModule(new CutSameBridgeModule());
    } catch (Exception e) {
      Timber.tag("gsdk_bridge").d("cutsame module not exist ==>" + e.getMessage());
    }

  }

  /**
   * Returns the instance created when SingletonHolder is first initialized.
   */
  public static final BridgeModuleInstaller getInstance() {

    return BridgeModuleInstaller.SingletonHolder.INSTANCE;

  }

  private BridgeModuleInstaller() {
  }

  public static class SingletonHolder {
    public static BridgeModuleInstaller INSTANCE = new BridgeModuleInstaller();

    private SingletonHolder() {
    }
  }
}
