package app.job;

/**
 * Job that also exposes resolve; the result type is Object.
 */
public interface DeferredResult extends Job {
    Object resolve();
}
