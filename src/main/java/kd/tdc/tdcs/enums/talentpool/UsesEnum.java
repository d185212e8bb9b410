/*
 * Pool-group types, pairing the code stored in a group's uses field with a Bridge that holds a
 * default Chinese name and its resource id.
 */
package kd.tdc.tdcs.enums.talentpool;

import kd.bos.dataentity.resource.ResManager;

/**
 * 储备池类型
 */
public enum UsesEnum {
    FOR_NEW_POOL("1", new Bridge("新建储备池", "UsesEnum_0")),
    FOR_SORTING_POOLS("2", new Bridge("盘点储备池", "UsesEnum_1"));

    private final String status;

    private final Bridge bridge;

    UsesEnum(String status, Bridge bridge) {
        this.status = status;
        this.bridge = bridge;
    }

    public String getStatus() {
        return status;
    }

    public Bridge getBridge() {
        return bridge;
    }

    /**
     * The type's display name, loaded in the user's language when it is asked for.
     */
    public static class Bridge {

        private final String description;

        private final String resourceId;

        Bridge(String description, String resourceId) {
            this.description = description;
            this.resourceId = resourceId;
        }

        public String getLoadKDString() {
            // Looked up on every call in the tdc-tdcs-common resource project, so the text follows
            // the current language; description is the default text.
            return ResManager.loadKDString(description, resourceId, "tdc-tdcs-common");
        }
    }
}
