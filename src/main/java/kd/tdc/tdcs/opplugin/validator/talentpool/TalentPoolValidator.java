/*
 * On save, checks each talent pool record against two rules and adds an Error for each rule it
 * breaks. First, when "islimitpersonnum" is "1", the "personnumlimit" value must be present.
 * Second, the linked group's "uses" must not equal FOR_SORTING_POOLS. One record can collect both
 * messages.
 */
package kd.tdc.tdcs.opplugin.validator.talentpool;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.ErrorLevel;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.tdc.tdcs.enums.talentpool.UsesEnum;

/**
 * description:人才库校验器
 *
 */
public class TalentPoolValidator extends HRDataBaseValidator  {
    @Override
    public void validate() {
        super.validate();
        String operateKey = this.getOperateKey();
        if(HRStringUtils.equals(operateKey, "save")){
            for (ExtendedDataEntity dataEntity : dataEntities) {
                DynamicObject dy = dataEntity.getDataEntity();
                String isLimitPersonNum = dy.getString("islimitpersonnum");
                // Only the string "1" turns the limit on, so any other value, including null,
                // skips the person-number check.
                if(HRStringUtils.equals(isLimitPersonNum, "1")){
                    Object personNum = dy.get("personnumlimit");
                    // Only a missing value is rejected; a present value of zero still passes this
                    // check.
                    if(personNum == null){
                        String errMsg = ResManager.loadKDString("请按要求填写“人数限制”。",
                                "TalentPoolValidator_01", "tdc-tdcs-opplugin");
                        this.addMessage(dataEntity, errMsg, ErrorLevel.Error);
                    }
                }
                // Reads "uses" through the "group" reference, so the value comes from the related
                // group record, not from the pool itself.
                String uses = dy.getString("group.uses");
                if(HRStringUtils.isNotEmpty(uses) && UsesEnum.FOR_SORTING_POOLS.getStatus().equals(uses)){
                    // The message inserts the loaded display label of FOR_NEW_POOL as the type the
                    // user should pick instead.
                    String errMsg = ResManager.loadKDString("请选择“储备池类型”为“{0}”的数据。",
                            "TalentPoolValidator_02", "tdc-tdcs-opplugin", UsesEnum.FOR_NEW_POOL.getBridge().getLoadKDString());
                    this.addMessage(dataEntity, errMsg, ErrorLevel.Error);
                }
            }
        }
    }
}
