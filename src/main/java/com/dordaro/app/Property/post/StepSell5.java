/*
 * A stepper step that collects up to four property photos, each from the camera or the gallery,
 * and hands them to later steps. Tapping a photo slot opens a bottom-sheet choice. That starts an
 * activity whose request code names both the slot and the source. onActivityResult decodes the
 * returned image into that slot's bitmap, shows it, and makes the next slot visible. All camera
 * captures share the one imageUri field, which is saved and restored across fragment recreation.
 * When the user tries to advance, nextIf JPEG-encodes every filled slot into the stepper's extras
 * and blocks progress unless the first slot holds a bitmap.
 */
package com.dordaro.app.Property.post;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordaro.app.R;
import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Fragment step plugged into the material stepper; the stepper calls name, isOptional, nextIf and
 * error on it.
 */
public class StepSell5 extends AbstractStep {

    //Define camera and gallery request.
    private static final int CAMERA_REQUEST1 = 101;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 99 ;
    private static final int PICK_IMAGE_REQUEST1 = 102;
    /**
     * Each slot has a camera/gallery pair: the tens digit picks the slot (0 to 3 for photo1 to
     * photo4) and the last digit the source (1 camera, 2 gallery), so 122 means gallery into
     * photo3.
     */
    private static final int CAMERA_REQUEST2 = 111;
    private static final int PICK_IMAGE_REQUEST2 = 112;
    private static final int CAMERA_REQUEST3 = 121;
    private static final int PICK_IMAGE_REQUEST3 = 122;
    private static final int CAMERA_REQUEST4 = 131;
    private static final int PICK_IMAGE_REQUEST4 = 132;

    //Define variable for photo upload here.
    ImageView photo1;
    /**
     * Each ImageView is both the tap target that opens the source chooser and the preview of the
     * picked image.
     */
    ImageView photo2;
    ImageView photo3;
    ImageView photo4;


    /**
     * Result of the latest nextIf check; it is reassigned on every call, so it never carries a
     * stale success forward.
     */
    boolean x=true;
    View view;

    /**
     * Decoded images per slot; each stays null until its slot gets a successful result and is
     * never cleared afterwards, so nextIf always sees the latest image per slot.
     */
    Bitmap bitmap1;
    Bitmap bitmap2;
    Bitmap bitmap3;
    Bitmap bitmap4;




    //Define variable for camera permission and camera.
    private Uri imageUri;
    AlertDialog.Builder builder;


    @Override
    public String name() {
        // Title the stepper shows for this step.
        return "Property Pictures";
    }

    @Override
    public boolean isOptional() {
        // Reported as required; nextIf is what enforces that at least photo1 is set.
        return false;
    }

    @Override
    public String optional() {
        return "Optional subtitle";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // if required would remove the entire view from its parent
        if (view != null) {
            // The view field outlives a previous onCreateView call, so the old tree is detached
            // from its parent before a new one is inflated in its place.
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                parent.removeView(view);
            }
        }

        // Inflated with attachToRoot false because the fragment machinery adds the returned view
        // to the container itself.
        try {
            // inflating the view, but this lines could be extracted to a custom method
            view = inflater.inflate(R.layout.step_sell5, container, false);

            //Initialise Photo
            photo1 = view.findViewById(R.id.photo1);
            photo2 = view.findViewById(R.id.photo2);
            photo3 = view.findViewById(R.id.photo3);
            photo4 = view.findViewById(R.id.photo4);

        } catch (InflateException e) {
            // nothing

        }




        //Set Method to allow user choose their method of uplaoding images.
        photo1.setOnClickListener(new View.OnClickListener() {

            // Every tap inflates a fresh prompts layout and dialog, so listeners from an earlier
            // sheet never leak into a new one.
            @Override
            public void onClick(View view) {

                //Display bottom option to user.
                View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.prompts, null);
                TextView txtcamera = (TextView) promptsView.findViewById(R.id.txt_camera);
                TextView txtgallery = (TextView) promptsView.findViewById(R.id.txt_gallery);





                // A plain Dialog styled, sized and positioned below to act as a bottom sheet.
                final Dialog mBottomSheetDialog = new Dialog(getActivity(),
                        R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView(promptsView);
                mBottomSheetDialog.setCancelable(true);
                // The window size is set after setContentView so the sheet spans the full screen
                // width but only as tall as its two options.
                mBottomSheetDialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();

                // Both options are forced visible regardless of their state in the prompts layout.
                txtcamera.setVisibility(View.VISIBLE);
                txtgallery.setVisibility(View.VISIBLE);

                txtcamera.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // An empty MediaStore entry is inserted first to obtain a content Uri; the
                        // camera writes the full-size image there via EXTRA_OUTPUT, and
                        // onActivityResult reads it back from imageUri rather than from the result
                        // intent.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "New Picture");
                        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                        imageUri = getActivity().getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // CAMERA_REQUEST1 routes the captured image into photo1 and bitmap1.
                        startActivityForResult(intent, CAMERA_REQUEST1);
                        // The sheet is closed once the capture activity has been requested.
                        mBottomSheetDialog.dismiss();
                    }
                });

