/*
 * Plays one address in a full-screen VideoView with standard media controls. The address is chosen
 * from the movie extra in onCreate, and playback is paused whenever the screen is paused.
 */
package ru.syvovio.client.tv.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import ru.syvovio.client.common.network.value.NtLive;
import ru.syvovio.client.tv.data.Movie;

/**
 * Воспроизведение видео материала из extra "Movie", а при его отсутствии - прямого эфира.
 * С extra "auto_play" воспроизведение начинается сразу.
 */
public class ActivityPlayback extends ActivityBase {

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Movie movie = getIntent().getParcelableExtra("Movie");
        // The movie's video address wins; without it the live HLS address is used, then the plain
        // stream. With no movie extra, or with all three missing, the screen closes before any
        // view is built.
        String url = movie == null ? null : movie.getVideoUrl();
        if (url == null && movie != null) {
            NtLive live = movie.getLive();
            url = live != null && live.getHls() != null ? live.getHls() : movie.getStream();
        }
        if (url == null) {
            finish();
            return;
        }

        mVideoView = new VideoView(this);
        mVideoView.setMediaController(new MediaController(this));
        setContentView(mVideoView);
        mVideoView.setVideoURI(Uri.parse(url));
        if (getIntent().getBooleanExtra("auto_play", false)) {
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        // Stays null when onCreate closed the screen early.
        if (mVideoView != null) {
            mVideoView.pause();
        }
        super.onPause();
    }
}
