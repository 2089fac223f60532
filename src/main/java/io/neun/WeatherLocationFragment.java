package io.neun;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;

/**
 * Settings page 6: the weather city. Save stores the typed city in the default preferences as
 * "cityId" with "cityChanged", the keys the remote config writes (which then no longer overrides
 * it), and tells the listener so the page header refreshes.
 */
public class WeatherLocationFragment extends Fragment {
    public DialogListeners.HeaderImageListener headerImageListener;
    public EditText locationInput;
    public View saveButton;

    public static WeatherLocationFragment newInstance(String param1, String param2, DialogListeners.HeaderImageListener headerImageListener) {
        WeatherLocationFragment fragment = new WeatherLocationFragment();
        fragment.headerImageListener = headerImageListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather_location, container, false);
        locationInput = view.findViewById(R.id.et_location);
        saveButton = view.findViewById(R.id.btn_save_location);
        locationInput.setText(PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("cityId", ""));
        saveButton.setOnClickListener(v -> saveLocation());
        return view;
    }

    public final void saveLocation() {
        String city = locationInput.getText().toString().trim();
        if (city.isEmpty()) {
            locationInput.requestFocus();
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                .putString("cityId", city).putBoolean("cityChanged", true).apply();
        MyApplication.getInstance().getPrefManager().setCityChanged(true);
        if (headerImageListener != null) {
            headerImageListener.onFocusChanged(0, city, city);
        }
    }

    /**
     * Down moves from the city field to Save. From elsewhere (but Save) it is consumed, and the
     * activity then focuses the field when it is empty.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        if (locationInput.hasFocus()) {
            return saveButton.requestFocus();
        }
        return !saveButton.hasFocus();
    }
}
