/* Stand-in for the host platform: a property of an entity. */
package kd.bos.dataentity.metadata;

/**
 * A property of an entity type.
 */
public interface IDataEntityProperty {

    String getName();

    Class<?> getPropertyType();
}
