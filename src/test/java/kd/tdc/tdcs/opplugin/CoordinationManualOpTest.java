/*
 * Checks the manuallabeling and unmark operations of coordination tasks against the status codes
 * the constants below repeat: status, execution info and exactly one log row per changed task, and
 * refusals that leave status and logs untouched.
 */
package kd.tdc.tdcs.opplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class CoordinationManualOpTest extends OperationTestSupport {

    /**
     * Literal copies of CoordTaskStatusEnum's codes.
     */
    private static final String TO_BE_EXECUTE = "1";

    private static final String FAILED = "2";

    private static final String MANUAL_HANDLED = "3";

    /**
     * Stored directly, so no operation or log runs while the fixture is built.
     */
    private static DynamicObject task(String status) {
        return save(record("tdcs_coordtask", "taskstatus", status));
    }

    private static int logs(DynamicObject task) {
        return BusinessDataServiceHelper.load("tdcs_coordtasklog", "task",
                new QFilter[]{new QFilter("task", "=", task.getPkValue())}).length;
    }

    @Test
    public void marksTasksAsManuallyHandled() {
        DynamicObject toBeExecuted = task(TO_BE_EXECUTE);
        DynamicObject failed = task(FAILED);
        // Both accepted states are marked in one batch.
        assertTrue(run("manuallabeling", toBeExecuted, failed).isSuccess());

        for (DynamicObject task : new DynamicObject[]{toBeExecuted, failed}) {
            DynamicObject saved = stored(task);
            assertEquals(MANUAL_HANDLED, saved.getString("taskstatus"));
            // Only equality of start and end dates is checked, which also holds if both are null.
            assertEquals(saved.getDate("startdate"), saved.getDate("enddate"));
            assertEquals("标记手工处理。", saved.getString("taskexecinfo"));
            assertEquals(1, logs(task));
        }
    }

    @Test
    public void unmarksOnlyManuallyHandledTasks() {
        DynamicObject handled = task(MANUAL_HANDLED);
        assertEquals("只有状态为“待执行”或“失败”的数据才能标记为手工处理。", errors(run("manuallabeling", handled)));
        assertEquals(0, logs(handled));

        assertTrue(run("unmark", handled).isSuccess());
        assertEquals(TO_BE_EXECUTE, stored(handled).getString("taskstatus"));
        assertEquals("取消标记。", stored(handled).getString("taskexecinfo"));
        assertEquals(1, logs(handled));

        DynamicObject failed = task(FAILED);
        assertEquals("只有状态为“手工处理完成”的数据才能取消标记。", errors(run("unmark", failed)));
        assertEquals(FAILED, stored(failed).getString("taskstatus"));
    }
}
