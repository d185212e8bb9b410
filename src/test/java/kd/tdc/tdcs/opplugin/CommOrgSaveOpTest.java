/*
 * Drives committee saves against two types, one framework and a top committee rebuilt before each
 * test: a top and sub committee save, a run through the refusal messages, and import-flagged
 * saves.
 */
package kd.tdc.tdcs.opplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class CommOrgSaveOpTest extends OperationTestSupport {

    private DynamicObject frame;

    private DynamicObject topType;

    private DynamicObject subType;

    private DynamicObject top;

    @Before
    public void setUp() {
        // The type table is emptied first so the two types below are the only ones; subType, index
        // 2, is stored before topType, index 1.
        BusinessDataServiceHelper.table("tdcs_commorgtype").clear();
        subType = save(record("tdcs_commorgtype", "index", 2, "enable", "1", "status", "C"));
        topType = save(record("tdcs_commorgtype", "index", 1, "enable", "1", "status", "C"));
        frame = save(record("tdcs_commframe", "enable", "1", "status", "C"));
        top = commOrg(topType, day(-100));
    }

    private DynamicObject commOrg(DynamicObject type, Object bsed, DynamicObject... parents) {
        DynamicObject commOrg = record("tdcs_commorg", "registerdate", day(-100), "bsed", bsed,
                "commframe", frame.getPkValue(), "commorgtype", type.getPkValue(), "enable", "1", "status", "C");
        commOrg.getDynamicObjectCollection("jobscmentry").addNew().set("jobscm", "技术序列");
        for (DynamicObject parent : parents) {
            commOrg.getDynamicObjectCollection("parentcomm").addNew().set("fbasedataid", parent.getPkValue());
        }
        return commOrg;
    }

    @Test
    public void savesTopAndSubCommittee() {
        assertTrue(run("save", top).isSuccess());
        DynamicObject later = save(commOrg(topType, day(-40)));
        // bsed -50 lies after top's -100 though before later's -40; the check uses the earliest
        // parent date, min(-40, -100) = -100, so it passes.
        DynamicObject sub = commOrg(subType, day(-50), later, top);
        OperationResult result = run("save", sub);
        assertTrue(errors(result), result.isSuccess());
        assertEquals(later.getLong("id"),
                stored(sub).getDynamicObjectCollection("parentcomm").get(0).getLong("fbasedataid"));
    }

    @Test
    public void refusesInvalidCommittees() {
        DynamicObject noEntry = commOrg(topType, day(-100));
        noEntry.getDynamicObjectCollection("jobscmentry").clear();
        assertEquals("管理职位体系范围不可为空", errors(run("save", noEntry)));
        // The framework is disabled only for the next save and enabled again, since the later
        // cases share it.
        frame.set("enable", "0");
        save(frame);
        assertEquals("所属架构的状态发生变化，请重新选择。", errors(run("save", commOrg(topType, day(-100)))));
        frame.set("enable", "1");
        save(frame);
        assertEquals("生效日期不能早于成立日期。", errors(run("save", commOrg(topType, day(-150)))));
        DynamicObject parent = save(commOrg(topType, day(-60)));
        assertEquals("生效日期不能早于上级专委会的最早生效日期。",
                errors(run("save", commOrg(subType, day(-70), parent))));
        assertEquals("请按要求填写“上级专委会组织”。", errors(run("save", commOrg(subType, day(-50)))));
        // Emptying the types comes last, as every case above needs them.
        BusinessDataServiceHelper.table("tdcs_commorgtype").clear();
        assertEquals("“专委会组织类型”为空,请在基础资料中增加。", errors(run("save", top)));
    }

    @Test
    public void refusesImportedReferencesToUnusableBasedata() {
        // This variable marks the save as an import, under which references to disabled or
        // unaudited basedata are refused; without it the same sub committee saves, as the last
        // line shows.
        OperateOption importOption = new OperateOption();
        importOption.getVariables().put("importtag_of_datasource", "true");
        topType.set("enable", "0");
        save(topType);
        assertEquals("commorgtype非启用数据无法被选中。", errors(run("save", importOption, top)));
        // Built and changed through save, which skips validation, so a committee under the now
        // disabled topType can still be stored as parent, then set to status A.
        DynamicObject unaudited = save(commOrg(subType, day(-100), save(commOrg(topType, day(-100)))));
        unaudited.set("status", "A");
        save(unaudited);
        DynamicObject sub = commOrg(subType, day(-50), unaudited);
        assertEquals("parentcomm非审核数据无法被选中。", errors(run("save", importOption, sub)));
        assertTrue(run("save", sub).isSuccess());
    }
}
