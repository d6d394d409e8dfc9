/*
 * A Job that also exposes a result value through resolve().
 */
package app.job;

import kotlinx.coroutines.Job;

public interface DeferredResult extends Job {
    Object resolve();
}
