/*
 * Completes one h with a value and another with an exception; each has a listener, added
 * beforehand, that prints the thread name and the outcome. The listeners run on the single-thread
 * executor's worker. Shutting the executor down and waiting up to five seconds lets both queued
 * runs finish before the test returns.
 */
package com.google.android.gms.b;

import org.junit.Test;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Completes two tasks, with a result and with an exception. Run with: mvn -q test -Dtest=TaskExample */
public class TaskExample {

    @Test
    public void run() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        a<String> listener = task -> System.out.println(Thread.currentThread().getName() + " saw "
                + (task.a() ? "success" : "failure: " + task.b()));
        h<String> succeeding = new h<>();
        succeeding.a(executor, listener);
        succeeding.a("zombie pack installed");
        h<String> failing = new h<>();
        failing.a(executor, listener);
        failing.a(new IllegalStateException("no Minecraft folders"));
        executor.shutdown();
        executor.awaitTermination(5, TimeUnit.SECONDS);
    }
}
