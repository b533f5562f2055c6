/*
 * Shows one user's profile, taking either a full UserBean or only a user id from the intent, then
 * refreshing the screen from the user detail request. initData resolves user and userId. initView
 * relies on userId, shows what is already known, and replaces user and userInfo when the detail
 * response arrives. refreshUserInfo is the one place that copies them into the views. On the
 * current user's own profile, a menu lets them pick a new background image, which is uploaded with
 * a server-issued token and saved through updateField once onEvent receives the matching event
 * type; on other profiles, the relation label changes the relation through updateRelation.
 */
package com.syronex.android.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.storage.UploadManager;

import com.huantansheng.easyphotos.EasyPhotos;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.FileInfo;
import com.syronex.android.bean.UserBean;
import com.syronex.android.bean.UserInfo;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.util.QiniuUploader;
import com.syronex.android.views.NiceImageView;
import com.syronex.android.views.photo.GlideEngine;
import com.syronex.android.views.pullzoom.PullZoomView;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.io.File;
import java.util.ArrayList;

/**
 * 用户详情界面
 */
public class UserDetailActivity extends BaseActivity {
	@BindView(R.id.toolbarRight)
	ImageView toolbarRight;
	@BindView(R.id.toolbarLeft)
	ImageView toolbarLeft;
	@BindView(R.id.toolbarTitle)
	TextView toolbarTitle;

	@BindView(R.id.pullZoomLayout)
	PullZoomView pullZoomLayout;
	@BindView(R.id.ivUserBg)
	ImageView ivUserBg;
	@BindView(R.id.rivUserAvatar)
	NiceImageView rivUserAvatar;
	@BindView(R.id.tvUserName)
	TextView tvUserName;
	@BindView(R.id.ivUserSex)
	ImageView ivUserSex;
	@BindView(R.id.tvUserCode)
	TextView tvUserCode;
	@BindView(R.id.ivQrCode)
	ImageView ivQrCode;
	@BindView(R.id.tvUserSchool)
	TextView tvUserSchool;
	@BindView(R.id.tvUserSign)
	TextView tvUserSign;
	@BindView(R.id.tvFollowsNum)
	TextView tvFollowsNum;
	@BindView(R.id.tvFansNum)
	TextView tvFansNum;
	@BindView(R.id.tvRelation)
	TextView tvRelation;
	@BindView(R.id.llRelation)
	LinearLayout llRelation;
	@BindView(R.id.tvFastSpeed)
	TextView tvFastSpeed;
	@BindView(R.id.tvSportCount)
	TextView tvSportCount;
	@BindView(R.id.tvSportDistance)
	TextView tvSportDistance;

	/**
	 * Stays null when the activity is opened with only an id, until the detail response sets it.
	 */
	UserBean user;
	/**
	 * Holds the statistics; only the detail response sets it, so the statistics views keep their
	 * layout values until then.
	 */
	UserInfo userInfo;
	/**
	 * Id of the profile being shown, taken from user or from the "extra_value" extra.
	 */
	String userId;

