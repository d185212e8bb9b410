/* Stand-in for the host platform: the properties of an entity type. */
package kd.bos.dataentity.metadata.clr;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * The properties of an entity type, in the order of the metadata.
 */
public class DataEntityPropertyCollection extends ArrayList<DynamicProperty> {
}
