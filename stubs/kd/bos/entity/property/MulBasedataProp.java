/* Stand-in for the host platform: a multi-basedata reference field. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * A field that references several records; its type is the collection of their rows.
 */
public class MulBasedataProp extends DynamicProperty {

    private final boolean showUsed;

    public MulBasedataProp(String name, DynamicObjectType itemType, boolean showUsed) {
        super(name, MulBasedataDynamicObjectCollection.class, itemType);
        this.showUsed = showUsed;
    }

    public boolean isShowUsed() {
        return showUsed;
    }
}
