/*
 * Backs the settings screens with LiveData for the merchant's shop list, one shop's detail, the
 * account profile, employees, employee invitations and devices. Each of these is filled by an
 * asynchronous Retrofit call whose callbacks write results, counts and a loading flag into this
 * object. Lists arrive whole from the server and are narrowed locally: shops by a search query,
 * employees by role, state and name, devices by model, serial, VA number and state and then by a
 * keyword, and invitations by a text query. The constructor wires the filter LiveData into
 * MediatorLiveData, so changing a filter reruns the matching filter method while that mediator is
 * observed. Every failure path hands the response or error to ApiConstants, and the shop, user and
 * device loaders also reset their lists and counts to empty or zero.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.account.AuthResponseAccountProfile;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.models.employee.EmployeeInvitation;
import vn.lansaria.trustedpay.models.employee.EmployeeResponse;
import vn.lansaria.trustedpay.models.employee.RoleEmployee;
import vn.lansaria.trustedpay.models.employee.UserResponse;
import vn.lansaria.trustedpay.models.shop.ShopDetail;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.ApiService;
import vn.lansaria.trustedpay.network.account.ApiAccountService;
import vn.lansaria.trustedpay.network.device.ApiDeviceService;
import vn.lansaria.trustedpay.network.employee.ApiEmployeeService;
import vn.lansaria.trustedpay.network.merchant.ApiMerchantService;
import vn.lansaria.trustedpay.network.shop.ApiShopService;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;

/**
 * As a ViewModel it outlives configuration changes of the owning screen, so loaded lists, filter
 * values and counts survive while the screen is recreated.
 */
public class SettingViewModel extends ViewModel {
    private final MutableLiveData<ShopDetail> shopDetailLiveData = new MutableLiveData<>();
    private boolean hasFetched = false;
    private MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private final MutableLiveData<AuthResponseAccountProfile> authResponseLiveData = new MutableLiveData<>();
    /**
     * Attribute-filtered device list, rebuilt by applyDeviceFilters whenever a device filter
     * changes; searchDevices reads it as the input for keyword search.
     */
    private final MediatorLiveData<List<Device>> filteredDeviceList = new MediatorLiveData<>();
    private final MutableLiveData<List<EmployeeResponse>> employees = new MutableLiveData<>();
    private MutableLiveData<List<EmployeeResponse>> originalEmployees = new MutableLiveData<>();
    private final MutableLiveData<List<UserResponse>> userResponse = new MutableLiveData<>();
    private MutableLiveData<List<UserResponse>> originalUserResponse = new MutableLiveData<>();
    private final MutableLiveData<List<VirtualAccount>> transactionsLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<VirtualAccount>> originalTransactions = new MutableLiveData<>();
    /**
     * Device list the screen shows: the output of applyDeviceFilters, optionally narrowed further
     * by searchDevices, so any filter change discards a keyword search result.
     */
    private MutableLiveData<List<Device>> finalDeviceList = new MutableLiveData<>();
    private final MutableLiveData<List<Device>> deviceList = new MutableLiveData<>();
    private MutableLiveData<Integer> countShop = new MutableLiveData<>();
    private MutableLiveData<Integer> countEmployee = new MutableLiveData<>();
    /**
     * Starts as the empty string, so the first applyFilter run after filteredShopList gains an
     * observer passes the whole shop list through, or an empty list if no shops are loaded yet.
     */
    private final MutableLiveData<String> searchQuery = new MutableLiveData<>("");
    private final MediatorLiveData<List<ShopDetail>> filteredShopList = new MediatorLiveData<>();
    private MutableLiveData<Integer> countDevice = new MutableLiveData<>();
    private MutableLiveData<List<ShopDetail>> shopList = new MutableLiveData<>();
    private MutableLiveData<String> roleFilter = new MutableLiveData<>();
    private MutableLiveData<String> stateFilter = new MutableLiveData<>();
    private MutableLiveData<String> stateDeviceFilter = new MutableLiveData<>();
    private MutableLiveData<String> nameFilter = new MutableLiveData<>();
    private final MutableLiveData<String> deviceSnFilter = new MutableLiveData<>();
    private final MutableLiveData<String> deviceModelFilter = new MutableLiveData<>();
    private final MutableLiveData<String> vaFilter = new MutableLiveData<>();
    private final MutableLiveData<String> state = new MutableLiveData<>("");
    private MediatorLiveData<List<EmployeeResponse>> filteredEmployees = new MediatorLiveData<>();
    private final MutableLiveData<List<EmployeeInvitation>> invitations = new MutableLiveData<>();
    /**
     * Plain MutableLiveData, not a mediator: only fetchInvitations and searchInvitations write it,
     * always from the unfiltered invitations list.
     */
    private MutableLiveData<List<EmployeeInvitation>> filteredInvitations = new MutableLiveData<>();
    private ApiService apiService;
    /**
     * Application context set by setContext; applyFilter needs it to format shop addresses, so
     * setContext must run before a non-empty shop search.
     */
    private Context appContext;

