/*
 * Save check for committee members, run in order for each entity, with errors recorded through
 * showErrorMessage, which logs and then adds them. A malformed email only adds a warning.
 * Duplicates are searched within the same "comm", among current-version records in effect or
 * waiting to take effect, and excluding this record's own "boid". Non-employees ("isemp" "0") are
 * matched on name plus phone and employees ("1") on "person". The role entry checks follow: at
 * least one role, role and effect date on every row, exactly one main role still in force, and
 * date order. The first three of these end checking for that entity when they fail. The final
 * continuity check runs only if every role passed the date checks.
 */
package kd.tdc.tdcs.opplugin.validator.commorg;

import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.orm.util.StringUtils;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.opplugin.validator.HRDataBaseValidator;
import kd.tdc.tdcs.bussiness.ServiceFactory;
import kd.tdc.tdcs.bussiness.domain.commorg.service.CommOrgDomainService;
import kd.tdc.tdcs.bussiness.domain.commorguser.enums.CommUserStatusEnum;
import kd.tdc.tdcs.bussiness.domain.commorguser.service.CommOrgUserDomainService;

/**
 * description:成员保存校验
 */
public class CommOrgUserSaveValidator extends HRDataBaseValidator {


    /**
     * Used only by showErrorMessage, which logs each error with the bill's primary key at info
     * level.
     */
    private static final Log logger = LogFactory.getLog(CommOrgUserSaveValidator.class);

    private final CommOrgUserDomainService commOrgUserDomainService = ServiceFactory.getService(CommOrgUserDomainService.class);

    private final CommOrgDomainService commOrgDomainService = ServiceFactory.getService(CommOrgDomainService.class);


