/*
 * Checks how StorageManagerActivity shows a picked file. Each test builds the activity with a URI
 * in the "froot" extra, which is the key that ProceedActivity sets. The tests then look at which
 * of the video and image views is visible, and what each one holds. Unsupported files and back
 * presses are expected to send the user back to ProceedActivity.
 */
package com.drarorio.fixsdcardmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StorageManagerActivityTest {

    /**
     * The tests append a document id to this prefix to build content URIs like those the file
     * picker returns.
     */
    static final String PICKED = "content://com.android.providers.media.documents/document/";

    /**
     * setup runs the activity through to resumed, so by the time this returns the view is already
     * chosen.
     */
    StorageManagerActivity open(String uri) {
        return Robolectric.buildActivity(StorageManagerActivity.class, new Intent().putExtra("froot", uri)).setup().get();
    }

    /**
     * Checks video playback in full: the video is visible and the image hidden, the URI is set,
     * playback has been started, and a media controller is attached. The VideoView is returned so
     * that callers can check its background.
     */
    VideoView assertPlays(StorageManagerActivity activity, String uri) {
        VideoView video = activity.findViewById(R.id.videoplayer);
        ShadowVideoView player = shadowOf(video);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imagedisplayer).getVisibility());
        assertEquals(uri, player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // VideoView offers no getter for its controller, so the private field is read by
        // reflection.
        assertTrue(ReflectionHelpers.getField(video, "mMediaController") instanceof MediaController);
        return video;
    }

    @Test
    public void playsVideo() {
        String uri = PICKED + "primary%3Aclip.mp4";
        // A plain video is expected to play with no background set.
        assertNull(assertPlays(open(uri), uri).getBackground());
    }

    @Test
    public void playsAudioOverSongLogo() {
        String uri = PICKED + "audio%3A12";
        VideoView video = assertPlays(open(uri), uri);
        // Audio plays through the same VideoView, with the songlogo drawable set as its
        // background.
        assertEquals(R.drawable.songlogo, shadowOf(video.getBackground()).getCreatedFromResId());
    }

    @Test
    public void showsImage() {
        Uri uri = Uri.parse(PICKED + "image%3A5");
        // Registering a stream gives the content resolver bytes for this URI. The songlogo
        // resource is used as the image data so that decoding yields a drawable.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
                RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.songlogo));
        StorageManagerActivity activity = open(uri.toString());
        ImageView image = activity.findViewById(R.id.imagedisplayer);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.videoplayer).getVisibility());
        assertNotNull(image.getDrawable());
    }

    @Test
    public void returnsToProceedOnUnsupportedFileOrBack() {
        // An unsupported file is expected to show a toast, then leave for ProceedActivity and
        // finish.
        StorageManagerActivity activity = open(PICKED + "primary%3Anotes.txt");
        assertEquals("File format is not supported for the moment", ShadowToast.getTextOfLatestToast());
        MainActivityTest.assertLeavesFor(activity, ProceedActivity.class);

        // A file URI opens normally here, and pressing back is expected to return to
        // ProceedActivity.
        activity = open("file:///sdcard/photo.png");
        activity.onBackPressed();
        MainActivityTest.assertLeavesFor(activity, ProceedActivity.class);
    }
}
