package com.bytedance.ttgame.framework.gbridge.exception;

public class MethodExistException extends Exception {
    public MethodExistException(String message) {
        super(message);
    }
}
