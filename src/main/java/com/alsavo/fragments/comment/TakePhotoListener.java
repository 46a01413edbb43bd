/*
 * Starts the camera or the gallery for a result. The fragment tells the two answers apart by
 * request code: 512 for the camera and 256 for the album.
 */
package com.alsavo.fragments.comment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.alsavo.dialog.TakePhotoDialog;

import java.io.File;

/**
 * Camera (request 512, into cameraImagePath) or album (request 256) for a comment photo.
 */
class TakePhotoListener implements TakePhotoDialog.TakePhotoListener {
    final CommentFragment fragment;

    TakePhotoListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTakePhoto(View v) {
        File dir = fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Adding the current time in milliseconds to the name gives each shot a new file.
        File file = new File(dir, "comment_" + System.currentTimeMillis() + ".jpg");
        // The camera writes to the EXTRA_OUTPUT file, and its result intent need not carry the
        // path. The path is therefore stored on the fragment before the camera opens.
        fragment.cameraImagePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        fragment.startActivityForResult(intent, 512);
    }

    @Override
    public void onPickFromAlbum(View v) {
        // Picks from the shared external image store; the chosen image comes back as a content Uri
        // in the result.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, 256);
    }
}
