/*
 * Severity levels a trace event can carry, ordered from unknown through info and warning to error.
 */
package app.rpc.core;

public enum TraceSeverity {
    CT_UNKNOWN,
    CT_INFO,
    CT_WARNING,
    CT_ERROR;
}
