package app.bridge;

import r9.d_2;

public interface Worker
{
    /**
     * Runs the work against the given d_2 and returns its result; the result type is not fixed
     * here.
     */
    Object execute(d_2 worker);

    void stop();
}
