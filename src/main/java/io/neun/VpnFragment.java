/*
 * Drives a settings screen that fetches a VPN server list from a URL in the remote config, lets
 * the user pick a server from a dropdown popup, and connects or disconnects an OpenVPNService. The
 * connect path runs startVpn, then system VPN permission, then onActivityResult, then
 * ConfigDownloadTask, then connectWithConfig, then VpnLauncher.connect, with a ServerTimeoutTask
 * that disconnects if no connected status arrives in time. Status broadcasts are received by
 * processStatusIntent, which sets the connected flag and shows exactly one of the connect button,
 * the disconnect button or the progress bar. The static CastManager.connectedServer carries the
 * connected server's label across fragment instances, and isVpnActive compares it with
 * selectedServer. The service is bound in onResume and unbound in onPause.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import de.blinkt.openvpn.core.OpenVPNService;
import io.neun.VpnStatus;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.ui.models.VpnModel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

public class VpnFragment extends Fragment implements View.OnClickListener
{
    public static final String TAG = "VPNFragment";
    public String mParam1;
    public String mParam2;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Static, so it is shared by all instances, and each newInstance call replaces the previous
     * listener.
     */
    public static DialogListeners.HeaderImageListener headerImageListener;
    public static final String VPN_STATUS_ACTION = "de.blinkt.openvpn.VPN_STATUS";

    /**
     * The request code that ties the startActivityForResult call in startVpn to the branch in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_VPN_PERMISSION = 70;
    public SettingActivity settingActivity;
    public TextView tv_btn_connect;
    public TextView tv_btn_disconnect;
    public TextView tv_vpn_status;
    public RelativeLayout rl_server_name;
    public ImageView dropdown;
    public ArrayList<VpnModel> vpnModels;
    /**
     * Maps a display label of the form "country ( city )" to a config file URL. It is null until
     * the first server-list response arrives.
     */
    public HashMap<String, String> serverFiles;
    public String selectedServer;
    public TextView tv_vpn_server_name;
    public boolean paused;
    public PopupWindow popupWindow;
    public FragmentManager fragmentManager;
    public ConnectionInfoModel connectionInfo;
    public BroadcastReceiver statusReceiver;
    public ProgressBar progressBar;
    /**
     * Set true only by a LEVEL_CONNECTED status. ServerTimeoutTask reads it to decide whether the
     * attempt timed out.
     */
    public boolean connected = false;
    public ServerTimeoutTask timeoutTask;
    public OpenVPNService vpnService;
    public boolean bound = false;
    /**
     * Captured once when the fragment is constructed, not re-read later.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getremoteconfig();
    public static VpnFragment newInstance(String param1, String param2, DialogListeners.HeaderImageListener listener) {
        VpnFragment fragment = new VpnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        headerImageListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires that the host activity be a SettingActivity, and every later step
        // reads settingActivity.
        settingActivity = (SettingActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_vpn, container, false);
        fragmentManager = settingActivity.getSupportFragmentManager();
        connectionInfo = settingActivity.connection;
        bindViews(view);
        // The receiver is registered on the activity here and unregistered in onDestroy.
        registerStatusReceiver();
        fetchVpnServers();
        return view;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void bindViews(View view)
    {
        dropdown = view.findViewById(R.id.dropdown);
        tv_vpn_server_name = view.findViewById(R.id.tv_vpn_server_name);
        tv_btn_connect = view.findViewById(R.id.tv_btn_connect);
        progressBar = view.findViewById(R.id.progressBar);
        tv_btn_connect.setOnClickListener(this);
        tv_btn_disconnect = view.findViewById(R.id.tv_btn_disconnect);
        tv_btn_disconnect.setOnClickListener(this);
        tv_vpn_status = view.findViewById(R.id.tv_vpn_status);
        rl_server_name = view.findViewById(R.id.rl_server_name);
        rl_server_name.setOnClickListener(this);
        dropdown.setImageDrawable(settingActivity.getResources().getDrawable(R.drawable.ic_sort_down_svg));
    }

    @Override
    public void onPause()
    {
        super.onPause();
        AppUtils.log("vpn1234_","onPause");
        paused = true;
        // Unbinds only if the bind in onResume succeeded. Unbinding does not trigger
        // onServiceDisconnected, so vpnService keeps its last value.
        if(bound)
        {
            bound= false;
            Objects.requireNonNull(getActivity()).unbindService(serviceConnection);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppUtils.log("vpn1234_","onResume");
        paused = false;
        // Restores the label of the server that is still recorded as connected, so that
        // isVpnActive compares against it.
        if(CastManager.connectedServer!=null)
        {
            selectedServer = CastManager.connectedServer;
            tv_vpn_server_name.setText(CastManager.connectedServer);
        }
        Intent intent = new Intent(settingActivity, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        bound = Objects.requireNonNull(getActivity()).bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // If the tunnel appears active, this waits one second on the calling thread and checks
        // again, showing the disconnect button only if the second check still reports active.
        if (isVpnActive())
        {
            try
            {
                TimeUnit.SECONDS.sleep(1);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            if(!isVpnActive())
            {
                CastManager.connectedServer = null;
                showOnlyButton(tv_btn_connect);
                tv_vpn_status.setText(R.string.server_not_connected);
            }
            else
            {
                showOnlyButton(tv_btn_disconnect);
                tv_vpn_status.setText(R.string.state_connected);
            }
        }
        else
        {
            showOnlyButton(tv_btn_connect);
            tv_vpn_status.setText(R.string.server_not_connected);
        }
    }

    public final void registerStatusReceiver()
    {
        // Unregisters any earlier receiver first, so that repeated view creation does not leave
        // two receivers delivering the same broadcast.
        if (statusReceiver != null)
        {
            settingActivity.unregisterReceiver(statusReceiver);
        }
        statusReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent) {
                processStatusIntent(context,intent);
            }
        };
        settingActivity.registerReceiver(statusReceiver, new IntentFilter(VPN_STATUS_ACTION));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settingActivity.unregisterReceiver(statusReceiver);
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
        }
    }

    public HttpRequestTask.RequestListener requestCallback = new HttpRequestTask.RequestListener() {
        public ProgressDialog progressDialog;

        @Override
        public void onStart()
        {
            progressDialog = new ProgressDialog(getSettingActivity(VpnFragment.this), R.style.MyPorgressDialogStyle);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getSettingActivity(VpnFragment.this).getResources().getString(R.string.str_getting_from_server));
            progressDialog.show();
        }

        @Override
        public void onSuccess() {
           // Dereferences progressDialog directly, so it relies on onStart having run before
           // success.
           if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (serverFiles != null)
            {
                tv_btn_connect.setEnabled(true);
                List<String> keysList = Lists.newArrayList(serverFiles.keySet());
                // When no server is chosen yet, the first key of the HashMap is shown. HashMap
                // iteration order is unspecified, so this need not be the first server in the
                // response.
                if (selectedServer == null && keysList.size()> 0) {
                    tv_vpn_server_name.setText(keysList.get(0));
                }
            }
        }

        @Override
        public void onResponse(String response) {
            // Both collections are replaced before parsing, so a failed parse leaves them empty
            // instead of holding stale data.
            vpnModels = new ArrayList<>();
            serverFiles = Maps.newHashMap();
            try
            {
                JSONObject jsonObject = new JSONObject(response);
                if(jsonObject.has("files"))
                {
                    JSONArray files = jsonObject.getJSONArray("files");
                    for (int i = 0; i < files.length(); i++)
                    {
                        JSONObject jsonObjectData = files.getJSONObject(i);
                        VpnModel model = new VpnModel();
                        if(jsonObjectData.has("city"))
                        {
                            model.setCity_name(jsonObjectData.getString("city"));
                        }
                        if(jsonObjectData.has("country"))
                        {
                            model.setCountry_name(jsonObjectData.getString("country"));
                        }
                        if(jsonObjectData.has("file"))
                        {
                            model.setFile(jsonObjectData.getString("file"));
                        }
                        // The label is built from country and city. For example, country "DE" and
                        // city "Berlin" give "DE ( Berlin )". getString throws if any of the three
                        // fields is missing, which ends the loop in the catch below while keeping
                        // the entries already added.
                        serverFiles.put(jsonObjectData.getString("country")+" ( "+jsonObjectData.getString("city")+" )",jsonObjectData.getString("file"));
                        vpnModels.add(model);
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error, int errorCde) {
            Log.e(TAG, "onError: " + error);
            Toast.makeText(getSettingActivity(VpnFragment.this), error, Toast.LENGTH_SHORT).show();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        @Override
        public HashMap<String, String> getHeaders() {
            // Returns null for both headers and cookies, so the request is sent with neither.
            return null;
        }

        @Override
        public RequestBody getCookies() {
            return null;
        }
    };

    public final void fetchVpnServers()
    {
            if(remoteConfig!= null)
            {
                // A null, "null" or blank URL starts no request, and the connect button keeps its
                // current state. Only a missing remote config disables the button.
                if(remoteConfig.getVpn_url()!= null && !remoteConfig.getVpn_url().equalsIgnoreCase("null") && !remoteConfig.getVpn_url().equalsIgnoreCase("") && !remoteConfig.getVpn_url().isEmpty())
                {
                    new HttpRequestTask(settingActivity,HttpRequestTask.REQUEST_PLAIN, remoteConfig.getVpn_url(), null, requestCallback).start();
                }
            }
            else
            {
                tv_btn_connect.setEnabled(false);
            }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_server_name://popup view
                if(serverFiles!=null && !serverFiles.isEmpty())
                {
                    ArrayList<String> keys = new ArrayList<>(Lists.newArrayList(serverFiles.keySet()));
                    showServerPopup(keys,rl_server_name);
                }
                break;
            case R.id.tv_btn_connect:
                // The empty-list toast appears only when a list has loaded with no entries. If no
                // list has arrived yet, serverFiles is null and the click goes on to startVpn.
                if(serverFiles!=null && serverFiles.isEmpty())
                {
                    Toast.makeText(settingActivity, "The Vpn list empty, please try after sometime...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The chosen server is taken from the label text at click time, because the popup
                // only updates that text.
                selectedServer = tv_vpn_server_name.getText().toString();
                startVpn();
                break;
            case R.id.tv_btn_disconnect:
                if(serverFiles!=null && serverFiles.isEmpty() && !VpnStatus.isVPNActive())
                {
                    Toast.makeText(settingActivity, "The Vpn list empty, please try after sometime...", Toast.LENGTH_SHORT).show();
                    return;
                }
                disconnectVpn();
                break;
        }
    }

    public final boolean onDpadUp()
    {
        return false;
    }

    public final boolean onDpadDown()
    {
        return false;
    }

    public final boolean onDpadLeft()
    {
       return false;
    }

    public final boolean onDpadRight()
    {
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event)
    {
        // Returns false in every case, so key events always continue to default handling, even
        // after BACK has dismissed the popup.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (keyCode)
            {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return onDpadUp();
                case KeyEvent.KEYCODE_DPAD_DOWN:
                   return onDpadDown();
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return onDpadLeft();
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                   return onDpadRight();
                case KeyEvent.KEYCODE_BACK:
                    if(popupWindow !=null && popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                    }
                    break;
            }
        }
        return false;
    }

    public final void showServerPopup(final ArrayList<String> items, final View selectedTextView)
    {
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) settingActivity.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_popup, null);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_popup);
        recyclerView.setLayoutManager(new LinearLayoutManager(settingActivity));
        // The popup is as wide as the anchor view, and the final argument makes it focusable so
        // that D-pad focus moves into the list.
        popupWindow = new PopupWindow(
                popupView,
                selectedTextView.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, // Height wrap content
                true
        );
        PopupAdapter popupAdapter = new PopupAdapter(settingActivity, items, new PopupAdapter.PopupItemListener()
        {
            @Override
            public void onItemClick(PopupAdapter.PopupViewHolder holder, int position)
            {
                String item = items.get(position);
                tv_vpn_server_name.setText(item);
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(popupAdapter);
        if (popupWindow != null) {
            popupWindow.showAsDropDown(selectedTextView, 0, 0); // Display below the TextView
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        AppUtils.log("vpn1234_","onActivityResult");
        // Also reached directly from startVpn with a null intent when permission is already
        // granted. The config URL is looked up by the label in selectedServer.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_VPN_PERMISSION)
        {
            if (serverFiles != null && serverFiles.size() > 0)
            {
                String filepath = serverFiles.get(selectedServer);
                AppUtils.log("filepath123_",String.valueOf(filepath));
                new ConfigDownloadTask(filepath).execute();
            }
            else
            {
                // If no server list is loaded, the list is fetched again and the connect attempt
                // ends here.
                fetchVpnServers();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ConfigDownloadTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * content starts as an empty string and is appended to line by line. onPostExecute treats
         * it as a failure if it is still empty.
         */
        public String fileUrl, content = "";
        public ProgressDialog progressDialog;
        public int attemptCount = 0;

        public ConfigDownloadTask(String file_url) {
            this.fileUrl = file_url;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getSettingActivity(VpnFragment.this), R.style.MyPorgressDialogStyle);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getSettingActivity(VpnFragment.this).getResources().getString(R.string.str_getting_from_server));
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params)
        {
            AppUtils.log("filter123_doInBackground","doInBackground");
            try {
                URL url = new URL(fileUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try
                {
                connection.connect();
                int status = connection.getResponseCode();
                AppUtils.log("app1234_status",String.valueOf(status));
                // The response code is checked on the first connection, but the body is read
                // through a separate url.openStream(). Any non-200 status leaves content empty.
                if (status == HttpURLConnection.HTTP_OK)
                {
                    connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    InputStreamReader inputStreamReader = new InputStreamReader(input);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                    try
                    {
                    String line;
                    while ((line = bufferedReader.readLine()) != null)
                    {
                        // Each line gets "\n" appended, so the config keeps its line structure.
                        content += line + "\n";
                    }
                    }
                    finally
                    {
                        bufferedReader.close();
                    }
                }
                }
                finally
                {
                    connection.disconnect();
                }

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (!TextUtils.isEmpty(content))
            {
               // Runs on the UI thread after the download, handing the config text to
               // connectWithConfig.
               startVpnWithConfig(VpnFragment.this, content);
            } else
            {
                Toast.makeText(getSettingActivity(VpnFragment.this), getSettingActivity(VpnFragment.this).getResources().getString(R.string.str_something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void resetVpnState()
    {
        AppUtils.log("vpn1234_","prepareStopVPN");
        connected = false;
        if(timeoutTask!=null)
        {
            // cancel(false) does not interrupt the sleep, but a cancelled AsyncTask skips
            // onPostExecute, so the timeout's disconnect does not fire.
            timeoutTask.cancel(false);
        }
        showOnlyButton(tv_btn_connect);
        tv_vpn_status.setText(R.string.server_not_connected);
        // Clears the shared label, so isVpnActive reports false until the next connect.
        CastManager.connectedServer = null;
    }

    public final boolean isVpnActive()
    {
        AppUtils.log("vpn1234_","checkStatus");
        // Reports active only when the shared connected label equals the label chosen here. For
        // example, if "DE ( Berlin )" is connected but a different label is selected, this returns
        // false even while the tunnel is up.
        if ((CastManager.connectedServer!=null && CastManager.connectedServer.equals(selectedServer)))
         {
            AppUtils.log("vpn12345_isVPNActive",String.valueOf(VpnStatus.isVPNActive()));
            return VpnStatus.isVPNActive();
        }
        else
        {
            return false;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ServerTimeoutTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public Void doInBackground(Void... voids)
        {
            try
            {
                // Sleeps for a duration computed by DelayCalculator, then onPostExecute checks
                // whether a connected status has arrived in the meantime.
                TimeUnit.SECONDS.sleep(DelayCalculator.getDelaySeconds(getSettingActivity(VpnFragment.this)));
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Void unused)
        {
            super.onPostExecute(unused);
            // connected is set only by a LEVEL_CONNECTED status, so any other outcome, including
            // an intermediate state, leads to disconnect and an error toast.
            if(!connected)
            {
                stopVpnStatic(VpnFragment.this);
                Toast.makeText(getSettingActivity(VpnFragment.this), getSettingActivity(VpnFragment.this).getString(R.string.vpn_server_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void processStatusIntent(Context context, Intent intent)
    {
        if(isVpnActive())
        {
            // The "status" extra must exactly match a ConnectionStatus constant name, otherwise
            // valueOf throws. The UI is updated only while isVpnActive holds for the selected
            // server.
            AppUtils.log("vpn12345_",String.valueOf(ConnectionStatus.valueOf(intent.getStringExtra("status"))));
            changeServerStatus(ConnectionStatus.valueOf(intent.getStringExtra("status")));
            tv_vpn_status.setText(VpnStatus.getLastCleanLogMessage(settingActivity));
        }
        // On a "NOPROCESS" detail status, this waits one second and resets the UI only if the
        // tunnel is still not active.
        if (intent.getStringExtra("detailstatus").equals("NOPROCESS"))
        {
            try
            {
                TimeUnit.SECONDS.sleep(1);
                if(!VpnStatus.isVPNActive())
                {
                    resetVpnState();
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    public final void changeServerStatus(ConnectionStatus status)
    {
        AppUtils.log("vpn1234_","changeServerStatus");
        switch (status) {
            case LEVEL_CONNECTED:
                // LEVEL_NOTCONNECTED only switches buttons and leaves connected unchanged, whereas
                // every other non-connected level shows the spinner and clears the flag.
                connected = true;
                showOnlyButton(tv_btn_disconnect);
                break;
            case LEVEL_NOTCONNECTED:
                showOnlyButton(tv_btn_connect);
                break;
            default:
                showOnlyButton(progressBar);
                connected = false;
                break;
        }

    }

    /* VPN Action switch */
    public final void startVpn()
    {
        AppUtils.log("vpn1234_","startVpn");
        Intent intent = VpnService.prepare(settingActivity);
        // A non-null intent means the system still needs user consent for VPN access. A null
        // intent means consent already exists, so the permission result is simulated directly.
        if (intent != null)
        {
            VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission,
                    ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
            try
            {
                VpnFragment.this.startActivityForResult(intent, REQUEST_CODE_VPN_PERMISSION);
            }
            catch (ActivityNotFoundException ane)
            {
                VpnStatus.logError(R.string.no_vpn_support_image);
            }
        }
        else
        {
            VpnFragment.this.onActivityResult(REQUEST_CODE_VPN_PERMISSION, Activity.RESULT_OK, null);
        }
    }

    public final void connectWithConfig(String content)
    {
        // The label is recorded before connecting, so that status broadcasts arriving during the
        // attempt pass the isVpnActive check.
        CastManager.connectedServer = selectedServer;
        try
        {
            AppUtils.log("vpn1234_config",String.valueOf(content));
            // Connects only when both the username and the password are non-null, not "null" and
            // non-empty. Otherwise nothing starts and no timeout is scheduled.
            if(remoteConfig.getVpn_user_name()!= null && !remoteConfig.getVpn_user_name().equalsIgnoreCase("null")
                    && !remoteConfig.getVpn_user_name().equalsIgnoreCase("") && !remoteConfig.getVpn_user_name().isEmpty()
                    &&remoteConfig.getVpn_password()!= null && !remoteConfig.getVpn_password().equalsIgnoreCase("null")
                    && !remoteConfig.getVpn_password().equalsIgnoreCase("") && !remoteConfig.getVpn_password().isEmpty())
            {
                VpnLauncher.connect(settingActivity, content,remoteConfig.getVpn_user_name(),remoteConfig.getVpn_password());
                timeoutTask = new ServerTimeoutTask();
                // Runs on the thread-pool executor rather than the default serial one, so the
                // timeout does not wait behind other AsyncTasks started with execute().
                timeoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        catch (Exception e)
        {
            Toast.makeText(settingActivity, settingActivity.getResources().getString(R.string.str_vpn_error_occurred), Toast.LENGTH_LONG).show();
        }
    }

    public final void disconnectVpn() {
        AppUtils.log("vpn1234_","stopVpn");
        VpnStopper.stop(settingActivity);
        // The second stop call is made only when the service is bound and has a management
        // interface.
        if (vpnService != null && vpnService.getManagement() != null)
        {
            vpnService.getManagement().stopVPN(false);
        }
    }

    public final void showOnlyButton(View view)
    {
        // Hides all three controls before showing the one passed in, so exactly one is visible
        // when it is one of them.
        progressBar.setVisibility(View.GONE);
        tv_btn_connect.setVisibility(View.GONE);
        tv_btn_disconnect.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The static helpers below give the inner classes and other callers plain access to fields and
     * methods of a given fragment instance.
     */
    public static void stopVpnStatic(VpnFragment vpnFragment)
    {
        vpnFragment.disconnectVpn();
    }

    public static boolean isConnected(VpnFragment vpnFragment)
    {
        return vpnFragment.connected;
    }

    public static void startVpnWithConfig(VpnFragment vpnFragment, String content)
    {
        vpnFragment.connectWithConfig(content);
    }

    public static PopupWindow getPopupWindow(VpnFragment vpnFragment)
    {
        return vpnFragment.popupWindow;
    }

    public static SettingActivity getSettingActivity(VpnFragment vpnFragment)
    {
        return vpnFragment.settingActivity;
    }

    /**
     * Stores the service and returns the stored value.
     */
    public static OpenVPNService setVpnService(VpnFragment vpnFragment, OpenVPNService openVPNService)
    {
        vpnFragment.vpnService = openVPNService;
        return vpnFragment.vpnService;
    }

    public static HashMap getServerFiles(VpnFragment vpnFragment)
    {
        return vpnFragment.serverFiles;
    }

    public static HashMap setServerFiles(VpnFragment vpnFragment, HashMap hashMap)
    {
        vpnFragment.serverFiles = hashMap;
        return vpnFragment.serverFiles;
    }

    public static TextView getConnectButton(VpnFragment vpnFragment)
    {
        return vpnFragment.tv_btn_connect;
    }

    public static TextView getServerNameText(VpnFragment vpnFragment)
    {
        return vpnFragment.tv_vpn_server_name;
    }

    public static String getSelectedServer(VpnFragment vpnFragment)
    {
        return vpnFragment.selectedServer;
    }

    public static ArrayList getVpnModels(VpnFragment vpnFragment)
    {
        return vpnFragment.vpnModels;
    }

    public static ArrayList setVpnModels(VpnFragment vpnFragment, ArrayList arrayList)
    {
        vpnFragment.vpnModels = arrayList;
        return vpnFragment.vpnModels;
    }

    public static void handleStatusBroadcast(VpnFragment vpnFragment, Context context, Intent intent)
    {
        vpnFragment.processStatusIntent(context,intent);
    }

    public ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            AppUtils.log("vpn1234_","onServiceConnected");
            OpenVPNService.LocalBinder binder = (OpenVPNService.LocalBinder) service;
            // The cast relies on the bound service returning OpenVPNService's LocalBinder.
            // vpnService stays set until the service is lost unexpectedly.
            vpnService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            AppUtils.log("vpn1234_","onServiceDisconnected");
            vpnService = null;
        }
    };
}
