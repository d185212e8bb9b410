package kd.tdc.tdcs.bussiness.application;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 协同任务应用服务
 */
public class CoordinationApplicationService {

    /**
     * Stores the tasks with the status and the message as their execution info, together with
     * the start and end dates they hold.
     */
    public void updateTaskStatus(DynamicObject[] tasks, String status, String message) {
        for (DynamicObject task : tasks) {
            task.set("taskstatus", status);
            task.set("taskexecinfo", message);
        }
        SaveServiceHelper.save(tasks);
    }
}
