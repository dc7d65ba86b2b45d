/*
 * Lets the user pick a province, a ward and a detail address in a bottom sheet opened by
 * initPopup, then writes the result into the target EditText and an AddressData. Tapping the
 * province or ward field opens a second, list-picker bottom sheet, filled from the view model's
 * filtered LiveData. Search text in the picker goes to the view model, and the observer redraws
 * the list. Picks live in shared fields (selected objects, codes, display names), and the confirm
 * button copies them into addressData. setAddress must run before initPopup for the sheet to be
 * prefilled, and wards are fetched for whatever provinceCode holds at that moment.
 */
package vn.lansaria.trustedpay.utils.address;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.ShopListAdapter;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.BottomSheetAddressBinding;
import vn.lansaria.trustedpay.databinding.CustomSelectEdittextBinding;
import vn.lansaria.trustedpay.databinding.FragmentProvinceBinding;
import vn.lansaria.trustedpay.databinding.FragmentWardBinding;
import vn.lansaria.trustedpay.models.address.AddressData;
import vn.lansaria.trustedpay.models.address.ProvinceResponse;
import vn.lansaria.trustedpay.models.address.WardResponse;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.StringUtils;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.pref.AddressPrefManager;
import vn.lansaria.trustedpay.viewmodel.AddressViewModel;

public class AddressPopupHelper {
    private final EditText editText;
    private final Activity activity;
    private final AddressViewModel addressViewModel;
    private final LayoutInflater inflater;
    /**
     * Address shown in the target field; initPopup reads it for prefill, and the confirm button
     * creates it or updates it in place.
     */
    AddressData addressData;
    /**
     * Main address sheet, rebuilt on every initPopup call together with its binding.
     */
    private BottomSheetDialog bottomSheetDialogAddress;

    // BottomSheet cho danh sách tỉnh và phường/xã
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetAddressBinding bottomSheetAddressBinding;
    /**
     * Used to move the matching entry to the top of the picker list; the main sheet's cancel
     * listener sets both selections back to null.
     */
    private ProvinceResponse selectedProvince;
    private WardResponse selectedWard;

    /**
     * Codes go into AddressData on confirm and provinceCode scopes the ward fetch; the name
     * strings are used for display and for formatting the address.
     */
    private String provinceCode;
    private String wardCode;
    private String provinceString;
    private String wardString;
    private String detailAddressString;
    String selectedName;
    private OnAddressChangedListener listener;
    /**
     * Kept so that a new picker can remove the previous observer before observing again; otherwise
     * each opening would add another observer tied to the activity lifecycle.
     */
    private Observer<List<ProvinceResponse>> provinceObserver;
    private Observer<List<WardResponse>> wardObserver;

