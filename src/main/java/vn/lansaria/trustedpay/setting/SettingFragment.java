/*
 * Builds the merchant-level settings screen: it shows shop, employee and device counts plus the
 * account name and photo, and sends each menu row to another activity through NavigationManager.
 * onViewCreated wires the UI, registers observers on the activity-scoped SettingViewModel and
 * UserViewModel, then starts four loads. Every observer callback feeds checkAllDataLoaded, which
 * dismisses the progress overlay once completedRequests reaches TOTAL_REQUESTS. The fragment also
 * records itself as the current fragment in Single and shared preferences, and clears the stored
 * x-shop-id. The scroll listener, dialog, overlay and binding are released in onDestroyView.
 */
package vn.lansaria.trustedpay.setting;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.databinding.FragmentSettingBinding;
import vn.lansaria.trustedpay.delivery.DeliveryOrderActivity;
import vn.lansaria.trustedpay.device.ManageDeviceActivity;
import vn.lansaria.trustedpay.employees.ManagerEmployeeActivity;
import vn.lansaria.trustedpay.login.LoginRuleActivity;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.manageshop.MangerBranchActivity;
import vn.lansaria.trustedpay.models.holder.HomeDetailHolder;
import vn.lansaria.trustedpay.report.StatisticsActivity;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.bitmap.BitmapUtils;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;
import vn.lansaria.trustedpay.viewmodel.UserViewModel;

public class SettingFragment extends Fragment {
    FragmentSettingBinding binding;
    CustomAlertBinding dialogBinding;
    AlertDialog dialog;
    private SettingViewModel settingViewModel;
    ProgressOverlay progressOverlay;
    NotificationViewModel notificationViewModel;
    /**
     * Kept so onDestroyView can remove this same listener instance from the scroll view's
     * ViewTreeObserver.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Held so each onResume can remove the callback registered by the previous resume before
     * adding a new one.
     */
    private OnBackPressedCallback backPressedCallback;
    AtomicInteger completedRequests = new AtomicInteger(0); // Số request đã hoàn thành

    private static final int TOTAL_REQUESTS = 4; // shop + employee + device + user profile
    String TAG = "SettingFragment";
    UserViewModel userViewModel;
    NavigationManager navigationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three view models are scoped to the hosting activity, so values they already hold
        // outlive this fragment's view and are replayed to the observers registered in
        // onViewCreated.
        settingViewModel = new ViewModelProvider(requireActivity()).get(SettingViewModel.class);
        userViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
        notificationViewModel = new ViewModelProvider(requireActivity()).get(NotificationViewModel.class);
        navigationManager = new NavigationManager(requireActivity());
        // Gives each new fragment instance a fresh counter; loadData then sets its real starting
        // value.
        completedRequests = new AtomicInteger(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingBinding.inflate(inflater, container, false);
        // Inflated without attaching to container; initUI uses its root as the content of the
        // logout confirmation dialog.
        dialogBinding = CustomAlertBinding.inflate(inflater, container, false);
        progressOverlay = new ProgressOverlay(requireContext());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initUI builds the dialog that the logout button in handleActionButton
        // shows, and observes registers the counting observers before loadData sets the counter
        // and starts the requests.
        initUI();
        observes();
        observeUserConfig();
        loadData();
        handleActionButton();
        scroll();
        // Lets Single drive the overlay from the view model's loading flag, alongside the manual
        // show in loadData and the dismiss in checkAllDataLoaded.
        Single.observeLoading(getViewLifecycleOwner(), settingViewModel.getIsLoading(), progressOverlay);
        Single.resetDeviceID(requireActivity());
        HomeDetailHolder.getInstance().clear();

        Single.getInstance(getActivity()).setFragment("SettingFragment");
        Single.saveToSharedPreferences(requireActivity(), "CURRENT_FRAGMENT", "SettingFragment");
        // Clears the selected shop id; SettingShopFragment reads this key for its profile request.
        Single.saveToSharedPreferences(requireContext(), "x-shop-id", null);
    }

