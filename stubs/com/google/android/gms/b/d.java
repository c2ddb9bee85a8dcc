// Stand-in for the play-services task's listener entry (outside code).
package com.google.android.gms.b;

import java.util.concurrent.Executor;

class d<TResult> {
    private final Executor executor;
    private final a<TResult> listener;

    d(Executor executor, a<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void a(b<TResult> task) {
        executor.execute(() -> listener.a(task));
    }
}
