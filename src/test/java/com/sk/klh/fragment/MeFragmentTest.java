/*
 * Covers the Me tab: the account and its linked contacts shown after login, the health entry, and
 * changing the avatar from the picture grid or the camera, with the image uploaded under the
 * server's files/ path. Pictures is registered under the MediaStore authority, so the grid's image
 * query lists the given JPEG paths and a scan call returns a file Uri. meTab finds the tab among
 * Home's fragments, keeping the first match. Further tests give the fragment's handler a reply
 * without a data object and check that a recycled grid row keeps its chosen state.
 */
package com.sk.klh.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.sk.klh.ServerTestBase;
import com.sk.klh.activity.HealthActivity;
import com.sk.klh.activity.HomeActivity;
import com.sk.klh.activity.ShowImageActivity;
import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.ImageGridAdapter;
import com.sk.klh.util.ScreenInfo;
import com.sk.reminder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class MeFragmentTest extends ServerTestBase {

    /** The first Me tab in Home's fragments: the one restored from saved state, where Home has come back. */
    static MeFragment meTab(HomeActivity home) {
        MeFragment me = null;
        // Only the first MeFragment found is kept; any later ones in the list are ignored.
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            me = me == null && f instanceof MeFragment ? (MeFragment) f : me;
        }
        return me;
    }

    /** Logs in, opens Home and taps the Me tab. */
    static MeFragment openMeTab() throws Exception {
        logIn("13900000000", "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.me).performClick();
        // settle lets the tab switch and its fragment transaction finish before the fragment is
        // looked up.
        settle();
        return meTab(home);
    }

    @Test
    public void meTabShowsTheAccountAndAPictureFromTheGridBecomesItsPicture() throws Exception {
        MeFragment me = openMeTab();
        HomeActivity home = (HomeActivity) me.getActivity();
        waitFor(() -> me.nameAndNum.getText().toString().equals("王建国 13900000000"));
        assertEquals("李医生", me.name1.getText().toString());
        assertEquals("L", me.leftCircle.getText().toString());
        assertEquals("张护士", me.name2.getText().toString());
        assertEquals("Z", me.rightCircle.getText().toString());
        // The second contact's layout is visible because the account has two contacts, each shown
        // with a one-letter initial.
        assertEquals(View.VISIBLE, me.parentName2Layout.getVisibility());

        // The myhealth entry opens HealthActivity for the account's own id and name.
        me.getView().findViewById(R.id.myhealth).performClick();
        Intent health = shadowOf(home).getNextStartedActivity();
        assertEquals(HealthActivity.class.getName(), health.getComponent().getClassName());
        assertEquals("10001", health.getStringExtra("attentionId"));
        assertEquals("王建国", health.getStringExtra("name"));

        // the device holds one picture
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A 64x48 JPEG is written to the picture directory, and the provider is registered so that
        // the grid's query returns just that one path.
        File picture = new File(AppUtils.getPicDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures(picture.getPath()));

        ScreenInfo.updateMetrics(home); // as the splash does
        // The URL from before the change is the baseline that the uploaded avatar's URL must
        // differ from.
        final String before = me.avatarUrl;
        // The avatar opens a picker dialog, and its local option starts the picture grid for a
        // result.
        me.avatar.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.local).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        ShowImageActivity grid = Robolectric.buildActivity(ShowImageActivity.class, pick.intent).setup().get();
        final GridView gridView = (GridView) grid.findViewById(R.id.child_grid);
        waitFor(() -> gridView.getChildCount() == 1);
        gridView.getChildAt(0).findViewById(R.id.child_checkbox).performClick();
        grid.findViewById(R.id.ok).performClick();
        assertTrue(grid.isFinishing());
        // The grid finishes with result code 110, and passing that code and its data to Home's
        // result handling leads the tab to upload the picture and change avatarUrl.
        assertEquals(110, shadowOf(grid).getResultCode());
        shadowOf(home).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        waitFor(() -> !me.avatarUrl.equals(before));
        assertTrue(me.avatarUrl.startsWith(HealthApi.server + "files/"));
        byte[] uploaded;
        try (InputStream in = new URL(me.avatarUrl).openStream()) {
            uploaded = in.readAllBytes();
        }
        // The bytes served at the new URL must equal smallphoto.jpg in the temp directory, which
        // ties the upload to that file.
        assertArrayEquals(Files.readAllBytes(new File(AppUtils.getTempDir(), "smallphoto.jpg").toPath()), uploaded);
    }

    @Test
    public void aPhotoTakenWhileTheAppWasClosedStillBecomesThePicture() throws Exception {
        logIn("13900000000", "abc123");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Pictures scanner = new Pictures();
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // attachInfo with the MediaStore authority sets the provider up, so that calls made on it,
        // such as the scan of the camera file, reach this instance.
        scanner.attachInfo(RuntimeEnvironment.getApplication(), media);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, scanner);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.me).performClick();
        settle();
        final MeFragment me = meTab(home);
        waitFor(() -> me.avatarUrl != null);
        me.avatar.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.carmar).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        // The camera intent carries a file Uri in its output extra; the photo is written there, as
        // a camera app would write it.
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        FileOutputStream out = new FileOutputStream(((Uri) camera.intent.getParcelableExtra("output")).getPath());
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        // the system ends the app while the camera is open; Home and its tabs come back from their saved state, and
        // the result goes to the Me tab that asked for it
        controller.recreate();
        final MeFragment back = meTab(controller.get());
        final String before = me.avatarUrl;
        // onActivityResult is called through reflection with the camera's request code and no data
        // intent, since the photo arrives only through the output file.
        ReflectionHelpers.callInstanceMethod(controller.get(), "onActivityResult", ClassParameter.from(int.class, camera.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        waitFor(() -> back.avatarUrl != null && !back.avatarUrl.equals(before));
        assertTrue(back.avatarUrl.startsWith(HealthApi.server + "files/"));
    }

    @Test
    public void aReplyWithNoDataObjectEndsTheLoadingAndSaysSo() throws Exception {
        MeFragment me = openMeTab();
        me.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A message with what 21 and a reply whose data is an empty string instead of an object
        // must still close the loading dialog and show the network-error toast.
        me.handler.obtainMessage(21, "{\"data\":\"\"}").sendToTarget();
        settle();
        assertFalse(loading.isShowing());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsItsChosenPictureWithoutChoosingItAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String[] paths = new String[2];
        // Two JPEGs are written, so the grid has two cells and the second can be chosen while the
        // first row's view is reused.
        for (int i = 0; i < paths.length; i++) {
            paths[i] = new File(AppUtils.getPicDir(), "photo" + i + ".jpg").getPath();
            try (FileOutputStream out = new FileOutputStream(paths[i])) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures(paths));
        // The grid is opened directly with a selection-limit extra of 9 and no pick from the Me
        // tab.
        ShowImageActivity grid = Robolectric.buildActivity(ShowImageActivity.class, new Intent().putExtra("canselectNum", 9)).setup().get();
        ScreenInfo.updateMetrics(grid);
        final GridView gridView = (GridView) grid.findViewById(R.id.child_grid);
        waitFor(() -> gridView.getChildCount() == 2);
        ImageGridAdapter adapter = (ImageGridAdapter) gridView.getAdapter();
        View first = gridView.getChildAt(0);
        gridView.getChildAt(1).findViewById(R.id.child_checkbox).performClick();
        assertEquals(1, adapter.getSelectedPaths().size());

        // scrolling hands the first row's view to the chosen picture
        adapter.getView(1, first, gridView);
        assertTrue(((CheckBox) first.findViewById(R.id.child_checkbox)).isChecked());
        assertEquals(1, adapter.getSelectedPaths().size());
    }

    /** the device's MediaStore images, holding JPEGs */
    static class Pictures extends ContentProvider {
        /**
         * Listed in the given order as the DATA column of every query.
         */
        final String[] paths;

        Pictures(String... paths) {
            this.paths = paths;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column with one row per path; the projection, selection, arguments and
            // order are all ignored.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            for (String path : paths) {
                cursor.addRow(new Object[] { path });
            }
            return cursor;
        }

        /** the media scan of a camera's output file (arg) gives back its Uri */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever the method, it answers with EXTRA_STREAM set to the file Uri of the path
            // passed as arg.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        /**
         * The remaining operations do nothing; these tests only query and call the provider.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
