/*
 * Loads province and ward lists from the address API and lets the screen filter them by name. Each
 * level has two LiveData lists: the full list from the last fetch and a filtered copy that the
 * search methods replace. A search therefore publishes nothing until a fetch has filled the full
 * list, and a blank query restores the full list. Fetches set isLoading around the request, and
 * the province list is reordered and saved through AddressPrefManager before it is published.
 */
package vn.lansaria.trustedpay.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.models.address.DistrictResponse;
import vn.lansaria.trustedpay.models.address.ProvinceResponse;
import vn.lansaria.trustedpay.models.address.WardResponse;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.ApiService;
import vn.lansaria.trustedpay.utils.pref.AddressPrefManager;

public class AddressViewModel extends ViewModel {
    /**
     * Search results go into these filtered lists. A fetch also resets its filtered list to the
     * full result.
     */
    private final MutableLiveData<List<ProvinceResponse>> filteredProvinces = new MutableLiveData<>();
    private final MutableLiveData<List<DistrictResponse>> filteredDistricts = new MutableLiveData<>();
    private final MutableLiveData<List<WardResponse>> filteredWards = new MutableLiveData<>();
    private final MutableLiveData<List<ProvinceResponse>> provinceList = new MutableLiveData<>();
    private final MutableLiveData<List<DistrictResponse>> districtList = new MutableLiveData<>();
    private final MutableLiveData<List<WardResponse>> wardList = new MutableLiveData<>();
    /**
     * Starts as false so observers see a defined state before any fetch runs.
     */
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public LiveData<List<ProvinceResponse>> getFilteredProvinces() {
        return filteredProvinces;
    }

    public LiveData<List<DistrictResponse>> getFilteredDistricts() {
        return filteredDistricts;
    }

    public LiveData<List<WardResponse>> getFilteredWards() {
        return filteredWards;
    }

    public LiveData<List<ProvinceResponse>> getProvinces() {
        return provinceList;
    }

    public LiveData<List<DistrictResponse>> getDistricts() {
        return districtList;
    }

    public LiveData<List<WardResponse>> getWards() {
        return wardList;
    }
    public LiveData<Boolean> getLoadingState() {
        return isLoading;
    }

