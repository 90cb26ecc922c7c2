package com.example.sadiarao.lomographic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen: the premium card, the way to pick or take a photo and the way to the saved
 * photos. It fetches the filter assets on start.
 */
public class CameraDemoActivity extends AppCompatActivity {

    /**
     * Opens the premium screen; PremiumActivityCamera hides it once the filters are bought.
     */
    public static View PremiumCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_demo);

        PremiumCard = findViewById(R.id.PremiumCard);
        PremiumCard.setOnClickListener(v -> startActivity(new Intent(this, PremiumActivityCamera.class)));
        findViewById(R.id.openGallery).setOnClickListener(v -> startActivity(new Intent(this, OpenGalleryactivity.class)));
        findViewById(R.id.openSaved).setOnClickListener(v -> startActivity(new Intent(this, LomographGalleryFolder.class)));

        new S3Downloader(this).downloadAssets();
    }
}
