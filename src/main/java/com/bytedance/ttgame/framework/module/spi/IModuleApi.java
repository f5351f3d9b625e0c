package com.bytedance.ttgame.framework.module.spi;

/** A module's service interface, found through the module manager. */
public interface IModuleApi extends IService {
}
