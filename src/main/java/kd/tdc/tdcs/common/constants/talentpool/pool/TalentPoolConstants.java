package kd.tdc.tdcs.common.constants.talentpool.pool;

/**
 * 人才库常量
 */
public interface TalentPoolConstants {
}
