/*
 * Checks that save and submit on a talent pool fill createpooldate with today and copy the entry
 * rows' admin orgs into allapplyadminorg, and that a missing person limit or a sorting-type group
 * is refused.
 */
package kd.tdc.tdcs.opplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;

public class TalentPoolOpTest extends OperationTestSupport {

    /**
     * Each call saves a new group with the given uses; islimitpersonnum "0" asks for no person
     * limit, and each admin org becomes one entry row.
     */
    private static DynamicObject pool(String uses, DynamicObject... adminOrgs) {
        DynamicObject group = save(record("tdcs_talentpoolgroup", "uses", uses));
        DynamicObject pool = record("tdcs_talentpool", "islimitpersonnum", "0", "group", group.getPkValue());
        for (DynamicObject adminOrg : adminOrgs) {
            pool.getDynamicObjectCollection("entryentity").addNew().set("applyadminorg", adminOrg.getPkValue());
        }
        return pool;
    }

    private static List<Long> allApplyAdminOrgIds(DynamicObject pool) {
        return stored(pool).getDynamicObjectCollection("allapplyadminorg").stream()
                .map(row -> row.getLong("fbasedataid")).collect(Collectors.toList());
    }

    @Test
    public void saveAndSubmitFillCreateDateAndAdminOrgs() {
        DynamicObject first = save(record("tdcs_adminorg", "name", "研发中心"));
        DynamicObject second = save(record("tdcs_adminorg", "name", "销售中心"));
        DynamicObject pool = pool("1", first, second);
        assertTrue(run("save", pool).isSuccess());
        // A second save keeps exactly the two ids, so saving again does not duplicate them.
        assertTrue(run("save", pool).isSuccess());

        assertEquals(day(0), stored(pool).getDate("createpooldate"));
        assertEquals(List.of(first.getLong("id"), second.getLong("id")), allApplyAdminOrgIds(pool));
        // Clearing the entries and saving empties the stored list too.
        pool.getDynamicObjectCollection("entryentity").clear();
        assertTrue(run("save", pool).isSuccess());
        assertEquals(List.of(), allApplyAdminOrgIds(pool));

        DynamicObject submitted = pool("1", first);
        // Submit without a prior save fills the same fields.
        assertTrue(run("submit", submitted).isSuccess());
        assertEquals(day(0), stored(submitted).getDate("createpooldate"));
        assertEquals(List.of(first.getLong("id")), allApplyAdminOrgIds(submitted));
    }

    @Test
    public void refusesMissingPersonLimitAndSortingGroup() {
        DynamicObject unlimited = pool("1");
        // Switching the limit on with no number set is refused.
        unlimited.set("islimitpersonnum", "1");
        assertEquals("请按要求填写“人数限制”。", errors(run("save", unlimited)));

        assertEquals("请选择“储备池类型”为“新建储备池”的数据。", errors(run("save", pool("2"))));
    }
}
