/*
 * Edits one ActionModel note. onCreate takes the model from the intent extra or starts an empty
 * one, and save, share and delete write it and post an IntentionChangedEvent with the note's year
 * and month on the shared bus. Each button first sends its Tracker code. Photo results come back
 * through onActivityResult, which uploads photoFile and puts the returned url on the model without
 * saving it.
 */
package com.solberex.thanksgivingnote;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.solberex.thanksgivingnote.api.Tracker;
import com.solberex.thanksgivingnote.api.UploadImage;
import com.solberex.thanksgivingnote.database.ActionModel;
import com.solberex.thanksgivingnote.model.IntentionChangedEvent;
import com.solberex.thanksgivingnote.widget.PhotoMenu;
import com.solberex.thanksgivingnote.widget.PopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

import timber.log.Timber;

/**
 * Writes a new note, or changes or deletes the one handed over in "opinion_data_key". Saving and
 * deleting post an IntentionChangedEvent so the History page shows the change.
 */
public class NewNoteActivity extends Activity {
    /**
     * Where the camera writes a new photo (request 1) and a picked image is copied (request 2)
     * before it is uploaded.
     */
    public static File photoFile;

    @InjectView(R.id.edit_diary)
    EditText diaryText;

    @InjectView(R.id.button_delete)
    Button deleteButton;

    /**
     * The note being edited: the one from the intent when a stored note is opened, otherwise a
     * fresh ActionModel; it is set on both paths in onCreate.
     */
    ActionModel actionModel;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note);
        ButterKnife.inject(this);
        // Set again on every onCreate inside the app's external pictures folder, so every note
        // reuses the same photo.jpg.
        photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg");
        shareDialog = new ShareDialog(this);

        actionModel = getIntent().getParcelableExtra("opinion_data_key");
        // Only a stored note can be deleted.
        if (actionModel == null) {
            actionModel = new ActionModel();
            deleteButton.setVisibility(View.GONE);
        }
        diaryText.setText(actionModel.getDiary());
    }

    @OnClick(R.id.button_cancel)
    void cancel() {
        AppApplication.track(Tracker.TrackingCode.NoteCancelButtonClcik);
        finish();
    }

    @OnClick(R.id.button_save)
    void save() {
        AppApplication.track(Tracker.TrackingCode.NoteSaveButtonClick);
        // finish runs only on success; an empty note leaves the screen open with the toast from
        // saveNote.
        if (saveNote()) {
            finish();
        }
    }

    @OnClick(R.id.button_save_and_share)
    void saveAndShare() {
        AppApplication.track(Tracker.TrackingCode.NoteSaveAndShareButtonClick);
        if (saveNote()) {
            // The shared link is PopupMenu's url with the note text as its description; an image
            // is attached only when the note has a non-empty image url, for example after a photo
            // upload.
            ShareLinkContent.Builder content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(PopupMenu.getUrlToShare()))
                    .setContentDescription(actionModel.getDiary());
            if (!actionModel.getImagUrl().isEmpty()) {
                content.setImageUrl(Uri.parse(actionModel.getImagUrl()));
            }
            shareDialog.show(content.build());
            // finish follows show at once; the dialog is not waited for.
            finish();
        }
    }

    @OnClick(R.id.button_delete)
    void delete() {
        AppApplication.track(Tracker.TrackingCode.DeleteButtonClick);
        // The button is hidden for a fresh note, so a click here comes from a stored one.
        actionModel.delete();
        // The event carries the deleted note's year and month, read after delete, so listeners can
        // refresh that month.
        postChange();
        finish();
    }

    @OnClick(R.id.button_photo)
    void photo() {
        AppApplication.track(Tracker.TrackingCode.NotePhotoButtonClick);
        new PhotoMenu(this, actionModel);
    }

    /**
     * Stores the note unless its text is empty, which the user is told instead.
     */
    private boolean saveNote() {
        String diary = diaryText.getText().toString();
        if (diary.trim().isEmpty()) {
            Toast.makeText(this, R.string.msg_empty_note, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The raw text is stored, not the trimmed one, so leading and trailing spaces are kept.
        actionModel.setDiary(diary);
        actionModel.save();
        postChange();
        return true;
    }

    private void postChange() {
        AppApplication.bus.post(new IntentionChangedEvent(actionModel.getYear(), actionModel.getMonth()));
    }

    /**
     * Request 1: the camera wrote photoFile. Request 2: a picked image, copied into photoFile.
     * Either is uploaded, and the url the server returns becomes the note's image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and so is any request code other than 1 (camera) or 2
        // (picked image).
        if (resultCode != RESULT_OK || (requestCode != 1 && requestCode != 2)) {
            return;
        }
        try {
            if (requestCode == 2) {
                // A picked image is copied into photoFile first, so both requests upload the same
                // file; a read failure stops before any upload.
                copy(data.getData(), photoFile);
            }
        } catch (IOException e) {
            Timber.e(e, "Picked image not read");
            showUploadFailed();
            return;
        }
        AppApplication.restAdapter.create(UploadImage.class)
                .send(Util.getDeviceId(), new TypedFile("image/jpeg", photoFile))
                .subscribe(response -> runOnUiThread(() -> {
                    if (response.hasError()) {
                        Timber.e("Responsive Error: %s", response.getMessage());
                        showUploadFailed();
                    } else {
                        // Only the model changes here; the url reaches the database when save or
                        // save-and-share runs later.
                        actionModel.setImagUrl(response.getUrl());
                    }
                }), error -> runOnUiThread(this::showUploadFailed));
    }

    private void copy(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8 KB chunks until read returns -1; writing only count bytes keeps a short
            // final chunk from adding stale buffer data.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private void showUploadFailed() {
        Toast.makeText(this, R.string.msg_upload_failed, Toast.LENGTH_SHORT).show();
    }
}
