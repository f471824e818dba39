package xfkj.fitpro.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import xfkj.fitpro.model.sever.reponse.Weather2Response;

public class WeatherProxy {
    private static final String KEY_WEATHER2 = "weather2_response";

    /**
     * The last weather response kept in the app's settings, or null when there is none.
     */
    public static Weather2Response getWeather2Response() {
        // Default null, not SPUtils' empty string, so a missing key reaches the null check below.
        String json = SPUtils.getInstance().getString(KEY_WEATHER2, null);
        return json == null ? null : new Gson().fromJson(json, Weather2Response.class);
    }
}