    private void observes() {
        // Observer cho số lượng shop
        settingViewModel.getCountShop().observe(getViewLifecycleOwner(), count -> {
            if (count != null) {
                binding.countShop.setText(String.valueOf(count));
            }
            checkAllDataLoaded();

        });

        // Observer cho số lượng employee
        settingViewModel.getCountEmployee().observe(getViewLifecycleOwner(), count -> {
            if (count != null) {
                binding.countEmployee.setText(String.valueOf(count));
            }
            checkAllDataLoaded();

        });

        // Observer cho số lượng device
        settingViewModel.getCountDevice().observe(getViewLifecycleOwner(), count -> {
            if (count != null) {
                binding.countDevice.setText(String.valueOf(count));
            }
            checkAllDataLoaded();

        });

        // Observer cho user profile
        settingViewModel.getAuthResponseLiveData().observe(getViewLifecycleOwner(), authResponseAccountProfile -> {
            if (authResponseAccountProfile != null) {
                // The display name is the last name, a space, then the first name, each passed
                // through safeString first; for example, last "A" and first "B" give "A B".
                String userName = String.format("%s %s",
                        Single.safeString(authResponseAccountProfile.getAccount().getLast_name()),
                        Single.safeString(authResponseAccountProfile.getAccount().getFirst_name()));
                binding.textViewNameUser.setText(userName);

                // The picture is held as Base64 text and decoded to a bitmap; with no picture, the
                // layout's default image stays.
                if (authResponseAccountProfile.getAccount().getProfile_picture() != null) {
                    binding.imageUser.setImageBitmap(
                            BitmapUtils.decodeBase64ToBitmap(authResponseAccountProfile.getAccount().getProfile_picture())
                    );
                }
            }
            checkAllDataLoaded();

        });
    }

