/*
 * Prepares talent pool records for save and submit. It asks the framework to load extra fields,
 * registers TalentPoolValidator after the base validators, and fills derived values inside the
 * operation transaction. On save or submit, each record gets a default creation date and has its
 * allapplyadminorg multi-value field rebuilt from the applyadminorg of every entryentity row.
 */
package kd.tdc.tdcs.opplugin.web.talentpool;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.bussiness.ServiceFactory;
import kd.tdc.tdcs.bussiness.application.external.HaosService;
import kd.tdc.tdcs.common.constants.talentpool.pool.TalentPoolConstants;
import kd.tdc.tdcs.opplugin.validator.talentpool.TalentPoolValidator;

/**
 * @description: 人才库
 */
public class TalentPoolOp extends HRDataBaseOp implements TalentPoolConstants {

    private static final HaosService HAOS_SERVICE = ServiceFactory.getService(HaosService.class);

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        // These keys are added to the fields loaded for the operation, so the validator and
        // saveFiledValue can read values such as createpooldate and allapplyadminorg even if the
        // form did not request them.
        List<String> fieldKeys = args.getFieldKeys();
        fieldKeys.add("enable");
        Collections.addAll(fieldKeys,"islimitpersonnum","createpooldate","personnumlimit","allapplyadminorg","group");
    }

    /**
     * 增加校验器
     *
     * @param args 参数
     */
    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        // 添加校验器
        args.addValidator(new TalentPoolValidator());
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs args) {
        String operationKey = args.getOperationKey();
        // Save and submit run the same fill step; any other operation key leaves the entities
        // untouched.
        if (HRStringUtils.equals(operationKey, "save")) {
            saveFiledValue(args.getDataEntities());
        }
        if (HRStringUtils.equals(operationKey,"submit")){
            saveFiledValue(args.getDataEntities());
        }
    }

    /**
     * Changes each entity in place, so the filled values are persisted by the same operation.
     */
    private void saveFiledValue(DynamicObject[] dataEntities) {
        for (DynamicObject dy : dataEntities) {
            // 创建时间，如果没有则自动填充
            if (dy.getDate("createpooldate") == null) {
                dy.set("createpooldate", HRDateTimeUtils.getNowDate());
            }

            // 所有申请管理的行政组织
            DynamicObjectCollection collection = dy.getDynamicObjectCollection("entryentity");
            // With no entry rows allapplyadminorg is only cleared.
            if (CollectionUtils.isEmpty(collection)){
                dy.getDynamicObjectCollection("allapplyadminorg").clear();
                continue;
            }
            // Takes one id per entry row, in row order, and keeps duplicates.
            List<Long> applyAdminOrgIds = collection.stream()
                    .map(item -> item.getDynamicObject("applyadminorg").getLong("id")).collect(Collectors.toList());
            DynamicObjectCollection objectCollection = dy.getDynamicObjectCollection("allapplyadminorg");
            // The collection is emptied before it is refilled. Entry rows with orgs 10 and 20
            // therefore always yield exactly two rows, 10 and 20, whatever the collection held
            // before.
            objectCollection.clear();
            for (Long orgId : applyAdminOrgIds) {
                // Each new row stores one org id in fbasedataid.
                DynamicObject dynamicObject = objectCollection.addNew();
                dynamicObject.set("fbasedataid", orgId);
            }
        }
    }
}
