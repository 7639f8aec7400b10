/*
 * Drives the launch chain under Robolectric. It builds SplashActivity from a launcher intent,
 * accepts the consent dialog and grants permissions. It then advances the main looper's clock to
 * step through each timed handoff. next checks which activity each screen started and builds it
 * from that same intent. The lists of texts returned by Screens.capture are what the assertions
 * check.
 */
package com.wellavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dalratec.wttdome.MainActivity;
import com.wellavo.channelAds.Android.LogoActivity;
import com.wellavo.channelAds.Android.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app as the launcher starts it, from SplashActivity to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /**
     * Fails unless the activity started last is of the expected class; reusing its intent gives
     * the new activity the same extras.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void launcherReachesMainActivityWithItsFourButtons() throws Exception {
        // Routes Log calls to standard output, so the SDK's log lines appear in the test output.
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Dialog consent = ShadowDialog.getLatestDialog();
        Screens.capture(consent.getWindow().getDecorView(), "consent");
        // Events.text returns the first match depth-first, so whichever view containing 同意 comes
        // first in the tree gets the click.
        Events.text(consent.getWindow().getDecorView(), "同意").performClick();

        // Taken from the last request so the two grant results below line up with the permissions
        // by index.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Granted on the shadow application as well, so permission checks made after the callback
        // also pass.
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(1024, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs the queued main-thread tasks so the splash screen is built before it is captured.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.capture(splash.getWindow().getDecorView(), "splash-ad");
        // Advances the clock four seconds so the splash's timed tasks fire and start LogoActivity.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        LogoActivity logo = next(splash, LogoActivity.class);
        assertTrue(Screens.capture(logo.getWindow().getDecorView(), "health-advice").get(0).startsWith("健康游戏忠告"));
        // Three seconds is enough to pass LogoActivity's two-second SHOW_MS delay.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        MainActivity main = next(logo, MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = Screens.capture(main.getWindow().getDecorView(), "main");
        // contains needs each label to equal a whole text, unlike the substring match in
        // Events.text.
        for (String label : new String[]{"Banner", "插屏", "激励视频", "退出游戏"}) {
            assertTrue(label, texts.contains(label));
        }
    }
}
