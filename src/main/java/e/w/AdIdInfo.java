package e.w;

/**
 * One ad unit id of an ad layer, with its name and price.
 */
public class AdIdInfo {
    public String adId;
    public String name;
    public double price;
}
