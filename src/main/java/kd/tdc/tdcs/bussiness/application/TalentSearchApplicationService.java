/*
 * Finds stored tdcs_attention records whose employeeid is among the given ids, loading that field
 * alone; the attention tests refuse a second record for an employee already followed.
 */
package kd.tdc.tdcs.bussiness.application;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 人才搜索应用服务
 */
public class TalentSearchApplicationService {

    /**
     * The stored attention records of these employees.
     */
    public DynamicObject[] getAttention(List<Long> employeeIds) {
        return BusinessDataServiceHelper.load("tdcs_attention", "employeeid",
                new QFilter[]{new QFilter("employeeid", "in", employeeIds)});
    }
}
