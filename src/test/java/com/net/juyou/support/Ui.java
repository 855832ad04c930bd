package com.net.juyou.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper while the app's background threads talk to the servers. */
public final class Ui {
    private Ui() {
    }

    /** Idles the main looper until the condition holds; fails after 30 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the app's own background threads finish and hands their replies to the main looper
     * before a test ends; a reply posted after the test would run in the next test's start-up.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 5_000;
        while (appThreadRunning() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean appThreadRunning() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread() || idleLooper(t.getValue())) continue;
            for (StackTraceElement e : t.getValue()) {
                String c = e.getClassName();
                if (c.startsWith("com.net.juyou.") && !c.startsWith("com.net.juyou.stubs.") && !c.startsWith("com.net.juyou.support.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A thread of the app's that has done its work and waits in its own message loop. */
    private static boolean idleLooper(StackTraceElement[] stack) {
        for (StackTraceElement e : stack) if (e.getClassName().equals("android.os.MessageQueue") && e.getMethodName().equals("next")) return true;
        return false;
    }
}
