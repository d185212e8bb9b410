/* Stand-in for the host platform: the base of the validators. */
package kd.bos.entity.validate;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperationResult;

/**
 * A validator of an operation; its messages go to the operation's result.
 */
public abstract class AbstractValidator {

    protected ExtendedDataEntity[] dataEntities;

    protected ValidateContext validateContext;

    private String operateKey;

    private OperationResult result;

    public void initialize(ExtendedDataEntity[] dataEntities, String operateKey, ValidateContext validateContext,
            OperationResult result) {
        this.dataEntities = dataEntities;
        this.operateKey = operateKey;
        this.validateContext = validateContext;
        this.result = result;
    }

    public abstract void validate();

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public String getOperateKey() {
        return operateKey;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        addMessage(dataEntity, message, ErrorLevel.Error);
    }

    public void addWarningMessage(ExtendedDataEntity dataEntity, String message) {
        addMessage(dataEntity, message, ErrorLevel.Warning);
    }

    /**
     * The dataEntity argument is ignored in this stub, so a message keeps no link to its record;
     * the host ties each message to the record it names.
     */
    public void addMessage(ExtendedDataEntity dataEntity, String message, ErrorLevel level) {
        result.addMessage(level, message);
    }
}
