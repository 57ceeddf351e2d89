/*
 * Drives the note editor under Robolectric. Each test types into the diary field, then saves,
 * cancels, edits, deletes, shares or attaches photos. It checks the rows read back through
 * stored(), the history list and the tracked event codes. The helpers chain: write returns the
 * same activity so a click can follow, openRow clicks a history row and returns the editor it
 * starts, and photoMenu opens the photo popup. Photo tests expect request code 2 for the album
 * pick and 1 for the camera. They wait on the note's image url, because it is set only after the
 * upload ends.
 */
package com.solberex.thanksgivingnote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.solberex.thanksgivingnote.api.Tracker.TrackingCode;
import com.solberex.thanksgivingnote.database.ActionModel;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class NewNoteActivityTest extends AppTestBase {
    /**
     * Reads every stored ActionModel row with no condition, so notes saved by any activity during
     * the test are counted.
     */
    static List<ActionModel> stored() {
        return new Select().from(ActionModel.class).where().queryList();
    }

    static NewNoteActivity write(NewNoteActivity note, String text) {
        ((EditText) note.findViewById(R.id.edit_diary)).setText(text);
        return note;
    }

    /**
     * Callers open position 1 for the first note, matching the subList(1, ...) slices of the
     * history rows used in the checks.
     */
    static NewNoteActivity openRow(MainActivity activity, int position) {
        android.support.v7.widget.RecyclerView recycler = activity.findViewById(R.id.recycler);
        click(recycler.getChildAt(position));
        return next(activity, NewNoteActivity.class);
    }

    /**
     * Takes the latest popup window known to the application shadow, so it must run straight after
     * the click that shows the menu.
     */
    static PopupWindow photoMenu(NewNoteActivity note) {
        click(note, R.id.button_photo);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void newNotesAreSavedAndShownOnHistory() {
        MainActivity activity = launch();
        click(activity, R.id.button_add);
        NewNoteActivity note = write(next(activity, NewNoteActivity.class), "sunny morning");
        click(note, R.id.button_save);
        assertTrue(note.isFinishing());
        // The second note is started from the history screen's addNewButton instead of button_add,
        // so both ways into the editor are covered.
        click(activity.findViewById(R.id.addNewButton));
        click(write(next(activity, NewNoteActivity.class), "good friends"), R.id.button_save);

        assertEquals(2, stored().size());
        // Rows are listed newest first: good friends, saved second, comes before sunny morning.
        assertEquals(List.of("good friends", "sunny morning"), HistoryTest.rows(activity).subList(1, 3));
        awaitTracked(TrackingCode.AddNewNoteButtonClick.getCode());
        awaitTracked(TrackingCode.NoteSaveButtonClick.getCode());
    }

    @Test
    public void emptyNoteIsRefusedAndCancelStoresNothing() {
        // Text of only spaces counts as empty: saving is refused, the editor stays open and the
        // empty-note toast is shown.
        NewNoteActivity note = write(launchNote(), "   ");
        click(note, R.id.button_save);
        assertFalse(note.isFinishing());
        assertEquals(note.getString(R.string.msg_empty_note), ShadowToast.getTextOfLatestToast());
        // Text typed before cancel must not reach the database, which stays empty.
        click(write(note, "not kept"), R.id.button_cancel);
        assertTrue(note.isFinishing());
        assertTrue(stored().isEmpty());
        awaitTracked(TrackingCode.NoteCancelButtonClcik.getCode());
    }

    static NewNoteActivity launchNote() {
        return Robolectric.buildActivity(NewNoteActivity.class).setup().get();
    }

    @Test
    public void rowOpensNoteToChangeAndDelete() {
        // This note is saved from an editor started on its own, before MainActivity launches, so
        // the history list has to read it from the database at start.
        click(write(launchNote(), "first text"), R.id.button_save);
        MainActivity activity = launch();
        NewNoteActivity note = openRow(activity, 1);
        assertEquals("first text", ((EditText) note.findViewById(R.id.edit_diary)).getText().toString());
        click(write(note, "changed text"), R.id.button_save);
        // Editing changes the stored row in place; the empty table after the later delete shows no
        // second row was added.
        assertEquals("changed text", stored().get(0).getDiary());
        assertEquals(List.of("changed text"), HistoryTest.rows(activity).subList(1, 2));

        click(openRow(activity, 1), R.id.button_delete);
        assertTrue(stored().isEmpty());
        // With no notes left the history list has no rows at all, not even the one at index 0.
        assertTrue(HistoryTest.rows(activity).isEmpty());
        awaitTracked(TrackingCode.NoteListItemClick.getCode());
        awaitTracked(TrackingCode.DeleteButtonClick.getCode());
    }

    @Test
    public void saveAndShareStoresThenStartsFacebookDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        NewNoteActivity note = write(launchNote(), "shared thanks");
        click(note, R.id.button_save_and_share);
        assertEquals(1, stored().size());
        Intent intent = shadowOf(note).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", intent.getComponent().getClassName());
        // The note's text may sit anywhere in the intent's extras, nested bundles included, as
        // gathered by PopupMenuTest.extras.
        assertTrue(PopupMenuTest.extras(intent).contains("shared thanks"));
        awaitTracked(TrackingCode.NoteSaveAndShareButtonClick.getCode());
    }

    @Test
    public void pickedImageIsUploadedShownAndOpened() throws Exception {
        NewNoteActivity note = write(launchNote(), "with photo");
        PopupWindow menu = photoMenu(note);
        // While no image is attached, the entry for seeing the photo is hidden.
        assertEquals(android.view.View.GONE, menu.getContentView().findViewById(R.id.btn_see_the_photo).getVisibility());
        click(menu.getContentView().findViewById(R.id.btn_form_albums));
        ShadowActivity.IntentForResult pick = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);

        File image = File.createTempFile("picked", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // These exact bytes are compared again after the round trip through upload and download.
        Files.write(image.toPath(), bytes);
        shadowOf(note).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The image url is set later than the result is received, so the test waits for it before
        // saving.
        await(() -> !note.actionModel.getImagUrl().isEmpty());
        click(note, R.id.button_save);

        MainActivity activity = launch();
        // The trailing asterisk in the history row marks the note that has an image.
        assertEquals(List.of("with photo*"), HistoryTest.rows(activity).subList(1, 2));
        menu = photoMenu(openRow(activity, 1));
        click(menu.getContentView().findViewById(R.id.btn_see_the_photo));
        // The view intent is looked up on the application shadow, not on the editor's.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The url carried by the view intent is fetched and must give back exactly the picked
        // file's bytes.
        try (InputStream in = new URL(view.getDataString()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        awaitTracked(TrackingCode.NotePhotoButtonClick.getCode());
        awaitTracked(TrackingCode.AddPhotoFormImage.getCode());
    }

    /** The device's media scanner, which hands the camera a file's uri as it does for old apps. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Ignores the method name and extras, and answers any call with a file uri for the
            // given path under EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cameraPhotoIsUploadedAndFailedUploadIsTold() throws Exception {
        // Registers MediaScanner under the MediaStore authority, so media store provider calls
        // made in this test reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        NewNoteActivity note = launchNote();
        click(photoMenu(note).getContentView().findViewById(R.id.btn_take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(1, camera.requestCode);
        // The camera is told to write to NewNoteActivity.photoFile, which the test then fills by
        // hand before returning the result.
        assertEquals(Uri.fromFile(NewNoteActivity.photoFile), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // An empty photo file makes the upload fail: the failure toast appears and no image url is
        // set.
        Files.write(NewNoteActivity.photoFile.toPath(), new byte[0]);
        shadowOf(note).receiveResult(camera.intent, Activity.RESULT_OK, null);
        await(() -> note.getString(R.string.msg_upload_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(note.actionModel.getImagUrl().isEmpty());

        // The same camera result is delivered again, now with three bytes in the file. It
        // succeeds, so a failed upload leaves the editor able to try again.
        Files.write(NewNoteActivity.photoFile.toPath(), new byte[]{1, 2, 3});
        shadowOf(note).receiveResult(camera.intent, Activity.RESULT_OK, null);
        await(() -> !note.actionModel.getImagUrl().isEmpty());
        awaitTracked(TrackingCode.AddPhotoFormCamer.getCode());
    }
}