    @Override
    public void validate() {
        super.validate();
        for (ExtendedDataEntity dataEntity : this.getDataEntities()) {
            DynamicObject entity = dataEntity.getDataEntity();
            String isEmp = entity.getString("isemp");
            String name = entity.getString("name");
            String phone = entity.getString("phonenum");
            String email = entity.getString("email");
            // The email check runs before any early continue, so every entity gets it.
            checkEmail(dataEntity, email);
            DynamicObject person = entity.getDynamicObject("person");
            long commId = entity.getLong("comm.id");
            QFilter commFilter = new QFilter("comm", "=", commId);
            // Excluding the record's own "boid" and limiting matches to current versions keeps an
            // edited member from counting as a duplicate of itself.
            QFilter ignoreFilter = new QFilter("id", "!=", entity.getLong("boid"))
                    .and(new QFilter("iscurrentversion", "=", "1"));
            // Members in any other status are not counted as duplicates.
            QFilter userStatusFilter = new QFilter("userstatus", "in", new String[]{CommUserStatusEnum.EFFECT.getNumber(), CommUserStatusEnum.WAIT_EFFECT.getNumber()});

            if ("0".equals(isEmp)) {
                // Both name and phone must be present; if either is blank, no duplicate search is
                // made.
                if (HRStringUtils.isNotEmpty(name) && HRStringUtils.isNotEmpty(phone)) {
                    QFilter nameFilter = new QFilter("name", "=", name);
                    QFilter phoneFilter = new QFilter("phonenum", "=", phone);
                    boolean exists = commOrgUserDomainService.isExists(new QFilter[]{nameFilter, phoneFilter, commFilter, ignoreFilter, userStatusFilter});
                    if (exists) {
                        String errorMsg = MessageFormat.format(ResManager.loadKDString("姓名和手机号码与{0}重复，请确认", "CommOrgUserSaveValidator_0", "tdc-tdcs-opplugin"), name);
                        showErrorMessage(errorMsg, dataEntity);
                    }
                }
            }
            if ("1".equals(isEmp)) {
                if (person == null) {
                    String errorMsg = ResManager.loadKDString("请按要求填写“人员”。", "CommOrgUserSaveValidator_9", "tdc-tdcs-opplugin");
                    showErrorMessage(errorMsg, dataEntity);
                    // A missing person skips all role checks for this entity, so only this one
                    // error is shown.
                    continue;
                }
                if (!HRObjectUtils.isEmpty(person)) {
                    QFilter empFilter = new QFilter("person", "=", person.getPkValue());
                    boolean exists = commOrgUserDomainService.isExists(new QFilter[]{empFilter, commFilter, ignoreFilter, userStatusFilter});
                    if (exists) {
                        String errorMsg = ResManager.loadKDString("无法重复添加成员。", "CommOrgUserSaveValidator_4", "tdc-tdcs-opplugin");
                        showErrorMessage(errorMsg, dataEntity);
                    }
                }
            }
            DynamicObjectCollection roleEntry = entity.getDynamicObjectCollection("roleentry");
            // 校验成员角色信息至少存在一个角色
            if (CollectionUtils.isEmpty(roleEntry) || roleEntry.get(0).getDynamicObject("commrole") == null) {
                String errorMsg = ResManager.loadKDString("请为成员分配至少一个角色。", "CommOrgUserSaveValidator_3", "tdc-tdcs-opplugin");
                showErrorMessage(errorMsg, dataEntity);
                continue;
            }
            //校验成员分配的角色都需要填写【角色】和【生效日期】
            AtomicBoolean checkPass = new AtomicBoolean(true);
            roleEntry.forEach(dynamicObject -> {
                if (dynamicObject.get("commrole") == null) {
                    checkPass.set(false);
                }
                if (dynamicObject.get("roleeffectdate") == null) {
                    checkPass.set(false);
                }
            });
            if (!checkPass.get()) {
                String errorMsg = ResManager.loadKDString("请为成员分配的角色填写“角色”和“生效日期”。", "CommOrgUserSaveValidator_10", "tdc-tdcs-opplugin");
                showErrorMessage(errorMsg, dataEntity);
                // Stopping here means later steps, including sorting by "roleeffectdate", never
                // see a missing effect date.
                continue;
            }

            //校验成员角色信息至少存在一个主角色
            List<DynamicObject> collect = roleEntry.stream().filter(role -> "1".equals(role.getString("ismain"))).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(collect)
                    || roleEntry.get(0).getDynamicObject("commrole") == null) {
                String errorMsg = ResManager.loadKDString("请为成员分配一个主角色。", "CommOrgUserSaveValidator_1", "tdc-tdcs-opplugin");
                showErrorMessage(errorMsg, dataEntity);
            } else if (collect.size() > 1) {
                // Several main rows are allowed as long as no more than one is still in force. A
                // row is in force when it has no expiry date, or today's date is on or before its
                // expiry. For example, one main role that expired yesterday plus one with no
                // expiry counts 1 and passes, while two with no expiry count 2 and fail.
                Date now = HRDateTimeUtils.dateFormatDate(new Date());
                Long effectMainRole = collect.stream().filter(d -> d.getDate("roleexpiredate") == null
                        || now.compareTo(d.getDate("roleexpiredate"))<=0).count();
                if (effectMainRole  > 1) {
                    String errorMsg = ResManager.loadKDString("只可选择一个主角色。", "CommOrgUserSaveValidator_2", "tdc-tdcs-opplugin");
                    showErrorMessage(errorMsg, dataEntity);
                }
            }
            //校验角色生效日期<=失效日期，
            // 并且角色的生效日期晚于等于专委会的生效日期
            Date commEffectiveDate = commOrgDomainService.queryOne(commId).getDate("bsed");

            // Every role is checked against both rules, so one save can report several role
            // errors; compareDate only records whether any of them failed.
            boolean compareDate = true;
            for (DynamicObject roleObj : roleEntry) {
                Date roleEffectDate = roleObj.getDate("roleeffectdate");
                Date roleExpireDate = roleObj.getDate("roleexpiredate");
                String roleName = roleObj.getString("commrole.name");
                if (roleExpireDate != null && roleEffectDate != null) {
                    if (roleEffectDate.compareTo(roleExpireDate) > 0) {
                        // The role name is passed as an argument to fill the {0} placeholder in
                        // the loaded text.
                        String errorMsg = ResManager.loadKDString("“{0}”角色的失效日期必须晚于或等于生效日期。", "CommOrgUserSaveValidator_5", "tdc-tdcs-opplugin", roleName);
                        showErrorMessage(errorMsg, dataEntity);
                        compareDate = false;

                    }
                }
                if (commEffectiveDate != null && roleEffectDate != null) {
                    if (roleEffectDate.compareTo(commEffectiveDate) < 0) {
                        String errorMsg = ResManager.loadKDString("“{0}”角色生效日期需晚于等于专委会生效日期。", "CommOrgUserSaveValidator_7", "tdc-tdcs-opplugin", roleName);
                        showErrorMessage(errorMsg, dataEntity);
                        compareDate = false;
                    }
                }
            }
            // The continuity check runs only when every role passed the per-role date checks.
            if (compareDate) {
                dateIsContinuous(roleEntry, dataEntity);
            }

        }
    }

    /**
     * A blank email is skipped. An invalid one adds a warning rather than an error.
     */
    public void checkEmail(ExtendedDataEntity dataEntity, String email) {
        if (!StringUtils.isEmpty(email)) {
            boolean flag = kd.bos.dataentity.utils.StringUtils.isEmail(email);
            if (!flag) {
                this.addWarningMessage(dataEntity, ResManager.loadKDString("请按要求填写“邮箱”。", "CommOrgUserSaveValidator_8", "tdc-tdcs-opplugin"));
            }
        }
    }

    /**
     * 按照角色的生效日期进行升序排序，排序后校验各角色的生效期之间不出现断档。
     */
    private void dateIsContinuous(DynamicObjectCollection roleEntry, ExtendedDataEntity dataEntity) {
        // Roles are sorted by effect date, and "lastDate" holds the latest expiry reached so far.
        // A null expiry means open-ended coverage and stops the loop, since nothing after it can
        // leave a gap. A gap is any "lastDate" earlier than the next effect date on full Date
        // comparison: role A expiring day 10 with role B effective day 10 passes, but B effective
        // day 11 fails.
        List<DynamicObject> sortedRoleObjs = roleEntry.stream().sorted(Comparator.comparing(r -> r.getDate("roleeffectdate"))).collect(Collectors.toList());
        Date lastDate = sortedRoleObjs.get(0).getDate("roleexpiredate");
        for (int i = 0; i < sortedRoleObjs.size() - 1 && lastDate != null; i++) {
            DynamicObject nextRoleObj = sortedRoleObjs.get(i + 1);
            boolean isContinue = true;
            Date nextEffectDate = nextRoleObj.getDate("roleeffectdate");
            Date nextExpireDate = nextRoleObj.getDate("roleexpiredate");
            if (lastDate != null && lastDate.compareTo(nextEffectDate) < 0) {
                String errorMsg = ResManager.loadKDString("各角色的生效期之间不可出现断档，请确认。", "CommOrgUserSaveValidator_6", "tdc-tdcs-opplugin");
                showErrorMessage(errorMsg, dataEntity);
                isContinue = false;
            } else if (nextExpireDate == null || nextExpireDate.after(lastDate)) {
                lastDate = nextExpireDate;
            }
            // The loop stops after the first gap, so at most one continuity error is added.
            if (!isContinue) {
                break;
            }
        }
    }


    /**
     * Every error in this validator goes through here, so each one is logged before it is added.
     */
    private void showErrorMessage(String errorMsg, ExtendedDataEntity dataEntity) {
        logger.info(MessageFormat.format("{0} this dataEntity is : {1}", errorMsg, dataEntity.getBillPkId()));
        this.addErrorMessage(dataEntity, errorMsg);
    }
}
