/* Stand-in for the host platform: a data entity, typed by the entity metadata. */
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * A record of an entity. Dotted paths follow references; a reference set to an id holds the
 * stored record with that id, read when it is first asked for.
 */
public class DynamicObject {

    private final DynamicObjectType type;

    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    /**
     * In this stub, getPkValue always reads the field named "id", whereas the platform reads the
     * value of the entity type's primary-key property, whatever its name.
     */
    public Object getPkValue() {
        return values.get("id");
    }

    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot > 0) {
            DynamicObject reference = getDynamicObject(name.substring(0, dot));
            return reference == null ? null : reference.get(name.substring(dot + 1));
        }
        DynamicProperty property = property(name);
        Object value = values.get(name);
        if (value == null && property.getItemType() != null) {
            value = property instanceof MulBasedataProp ? new MulBasedataDynamicObjectCollection(property.getItemType())
                    : new DynamicObjectCollection(property.getItemType());
            values.put(name, value);
        } else if (value instanceof Long && property instanceof BasedataProp) {
            String baseEntity = ((BasedataProp) property).getBaseEntityId();
            DynamicObject[] stored = BusinessDataServiceHelper.load(baseEntity, "id",
                    new QFilter[]{new QFilter("id", "=", value)});
            DynamicObject reference = stored.length > 0 ? stored[0]
                    : new DynamicObject(EntityMetadataCache.getDataEntityType(baseEntity));
            reference.values.put("id", value);
            values.put(name, reference);
            value = reference;
        }
        return value;
    }

    public void set(String name, Object value) {
        DynamicProperty property = property(name);
        if (value instanceof Number && property.getPropertyType() == Date.class) {
            value = new Date(((Number) value).longValue());
        } else if (value instanceof Number && property.getPropertyType() != Integer.class) {
            value = ((Number) value).longValue();
        }
        values.put(name, value);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public long getLong(String name) {
        Object value = get(name);
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getLong("id");
        }
        return value == null ? 0L : ((Number) value).longValue();
    }

    public int getInt(String name) {
        Object value = get(name);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        return (DynamicObjectCollection) get(name);
    }

    /**
     * A copy as the store keeps it: entries are copied, references keep only their ids.
     */
    public DynamicObject copy() {
        DynamicObject copy = new DynamicObject(type);
        values.forEach((name, value) -> {
            if (value instanceof DynamicObjectCollection) {
                for (DynamicObject row : (DynamicObjectCollection) value) {
                    copy.getDynamicObjectCollection(name).add(row.copy());
                }
            } else {
                copy.values.put(name, value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
            }
        });
        return copy;
    }

    @Override
    public String toString() {
        return type.getName() + copy().values;
    }

    private DynamicProperty property(String name) {
        DynamicProperty property = type.getProperty(name);
        if (property == null) {
            throw new IllegalArgumentException(type.getName() + " has no property " + name);
        }
        return property;
    }
}
