/*
 * Drives a bottom-sheet filter for delivery orders over a date range, an order state and a
 * recipient type. Edits go into tempFilter while the sheet is open. confirmFilter copies them into
 * currentFilter and hands that object to the FilterListener. The helper keeps currentFilter
 * between calls, so reopening the sheet shows the last applied choices. The date range defaults to
 * the last seven days from DateUtils, and the reset button compares against that default.
 * showFilterDialog must run first, because it creates the dialog and binding that every other
 * method uses.
 */
package vn.lansaria.trustedpay.delivery.helpers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.BottomSheetFilterDeliveryBinding;
import vn.lansaria.trustedpay.delivery.model.FilterState;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.date.DatePickerHelper;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;

public class DeliveryFilterHelper {

    /**
     * ISO 8601 end of the chosen range; it starts as the current time and is rewritten from the
     * to-date whenever the picker reports a range or reset runs.
     */
    private String currentTime = DateUtils.getCurrentTimeISO();
    /**
     * ISO 8601 start of the chosen range; it stays null until a date is picked or reset runs.
     */
    private String startTime = null;

    private final Context context;
    private final Activity activity;
    private  final View view;


    private BottomSheetDialog bottomSheetDialogFilter;
    private EditText fromDateEditText;
    private EditText toDateEditText;

    private BottomSheetFilterDeliveryBinding binding;

    private DatePickerHelper datePickerHelper;
    /**
     * Filter last applied through confirmFilter or reset; it is kept across dialog openings and is
     * the same instance the listener receives each time.
     */
    private FilterState currentFilter = new FilterState();
    /**
     * Working copy edited while the sheet is open; it is seeded from currentFilter in
     * initFromToDate and copied back only on confirm.
     */
    private FilterState tempFilter = new FilterState();
    /**
     * Default last-7-days range, recomputed on each opening and on reset; updateResetButtonState
     * treats it as the unfiltered baseline.
     */
    private DateUtils.FromToDate fromToDate;

    private final FilterListener listener;
    private ProgressOverlay progressOverlay;
    public interface FilterListener {
        void onFilterApplied(FilterState filter);
    }

    public DeliveryFilterHelper(Context context, Activity activity,View view, FilterListener listener) {
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.listener = listener;
        this.progressOverlay = progressOverlay;

    }

    public void showFilterDialog() {
        // Disabling the trigger view stops a second sheet being opened over this one; the dismiss
        // listener below turns it back on.
        view.setEnabled(false);
        bottomSheetDialogFilter = BottomSheetHelper.createBottomSheetDialog(context);
        binding = BottomSheetFilterDeliveryBinding.inflate(activity.getLayoutInflater());
        // Order matters here: initFromToDate fills fromToDate and gives currentFilter both dates,
        // which updateResetButtonStateInit needs because it asserts a non-null from-date and
        // compares against fromToDate.
        setupBottomSheetFields();
        initFromToDate();
        handleResetAction();
        updateResetButtonStateInit();
        ValidationUtils.setupBottomSheetDialog(bottomSheetDialogFilter, activity);

        binding.topBarPopupLayout.buttonClose.setOnClickListener(v -> {
            bottomSheetDialogFilter.dismiss();
        });

        binding.stateLayout.editText.setOnClickListener(v -> {
            showStateSelector();
        });

        binding.confirmButtonFilterTransaction.setOnClickListener(v -> {
            confirmFilter();
        });

        bottomSheetDialogFilter.setOnDismissListener(v -> {
            view.setEnabled(true);
        });

        bottomSheetDialogFilter.setContentView(binding.getRoot());
        bottomSheetDialogFilter.show();
    }

    private void setupBottomSheetFields() {
        CustomUIHelper.initClickEditText(binding.recipientTypeLayout, R.string.recipient_type, R.string.hint_recipient_type);
        CustomUIHelper.disableInitEditText(binding.recipientLayout, R.string.recipient_name, R.string.hint_recipient_name_type,activity);
        CustomUIHelper.initClickEditText(binding.stateLayout, R.string.state, R.string.select_state_hint);

        // Only a previously applied state is shown; its label is resolved from the cached
        // delivery-order states, and requireNonNull throws if that metadata is missing.
        if(currentFilter.getStateID() != null){
            Single.updateStateUI(activity,
                    Objects.requireNonNull(Objects.requireNonNull(MetadataPrefManager.getMetadata(activity)).getDeliveryOrderStates()),
                    currentFilter.getStateID(),
                    binding.stateLayout.editText,
                    null,
                    new HashMap<>()
            );
        }

        if(currentFilter.getMerchantTypeID() != null){
            binding.recipientTypeLayout.editText.setText(currentFilter.getMerchantTypeID());
        }

    }

