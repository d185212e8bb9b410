/* Stand-in for the host platform: the base of the HR validators. */
package kd.hr.hbp.opplugin.validator;

import kd.bos.entity.validate.AbstractValidator;

/**
 * The base of the HR validators; its own validation adds no message.
 */
public abstract class HRDataBaseValidator extends AbstractValidator {

    @Override
    public void validate() {
    }
}
