package xfkj.fitpro.utils;

import com.google.gson.Gson;

public class CommonUtils {

    /**
     * The object as JSON text.
     */
    public static String convertJson(Object object) {
        // A null object gives the text "null"; null fields are left out, as Gson does by default.
        return new Gson().toJson(object);
    }
}
