/*
 * Operation plugin for talent search attention whose only step is to register
 * TalentSearchAttentionValidator after the base class validators.
 */
package kd.tdc.tdcs.opplugin.web.talentsearch;

import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.opplugin.validator.talentsearch.TalentSearchAttentionValidator;

/**
 * @description: 人才搜索关注插件
 */
public class TalentSearchAttentionOp extends HRDataBaseOp {


    /**
     * 增加校验器
     *
     * @param args 参数
     */
    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        // 基类服务校验器
        super.onAddValidators(args);
        // Added after the super call, so it runs together with the base validators.
        args.addValidator(new TalentSearchAttentionValidator());
    }
}
