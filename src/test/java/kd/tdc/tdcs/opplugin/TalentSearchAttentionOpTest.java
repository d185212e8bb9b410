/*
 * Saves attention records for two employees in one batch, then expects a new record for the first
 * employee to be refused with a message naming the person.
 */
package kd.tdc.tdcs.opplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;

public class TalentSearchAttentionOpTest extends OperationTestSupport {

    private static DynamicObject attention(String personName) {
        DynamicObject person = save(record("tdcs_person", "name", personName));
        DynamicObject employee = save(record("tdcs_employee", "person", person.getPkValue()));
        return record("tdcs_attention", "employeeid", employee.getPkValue());
    }

    @Test
    public void followsEmployeesOnlyOnce() {
        DynamicObject first = attention("王五");
        DynamicObject second = attention("赵六");
        assertTrue(run("save", first, second).isSuccess());
        assertTrue(stored(first) != null && stored(second) != null);

        // getLong gives the id of first's employee reference, so again follows that same employee.
        DynamicObject again = record("tdcs_attention", "employeeid", first.getLong("employeeid"));
        assertEquals("王五已关注", errors(run("save", again)));
    }
}
