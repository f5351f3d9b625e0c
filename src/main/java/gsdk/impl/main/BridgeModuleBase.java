/*
 * Base for bridge modules that keeps the resolver subclasses use, as host, to check callers.
 */
package gsdk.impl.main;

import org.jetbrains.annotations.NotNull;

/**
 * 桥接模块的父类
 */

public abstract class BridgeModuleBase {
  protected BridgeArgResolver host;

  protected BridgeModuleBase(@NotNull BridgeArgResolver host) {
    this.host = host;
  }
}
