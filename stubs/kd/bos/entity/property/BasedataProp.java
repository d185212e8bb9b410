/* Stand-in for the host platform: a basedata reference field. */
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/**
 * A field that references one record of the base entity.
 */
public class BasedataProp extends DynamicProperty {

    private final String baseEntityId;

    private final boolean showUsed;

    public BasedataProp(String name, String baseEntityId, boolean showUsed) {
        super(name, DynamicObject.class, null);
        this.baseEntityId = baseEntityId;
        this.showUsed = showUsed;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }

    public boolean isShowUsed() {
        return showUsed;
    }
}
