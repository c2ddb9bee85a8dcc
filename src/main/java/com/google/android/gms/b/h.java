/*
 * One-shot result holder that finishes once, with either a result or an exception. The completion
 * fields are set under lock a, and b.a(this) is called after the lock is released. Listeners added
 * with an executor are queued in b, and d() calls b.a(this) at once if the holder is already
 * complete, so listeners added late still get called.
 */
package com.google.android.gms.b;

import com.google.android.gms.common.internal.ab;

import java.util.concurrent.Executor;

final class h<TResult> extends b<TResult> {
    private final Object a = new Object();
    private final g<TResult> b = new g<>();
    /**
     * c marks completion; a() is true only when c is set and e is null.
     */
    private boolean c;
    private TResult d;
    private Exception e;

    private final void c() {
        // Passes !c with the message to ab.a; both completion setters call it while holding the
        // lock.
        ab.a(!this.c, "Task is already complete");
    }

    /**
     * Reads c under the lock but calls b outside it, and only when already complete.
     */
    private final void d() {
        synchronized (this.a) {
            if (!this.c) {
                return;
            }
        }

        this.b.a(this);
    }

    @Override
    public final b<TResult> a(Executor executor, a<TResult> listener) {
        // Queues the listener first, then d() calls b.a(this) if completion has already happened.
        this.b.a(new d(executor, listener));
        this.d();
        return this;
    }

    public final void a(Exception exception) {
        ab.a(exception, "Exception must not be null");
        synchronized (this.a) {
            this.c();
            this.c = true;
            this.e = exception;
        }

        // b.a(this) runs after the synchronized block, so lock a is not held during it.
        this.b.a(this);
    }

    public final void a(TResult result) {
        synchronized (this.a) {
            this.c();
            this.c = true;
            this.d = result;
        }

        this.b.a(this);
    }

    @Override
    public final boolean a() {
        synchronized (this.a) {
            return this.c && this.e == null;
        }
    }

    @Override
    public final Exception b() {
        synchronized (this.a) {
            return this.e;
        }
    }

    /**
     * Unlike a(Exception), it skips c() and returns false when already complete, keeping the first
     * outcome. Example: a(result) then b(ex) returns false, and a() stays true.
     */
    public final boolean b(Exception exception) {
        ab.a(exception, "Exception must not be null");
        synchronized (this.a) {
            if (this.c) {
                return false;
            } else {
                this.c = true;
                this.e = exception;
            }
        }

        this.b.a(this);
        return true;
    }
}
