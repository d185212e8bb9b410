/*
 * Fetches a single committee by id, reading only id and bsed, and turns an empty load into null,
 * so callers must check for null before reading the effective date.
 */
package kd.tdc.tdcs.bussiness.domain.commorg.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 专委会领域服务
 */
public class CommOrgDomainService {

    /**
     * The stored committee with this id, or null.
     */
    public DynamicObject queryOne(long id) {
        DynamicObject[] commOrgs = BusinessDataServiceHelper.load("tdcs_commorg", "id,bsed",
                new QFilter[]{new QFilter("id", "=", id)});
        return commOrgs.length == 0 ? null : commOrgs[0];
    }
}
