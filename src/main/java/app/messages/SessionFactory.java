package app.messages;

import core.CoroutineDispatcher;
import core.HttpClient;
import core.Intrinsics;

import tasks.Task;

public final class SessionFactory extends taskbase.BaseTask {
    public SessionFactory(HttpClient httpClient, CoroutineDispatcher coroutineDispatcher) {
        super(httpClient, coroutineDispatcher);
    }

    @Override
    public final Task create(Intrinsics intrinsics, CoroutineDispatcher coroutineDispatcher) {
        // Builds a new SessionFactory from the given arguments, so every call gets a separate task
        // rather than this instance.
        return new SessionFactory(intrinsics, coroutineDispatcher);
    }
}
