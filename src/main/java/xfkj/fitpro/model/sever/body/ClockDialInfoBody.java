package xfkj.fitpro.model.sever.body;

/**
 * The watch's dial (watch theme) info as stored in the local database.
 */
public class ClockDialInfoBody {
    /**
     * Gson reads these by field name; renaming one loses the stored value.
     */
    public int width;
    public int height;
    public int shape;
    public int maxSize;
}
