/*
 * Builds the shop-level settings screen: a top bar with the account name and photo, management
 * rows that depend on the user's role, and links to bank, delivery, employee, notification,
 * device, shop detail and account screens. All wiring happens in onCreateView, which shows the
 * progress overlay and registers a profile observer that hides it. It then requests the profile
 * for the shop id stored under x-shop-id and attaches every click listener. It shares the
 * activity-scoped SettingViewModel and UserViewModel with SettingFragment and records itself as
 * the current fragment in Single and shared preferences. Logout uses the same confirmation dialog
 * and Single calls as SettingFragment.
 */
package vn.lansaria.trustedpay.setting;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.databinding.FragmentSettingShopBinding;
import vn.lansaria.trustedpay.delivery.DeliveryOrderActivity;
import vn.lansaria.trustedpay.device.ManageDeviceActivity;
import vn.lansaria.trustedpay.employees.ManagerEmployeeActivity;
import vn.lansaria.trustedpay.login.LoginRuleActivity;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.manageshop.ShopDetailActivity;
import vn.lansaria.trustedpay.notification.ManageNotificationActivity;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.bitmap.BitmapUtils;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;
import vn.lansaria.trustedpay.viewmodel.UserViewModel;

public class SettingShopFragment extends Fragment {
    FragmentSettingShopBinding binding;
    CustomAlertBinding dialogBinding;
    AlertDialog dialog;
    private SettingViewModel settingViewModel;
    ProgressOverlay progressOverlay;
    UserViewModel userViewModel;
    String TAG = "SettingShopFragment";
    NavigationManager navigationManager;
    NotificationViewModel notificationViewModel;
    /**
     * Held so each onResume can drop the previous registration before adding a new one.
     */
    private OnBackPressedCallback backPressedCallback;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view models are activity-scoped, so a profile already held from SettingFragment
        // reaches the observer below as soon as the view starts.
        settingViewModel = new ViewModelProvider(requireActivity()).get(SettingViewModel.class);
        userViewModel = new ViewModelProvider(requireActivity()).get(UserViewModel.class);
        notificationViewModel = new ViewModelProvider(requireActivity()).get(NotificationViewModel.class);
        navigationManager = new NavigationManager(requireActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingShopBinding.inflate(inflater, container, false);
        Single.resetDeviceID(requireActivity());
        progressOverlay = new ProgressOverlay(requireContext());
        // Stays visible until the first profile emission, which the observer below dismisses
        // whether the value is null or not.
        progressOverlay.show();
        // TAG doubles as the current-fragment marker stored in Single and in preferences.
        Single.getInstance(getActivity()).setFragment(TAG);
        Single.saveToSharedPreferences(requireActivity(), "CURRENT_FRAGMENT", TAG);
        dialogBinding = CustomAlertBinding.inflate(inflater, container, false);
        // Registered before the request so the response is caught; LiveData delivers only once the
        // view lifecycle has started, which is after onCreateView returns.
        settingViewModel.getAuthResponseLiveData().observe(getViewLifecycleOwner(), authResponseAccountProfile -> {
            progressOverlay.dismiss();
            if (authResponseAccountProfile != null) {
               String last_name = Single.safeString(authResponseAccountProfile.getAccount().getLast_name());
               String first_name = Single.safeString(authResponseAccountProfile.getAccount().getFirst_name());
               // Last name, a space, then first name: last "A" and first "B" give "A B".
               String username = last_name+" "+first_name;
                Typeface face = ResourcesCompat.getFont(requireActivity(), R.font.inter_medium);
                binding.topbar.textViewLastFirstName.setTypeface(face);
                binding.topbar.textViewLastFirstName.setText(username);
                // Without a stored picture, the ellipse placeholder is set, whereas
                // SettingFragment keeps the layout's default image.
                if(authResponseAccountProfile.getAccount().getProfile_picture()!=null) {
                    binding.topbar.imageUser.setImageBitmap(BitmapUtils.decodeBase64ToBitmap( authResponseAccountProfile.getAccount().getProfile_picture()));
                }else {
                    binding.topbar.imageUser.setImageResource(R.drawable.ellipse);
                }
            }
        });
        // Requested by shop id with no merchant id, the reverse of SettingFragment's call.
        settingViewModel.getMeAccount(requireContext(),null,Single.getFromSharedPreferences(requireContext(),"x-shop-id"));
        dialog = new AlertDialog.Builder(getContext(), R.style.CustomDialogTheme)
                .setView(dialogBinding.getRoot())
                .create();
        // A transparent window background, so only the alert layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if(getActivity()!=null && isAdded()) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.white));
            requireActivity().getWindow().setNavigationBarColor(ContextCompat.getColor(requireContext(), android.R.color.black));
            // A white status bar with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which turns the status bar
            // icons dark so they stay visible on white.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The cached full-name preference fills the top bar at once; the profile observer
        // overwrites it later, because delivery comes after this line.
        binding.topbar.textViewLastFirstName.setText(  Single.getFromSharedPreferences(requireContext(),"full-name"));
        binding.topbar.textViewNameUser.setVisibility(View.GONE);
        binding.containerLayout.buttonLogout.setOnClickListener(view -> {
            // The dialog is shown only while the activity is alive, since showing one on a
            // finishing or destroyed activity can throw.
            if(getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
                dialog.show();
            }

        });

        // The management block and the shop detail row both appear only when RoleUtil reports a
        // shop manager; other roles get GONE, which removes the rows from the layout.
        binding.containerLayout.llManage.setVisibility(RoleUtil.isShopManager(requireContext()) ? View.VISIBLE  : View.GONE);
        binding.containerLayout.llShopDetail.setVisibility(RoleUtil.isShopManager(requireContext()) ? View.VISIBLE  : View.GONE);
        // xu ly tai khoan ngan hang
        binding.containerLayout.buttonManagerBank.setOnClickListener(view -> {
            // Only TYPE_BANK is set here; the merchant screen also clears setUpdateVa and resets
            // the device id before opening the same activity.
            Single.saveToSharedPreferences(requireContext(), "TYPE_BANK", "BANK_ACCOUNTS");
            toIntent(new ManagerBankAccountActivity());
        });
        // xu ly quan ly don hang
        binding.containerLayout.buttonManagerDelivery.setOnClickListener(view -> {
            toIntent(new DeliveryOrderActivity());
        });
        // xu ly quan ly nhan vien
        binding.containerLayout.buttonManagerEmployees.setOnClickListener(view -> {
            toIntent(new ManagerEmployeeActivity());
        });
        // xu ly quan ly thong bao
        binding.containerLayout.buttonManageNotifcation.setOnClickListener(view -> {
            toIntent(new ManageNotificationActivity());
        });
        binding.containerLayout.buttonManagerDevices.setOnClickListener(view -> {
            toIntent(new ManageDeviceActivity());
        });
        binding.containerLayout.buttonShopDetail.setOnClickListener(view -> {
            toIntent(new ShopDetailActivity());
        });

        binding.containerLayout.buttonChangepassword.setOnClickListener(view -> {
            Single.showCustomToastAlert(requireActivity(),getString(R.string.password_change_not_supported));
        });
        dialogBinding.buttonCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialogBinding.buttonLogout.setOnClickListener(view -> {
            // Same logout order as the merchant screen: close the dialog, show the overlay, clear
            // the current-fragment markers, unregister the push token, then hand the overlay to
            // Single.logout.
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
        binding.containerLayout.buttonLanguage.setOnClickListener(view -> {
            // Same flow as the merchant screen: apply the stored language, send it with the toggle
            // state, then recreate the activity after a delay.
            BottomSheetHelper.showLanguageSelector(requireActivity(), binding.containerLayout.buttonLanguage, () -> {
                // This is the callback that runs when language is changed
                LanguageUtils.setLocale(requireContext(), LanguageUtils.getCurrentLanguage(requireContext()));
                boolean isOn = binding.containerLayout.toggleButton1.isChecked();
                userViewModel.updateUserConfig(requireContext(), isOn, LanguageUtils.getCurrentLanguage(requireContext()));
                Single.runWithDelayRecreate(() -> requireActivity().recreate());
            });
        });
        binding.containerLayout.buttonSupport.setOnClickListener(view -> {
            BottomSheetHelper.showSupportSelector(requireActivity(),binding.containerLayout.buttonSupport);

        });
        binding.containerLayout.buttonSwitch.setOnClickListener(view -> {
            navigationManager.navigate(LoginRuleActivity.class, null, false);
        });
        binding.containerLayout.buttonAccountProfile.setOnClickListener(view -> {
            toIntent(new PersonalInformationActivity());
        });
        binding.containerLayout.toggleButton1.setOnClickListener(view -> {
            // Sends the new toggle state with the current language, because updateUserConfig takes
            // both.
            boolean isOn = binding.containerLayout.toggleButton1.isChecked();
            String currentLanguage = LanguageUtils.getCurrentLanguage(requireContext());
            userViewModel.updateUserConfig(requireContext(), isOn, currentLanguage);
        });
        observeUserConfig();
        return binding.getRoot();
    }

    private void observeUserConfig(){
        // Here the request goes out before the observer is added; the observer still receives the
        // latest value once the view starts.
        userViewModel.getUserConfig(requireContext());
        userViewModel.getUserConfigResponse().observe(getViewLifecycleOwner(), response -> {
        if (response != null) {
            // The voice toggle mirrors isVoiceEnabled from each non-null response.
            binding.containerLayout.toggleButton1.setChecked(response.isVoiceEnabled());
        }
    });
        }
    private void toIntent(Activity activity){
        // Only the runtime class of the given instance is used, and NavigationManager opens that
        // activity with no extras.
        navigationManager.navigate(activity.getClass(), null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back presses are swallowed while this view exists. The callback of the previous resume
        // is removed first, and the last one is tied to the view lifecycle.
        if (getActivity() != null) {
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
        // The alert dialog and the overlay are dismissed here. binding is left as it is.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (progressOverlay != null) {
            progressOverlay.dismiss();
        }
    }
}
