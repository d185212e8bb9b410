/* Stand-in for the host platform: saves records to its in-memory store. */
package kd.bos.servicehelper.operation;

import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Saves records: a new one gets an id, and the store keeps a copy.
 */
public class SaveServiceHelper {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    public static void save(DynamicObject[] dataEntities) {
        for (DynamicObject entity : dataEntities) {
            if (entity.getLong("id") == 0) {
                entity.set("id", SEQUENCE.incrementAndGet());
                // A versioned record's first version is its own business object and the current one.
                if (entity.getDataEntityType().getProperty("boid") != null) {
                    entity.set("boid", entity.getPkValue());
                    entity.set("iscurrentversion", "1");
                }
            }
            BusinessDataServiceHelper.table(entity.getDataEntityType().getName())
                    .put(entity.getLong("id"), entity.copy());
        }
    }
}
