/*
 * Save plug-in for committees: calls super first to keep HRDataBaseOp's validators, then appends
 * the committee save validator and the basedata import validator.
 */
package kd.tdc.tdcs.opplugin.web.commorg;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.opplugin.validator.TDCBaseDataImportValidator;
import kd.tdc.tdcs.opplugin.validator.commorg.CommOrgSaveValidator;

/**
 * description:专委会保存插件
 */
public class CommOrgSaveOp extends HRDataBaseOp {

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new CommOrgSaveValidator());
        args.addValidator(new TDCBaseDataImportValidator());
    }
}