    private void initUI() {
        dialog = new AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                .setView(dialogBinding.getRoot())
                .create();

        // A colour value of 0 is fully transparent, so only the alert layout's own background
        // shows.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));

        if (getActivity() != null && isAdded()) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.bg_button));
            requireActivity().getWindow().setNavigationBarColor(ContextCompat.getColor(requireContext(), android.R.color.black));
            // A value of 0 clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and every other flag, giving
            // light status bar icons over the bg_button colour; SettingShopFragment sets the light
            // flag instead for its white bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private void scroll() {
        scrollListener = () -> {
            // The listener can fire while the view is being torn down, so it returns once binding
            // is null or the fragment is detached.
            if (binding == null || !isAdded()) return;
            int scrollY = binding.scrollView.getScrollY();
            // Any offset below the top switches the overview card to its scrolled background;
            // scrolling back to 0 restores the plain one.
            if (scrollY > 0) {
                binding.linearBuissinessOverview.setBackgroundResource(R.drawable.bg_setting_whenscroll);
            } else {
                binding.linearBuissinessOverview.setBackgroundResource(R.drawable.bg_setting);
            }
        };
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }
    private void safeDismissProgress() {
        try {
            // The isShowing check turns repeated calls into no-ops, because checkAllDataLoaded
            // schedules a dismiss on every emission past the threshold; isAdded skips the dismiss
            // once the fragment has left its activity.
            if (progressOverlay != null && progressOverlay.isShowing() && isAdded()) {
                progressOverlay.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error dismissing progress: " + e.getMessage());
        }
    }
    private void loadData() {
        Log.d(TAG, "Starting to load data...");
        progressOverlay.show();

        // Reset số request đã hoàn thành
        // Values already held by the activity-scoped view models are replayed to the new observers
        // and are not counted as results of this load.
        completedRequests.set(-cachedResultCount());

        settingViewModel.loadDevice(requireContext(),null);
        settingViewModel.loadShopCount(requireContext());
        settingViewModel.loadUser(requireContext(),null,null,null);
        // The profile is fetched with the stored merchant id and no shop id, the reverse of
        // SettingShopFragment's call.
        settingViewModel.getMeAccount(requireContext(), Single.getFromSharedPreferences(requireContext(),"x-merchant-id"),null);
    }
    /**
     * Counts how many of the four observed LiveData values are already non-null. Each one is
     * delivered once to its new observer when the view lifecycle becomes active, which is after
     * loadData has set the counter. Example: with shop and device counts cached this returns 2, so
     * the counter starts at -2. Their replays bring it to 0, and the four fresh results bring it
     * to 4, which triggers the dismiss.
     */
    private int cachedResultCount() {
        int cached = 0;
        if (settingViewModel.getCountShop().getValue() != null) cached++;
        if (settingViewModel.getCountEmployee().getValue() != null) cached++;
        if (settingViewModel.getCountDevice().getValue() != null) cached++;
        if (settingViewModel.getAuthResponseLiveData().getValue() != null) cached++;
        return cached;
    }
    private void checkAllDataLoaded() {
        // Tăng số request đã hoàn thành
        int completed = completedRequests.incrementAndGet();
        Log.d(TAG, "Request completed: " + completed + "/" + TOTAL_REQUESTS);

        // Khi tất cả request đã hoàn thành
        if (completed >= TOTAL_REQUESTS) {
            Log.d(TAG, "All data loaded, dismissing progress");
            // Because the test uses >= rather than ==, later emissions such as refreshes also
            // schedule a dismiss, and safeDismissProgress ignores these once the overlay is
            // hidden.
            requireActivity().runOnUiThread(() -> {
                // Dismiss progress sau một chút delay
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    safeDismissProgress();
                }, 300);
            });
        }
    }

    private void handleActionButton() {
        binding.containerLayout.buttonLogout.setOnClickListener(view -> {
            // The dialog is shown only while the activity is alive, since showing a dialog on a
            // finishing or destroyed activity can throw.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                dialog.show();
            }
        });
        dialogBinding.buttonCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialogBinding.buttonLogout.setOnClickListener(view -> {
            // Logout order: close the confirmation, show the overlay that Single.logout receives,
            // clear the current-fragment markers in Single and preferences, unregister the push
            // token through notificationViewModel, then log out.
            dialog.dismiss();
            progressOverlay.show();
            Single.getInstance(getActivity()).setFragment(null);
            Single.saveToSharedPreferences(requireActivity(), "CURRENT_FRAGMENT", null);
            Single.unregisterFireBaseToken(requireActivity(), notificationViewModel);
            Single.logout(getActivity(), progressOverlay);
        });
        binding.containerLayout.buttonGeneralInfo.setOnClickListener(view -> {
            toIntent(new GeneralInformationActivity());
        });
        binding.containerLayout.buttonManagerDelivery.setOnClickListener(view -> {
            toIntent(new DeliveryOrderActivity());
        });


        binding.containerLayout.buttonChangepassword.setOnClickListener(view -> {
            Single.showCustomToastAlert(requireActivity(),getString(R.string.password_change_not_supported));
        });

        binding.containerLayout.buttonLanguage.setOnClickListener(view -> {
            // The callback applies the newly stored language and sends it to updateUserConfig
            // together with the current voice toggle state. It then recreates the activity after a
            // delay so the screen is rebuilt under the new locale.
            BottomSheetHelper.showLanguageSelector(requireActivity(), binding.containerLayout.buttonLanguage, () -> {
                // This is the callback that runs when language is changed
                LanguageUtils.setLocale(requireContext(), LanguageUtils.getCurrentLanguage(requireContext()));
                boolean isOn = binding.containerLayout.toggleButton1.isChecked();
                userViewModel.updateUserConfig(requireContext(), isOn, LanguageUtils.getCurrentLanguage(requireContext()));
                Single.runWithDelayRecreate(() -> requireActivity().recreate());
            });
        });
        binding.containerLayout.buttonSupport.setOnClickListener(view -> {
            BottomSheetHelper.showSupportSelector(requireActivity(), binding.containerLayout.buttonSupport);
        });
        binding.containerLayout.buttonSwitch.setOnClickListener(view -> {
            navigationManager.navigate(LoginRuleActivity.class, null, false);
        });
        // Setting even an empty listener makes the card clickable, so taps on it end here and do
        // nothing.
        binding.linearBuissinessOverview.setOnClickListener(view -> {

        });
        binding.containerLayout.buttonAccountProfile.setOnClickListener(view -> {
            toIntent(new PersonalInformationActivity());
        });
        binding.llShopCount.setOnClickListener(view -> {
            toIntent(new MangerBranchActivity());
        });
        binding.containerLayout.buttonManagerBrand.setOnClickListener(view -> {
            toIntent(new MangerBranchActivity());
        });
        binding.llUserCount.setOnClickListener(view -> {
            toIntent(new ManagerEmployeeActivity());
        });
        binding.containerLayout.buttonManagerEmployees.setOnClickListener(view -> {
            toIntent(new ManagerEmployeeActivity());
        });
      // Sends the toggle's new checked state together with the current language, because
      // updateUserConfig takes both.
      binding.containerLayout.toggleButton1.setOnClickListener(view -> {
          boolean isOn = binding.containerLayout.toggleButton1.isChecked();
          String currentLanguage = LanguageUtils.getCurrentLanguage(requireContext());
          userViewModel.updateUserConfig(requireContext(), isOn, currentLanguage);
      });
        binding.llDeviceCount.setOnClickListener(view -> {
            toIntent(new ManageDeviceActivity());
        });
        binding.containerLayout.buttonManagerDevices.setOnClickListener(view -> {
            toIntent(new ManageDeviceActivity());
        });
        binding.containerLayout.buttonManagerBank.setOnClickListener(view -> {
            // Before opening the bank screen, this stores TYPE_BANK as BANK_ACCOUNTS, clears
            // Single's setUpdateVa flag and resets the device id; SettingShopFragment only sets
            // TYPE_BANK.
            Single.saveToSharedPreferences(requireContext(), "TYPE_BANK", "BANK_ACCOUNTS");
            Single.getInstance(requireContext()).setUpdateVa(false);
            Single.resetDeviceID(requireContext());
            toIntent(new ManagerBankAccountActivity());
        });
       binding.containerLayout.buttonPersonnal.setOnClickListener(view -> {
           toIntent(new MerchantDetailActivity());
       });
        binding.containerLayout.buttonReportDevices.setOnClickListener(view -> {
            toIntent(new StatisticsActivity());
        });
    }

    private void observeUserConfig() {
        // The toggle mirrors isVoiceEnabled from each non-null config response. The observer is
        // added before the request below, and any value already held is also delivered once the
        // view becomes active.
        userViewModel.getUserConfigResponse().observe(getViewLifecycleOwner(), response -> {
        if (response != null) {
            if(binding!=null){
                binding.containerLayout.toggleButton1.setChecked(response.isVoiceEnabled());
            }
        }
    });
        userViewModel.getUserConfig(requireContext());
    }
    /**
     * Only the runtime class of the given instance is used, and NavigationManager opens that
     * activity with no extras; the instance itself is dropped.
     */
    private void toIntent(Activity activity){
        navigationManager.navigate(activity.getClass(), null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // The empty handler swallows back presses while this view exists. The callback of the
            // previous resume is removed first, and the last one goes when the view lifecycle ends.
            if (backPressedCallback != null) backPressedCallback.remove();
            getActivity().getOnBackPressedDispatcher().addCallback(
                    getViewLifecycleOwner(),
                    backPressedCallback = new OnBackPressedCallback(true) {
                        @Override
                        public void handleOnBackPressed() {
                        }
                    }
            );
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before binding is cleared, because removal needs binding to
        // reach the scroll view's ViewTreeObserver.
        if (binding != null && scrollListener != null) {
            binding.scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            scrollListener = null;
        }
        DialogUtils.dismissAlert(dialog);
        // Closes the overlay with dismissDestroy; onCreateView builds a new ProgressOverlay for
        // the next view.
        progressOverlay.dismissDestroy();
        // Cleared last, so callbacks that check binding, such as the scroll listener, stop acting
        // after this point.
        binding = null;
    }

}