    /**
     * Registers each filter LiveData as a mediator source. A MediatorLiveData only forwards source
     * changes while it has an active observer, and on activation it delivers any source value it
     * has not seen yet, so filters changed while a list is unobserved are applied when it is next
     * observed.
     */
    public SettingViewModel() {
        filteredShopList.addSource(shopList, shops -> applyFilter());
        filteredShopList.addSource(searchQuery, query -> applyFilter());
        // The employee mediator watches only the three filters and not the employees list, so
        // applyFilters runs on filter changes against whatever employees holds at that moment and
        // returns early while it is null.
        filteredEmployees.addSource(roleFilter, role -> applyFilters(employees.getValue()));
        filteredEmployees.addSource(stateFilter, state -> applyFilters(employees.getValue()));
        filteredEmployees.addSource(nameFilter, name -> applyFilters(employees.getValue()));

        // Each device filter change reruns applyDeviceFilters over the full deviceList rather than
        // a previous filter result, so the filters combine instead of stacking.
        filteredDeviceList.addSource(deviceSnFilter, device -> applyDeviceFilters(deviceList.getValue()));
        filteredDeviceList.addSource(deviceModelFilter, state -> applyDeviceFilters(deviceList.getValue()));
        filteredDeviceList.addSource(vaFilter, va -> applyDeviceFilters(deviceList.getValue()));
        filteredDeviceList.addSource(stateDeviceFilter, name -> applyDeviceFilters(deviceList.getValue()));
    }

    public MutableLiveData<List<UserResponse>> getUserResponse() {
        return userResponse;
    }

    public MutableLiveData<String> getStateDeviceFilter() {
        return stateDeviceFilter;
    }

    public void setStateDeviceFilter(String value) {
        stateDeviceFilter.setValue(value);
    }

    public MutableLiveData<String> getDeviceSnFilter() {
        return deviceSnFilter;
    }

    public void setDeviceSnFilter(String value) {
        deviceSnFilter.setValue(value);
    }

    public MutableLiveData<String> getVaFilter() {
        return vaFilter;
    }

    public void setVaFilter(String value) {
        vaFilter.setValue(value);
    }

    public MutableLiveData<String> getDeviceModelFilter() {
        return deviceModelFilter;
    }

    public void setDeviceModelFilter(String value) {
        deviceModelFilter.setValue(value);
    }

    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public LiveData<List<EmployeeInvitation>> getFilteredInvitations() {
        return filteredInvitations;
    }

    public LiveData<List<Device>> getFinalDeviceList() {
        return finalDeviceList;
    }

    public LiveData<ShopDetail> getShopDetailLiveData() {
        return shopDetailLiveData;
    }

    public LiveData<List<VirtualAccount>> getTransactionsLiveData() {
        return transactionsLiveData;
    }


