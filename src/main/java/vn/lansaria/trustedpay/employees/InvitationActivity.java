/*
 * Shows the list of employee invitations, filtered by a search box, and opens a bottom sheet per
 * row to delete or resend an invitation. onCreate wires the views, then initList starts the fetch
 * through SettingViewModel and observes its filtered list, and initRecyclerView creates the
 * adapter that list is submitted to. Delete and resend results arrive through
 * InvitationViewModel's LiveData, and each success refetches the list with the same shop scope
 * that initList used.
 */
package vn.lansaria.trustedpay.employees;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.ActivityInvitationBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.databinding.ItemManagerBrandDetailBinding;
import vn.lansaria.trustedpay.employees.adapter.InvitationAdapter;
import vn.lansaria.trustedpay.models.employee.EmployeeInvitation;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetInfoResult;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetInfoActionBuilder;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.InvitationViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;

public class InvitationActivity extends BaseActivity {
    ActivityInvitationBinding binding;
    SettingViewModel settingViewModel;
    ProgressOverlay progressOverlay;
    InvitationViewModel invitationViewModel;
    NavigationManager navigationManager;
    /**
     * Holds the most recently built sheet so its action lambdas can dismiss it; it is replaced
     * each time a row is tapped.
     */
    BottomSheetInfoResult bottomSheetDialogDetail;
    private InvitationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInvitationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run first, since every later step uses the view models, progressOverlay or
        // navigationManager created here.
        init();
        binding.topbarLayout.topBarTitle.setText(R.string.invitation_title);
        initBack();
        CustomUIHelper.initEditTextSearch(binding.layoutSearch, R.string.search_email, R.string.search, this, false);
        // The observer is registered before the adapter exists; LiveData only dispatches once the
        // activity is started, after onCreate returns, by which time initRecyclerView has set
        // adapter.
        initList();
        initRecyclerView();
        observerResend();
        observerDeleteInvite();
        initSearch();
    }

    private void init() {
        progressOverlay = new ProgressOverlay(this);
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        invitationViewModel = new ViewModelProvider(this).get(InvitationViewModel.class);
        navigationManager = new NavigationManager(this);
    }

    private void initRecyclerView() {
        // On a row tap the adapter passes the invitation and that row's binding, which becomes the
        // sheet's anchor view.
        adapter = new InvitationAdapter(this::showBottomSheetDetail);
        binding.rvInvitation.setLayoutManager(new LinearLayoutManager(this));
        binding.rvInvitation.setAdapter(adapter);

    }

    private void initList() {
        // Shop managers scope the fetch to the shop id stored under "x-shop-id"; other roles pass
        // null, and ManagerEmployeeActivity clears that key for them.
        String shopID = RoleUtil.isShopManager(this)? Single.getFromSharedPreferences(this, "x-shop-id") : null;
        settingViewModel.fetchInvitations(this, null, shopID, progressOverlay);

        settingViewModel.getFilteredInvitations().observe(this, invitations -> {
            // Null and empty lists are treated alike, so the empty message shows whenever
            // getFilteredInvitations emits no rows.
            if (invitations == null || invitations.isEmpty()) {
                showEmptyState();
            } else {
                showData(invitations);
            }
        });
    }

    private void showEmptyState() {
        binding.rvInvitation.setVisibility(View.GONE);
        binding.emptyCustom.main.setVisibility(View.VISIBLE);
        binding.emptyCustom.storeImage.setImageResource(R.drawable.emtymaneger_employee);
        binding.emptyCustom.messageText.setText(R.string.no_invitation);
    }

    private void showData(List<EmployeeInvitation> invitations) {
        binding.emptyCustom.main.setVisibility(View.GONE);
        binding.rvInvitation.setVisibility(View.VISIBLE);
        adapter.submitList(invitations);
    }

    private void initBack() {
        binding.topbarLayout.backButton.setOnClickListener(v -> handleBackAction());

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }


    private void initSearch() {
        binding.layoutSearch.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change sends the whole current text rather than the edited span, so
                // clearing the box sends "".
                settingViewModel.searchInvitations(s.toString());

            }
        });
    }


    private void observerDeleteInvite(){
        invitationViewModel.getDeleteStatus().observe(this, isSuccess -> {
            // Only success is handled: a toast, then a refetch with the same scope rule as
            // initList.
            if (isSuccess) {
                Single.showCustomToastSuccess(this, getString(R.string.toast_delete_invitation_success));
                String shopID = RoleUtil.isShopManager(this)? Single.getFromSharedPreferences(this, "x-shop-id") : null;
                settingViewModel.fetchInvitations(this, null, shopID, progressOverlay);
            }
        });
    }



    private void observerResend(){
        invitationViewModel.getResendStatus().observe(this, isSuccessful -> {
            if (isSuccessful) {
            // A resend refetches the list, with no toast, so the list on screen reflects the
            // server after the resend.
            String shopID = RoleUtil.isShopManager(this)? Single.getFromSharedPreferences(this, "x-shop-id") : null;
            settingViewModel.fetchInvitations(this, null, shopID, progressOverlay);
            }
        });
    }

    private void handleBackAction() {
        // The toolbar button and system back both end here, closing only this screen.
        navigationManager.finishOnly(this);

    }
        /** Show BottomSheetDetail**/
    private void showBottomSheetDetail(EmployeeInvitation employeeInvitation, ItemManagerBrandDetailBinding item) {

        // Delete asks for confirmation first, while resend fires at once; both dismiss the sheet
        // before acting so it does not stay over the next dialog or the progress overlay.
        bottomSheetDialogDetail = new BottomSheetInfoActionBuilder(this, item.getRoot())
                .setData(BottomSheetConstants.toUserInvite(this, employeeInvitation))
                .setTitle(getString(R.string.user_information))
                .setTitleDelete(getString(R.string.Delete))
                .setTitleUpdate(getString(R.string.resend_invation))
                .addDeleteAction(v -> {
                    bottomSheetDialogDetail.dialog.dismiss();
                    deleteAlertDialog(employeeInvitation.getInvitationId());

                })
                .addUpdateAction(v -> {
                    bottomSheetDialogDetail.dialog.dismiss();
                    invitationViewModel.resendInvitationUser(this, employeeInvitation.getInvitationId());
                })
                .builder();
            bottomSheetDialogDetail.dialog.show();
        }


    /**
     * Receives the invitation id from showBottomSheetDetail, despite the parameter name.
     */
    private void deleteAlertDialog(String employeeID){
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(this));
        DialogUtils.showCustomDialog(this, dialogBinding,
                getString(R.string.Delete_invation),
                getString(R.string.confirm_delete_invitation),
                getString(R.string.cancel),
                getString(R.string.Delete), new DialogUtils.OnDialogActionListener() {
                    @Override
                    public void onCancel() {}

                    @Override
                    public void onFeature() {
                        // InvitationActivity.this is needed because plain this here refers to the
                        // anonymous listener; nothing is deleted until this button is pressed.
                        invitationViewModel.deleteInvitation(InvitationActivity.this, employeeID, progressOverlay);
                    }
                });

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch before normal dispatch so a tap outside the search field can hide
        // the keyboard, and the super call keeps the touch handled as usual.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(), this);
        return super.dispatchTouchEvent(ev);
    }
}
