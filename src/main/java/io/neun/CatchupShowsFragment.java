/*
 * Shows the catch-up programmes for one category and starts playback of the chosen one.
 * newInstance packs the category name and show list into arguments, onCreate reads them back and
 * keeps the host CatchupActivity, and onCreateView binds the views and fills the grid. A click on
 * a row goes through openShow to playCatchupShow. That method turns the show's timestamps into a
 * start string and a duration, builds a timeshift URL from the activity's connection info, and
 * opens it in IJKPlayer or an external app. The grid listener records selectedPosition so the host
 * can ask isUpAtTopRow whether up was pressed on the first row.
 */
package io.neun;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.CatchupActivity;
import brinenia.tv.videoplayer.ui.activities.IJKPlayer;
import brinenia.tv.videoplayer.ui.models.CatchupShowModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.PlayerModel;

import java.util.ArrayList;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;

public class CatchupShowsFragment extends Fragment {

    public static final String TAG = "CatchupShowsFragment";
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_DATA_ARRAY = "dataArray";
    public String category;
    public VerticalGridView categoryGrid;
    public ArrayList<CatchupShowModel> shows;
    public CatchupActivity activity;
    public TextView noDataText;
    public ProgressBar progressBar;
    /**
     * Index of the grid row that last received selection, updated by the listener set in
     * setupShowList; it stays 0 until then.
     */
    public int selectedPosition;

    public CatchupShowsFragment() {
        // Required empty public constructor
    }

    /**
     * The category and list are stored as arguments so the framework can rebuild the fragment with
     * the same data; onCreate reads them back.
     */
    public static CatchupShowsFragment newInstance(String param1, ArrayList<CatchupShowModel> epgArrayList) {
        CatchupShowsFragment fragment = new CatchupShowsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putParcelableArrayList(ARG_DATA_ARRAY, epgArrayList);
        fragment.setArguments(args);
        return fragment;
    }