    public LiveData<List<ShopDetail>> getFilteredShopList() {
        return filteredShopList;
    }

    public LiveData<List<ShopDetail>> getShopList() {
        return shopList;
    }

    public LiveData<AuthResponseAccountProfile> getAuthResponseLiveData() {
        return authResponseLiveData;
    }

    public LiveData<Integer> getCountShop() {
        return countShop;
    }

    public LiveData<Integer> getCountEmployee() {
        return countEmployee;
    }

    public LiveData<Integer> getCountDevice() {
        return countDevice;
    }

    public LiveData<List<Device>> getDeviceList() {
        return deviceList;
    }

    public LiveData<List<Device>> getFilteredDeviceList() {
        return filteredDeviceList;
    }

    public LiveData<List<EmployeeResponse>> getEmployees() {
        return employees;
    }

    public MutableLiveData<String> getState() {
        return state;
    }

    public void setState(String newState) {
        state.setValue(newState);
    }

    /**
     * Keeps an employee only if every non-empty filter is matched by at least one of its roles.
     * Each filter is checked against the roles separately, so one role may satisfy the role filter
     * and another role the state filter. A null or empty filter matches everyone, and an employee
     * with null roles fails any active filter. Example: with roleFilter "admin" and the other two
     * empty, an employee whose roles include "Admin " is kept.
     */
    public void applyFilters(List<EmployeeResponse> allEmployees) {
        if (allEmployees == null)
            return;
        List<EmployeeResponse> filteredList = new ArrayList<>();
        for (EmployeeResponse emp : allEmployees) {
            boolean matchesRole = true;
            boolean matchesName = true;
            boolean matchesState = true;

            boolean hasRoleFilter = roleFilter.getValue() != null && !roleFilter.getValue().isEmpty();
            boolean hasStateFilter = stateFilter.getValue() != null && !stateFilter.getValue().isEmpty();
            boolean hasNameFilter = nameFilter.getValue() != null && !nameFilter.getValue().isEmpty();

            if (hasRoleFilter) {
                // The null check on the roles list comes first because the helper methods iterate
                // it without checking.
                matchesRole = emp.getRoles() != null && containsRole(emp.getRoles(),
                        roleFilter.getValue());
            }

            if (hasStateFilter) {
                matchesState = emp.getRoles() != null && containsRoleState(emp.getRoles(),
                        stateFilter.getValue());
            }

            if (hasNameFilter) {
                matchesName = emp.getRoles() != null && containsName(emp.getRoles(),
                        nameFilter.getValue());
            }

            if (matchesRole && matchesState && matchesName) {
                filteredList.add(emp);
            }
        }

        // setValue requires the main thread; the mediator callbacks that call this method run
        // there.
        filteredEmployees.setValue(filteredList);
    }

    /**
     * Trims both sides and ignores case, so a filter of " manager" matches a role named "Manager
     * ". A null filter never matches.
     */
    private boolean containsRole(List<RoleEmployee> roles, String filterName) {
        if (filterName == null)
            return false;
        String trimmedFilter = filterName.trim();
        for (RoleEmployee role : roles) {
            if (role.getName().trim().equalsIgnoreCase(trimmedFilter))
                return true;
        }
        return false;
    }

    /**
     * Compares each role's context name to the filter, ignoring case but without trimming, unlike
     * containsRole; the filter must equal the whole name, not just part of it.
     */
    private boolean containsName(List<RoleEmployee> roles, String filterRole) {
        for (RoleEmployee role : roles) {
            if (role.getContext().getName().equalsIgnoreCase(filterRole))
                return true;
        }
        return false;
    }

    /**
     * Roles with a null state are skipped rather than matched, and the comparison is exact apart
     * from case.
     */
    private boolean containsRoleState(List<RoleEmployee> roles, String filterState) {
        for (RoleEmployee role : roles) {
            if (role.getState() != null && role.getState().equalsIgnoreCase(filterState))
                return true;
        }
        return false;
    }

