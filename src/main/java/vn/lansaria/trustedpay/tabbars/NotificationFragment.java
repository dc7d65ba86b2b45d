/*
 * Shows a fixed list of notification channels and opens the matching screen when one is tapped.
 * onCreateView inflates the binding and then calls init, which creates the view model and progress
 * overlay, builds four service entries with ids 1 to 4, and attaches an adapter whose click
 * handler switches on the tapped entry's id. Only id 1 opens a screen; ids 2 to 4 show an
 * under-development toast. A separate handler opens an external link through an ACTION_VIEW
 * intent.
 */
package vn.lansaria.trustedpay.tabbars;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.ServiceAdapter;
import vn.lansaria.trustedpay.databinding.FragmentNotificationBinding;
import vn.lansaria.trustedpay.models.ServiceModel;
import vn.lansaria.trustedpay.models.employee.EmployeeResponse;
import vn.lansaria.trustedpay.notification.LinkFirebaseActivity;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;

public class NotificationFragment extends Fragment {

    String notificationChannelId;
    ProgressOverlay progressOverlay;

    FragmentNotificationBinding binding;


    NotificationViewModel notificationViewModel;

    SettingViewModel settingsViewModel;


    List<EmployeeResponse> emailList = new ArrayList<>();
    Set<String> selectedEmails = new HashSet<>();
    List<String> selectedEmailsFillEdt = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNotificationBinding.inflate(inflater, container, false);
        init();
        // Records this tab as the current one under the same preference key the employees tab
        // uses.
        Single.saveToSharedPreferences(requireActivity(), "CURRENT_FRAGMENT_MANAGE_SHOP", "NotificationFragment");

        return binding.getRoot();
    }

    private void handleActionLinkZalo() {
        String zaloLink = "https://zalo.me/1000000000000000001";
        // ACTION_VIEW on a link lets the system choose an app able to open it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(zaloLink));
        startActivity(intent);
    }

    private void handleActionFirebase() {
        Intent intent = new Intent(requireContext(), LinkFirebaseActivity.class);
        startActivity(intent);
        // The transition is applied after startActivity, so it animates into the new screen.
        TransitionUtil.open(requireActivity());
    }

    private void init() {
        notificationViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        progressOverlay = new ProgressOverlay(requireContext());
        List<ServiceModel> services = new ArrayList<>();
        // Ids here must match the cases in the click handler below; the display text of the other
        // entries is not localized.
        services.add(new ServiceModel(1, R.drawable.notification_bing_bold, getString(R.string.firebase)));
        services.add(new ServiceModel(2, R.drawable.google_sheet, "Google Sheet"));
        services.add(new ServiceModel(3, R.drawable.zalo, "Zalo"));
        services.add(new ServiceModel(4, R.drawable.lark, "Lark Messenger"));

        ServiceAdapter adapter = new ServiceAdapter(services, service -> {
            Log.d("ServiceClick", "Clicked: " + service.getName());
            // An id outside 1 to 4 falls through every case and does nothing.
            switch (service.getId()) {
                case 1:
                    handleActionFirebase();
                    break;
                case 2:
                case 3:
                case 4:
                    Single.showCustomToastAlert(requireContext(), getString(R.string.feature_under_development));
                    break;
            }
        });

        binding.rvService.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvService.setAdapter(adapter);
    }
}
