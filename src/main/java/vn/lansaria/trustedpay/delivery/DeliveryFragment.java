/*
 * Shows a shop's delivery orders in a paged list that reloads when the debounced search text or
 * the filter changes. The filter callback stores the state ID and the ISO start and end times in
 * fields, and the paging query reads them each time it runs. Every fetch builds a new
 * PagingDataHelper, which fills the adapter and reports empty, loading, done and error events back
 * here. Tapping an order opens its detail screen. The helpers are torn down in onDestroyView.
 */
package vn.lansaria.trustedpay.delivery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.FragmentDeliveryBinding;
import vn.lansaria.trustedpay.delivery.adapter.DeliveryAdapter;
import vn.lansaria.trustedpay.delivery.helpers.DeliveryFilterHelper;
import vn.lansaria.trustedpay.delivery.model.FilterState;
import vn.lansaria.trustedpay.models.delivery.DeliveryResponse;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.page.PagingDataHelper;
import vn.lansaria.trustedpay.utils.page.SearchDebounceHelper;
import vn.lansaria.trustedpay.viewmodel.DeliveryViewModel;

public class DeliveryFragment extends Fragment implements DeliveryFilterHelper.FilterListener {
    private FragmentDeliveryBinding binding;
    private DeliveryViewModel deliveryViewModel;
    private DeliveryAdapter adapter;
    /**
     * These are null until onFilterApplied first runs. The query uses stateID, startTime and
     * currentTime. The raw dates are kept so a later filter can be compared with them and so the
     * icon style can be chosen.
     */
    private String stateID, merchantTypeID, selectedFromDate, selectedToDate, startTime, currentTime;
    PagingDataHelper pagingHelper;
    private ProgressOverlay progressOverlay;
    private SearchDebounceHelper searchDebounceHelper;
    private DeliveryFilterHelper filterHelper;
    //lưu danh sách gốc
    private final List<DeliveryResponse> fullList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is not attached to the container here, because the fragment framework
        // attaches the returned root itself.
        binding = FragmentDeliveryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The filter helper is built before initAdapter, which sets the filter button to open this
        // helper's dialog.
        filterHelper = new DeliveryFilterHelper(requireContext(), requireActivity(), binding.filter, this);
        initAdapter();
        initSearch();
    }

    private void initAdapter() {
        // The overlay must exist before initListDelivery shows it and before any paging callback
        // dismisses it.
        progressOverlay = new ProgressOverlay(requireActivity());
        CustomUIHelper.initEditTextSearch(binding.layoutSearch, R.string.search_delivery, R.string.search, requireActivity(), false);
        deliveryViewModel = new ViewModelProvider(this).get(DeliveryViewModel.class);
        adapter = new DeliveryAdapter((item, v) -> handleItemClick(item.getId()));

        binding.recyclerViewDelivery.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerViewDelivery.setAdapter(adapter);
        // The first fetch runs only after the view model and the adapter are set, because the
        // query lambda calls the view model and the paging helper fills the adapter.
        initListDelivery();
        binding.filter.setOnClickListener(v -> filterHelper.showFilterDialog());
    }

    // Gọi API khi initialize
    private void initListDelivery() {
        progressOverlay.show();
        fetchDeliveryOrders(null);
    }

    private void fetchDeliveryOrders(String keyword) {
        Log.i("DeliveryFragment", "Fetching delivery orders...");
        // The shop ID is read again on every fetch. When it is present, "SHOP" is sent with it.
        // When it is absent, both values go as null.
        String SHOP_ID = Single.getFromSharedPreferences(requireContext(), "x-shop-id");
        // Each fetch gets a fresh helper; the previous one is cleared first so its stream stops.
        if (pagingHelper != null) {
            pagingHelper.clear();
        }
        pagingHelper = new PagingDataHelper();

        // The query lambda reads the filter fields at the moment it is called, so a filter applied
        // before this fetch is included. The last argument stores each delivered list in fullList.
        pagingHelper.fetchPagedData(
                requireContext(),
                getLifecycle(),
                ctx -> deliveryViewModel.getDeliveryOrders(
                        requireContext(), SHOP_ID, SHOP_ID != null ? "SHOP" : null, stateID, null, null, null, startTime, currentTime, Constants.RECORD_PAGE_DEFAULT, keyword),
                adapter,
                createPagingUIListener(),
                this::updateFullList
        );
    }

    /**
     * Completion and errors both dismiss the overlay that initListDelivery may have shown, so a
     * load never leaves it on screen.
     */
    private PagingDataHelper.PagingUIListener createPagingUIListener() {
        return new PagingDataHelper.PagingUIListener() {
            @Override
            public void showEmpty() {
                showEmptyList();
            }

            @Override
            public void hideEmpty() {
                hideEmptyList();
            }

            @Override
            public void showLoading() {
                setAdapterLoading(true);
            }

            @Override
            public void hideLoading() {
                setAdapterLoading(false);
            }

            @Override
            public void onLoadComplete() {
                setAdapterLoading(false);
                progressOverlay.dismissDestroy();
                Log.i("DeliveryFragment", "Paging load complete");
            }

            @Override
            public void onError(Throwable t) {
                progressOverlay.dismissDestroy();
                Single.showToastNoInternet(requireContext(), t);
                Log.e("DeliveryFragment", "Paging error", t);
            }
        };
    }

    private void setAdapterLoading(boolean loading) {
        if (adapter != null) adapter.setLoading(loading);
    }

    private void updateFullList(List<DeliveryResponse> list) {
        // Each delivered list replaces the saved list and is not added to it.
        fullList.clear();
        fullList.addAll(list);
    }

    private void initSearch() {
        // The handler runs only after typing pauses for the debounce delay. For example, typing
        // "ab" and then clearing it sends "", which reloads the full list with the overlay.
        searchDebounceHelper = new SearchDebounceHelper(binding.layoutSearch.editText, keyword -> {
            boolean isSearching = !keyword.isEmpty();
            adapter.setLoading(true);
            if (!isSearching) {
                initListDelivery();  //không có text thì gọi lại API gốc
                hideEmptyList();
            } else {
                fetchDeliveryOrders(keyword);  //gọi API search có paging,
            }
        }, Constants.DELAY_500);
        // The helper is registered with the fragment lifecycle here, and cleanupResources also
        // disposes of it.
        getLifecycle().addObserver(searchDebounceHelper);
    }

    private void handleItemClick(String deliveryOrderId) {
        // Items without an ID do nothing when tapped.
        if (deliveryOrderId == null) return;
        Intent intent = new Intent(requireContext(), DeliveryOrderDetailActivity.class);
        // The extra key must match the one DeliveryOrderDetailActivity reads.
        intent.putExtra("orderDeliveryDetailID", deliveryOrderId);
        startActivity(intent);
        TransitionUtil.open(requireActivity());
    }

    private void showEmptyList() {
        progressOverlay.dismissDestroy();
        binding.empty.getRoot().setVisibility(View.VISIBLE);
        binding.recyclerViewDelivery.setVisibility(View.GONE);
        binding.empty.messageText.setText(R.string.empty_delivery);
        binding.empty.storeImage.setImageResource(R.drawable.emtytransaction);

    }

    private void hideEmptyList() {
        progressOverlay.dismissDestroy();
        binding.empty.getRoot().setVisibility(View.GONE);
        binding.recyclerViewDelivery.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFilterApplied(FilterState currentFilter) {
        // This must be worked out before the fields below are overwritten, because it compares the
        // stored values with the new ones.
        boolean isFilterChanged = !isFilterSame(
                stateID, currentFilter.getStateID(),
                merchantTypeID, currentFilter.getMerchantTypeID(),
                selectedFromDate, currentFilter.getFromDate(),
                selectedToDate, currentFilter.getToDate()
        );

        stateID = currentFilter.getStateID();
        merchantTypeID = currentFilter.getMerchantTypeID();
        selectedFromDate = currentFilter.getFromDate();
        selectedToDate = currentFilter.getToDate();
        // These ISO strings are the times the next query sends. They are rebuilt even when nothing
        // changed.
        startTime = DateUtils.convertToISO8601FromDate(currentFilter.getFromDate());
        currentTime = DateUtils.convertToISO8601FromTo(currentFilter.getToDate());

        // A refetch happens only when a value differs. The icon is refreshed either way.
        if (isFilterChanged) {
            Log.i("DeliveryFragment", "Filter changed - fetching new data");
            fetchDeliveryOrders(null);
        } else {
            Log.i("DeliveryFragment", "Filter unchanged - skipping fetch");
        }
        updateFilterIconState();
    }

    private boolean isFilterSame(String oldState, String newState,
                                 String oldType, String newType,
                                 String oldFrom, String newFrom,
                                 String oldTo, String newTo) {
        // Objects.equals treats two nulls as equal. For example, with no state before or after and
        // unchanged dates, the result is true and no fetch runs.
        return Objects.equals(oldState, newState) &&
                Objects.equals(oldType, newType) &&
                Objects.equals(oldFrom, newFrom) &&
                Objects.equals(oldTo, newTo);
    }

    private void updateFilterIconState() {
        // The filter counts as active when a state or merchant type is chosen, or when either date
        // differs from the last-seven-days range that DateUtils gives. With both IDs null and the
        // default dates, the button keeps its normal style.
        boolean hasActiveFilter = stateID != null || merchantTypeID != null ||
                !selectedFromDate.equals(DateUtils.getLast7DaysSystemTime().fromDateStr) ||
                !selectedToDate.equals(DateUtils.getLast7DaysSystemTime().toDateStr);

        if (hasActiveFilter) {
            binding.filter.setColorFilter(Color.WHITE);
            binding.filter.setBackgroundResource(R.drawable.bg_background);
        } else {
            binding.filter.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.edittext_normal));
            binding.filter.setBackgroundResource(R.drawable.edittext_background);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleanup runs while the binding is still set, and only then is the binding dropped.
        cleanupResources();
        binding = null;
    }

    private void cleanupResources() {
        if (searchDebounceHelper != null) searchDebounceHelper.dispose();
        // This assumes onViewCreated already created the overlay and a paging helper.
        progressOverlay.dismissDestroy();
        pagingHelper.clear();
    }
}
