package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.net.juyou.redirect.resolverA.uiface.ActivityLogin_New_01165;
import com.net.juyou.redirect.resolverA.uiface.StartUpPageActivity_01196;
import com.net.juyou.redirect.resolverA.uiface.a_ActivityLogin_196;
import com.net.juyou.support.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes a new user to password login and a returning one to the quick login. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends AppTest {
    static Intent routeFromLauncher() {
        StartUpPageActivity_01196 start = Robolectric.buildActivity(StartUpPageActivity_01196.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull("the launcher opened no screen", next);
        return next;
    }

    @Test
    public void newUserReachesPasswordLogin() {
        Intent next = routeFromLauncher();
        assertEquals(a_ActivityLogin_196.class.getName(), next.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(a_ActivityLogin_196.class, next).setup().get().findViewById(R.id.tologin));
    }

    @Test
    public void returningUserReachesQuickLogin() {
        RuntimeEnvironment.getApplication().getSharedPreferences("activity", Context.MODE_PRIVATE).edit()
                .putString("phone", "13800000001").putString("headpic", "a.png").commit();
        Intent next = routeFromLauncher();
        assertEquals(ActivityLogin_New_01165.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000001", next.getStringExtra("phone"));
        Robolectric.buildActivity(ActivityLogin_New_01165.class, next).setup();
    }
}