    /**
     * Fetches the profile for the given merchant and shop. isLoading is raised before the call is
     * enqueued and lowered on both response branches and on failure, so the flag returns to false
     * once the call ends. Retrofit on Android delivers these callbacks on the main thread, which
     * is what allows setValue inside them.
     */
    public void getMeAccount(Context context, String merchantId, String shopId) {
        ApiAccountService apiService = ApiClient.getClient(context).create(ApiAccountService.class);
        isLoading.setValue(true);
        Call<AuthResponseAccountProfile> call = apiService.getMeProfile(merchantId, shopId);
        call.enqueue(new Callback<AuthResponseAccountProfile>() {
            @Override
            public void onResponse(Call<AuthResponseAccountProfile> call,
                    Response<AuthResponseAccountProfile> response) {
                // On an error response, authResponseLiveData keeps its previous profile; only the
                // error handler and a log entry react.
                if (response.isSuccessful() && response.body() != null) {
                    authResponseLiveData.setValue(response.body());
                    isLoading.setValue(false);
                } else {
                    ApiConstants.handleApiError(context, response);
                    Log.i("getMeAccount: ", response.message());
                    isLoading.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<AuthResponseAccountProfile> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
                Log.i("getMeAccount: ", String.valueOf(t.getMessage()));
                isLoading.setValue(false);
            }
        });
    }

    /**
     * Loads the first page of shops for the merchant id stored in shared preferences and publishes
     * both the list and the total from the x-total-records header. The list feeds filteredShopList
     * through the mediator, so a search query that is already set is reapplied to the new shops
     * once the posted value lands.
     */
    public void loadShopCount(Context context) {
        isLoading.setValue(true);
        ApiMerchantService apiService = ApiClient.getClient(context).create(ApiMerchantService.class);
        Call<List<ShopDetail>> call = apiService.getListShop(Single.getFromSharedPreferences(context, "x-merchant-id"), 1, null);
        call.enqueue(new Callback<List<ShopDetail>>() {
            @Override
            public void onResponse(Call<List<ShopDetail>> call,
                    Response<List<ShopDetail>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<ShopDetail> shops = response.body();
                    shopList.postValue(shops);
                    // The count is the header total, not shops.size(), so it need not equal the
                    // number of shops returned on this page.
                    countShop.postValue(getHeaderIntValue(response));
                } else {
                    ApiConstants.handleApiError(context, response);
                    shopList.postValue(new ArrayList<>()); // Đảm bảo không bị null
                    countShop.postValue(0);
                }
                // The postValue calls above are delivered later on the main thread, while this
                // setValue applies at once, so observers may see loading end just before the new
                // list arrives.
                isLoading.setValue(false);
            }

            @Override
            public void onFailure(Call<List<ShopDetail>> call, Throwable t) {
                isLoading.setValue(false);
                shopList.postValue(new ArrayList<>());
                countShop.postValue(0);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Parses the x-total-records response header as an int. A missing header, or a value that is
     * not a whole number such as "12.5" or one beyond int range, yields 0, so callers never
     * receive null. Example: a header of "37" gives 37.
     */
    private Integer getHeaderIntValue(Response<?> response) {
        String value = response.headers().get("x-total-records");
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Loads one page of users for a shop, passing pageNo and records straight to the service. On
     * success, userResponse and originalUserResponse receive the same list and countEmployee takes
     * the header total.
     */
    public void loadUser(Context context, String shopID, Integer pageNo, Integer records) {
        ApiEmployeeService apiService = ApiClient.getClient(context).create(ApiEmployeeService.class);
        isLoading.setValue(true);
        Call<List<UserResponse>> call = apiService.getListUser(pageNo, records, shopID);
        call.enqueue(new Callback<List<UserResponse>>() {
            @Override
            public void onResponse(Call<List<UserResponse>> call,
                    Response<List<UserResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<UserResponse> employeeList = response.body();
                    userResponse.postValue(employeeList);
                    originalUserResponse.postValue(employeeList);
                    countEmployee.postValue(getHeaderIntValue(response));
                    isLoading.setValue(false);
                } else {
                    countEmployee.postValue(0);
                    userResponse.postValue(Collections.emptyList());
                    // The error paths also clear employees, which the employee filters read, so a
                    // later filter change produces an empty result rather than an old list.
                    employees.postValue(Collections.emptyList());
                    ApiConstants.handleApiError(context, response);
                    isLoading.setValue(false);
                }
            }

            @Override
            public void onFailure(Call<List<UserResponse>> call, Throwable t) {
                isLoading.setValue(false);
                countEmployee.postValue(0);
                employees.postValue(Collections.emptyList());
                userResponse.postValue(Collections.emptyList());
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Must be called on the main thread because it uses setValue. The change reaches applyFilter
     * through the filteredShopList mediator, so no filtering happens while that list has no
     * observer.
     */
    public void searchShopList(String query) {
        searchQuery.setValue(query);
    }

    /**
     * Stores the application context instead of the given one, so the ViewModel does not keep a
     * screen's context alive.
     */
    public void setContext(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Performs a case-insensitive substring search over each shop's name and formatted address. A
     * null shop list yields an empty result, and a null or empty query passes the original list
     * through unchanged. Example: the query "hall" keeps a shop named "Central Hall" as well as
     * any shop whose formatted address contains "Hall".
     */
    private void applyFilter() {
        List<ShopDetail> originalList = shopList.getValue();
        String query = searchQuery.getValue();
        if (originalList == null) {
            filteredShopList.setValue(new ArrayList<>());
            return;
        }
        if (query == null || query.isEmpty()) {
            filteredShopList.setValue(originalList);
        } else {
            List<ShopDetail> filtered = new ArrayList<>();
            for (ShopDetail shop : originalList) {
                String formattedAddress = LanguageUtils.formatAddress(shop.getAddress(), shop.getWard(), shop.getCity(), appContext);

                if (shop.getName().toLowerCase().contains(query.toLowerCase()) ||
                        formattedAddress.toLowerCase().contains(query.toLowerCase())) {
                    filtered.add(shop);
                }
            }
            filteredShopList.setValue(filtered);
        }
    }

    /**
     * Loads the first page of devices for a shop, passing the stored role in lowercase and the
     * stored merchant id. On success it publishes the raw list and the header total, then the list
     * narrowed by the current device filters.
     */
    public void loadDevice(Context context, String shopId) {
        ApiDeviceService apiService = ApiClient.getClient(context).create(ApiDeviceService.class);
        isLoading.setValue(true);
        Call<List<Device>> call = apiService.getListDevices(Single.getFromSharedPreferences(context, "role").toLowerCase(), Single.getFromSharedPreferences(context, "x-merchant-id"), shopId, 1, null);
        call.enqueue(new Callback<List<Device>>() {
            @Override
            public void onResponse(Call<List<Device>> call,
                    Response<List<Device>> response) {
                // The loading flag is cleared before any list is published, on both response
                // branches.
                isLoading.setValue(false);
                if (response.isSuccessful() && response.body() != null) {
                    deviceList.postValue(response.body());
                    // filteredDeviceList and finalDeviceList first receive the raw list, then
                    // applyDeviceFilters overwrites both within the same callback.
                    filteredDeviceList.setValue(response.body());

                    countDevice.postValue(getHeaderIntValue(response));
                    finalDeviceList.setValue(response.body());
                    // The body is passed directly because deviceList was updated with postValue,
                    // so deviceList.getValue() would still return the previous list at this point.
                    applyDeviceFilters(response.body());
                } else {
                    deviceList.postValue(new ArrayList<>());
                    filteredDeviceList.postValue(new ArrayList<>());
                    finalDeviceList.postValue(new ArrayList<>());
                    countDevice.postValue(0);
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<Device>> call, Throwable t) {
                isLoading.setValue(false);
                deviceList.postValue(new ArrayList<>());
                filteredDeviceList.postValue(new ArrayList<>());
                finalDeviceList.postValue(new ArrayList<>());
                countDevice.postValue(0);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Layers a keyword search on top of the attribute filters: it reads filteredDeviceList and
     * writes only finalDeviceList and countDevice, so clearing the keyword restores the filtered
     * list, not the full one. Matching is a case-insensitive substring test on device name or
     * serial number. Example: the keyword "ab1" keeps a device with serial "XAB12". countDevice
     * becomes the size of the result, replacing the header total set by loadDevice.
     */
    public void searchDevices(String keyword) {
        if (filteredDeviceList.getValue() == null)
            return;

        List<Device> allDevices = filteredDeviceList.getValue();
        List<Device> filteredList = new ArrayList<>();

        if (keyword == null || keyword.trim().isEmpty()) {
            // Nếu không có keyword thì giữ nguyên danh sách
            filteredList = new ArrayList<>(allDevices);
        } else {
            for (Device device : allDevices) {
                if ((device.getDeviceName() != null && device.getDeviceName().toLowerCase().contains(keyword.toLowerCase())) ||
                        (device.getDeviceSerialNumber() != null && device.getDeviceSerialNumber().toLowerCase().contains(keyword.toLowerCase()))) {
                    filteredList.add(device);
                }
            }
        }

        finalDeviceList.postValue(filteredList);
        countDevice.postValue(filteredList.size());
    }

    /**
     * Fetches one shop's detail without touching isLoading; on an error, shopDetailLiveData keeps
     * its previous value.
     */
    public void fetchShopDetails(Context context, String shopId) {
        ApiShopService apiService = ApiClient.getClient(context).create(ApiShopService.class);
        Call<ShopDetail> call = apiService.getShopDetails(shopId);
        call.enqueue(new Callback<ShopDetail>() {
            @Override
            public void onResponse(Call<ShopDetail> call,
                    Response<ShopDetail> response) {
                if (response.isSuccessful() && response.body() != null) {
                    shopDetailLiveData.postValue(response.body());
                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<ShopDetail> call, Throwable t) {
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Shows the given overlay instead of using isLoading and dismisses it on every callback path.
     * A successful response replaces both the unfiltered and the filtered invitation lists,
     * dropping any earlier search; a failure leaves both unchanged.
     */
    public void fetchInvitations(Context context, String agencyId, String shopId, ProgressOverlay progressOverlay) {
        progressOverlay.show();
        ApiEmployeeService apiService = ApiClient.getClient(context).create(ApiEmployeeService.class);
        Call<List<EmployeeInvitation>> call = apiService.getListUserInvitation(agencyId, Single.getFromSharedPreferences(context, "x-merchant-id"), shopId);
        call.enqueue(new Callback<List<EmployeeInvitation>>() {
            @Override
            public void onResponse(Call<List<EmployeeInvitation>> call,
                    Response<List<EmployeeInvitation>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    invitations.setValue(response.body());
                    filteredInvitations.setValue(response.body());
                } else {
                    ApiConstants.handleApiError(context, response);
                }
                progressOverlay.dismiss();
            }

            @Override
            public void onFailure(Call<List<EmployeeInvitation>> call, Throwable t) {
                Log.i("fetchInvitations: ", String.valueOf(t.getMessage()));
                progressOverlay.dismiss();
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Rebuilds filteredInvitations from the full list on each call, keeping invitations whose
     * email or state contains the query, ignoring case. An empty query matches every invitation,
     * since every string contains the empty string. The method does nothing until invitations have
     * been fetched.
     */
    public void searchInvitations(String query) {
        if (invitations.getValue() == null)
            return;

        List<EmployeeInvitation> filteredList = new ArrayList<>();
        for (EmployeeInvitation invitation : invitations.getValue()) {
            if (invitation.getEmail().toLowerCase().contains(query.toLowerCase()) ||
                    invitation.getState().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(invitation);
            }
        }

        filteredInvitations.setValue(filteredList);
    }
    /**
     * Clears the four device filters to empty strings, which applyDeviceFilters treats as no
     * filter. Each setValue also reruns the filters through the mediator when it is observed; the
     * explicit call at the end restores the full list even when it is not.
     */
    public void resetFilter() {
        deviceModelFilter.setValue("");
        deviceSnFilter.setValue("");
        vaFilter.setValue("");
        stateDeviceFilter.setValue("");

        if (deviceList.getValue() != null) {
            applyDeviceFilters(deviceList.getValue());
        }
    }
    /**
     * Narrows devices by all four filters at once, and an empty filter matches every device.
     * Model, VA number and state must equal the filter after trimming, ignoring case, while the
     * serial number only needs to contain the filter and case matters. Example: the model filter "
     * X1 " becomes "X1" and keeps a device with model "x1 ", but the serial filter "ab" does not
     * match serial "AB99". Both output lists receive the result, which replaces any keyword search
     * in finalDeviceList.
     */
    public void applyDeviceFilters(List<Device> devices) {
        if (devices == null)
            return;

        // Null filter values become empty strings, so filters that were never set behave like
        // cleared ones.
        String modelFilter = deviceModelFilter.getValue() != null ? deviceModelFilter.getValue().trim() : "";
        String deviceSNFilter = deviceSnFilter.getValue() != null ? deviceSnFilter.getValue().trim() : "";
        String vaNumberFilter = vaFilter.getValue() != null ? vaFilter.getValue().trim() : "";
        String stateFilter = stateDeviceFilter.getValue() != null ? stateDeviceFilter.getValue().trim() : "";

        Log.i("FilterDebug", "Filter values -> model: '" + modelFilter + "', SN: '" + deviceSNFilter + "', VA: '"
                + vaNumberFilter + "', state: '" + stateFilter + "'");

        List<Device> filteredList = new ArrayList<>();

        for (Device device : devices) {
            // Test raw device model
            String model = device.getDeviceModel();
            Log.i("FilterDebug", "Device model raw = '" + model + "'");

            // Sau đó bỏ khoảng trắng thừa nếu có trước khi so sánh
            boolean matchesModel = modelFilter.isEmpty() ||
                    (device.getDeviceModel() != null &&
                            device.getDeviceModel().trim().equalsIgnoreCase(modelFilter));

            boolean matchesSN = deviceSNFilter.isEmpty() ||
                    (device.getDeviceSerialNumber() != null &&
                            device.getDeviceSerialNumber().trim().contains(deviceSNFilter));

            boolean matchesVaNumber = vaNumberFilter.isEmpty() ||
                    (device.getVaNumber() != null &&
                            device.getVaNumber().trim().equalsIgnoreCase(vaNumberFilter));

            boolean matchesState = stateFilter.isEmpty() ||
                    (device.getDeviceState() != null &&
                            device.getDeviceState().trim().equalsIgnoreCase(stateFilter));

            Log.i("FilterDebug", "Result: matchesModel=" + matchesModel + ", matchesSN=" + matchesSN
                    + ", matchesVA=" + matchesVaNumber + ", matchesState=" + matchesState);

            if (matchesModel && matchesSN && matchesVaNumber && matchesState) {
                filteredList.add(device);
            }
        }

        // setValue needs the main thread; the callers here are the mediator, resetFilter and the
        // Retrofit callback in loadDevice, all of which run there.
        filteredDeviceList.setValue(filteredList);
        finalDeviceList.setValue(filteredList);
    }
}
