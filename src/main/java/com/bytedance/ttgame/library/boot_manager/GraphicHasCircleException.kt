/*
 * Unchecked exception that carries only a message.
 */
package com.bytedance.ttgame.library.boot_manager

class GraphicHasCircleException(msg:String) : java.lang.RuntimeException(msg)
