package com.net.juyou;

import com.net.juyou.support.Servers;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): starts the replacement servers, launches
 * StartUpPageActivity_01196 with YhApplication and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Servers.start();
        Intent next = StartUpTest.routeFromLauncher();
        System.out.println("Reached screen: " + next.getComponent().getClassName());
    }
}
