/*
 * Adds CommOrgUserSaveValidator to the save operation. Before the transaction, it derives status
 * and dates for each community organisation user from its "roleentry" rows. The earliest role
 * effect date sets "joindate" and "bsed" and may mark the user effective. The latest expire date
 * becomes "quitdate", but only when every role has one. Identity fields are then filled or cleared
 * by "isemp", and a quit date already in the past marks the user as exited and removes them from
 * certificate groups. These steps run in order on the same object, so later steps can overwrite
 * earlier ones.
 */
package kd.tdc.tdcs.opplugin.web.commorg;

import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.web.HRDataBaseOp;
import kd.tdc.tdcs.bussiness.ServiceFactory;
import kd.tdc.tdcs.bussiness.domain.certgroup.service.CertGroupDomainService;
import kd.tdc.tdcs.bussiness.domain.commorguser.enums.CommUserStatusEnum;
import kd.tdc.tdcs.opplugin.validator.commorg.CommOrgUserSaveValidator;

public class CommOrgUserSaveOp extends HRDataBaseOp {

    /**
     * Looked up once per plugin instance and used only for the certificate-group removal below.
     */
    private final CertGroupDomainService certGroupDomainService =
            ServiceFactory.getService(CertGroupDomainService.class);

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        super.onAddValidators(args);
        args.addValidator(new CommOrgUserSaveValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs beforeOperationArgs) {
        super.beforeExecuteOperationTransaction(beforeOperationArgs);
        DynamicObject[] dataEntities = beforeOperationArgs.getDataEntities();
        for (DynamicObject commOrgUser : dataEntities) {
            // Sorts roles by effect date in ascending order. Taking index 0 assumes at least one
            // role row, each with an effect date.
            List<DynamicObject> effectDateSortedRoleObjs = commOrgUser.getDynamicObjectCollection("roleentry")
                    .stream().sorted(Comparator.comparing(r -> r.getDate("roleeffectdate")))
                    .collect(Collectors.toList());
            Date minRoleEffectDate = effectDateSortedRoleObjs.get(0).getDate("roleeffectdate");
            // The earliest effect date today or earlier sets EFFECT. A later date leaves
            // "userstatus" as it was.
            if (minRoleEffectDate.compareTo(new Date()) <= 0) {
                commOrgUser.set("userstatus", CommUserStatusEnum.EFFECT.getNumber());
            }
            List<DynamicObject> expiredDateSortedRoleObjs = commOrgUser.getDynamicObjectCollection("roleentry")
                    .stream().filter(r -> r.getDate("roleexpiredate") != null)
                    .sorted(Comparator.comparing(r -> r.getDate("roleexpiredate")))
                    .collect(Collectors.toList());
            // Roles without an expire date are filtered out, so the sizes match only when all have
            // one. With three roles and two expire dates, for example, the sizes are 3 and 2, so
            // "quitdate" is cleared.
            if (expiredDateSortedRoleObjs.size() == effectDateSortedRoleObjs.size()
                    && effectDateSortedRoleObjs.size() > 0) {
                Date maxRoleExpireDate = expiredDateSortedRoleObjs.get(expiredDateSortedRoleObjs.size() - 1)
                        .getDate("roleexpiredate");
                commOrgUser.set("quitdate", maxRoleExpireDate);
            } else {
                commOrgUser.set("quitdate", null);
            }
            commOrgUser.set("joindate", minRoleEffectDate);
            commOrgUser.set("bsed", minRoleEffectDate);
            // 赋值名称、工号
            String isEmp = commOrgUser.getString("isemp");
            // Employees take name and number from the linked person and have their external
            // contact fields and "bosuser" cleared. "0" clears the person link instead, and any
            // other value changes neither.
            if (HRStringUtils.equals(isEmp, "1")) {
                String personName = commOrgUser.getString("person.person.name");
                commOrgUser.set("name", personName);
                String number = commOrgUser.getString("person.person.number");
                commOrgUser.set("number", number);
                commOrgUser.set("phonenum", null);
                commOrgUser.set("email", null);
                commOrgUser.set("country", null);
                commOrgUser.set("bosuser", null);
            } else if (HRStringUtils.equals(isEmp, "0")) {
                commOrgUser.set("person", null);
            }
            if (commOrgUser.getDate("quitdate") != null) {
                // The check uses a strict before against the current time, so a quit date later
                // than now leaves the user as set above.
                if (commOrgUser.getDate("quitdate").before(new Date())) {
                    Date date = new Date();
                    // 已离开
                    commOrgUser.set("brled", date);
                    // This overwrites any EFFECT status set earlier in the loop for the same user.
                    commOrgUser.set("userstatus", CommUserStatusEnum.EXIT.getNumber());
                    commOrgUser.set("modifytime", date);
                    commOrgUser.set("modifier", RequestContext.get().getCurrUserId());
                    // 消除证书组成员
                    Map<Long, List<Long>> certmemberMap = new HashMap<>(4);
                    // Maps the community id to a one-element list holding this user's "boid", so
                    // each exiting user triggers its own quit call.
                    certmemberMap.put(commOrgUser.getDynamicObject("comm").getLong("id"),
                            Lists.newArrayList(commOrgUser.getLong("boid")));
                    certGroupDomainService.quit(certmemberMap);
                }
            }
        }
    }

}
