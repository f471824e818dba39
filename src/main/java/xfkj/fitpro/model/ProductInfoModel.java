package xfkj.fitpro.model;

/**
 * The watch's product info as stored in the local database.
 */
public class ProductInfoModel {
    /**
     * Gson reads and writes these by field name; renaming one loses the stored value.
     */
    public String productId;
    public String productName;
    public String picUrl;
}