	@OnClick({R.id.toolbarLeft, R.id.toolbarRight, R.id.tvRelation, R.id.ivQrCode})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.toolbarLeft:
				finish();
				break;
			case R.id.toolbarRight:
				showMoreDialog();
				break;
			case R.id.ivQrCode:
				startActivity(new Intent(this, QrcodeActivity.class));
				break;
			case R.id.tvRelation:
				// Opened with only a user id, the user is known once the detail request returns.
				if (user == null) {
					break;
				}
				// Same mapping as the list: relation 0 or 3 sends action 1, relation 1 or 2 sends
				// action 0.
				if (user.relation == 0 || user.relation == 3) {
					updateRelation(1, App.getInstance().getCurrentUser().objectId, user.objectId);
				} else if (user.relation == 1 || user.relation == 2) {
					updateRelation(0, App.getInstance().getCurrentUser().objectId, user.objectId);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void initView() {
		immersionBar.statusBarColor(R.color.transparent)
				.statusBarDarkFont(true)
				.init();
		// equals is called on the current user's id, so a null userId counts as another user's
		// profile. On the user's own profile, the stored current user is shown at once and the
		// relation row is hidden.
		if (App.getInstance().getCurrentUser().objectId.equals(userId)) {
			user = App.getInstance().getCurrentUser();
			ivQrCode.setVisibility(View.VISIBLE);
			toolbarRight.setVisibility(View.VISIBLE);
			llRelation.setVisibility(View.GONE);
		} else {
			ivQrCode.setVisibility(View.GONE);
			toolbarRight.setVisibility(View.GONE);
		}
		pullZoomLayout.setIsParallax(true);
		pullZoomLayout.setIsZoomEnable(true);
		pullZoomLayout.setSensitive(1.5f);
		pullZoomLayout.setZoomTime(500);
		// These listeners only print scroll and zoom positions to standard output.
		pullZoomLayout.setOnScrollListener(new PullZoomView.OnScrollListener() {
			@Override
			public void onContentScroll(int l, int t, int oldl, int oldt) {
				System.out.println("onContentScroll   t:" + t + "  oldt:" + oldt);
			}

			@Override
			public void onScroll(int l, int t, int oldl, int oldt) {
				System.out.println("onScroll   t:" + t + "  oldt:" + oldt);
			}

			@Override
			public void onHeaderScroll(int currentY, int maxY) {
				System.out.println("onHeaderScroll   currentY:" + currentY + "  maxY:" + maxY);
			}
		});
		pullZoomLayout.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
			@Override
			public void onPullZoom(int originHeight, int currentHeight) {
				System.out.println("onPullZoom  originHeight:" + originHeight + "  currentHeight:" + currentHeight);
			}

			@Override
			public void onZoomFinish() {
				System.out.println("onZoomFinish");
			}
		});

