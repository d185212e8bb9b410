/* Stand-in for the host platform: a log. */
package kd.bos.logging;

/**
 * A log.
 */
public interface Log {

    void info(String message);
}
