// Stand-in for the play-services task (outside code).
package com.google.android.gms.b;

import java.util.concurrent.Executor;

public abstract class b<TResult> {
    public abstract b<TResult> a(Executor executor, a<TResult> listener);

    public abstract boolean a();

    public abstract Exception b();
}