    public final void bindViews(View view) {
        categoryGrid = view.findViewById(R.id.recycler_category);
        noDataText = view.findViewById(R.id.text_no_data);
        progressBar = view.findViewById(R.id.progressBar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host is not a CatchupActivity; the kept
        // reference later supplies connection info and focus checks.
        activity = (CatchupActivity) getActivity();
        if (getArguments() != null) {
            category = getArguments().getString(ARG_PARAM1);
            // Without arguments, category and shows stay null and setupShowList shows the empty
            // message.
            shows = getArguments().getParcelableArrayList(ARG_DATA_ARRAY);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_catchup_shows, container, false);
        bindViews(view);
        // Must run after bindViews, because setupShowList uses the grid and text view that
        // bindViews looks up.
        setupShowList(shows);
        return view;
    }

    /**
     * True only for a key-down of D-pad up while the focused view is a show row and the first row
     * is selected. For example, pressing up on row 0 returns true, but on row 2 it returns false.
     */
    public boolean isUpAtTopRow(int keyCode, KeyEvent event) {
        return (event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_DPAD_UP)
                && (activity.getCurrentFocus() != null && activity.getCurrentFocus().getId() == R.id.frame_catchup_show_item)
                && selectedPosition == 0;

    }

    public final void playCatchupShow(CatchupShowModel catchupShowModel, int position) {
        // The preference is read before the null check and decides between the internal player and
        // an external package.
        String playerType = MyApplication.getInstance().getPrefManager().getCatchupPlayer();
        if (catchupShowModel != null) {
            AppUtils.log("catchplay12_", String.valueOf(catchupShowModel));
            // Long.parseLong throws NumberFormatException on a null or non-numeric value, so both
            // timestamp fields must hold plain numbers.
            long startTime = Long.parseLong(catchupShowModel.getStart_timestamp());

            long stopTime = Long.parseLong(catchupShowModel.getStop_timestamp());

            // A value of -1 in either timestamp skips playback entirely.
            if (startTime != -1 && stopTime != -1) {
                // Integer division of the difference by 60; for example, start 1000 and stop 6400
                // give 5400 / 60 = 90, and any remainder is dropped.
                long duration = (stopTime - startTime) / 60;
                // Converts the start from yyyy-MM-dd HH:mm:ss to the yyyy-MM-dd:HH-mm form that
                // buildCatchupUrl inserts into the URL.
                String showStartTime = AppUtils.convertDateFormat(catchupShowModel.getStart(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH-mm");
                AppUtils.log("catchplay12_duration", String.valueOf(duration));
                AppUtils.log("catchplay12_startTime", String.valueOf(showStartTime));
                ConnectionInfoModel connectionInfoModel = activity.connectionInfo;
                if (connectionInfoModel != null) {
                    String catchupUrl = buildCatchupUrl(connectionInfoModel, catchupShowModel, showStartTime, duration);
                    AppUtils.log("catchplay12_url", String.valueOf(catchupShowModel.getStream_id()));
                    // Only URLs containing http are opened; otherwise the click does nothing.
                    if (catchupUrl.contains("http") || catchupUrl.contains("https")) {
                        // When the recorder package is installed, it takes precedence over the
                        // player preference and receives the URL.
                        if (!AppUtils.isAppInstalled(activity, AppConstants.RECORDER_PACKAGE)) {
                            // The default and internal player settings both launch IJKPlayer; any
                            // other value is passed on as an external package name.
                            if (playerType.equals(AppConstants.DEFAULT_PLAYER) || playerType.equals(AppConstants.INTERNAL_PLAYER)) {

                                PlayerModel playerModel = new PlayerModel();
                                playerModel.setMedia_name(catchupShowModel.getProgramTitle());
                                playerModel.setMedia_url(catchupUrl);

                                playerModel.setSeries(false);
                                Intent launch_player = new Intent(activity, IJKPlayer.class);
                                Bundle bundle = new Bundle();

                                // The player receives the connection info as Gson JSON inside a
                                // nested bundle, along with a PlayerModel holding the title and
                                // URL, the list position and the stream id.
                                String data = new Gson().toJson(activity.connectionInfo);
                                bundle.putString("connectionInfoModel1", data);
                                launch_player.putExtra("bundledata", bundle);
                                launch_player.putExtra("player_model", playerModel);
                                launch_player.putExtra("catchUpPosition", position);
                                launch_player.putExtra("Stream_ids", catchupShowModel.getStream_id());
                                this.activity.startActivity(launch_player);
                            } else {
                                launchExternal(catchupUrl, playerType);
                            }
                        } else {
                            launchExternal(catchupUrl, AppConstants.RECORDER_PACKAGE);
                        }
                    }
                }
            }
        }
    }

    /**
     * The timeshift-form preference chooses between a query-string URL on timeshift.php and a
     * path-style .ts URL. Both carry username, password, stream id, start and duration, but in a
     * different order.
     */
    public static String buildCatchupUrl(ConnectionInfoModel connectionInfoModel, CatchupShowModel catchupShowModel, String showStartTime, long duration) {
        if (MyApplication.getInstance().getPrefManager().isCatchupTimeshiftForm()) {
            return String.format("%s/streaming/timeshift.php?username=%s&password=%s&stream=%s&start=%s&duration=%s", connectionInfoModel.getDomain_url(), connectionInfoModel.getUsername(), connectionInfoModel.getPassword(), catchupShowModel.getStream_id(), showStartTime, duration);
        } else {
            return String.format("%s/timeshift/%s/%s/%s/%s/%s.ts", connectionInfoModel.getDomain_url(), connectionInfoModel.getUsername(), connectionInfoModel.getPassword(), duration, showStartTime, catchupShowModel.getStream_id());
        }
    }

    /**
     * The first argument is the stream URL despite its name; a null URL opens nothing.
     */
    public final void launchExternal(String liveChannelModel, String package_name) {
        if (liveChannelModel != null) {
            CommonMethods.openExternalPlayer(activity, package_name, liveChannelModel);
        }

    }

    /**
     * A null or empty list hides the grid and shows a focused "No Shows Found." message instead.
     */
    public final void setupShowList(final ArrayList<CatchupShowModel> shows) {
        if (shows != null && shows.size() > 0) {
            categoryGrid.setVisibility(View.VISIBLE);

            noDataText.setVisibility(View.GONE);
            CatchUpAdapter catchUpAdapter = new CatchUpAdapter(activity, shows, false, new CatchUpAdapter.CatchUpClickCallback() {
                @Override
                public void onItemClick(CatchUpAdapter.CatchUpViewHolder viewHolder, int position) {
                    // Looks up the clicked show by adapter position in the same list that was
                    // handed to the adapter.
                    openShow(CatchupShowsFragment.this, shows.get(position), position);
                }

                @Override
                public void onItemSelected(CatchUpAdapter.CatchUpViewHolder viewHolder, int position) {

                }
            });
            categoryGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    // Kept so that isUpAtTopRow can tell when focus sits on the first row.
                    selectedPosition = position;
                }
            });
            // TV devices use the leanback grid with a single column; other devices get a vertical
            // LinearLayoutManager.
            if (CommonMethods.isTvDevice(activity)) {
                categoryGrid.setNumColumns(1);
            } else {
                categoryGrid.setLayoutManager(new LinearLayoutManager(activity));
            }
            categoryGrid.setAdapter(catchUpAdapter);
            // Starts selection on the first show so that D-pad navigation begins at the top.
            categoryGrid.setSelectedPosition(0);
        } else {
            categoryGrid.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("No Shows Found.");
            noDataText.requestFocus();
        }

    }

    /**
     * Static entry point used by the click callback; it only forwards to playCatchupShow.
     */
    public static void openShow(CatchupShowsFragment catchupShowsFragment, CatchupShowModel catchupShowModel, int position) {
        catchupShowsFragment.playCatchupShow(catchupShowModel, position);
    }


}