		// fId names the profile. On success, both userInfo and user are replaced, so a UserBean
		// passed in from the list is overwritten by the server's copy.
		OkGo.<SportModel<UserInfo>>get("http://test.server.example/api/user/detail").tag("API_USER_DETAIL")
				.params("uId", App.getInstance().getCurrentUser().objectId)
				.params("fId", userId)
				.execute(new JsonCallback2<SportModel<UserInfo>>() {
					@Override
					public void onModelSuccess(SportModel<UserInfo> model) {
						UserDetailActivity.this.userInfo = model.data;
						UserDetailActivity.this.user = userInfo.user;
						refreshUserInfo();
					}

					@Override
					public void onBadResponse(BadModel model) {
					}
				});
		// Runs before the response arrives and fills the views from the passed or current user;
		// when only an id was given, user is null and nothing is drawn yet.
		refreshUserInfo();
	}

	/**
	 * relation is the action sent. The server's resulting relation is written back to user and the
	 * whole profile is redrawn, so the label text follows.
	 */
	private void updateRelation(int relation, String uId, String userId) {
		OkGo.<SportModel<UserBean>>post("http://test.server.example/api/user/update_relation").tag("API_USER_UPDATE_RELATION")
				.params("uId", uId)
				.params("userId", userId)
				.params("action", relation)
				.execute(new JsonCallback2<SportModel<UserBean>>() {
					@Override
					public void onModelSuccess(SportModel<UserBean> model) {
						showError(model.message);
						user.relation = model.data.relation;
						refreshUserInfo();
					}

					@Override
					public void onBadResponse(BadModel model) {
						showError(model.message);
					}
				});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// This is the same key RelationFragment writes the row under; a UserBean extra takes
		// precedence over the "extra_value" id.
		user = (UserBean) getIntent().getSerializableExtra("extra_mdoel");
		if (user == null) {
			userId = getIntent().getStringExtra("extra_value");
			// An empty or missing id finishes the activity, since there is nothing to load.
			if (TextUtils.isEmpty(userId)) {
				finish();
			}
		} else {
			userId = user.objectId;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_user_detail;
	}

	/**
	 * Nothing is drawn while user is null. Sex 1 picks the male icon and any other value the
	 * female one; for example, a statistics count of 12 shows as "12 次".
	 */
	private void refreshUserInfo() {
		if (user != null) {
			ImageLoader.getInstance().loadUrlWithBackground(activity, ivUserBg, user.background);
			ImageLoader.getInstance().loadUrlWithAvatar(activity, rivUserAvatar, user.avatar);
			tvUserCode.setText("ID : " + user.userCode);
			tvUserName.setText(AppUtils.getDisplayName(user));
			tvUserSchool.setText(AppUtils.getUniversityOrDefault(user.school));
			tvUserSign.setText(AppUtils.getOrEmptyHint(user.description));
			tvFansNum.setText(String.valueOf(user.fansCount));
			ivUserSex.setImageResource(user.sex == 1 ? R.drawable.icon_full_male : R.drawable.icon_full_female);
			tvFollowsNum.setText(String.valueOf(user.followsCount));
			tvRelation.setText(AppUtils.getFollowStatusText(user.relation));
			if (userInfo != null && userInfo.statistics != null) {
				tvFastSpeed.setText("" + userInfo.statistics.speed);
				tvSportCount.setText(userInfo.statistics.count + " 次");
				tvSportDistance.setText(AppUtils.formatKilometers((float) userInfo.statistics.totalDistance) + " km");
			}
		}
	}

	private void showMoreDialog() {
		// The dialog is shown before its content view is set, and the findViewById calls below run
		// only after dialog_more_layout is in place.
		final Dialog moreDialog = new Dialog(activity, R.style.dialog_style);
		moreDialog.setCanceledOnTouchOutside(true);
		moreDialog.show();
		Window window = moreDialog.getWindow();
		window.setContentView(R.layout.dialog_more_layout);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		moreDialog.findViewById(R.id.llEditBg)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// After the dialog closes, the album opens with request code 101, which
						// onActivityResult matches, and a limit of one image.
						moreDialog.dismiss();
						// 选择一张图片作为背景
						EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance())
								.setCount(1)
								.setFileProviderAuthority(activity.getPackageName() + ".provider")
								.start(101);
					}
				});
		moreDialog.findViewById(R.id.llEditUserInfo)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(activity, UserEditActivity.class));
						moreDialog.dismiss();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick is handled; any other result code is ignored.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case 101:
					// Only the first path is used. Its file name is sent to fetch an upload token,
					// and the upload then runs with that token.
					final ArrayList<String> paths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
					if (paths.size() > 0) {
						OkGo.<SportModel<FileInfo>>get("http://test.server.example/api/file/token").tag("API_GET_FILE_TOKEN")
								.params("uId", App.getInstance().getCurrentUser().objectId)
								.params("name", new File(paths.get(0)).getName())
								.execute(new JsonCallback2<SportModel<FileInfo>>() {
									@Override
									public void onModelSuccess(SportModel<FileInfo> model) {
										// 16390 is also the event type that onEvent turns into a
										// background update using the event's message.
										QiniuUploader.upload(new UploadManager(App.getInstance().getUploadConfiguration()), paths.get(0), 16390, 0, model.data.token);
									}

									@Override
									public void onBadResponse(BadModel model) {

									}
								});
					}
					break;
			}
		}
	}

	@Override
	public void onEvent(MessageEvent event) {
		super.onEvent(event);
		if (event.type == 16390) {
			// 用于更新用户背景图片
			updateField("background", event.message);
		}
	}

	/**
	 * Posts a single key/value change for the shown user's objectId. On success, the returned user
	 * is saved through AppUtils.saveUserInfo and its background is reloaded into the header.
	 */
	private void updateField(String key, String value) {
		OkGo.<SportModel<UserBean>>post("http://test.server.example/api/user/update").tag("API_USER_UPDATE")
				.params("uId", user.objectId)
				.params(key, value)
				.execute(new JsonCallback2<SportModel<UserBean>>() {
					@Override
					public void onModelSuccess(SportModel<UserBean> model) {
						AppUtils.saveUserInfo(model.data);
						ImageLoader.getInstance().loadUrlWithBackground(activity, ivUserBg, model.data.background);
					}

					@Override
					public void onBadResponse(BadModel model) {

					}
				});
	}
}
