/*
 * Runs extra checks for the "manuallabeling" and "unmark" operations on coordination tasks, after
 * the base HR validation, by reading each entity's "taskstatus". Labeling is allowed only from the
 * TO_BE_EXECUTE or FALSE status, and unmarking only from MANUAL_HANDLED. Each entity that breaks
 * the rule gets its own Error message. The others are left alone, and any other operation key adds
 * nothing here.
 */
package kd.tdc.tdcs.opplugin.validator.coordination;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.ErrorLevel;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;

public class CoordinationManualValidator extends HRDataBaseValidator {
    @Override
    public void validate() {
        super.validate();
        // A null or empty batch returns early, so the loops below never run on null.
        if (dataEntities == null || dataEntities.length < 1) {
            return;
        }

        String operateKey = this.getOperateKey();
        // The two operation-key checks are independent ifs, but one operation key can match at
        // most one of them.
        if (HRStringUtils.equals(operateKey, "manuallabeling")) {
            for (ExtendedDataEntity dataEntity : dataEntities) {
                String taskStatus = dataEntity.getDataEntity().getString("taskstatus");
                // The status is compared as a string, so a null or unknown status fails this check
                // and the entity is rejected.
                if (!(CoordTaskStatusEnum.TO_BE_EXECUTE.getStatus().equals(taskStatus)
                        || CoordTaskStatusEnum.FALSE.getStatus().equals(taskStatus))) {
                    String errMsg = ResManager.loadKDString("只有状态为“待执行”或“失败”的数据才能标记为手工处理。",
                            "CoordinationManualValidator_01", "tdc-tdcs-opplugin");
                    this.addMessage(dataEntity, errMsg, ErrorLevel.Error);
                }
            }
        }
        if (HRStringUtils.equals(operateKey, "unmark")) {
            for (ExtendedDataEntity dataEntity : dataEntities) {
                String taskStatus = dataEntity.getDataEntity().getString("taskstatus");
                // MANUAL_HANDLED is the only status that may be unmarked, so a task in
                // TO_BE_EXECUTE, for example, is rejected here.
                if (!(CoordTaskStatusEnum.MANUAL_HANDLED.getStatus().equals(taskStatus))) {
                    String errMsg = ResManager.loadKDString("只有状态为“手工处理完成”的数据才能取消标记。",
                            "CoordinationManualValidator_02", "tdc-tdcs-opplugin");
                    this.addMessage(dataEntity, errMsg, ErrorLevel.Error);
                }
            }
        }

    }
}
