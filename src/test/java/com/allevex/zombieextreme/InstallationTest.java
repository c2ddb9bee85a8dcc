/*
 * Tests the main screen, Installation, under Robolectric: its font, its MREC area, unpacking the
 * bundled zips into the games/com.mojang folders on external storage, and the rate, share and
 * goodbye actions of the dialog and the options menu. openMainScreen gives each test a freshly
 * set-up activity. Only the tests that need the target folders create them, so a test without them
 * sees the install fail. next() reads back started activities in order, assertShared checks the
 * share intent, and assertUnpacked checks that one pack folder, one file's text and no leftover
 * zip remain.
 */
package com.allevex.zombieextreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallationTest {
    /**
     * The rate and share actions must both point to this store page. assertShared expects it to
     * follow the hi string directly, with no separator.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.allevex.zombieextreme";

    private ActivityController<Installation> controller;
    private Installation activity;
    private File games;

    @Before
    public void openMainScreen() {
        controller = Robolectric.buildActivity(Installation.class).setup();
        activity = controller.get();
        // This only builds a path and creates nothing, so each install test decides whether the
        // target folders exist.
        games = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");
    }

    @Test
    public void mainScreenShowsTheButtonInTheAssetFontAndTheMrecArea() {
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "font.ttf"),
                ((Button) activity.findViewById(R.id.btn3)).getTypeface());
        View mrec = activity.findViewById(R.id.appodealMrecView3);
        assertEquals(View.VISIBLE, mrec.getVisibility());
        // Hiding the area and then pausing and resuming checks that resume makes it visible again,
        // not only creation.
        mrec.setVisibility(View.GONE);
        controller.pause().resume();
        assertEquals(View.VISIBLE, mrec.getVisibility());
    }

    @Test
    public void installModUnpacksBothPacksAndDeletesTheZips() throws Exception {
        File behaviorPacks = new File(games, "behavior_packs");
        File resourcePacks = new File(games, "resource_packs");
        // Both mkdirs calls must succeed. Because && short-circuits, if the first fails the second
        // folder is never attempted.
        assertTrue(behaviorPacks.mkdirs() && resourcePacks.mkdirs());
        // No looper is idled between the click and the asserts, so the unpacking must be finished
        // when performClick returns.
        activity.findViewById(R.id.btn3).performClick();
        // For example, the behaviour pack must end up as behavior_packs/<beh_name> with an
        // entities folder and scripts/zombie.json holding exactly that one JSON line, and nothing
        // else may remain in behavior_packs.
        assertUnpacked(behaviorPacks, R.string.beh_name, "entities", "scripts/zombie.json", "{\"zombie\": \"extreme\"}\n");
        assertUnpacked(resourcePacks, R.string.res_name, "textures", "texts/en_US.lang", "entity.zombie.name=Extreme Zombie\n");
        // A successful install leaves its dialog showing; the dialog test later reuses that
        // dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void installWithoutMinecraftFoldersUnpacksNothingAndSaysSo() {
        activity.findViewById(R.id.btn3).performClick();
        // Without the folders, the click must not create games/com.mojang, must show no dialog,
        // and may report the failure only by a toast.
        assertFalse(games.exists());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Something wrong with uploading resources :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installMapUnpacksTheWorld() throws Exception {
        File worlds = new File(games, "minecraftWorlds");
        assertTrue(worlds.mkdirs());
        String map = activity.getString(R.string.map_name);
        // Calls the two map steps directly: copyToWorlds is expected to put <map_name>.zip in
        // minecraftWorlds, and unzip extracts it into a folder of the same name beside it. The
        // check that only that folder remains means unzip must also delete the zip.
        activity.copyToWorlds(map + ".zip");
        activity.unzip(new File(worlds, map + ".zip"), new File(worlds, map));
        assertUnpacked(worlds, R.string.map_name, "db", "level/levelname.txt", "Zombie Extreme\n");
    }

    @Test
    public void dialogRatesWithTheWebPageWhenNoStoreAppAnswersSharesAndSaysGoodbye() throws Exception {
        // Runs the whole install first so that the dialog exists; that test's asserts run again
        // here.
        installModUnpacksBothPacksAndDeletesTheZips();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With checkActivities(true), startActivity throws when no activity resolves the intent.
        // The store-app link therefore fails, and the rate button must fall back to the web page,
        // which is the only intent given a handler below.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        // To count as resolved, the started intent must match this one in action and data.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);

        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse(STORE), next().getData());
        // Turned off again so that the share intent can start without a registered handler.
        shadowOf(activity.getApplication()).checkActivities(false);
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        assertShared(next());
        // The negative button is checked only through its goodbye toast; no intent is read.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.goodbye), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuRatesAndShares() {
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_rate));

        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        // Here checkActivities is off, so the menu's rate item starts the store-app link directly,
        // unlike the dialog's positive button above.
        assertEquals(Uri.parse("market://details?id=com.allevex.zombieextreme"), next().getData());
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        assertShared(next());
    }

    /**
     * Idling after the click runs anything the button posted, before the caller reads started
     * activities or toasts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes and returns the oldest started intent, or null when none is left, so calls
     * must follow the order of the clicks.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertShared(Intent sent) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The extra text must be the hi string immediately followed by the store link.
        assertEquals(activity.getString(R.string.hi) + STORE, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The zip named nameId is unpacked into its own folder, the only thing left in packs. */
    private void assertUnpacked(File packs, int nameId, String folder, String file, String text) throws Exception {
        File pack = new File(packs, activity.getString(nameId));
        assertTrue(new File(pack, folder).isDirectory());
        assertEquals(text, Files.readString(new File(pack, file).toPath()));
        // packs.list() has no set order, but with one expected entry the comparison is exact: a
        // leftover zip or any other file would make the lists differ.
        assertEquals(List.of(pack.getName()), List.of(packs.list()));
    }
}
