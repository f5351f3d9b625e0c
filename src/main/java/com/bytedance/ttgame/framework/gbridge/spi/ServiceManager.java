package com.bytedance.ttgame.framework.gbridge.spi;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

/**
 * The bridge modules' way to the SDK services: looks them up in the ModuleManager.
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager get() {
        return INSTANCE;
    }

    public <T extends IModuleApi> T getService(Class<T> clazz) {
        return ModuleManager.INSTANCE.getService(clazz);
    }

    public IModuleApi getService(String className) {
        try {
            return ModuleManager.INSTANCE.getService(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
