// Stands in for the service proxy that the service-manager SDK's annotation processor generates for
// IEnsure: ServiceManager2.get(IEnsure.class) builds the APM's ensure implementation through it.
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IServiceProxy;

import gsdk.library.wrapper_apm.Ensure;

public class IEnsure__ServiceProxy implements IServiceProxy<IEnsure> {
    @Override
    public IEnsure newInstance() {
        return Ensure.getImpl();
    }
}
