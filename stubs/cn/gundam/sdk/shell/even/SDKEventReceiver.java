// Stand-in for the Aligames channel SDK's event receiver base class (cn.gundam.sdk.shell): the
// game subclasses it and marks methods with @Subscribe(event = n); UCGameSdk calls them.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
