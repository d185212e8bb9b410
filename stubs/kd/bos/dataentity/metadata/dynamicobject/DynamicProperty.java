/* Stand-in for the host platform: a property of an entity type. */
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * A field, or an entry whose rows are of the item type.
 */
public class DynamicProperty implements IDataEntityProperty {

    private final String name;

    private final Class<?> propertyType;

    private final DynamicObjectType itemType;

    public DynamicProperty(String name, Class<?> propertyType, DynamicObjectType itemType) {
        this.name = name;
        this.propertyType = propertyType;
        this.itemType = itemType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class<?> getPropertyType() {
        return propertyType;
    }

    public DynamicObjectType getItemType() {
        return itemType;
    }
}