    public void setLoadingState(boolean isLoading) {
        this.isLoading.setValue(isLoading);
    }
    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public void fetchProvinces(Context context) {
        isLoading.setValue(true);
        // Uses the auth-only client. The bearer token comes from the context, which must be an
        // Activity or the cast throws ClassCastException.
        ApiService apiService = ApiClient.getClientOnlyAuth(context).create(ApiService.class);
        Call<List<ProvinceResponse>> call = apiService.getListProvinces(
                ApiConstants.getBearerToken((Activity) context), "VN");
        call.enqueue(new Callback<List<ProvinceResponse>>() {
            @Override
            public void onResponse(Call<List<ProvinceResponse>> call, Response<List<ProvinceResponse>> response) {
                // Loading is cleared before the result is checked, so it ends after success, an
                // error response and a network failure alike.
                isLoading.setValue(false);
                if (response.isSuccessful() && response.body() != null) {
                    List<ProvinceResponse> provinces = response.body();

                    // Sắp xếp lại thứ tự ưu tiên
                    List<String> priorityProvinces = Arrays.asList("Hà Nội", "Hồ Chí Minh", "Đà Nẵng", "Cần Thơ");

                    // Tách danh sách ưu tiên và danh sách còn lại
                    List<ProvinceResponse> priorityList = new ArrayList<>();
                    List<ProvinceResponse> otherList = new ArrayList<>();

                    for (ProvinceResponse province : provinces) {
                        // Matched names go first, in the order the server sent them, not the order
                        // of the priority list. Example: server order [B, Cần Thơ, A, Hà Nội]
                        // gives priority [Cần Thơ, Hà Nội] and others [B, A], which sorts to [A,
                        // B].
                        if (priorityProvinces.contains(province.getName())) {
                            priorityList.add(province);
                        } else {
                            otherList.add(province);
                        }
                    }

                    // Sắp xếp các tỉnh không ưu tiên theo tên
                    Collections.sort(otherList, Comparator.comparing(ProvinceResponse::getName));

                    // Kết hợp lại
                    List<ProvinceResponse> sortedList = new ArrayList<>();
                    sortedList.addAll(priorityList);
                    sortedList.addAll(otherList);

                    // Cập nhật LiveData
                    AddressPrefManager.saveProvinces(context, sortedList);
                    provinceList.setValue(sortedList);
                    filteredProvinces.setValue(sortedList);

                } else {
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<ProvinceResponse>> call, Throwable t) {
                isLoading.setValue(false);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    public void fetchWards(Context context, String districtCode) {
        isLoading.setValue(true);
        // Wards use the general client, while provinces use the auth-only one.
        ApiService apiService = ApiClient.getClient(context).create(ApiService.class);
        Call<List<WardResponse>> call = apiService.getWard(
                ApiConstants.getBearerToken((Activity) context), districtCode);
        call.enqueue(new Callback<List<WardResponse>>() {
            @Override
            public void onResponse(Call<List<WardResponse>> call, Response<List<WardResponse>> response) {
                isLoading.setValue(false);
                if (response.isSuccessful()) {
                    // Only a request without a district code, which is the full list, is cached.
                    // District-specific results update only the LiveData.
                    if (districtCode == null) AddressPrefManager.saveWards(context, response.body());
                    // Any successful response is published, even one with a null body. The search
                    // methods then return early until a later fetch publishes a list.
                    wardList.setValue(response.body());
                    filteredWards.setValue(response.body());
                } else{
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<WardResponse>> call, Throwable t) {
                isLoading.setValue(false);
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Matches case-insensitively on substrings, but accents must match exactly. Example: "Hà Nội"
     * lowercases to "hà nội", so the query "ha" does not match it, while "hà" does.
     */
    public void searchProvinces(String query) {
        if (provinceList.getValue() == null) return;

        List<ProvinceResponse> filteredList;
        if (query == null || query.trim().isEmpty()) {
            filteredList = new ArrayList<>(provinceList.getValue());
        } else {
            filteredList = new ArrayList<>();
            for (ProvinceResponse province : provinceList.getValue()) {
                // A null name becomes an empty string, so it matches no non-empty query.
                String name = province.getName() != null ? province.getName().toLowerCase() : "";
                // The blank check trims the query but the match does not, so " nội" only matches
                // names that have a space before "nội".
                String search = query.toLowerCase();
                if (name.contains(search)) {
                    filteredList.add(province);
                }
            }
        }
        Log.d("Search", "Kết quả tìm kiếm: " + filteredList.size());

        filteredProvinces.setValue(filteredList);
    }

    /**
     * Same filtering as searchProvinces, applied to the district list. Nothing is published while
     * that list is unset.
     */
    public void searchDistricts(String query) {
        if (districtList.getValue() == null) return;

        List<DistrictResponse> filteredList;
        if (query == null || query.trim().isEmpty()) {
            filteredList = new ArrayList<>(districtList.getValue());
        } else {
            filteredList = new ArrayList<>();
            for (DistrictResponse district : districtList.getValue()) {
                String name = district.getName() != null ? district.getName().toLowerCase() : "";
                String search = query.toLowerCase();
                if (name.contains(search)) {
                    filteredList.add(district);
                }
            }
        }
        Log.d("SearchDistricts", "Kết quả tìm kiếm: " + filteredList.size());

        filteredDistricts.setValue(filteredList);
    }

    /**
     * Same filtering, applied to the ward list. Results replace filteredWards.
     */
    public void searchWards(String query) {
        if (wardList.getValue() == null) return;

        List<WardResponse> filteredList;
        if (query == null || query.trim().isEmpty()) {
            filteredList = new ArrayList<>(wardList.getValue());
        } else {
            filteredList = new ArrayList<>();
            for (WardResponse ward : wardList.getValue()) {
                String name = ward.getName() != null ? ward.getName().toLowerCase() : "";
                String search = query.toLowerCase();
                if (name.contains(search)) {
                    filteredList.add(ward);
                }
            }
        }
        Log.d("SearchWards", "Kết quả tìm kiếm: " + filteredList.size());

        filteredWards.setValue(filteredList);
    }
}
