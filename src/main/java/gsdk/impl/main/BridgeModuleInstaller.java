package gsdk.impl.main;

import com.bytedance.ttgame.module.bridge.base.type.AccountBridgeModule;
import com.bytedance.ttgame.module.bridge.base.type.NetDiagnoseBridgeModule;
import com.bytedance.ttgame.module.bridge.base.type.ShareBridgeModule;
import com.bytedance.ttgame.module.bridge.base.type.SpeechRecognitionBridgeModule;

import gsdk.library.wrapper_jsbridge.registry.JsBridgeRegistry;
import timber.log.Timber;

/**
 * 注册存在的模块
 */
public class BridgeModuleInstaller implements BridgeModuleRegistrar {

  @Override
  public void registerModules() {
    JsBridgeRegistry.register(new ClipboardBridgeModule());
    JsBridgeRegistry.register(new SystemBridgeModule());
    JsBridgeRegistry.register(new AccountBridgeModule());
    Class<?> clazz = null;
    try {
      clazz = Class.forName("com.bytedance.ttgame.module.share.api.IShareService");
    } catch (Exception e) {
      Timber.tag("gsdk_bridge").d("share module not exist");
      e.printStackTrace();
    }
    if (clazz != null) {
      Timber.tag("gsdk_bridge").d("share module exist");
      JsBridgeRegistry.register(new ShareBridgeModule());
    }
    try {
      Class.forName("com.bytedance.ttgame.module.asr.api.ISpeechRecognitionService");
      JsBridgeRegistry.register(new SpeechRecognitionBridgeModule());
    } catch (Exception e) {
      Timber.tag("gsdk_bridge").d("voice module not exist ==>" + e.getMessage());
    }
    try {
      Class.forName("com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService");
      JsBridgeRegistry.register(new NetDiagnoseBridgeModule());
      Timber.tag("gsdk_bridge").d("netdiagnose module exist");
    } catch (Exception e) {
      Timber.tag("gsdk_bridge").d("netdiagnose module not exist ==>" + e.getMessage());
    }
    try {
      Class.forName("com.bytedance.ttgame.module.cutsame.api.ICutSameService");
      JsBridgeRegistry.register(new CutSameBridgeModule());
    } catch (Exception e) {
      Timber.tag("gsdk_bridge").d("cutsame module not exist ==>" + e.getMessage());
    }

  }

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
