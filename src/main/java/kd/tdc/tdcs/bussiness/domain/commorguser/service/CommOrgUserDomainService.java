package kd.tdc.tdcs.bussiness.domain.commorguser.service;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 专委会成员领域服务
 */
public class CommOrgUserDomainService {

    /**
     * Whether a stored committee member matches all of the filters.
     */
    public boolean isExists(QFilter[] filters) {
        return BusinessDataServiceHelper.load("tdcs_commorguser", "id", filters).length > 0;
    }
}