                txtgallery.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // ACTION_GET_CONTENT limited to image types and wrapped in a chooser; the
                        // picked item's Uri comes back in data.getData().
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST1);
                        mBottomSheetDialog.dismiss();


                    }
                });


            }
        });

        // Same flow as photo1, but with CAMERA_REQUEST2 and PICK_IMAGE_REQUEST2 so the result
        // fills photo2.
        photo2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //Display bottom option to user.
                View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.prompts, null);
                TextView txtcamera = promptsView.findViewById(R.id.txt_camera);
                TextView txtgallery = promptsView.findViewById(R.id.txt_gallery);


                final Dialog mBottomSheetDialog = new Dialog(getActivity(),
                        R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView(promptsView);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();

                txtcamera.setVisibility(View.VISIBLE);
                txtgallery.setVisibility(View.VISIBLE);

                txtcamera.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "New Picture");
                        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                        // Overwrites the shared imageUri, so only the most recently started
                        // capture can be read back.
                        imageUri = getActivity().getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, CAMERA_REQUEST2);
                        mBottomSheetDialog.dismiss();
                    }
                });

                txtgallery.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST2);
                        mBottomSheetDialog.dismiss();


                    }
                });


            }
        });

        // Same flow again for photo3, with the slot-3 request codes.
        photo3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //Display bottom option to user.
                View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.prompts, null);
                TextView txtcamera = promptsView.findViewById(R.id.txt_camera);
                TextView txtgallery = promptsView.findViewById(R.id.txt_gallery);


                final Dialog mBottomSheetDialog = new Dialog(getActivity(),
                        R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView(promptsView);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();

                txtcamera.setVisibility(View.VISIBLE);
                txtgallery.setVisibility(View.VISIBLE);

                txtcamera.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "New Picture");
                        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                        imageUri = getActivity().getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, CAMERA_REQUEST3);
                        mBottomSheetDialog.dismiss();
                    }
                });

                txtgallery.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST3);
                        mBottomSheetDialog.dismiss();


                    }
                });


            }
        });

        // Same flow for the last slot, photo4.
        photo4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                //Display bottom option to user.
                View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.prompts, null);
                TextView txtcamera = promptsView.findViewById(R.id.txt_camera);
                TextView txtgallery = promptsView.findViewById(R.id.txt_gallery);


                final Dialog mBottomSheetDialog = new Dialog(getActivity(),
                        R.style.MaterialDialogSheet);
                mBottomSheetDialog.setContentView(promptsView);
                mBottomSheetDialog.setCancelable(true);
                mBottomSheetDialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomSheetDialog.show();

                txtcamera.setVisibility(View.VISIBLE);
                txtgallery.setVisibility(View.VISIBLE);

                txtcamera.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, "New Picture");
                        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                        imageUri = getActivity().getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent, CAMERA_REQUEST4);
                        mBottomSheetDialog.dismiss();
                    }
                });

                txtgallery.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Here the sheet is dismissed before the picker starts; the order has no
                        // effect on the request code used.
                        mBottomSheetDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"),PICK_IMAGE_REQUEST4);



                    }
                });


            }
        });

        // The returned view carries the four click handlers wired above.
        return view;
    }

    //Error message shown by the stepper
    String error;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A camera app can outlive this fragment; restoring imageUri lets the new instance still
        // find the captured image when the result arrives.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the pending capture Uri so the restore in onCreate has something to read.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        // Each block below tests a distinct request code, so one result fills at most one slot.
        super.onActivityResult(requestCode, resultCode, data);


        // A cancelled pick returns RESULT_CANCELED or no data Uri, and then nothing changes.
        if (requestCode == PICK_IMAGE_REQUEST1 && resultCode == Activity.RESULT_OK && data != null && data.getData()!=null) {
            final Uri  pathUri = data.getData();
            try {

                // If the stream cannot be opened, getBitmap throws IOException and bitmap1 keeps
                // its previous value; the next slot is then not revealed.
                bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pathUri);
                photo1.setImageBitmap(bitmap1);
                // Revealing photo2 only after photo1 is decoded keeps the slots filling in order.
                photo2.setVisibility(View.VISIBLE);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //for photo upload
        if (requestCode == CAMERA_REQUEST1 && resultCode == Activity.RESULT_OK) {

            // A camera result carries no data Uri here; the image is read from the imageUri
            // inserted before capture.
            try {
                bitmap1 = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(),
                        imageUri);
                photo1.setImageBitmap(bitmap1);

            } catch (IOException e) {
                e.printStackTrace();
            }




            // A null bitmap means the capture could not be decoded; the user is told and photo2
            // stays hidden. After an IOException, though, bitmap1 may still hold an earlier image
            // and this branch reveals photo2.
            if (bitmap1 == null) {
                Toast.makeText(getActivity(),
                        "The image data could not be decoded", Toast.LENGTH_LONG).show();
            } else {
              photo2.setVisibility(View.VISIBLE);

            }
        }

        // Slot 2 gallery result; on success photo3 becomes visible, mirroring slot 1.
        if (requestCode == PICK_IMAGE_REQUEST2 && resultCode == Activity.RESULT_OK && data != null && data.getData()!=null) {
            final Uri  pathUri2 = data.getData();
            try {

                bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pathUri2);
                photo2.setImageBitmap(bitmap2);
                photo3.setVisibility(View.VISIBLE);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //for photo upload
        if (requestCode == CAMERA_REQUEST2 && resultCode == Activity.RESULT_OK) {

            // Slot 2 camera result, read from the shared imageUri.
            try {
                bitmap2 = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(),
                        imageUri);
                photo2.setImageBitmap(bitmap2);

            } catch (IOException e) {
                e.printStackTrace();
            }


            if (bitmap2 == null) {
                Toast.makeText(getActivity(),
                        "The image data could not be decoded", Toast.LENGTH_LONG).show();
            } else {
                photo3.setVisibility(View.VISIBLE);

            }
        }

        // Slot 3 gallery result; success reveals photo4.
        if (requestCode == PICK_IMAGE_REQUEST3 && resultCode == Activity.RESULT_OK && data != null && data.getData()!=null) {
            final Uri  pathUri3 = data.getData();
            try {

                bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pathUri3);
                photo3.setImageBitmap(bitmap3);
                photo4.setVisibility(View.VISIBLE);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //for photo upload
        if (requestCode == CAMERA_REQUEST3 && resultCode == Activity.RESULT_OK) {

            // Slot 3 camera result, read from the shared imageUri.
            try {
                bitmap3 = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(),
                        imageUri);
                photo3.setImageBitmap(bitmap3);

            } catch (IOException e) {
                e.printStackTrace();
            }


            if (bitmap3 == null) {
                Toast.makeText(getActivity(),
                        "The image data could not be decoded", Toast.LENGTH_LONG).show();
            } else {
                photo4.setVisibility(View.VISIBLE);

            }
        }

        // Slot 4 gallery result; there is no further slot to reveal.
        if (requestCode == PICK_IMAGE_REQUEST4 && resultCode == Activity.RESULT_OK && data != null && data.getData()!=null) {
            final Uri  pathUri4 = data.getData();
            try {

                bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pathUri4);
                photo4.setImageBitmap(bitmap4);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //for photo upload
        if (requestCode == CAMERA_REQUEST4 && resultCode == Activity.RESULT_OK) {

            // Slot 4 camera result, read from the shared imageUri.
            try {
                bitmap4 = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(),
                        imageUri);
                photo4.setImageBitmap(bitmap4);

            } catch (IOException e) {
                e.printStackTrace();
            }


            // Only a decode failure is reported for the last slot, since no next slot exists to
            // reveal.
            if (bitmap4 == null) {
                Toast.makeText(getActivity(),
                        "The image data could not be decoded", Toast.LENGTH_LONG).show();
            }
        }



    }

    @Override
    public boolean nextIf() {

        // Extras bundle owned by the stepper; the photoN byte arrays written below are placed
        // there.
        Bundle bundle = mStepper.getExtras();
        // Only photo1 is required. With bitmap1 and bitmap3 set, the bundle gets photo1 and photo3
        // and the method returns true. With nothing set, x becomes false and the error text is
        // stored.
        if (bitmap1 != null){
            x=true;
            ByteArrayOutputStream blob1 = new ByteArrayOutputStream();
            // Each bitmap is re-encoded as JPEG at quality 100, so any alpha channel is dropped
            // and the byte size depends on image content.
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100 /* Ignored for PNGs */, blob1);
            byte[] bitmapdata1 = blob1.toByteArray();
            bundle.putByteArray("photo1", bitmapdata1);
        }
        else{


            x=false;
            // Read back by error() when the stepper refuses to advance.
            error = "Please set at least one photo";
        }

        // Optional slots are written only when filled, even when photo1 is missing and the step
        // will not advance.
        if (bitmap2 != null){
            ByteArrayOutputStream blob2 = new ByteArrayOutputStream();
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100 /* Ignored for PNGs */, blob2);
            byte[] bitmapdata2 = blob2.toByteArray();
            bundle.putByteArray("photo2", bitmapdata2);
        }

        if (bitmap3 != null){
            ByteArrayOutputStream blob3 = new ByteArrayOutputStream();
            bitmap3.compress(Bitmap.CompressFormat.JPEG, 100 /* Ignored for PNGs */, blob3);
            byte[] bitmapdata3 = blob3.toByteArray();
            bundle.putByteArray("photo3", bitmapdata3);
        }

        if (bitmap4 != null){
            ByteArrayOutputStream blob4 = new ByteArrayOutputStream();
            bitmap4.compress(Bitmap.CompressFormat.JPEG, 100 /* Ignored for PNGs */, blob4);
            byte[] bitmapdata4 = blob4.toByteArray();
            bundle.putByteArray("photo4", bitmapdata4);
        }
        // True only when bitmap1 was non-null on this call.
        return  x ;

    }

    @Override
    public String error() {
        // Returns null until nextIf has failed once; after that the message remains even when a
        // later check passes.
        return error;
    }

    @Override
    public void onStepVisible() {
        // Nothing is refreshed when the step becomes visible; bitmaps and previews keep their
        // state.
        super.onStepVisible();
    }

}
