/*
 * Shows the live, movie and series entries stored for the host SettingActivity's connection in
 * three one-column grids, and lets the user toggle a parental lock on each row. bindViews finds
 * the views and starts loadContent. loadContent resets three shared lists on the UI thread, fills
 * them from AppDatabase in the background, then either attaches a ChannelRowAdapter to each
 * non-empty grid or shows that grid's no-data text. A row click reaches
 * updateParentalControlStatus, which flips that model's flag, stores it on a single background
 * thread, then refreshes the row and focuses it again. The host must be a SettingActivity whose
 * connection is set before onCreateView.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ParentalControlFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ParentalControlFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag used by every Log.e call in this class; it reads SettingFragment, not this class's
     * name, so filter logs by that string.
     */
    public static final String TAG = "SettingFragment";
    // Lock toggles run one after another, apart from the app's other background tasks.
    private static final Executor PARENTAL_EXECUTOR = Executors.newSingleThreadExecutor();
    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Set by a cast in onCreate and used as the context for every database call, adapter and
     * dialog here. Attaching this fragment to any other activity type makes that cast throw
     * ClassCastException.
     */
    public SettingActivity settingActivity;
    public FragmentManager fragmentManager;
    public String mParam1;
    public String mParam2;
    /**
     * Copied from the activity's connection in onCreateView; its uid picks which rows loadContent
     * reads. The toggle path reads settingActivity.connection directly instead of this field.
     */
    public ConnectionInfoModel connectionInfo;

    public ParentalControlFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the fragment's arguments. The listener is not put in the bundle but
     * assigned to the static headerImageListener, so the value from the latest call is shared by
     * every instance.
     */
    public static ParentalControlFragment newInstance(String param1, String param2, DialogListeners.HeaderImageListener headerImageListener1) {
        ParentalControlFragment fragment = new ParentalControlFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        headerImageListener = headerImageListener1;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views looked up by bindViews; each grid and its no-data text are shown one at a time, chosen
     * by whether that section's list is empty.
     */
    public LiveVerticalGridView liveGrid;
    public LiveVerticalGridView moviesGrid;
    public LiveVerticalGridView seriesGrid;
    public TextView liveNoDataView;
    public TextView movieNoDataView;
    public TextView seriesNoDataView;
    /**
     * Backing lists for the three adapters. resetLists gives each load new empty lists, and
     * toggles write entries back by row position, so positions must match the adapter rows.
     */
    public ArrayList<BaseModel> liveItems;
    public ArrayList<BaseModel> vodItems;
    public ArrayList<BaseModel> seriesItems;
    /**
     * Built in loadContent only for sections that have items; the toggle path picks one of them by
     * its adapter key and calls notifyItemChanged on it.
     */
    public ChannelRowAdapter seriesAdapter;
    public ChannelRowAdapter vodAdapter;
    public ChannelRowAdapter liveAdapter;
    /**
     * Static, so it holds whatever listener the most recent newInstance call passed, whichever
     * instance is showing.
     */
    public static DialogListeners.HeaderImageListener headerImageListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here because onCreateView later reads the fragment manager and connection from it.
        settingActivity = (SettingActivity) getActivity();
        // getArguments is null when the fragment is built with the bare constructor instead of
        // newInstance, leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_parental_control, container, false);

        // Runs after onCreate, so settingActivity is already set; connectionInfo must be in place
        // before bindViews starts the load that reads its uid.
        fragmentManager = settingActivity.getSupportFragmentManager();
        connectionInfo = settingActivity.connection;
        bindViews(view);


        return view;

    }

    /**
     * Looks up the grids and no-data texts, then starts the load. The lookup has to come first
     * because onPostExecute of the load touches these views.
     */
    public final void bindViews(View view) {
        liveGrid = view.findViewById(R.id.vg_livetv);
        moviesGrid = view.findViewById(R.id.vg_movies);
        seriesGrid = view.findViewById(R.id.vg_series);
        liveNoDataView = view.findViewById(R.id.live_no_data);
        movieNoDataView = view.findViewById(R.id.movie_no_data);
        seriesNoDataView = view.findViewById(R.id.series_no_data);

        loadContent();
    }

    /**
     * Loads all three sections on AsyncTask's shared thread pool, separate from the single
     * executor used for toggles. Each pass rebuilds the adapters from scratch.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadContent() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before doInBackground, so the background queries always
                // append to fresh, empty lists.
                resetLists();
            }

            // Queries each section by the connection uid, passing false as a flag argument, and
            // appends the results. It runs off the UI thread, so it touches no view.
            @Override
            public Void doInBackground(Void... voids) {

                /*
                 * Getting live items
                 */

                liveItems.addAll(AppDatabase.initInstance(settingActivity).listLiveChannelsSortedMode(connectionInfo.getUid(), false, "live"));

                /*
                 * Getting movie items
                 */

                vodItems.addAll(AppDatabase.initInstance(settingActivity).listVodsSortedAlt(connectionInfo.getUid(), false));

                /*
                 * Getting series items
                 */

                seriesItems.addAll(AppDatabase.initInstance(settingActivity).listSeriesSorted(connectionInfo.getUid(), false));


                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The null check never fails after resetLists; only emptiness decides between a
                // grid and the no-data text.
                if (liveItems != null && !liveItems.isEmpty()) {
                    {
                        // All three adapters get "live" as their type string. The "live", "vod"
                        // and "series" keys that choose which adapter to refresh come from the
                        // click callbacks instead.
                        liveAdapter = new ChannelRowAdapter(settingActivity, liveItems, "live", new ChannelRowAdapter.RowCallback() {
                            @Override
                            public void onBindItem(int position, BaseModel basemodel, RecyclerView.ViewHolder holder, ImageView poster, ImageView poster_overlay) {

                            }

                            @Override
                            public void onItemClick(int position, BaseModel basemodel, View view, RecyclerView.ViewHolder holder) {
                                // Reads the model from liveItems at the clicked position rather
                                // than from the basemodel argument, and tags the refresh "live" so
                                // the toggle notifies liveAdapter.
                                updateParentalControlStatus(liveItems.get(position), holder, position, "live");

                            }

                            @Override
                            public void onItemFocus(int position, BaseModel basemodel) {

                            }
                        }, false, null);

                        liveNoDataView.setVisibility(View.GONE);
                        liveGrid.setVisibility(View.VISIBLE);
                        // Configures a single-column, non-looping list that keeps focus through
                        // layout passes, so a row refreshed after a toggle can keep focus.
                        liveGrid.setLoop(false);
                        liveGrid.setNumColumns(1);
                        liveGrid.setPreserveFocusAfterLayout(true);
                        liveGrid.setAdapter(liveAdapter);
                        // Called right after setAdapter so the grid draws the full list at once.
                        liveAdapter.notifyDataSetChanged();
                    }
                } else {
                    liveNoDataView.setVisibility(View.VISIBLE);
                    liveGrid.setVisibility(View.GONE);
                    // Every empty section requests focus in the order live, movies, series. If
                    // several are empty, the last one that can take focus keeps it.
                    liveNoDataView.requestFocus();
                }

                if (vodItems != null && !vodItems.isEmpty()) {
                    {
                        vodAdapter = new ChannelRowAdapter(settingActivity, vodItems, "live", new ChannelRowAdapter.RowCallback() {
                            @Override
                            public void onBindItem(int position, BaseModel basemodel, RecyclerView.ViewHolder holder, ImageView poster, ImageView poster_overlay) {

                            }

                            @Override
                            public void onItemClick(int position, BaseModel basemodel, View view, RecyclerView.ViewHolder holder) {
                                // Tagged "vod" so the toggle refreshes vodAdapter at the same
                                // position.
                                updateParentalControlStatus(vodItems.get(position), holder, position, "vod");
                            }

                            @Override
                            public void onItemFocus(int position, BaseModel basemodel) {

                            }
                        }, false, null);

                        movieNoDataView.setVisibility(View.GONE);
                        moviesGrid.setVisibility(View.VISIBLE);
                        moviesGrid.setLoop(false);
                        moviesGrid.setNumColumns(1);
                        moviesGrid.setPreserveFocusAfterLayout(true);
                        moviesGrid.setAdapter(vodAdapter);
                        vodAdapter.notifyDataSetChanged();
                    }
                } else {
                    movieNoDataView.setVisibility(View.VISIBLE);
                    moviesGrid.setVisibility(View.GONE);
                    movieNoDataView.requestFocus();
                }

                if (seriesItems != null && !seriesItems.isEmpty()) {
                    {
                        seriesAdapter = new ChannelRowAdapter(settingActivity, seriesItems, "live", new ChannelRowAdapter.RowCallback() {
                            @Override
                            public void onBindItem(int position, BaseModel basemodel, RecyclerView.ViewHolder holder, ImageView poster, ImageView poster_overlay) {

                            }

                            @Override
                            public void onItemClick(int position, BaseModel basemodel, View view, RecyclerView.ViewHolder holder) {
                                // Tagged "series" so the toggle refreshes seriesAdapter at the
                                // same position.
                                updateParentalControlStatus(seriesItems.get(position), holder, position, "series");

                            }

                            @Override
                            public void onItemFocus(int position, BaseModel basemodel) {

                            }
                        }, false, null);

                        seriesNoDataView.setVisibility(View.GONE);
                        seriesGrid.setVisibility(View.VISIBLE);
                        seriesGrid.setLoop(false);
                        seriesGrid.setNumColumns(1);
                        seriesGrid.setPreserveFocusAfterLayout(true);
                        seriesGrid.setAdapter(seriesAdapter);
                        seriesAdapter.notifyDataSetChanged();
                    }
                } else {
                    seriesNoDataView.setVisibility(View.VISIBLE);
                    seriesGrid.setVisibility(View.GONE);
                    seriesNoDataView.requestFocus();
                }


            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onClick(View view) {

        // Routes clicks by view id. timeformat opens its dialog at once, and parentalcontrol goes
        // through the password flow; ids not listed fall through and do nothing.
        switch (view.getId()) {

            case R.id.setiing_ac_info:
                onAccountInfo();
                break;

            case R.id.general_setting:
                onGeneralSettings();
                break;

            case R.id.parentalcontrol:
                onParentalControlClicked();
                break;

            case R.id.chnage_language:
                onChangeLanguage();
                break;

            case R.id.privacy_policy:
                onPrivacyPolicy();
                break;

            case R.id.setiing_streamformat:
                onStreamFormat();
                break;

            case R.id.timeformat:
                CustomDialogs.showTimeFormatDialog(settingActivity);
                break;

            case R.id.playerselection:
                onPlayerSelection();
                break;

            case R.id.clear_cache:
                onClearCache();
                break;

            case R.id.checkforupdate:
                onCheckForUpdate();
                break;

            case R.id.support_us:
                onSupportUs();
                break;

            case R.id.speed_test:
                onSpeedTest();
                break;
        }
    }

    /**
     * Handles only key-down actions and reports whether the key was consumed. Each D-pad helper
     * returns false, so every key falls through to the caller's default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return onDpadUp();

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return onDpadDown();

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return onDpadLeft();

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return onDpadRight();
            }
        }
        return false;
    }

    public final boolean onDpadUp() {

        return false;
    }

    public final boolean onDpadDown() {

        return false;
    }

    public final boolean onDpadLeft() {

        return false;
    }

    public final boolean onDpadRight() {

        return false;
    }

    /**
     * The null checks cover the first load, when the fields are still unset. On later loads the
     * old lists are emptied and replaced, so the background task always fills new lists.
     */
    public final void resetLists() {
        if (liveItems != null) {
            liveItems.clear();
        }
        if (vodItems != null) {
            vodItems.clear();
        }
        if (seriesItems != null) {
            seriesItems.clear();
        }

        liveItems = new ArrayList<>();
        vodItems = new ArrayList<>();
        seriesItems = new ArrayList<>();
    }


    public final void onAccountInfo() {
    }

    public final void onGeneralSettings() {
    }

    /**
     * With an active user, asks for the password and finishes the host activity once it is
     * confirmed. With none, opens the add-password dialog, where cancel or dismiss just close it.
     */
    public final void onParentalControlClicked() {

        if (MyApplication.getInstance().getPrefManager().getActiveUser() != null) {
            CustomDialogs.showPasswordAskDialog(settingActivity, new DialogListeners.ParentalDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    // Confirming closes the whole SettingActivity, not just this fragment.
                    settingActivity.finish();
                }

                @Override
                public void onCancel(Dialog dialog) {

                }

                @Override
                public void onDismiss(Dialog dialog) {

                }
            });
        } else {
            CustomDialogs.showAddPasswordDialog(settingActivity, new DialogListeners.ParentalDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {

                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDismiss(Dialog dialog) {
                    dialog.dismiss();
                }
            }, "");
        }

    }

    public final void onChangeLanguage() {

    }

    public final void onPrivacyPolicy() {

    }

    public final void onStreamFormat() {

    }

    public final void onPlayerSelection() {

    }

    public final void onClearCache() {

    }

    public final void onCheckForUpdate() {

    }

    public final void onSupportUs() {

    }

    public final void onSpeedTest() {

    }

    /**
     * Toggles one row's lock. The flip and the database write run on PARENTAL_EXECUTOR, and the
     * refresh runs back on the UI thread. For example, a LiveChannelModel at position 3 with its
     * flag true becomes false, goes back into liveItems at 3, and setLiveParental stores false for
     * its category id under the connection uid. onPostExecute then calls
     * liveAdapter.notifyItemChanged(3) and focuses the clicked row.
     */
    @SuppressLint("StaticFieldLeak")
    public final void updateParentalControlStatus(BaseModel baseModel, RecyclerView.ViewHolder _previewsview, int position, String adapter) {
        Log.e(TAG, "updateParentalControlStatus: called:" + baseModel.getClass());
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {

                // Dispatch is by the model's runtime type. A model of any other type changes
                // nothing, yet onPostExecute still notifies and focuses the row.
                if (baseModel instanceof LiveChannelModel) {
                    LiveChannelModel channelModel = (LiveChannelModel) baseModel;
                    Log.e(TAG, "doInBackground: " + channelModel.getCategory_name() + "isparental?---" + channelModel.isParental_control());
                    if (channelModel.isParental_control()) {
                        channelModel.setParental_control(false);
                        // Puts the same object back at position. The position must still be within
                        // liveItems, or set throws IndexOutOfBoundsException.
                        liveItems.set(position, channelModel);
                        // The stored value is keyed by category id and the connection uid taken
                        // from the activity, not by the row position.
                        AppDatabase.initInstance(settingActivity).setLiveParental(settingActivity.connection.getUid(), channelModel.getCategory_id(), false);
                    } else {
                        channelModel.setParental_control(true);
                        liveItems.set(position, channelModel);
                        AppDatabase.initInstance(settingActivity).setLiveParental(settingActivity.connection.getUid(), channelModel.getCategory_id(), true);
                    }
                } else if (baseModel instanceof VodModel) {
                    VodModel vodModel = (VodModel) baseModel;

                    if (vodModel.isParental_control()) {
                        vodModel.setParental_control(false);
                        // Same steps as the live branch, with vodItems and setVodParental.
                        vodItems.set(position, vodModel);
                        AppDatabase.initInstance(settingActivity).setVodParental(settingActivity.connection.getUid(), vodModel.getCategory_id(), false);
                    } else {
                        vodModel.setParental_control(true);
                        vodItems.set(position, vodModel);
                        AppDatabase.initInstance(settingActivity).setVodParental(settingActivity.connection.getUid(), vodModel.getCategory_id(), true);
                    }
                } else if (baseModel instanceof SeriesModel) {
                    SeriesModel seriesModel = (SeriesModel) baseModel;

                    if (seriesModel.isParental_control()) {
                        seriesModel.setParental_control(false);
                        // Same steps as the live branch, with seriesItems and setSeriesParental.
                        seriesItems.set(position, seriesModel);
                        AppDatabase.initInstance(settingActivity).setSeriesParental(settingActivity.connection.getUid(), seriesModel.getCategory_id(), false);
                    } else {
                        seriesModel.setParental_control(true);
                        seriesItems.set(position, seriesModel);
                        AppDatabase.initInstance(settingActivity).setSeriesParental(settingActivity.connection.getUid(), seriesModel.getCategory_id(), true);
                    }
                }


                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The key is matched ignoring case. A key that matches none of the three notifies
                // no adapter, but focus is still restored below.
                if (adapter != null) {
                    Log.e(TAG, "onPostExecute: adapter is not null --" + adapter);
                    if (adapter.equalsIgnoreCase("live")) {
                        liveAdapter.notifyItemChanged(position);
                    } else if (adapter.equalsIgnoreCase("vod")) {
                        vodAdapter.notifyItemChanged(position);
                    } else if (adapter.equalsIgnoreCase("series")) {
                        seriesAdapter.notifyItemChanged(position);
                    }
                    if (_previewsview != null) {
                        Log.e(TAG, "onPostExecute: _previewsview != null");
                        // Returns D-pad focus to the row that was clicked, since notifying the
                        // adapter can rebind it.
                        _previewsview.itemView.requestFocus();
                    } else {
                        Log.e(TAG, "onPostExecute: _previewsview == null");

                    }
                } else {
                    Log.e(TAG, "onPostExecute: adapter is null");

                }
            }
        }.executeOnExecutor(PARENTAL_EXECUTOR);
    }


}
