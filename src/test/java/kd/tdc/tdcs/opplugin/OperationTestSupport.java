/*
 * Helpers shared by the operation tests: record, save and run build, store and operate on records,
 * stored reads back the kept row, errors flattens error messages and day gives relative dates.
 */
package kd.tdc.tdcs.opplugin;

import java.util.Date;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;

/**
 * Builds records and runs operations on them through the host stand-in.
 */
public abstract class OperationTestSupport {

    protected static DynamicObject record(String entityName, Object... fieldValues) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entityName);
        for (int i = 0; i < fieldValues.length; i += 2) {
            record.set((String) fieldValues[i], fieldValues[i + 1]);
        }
        return record;
    }

    protected static DynamicObject save(DynamicObject record) {
        SaveServiceHelper.save(new DynamicObject[]{record});
        return record;
    }

    /**
     * The entity comes from the first record, so every record must share one entity and at least
     * one must be passed.
     */
    protected static OperationResult run(String operationKey, OperateOption option, DynamicObject... records) {
        return OperationServiceHelper.executeOperate(operationKey, records[0].getDataEntityType().getName(),
                records, option);
    }

    protected static OperationResult run(String operationKey, DynamicObject... records) {
        return run(operationKey, new OperateOption(), records);
    }

    protected static DynamicObject stored(DynamicObject record) {
        return BusinessDataServiceHelper.table(record.getDataEntityType().getName()).get(record.getLong("id"));
    }

    /**
     * Error messages joined with |, an empty string when there are none.
     */
    protected static String errors(OperationResult result) {
        return String.join("|", result.getMessages(ErrorLevel.Error));
    }

    /**
     * Today's date, moved by the given number of days.
     */
    protected static Date day(int days) {
        // 24L makes the product long: day(-100) is 8,640,000,000 ms back, past the int range.
        // Tests compare these Dates with equals, so getNowDate must give the same value on each
        // call.
        return new Date(HRDateTimeUtils.getNowDate().getTime() + days * 24L * 60 * 60 * 1000);
    }
}
