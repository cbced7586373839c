/*
 * Shows the file whose URI string arrives in the "froot" extra. It picks a VideoView with media
 * controls or an ImageView by matching the URI text against extension lists and media path
 * fragments. Audio plays through the same VideoView, with a song image as its background. When
 * nothing matches, it shows a toast and returns to ProceedActivity.
 */
package com.drarorio.fixsdcardmemory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageManagerActivity extends AppCompatActivity {

    VideoView videoViewPlayer;
    ImageView imgviewPlayer;
    Uri uriPath;
    List<String> videoExt = new ArrayList<>(Arrays.asList(".3gp", ".flac", ".mp4", ".m4a", ".aac", ".ts", ".mp3", ".mkv", ".wav", ".webm"));
    List<String> imageExt = new ArrayList<>(Arrays.asList(".bmp", ".gif", ".jpg", ".png", ".webp", ".heic", ".heif"));
    /**
     * Null means the type is unknown; play resets it on each call so an earlier result cannot
     * carry over.
     */
    Boolean isVideo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_manager);

        videoViewPlayer = findViewById(R.id.videoplayer);
        imgviewPlayer = findViewById(R.id.imagedisplayer);
        uriPath = Uri.parse(getIntent().getStringExtra("froot"));

        play();
    }

    private void play() {
        isVideo = null;
        // Every entry is checked, and the image loop runs after the video loop, so an image match
        // wins when both match; for example, a URI containing "/image%" and ending in ".mp4" ends
        // as false. The path-fragment checks match URIs that have no extension.
        for (int i = 0; i < videoExt.size(); i++) {
            if (uriPath.toString().endsWith(videoExt.get(i)) || uriPath.toString().contains("/video%") || uriPath.toString().contains("/audio%")) {
                isVideo = true;
            }
        }
        for (int i = 0; i < imageExt.size(); i++) {
            if (uriPath.toString().endsWith(imageExt.get(i)) || uriPath.toString().contains("/image%")) {
                isVideo = false;
            }
        }

        if (isVideo != null) {
            if (isVideo) {
                // Only .mp3, .flac or "/audio%" URIs get the song background; other audio
                // extensions such as .m4a play over a plain view.
                if (uriPath.toString().endsWith(".mp3") || uriPath.toString().endsWith(".flac") || uriPath.toString().contains("/audio%")) {
                    videoViewPlayer.setBackgroundResource(R.drawable.songlogo);
                }
                imgviewPlayer.setVisibility(View.GONE);
                videoViewPlayer.setVisibility(View.VISIBLE);
                videoViewPlayer.setVideoURI(uriPath);
                // set controllers
                MediaController mediaController = new MediaController(this);
                videoViewPlayer.setMediaController(mediaController);
                videoViewPlayer.requestFocus();
                // Playback starts immediately; the attached MediaController supplies pause and
                // seek controls.
                videoViewPlayer.start();

            } else {
                imgviewPlayer.setVisibility(View.VISIBLE);
                videoViewPlayer.setVisibility(View.GONE);
                imgviewPlayer.setImageURI(uriPath);
            }

        } else {
            Toast.makeText(this, "File format is not supported for the moment", Toast.LENGTH_LONG).show();
            // ProceedActivity is started again and this activity finishes, the same path the back
            // button takes.
            startActivity(new Intent(getBaseContext(), ProceedActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ProceedActivity.class));
        finish();
    }
}