    private void showStateSelector() {
        // The filter sheet is hidden while the selector is open and is shown again from the
        // selection callback.
        bottomSheetDialogFilter.dismiss();
        BottomSheetHelper.showCategorySelector(activity, Objects.requireNonNull(MetadataPrefManager.getMetadata(context)).getDeliveryOrderStates(), context.getString(R.string.select_state), (String) binding.stateLayout.editText.getTag(), binding.stateLayout.editText, item -> {
            // The chosen item's id goes into tempFilter while the selector writes the label into
            // the state field; confirmFilter later keeps the id only if that label is non-empty.
            tempFilter.setStateID(item.getId());
            binding.resetButton.setEnabled(true);
            bottomSheetDialogFilter.show();
        }, bottomSheetDialogFilter);
    }

    private void confirmFilter() {
        bottomSheetDialogFilter.dismiss();

        String merchantType = binding.recipientTypeLayout.editText.getText().toString();
        String state = binding.stateLayout.editText.getText().toString();

        // An empty recipient-type field means no filter and is stored as null rather than as an
        // empty string.
        tempFilter.setMerchantTypeID(TextUtils.isEmpty(merchantType) ? null : merchantType);

        tempFilter.setStateID(!TextUtils.isEmpty(state) ? tempFilter.getStateID() : null);

        // Copying field by field keeps currentFilter the same instance, so the listener gets one
        // object across confirmations.
        currentFilter.setStateID(tempFilter.getStateID());
        currentFilter.setMerchantTypeID(tempFilter.getMerchantTypeID());
        currentFilter.setFromDate(tempFilter.getFromDate());
        currentFilter.setToDate(tempFilter.getToDate());

        listener.onFilterApplied(currentFilter);
        updateResetButtonStateTemp();
        updateFilterIconState();
    }

    private void handleResetAction() {
        binding.resetButton.setOnClickListener(v -> {

            // Reset falls back to a freshly computed last-7-days range for both filters rather
            // than to an empty range.
            fromToDate = DateUtils.getLast7DaysSystemTime();
            tempFilter.clear();
            currentFilter.clear();
            tempFilter.setFromDate(fromToDate.fromDateStr);
            tempFilter.setToDate(fromToDate.toDateStr);


            currentFilter.setFromDate(fromToDate.fromDateStr);
            currentFilter.setToDate(fromToDate.toDateStr);

            startTime = DateUtils.convertToISO8601FromDate(fromToDate.fromDateStr);
            currentTime = DateUtils.convertToISO8601FromTo(fromToDate.toDateStr);

            // The from and to fields must be the first two arguments, because resetEditTexts
            // refills exactly those two with the reset dates.
            resetEditTexts(binding.fromdateLayout.editText, binding.todayLayout.editText, binding.stateLayout.editText, binding.recipientLayout.editText, binding.recipientTypeLayout.editText);
            setCalendarIcons(binding.fromdateLayout.editText, binding.todayLayout.editText);

            // With default dates and a null state and recipient type, this check always disables
            // the reset button.
            updateResetButtonStateTemp();
        });
    }

