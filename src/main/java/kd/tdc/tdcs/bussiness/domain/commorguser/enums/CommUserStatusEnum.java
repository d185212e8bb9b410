/*
 * Codes stored in a member's userstatus; the tests expect "1" when a role is current and "2" when
 * all roles have expired.
 */
package kd.tdc.tdcs.bussiness.domain.commorguser.enums;

/**
 * 专委会成员状态
 */
public enum CommUserStatusEnum {
    // 待生效
    WAIT_EFFECT("0"),
    // 已生效
    EFFECT("1"),
    // 已离开
    EXIT("2");

    private final String number;

    CommUserStatusEnum(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
