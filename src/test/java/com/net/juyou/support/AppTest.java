package com.net.juyou.support;

import org.junit.After;
import org.junit.BeforeClass;

/** Base of the test classes: starts the replacement servers and lets the app's threads finish after each test. */
public abstract class AppTest {
    @BeforeClass
    public static void servers() {
        Servers.start();
    }

    @After
    public void settleAppThreads() {
        Ui.settle();
    }
}
