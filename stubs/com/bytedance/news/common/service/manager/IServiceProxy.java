// Stand-in for the service-manager SDK's proxy contract: a generated "<iface>__ServiceProxy" class
// implements it and builds the service instance.
package com.bytedance.news.common.service.manager;

public interface IServiceProxy<T> {
    T newInstance();
}
