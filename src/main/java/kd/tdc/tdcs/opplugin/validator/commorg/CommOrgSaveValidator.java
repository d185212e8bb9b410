/*
 * Save check for committee organisations that runs several independent checks per entity and
 * gathers all their errors instead of stopping at the first. It requires a non-empty "jobscmentry"
 * entry and an assigned, enabled "commframe". It also requires "bsed" to be no earlier than
 * "registerdate" and no earlier than the earliest "bsed" among the parent committees. Finally, an
 * entity without parents must use the committee type with the lowest "index". The frame is looked
 * up through CommFrameApplicationService, and the types are loaded from "tdcs_commorgtype" for
 * each entity.
 */
package kd.tdc.tdcs.opplugin.validator.commorg;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.common.constants.HRBaseConstants;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.tdc.tdcs.bussiness.ServiceFactory;
import kd.tdc.tdcs.bussiness.application.CommFrameApplicationService;

/**
 * description:保存校验
 */
public class CommOrgSaveValidator extends HRDataBaseValidator {
    /**
     * Obtained once per validator instance and used only to reload the selected frame by id.
     */
    private final CommFrameApplicationService commFrameApplicationService = ServiceFactory.getService(CommFrameApplicationService.class);
    @Override
    public void validate() {
        super.validate();

        for (ExtendedDataEntity dataEntity : this.getDataEntities()) {
            DynamicObject entity = dataEntity.getDataEntity();
            DynamicObjectCollection certEntry = entity.getDynamicObjectCollection("jobscmentry");
            // 校验管理职位体系范围不可为空
            if (CollectionUtils.isEmpty(certEntry)) {
                this.addErrorMessage(dataEntity, ResManager.loadKDString("管理职位体系范围不可为空", "CommOrgSaveValidator_0", "tdc-tdcs-opplugin"));
            }

            DynamicObject frame = entity.getDynamicObject("commframe");
            // A cleared frame and a disabled frame give the same message, asking the user to
            // choose again.
            if (frame == null) {
                this.addErrorMessage(dataEntity, ResManager.loadKDString("所属架构的状态发生变化，请重新选择。", "CommOrgSaveValidator_1", "tdc-tdcs-opplugin"));
            } else {
                // Only the first element of the returned array is read; its "enable" must be "1".
                DynamicObject[] commFrameArr = commFrameApplicationService.getCommFrameById(frame.getLong("id"));
                if (!"1".equals(commFrameArr[0].get("enable"))) {
                    this.addErrorMessage(dataEntity, ResManager.loadKDString("所属架构的状态发生变化，请重新选择。", "CommOrgSaveValidator_1", "tdc-tdcs-opplugin"));
                }
            }
            //校验生效日期和成立日期
            compareRegisterDateAndBsed(dataEntity);
            // Each of these date checks only adds errors, so their order does not affect the
            // result.
            compareBesdAndFirstbsed(dataEntity);
            //校验上级专委会组织
            checkParentComm(dataEntity);

        }
    }

    /**
     * 校验生效日期不早于上级专委会的最早生效日期
     * @param dataEntity
     */
    private void compareBesdAndFirstbsed(ExtendedDataEntity dataEntity) {
        // "maxBsed" starts at the platform's maximum expiry constant and is lowered to the
        // earliest parent "bsed", so it ends up holding the minimum. For example, with parents
        // effective on day 20 and day 30 it becomes day 20, and an entity effective on day 15 gets
        // the error.
        DynamicObjectCollection parentComms = (DynamicObjectCollection) dataEntity.getValue("parentcomm");
        Date bsedValue = (Date) dataEntity.getValue("bsed");
        // Nothing is checked when there are no parents or no effective date.
        if (parentComms.size() > 0 && bsedValue != null) {
            Date maxBsed = new Date(HRBaseConstants.MAX_LOSEEFFECTDATETIME);
            for (int i = 0; i < parentComms.size(); i++) {
                Date parentBesdDate = (Date) parentComms.get(i).getDynamicObject("fbasedataid").get("bsed");
                if (parentBesdDate.before(maxBsed)) {
                    maxBsed = parentBesdDate;
                }
            }
            if (bsedValue.before(maxBsed)) {
                this.addErrorMessage(dataEntity, ResManager.loadKDString("生效日期不能早于上级专委会的最早生效日期。", "CommOrgFormPlugin_2", "tdc-tdcs-formplugin"));
            }
        }

    }

    /**
     * 校验成立日期和生效日期
     * @param dataEntity
     */
    private void compareRegisterDateAndBsed(ExtendedDataEntity dataEntity) {
        Date registerDateValue = (Date) dataEntity.getValue("registerdate");
        Date bsedValue = (Date) dataEntity.getValue("bsed");
        // Either date missing skips the check, and equal dates pass because before() is strict.
        if (registerDateValue != null && bsedValue != null) {
            if (bsedValue.before(registerDateValue)) {
                this.addErrorMessage(dataEntity, ResManager.loadKDString("生效日期不能早于成立日期。", "CommOrgFormPlugin_1", "tdc-tdcs-formplugin"));

            }
        }

    }

    /**
     * @param dataEntity 专委会
     * @desc 验证上级专委会组织和专委会组织类型最小组织的index相符
     **/
    public void checkParentComm(ExtendedDataEntity dataEntity) {
        // Loads every committee type with no filter, once for each entity validated.
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load("tdcs_commorgtype", "number,name,index", new QFilter[0]);
        if (dynamicObjects != null && dynamicObjects.length != 0) {
            int minIndex = Integer.MAX_VALUE;
            Long minId = 0L;
            for (DynamicObject dynamicObject : dynamicObjects) {
                // Strict "<" keeps the first type met among equal indexes: for indexes 3, 1, 1 the
                // id of the first type with index 1 wins.
                if (dynamicObject.getInt("index") < minIndex) {
                    minIndex = dynamicObject.getInt("index");
                    minId = dynamicObject.getLong("id");
                }
            }
            DynamicObjectCollection parentComms = (DynamicObjectCollection) dataEntity.getValue("parentcomm");
            DynamicObject commorgtypeDyObj = (DynamicObject) dataEntity.getValue("commorgtype");


            // Only parentless entities are checked. One with no parent must have the lowest-index
            // type: a top-level type with no parent passes, while any other type with no parent
            // fails. Entities that have parents are not checked against their type here.
            if (parentComms.size() == 0 && !minId.equals(commorgtypeDyObj.getLong("id"))) {
                this.addErrorMessage(dataEntity, ResManager.loadKDString("请按要求填写“上级专委会组织”。", "CommUtils_1", "tdc-tdcs-common"));
            }

        } else {
            // When no committee types exist at all, every entity gets this error.
            this.addErrorMessage(dataEntity, ResManager.loadKDString("“专委会组织类型”为空,请在基础资料中增加。", "CommUtils_0", "tdc-tdcs-common"));
        }
    }
}
