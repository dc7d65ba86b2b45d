/*
 * Fills the delivery order detail screen from one OrderDetailResponse in a single static pass and
 * wires its click actions. bind writes the order code, amount, dates and state, then builds the
 * sender and recipient addresses. It passes each contact to bindDeliveryDetail, which fills one
 * contact-item layout, and then formats the package data and delivery instructions. Tapping
 * confirm receipt opens a dialog through handleAlertConfirmReceipt, and the view-all link runs the
 * caller's Runnable.
 */
package vn.lansaria.trustedpay.delivery.helpers;

import android.app.Activity;
import android.view.LayoutInflater;

import java.util.List;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityDeliveryOrderDetailBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.databinding.ItemDeliveryOrderDetailBinding;
import vn.lansaria.trustedpay.models.delivery.OrderDetailResponse;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.utils.CurrencyConverter;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.FormatHelper;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;

public class DeliveryOrderDetailHelper {

    public static void bind(
            Activity activity,
            OrderDetailResponse orderDetailResponse,
            ActivityDeliveryOrderDetailBinding binding,
            Runnable ttViewAll) {

        // A null response leaves every view and listener untouched.
        if (orderDetailResponse != null) {

            // --- Dữ liệu chính ---
            binding.tvOrderCodeValue.setText(Single.safeString(orderDetailResponse.getOrderCode()));
            binding.tvCodeAmountValue.setText(CurrencyConverter.formatWithComma(orderDetailResponse.getCodAmount()));

            // A missing pickup or estimated time shows as an empty string instead of being passed
            // to the date converter.
            binding.tvPickUpTimeValue.setText(orderDetailResponse.getPickupTime() != null
                    ? DateUtils.convertExpirationDate(orderDetailResponse.getPickupTime())
                    : ""
            );

            binding.tvEstimatedValue.setText(orderDetailResponse.getEstimatedDeliveryTime() != null
                    ? DateUtils.convertExpirationDate(orderDetailResponse.getEstimatedDeliveryTime())
                    : ""
            );

            // The state label and icon come from the cached delivery-order states; requireNonNull
            // throws if no metadata has been stored.
            List<Category> deliveryOrderStates = Objects.requireNonNull(MetadataPrefManager.getMetadata(activity)).getDeliveryOrderStates();

            String state = orderDetailResponse.getState();

            Single.updateStateUI(activity, deliveryOrderStates, state, binding.textViewState, binding.imageViewState, Single.invitationStateColors);

            // --- Người gửi / Người nhận ---
            String senderAddress = Single.getFormattedAddressFromLocal(
                    activity,
                    orderDetailResponse.getFromAddress().getAddress(),
                    orderDetailResponse.getFromAddress().getWard(),
                    orderDetailResponse.getFromAddress().getProvince()
            );
            // Both addresses are composed from street, ward and province through the same
            // formatter.
            String recipientAddress = Single.getFormattedAddressFromLocal(
                    activity,
                    orderDetailResponse.getToAddress().getAddress(),
                    orderDetailResponse.getToAddress().getWard(),
                    orderDetailResponse.getToAddress().getProvince()
            );

            bindDeliveryDetail(
                    binding.senderLayout,
                    orderDetailResponse.getFromContextName(),
                    orderDetailResponse.getFromContactName(),
                    orderDetailResponse.getFromContactPhone(),
                    senderAddress
            );

            bindDeliveryDetail(
                    binding.recipientLayout,
                    orderDetailResponse.getToContextName(),
                    orderDetailResponse.getToContactName(),
                    orderDetailResponse.getToContactPhone(),
                    recipientAddress
            );

            // Both contacts use the same item layout, so after binding, the recipient block's icon
            // and title are set to the location icon and the recipient label.
            binding.recipientLayout.ivLocation.setImageResource(R.drawable.location);
            binding.recipientLayout.tvLocation.setText(R.string.recipient);

            // --- Kiện hàng ---
            String dimension = orderDetailResponse.getPackageInformation().getLength()
                    + " x "
                    + orderDetailResponse.getPackageInformation().getWidth()
                    + " x "
                    + orderDetailResponse.getPackageInformation().getHeight();

            // Weight is formatted with a "gram" unit, and the dimension text reads length x width
            // x height, for example 30 x 20 x 10.
            binding.ttTotalWeightValue.setText(FormatHelper.formatValue(Integer.valueOf(orderDetailResponse.getPackageInformation().getWeight()), "gram"));

            binding.ttDimensions.setText(dimension);

            binding.ttContentValue.setText(orderDetailResponse.getPackageInformation().getContent());

            // --- Xác nhận nhận hàng ---
            binding.llConfirmReceipt.setOnClickListener(v ->
                    handleAlertConfirmReceipt(activity, orderDetailResponse.getOrderCode() != null ? orderDetailResponse.getOrderCode() : "N/A")
            );

            // Only the exact value ALLOW_TRIAL selects the trial text; null or any other value
            // shows the view-only text.
            String allowTrial = activity.getString(
                    orderDetailResponse.getDeliveryInstructions() != null && "ALLOW_TRIAL".equals(orderDetailResponse.getDeliveryInstructions())
                            ? R.string.allow_trial
                            : R.string.allow_view
            );

            binding.tvDeliveryInstructionValue.setText(allowTrial);


            // --- Xem Tất Cả ---
            binding.tvViewAll.setOnClickListener(v -> {
                // A null Runnable makes the view-all tap do nothing.
                if (ttViewAll != null) {
                    ttViewAll.run();
                }
            });
        }
    }

    /**
     * Writes the context name, contact name, phone and address directly into one contact layout.
     */
    private static void bindDeliveryDetail(
            ItemDeliveryOrderDetailBinding layoutBinding,
            String contextName,
            String name,
            String phone,
            String address
    ) {
        layoutBinding.tvContextName.setText(contextName);
        layoutBinding.tvName.setText(name);
        layoutBinding.tvPhone.setText(phone);
        layoutBinding.tvFullAdrress.setText(address);
    }

    private static void handleAlertConfirmReceipt(Activity activity,
                                           String orderCode) {
        // A fresh alert binding is inflated on every tap, so no dialog view is reused. The message
        // embeds the order code, which the caller replaces with "N/A" when it is absent.
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(activity));

        DialogUtils.showCustomDialog(
                activity,
                dialogBinding,
                activity.getString(R.string.confirm_receipt),
                activity.getString(R.string.confirm_order_question, orderCode),
                activity.getString(R.string.cancel),
                activity.getString(R.string.confrim),
                new DialogUtils.OnDialogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFeature() {

                    }
                }
        );
    }

}
