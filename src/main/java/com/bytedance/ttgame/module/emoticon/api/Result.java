package com.bytedance.ttgame.module.emoticon.api;

/** Outcome of an emoticon call: code 0 on success, with its data. */
public class Result<T> {
    public int code;
    public String message;
    public T data;

    public Result(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
