package com.bytedance.ttgame.base;

/**
 * Base of the modules' error code tables (each subclass holds its own range).
 */
public class ErrorCode {
}
