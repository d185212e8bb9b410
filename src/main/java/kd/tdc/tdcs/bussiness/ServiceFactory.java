/*
 * Builds one instance per class on first request through its no-argument constructor and caches it
 * in a static map; synchronization stops concurrent first calls from building two.
 */
package kd.tdc.tdcs.bussiness;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务工厂：每个应用服务、领域服务只创建一个实例
 */
public class ServiceFactory {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>(16);

    public static synchronized <T> T getService(Class<T> serviceClass) {
        Object service = SERVICES.get(serviceClass);
        if (service == null) {
            try {
                service = serviceClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked and nothing is cached, so a later
                // call tries again.
                throw new IllegalStateException(e);
            }
            SERVICES.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }
}