    /**
     * Clears each field and gives it the dropdown arrow icon; the caller then restores the
     * calendar icon on the date fields through setCalendarIcons.
     */
    private void resetEditTexts(EditText... editTexts) {
        for (EditText et : editTexts) {
            et.setText(null);
            et.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.down_defalut), null);
        }

        // Assumes at least two arguments, with the from and to fields in that order.
        editTexts[0].setText(currentFilter.getFromDate());
        editTexts[1].setText(currentFilter.getToDate());
    }

    private void initFromToDate(){
        fromToDate = DateUtils.getLast7DaysSystemTime();

        fromDateEditText = binding.fromdateLayout.editText;
        toDateEditText = binding.todayLayout.editText;

        // Dates are defaulted only when missing, so a range applied earlier survives reopening the
        // sheet.
        if(currentFilter.getFromDate() == null){
            currentFilter.setFromDate(fromToDate.fromDateStr);
        }
        if(currentFilter.getToDate() == null){
            currentFilter.setToDate(fromToDate.toDateStr);
        }

        // The recipient type is not seeded here; confirmFilter reads it from the text field
        // instead.
        tempFilter.setFromDate(currentFilter.getFromDate());
        tempFilter.setToDate(currentFilter.getToDate());
        tempFilter.setStateID(currentFilter.getStateID());

        fromDateEditText.setText(currentFilter.getFromDate());
        toDateEditText.setText(currentFilter.getToDate());

        setCalendarIcons(fromDateEditText, toDateEditText);

        datePickerHelper = new DatePickerHelper(
                context,
                fromDateEditText,
                toDateEditText,
                (start, end) -> {
                    // The range is read back from the text fields rather than from the callback's
                    // start and end arguments, so tempFilter holds exactly the displayed strings.
                    tempFilter.setFromDate(fromDateEditText.getText().toString());
                    tempFilter.setToDate(toDateEditText.getText().toString());

                        startTime = DateUtils.convertToISO8601FromDate(tempFilter.getFromDate());
                        currentTime = DateUtils.convertToISO8601FromTo(tempFilter.getToDate());


                    // Any date pick enables reset, even when the new range equals the default.
                    binding.resetButton.setEnabled(true);
                    setCalendarIcons(fromDateEditText, toDateEditText);
                },
                false
        );
        setupDateClickEvents();
    }

    private void setupDateClickEvents() {
        // The text field and its toggle button both open the same picker for that field.
        fromDateEditText.setOnClickListener(v -> datePickerHelper.showDatePickerDialog(fromDateEditText));
        toDateEditText.setOnClickListener(v -> datePickerHelper.showDatePickerDialog(toDateEditText));

        CustomUIHelper.actionClickEditText(fromDateEditText, binding.fromdateLayout.hintEditText, R.string.date_from);
        CustomUIHelper.actionClickEditText(toDateEditText, binding.todayLayout.hintEditText, R.string.date_to);

        binding.fromdateLayout.toggleButton.setOnClickListener(v -> datePickerHelper.showDatePickerDialog(fromDateEditText));
        binding.todayLayout.toggleButton.setOnClickListener(v -> datePickerHelper.showDatePickerDialog(toDateEditText));
    }

    private void updateResetButtonState(String from, String to, String state, String merchantType) {
        // Enabled when anything differs from the unfiltered default: default dates with a state id
        // of "X" give true, while default dates with a null state and recipient type give false.
        // from must be non-null because equals is called on it.
        boolean isReset =
                !from.equals(fromToDate.fromDateStr) ||
                        !to.equals(fromToDate.toDateStr) ||
                        state != null ||
                        merchantType != null;

        binding.resetButton.setEnabled(isReset);
    }

    private void updateResetButtonStateInit(){

        // By this point in showFilterDialog, initFromToDate has already filled in the from-date.
        if (currentFilter.getFromDate() == null) {
            throw new AssertionError(); // Cho biết lỗi không thể xảy ra
        }

        updateResetButtonState(currentFilter.getFromDate(),
                currentFilter.getToDate(),
                currentFilter.getStateID(),
                currentFilter.getMerchantTypeID());
    }

    private void updateResetButtonStateTemp(){

        // tempFilter's from-date is set by initFromToDate, by the date picker and by reset.
        if (tempFilter.getFromDate() == null) {
            throw new AssertionError(); // Cho biết lỗi không thể xảy ra
        }

        updateResetButtonState(tempFilter.getFromDate(),
                tempFilter.getToDate(),
                tempFilter.getStateID(),
                tempFilter.getMerchantTypeID());
    }

    private void updateFilterIconState() {
    }

    /**
     * The right-side calendar drawable marks the two date fields and replaces the dropdown arrow
     * that resetEditTexts sets.
     */
    private void setCalendarIcons(EditText from, EditText to) {
        from.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.calendarblank), null);
        to.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.calendarblank), null);
    }

}