    public void setOnAddressChangedListener(OnAddressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnAddressChangedListener {
        void onAddressChanged(String formattedAddress);
    }

    /**
     * Only replaces addressData and the field text; the code and name fields are filled from
     * addressData later, in initPopup.
     */
    public void setAddress(AddressData address) {
        this.addressData = address;
        if (address != null) {
            editText.setText(StringUtils.buildFullAddress(activity, address));
        } else {
            editText.setText(null);
        }
    }
    public AddressData getAddress() {
        return addressData;
    }

    public AddressPopupHelper(Activity activity, AddressViewModel addressViewModel, EditText editText) {
        this.activity = activity;
        this.addressViewModel = addressViewModel;
        this.inflater = LayoutInflater.from(activity);
        this.editText = editText;
    }

    /**
     * The target field stays disabled while the sheet is shown; the dismiss listener set further
     * down re-enables it after both confirm and cancel.
     */
    public void initPopup() {
        editText.setEnabled(false);

        if (addressData != null) {
            // Names are looked up from the stored codes so the fields can show readable text.
            detailAddressString = addressData.getDetail();
            wardString = Single.getWardNameByCode(activity, addressData.getWard());
            provinceString = Single.getProvinceNameByCode(activity, addressData.getProvince());

            // Prefill resolves names back to cached entries by case-insensitive name match, and
            // the first match wins. The stored codes in addressData are kept as the codes.
            ProvinceResponse foundProvince = getProvinceByName(provinceString);
            if (foundProvince != null) {
                selectedProvince = foundProvince;
                Log.d("AddressInit", "Found province: " + provinceString + " with code: " + foundProvince.getCode());
            }
            WardResponse foundWard = getWardByName(wardString);
            if (foundWard != null) {
                selectedWard = foundWard;
            }
            // Codes are copied from addressData so a confirm with no new picks writes the previous
            // codes back.
            provinceCode = addressData.getProvince();
            wardCode = addressData.getWard();
        }

        bottomSheetDialogAddress = BottomSheetHelper.createBottomSheetDialog(activity);
        bottomSheetAddressBinding = BottomSheetAddressBinding.inflate(inflater);

        bottomSheetAddressBinding.topBarPopupLayout.titleTextView.setText(R.string.address_hint);
        BottomSheetUtil.setupCloseButton(bottomSheetAddressBinding.topBarPopupLayout.buttonClose, bottomSheetDialogAddress);

        // The province field is always clickable; the ward field is clickable only if a ward name
        // was prefilled, otherwise it starts in the disabled style until a province is picked.
        setupAddressField(bottomSheetAddressBinding.provinceLayout, provinceString,
                R.string.province_hint_required, R.string.select_province_hint, true);

        setupAddressField(bottomSheetAddressBinding.wardLayout, wardString,
                R.string.ward_hint_required, R.string.select_ward_hint, false);

        CustomUIHelper.initEditText(bottomSheetAddressBinding.detailAdressLayout,
                R.string.enter_detail_address, R.string.detail_address_hint_required, activity, true);
        // Only a prefilled detail gets the filled-state arrow icon.
        if (detailAddressString != null) {
            bottomSheetAddressBinding.detailAdressLayout.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.down), null);
            bottomSheetAddressBinding.detailAdressLayout.editText.setText(detailAddressString);

        }
        // The watchers are added after the prefill setText calls, so the prefill does not change
        // the confirm button; the first edit or pick re-evaluates it.
        actionEditText(bottomSheetAddressBinding.provinceLayout.editText);
        actionEditText(bottomSheetAddressBinding.wardLayout.editText);
        actionEditText(bottomSheetAddressBinding.detailAdressLayout.editText);

        bottomSheetAddressBinding.detailAdressLayout.editText
                .setFilters(new InputFilter[]{ValidationUtils.getNameFilter()});

        bottomSheetAddressBinding.provinceLayout.editText.setOnClickListener(view -> selectProvince(bottomSheetAddressBinding.provinceLayout.editText));
        bottomSheetAddressBinding.wardLayout.editText.setOnClickListener(view -> selectWard(bottomSheetAddressBinding.wardLayout.editText));

