/*
 * Opens details for a movie with FragmentMovieDetailsTest's helpers and clicks a watch action. It
 * then builds ActivityPlayback from the intent that details started and checks the VideoView's URI
 * and state through Robolectric's shadow. One test plays a selected video and the other the live
 * stream.
 */
package ru.syvovio.client.tv.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import ru.syvovio.client.common.network.*;
import ru.syvovio.client.tv.SiteApiTest;
import ru.syvovio.client.tv.data.Movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.syvovio.client.tv.ScreenViews.*;
import static ru.syvovio.client.tv.ui.fragments.FragmentMovieDetailsTest.*;

public class ActivityPlaybackTest extends SiteApiTest {

    /** Presses the action on the loaded details of the movie and starts the playback it asks for. */
    private static Activity play(Movie movie, String action) throws Exception {
        // details waits for the related rows, so the action buttons are in place before the click.
        Activity details = details(movie);
        text(details, action).performClick();
        // started fails the test unless the last activity started was ActivityPlayback.
        Intent intent = started(details, ActivityPlayback.class);
        return Robolectric.buildActivity(ActivityPlayback.class, intent).setup().get();
    }

    private static ShadowVideoView player(Activity playback) {
        // Takes the first VideoView in the playback window.
        return shadowOf(all(playback, VideoView.class).get(0));
    }

    @Test
    public void watchVideoPlaysTheVideoAtOnce() throws Exception {
        Movie video = Movie.fromVideoList(NtFacade.getVideoByType(NtConstants.VideoFilter.SELECTED, -1, -1)).get(0);
        ShadowVideoView player = player(play(video, "Смотреть видео"));
        // The HD file from the server must be loaded, and the START state shows playback began
        // without further input.
        assertEquals(server.getBaseUrl() + "media/v2001_hd.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void watchAirPlaysTheLiveStream() throws Exception {
        Movie air = liveProgram();
        // The program alone carries no stream info; its live status from getLivestream supplies
        // the stream URL that gets played.
        air.setLive(NtFacade.getLivestream()); // as the Air tab does
        assertEquals(server.getBaseUrl() + "media/live.m3u8", player(play(air, "Смотреть эфир")).getVideoURIString());
    }
}
