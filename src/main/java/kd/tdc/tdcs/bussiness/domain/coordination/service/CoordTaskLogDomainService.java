package kd.tdc.tdcs.bussiness.domain.coordination.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 协同任务日志领域服务
 */
public class CoordTaskLogDomainService {

    /**
     * Stores a log record of the task with the execute type and the message.
     */
    public void log(DynamicObject task, String executeType, String message) {
        DynamicObject taskLog = BusinessDataServiceHelper.newDynamicObject("tdcs_coordtasklog");
        taskLog.set("task", task.getPkValue());
        taskLog.set("executetype", executeType);
        taskLog.set("message", message);
        SaveServiceHelper.save(new DynamicObject[]{taskLog});
    }
}
