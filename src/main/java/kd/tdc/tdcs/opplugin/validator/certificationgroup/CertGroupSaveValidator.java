/*
 * Save check for certification groups: every entity whose "certcentry" member entry is empty gets
 * an error, and nothing else is validated beyond the base validator.
 */
package kd.tdc.tdcs.opplugin.validator.certificationgroup;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

/**
 * @description 认证组
 */
public class CertGroupSaveValidator extends HRDataBaseValidator {

    @Override
    public void validate() {
        super.validate();
        for (ExtendedDataEntity dataEntity : this.getDataEntities()) {
            DynamicObject entity = dataEntity.getDataEntity();
            DynamicObjectCollection certEntry = entity.getDynamicObjectCollection("certcentry");
            // Covers both a missing collection and one with no rows, so a group cannot be saved
            // without members.
            if (CollectionUtils.isEmpty(certEntry)) {
                this.addErrorMessage(dataEntity, ResManager.loadKDString("请添加认证组成员。", "CertGroupSaveValidator_0", "tdc-tdcs-opplugin"));
            }
        }
    }
}
