/*
 * Save plug-in for certification groups: super.onAddValidators keeps the validators HRDataBaseOp
 * adds, then the group save validator and the basedata import validator are appended after them.
 */
package kd.tdc.tdcs.opplugin.web.certificationgroup;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.opplugin.validator.TDCBaseDataImportValidator;
import kd.tdc.tdcs.opplugin.validator.certificationgroup.CertGroupSaveValidator;

/**
 * @description 认证组保存插件
 */
public class CertGroupSaveOp extends HRDataBaseOp {

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new CertGroupSaveValidator());
        args.addValidator(new TDCBaseDataImportValidator());
    }
}
