// Stand-in for the play-services task's listener queue (outside code).
package com.google.android.gms.b;

import java.util.ArrayDeque;
import java.util.Queue;

class g<TResult> {
    private final Queue<d<TResult>> queue = new ArrayDeque<>();

    synchronized void a(d<TResult> entry) {
        queue.add(entry);
    }

    /** Runs each queued entry once with the task. */
    void a(b<TResult> task) {
        for (d<TResult> entry = next(); entry != null; entry = next()) {
            entry.a(task);
        }
    }

    private synchronized d<TResult> next() {
        return queue.poll();
    }
}
