/*
 * Tests the settings screen reached through the home tab's header button. It covers the version
 * hint from the server's reported version, the update dialog's cancel and confirm paths, and the
 * APK download into external storage with the install intent it starts. It also covers the about
 * screen and the exit confirmation. openSettings waits in turn for the home fragment, its header
 * button and a non-empty version text, since the version check answers later. dialogAfter waits
 * until ShadowDialog reports a dialog other than the given one, which is how a newly shown dialog
 * is told from an earlier one.
 */
package com.belletro.fangdai.activity;

import static com.belletro.fangdai.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;
import com.belletro.fangdai.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import stub.LoanServer;

/** J12 settings: the version hint, the update dialog and download, about, exit. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    static SettingActivity openSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TAG_HOME") != null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_HOME");
        waitFor(() -> home.getView() != null && home.getView().findViewById(R.id.header_settingButton) != null);
        home.getView().findViewById(R.id.header_settingButton).performClick();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // versionText stays empty until the version reply is applied; reading it earlier would
        // give a blank hint.
        waitFor(() -> setting.versionText.length() > 0);
        return setting;
    }

    static AlertDialog dialogAfter(Dialog before) throws Exception {
        // The comparison is by identity, and before may be null when no dialog has been shown yet.
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsHintUpdateDownloadsAndInstallsAboutAndExit() throws Exception {
        AppTestSupport.server();
        // The download is written under external storage, so the shadow environment must report it
        // as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity setting = openSettings();
        assertEquals("有新的版本更新", setting.versionText.getText().toString());
        assertEquals(View.VISIBLE, setting.newVersionIcon.getVisibility());

        setting.findViewById(R.id.setting_update_layout).performClick();
        AlertDialog update = dialogAfter(ShadowDialog.getLatestDialog());
        // Cancelling closes the dialog and starts nothing. The one-second idle lets any delayed
        // work run before that is asserted.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog() == update && !update.isShowing());
        assertNull(shadowOf(setting).getNextStartedActivity());
        setting.findViewById(R.id.setting_update_layout).performClick();
        // The second tap must show a new dialog, so the cancelled one is the reference.
        update = dialogAfter(update);
        assertEquals("检测到新版本，是否立即更新？", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming replaces the update dialog with the download dialog that holds the progress
        // bar.
        AlertDialog download = dialogAfter(update);
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent install = shadowOf(setting).getNextStartedActivity();
        // The file name carries the server's version 2.
        File apk = new File(Environment.getExternalStorageDirectory(), "weixiangfangdai/Update/weixiangfangdai_2.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // The file on disk must match the server's update.apk byte for byte. The progress bar must
        // have moved above zero, and the dialog must have closed.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/update.apk")), Files.readAllBytes(apk.toPath()));
        assertTrue(((ProgressBar) download.findViewById(R.id.update_progress_bar)).getProgress() > 0);
        assertFalse(download.isShowing());
        // The install is the only activity the download starts.
        assertNull(shadowOf(setting).getNextStartedActivity());

        setting.findViewById(R.id.setting_about_view).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Robolectric.buildActivity(AboutActivity.class, about).setup();

        setting.findViewById(R.id.setting_exit_view).performClick();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping exit only asks; the screen finishes after the positive button and an idle.
        assertFalse(setting.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void serverVersionNotAboveAppsVersionCodeIsTheLatest() throws Exception {
        // The seed and cert.png are copied into a temp directory so the version can be altered
        // without touching stubs/server.
        Path dir = Files.createTempDirectory("seed");
        Files.copy(Paths.get("stubs/server/cert.png"), dir.resolve("cert.png"));
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8");
        // A plain text replace of "\"version\": 2" with "\"version\": 1". If the seed's spacing
        // differs, nothing changes and the update hint would show instead.
        Files.write(dir.resolve("seed.json"), seed.replace("\"version\": 2", "\"version\": 1").getBytes("UTF-8"));
        LoanServer server = LoanServer.start(0, dir.resolve("seed.json"));
        // fangdai.server is set to this server's baseUrl in place of AppTestSupport.server().
        System.setProperty("fangdai.server", server.baseUrl());
        try {
            SettingActivity setting = openSettings();
            assertEquals("当前已经是最新版本", setting.versionText.getText().toString());
            assertEquals(View.INVISIBLE, setting.newVersionIcon.getVisibility());
            Dialog before = ShadowDialog.getLatestDialog();
            setting.findViewById(R.id.setting_update_layout).performClick();
            // No dialog may appear for an up-to-date app. After a second and an idle, the latest
            // dialog must still be the one seen before the tap.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog() == before);
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }
}
