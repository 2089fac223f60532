/*
 * Builds the archive list once, in onCreate, from the guide entries of the channel carried in the
 * starting intent. Only programmes whose end time has already passed become shows. Each show gets
 * both formatted text times and second timestamps.
 */
package io.neun;

import android.os.Bundle;

import brinenia.tv.videoplayer.ui.models.CatchupShowModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The archive of the channel CatchupActivity was started with: its guide programmes that have
 * already ended, listed and played by CatchupShowsFragment.
 */
public class ArchiveFragment extends CatchupShowsFragment {

    /**
     * Only param1 goes into the arguments; param2 is not stored anywhere.
     */
    public static ArchiveFragment newInstance(String param1, String param2) {
        ArchiveFragment fragment = new ArchiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveChannelWithEpgModel channel = activity.getIntent().getParcelableExtra("liveChannelWithEpgModel");
        // The same formats the catch-up player reads: start as text and both ends in seconds.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // A fresh list is assigned every time, so a missing channel extra or a null guide list
        // leaves an empty archive rather than a null one.
        shows = new ArrayList<>();
        if (channel != null && channel.getEpg_list() != null) {
            for (EPGModel epg : channel.getEpg_list()) {
                // Times are epoch milliseconds, compared with the clock. A programme still running
                // is left out, and so is one ending at exactly the current millisecond, because
                // the test is strict.
                if (epg.getEnd_time() < System.currentTimeMillis()) {
                    CatchupShowModel show = new CatchupShowModel();
                    show.setStream_id(channel.getLiveTVModel().getStream_id());
                    show.setChannel_name(channel.getLiveTVModel().getName());
                    show.setProgramTitle(epg.getProgramme_title());
                    show.setDescription(epg.getProgramme_desc());
                    // SimpleDateFormat.format(Object) accepts the millisecond number directly as
                    // the instant to print.
                    show.setStart(format.format(epg.getStart_time()));
                    show.setEnd(format.format(epg.getEnd_time()));
                    // Integer division drops the leftover milliseconds, so 5 401 999 ms becomes
                    // "5401".
                    show.setStart_timestamp(String.valueOf(epg.getStart_time() / 1000));
                    show.setStop_timestamp(String.valueOf(epg.getEnd_time() / 1000));
                    show.setHas_archive(1);
                    shows.add(show);
                }
            }
        }
    }
}
