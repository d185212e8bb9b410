/*
 * Seeds linked committee, member, task and talent-pool records and runs each bound operation once,
 * printing its result and the stored row. Referenced records go through save, straight into
 * SaveServiceHelper; records under test go through run, which executes the named operation. Steps
 * keep their order because each record takes the pk of one made before it.
 */
package kd.tdc.tdcs.example;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;
import kd.tdc.tdcs.enums.talentpool.UsesEnum;

/**
 * 示例：预置几条基础资料，由宿主把每个绑定的操作各运行一次，打印结果和保存的值
 */
public class OperationExample {

    public static void main(String[] args) {
        RequestContext.get().setCurrUserId(1L);
        // 30 days back: 30L*24*60*60*1000 is 2,592,000,000 ms, past the int limit of
        // 2,147,483,647, so the leading L keeps the product long.
        Date lastMonth = new Date(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000);
        DynamicObject frame = save(record("tdcs_commframe", "name", "总部架构", "enable", "1"));
        DynamicObject commOrgType = save(record("tdcs_commorgtype", "name", "一级专委会", "index", 1));
        // registerdate and bsed are equal; the committee tests refuse an effective date earlier
        // than the registration date.
        DynamicObject commOrg = record("tdcs_commorg", "name", "技术专委会", "registerdate", lastMonth,
                "bsed", lastMonth, "commframe", frame.getPkValue(), "commorgtype", commOrgType.getPkValue());
        commOrg.getDynamicObjectCollection("jobscmentry").addNew().set("jobscm", "技术序列");
        run("save", commOrg);

        DynamicObject person = save(record("tdcs_person", "name", "张三", "number", "P001"));
        DynamicObject employee = save(record("tdcs_employee", "number", "E001", "person", person.getPkValue()));
        DynamicObject role = save(record("tdcs_commrole", "name", "主任委员"));
        DynamicObject member = record("tdcs_commorguser", "isemp", "1", "comm", commOrg.getPkValue(),
                "person", employee.getPkValue());
        DynamicObject roleRow = member.getDynamicObjectCollection("roleentry").addNew();
        roleRow.set("commrole", role.getPkValue());
        // One main role dated from the committee's own bsed; the tests refuse a role dated before
        // it.
        roleRow.set("ismain", "1");
        roleRow.set("roleeffectdate", lastMonth);
        run("save", member);

        DynamicObject certGroup = record("tdcs_certgroup", "name", "技术认证组", "comm", commOrg.getPkValue());
        certGroup.getDynamicObjectCollection("certcentry").addNew().set("member", member.getPkValue());
        run("save", certGroup);

        // Saved directly with the failed code, which manuallabeling accepts; unmark refuses a
        // failed task in the tests, so the two calls must stay in this order.
        DynamicObject task = save(record("tdcs_coordtask", "number", "T001",
                "taskstatus", CoordTaskStatusEnum.FALSE.getStatus()));
        run("manuallabeling", task);
        run("unmark", task);

        DynamicObject group = save(record("tdcs_talentpoolgroup", "name", "后备人才",
                "uses", UsesEnum.FOR_NEW_POOL.getStatus()));
        DynamicObject adminOrg = save(record("tdcs_adminorg", "name", "研发中心"));
        DynamicObject talentPool = record("tdcs_talentpool", "name", "研发后备库", "islimitpersonnum", "0",
                "group", group.getPkValue());
        talentPool.getDynamicObjectCollection("entryentity").addNew().set("applyadminorg", adminOrg.getPkValue());
        run("save", talentPool);
        run("submit", talentPool);

        run("save", record("tdcs_attention", "employeeid", employee.getPkValue()));
    }

    /**
     * Reads name, value pairs: indexes 0 and 1 set one field, 2 and 3 the next; an odd count
     * throws ArrayIndexOutOfBoundsException.
     */
    private static DynamicObject record(String entityName, Object... fieldValues) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entityName);
        for (int i = 0; i < fieldValues.length; i += 2) {
            record.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return record;
    }

    /**
     * Writes through SaveServiceHelper alone, so no operation plug-in or validator runs for the
     * record.
     */
    private static DynamicObject save(DynamicObject record) {
        SaveServiceHelper.save(new DynamicObject[]{record});
        return record;
    }

    /**
     * Runs the keyed operation on the record's own entity with empty options, then prints the
     * result and the row stored under the record's id.
     */
    private static void run(String operationKey, DynamicObject record) {
        String entityName = record.getDataEntityType().getName();
        OperationResult result = OperationServiceHelper.executeOperate(operationKey, entityName,
                new DynamicObject[]{record}, new OperateOption());
        System.out.println(entityName + " " + operationKey + ": " + result);
        System.out.println("  saved: " + BusinessDataServiceHelper.table(entityName).get(record.getLong("id")));
    }
}
