/*
 * Hosts NotificationFragment in the fmcvNotification container below a top bar titled for managing
 * notifications. Both the top-bar back button and system back finish the activity through
 * NavigationManager.
 */
package vn.lansaria.trustedpay.notification;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityManageNotificationBinding;
import vn.lansaria.trustedpay.tabbars.NotificationFragment;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;

public class ManageNotificationActivity extends BaseActivity {
	ActivityManageNotificationBinding binding;
	NavigationManager navigationManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityManageNotificationBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		initFragment();
		init();
	}
	private void initFragment(){
		// Replace swaps out whatever is in the container, so a fragment restored there after
		// recreation is replaced by a new one.
		getSupportFragmentManager().beginTransaction().replace(R.id.fmcvNotification, new NotificationFragment()).commit();
	}

	private void init (){
		this.binding.topBar.topBarTitle.setText(R.string.manage_notifications_topbar);
		this.navigationManager = new NavigationManager(this);
		this.binding.topBar.backButton.setOnClickListener(v -> handleActionBack());
		this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				handleActionBack();
			}
		});
	}
	private void handleActionBack(){
		navigationManager.finishOnly(this);
	}
}
