/*
 * Contract for registering bridge modules, implemented by BridgeModuleInstaller.
 */
package gsdk.impl.main;

/**
 * 注册模块的接口
 */
public interface BridgeModuleRegistrar {

  public void registerModules();
}
