/*
 * Loads framework records by id from tdcs_commframe, reading only id and enable; the array comes
 * back empty when the id matches nothing.
 */
package kd.tdc.tdcs.bussiness.application;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 专委会架构应用服务
 */
public class CommFrameApplicationService {

    public DynamicObject[] getCommFrameById(long id) {
        return BusinessDataServiceHelper.load("tdcs_commframe", "id,enable", new QFilter[]{new QFilter("id", "=", id)});
    }
}
