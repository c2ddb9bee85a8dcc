/*
 * Pins down the contract expected of h. It completes only once, either with a result, which may be
 * null, or with a non-null exception. Listeners added with an executor run on that executor once
 * the task is complete, whether they were added before or after completion.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class TaskTest {
    private final Exception failure = new Exception("failed");

    @Test
    public void completesWithAResultOrAnException() {
        h<String> result = new h<>();
        // The cast selects the result overload of a; a bare null would be ambiguous with
        // a(Exception).
        result.a((String) null);
        assertTrue(result.a());
        assertNull(result.b());

        h<String> exception = new h<>();
        exception.a(failure);
        assertFalse(exception.a());
        assertSame(failure, exception.b());
    }

    @Test
    public void completesOnlyOnceAndNeverWithANullException() {
        h<String> task = new h<>();
        assertEquals("Exception must not be null",
                assertThrows(NullPointerException.class, () -> task.a((Exception) null)).getMessage());
        assertThrows(NullPointerException.class, () -> task.b(null));
        assertTrue(task.b(failure));
        assertEquals("Task is already complete",
                assertThrows(IllegalStateException.class, () -> task.a("again")).getMessage());
        assertThrows(IllegalStateException.class, () -> task.a(new Exception()));
        // The refused second exception does not replace the first.
        assertFalse(task.b(new Exception()));
        assertSame(failure, task.b());
    }

    @Test
    public void listenersRunOnceOnTheirExecutorWhenComplete() {
        List<String> ran = new ArrayList<>();
        // The executor records each use and then runs the command on the calling thread, so the
        // list shows each listener passing through it, in order.
        Executor executor = command -> {
            ran.add("executor");
            command.run();
        };
        h<String> task = new h<>();
        task.a(executor, done -> ran.add("early " + done.a()));
        // No listener runs before the task completes.
        assertEquals(List.of(), ran);
        task.a("done");
        assertEquals(List.of("executor", "early true"), ran);
        task.a(executor, done -> ran.add("late " + done.a()));
        // A listener added after completion runs at once, still through its executor.
        assertEquals(List.of("executor", "early true", "executor", "late true"), ran);
    }
}
