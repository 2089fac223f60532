/*
 * Shows today's weather in a page header: city and country, a weather-font icon, the temperature
 * in the user's unit and a capitalised description with rain. onFinishInflate inflates the header
 * layout, fills the four TextView fields and adds it as a child, and it starts a fetch when
 * nothing is cached or the stored city changed. refresh downloads the weather into the static
 * MyApplication.todayWeather and then calls updateWeather, which, like onVisibilityChanged, only
 * redraws from that shared cache. The TextView fields stay null until onFinishInflate has run.
 */
package brinenia.tv.videoplayer.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.ui.models.Weather;

import io.neun.HttpRequestTask;
import io.neun.UnitConverter;

import java.text.DecimalFormat;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;

public class PageHeaderView extends RelativeLayout {

    public static final String TAG = "PageHeaderView";
    public TextView cityView;
    public TextView iconView;
    public TextView temperatureView;
    public TextView descriptionView;

    /**
     * Kept for reading the default shared preferences and loading the weather font from assets.
     */
    public Context context;

    public PageHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    public PageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PageHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public PageHeaderView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.context = context;
    }


    /**
     * Redraws the header from MyApplication.todayWeather and leaves the views untouched when there
     * is no weather or its city is null or empty. The temperature is passed with the preferences
     * to UnitConverter, rounded if "temperatureInteger" is set, and printed with at most one
     * decimal and the stored "unit" (default "°C"): 21.46 shows "21.5 °C", or "21 °C" when
     * rounded.
     */
    public void updateWeather()
    {
        Weather weatherObj = MyApplication.todayWeather;

        if(weatherObj != null && weatherObj.getCity() != null && !weatherObj.getCity().isEmpty())
        {
            String cityStr = weatherObj.getCity();
            String countryStr = weatherObj.getCountry();
            // "Paris" with country "FR" shows "Paris, FR"; an empty country leaves just "Paris".
            cityView.setText(cityStr+ (countryStr.isEmpty()?"":", "+countryStr));
            SharedPreferences sharedPref =
                    PreferenceManager.getDefaultSharedPreferences(context);
            float temp = UnitConverter.convertTemperature(
                    Float.parseFloat(weatherObj.getTemperature()),
                    sharedPref);
            if (sharedPref.getBoolean("temperatureInteger", false))
                temp = Math.round(temp);

            String rainToday = UnitConverter.getRainString(Double.parseDouble(weatherObj.getRain()),
                    sharedPref);

            iconView.setText(weatherObj.getIcon());
            temperatureView.setText(
                    new DecimalFormat("0.#").format(temp)
                            + " " + sharedPref.getString("unit", "°C"));
            descriptionView.setText(
                    weatherObj.getDescription().substring(0, 1).toUpperCase() + weatherObj.getDescription().substring(1)
                            + rainToday
            );
            // A TextView scrolls a marquee only while selected, so this lets a long description
            // move if the layout asks for it.
            descriptionView.setSelected(true);



        }
    }

    /**
     * Fetches today's weather (OpenWeatherMap's current weather, in °C) for the stored "cityId", a
     * city id or a city name, with the config's weather_api key, keeps it in
     * MyApplication.todayWeather and shows it; "cityChanged" is cleared once it is fetched. Without a
     * key or a city nothing is fetched, and a failed fetch leaves the header as it was.
     */
    public void refresh()
    {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        RemoteConfigModel remoteConfig = MyApplication.getremoteconfig();
        String key = remoteConfig == null ? null : remoteConfig.getWeather_api();
        String city = sharedPref.getString("cityId", "");
        if (key == null || key.isEmpty() || key.equals("#") || city.isEmpty())
            return;
        // A digits-only city is sent as an id and anything else as a name: "2643743" gives
        // "id=2643743" and "New York" gives "q=New%20York".
        String url = "https://api.openweathermap.org/data/2.5/weather?" + (TextUtils.isDigitsOnly(city) ? "id=" : "q=")
                + Uri.encode(city) + "&appid=" + Uri.encode(key) + "&units=metric";
        // One-element array so the anonymous listener can pass what onResponse parsed on to
        // onSuccess; it stays null when parsing fails.
        final Weather[] fetched = new Weather[1];
        new HttpRequestTask(context, HttpRequestTask.REQUEST_PLAIN, url, null, new HttpRequestTask.RequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject today = json.getJSONArray("weather").getJSONObject(0);
                    // The "rain" object is optional, so a missing object or missing "1h" gives a
                    // rain of 0.
                    JSONObject rain = json.optJSONObject("rain");
                    fetched[0] = new Weather(json.getString("name"), json.getJSONObject("sys").optString("country"),
                            today.getString("description"), weatherIcon(today.getInt("id")),
                            String.valueOf(rain == null ? 0 : rain.optDouble("1h", 0)),
                            String.valueOf(json.getJSONObject("main").getDouble("temp")));
                } catch (JSONException e) {
                    Log.e(TAG, "refresh: no weather in " + response);
                }
            }

            @Override
            public void onSuccess() {
                // Only a parsed result replaces the cache and clears "cityChanged"; otherwise the
                // flag keeps its value.
                if (fetched[0] != null) {
                    MyApplication.todayWeather = fetched[0];
                    sharedPref.edit().putBoolean("cityChanged", false).apply();
                    updateWeather();
                }
            }

            @Override
            public void onError(String error, int errorCode) {
                Log.e(TAG, "refresh: " + error);
            }

            @Override
            public void onStart() {
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public RequestBody getCookies() {
                return null;
            }
        }).sendOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The weather font's sign for an OpenWeatherMap condition id: thunder, rain, snow, clear sky or clouds. */
    public static String weatherIcon(int conditionId)
    {
        // The hundreds digit picks the group: 211 gives 2, 501 gives 5, 600 gives 6. Group 8 and
        // any others fall to default, where exactly 800 gets one sign and everything else, such as
        // 803, gets the last.
        switch (conditionId / 100) {
            case 2: return "\u26A1";
            case 3: case 5: return "\u2602";
            case 6: return "\u2603";
            default: return conditionId == 800 ? "\u2600" : "\u2601";
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent and added at the end, so its views can be found and filled
        // before they are attached.
        View v = inflater.inflate(R.layout.layout_header_view, null);

        Log.e(TAG, "onFinishInflate: called");


        cityView = v.findViewById(R.id.txt_cityname);
        iconView = v.findViewById(R.id.todayIcon);
        temperatureView = v.findViewById(R.id.todayTemperature);
        descriptionView = v.findViewById(R.id.todaysWeather);


        // The strings weatherIcon returns are drawn with this asset font.
        Typeface weatherFont = Typeface.createFromAsset(context.getAssets(), "fonts/weather.ttf");

        iconView.setTypeface(weatherFont);

        // Draws any cached weather at once, then fetches when none is cached or "cityChanged" says
        // the city was changed.
        updateWeather();
        Weather shown = MyApplication.todayWeather;
        if (shown == null || shown.getCity() == null || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("cityChanged", false))
            refresh();

        this.addView(v);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Re-reads the shared cache on each visibility change, so weather fetched while hidden
        // appears once shown.
        updateWeather();
    }
}
