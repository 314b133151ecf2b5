/*
 * Lets a post form take its photo from the camera or the gallery and turns the result into JPEG
 * bytes for the upload. choose starts the chosen activity for a result on the form; the form must
 * pass its onActivityResult arguments to picked on the same PhotoPicker, which turns them into a
 * Bitmap, and jpeg then compresses that.
 */
package com.dordaro.app.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The photo of the post forms: a choice of camera or gallery, the picture that comes back to the
 * form's onActivityResult, and its bytes for the upload.
 */
public class PhotoPicker {

    /**
     * These request codes tell the two sources apart in picked and share onActivityResult with the
     * form's own request codes.
     */
    private static final int CAMERA_REQUEST = 101;
    private static final int PICK_IMAGE_REQUEST = 102;
    private static final CharSequence[] imagechoice = {"Camera", "Gallery"};

    private final Activity activity;
    /**
     * Where the camera was told to write its photo; it is held only in this object between choose
     * and picked.
     */
    private Uri imageUri;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    public void choose() {
        new AlertDialog.Builder(activity).setTitle("Select Type").setItems(imagechoice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int item) {
                if (item == 0) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    // An empty MediaStore entry is created first so the camera writes a full-size
                    // photo there instead of returning a small thumbnail in the result Intent.
                    imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    activity.startActivityForResult(intent, CAMERA_REQUEST);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
                }
            }
        }).show();
    }

    /** The picture from the form's onActivityResult, or null when nothing was picked. */
    public Bitmap picked(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        // A camera result is read from the stored URI, since the Intent may carry no data; any
        // other request code is read from the Intent's data URI.
        Uri uri = requestCode == CAMERA_REQUEST ? imageUri : (data != null ? data.getData() : null);
        if (uri == null) {
            return null;
        }
        try {
            return MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 out of 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
