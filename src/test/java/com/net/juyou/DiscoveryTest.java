package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.uiface.DiscoveryActivity01218;
import com.net.juyou.redirect.resolverA.uiface.DiscoveryFragment01218;
import com.net.juyou.redirect.resolverA.uiface.DiscoveryHtml01218;
import com.net.juyou.redirect.resolverA.uiface.a_huiyuan_01168;
import com.net.juyou.redirect.resolverA.uiface.a_zhishi_01168;
import com.net.juyou.support.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Discovery portal, VIP screen and "zhishi" form, each opened as the "me" tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest extends AppTest {
    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    @Test
    public void discoveryTilesOpenTheirSitesInTheWebScreen() {
        DiscoveryActivity01218 menu = open(DiscoveryActivity01218.class);
        Object[][] tiles = {{R.id.click_to_tb, "https://www.taobao.com/"}, {R.id.click_to_jd, "https://www.jd.com/"},
                {R.id.click_to_pdd, "https://www.pinduoduo.com/"}};
        DiscoveryHtml01218 page = null;
        for (Object[] t : tiles) {
            menu.findViewById((Integer) t[0]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(DiscoveryHtml01218.class.getName(), next.getComponent().getClassName());
            // The shadowed WebView only records the address; no outside host is contacted.
            page = Robolectric.buildActivity(DiscoveryHtml01218.class, next).setup().get();
            assertEquals(t[1], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        DiscoveryFragment01218.startUpActivity(menu);
        assertEquals(DiscoveryActivity01218.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.back_new).performClick();
        assertTrue(page.isFinishing());
        menu.findViewById(R.id.click_back_new).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void vipScreenShowsTheStateAndOpeningIsNotYetAvailable() {
        Util.vip = "0";
        a_huiyuan_01168 vip = open(a_huiyuan_01168.class);
        assertEquals("您还不是会员", ((TextView) vip.findViewById(R.id.tv_vip_state)).getText().toString());
        vip.findViewById(R.id.kaitong).performClick();
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());
        vip.findViewById(R.id.return_linear).performClick();
        assertTrue(vip.isFinishing());
    }

    @Test
    public void zhishiConfirmSaysNotYetOpenAndKeepsTheForm() {
        a_zhishi_01168 form = open(a_zhishi_01168.class);
        ((EditText) form.findViewById(R.id.et_wenti)).setText("问题");
        form.findViewById(R.id.queren).performClick();
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        form.findViewById(R.id.return_linear).performClick();
        assertTrue(form.isFinishing());
    }
}
