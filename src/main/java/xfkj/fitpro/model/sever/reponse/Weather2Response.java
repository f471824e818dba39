package xfkj.fitpro.model.sever.reponse;

/**
 * A weather response: the city and its current weather.
 */
public class Weather2Response {
    /**
     * Gson reads these by field name; renaming one loses the saved value.
     */
    public String city;
    public String weather;
    public int temperature;
    public long updateTime;
}
