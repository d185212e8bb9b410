/*
 * Coordination task status codes; the tests mark tasks at "1" and "2", refuse marking at "3",
 * unmark at "3" and refuse unmarking at "2".
 */
package kd.tdc.tdcs.common.constants.coordination;

/**
 * 协同任务状态
 */
public enum CoordTaskStatusEnum {
    // 待执行
    TO_BE_EXECUTE("1"),
    // 失败
    FALSE("2"),
    // 手工处理完成
    MANUAL_HANDLED("3");

    private final String status;

    CoordTaskStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
