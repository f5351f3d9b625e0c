package com.bytedance.ttgame.main.internal.net;

import java.util.Objects;

/** Data with its loading state, as a NetworkBoundResource emits it. */
public class Resource<T> {
    public enum Status {
        SUCCESS, ERROR, LOADING
    }

    public final Status status;
    public final T data;
    public final String message;
    public final String logId;

    public Resource(Status status, T data, String message, String logId) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.logId = logId;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null, null);
    }

    public static <T> Resource<T> success(T data, String logId) {
        return new Resource<>(Status.SUCCESS, data, null, logId);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null, null);
    }

    public static <T> Resource<T> error(String message, T data, String logId) {
        return new Resource<>(Status.ERROR, data, message, logId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Resource)) {
            return false;
        }
        Resource<?> other = (Resource<?>) o;
        return status == other.status && Objects.equals(data, other.data)
                && Objects.equals(message, other.message) && Objects.equals(logId, other.logId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, data, message, logId);
    }
}
