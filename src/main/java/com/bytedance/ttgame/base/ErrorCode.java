package com.bytedance.ttgame.base;

/** Base of the modules' error code tables: each module declares its int codes in a subclass. */
public class ErrorCode {
}
