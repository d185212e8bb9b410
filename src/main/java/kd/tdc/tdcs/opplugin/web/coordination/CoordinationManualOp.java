/*
 * Handles the "manuallabeling" and "unmark" operations on coordination tasks. It loads the fields
 * it needs and registers CoordinationManualValidator to gate the allowed statuses. After the
 * transaction it sets each task's start and end time and its new status in memory, writes a
 * manual-execution log entry per task, and then passes the whole batch with the status and log
 * text to CoordinationApplicationService.updateTaskStatus.
 */
package kd.tdc.tdcs.opplugin.web.coordination;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.bussiness.ServiceFactory;
import kd.tdc.tdcs.bussiness.application.CoordinationApplicationService;
import kd.tdc.tdcs.bussiness.domain.coordination.service.CoordTaskLogDomainService;
import kd.tdc.tdcs.common.constants.coordination.CoordExecuteTypeEnum;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;
import kd.tdc.tdcs.opplugin.validator.coordination.CoordinationManualValidator;

/**
 * description:协同任务-手工处理操作插件
 */

public class CoordinationManualOp extends HRDataBaseOp {
    private static final CoordinationApplicationService coordinationApplicationService =
            ServiceFactory.getService(CoordinationApplicationService.class);

    private final CoordTaskLogDomainService coordTaskLogDomainService =
            ServiceFactory.getService(CoordTaskLogDomainService.class);

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        // Adds the fields the validator reads and this plugin sets, so they are loaded on the data
        // entities.
        List<String> fieldKeys = args.getFieldKeys();
        fieldKeys.add("taskstatus");
        fieldKeys.add("startdate");
        fieldKeys.add("enddate");
        fieldKeys.add("taskexecinfo");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new CoordinationManualValidator());
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs args) {
        String operationKey = args.getOperationKey();
        DynamicObject[] taskDys = args.getDataEntities();
        String updateTaskStatus = "";
        String logStr = "";
        // One timestamp is taken for the whole batch, so every task gets equal start and end
        // values.
        long currentTimeMillis = System.currentTimeMillis();
        // For any other operation key both strings stay empty and are passed on as they are.
        if (HRStringUtils.equals(operationKey, "manuallabeling")) {
            // 标记手工处理：状态为手工处理完成
            updateTaskStatus = CoordTaskStatusEnum.MANUAL_HANDLED.getStatus();
            logStr = ResManager.loadKDString("标记手工处理。", "CoordinationManualOp_01",
                    "tdc-tdcs-opplugin");
        } else if (HRStringUtils.equals(operationKey, "unmark")) {
            // 取消标记：状态为待执行
            updateTaskStatus = CoordTaskStatusEnum.TO_BE_EXECUTE.getStatus();
            logStr = ResManager.loadKDString("取消标记。", "CoordinationManualOp_02", "tdc-tdcs-opplugin");
        }
        // 持久化数据后，应用层更新
        // 更新单据任务状态的值，开始和结束时间，记录日志
        String finalLogStr = logStr;
        String finalUpdateTaskStatus = updateTaskStatus;
        Arrays.stream(taskDys).forEach(taskDy -> {
            // The dates are set as epoch milliseconds (a long), not as Date objects.
            taskDy.set("startdate", currentTimeMillis);
            taskDy.set("enddate", currentTimeMillis);
            taskDy.set("taskstatus", finalUpdateTaskStatus);
            // Logging runs per task and sees the status just set in memory.
            coordTaskLogDomainService.log(taskDy, CoordExecuteTypeEnum.MANUAL_EXECUTION.getType(), finalLogStr);
        });
        // The service receives the entities with their new values already set, plus the same
        // status and log text as arguments.
        coordinationApplicationService.updateTaskStatus(taskDys, updateTaskStatus, finalLogStr);
    }
}
