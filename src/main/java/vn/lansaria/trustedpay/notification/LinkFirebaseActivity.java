/*
 * Shows the emails linked to the shop's FIREBASE notification channel and lets the user remove one
 * or open a picker to add more. Channels are loaded for the stored x-shop-id, and only FIREBASE
 * entries give the channel id and emails. A confirmed removal sends the remaining emails as a
 * CONFIG_CHANNEL request, and a success reloads the channels through the same observer. The add
 * button launches InternalNotificationFragment with the channel id and the current emails; a
 * need_recreate result recreates the activity, which reloads everything.
 */
package vn.lansaria.trustedpay.notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.EmailAdapter;
import vn.lansaria.trustedpay.databinding.ActivityLinkfirebaseBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.models.employee.EmailModel;
import vn.lansaria.trustedpay.models.notification.ConfigureNotificationRequest;
import vn.lansaria.trustedpay.models.notification.NotificationChannelResponse;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;

public class LinkFirebaseActivity extends BaseActivity {
    ActivityLinkfirebaseBinding binding;
    NavigationManager navigationManager;
    NotificationViewModel notificationViewModel;
    EmailAdapter emailAdapter;
    ProgressOverlay progressOverlay;
    /**
     * emailsFromLocal and emailsFromLocalString are kept index-aligned. A removal sends a copy
     * without that index; both lists change only when the server's list is reloaded.
     */
    List<EmailModel> emailsFromLocal = new ArrayList<>();
    List<String> emailsFromLocalString = new ArrayList<>();
    /**
     * Null until the first load finds a FIREBASE channel; the add button and removals both send
     * whatever value it holds.
     */
    String notificationChannelId;
    /**
     * Registered in onCreate, because an activity result launcher has to be registered before the
     * activity is started.
     */
    private ActivityResultLauncher<Intent> addUserNotificationLauncher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLinkfirebaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        progressOverlay = new ProgressOverlay(this);
        navigationManager = new NavigationManager(this);
        init();
        initActivityResultLauncher();
        // Created before handleApiGetNotification and observerConfigureSuccess, both of which use
        // it.
        notificationViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        //Call API lấy danh sách notification
        handleApiGetNotification();
        //Action add user
        handleActionFab();
        //Action call API remove user
        observerConfigureSuccess();
    }
    private void init(){
        binding.topBar.topBarTitle.setText(R.string.link_firebase);
        binding.topBar.backButton.setOnClickListener(view -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }
    private void observerConfigureSuccess() {
        // A successful removal refetches the channel list rather than editing the local lists, so
        // the screen shows the server's state.
        notificationViewModel.getConfigureSuccess().observe(this, isSuccess->{
            if(isSuccess){
                Single.showCustomToastSuccess(this, getString(R.string.remove_notification_user_success));
                //reload lại notification list
                notificationViewModel.getNotificationNotificationChannel(this, Single.getFromSharedPreferences(LinkFirebaseActivity.this, "x-shop-id"));
            }
            // Runs for success and failure alike, so the overlay shown for a removal always closes
            // here.
            progressOverlay.dismiss();
        });
    }

    private void initActivityResultLauncher() {
        addUserNotificationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A true need_recreate extra recreates the whole activity, which runs onCreate
                    // again and refetches the channel list with the new users.
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        boolean needRecreate = result.getData().getBooleanExtra("need_recreate", false);
                        if (needRecreate) {
                            recreate();
                        }
                    }
                });
    }

    private void handleActionFab() {
        binding.fab.setOnClickListener(view -> {
            // The cast works because emailsFromLocalString is always created as an ArrayList.
            // Before the first load, the picker gets a null channel id and an empty list.
            navigationManager.launchActivityForResult(
                    this,
                    InternalNotificationFragment.class,
                    MapperUtil.internalNotification(
                            notificationChannelId,
                            (ArrayList<String>) emailsFromLocalString
                    ),
                    addUserNotificationLauncher,
                    true
            );
        });
    }

    private void handleBackAction() {
        navigationManager.finishOnly(this);
    }

    private void handleApiGetNotification() {
        notificationViewModel.getNotificationNotificationChannel(this, Single.getFromSharedPreferences(LinkFirebaseActivity.this, "x-shop-id"));
        // The same observer handles the first load and every reload after a removal, so both lists
        // are cleared before they are rebuilt.
        notificationViewModel.getGetNotificationSuccess().observe(this, notificationChannelResponse -> {
            if (notificationChannelResponse != null) {
                emailsFromLocal.clear();
                emailsFromLocalString.clear();
                //Lọc list notification theo platform firebase
                for (NotificationChannelResponse notification : notificationChannelResponse) {
                    // If several FIREBASE channels come back, their emails are all gathered, and
                    // the id of the last one is kept.
                    if (notification.getPlatformName().equals("FIREBASE")) {
                        //lấy id notification channel
                        notificationChannelId = notification.getId();
                        //lấy danh sách email đã link firebase
                        NotificationChannelResponse.Metadata metadata = notification.getMetadata();
                        if (metadata != null && metadata.getUsers() != null) {
                            for (NotificationChannelResponse.User user : metadata.getUsers()) {
                                String email = user.getEmail();
                                Log.d("Email", email);
                                emailsFromLocalString.add(email);
                                emailsFromLocal.add(new EmailModel(email));
                            }
                        }
                    }
                }
                // The adapter is created once with emailsFromLocal; a reload refills that same
                // list and only notifies.
                if (emailAdapter == null) {
                    emailAdapter = new EmailAdapter(emailsFromLocal, position -> {
                                CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(this));
                                DialogUtils.showCustomDialog(
                                        this,
                                        dialogBinding,
                                        getString(R.string.confirm_delete_user),
                                        getString(R.string.descrpion_delete_user),
                                        getString(R.string.no),
                                        getString(R.string.Remove),
                                        new DialogUtils.OnDialogActionListener() {
                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onFeature() {
                                                // The bounds check skips a position that no longer
                                                // matches the lists, for example after a reload has
                                                // shortened them.
                                                if (position >= 0 && position < emailsFromLocal.size()) {
                                                    progressOverlay.show();
                                                    String emailToRemove = emailsFromLocalString.get(position);
                                                    // Removal works on a copy: for [a, b, c] at position
                                                    // 1 the request carries [a, c], and the shown lists
                                                    // stay unchanged until the reload.
                                                    List<String> remainingEmails = new ArrayList<>(emailsFromLocalString);
                                                    remainingEmails.remove(position);
                                                    ConfigureNotificationRequest configureNotificationRequest = new ConfigureNotificationRequest(
                                                            "CONFIG_CHANNEL", "FIREBASE", remainingEmails
                                                    );
                                                    Log.d("RemoveEmail", "Removing: " + emailToRemove);
                                                    notificationViewModel.configureNotification(LinkFirebaseActivity.this, notificationChannelId, configureNotificationRequest);
                                                }
                                            }
                                        }
                                );
                            }
                            , true);
                    binding.rvEmails.setLayoutManager(new LinearLayoutManager(this));
                    binding.rvEmails.setAdapter(emailAdapter);
                } else {
                    emailAdapter.notifyDataSetChanged();
                }
                updateEmptyState();
            }
        });
    }

    /**
     * Keyed on emailsFromLocal, so a shop with no FIREBASE channel, or one with no users, shows
     * the no_users view.
     */
    private void updateEmptyState() {
        //hiện thị rỗng
        if (emailsFromLocal.isEmpty()) {
            binding.emptyCustom.getRoot().setVisibility(View.VISIBLE);
            binding.emptyCustom.messageText.setText(R.string.no_users);
            binding.emptyCustom.storeImage.setImageResource(R.drawable.emtymaneger_employee);
            binding.rvEmails.setVisibility(View.GONE);
        } else {
            binding.emptyCustom.getRoot().setVisibility(View.GONE);
            binding.rvEmails.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            boolean needRecreate = data.getBooleanExtra("need_recreate", false);
            if (needRecreate) {
                recreate();
            }
        }
    }
}
