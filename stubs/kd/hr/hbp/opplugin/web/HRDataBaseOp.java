/* Stand-in for the host platform: the base of the HR op plug-ins. */
package kd.hr.hbp.opplugin.web;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;

/**
 * The base of the HR op plug-ins; it adds nothing to the host's events.
 */
public abstract class HRDataBaseOp extends AbstractOperationServicePlugIn {
}
