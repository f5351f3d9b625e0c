package com.bytedance.ttgame.main.internal.net;

/** A Retrofit bound to one base URL: creates implementations of annotated API interfaces. */
public interface IRetrofit {
    <T> T create(Class<T> service);
}