        // Marks that a confirm happened, so later cancels keep the chosen names instead of
        // clearing them.
        bottomSheetAddressBinding.buttonConfirm.setOnClickListener(view -> {
            isFirst=false;
            String detailAddress = bottomSheetAddressBinding.detailAdressLayout.editText.getText().toString().trim();
            detailAddressString = detailAddress;

            // The AddressData is written even when the detail is empty, but the target text and
            // the listener are updated only for a non-empty detail. For example, confirming with a
            // blank detail changes the codes in addressData while the field keeps its old text.
            if (addressData == null) {
                addressData = new vn.lansaria.trustedpay.models.address.AddressData(detailAddress, wardCode, provinceCode);
            } else {
                addressData.setDetail(detailAddress);
                addressData.setWard(wardCode);
                addressData.setProvince(provinceCode);
            }
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.down), null);
            String formattedAddress = LanguageUtils.formatAddress(detailAddress, wardString, provinceString, activity);
            if (!detailAddress.isEmpty()) {
                editText.setText(formattedAddress);
                if (listener != null) {
                    listener.onAddressChanged(formattedAddress);
                }
            }
            CustomUIHelper.hideKeyboard(activity);
            bottomSheetDialogAddress.dismiss();
        });

        // Cancel drops the pinned selections so the next picker does not move them to the top.
        // Before the first confirm it also clears the names; the codes are never cleared here.
        bottomSheetDialogAddress.setOnCancelListener(dialog -> {
            selectedProvince = null;
            selectedWard = null;
            if (isFirst) {
                provinceString = null;
                wardString = null;
                detailAddressString = null;
            }
        });
        // The content is set before ValidationUtils configures the dialog, and the dialog is shown
        // only after all listeners are attached.
        bottomSheetDialogAddress.setContentView(bottomSheetAddressBinding.getRoot());

        ValidationUtils.setupBottomSheetDialog(bottomSheetDialogAddress, activity);
        bottomSheetDialogAddress.setOnDismissListener(v -> {
            editText.setEnabled(true);
        });

        bottomSheetDialogAddress.show();
    }

    /**
     * Three cases: a non-null value gets the clickable style plus the filled arrow; a null value
     * in an enabled field gets the plain clickable style; a null value in a disabled field gets
     * the disabled style. The value is set last in every case, including null.
     */
    private void setupAddressField(CustomSelectEdittextBinding layout, String value,
                                   int requiredHintRes, int emptyHintRes, boolean isEnabled) {
        if (value != null) {
            CustomUIHelper.initClickEditText(layout, requiredHintRes, emptyHintRes);
            layout.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.down), null);
        } else if (isEnabled) {
            CustomUIHelper.initClickEditText(layout, requiredHintRes, emptyHintRes);
        } else {
            CustomUIHelper.disableInitEditText(layout, requiredHintRes, emptyHintRes, activity);
        }
        layout.editText.setText(value);
    }

    /**
     * Disables the tapped field until its picker is dismissed. The picker dialog must exist before
     * setupProvinceFragment, which binds the close button and content to it; the observer is
     * attached last, so results from fetchProvinces reach the freshly inflated views.
     */
    private void selectProvince(EditText editText) {
        editText.setEnabled(false);
        addressViewModel.fetchProvinces(activity);

        setupBottomSheetDialog();

        FragmentProvinceBinding provinceFragment = FragmentProvinceBinding.inflate(inflater);
        setupProvinceFragment(provinceFragment, editText);
        observeProvinces(provinceFragment);
    }

    /**
     * A new dialog is created for each pick, with a light dim of 0.2 and a transparent window
     * background.
     */
    private void setupBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialog);

        ValidationUtils.setupBottomSheetDialog(bottomSheetDialog, activity);


        bottomSheetDialog.getWindow().setDimAmount(0.2f);
        bottomSheetDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setupProvinceFragment(FragmentProvinceBinding provinceFragment, EditText editText) {
        provinceFragment.topBarPopupLayout.titleTextView.setText(R.string.province);

        BottomSheetUtil.setupCloseButton(provinceFragment.topBarPopupLayout.buttonClose, bottomSheetDialog);

        CustomUIHelper.initEditTextSearch(provinceFragment.layoutSearch,
                R.string.search, R.string.search, activity, false);
        // The search field gets a leading magnifier icon with padding_12 between the icon and the
        // text.
        setupSearchEditText(provinceFragment.layoutSearch.editText);
        search(provinceFragment.layoutSearch.editText);

        bottomSheetDialog.setContentView(provinceFragment.getRoot());

        // Cấu hình hành vi BottomSheet
        setupBottomSheetBehavior(provinceFragment.getRoot());

        bottomSheetDialog.setOnDismissListener(v -> editText.setEnabled(true));

        bottomSheetDialog.show();
    }

    private void setupSearchEditText(EditText editText) {
        editText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(activity, R.drawable.magnifyingglass), null, null, null);
        int unifiedPadding = activity.getResources().getDimensionPixelSize(R.dimen.padding_12);
        editText.setCompoundDrawablePadding(unifiedPadding);
    }

    /**
     * The sheet is fixed at two thirds of the screen height. For example, with 2400 px: 2400 / 1.5
     * = 1600 px, used as both the view height and the peek height. It opens expanded and cannot be
     * dragged.
     */
    private void setupBottomSheetBehavior(View bottomSheetView) {
        BottomSheetBehavior<View> behavior =
                BottomSheetBehavior.from((View) bottomSheetView.getParent());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int fixedHeight = (int) (screenHeight / 1.5);

        // Đặt chiều cao cố định cho BottomSheet
        bottomSheetView.getLayoutParams().height = fixedHeight;
        bottomSheetView.requestLayout();

        // Đặt chiều cao khi chỉ hiển thị một phần (khi người dùng không vuốt lên)
        behavior.setPeekHeight(fixedHeight);

        // Đặt trạng thái mặc định là EXPANDED để hiển thị ngay lập tức
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // Không cho người dùng kéo BottomSheet
        behavior.setDraggable(false);
    }

    /**
     * A null list is ignored, and only an empty list shows the no-result view. The observer is
     * bound to the activity lifecycle; the previous picker's observer is removed first.
     */
    private void observeProvinces(FragmentProvinceBinding provinceFragment) {
        if (provinceObserver != null) {
            addressViewModel.getFilteredProvinces().removeObserver(provinceObserver);
        }
        // The lambda captures this picker's binding, so each emission redraws the views of the
        // picker that registered it.
        provinceObserver = provinceResponses -> {
                    if (provinceResponses != null) {
                        if (provinceResponses.isEmpty()) {
                            showEmpty(provinceFragment);
                        } else {
                            showProvinces(provinceFragment, provinceResponses);
                        }
                    }
                };
        addressViewModel.getFilteredProvinces()
                .observe((LifecycleOwner) activity, provinceObserver);
    }

    /**
     * Searches the cached province list for a name equal to the trimmed query, ignoring case. It
     * returns the first match, or null if the cache is missing or nothing matches.
     */
    private ProvinceResponse getProvinceByName(String provinceName) {
        List<ProvinceResponse> provinces = AddressPrefManager.getProvinces(activity);
        if (provinces != null) {
            for (ProvinceResponse province : provinces) {
                if (province.getName().equalsIgnoreCase(provinceName.trim())) {
                    return province;
                }
            }
        }
        return null;
    }

    /**
     * Searches every cached ward with no province filter, so if two provinces share a ward name,
     * the first cached one is returned.
     */
    private WardResponse getWardByName(String wardName) {
        List<WardResponse> wards = AddressPrefManager.getWards(activity);
        if (wards != null) {
            for (WardResponse ward : wards) {
                if (ward.getName().equalsIgnoreCase(wardName.trim())) {
                    return ward;
                }
            }
        }
        return null;
    }

    /**
     * Builds the display order from the emitted list: names containing "thành phố" (in lower case)
     * come first, then the rest, each group sorted by the name comparator. For example, [Tỉnh B,
     * Thành phố A, Tỉnh C] with Tỉnh C selected becomes [Tỉnh C, Thành phố A, Tỉnh B], assuming
     * the comparator keeps B before C.
     */
    private void showProvinces(FragmentProvinceBinding provinceFragment,
                               List<ProvinceResponse> provinceResponses) {
        provinceFragment.listViewProvince.setVisibility(View.VISIBLE);
        provinceFragment.empty.main.setVisibility(View.GONE);

        // Phân loại tỉnh thành và tỉnh
        List<ProvinceResponse> cityList = new ArrayList<>();
        List<ProvinceResponse> provinceList = new ArrayList<>();

        for (ProvinceResponse province : provinceResponses) {
            if (province.getName().toLowerCase().contains("thành phố")) {
                cityList.add(province);
            } else {
                provinceList.add(province);
            }
        }

        // Sắp xếp riêng cho từng danh sách
        cityList.sort(Single.getNameComparator(activity));
        provinceList.sort(Single.getNameComparator(activity));

        // Kết hợp lại, thành phố trước tỉnh
        List<ProvinceResponse> sortedProvinceResponse = new ArrayList<>();
        sortedProvinceResponse.addAll(cityList);
        sortedProvinceResponse.addAll(provinceList);

        // Đặt tỉnh được chọn lên trên cùng nếu có
        if (selectedProvince != null) {
            for (int i = 0; i < sortedProvinceResponse.size(); i++) {
                // The pinned entry is found by code, not by name, and only the first match is
                // moved.
                if (sortedProvinceResponse.get(i).getCode().equals(selectedProvince.getCode())) {
                    ProvinceResponse selectedItem = sortedProvinceResponse.remove(i);
                    sortedProvinceResponse.add(0, selectedItem);
                    break;
                }
            }
        }

        // Chuyển sang danh sách tên để hiển thị
        List<String> provinceNames = new ArrayList<>();
        for (ProvinceResponse province : sortedProvinceResponse) {
            provinceNames.add(province.getName());
        }

        selectedName = selectedProvince != null ? selectedProvince.getName() : "";

        // The current province name is passed to the adapter together with the ordered names; the
        // list scrolls back to the top on each redraw.
        ShopListAdapter adapter = new ShopListAdapter(activity, provinceNames, provinceString);
        provinceFragment.listViewProvince.setAdapter(adapter);
        provinceFragment.listViewProvince.setSelection(0);

        // The position indexes sortedProvinceResponse, which has the same order as provinceNames.
        provinceFragment.listViewProvince.setOnItemClickListener((parent, view, position, id) -> {

            selectedProvince = sortedProvinceResponse.get(position);
            // Picking the province already shown just closes the picker, so the chosen ward stays
            // in place.
            if (selectedProvince.getName().equals(provinceString)) {
                bottomSheetDialog.dismiss();
                return;
            }
            bottomSheetAddressBinding.provinceLayout.editText.setText(selectedProvince.getName());
            bottomSheetAddressBinding.provinceLayout.editText.setTag(selectedProvince.getCode());
            provinceCode = selectedProvince.getCode();
            provinceString=selectedProvince.getName();
            // Clearing the ward text fires the ward watcher, which disables confirm until a ward
            // is picked for the new province.
            bottomSheetAddressBinding.wardLayout.editText.setText("");
            CustomUIHelper.initClickEditText(bottomSheetAddressBinding.wardLayout,
                    R.string.ward_hint_required,
                    R.string.select_ward_hint);
            bottomSheetAddressBinding.wardLayout.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.down_defalut), null);
            bottomSheetAddressBinding.provinceLayout.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.down), null);

            bottomSheetDialog.dismiss();
        });
    }

    /**
     * The ward list is fetched for the current provinceCode, so it follows the province chosen
     * before.
     */
    private void selectWard(EditText editText) {
        editText.setEnabled(false);
        addressViewModel.fetchWards(activity, provinceCode);

        setupBottomSheetDialog();
        FragmentWardBinding wardBinding = FragmentWardBinding.inflate(inflater);
        setupWardFragment(wardBinding, editText);
        observeWards(wardBinding);
    }

    private void setupWardFragment(FragmentWardBinding wardBinding, EditText editText) {
        wardBinding.topBarPopupLayout.titleTextView.setText(R.string.ward);
        BottomSheetUtil.setupCloseButton(wardBinding.topBarPopupLayout.buttonClose,
                bottomSheetDialog);
        CustomUIHelper.initEditTextSearch(wardBinding.layoutSearch,
                R.string.search, R.string.search, activity, false);
        setupSearchEditText(wardBinding.layoutSearch.editText);
        search(wardBinding.layoutSearch.editText);

        bottomSheetDialog.setContentView(wardBinding.getRoot());
        setupBottomSheetBehavior(wardBinding.getRoot());
        bottomSheetDialog.setOnDismissListener(v -> editText.setEnabled(true));
        bottomSheetDialog.show();
    }

    /**
     * Same flow as observeProvinces: drop the previous observer, redraw on non-null lists, show
     * the empty view on an empty list.
     */
    private void observeWards(FragmentWardBinding wardBinding) {
        if (wardObserver != null) {
            addressViewModel.getFilteredWards().removeObserver(wardObserver);
        }
        wardObserver = wardResponses -> {
                    if (wardResponses != null) {
                        if (wardResponses.isEmpty()) {
                            showEmptyWard(wardBinding);
                        } else {
                            showWards(wardBinding, wardResponses);
                        }
                    }
                };
        addressViewModel.getFilteredWards()
                .observe((LifecycleOwner) activity, wardObserver);
    }

    /**
     * Unlike provinces, wards keep the view model's order; only the selected ward, matched by
     * code, is moved to the front.
     */
    private void showWards(FragmentWardBinding wardBinding,
                           List<WardResponse> wardResponses) {
        wardBinding.wardListView.setVisibility(View.VISIBLE);
        wardBinding.empty.main.setVisibility(View.GONE);
        // Tạo danh sách tạm để tránh thay đổi dữ liệu gốc
        List<WardResponse> sortedWardResponse = new ArrayList<>(wardResponses);
        if (selectedWard != null) {
            for (int i = 0; i < sortedWardResponse.size(); i++) {
                if (sortedWardResponse.get(i).getCode().equals(selectedWard.getCode())) {
                    WardResponse selectedItem = sortedWardResponse.remove(i);
                    sortedWardResponse.add(0, selectedItem);
                    break;
                }
            }
        }

        // Chuyển danh sách đối tượng thành danh sách tên
        List<String> wardNames = new ArrayList<>();
        for (WardResponse ward : sortedWardResponse) {
            wardNames.add(ward.getName());
        }

        // Truyền danh sách tên vào adapter
        ShopListAdapter adapter = new ShopListAdapter(activity, wardNames, wardString);
        wardBinding.wardListView.setAdapter(adapter);
        wardBinding.wardListView.setSelection(0);

        // Every click applies the ward, even if it is the same one, and sets the normal text color
        // and the filled arrow.
        wardBinding.wardListView.setOnItemClickListener((parent, view, position, id) -> {

            selectedWard = sortedWardResponse.get(position);
            wardString = selectedWard.getName();
            wardCode = selectedWard.getCode();
            bottomSheetAddressBinding.wardLayout.editText.setText(selectedWard.getName());
            bottomSheetAddressBinding.wardLayout.editText.setTag(selectedWard.getCode());
            bottomSheetAddressBinding.wardLayout.editText.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
            bottomSheetAddressBinding.wardLayout.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.down), null);
            bottomSheetDialog.dismiss();

        });
    }

    /**
     * Hides the list and shows the shared empty view with the no-result message.
     */
    private void showEmptyWard(FragmentWardBinding binding) {
        binding.wardListView.setVisibility(View.GONE);
        binding.empty.main.setVisibility(View.VISIBLE);
        binding.empty.storeImage.setImageResource(R.drawable.emystore);
        binding.empty.messageText.setText(R.string.no_result_found);
    }

    /**
     * Each text change filters both provinces and wards, whichever picker is open.
     */
    private void search(EditText editText) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                addressViewModel.searchProvinces(charSequence.toString());
                addressViewModel.searchWards(charSequence.toString());
            }
        });
    }

    private void showEmpty(FragmentProvinceBinding binding) {
        binding.listViewProvince.setVisibility(View.GONE);
        binding.empty.main.setVisibility(View.VISIBLE);
        binding.empty.storeImage.setImageResource(R.drawable.emystore);
        binding.empty.messageText.setText(R.string.no_result_found);
    }
    /**
     * Starts true and becomes false on the first confirm; nothing shown sets it back to true.
     */
    boolean isFirst = true;
    /**
     * Confirm is enabled only when the province and ward fields have text and the detail is
     * non-blank after trimming. For example, a detail of three spaces keeps it disabled.
     */
    private void actionEditText(EditText editText) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                bottomSheetAddressBinding.buttonConfirm
                        .setEnabled(bottomSheetAddressBinding.provinceLayout.editText.length() > 0
                                && bottomSheetAddressBinding.wardLayout.editText.length() > 0
                                && bottomSheetAddressBinding.detailAdressLayout.editText.getText().toString().trim().length() > 0);
            }
        });
    }

    public String getProvinceString() {
        return provinceString;
    }

    public String getWardString() {
        return wardString;
    }

    public String getDetailAddressString() {
        return detailAddressString;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    /**
     * Changes the code used by the next ward fetch and the next confirm; the displayed names stay
     * as they are.
     */
    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getWardCode() {
        return wardCode;
    }

    public void setWardCode(String wardCode) {
        this.wardCode = wardCode;
    }
}
