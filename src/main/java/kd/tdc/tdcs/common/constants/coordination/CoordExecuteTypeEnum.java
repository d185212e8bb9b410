/*
 * Execution-type codes for coordination tasks; manual execution, code "1", is the one defined.
 */
package kd.tdc.tdcs.common.constants.coordination;

/**
 * 协同任务执行方式
 */
public enum CoordExecuteTypeEnum {
    // 手工执行
    MANUAL_EXECUTION("1");

    private final String type;

    CoordExecuteTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
