/*
 * Checks base-data references on imported records only, running only when the operation option
 * variable "importtag_of_datasource" is "true". For each entity it walks every property and picks
 * out single references (properties typed as DynamicObject) and multi-select base-data properties.
 * Each referenced record then goes through singleDyObjectCheck. That method adds an error when the
 * record is not enabled (only if the property shows the in-use filter) or not in status "C".
 * Errors are keyed by the property's internal name, and every failing reference adds its own
 * message to the entity.
 */
package kd.tdc.tdcs.opplugin.validator;

import java.text.MessageFormat;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;

/**
 * excel导入时，基础资料添加不可用校验
 */
public class TDCBaseDataImportValidator extends HRDataBaseValidator {

    /**
     * The base validation runs first, so its errors stay even when the import-only checks below
     * are skipped.
     */
    @Override
    public void validate() {
        super.validate();
        OperateOption option = this.validateContext.getOption();
        String isFromImport = option.getVariables().get("importtag_of_datasource");
        // A missing variable or any value other than the exact string "true" ends validation here,
        // so records saved from a form are not checked.
        if (!"true".equals(isFromImport)) {
            return;
        }

        for (ExtendedDataEntity dataEntity : this.getDataEntities()) {
            DataEntityPropertyCollection propertyCollection = dataEntity.getDataEntity().getDataEntityType().getProperties();

            for (IDataEntityProperty property : propertyCollection) {
                // Only reference-valued properties continue; plain fields, and anything else that
                // is neither a DynamicObject type nor MulBasedataProp, are skipped.
                if (property.getPropertyType() != DynamicObject.class && !(property instanceof MulBasedataProp)) {
                    continue;
                }
                Object object = dataEntity.getValue(property.getName());
                if (object == null) {
                    continue;
                }
                if (object instanceof DynamicObject) {
                    // The property's isShowUsed flag decides whether the enable check applies; the
                    // status check below does not depend on it.
                    boolean isShowUsed = ((BasedataProp) property).isShowUsed();
                    singleDyObjectCheck((DynamicObject) object, isShowUsed, dataEntity, property);
                } else if (object instanceof MulBasedataDynamicObjectCollection) {
                    boolean isShowUsed = ((MulBasedataProp) property).isShowUsed();
                    for (DynamicObject dyObject : (DynamicObjectCollection) object) {
                        // Each row of a multi-select collection wraps the referenced record under
                        // "fbasedataid", and that inner record is the one checked.
                        singleDyObjectCheck(dyObject.getDynamicObject("fbasedataid"), isShowUsed, dataEntity, property);
                    }
                }
            }
        }
    }

    /**
     * Both checks look the property up on the record's type first, so records without "enable" or
     * "status" skip that check. The two checks are independent: with isShowUsed true, enable "0"
     * and status "A", one reference adds two errors.
     */
    private void singleDyObjectCheck(DynamicObject object, boolean isShowUsed, ExtendedDataEntity dataEntity, IDataEntityProperty property) {
        DynamicProperty enableProp = object.getDynamicObjectType().getProperty("enable");
        DynamicProperty statusProp = object.getDynamicObjectType().getProperty("status");
        if (enableProp != null && isShowUsed && !"1".equals(object.getString("enable"))) {
            this.addErrorMessage(dataEntity, MessageFormat.format(ResManager.loadKDString("{0}非启用数据无法被选中。", "TDCBaseDataImportValidator_0", "tdc-tdcs-opplugin"), property.getName()));
        }
        // Any status other than "C" fails, including an empty one.
        if (statusProp != null && !"C".equals(object.getString("status"))) {
            this.addErrorMessage(dataEntity, MessageFormat.format(ResManager.loadKDString("{0}非审核数据无法被选中。", "TDCBaseDataImportValidator_1", "tdc-tdcs-opplugin"), property.getName()));
        }
    }

}
