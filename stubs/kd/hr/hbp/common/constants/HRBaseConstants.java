/* Stand-in for the host platform: HR constants. */
package kd.hr.hbp.common.constants;

/**
 * HR constants.
 */
public interface HRBaseConstants {

    /** The latest expiry date, 2999-12-31, in milliseconds. */
    long MAX_LOSEEFFECTDATETIME = 32503593600000L;
}
