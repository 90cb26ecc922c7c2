/*
 * Lists the photos and videos in the save folder under external storage. They are sorted by
 * modification time and wrapped as Image paths for a three-column grid. imagePopUp shows one file
 * in a dialog whose button shares it.
 */
package com.example.sadiarao.lomographic;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.sadiarao.lomographic.Adapters.Image;
import com.example.sadiarao.lomographic.Adapters.LomographGalleryAdapter;
import com.example.sadiarao.lomographic.Utility.Constants;
import com.example.sadiarao.lomographic.Utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The saved photos: a grid of the files in the save folder, newest first. A tap shows one big.
 */
public class LomographGalleryFolder extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lomograph_gallery_folder);

        ArrayList<Image> images = new ArrayList<>();
        // Only lower-case ".jpg", ".png" and ".mp4" names pass the filter. listFiles gives null
        // when the folder is missing, and the grid is then empty.
        File[] files = new File(Environment.getExternalStorageDirectory() + Constants.SAVE_DIR).listFiles(
                (dir, name) -> name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".mp4"));
        if (files != null) {
            // Oldest first: LomographGalleryAdapter reverses the list.
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            // Each entry keeps the file's absolute path, which Glide and the share action both
            // take.
            for (File file : files) {
                images.add(new Image(file.getAbsolutePath()));
            }
        }

        RecyclerView grid = findViewById(R.id.lomograph_rv);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new LomographGalleryAdapter(this, images));
    }

    public void imagePopUp(String url) {
        ImageView image = new ImageView(this);
        // adjustViewBounds lets the dialog take the loaded image's proportions.
        image.setAdjustViewBounds(true);
        // Glide loads in the background, so the dialog can appear before the picture does.
        Glide.with(this).load(url).into(image);
        new AlertDialog.Builder(this)
                .setView(image)
                .setPositiveButton("Share", (dialog, which) -> Utils.shareFile(this, url))
                .show();
    }
}
