// Stand-in for the play-services task's completion listener (outside code).
package com.google.android.gms.b;

public interface a<TResult> {
    void a(b<TResult> task);
}
