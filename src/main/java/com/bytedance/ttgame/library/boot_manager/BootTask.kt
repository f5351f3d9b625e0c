/*
 * Wraps one startup unit that runs init() once, either after clearFlagAndTryStart has cleared
 * every trigger bit from triggerOn(), or when waitInit forces it. doInit guards the run with the
 * object's lock plus an atomic flag, then marks the task finished and reports the elapsed time to
 * BootManager's bootTaskMonitor when one is set. All tasks share one static moduleContext, which
 * each constructor overwrites.
 */
package com.bytedance.ttgame.library.boot_manager

import android.os.SystemClock
import android.util.Log

import androidx.annotation.Keep

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmField

/**
 * 描述一个初始化任务单元，可以独立初始化
 */
@Keep
abstract class BootTask(context: SubModuleContext) {

    /**
     * Set only after init() returns normally. It is volatile so that isFinished and the unlocked
     * first check in waitInit see it from other threads.
     */
    @Volatile
    private var initialized: Boolean = false

    /**
     * 正在初始化，防止多次初始化
     */
    private val initializing = AtomicBoolean(false)

    /**
     * Bitmask of the trigger bits still pending; it starts as triggerOn() and reaches 0 once all
     * of them are cleared.
     */
    @TriggerType
    private var triggerOnAllFlag: Int

    /**
     * 记录任务相关的模块上下文，再读取触发标记。
     */
    init {
        moduleContext = context
        // triggerOn() runs during construction, before subclass property initializers.
        triggerOnAllFlag = triggerOn()
    }


    /**
     * 清除对应的触发标记，所有标记都清除后开始初始化
     */
    fun clearFlagAndTryStart(@TriggerType type: Int) {
        synchronized(this) {
            // Clears the given bits. With pending 0b011, clearing 0b001 leaves 0b010 and nothing
            // starts; clearing 0b010 then gives 0, and doInit runs.
            triggerOnAllFlag = triggerOnAllFlag and type.inv()
        }
        if (triggerOnAllFlag == 0) {
            doInit()
        }
    }


    /**
     * 初始化是否已经完成
     */
    fun isFinished(): Boolean {
        return initialized
    }

    /**
     * 执行 init()
     *
     * 在 init 开始时记录执行开始时间，
     * 在 init 执行结束后记录结束时间，
     * 从而拿到init 的执行时长 duration。
     *
     * 如果 BootManager 设置了 bootTaskMonitor，则把执行时长等信息交给它处理。
     */
    fun doInit() {
        /**
         *  并发控制，只执行一次
         */
        synchronized(this) {
            if (initializing.compareAndSet(false, true)) {
                var start = SystemClock.uptimeMillis()
                try {
                    this.init()
                } catch (e: Throwable) {
                    // Resetting the flag lets a later doInit or waitInit retry after init()
                    // throws.
                    initializing.set(false)
                    throw e
                }
                initialized = true
                if (BootManager.getInstance().bootTaskMonitor != null) {
                    BootManager.getInstance().bootTaskMonitor.finishInit(getName(), SystemClock.uptimeMillis() - start, runOn(), triggerOn())
                }
            }
        }
    }

    protected open fun getName(): String {
        return javaClass.name
    }

    abstract fun init()

    /**
     * 子任务列表
     */
    open fun subTasks(): List<BootTask>? {
        return null
    }

    /**
     * 获取依赖列表
     */
    protected open fun dependOns(): List<String>? {
        return null
    }

    /**
     * 配置触发类型，触发的时机决定了依赖当前节点的分支如何执行
     */
    @TriggerType
    protected open fun triggerOn(): Int = 1


    /**
     * 配置执行类型
     */
    @RunType
    open fun runOn(): Int = 0


    /**
     * 如果 waitInit 的时候未初始化，则强制初始化。
     */
    fun waitInit() {
        try {
            if (!initialized) {
                synchronized(this) {
                    if (!initialized) {
                        Log.e("BootManager", "所依赖初始化任务未执行，强制执行" + javaClass.canonicalName)
                        doInit()
                    }
                }
            }
        } catch (e: Throwable) {
            Log.e("BootManager", "强制执行出错，再试一次" + javaClass.canonicalName)
            // If the forced run throws, one more attempt follows; a second failure propagates to
            // the caller.
            doInit()
        }
    }

    /**
     * 释放资源
     */
    open fun release(){

    }

    override fun toString(): String {
        return "BootTask{" +
                "name=" + getName() +
                "}"
    }

    companion object {
        /**
         * 任务相关的模块上下文
         */
        @JvmField
        var moduleContext: SubModuleContext? = null
    }
}
