package vn.lansaria.trustedpay.models.holder;

/**
 * Singleton class for managing and holding temporary data related to the home detail screen.
 * <p>
 * This class provides a centralized place to hold data that is fetched or modified
 * during the user's interaction with the home detail view, so that it can be accessed
 * from different parts of the application.
 * <p>
 * The class is designed as a singleton to ensure there is only one instance of this holder
 * throughout the application lifecycle.
 * <p>
 * Usage:
 * HomeDetailHolder holder = HomeDetailHolder.getInstance();
 * holder.selectedIDButton = R.id.someButtonId;
 */
public class HomeDetailHolder {
    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance,
     * and its state lasts as long as the process.
     */
    private static final HomeDetailHolder instance = new HomeDetailHolder();

    public String store;
    public String business;
    public String transactions;
    public String revenue;
    public String filterTime;
    public String shopID;
    public boolean isOverView;
    public String startTime;
    public String currentTime;
    /**
     * Starts at Integer.MAX_VALUE.
     */
    public int records = Integer.MAX_VALUE;

    public int selectedIDButton;

    private HomeDetailHolder() {
    }

    public static HomeDetailHolder getInstance() {
        return instance;
    }

    /**
     * Resets the strings to null, isOverView to false and selectedIDButton to 0. records is not
     * touched and keeps its last assigned value.
     */
    public void clear() {
        store = null;
        business = null;
        transactions = null;
        revenue = null;
        filterTime = null;
        shopID = null;
        isOverView = false;
        startTime = null;
        currentTime = null;
        selectedIDButton = 0;
    }
}
