/*
 * Lets the user pick more emails to add to a notification channel. Shop users are loaded page by
 * page through SettingViewModel, and emails passed in as already linked are dropped. The rest are
 * appended to a selectable list that can be searched, and the confirm button turns on once
 * anything is selected. Confirming sends the chosen emails plus the already linked ones as a
 * CONFIG_CHANNEL request for the channel id from the intent. A non-null response shows a toast and
 * returns a result to the caller. The scroll listener and the user observer share currentPage,
 * isLoading and isLastPage to avoid requesting the same or a missing page.
 */
package vn.lansaria.trustedpay.notification;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.EmailSelectableAdapter;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.FragmentInternalNotificationBinding;
import vn.lansaria.trustedpay.models.employee.EmailSelectableModel;
import vn.lansaria.trustedpay.models.employee.UserResponse;
import vn.lansaria.trustedpay.models.notification.ConfigureNotificationRequest;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;

public class InternalNotificationFragment extends BaseActivity {
    FragmentInternalNotificationBinding binding;
    /**
     * Backing list for the adapter; each page only appends to it, so earlier rows and their
     * selection state stay in place.
     */
    List<EmailSelectableModel> emailSelectableModelArrayList = new ArrayList<>();
    EmailSelectableAdapter emailSelectableAdapter;
    SettingViewModel settingViewModel;
    NavigationManager navigationManager;
    /**
     * Emails already linked to the channel; stays null when the intent carries none, and every use
     * checks for that.
     */
    private List<String> excludedEmails;
    NotificationViewModel notificationViewModel;
    String notificationChannelId;
    ProgressOverlay progressOverlay;
    private int currentPage = 1;
    /**
     * Both the request size and the last-page test: a page with fewer than this many users ends
     * paging.
     */
    private int PAGE_SIZE = 20;
    private boolean isLoading = false;
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentInternalNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        // Must run after init, because the listener reads settingViewModel, which init creates.
        scrollIndify();
    }

    private void init() {
        navigationManager = new NavigationManager(this);
        //Get danh sách email đã được thêm vào notification
        ArrayList<String> excludedEmailString = getIntent().getStringArrayListExtra("KEY_SELECTED_EMAILS");
        if (excludedEmailString != null) {
            Log.i("excludedEmailString: ", excludedEmailString.toString());
            excludedEmails = excludedEmailString;
        }
        binding.topbarLayout.topBarTitle.setText(R.string.add_user);
        binding.topbarLayout.backButton.setOnClickListener(view -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
        // The request on confirm is sent only when this id is present.
        notificationChannelId = getIntent().getStringExtra("notificationChannelId");
        progressOverlay = new ProgressOverlay(this);
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        notificationViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        //Call API với trang đầu tiên và kích thước trang mặc định
        settingViewModel.loadUser(this, Single.getFromSharedPreferences(this, "x-shop-id"), currentPage, PAGE_SIZE);
        CustomUIHelper.initEditTextSearch(binding.layoutSearch, R.string.search, R.string.search, this, false);
        //Observer xử lí cập nhật UI
        observerListEmployee();
        binding.layoutSearch.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the first page arrives does nothing, because the adapter is built
                // only in the user observer.
                if (emailSelectableAdapter == null) return;
                emailSelectableAdapter.filter(s.toString());
                // Uses the filtered count, so this empty view shows no_result_found, while an
                // empty list after loading shows no_users.
                if (emailSelectableAdapter.getItemCount() == 0) {
                    binding.emptyCustom.getRoot().setVisibility(View.VISIBLE);
                    binding.emptyCustom.messageText.setText(R.string.no_result_found);
                    binding.emptyCustom.storeImage.setImageResource(R.drawable.emtymaneger_employee);
                    binding.rvInternalNotification.setVisibility(View.GONE);
                } else {
                    binding.emptyCustom.getRoot().setVisibility(View.GONE);
                    binding.rvInternalNotification.setVisibility(View.VISIBLE);
                }
            }
        });
        handleActionConfirm();
        //Thông báo add thành công
        observerConfigNotification();
    }

    private void handleBackAction() {
        navigationManager.finishOnly(this);
    }

    private void scrollIndify() {
        binding.rvInternalNotification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The isLoading check keeps a burst of scroll events from requesting the same next
                // page several times before the first reply.
                if (isLoading || isLastPage) return;
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Triggers when the last item is on screen: for example, with 20 items, first
                // visible 12 and 8 visible, 12 + 8 >= 20 requests page 2. A position of -1 means
                // nothing is laid out yet.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                    isLoading = true;
                    currentPage++;
                    //Gọi API với currentPage thay đổi
                    settingViewModel.loadUser(InternalNotificationFragment.this, Single.getFromSharedPreferences(InternalNotificationFragment.this, "x-shop-id"), currentPage, PAGE_SIZE);
                }
            }
        });
    }

    private void observerListEmployee() {
        settingViewModel.getUserResponse().observe(this, userResponses -> {
            if (userResponses != null) {
                // Size before this page is appended, so the inserted range can be given to the
                // adapter.
                int oldSize = emailSelectableModelArrayList.size();
                for (UserResponse employeeResponse : userResponses) {
                    String email = employeeResponse.getEmail();
                    boolean isSelected = false;
                    //Lọc danh sách email đã được thêm vào khỏi kết quả
                    if (excludedEmails != null && excludedEmails.contains(email)) {
                        continue;
                    }
                    //Tạo model mới được thêm vào model trước đó người dùng
                    emailSelectableModelArrayList.add(new EmailSelectableModel(email, isSelected));
                }
                //Nếu chưa có adapter -> tạo mới
                if (emailSelectableAdapter == null) {
                    // Built only once, on the first page; later pages reuse it and report only the
                    // rows that were added.
                    emailSelectableAdapter = new EmailSelectableAdapter(emailSelectableModelArrayList);
                    binding.rvInternalNotification.setLayoutManager(new LinearLayoutManager(this));
                    binding.rvInternalNotification.setAdapter(emailSelectableAdapter);
                    //Khi có sự kiện chọn email -> button enablie thay đổi
                    emailSelectableAdapter.setOnSelectionChangedListener(
                            hasSelection -> binding.confirmButton.setEnabled(hasSelection)
                    );
                } else {
                    // For example, oldSize 20 and 18 new rows notifies positions 20 to 37 as
                    // inserted.
                    emailSelectableAdapter.notifyItemRangeInserted(oldSize, emailSelectableModelArrayList.size() - oldSize);
                }
                // The flag is cleared only here, so the scroll listener stays blocked until a page
                // has arrived.
                isLoading = false;
                //Check đã hết data chưa
                if (userResponses.size() < PAGE_SIZE) {
                    isLastPage = true;
                }
                //Hiện thị rỗng
                if (emailSelectableAdapter.getItemCount() == 0) {
                    binding.emptyCustom.getRoot().setVisibility(View.VISIBLE);
                    binding.emptyCustom.messageText.setText(R.string.no_users);
                    binding.emptyCustom.storeImage.setImageResource(R.drawable.emtymaneger_employee);
                    binding.rvInternalNotification.setVisibility(View.GONE);
                } else {
                    binding.emptyCustom.getRoot().setVisibility(View.GONE);
                    binding.rvInternalNotification.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void handleActionConfirm() {
        binding.confirmButton.setOnClickListener(view -> {
            handleApiConfigureNotification();
        });
    }

    private void handleApiConfigureNotification() {
        progressOverlay.show();
        if (notificationChannelId != null) {
            //Lấy các email đang chọn
            List<String> selectedFromUI = emailSelectableAdapter.getSelectedEmails();
            if (excludedEmails != null) {
                for (String email : excludedEmails) {
                    if (!selectedFromUI.contains(email)) {
                        selectedFromUI.add(email);
                    }
                }
            }
            // The first two arguments name the action and the platform; the list is the full set
            // of emails sent for the channel.
            ConfigureNotificationRequest configureNotificationRequest = new ConfigureNotificationRequest(
                    "CONFIG_CHANNEL", "FIREBASE", selectedFromUI
            );
            notificationViewModel.configureNotification(this, this.notificationChannelId, configureNotificationRequest);
        }
    }

    private void observerConfigNotification() {
        // A null response only dismisses the overlay and keeps the screen open.
        notificationViewModel.getConfigureSuccess().observe(this, configureNotificationResponse -> {
            progressOverlay.dismiss();
            if (configureNotificationResponse != null) {
                Single.showCustomToastSuccess(this, getString(R.string.configure_notification_success));
                //finish -> Thông báo cho view trước đó biết
                navigationManager.backActivityForResult(this, MapperUtil.needCreate());
            }
        });
    }
}
