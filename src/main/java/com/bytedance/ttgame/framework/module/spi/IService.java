package com.bytedance.ttgame.framework.module.spi;

/** Marks a type the module manager can look up. */
public interface IService {
}
