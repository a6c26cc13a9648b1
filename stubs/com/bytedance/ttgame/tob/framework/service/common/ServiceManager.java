// Stand-in for the host framework's service registry. The host registers its own services; the
// plug-in's services are declared in META-INF/services and created on first lookup.
package com.bytedance.ttgame.tob.framework.service.common;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final Map<Class<?>, IService> SERVICES = new ConcurrentHashMap<>();

    public static <T extends IService> void registerService(Class<T> clazz, T service) {
        SERVICES.put(clazz, service);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends IService> T getService(Class<T> clazz) {
        IService service = SERVICES.get(clazz);
        if (service == null) {
            Iterator<T> found = ServiceLoader.load(clazz, clazz.getClassLoader()).iterator();
            if (found.hasNext()) {
                service = found.next();
                SERVICES.put(clazz, service);
            }
        }
        return (T) service;
    }
}
