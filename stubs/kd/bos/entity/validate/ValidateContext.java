/* Stand-in for the host platform: what a validator is told of the operation. */
package kd.bos.entity.validate;

import kd.bos.dataentity.OperateOption;

/**
 * The operation's context, as a validator reads it.
 */
public class ValidateContext {

    private final OperateOption option;

    public ValidateContext(OperateOption option) {
        this.option = option;
    }

    public OperateOption getOption() {
        return option;
    }
}
