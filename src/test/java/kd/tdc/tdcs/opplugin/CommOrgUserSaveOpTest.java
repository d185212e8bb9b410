/*
 * Runs member saves against one committee effective 100 days back and one employee whose person
 * has a name and number, checking dates and status taken from roles, exit with removal from a
 * certification group, role refusals, batch errors, duplicates and an email warning.
 */
package kd.tdc.tdcs.opplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ErrorLevel;
import kd.tdc.tdcs.bussiness.domain.commorguser.enums.CommUserStatusEnum;

public class CommOrgUserSaveOpTest extends OperationTestSupport {

    private DynamicObject comm;

    private DynamicObject employee;

    @Before
    public void setUp() {
        comm = save(record("tdcs_commorg", "name", "专委会", "bsed", day(-100)));
        DynamicObject person = save(record("tdcs_person", "name", "张三", "number", "P001"));
        employee = save(record("tdcs_employee", "person", person.getPkValue()));
    }

    private DynamicObject member(String isEmp, Object... roles) {
        DynamicObject member = record("tdcs_commorguser", "isemp", isEmp, "comm", comm.getPkValue(),
                "person", employee.getPkValue(), "name", "李四", "phonenum", "13800000000");
        // Roles come as ismain, effective, expiry triples; each row gets a newly saved role named
        // 委员 plus i, so 委员0, then 委员3; a count not divisible by three throws.
        for (int i = 0; i < roles.length; i += 3) {
            DynamicObject role = member.getDynamicObjectCollection("roleentry").addNew();
            role.set("commrole", save(record("tdcs_commrole", "name", "委员" + i)).getPkValue());
            role.set("ismain", roles[i]);
            role.set("roleeffectdate", roles[i + 1]);
            role.set("roleexpiredate", roles[i + 2]);
        }
        return member;
    }

    @Test
    public void savesEffectiveEmployeeFromRoles() {
        // Roles: non-main from -40, open; main -50 to +30. Join and effective dates take the
        // earliest start, min(-40, -50) = -50, and quitdate stays null.
        DynamicObject member = member("1", "0", day(-40), null, "1", day(-50), day(30));
        OperationResult result = run("save", member);

        assertTrue(result.toString(), result.isSuccess());
        DynamicObject saved = stored(member);
        assertEquals(CommUserStatusEnum.EFFECT.getNumber(), saved.getString("userstatus"));
        assertEquals(day(-50), saved.getDate("joindate"));
        assertEquals(day(-50), saved.getDate("bsed"));
        assertNull(saved.getDate("quitdate"));
        // An employee member takes name and number from the employee's person, replacing the name
        // member() set, and its phone number is cleared.
        assertEquals("张三", saved.getString("name"));
        assertEquals("P001", saved.getString("number"));
        assertNull(saved.getString("phonenum"));
    }

    @Test
    public void expiredMemberExitsAndLeavesCertGroup() {
        RequestContext.get().setCurrUserId(7L);
        DynamicObject member = member("0", "1", day(-50), day(-20), "0", day(-30), day(-10));
        assertTrue(run("save", member).isSuccess());
        // A different phone number keeps other from clashing with member, which shares its name.
        DynamicObject other = member("0", "1", day(-50), null);
        other.set("phonenum", "13900000000");
        assertTrue(run("save", other).isSuccess());
        DynamicObject certGroup = record("tdcs_certgroup", "comm", comm.getPkValue());
        certGroup.getDynamicObjectCollection("certcentry").addNew().set("member", member.getPkValue());
        certGroup.getDynamicObjectCollection("certcentry").addNew().set("member", other.getPkValue());
        save(certGroup);

        // Saved again now that the group holds a row for it, which needed its pk.
        assertTrue(run("save", member).isSuccess());

        DynamicObject saved = stored(member);
        assertEquals(CommUserStatusEnum.EXIT.getNumber(), saved.getString("userstatus"));
        // quitdate takes the latest expiry, max(-20, -10) = -10.
        assertEquals(day(-10), saved.getDate("quitdate"));
        assertTrue(saved.getDate("brled") != null);
        assertEquals(7L, saved.getLong("modifier"));
        // A non-employee member ends with no person, even though member() set one.
        assertNull(saved.get("person"));
        assertEquals(1, stored(certGroup).getDynamicObjectCollection("certcentry").size());
        assertEquals(other.getLong("id"),
                stored(certGroup).getDynamicObjectCollection("certcentry").get(0).getLong("member"));
    }

    @Test
    public void refusesInvalidRoles() {
        // Each row: the expected message, then the role triples; the last case leaves a gap from
        // -30 to -20 between roles.
        Object[][] cases = {
                {"请为成员分配至少一个角色。"},
                {"请为成员分配一个主角色。", "0", day(-10), null},
                {"只可选择一个主角色。", "1", day(-10), null, "1", day(-5), null},
                {"“委员0”角色的失效日期必须晚于或等于生效日期。", "1", day(-10), day(-20)},
                {"“委员0”角色生效日期需晚于等于专委会生效日期。", "1", day(-200), null},
                {"各角色的生效期之间不可出现断档，请确认。", "1", day(-50), day(-30), "0", day(-20), null},
        };
        for (Object[] refused : cases) {
            Object[] roles = Arrays.copyOfRange(refused, 1, refused.length);
            OperationResult result = run("save", member("1", roles));
            assertEquals(refused[0], errors(result));
        }
    }

    @Test
    public void checksEveryMemberOfABatch() {
        DynamicObject noPerson = member("1", "1", day(-10), null);
        noPerson.set("person", null);
        // Four faulty members in one save: the errors come back one per record, joined in the
        // order the records were passed.
        OperationResult result = run("save", noPerson, member("1"), member("1", "1", null, null),
                member("1", "0", day(-10), null));
        assertEquals("请按要求填写“人员”。|请为成员分配至少一个角色。|请为成员分配的角色填写“角色”和“生效日期”。|请为成员分配一个主角色。",
                errors(result));
    }

    @Test
    public void refusesDuplicateMembersButNotTheSameOne() {
        DynamicObject nonEmployee = member("0", "1", day(-10), null);
        assertTrue(run("save", nonEmployee).isSuccess());
        assertTrue(run("save", nonEmployee).isSuccess());
        // Re-saving the same record passed; a new non-employee with the same name and phone number
        // is refused.
        assertEquals("姓名和手机号码与李四重复，请确认", errors(run("save", member("0", "1", day(-10), null))));

        // Passes although the non-employee is stored; an employee member's name is replaced by the
        // person's and its phone is cleared, as the first test shows.
        assertTrue(run("save", member("1", "1", day(-10), null)).isSuccess());
        assertEquals("无法重复添加成员。", errors(run("save", member("1", "1", day(-10), null))));
    }

    @Test
    public void malformedEmailWarnsAndSaves() {
        DynamicObject member = member("0", "1", day(-10), null);
        member.set("email", "not-an-email");
        OperationResult result = run("save", member);

        assertTrue(result.isSuccess());
        // The bad email gives a warning, not an error, so the record is still stored.
        assertEquals("[请按要求填写“邮箱”。]", result.getMessages(ErrorLevel.Warning).toString());
        assertTrue(stored(member) != null);
    }
}
