/*
 * Lists the device's launchable apps in a six-column grid and launches the one the user clicks.
 * onCreateView inflates the layout, binds the grid and the progress bar, and then starts
 * LoadAppsTask. The task hides the grid and shows the spinner, queries launcher activities sorted
 * by label off the UI thread, and when it finishes hides the spinner and builds the adapter.
 * onCreate casts the host to LoginActivity, and selectedPosition follows the grid's current
 * selection.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.activities.LoginActivity;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.RequiresApi;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

public class SettingsAppListFragment extends Fragment {

    /**
     * These are the Bundle keys that newInstance writes and onCreate reads back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final int GRID_COLUMNS = 6;

    public int selectedPosition = 0;
    public LoginActivity activity;
    public String param1;
    public String param2;
    public VerticalGridView appGrid;

    public ProgressBar progressBar;


    public SettingsAppListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than a LoginActivity.
        activity = (LoginActivity) getActivity();
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_app_list, container, false);
        // bindViews must run before loadApps, because execute() calls onPreExecute immediately on
        // the UI thread, and onPreExecute touches appGrid and progressBar.
        bindViews(view);
        loadApps();
        return view;
    }

    /** 1. Load installed apps */
    public final void loadApps() {
        new LoadAppsTask().execute();
    }

    /** 2. Bind UI */
    public final void bindViews(View v) {
        appGrid = v.findViewById(R.id.recycler_app_list);
        progressBar = v.findViewById(R.id.progressBar);
    }

    /** 3. Grid population */
    public final void populateGrid(final List<ExternalPlayerModel> models) {
        // A null or empty list hides the grid instead of showing an empty adapter. This happens,
        // for example, when the query threw before any app was added.
        if (models != null && models.size() > 0) {
            appGrid.setVisibility(View.VISIBLE);
            AppListAdapter listAdapter = new AppListAdapter(activity, models, new AppListAdapter.OnAppClickListener() {
                @Override
                public void onAppClick(AppListAdapter.AppViewHolder holder, int position) {
                    // position indexes the same models list the adapter was built from, and the
                    // launch intent is resolved from that entry's package name.
                    ExternalPlayerModel model = models.get(position);

                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(model.getPlayer_package_name());

                    activity.startActivity(intent);
                }

                @Override
                public void onAppFocused(AppListAdapter.AppViewHolder holder, int position) {

                }
            });

            // When recording is supported, the column count is set on the leanback grid itself.
            // Otherwise a GridLayoutManager with the same six columns is installed.
            if (CommonMethods.isRecordingSupported(activity)) {
                appGrid.setNumColumns(GRID_COLUMNS);
            } else {
                appGrid.setLayoutManager(new GridLayoutManager(activity, GRID_COLUMNS));
            }
            appGrid.setAdapter(listAdapter);

            appGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {

                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);
                    // Records the adapter position of the latest selected child.
                    selectedPosition = position;
                }
            });


        } else {
            appGrid.setVisibility(View.GONE);
        }
    }

    /** 4. Inner class: Load apps asynchronously */
    @SuppressLint("StaticFieldLeak")
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        /**
         * queryApps fills this list on the background thread, and onPostExecute reads it on the UI
         * thread.
         */
        public List<ExternalPlayerModel> apps;


        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public Void doInBackground(Void... voids) {
            // Any exception is logged and swallowed, so onPostExecute still runs with whatever
            // apps holds at that point.
            try {
                queryApps();
            } catch (Exception e) {
                AppUtils.log("field1234_ee", e + "");
            }
            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        public final void queryApps() {
            apps = new ArrayList<>();
            PackageManager pm = activity.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // This matches every activity declaring ACTION_MAIN with CATEGORY_LAUNCHER, so a
            // package with two launcher activities produces two entries.
            List<ResolveInfo> availableActivities = pm.queryIntentActivities(mainIntent, 0);
            // DisplayNameComparator orders the entries by their loaded labels, so a label such as
            // "Camera" sorts before "Settings".
            Collections.sort(availableActivities, new ResolveInfo.DisplayNameComparator(pm));

            for (int i = 0; i < availableActivities.size(); ++i) {
                ResolveInfo ri = availableActivities.get(i);
                AppUtils.log("field1234_", ri.activityInfo.packageName + "");

                ExternalPlayerModel model = new ExternalPlayerModel();
                model.setPlayer_name(ri.loadLabel(pm).toString());
                model.setPlayer_package_name(ri.activityInfo.packageName);

                apps.add(model);
            }
        }



        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground has returned, so apps is fully built by
            // this point.
            progressBar.setVisibility(View.GONE);
            populateGrid(apps); // refresh UI
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The grid stays hidden and the spinner holds focus until loading ends.
            appGrid.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.requestFocus();
        }

    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SettingsAppListFragment.
     */
    public static SettingsAppListFragment newInstance(String param1, String param2) {
        // The params go into the arguments Bundle, so they survive fragment recreation and are
        // read again in onCreate.
        SettingsAppListFragment fragment = new SettingsAppListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
}
