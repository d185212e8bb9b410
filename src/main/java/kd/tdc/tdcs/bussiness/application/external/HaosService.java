package kd.tdc.tdcs.bussiness.application.external;

/**
 * 行政组织外部服务
 */
public class HaosService {
}
