package com.bytedance.ttgame.library.api_common.exceptions;

/**
 * Thrown when a game calls an API marked InternalApi.
 */
public class DontCallThisException extends RuntimeException {
    public DontCallThisException(String message) {
        super(message);
    }
}
