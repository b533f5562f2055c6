/*
 * Lets the signed-in user edit their profile one field at a time. initData takes the current user
 * from the app, and initView shows it, so currentUser must be set before the views are filled.
 * Each row click opens a picker or dialog, and most choices go through updateUserField, whose
 * reply replaces currentUser, saves it and redraws every label. The avatar takes a longer path:
 * the album result arrives in onActivityResult, a token is requested for the file and the upload
 * started, and the completion event in onEvent finally posts the new avatar through the same
 * update call.
 */
package com.syronex.android.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.qiniu.android.storage.UploadManager;

import common.util.log.Logger;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.huantansheng.easyphotos.EasyPhotos;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.FileInfo;
import com.syronex.android.bean.UserBean;
import com.syronex.android.callback.IntReceiver;
import com.syronex.android.callback.StringReceiver;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.util.QiniuUploader;
import com.syronex.android.views.NiceImageView;
import com.syronex.android.views.photo.GlideEngine;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.io.File;
import java.util.ArrayList;

public class UserEditActivity extends BaseActivity {

  @BindView(R.id.toolbarLeft)
  ImageView toolbarLeft;
  @BindView(R.id.toolbarTitle)
  TextView toolbarTitle;
  @BindView(R.id.toolbarRight)
  ImageView toolbarRight;
  @BindView(R.id.rivUserAvatar)
  NiceImageView rivUserAvatar;
  @BindView(R.id.tvNickname)
  TextView tvNickname;
  @BindView(R.id.tvSex)
  TextView tvSex;
  @BindView(R.id.tvBirthday)
  TextView tvBirthday;
  @BindView(R.id.tvAddress)
  TextView tvAddress;
  @BindView(R.id.tvDescription)
  TextView tvDescription;
  @BindView(R.id.tvProfileUrl)
  TextView tvProfileUrl;

  /**
   * Last user known from the app or the server. The dialogs read it for their preselected values,
   * and a failed update redraws the labels from it.
   */
  UserBean currentUser;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both checks are needed: 101 is the request code given to the album picker, and a cancelled
    // pick comes back with a result code other than RESULT_OK.
    if(Activity.RESULT_OK == resultCode && requestCode == 101) {
      final ArrayList<String> paths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
      // Only the first path is used, matching the album's count of one.
      if(paths.size() > 0) {
        // The token request sends the user id and the bare file name, and the token in its reply
        // is handed to the uploader.
        OkGo.<SportModel<FileInfo>>get("http://api.backend.example/api/file/token")
                .tag("API_GET_FILE_TOKEN")
                .params("uId", App.getInstance().getCurrentUser().objectId)
                .params("name", new File(paths.get(0)).getName())
                .execute(new JsonCallback2<SportModel<FileInfo>>() {
                  @Override
                  public void onModelSuccess(SportModel<FileInfo> model) {
                    // 16389 marks an avatar upload; the finished upload comes back as an event of the same type
                    QiniuUploader.upload(new UploadManager(App.getInstance().getUploadConfiguration()), paths.get(0), 16389, 0, model.data.token);
                  }

                  // A failed token request does nothing, so the avatar stays as it was.
                  @Override
                  public void onBadResponse(BadModel badModel) {

                  }
                });
      }
    }
  }

  @Override
  public void onEvent(MessageEvent event) {
    // The base class's event handling runs before this screen checks the type.
    super.onEvent(event);
    // The event's message is posted unchanged as the avatar field.
    if(event.type == 16389) {
      updateUserField("avatar", event.message);
    }
  }

  @OnClick({R.id.toolbarLeft, R.id.llUserBar, R.id.llNickname, R.id.llSex, R.id.llBirthday, R.id.llAddress, R.id.llDescription, R.id.llProfileUrl})
  public void onViewClicked(View view) {
    // One handler serves every row; only the ids listed in @OnClick reach it.
    switch (view.getId()) {
      case R.id.toolbarLeft:
        finish();
        break;
      case R.id.llUserBar:
        // the picked paths are handled in onActivityResult under request code 101
        EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance())
                .setCount(1)
                .setFileProviderAuthority(activity.getPackageName()+".provider")
                .start(101);
        break;
      case R.id.llNickname:
        // The label changes before the server replies. If the request fails, updateUserField
        // redraws it from currentUser.
        AppUtils.showTextEditDialog(activity, "编辑昵称", new StringReceiver() {
          @Override
          public void onText(String text) {
            tvNickname.setText(text);
            updateUserField("nickname", text);
          }
        });
        break;
      case R.id.llSex:
        // The user's current sex preselects the picker. The label shows one text for 1 and the
        // other text for any other value, the same rule bindUserInfo uses.
        AppUtils.showSexPickerDialog(activity, currentUser.sex, new IntReceiver() {
          @Override
          public void onChange(int sex) {
            tvSex.setText(sex == 1 ? "男" : "女");
            // Concatenating with an empty string sends the int as decimal text, so 2 becomes "2".
            updateUserField("sex", "" + sex);
          }
        });
        break;
      case R.id.llBirthday:
        // Declared final so the wheel listener below can read the picker's current selection.
        final DatePicker timePicker = new DatePicker(this);
        timePicker.setCanLoop(true);
        timePicker.setDividerVisible(true);
        timePicker.setTopPadding(15);
        timePicker.setCancelTextColor(getResources().getColor(R.color.app_grey_99));
        timePicker.setCancelText("取消");
        timePicker.setSubmitText("确定");
        timePicker.setSubmitTextColor(getResources().getColor(R.color.app_red_f7));
        timePicker.setRangeStart(1970,8,29);
        timePicker.setRangeEnd(2008,1, 11);
        // The picker opens on year 2000, month 1, day 1.
        timePicker.setSelectedItem(2000,1,1);
        timePicker.setWeightEnable(true);
        timePicker.setTopLineColor(getResources().getColor(R.color.app_red_f7));
        timePicker.setLabelTextColor(getResources().getColor(R.color.grey_400));
        timePicker.setTitleTextColor(getResources().getColor(R.color.app_red_f7));
        timePicker.setTextColor(getResources().getColor(R.color.app_red_f7));
        timePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
          @Override
          public void onDatePicked(String year, String month, String day) {
            Logger.d(year + "-" + month + "-" + day);
            // The birthday is sent as seconds rather than as the picked strings. The label is not
            // set here and only changes when the reply redraws it.
            long seconds = AppUtils.parseChineseDateToSeconds(year, month, day);
            updateUserField("birthday", "" + seconds);
          }
        });
        // Each wheel callback receives only the wheel that moved, so the title joins that new
        // value with the picker's current selections for the other two.
        timePicker.setOnWheelListener(new DatePicker.OnWheelListener() {
          @Override
          public void onDayWheeled(int index, String day) {
            timePicker.setTitleText(timePicker.getSelectedYear() + "-" + timePicker.getSelectedMonth() + "-" + day);
          }

          @Override
          public void onMonthWheeled(int index, String month) {
            timePicker.setTitleText(timePicker.getSelectedYear() + "-" + month + "-" + timePicker.getSelectedDay());
          }

          @Override
          public void onYearWheeled(int index, String year) {
            timePicker.setTitleText(year + "-" + timePicker.getSelectedMonth() + "-" + timePicker.getSelectedDay());
          }
        });
        timePicker.show();
        break;
      case R.id.llAddress:
        // Address changes skip updateUserField because three fields travel in one request.
        AddressPicker addressPicker = new AddressPicker(this);
        addressPicker.setCyclic(false);
        addressPicker.setLinkageEnabled(false);
        addressPicker.setOnAddressPickListener(new AddressPicker.OnAddressSelectListener() {
          @Override
          public void onInitFailed() {
            Logger.d("数据初始化失败");
          }

          @Override
          public void onAddressSelected(Province province, City city, County county) {
            // With no county the choice is only logged and nothing is sent.
            if(county == null) {
              Logger.d(province.getAreaName() + city.getAreaName());
            } else {
              Logger.d(province.getAreaName() + city.getAreaName() + county.getAreaName());
              // Province, city and county names go in one request keyed by the user id.
              OkGo.<SportModel<UserBean>>post("http://api.backend.example/api/user/update")
                      .tag("API_USER_UPDATE")
                      .params("uId", currentUser.objectId)
                      .params("province", province.getAreaName())
                      .params("city", city.getAreaName())
                      .params("county", county.getAreaName())
                      .execute(new JsonCallback2<SportModel<UserBean>>() {
                        @Override
                        public void onModelSuccess(SportModel<UserBean> data) {
                          AppUtils.saveUserInfo(data.data);
                          bindUserInfo(data.data);
                        }

                        @Override
                        public void onBadResponse(BadModel model) {
                          // On failure only the error is shown; the address label was never
                          // changed here, so there is nothing to restore.
                          showError(model.message);
                        }
                      });
            }
          }
        });
        // Opens the picker with a fixed default province, city and county preselected.
        addressPicker.execute("江苏省", "南京市", "玄武区");
        break;
      case R.id.llDescription:
        // The existing signature prefills the dialog with 30 as the limit argument; the profile
        // link below passes 100.
        AppUtils.showLongTextEditDialog(activity, "编辑个性签名", currentUser.description, 30, new StringReceiver() {
          @Override
          public void onText(String text) {
            tvDescription.setText(text);
            updateUserField("description", text);
          }
        });
        break;
      case R.id.llProfileUrl:
        AppUtils.showLongTextEditDialog(activity, "编辑主页链接", currentUser.profile_url, 100, new StringReceiver() {
          @Override
          public void onText(String text) {
            tvProfileUrl.setText(text);
            updateUserField("profile_url", text);
          }
        });
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user_edit;
  }

  @Override
  protected void initView() {
    toolbarTitle.setText("编辑资料");
    // Reads currentUser, so it relies on initData having already run.
    bindUserInfo(currentUser);
  }

  @Override
  protected void initData(Bundle bundle) {
    // This is the object the app holds; a successful update later replaces the field with the
    // server's copy.
    currentUser = App.getInstance().getCurrentUser();
  }

  /**
   * Redraws every label from one user object, so it both shows server replies and undoes labels
   * set before a failed request. Sex follows the 1-versus-other rule, and the address joins its
   * three parts with single spaces, so "A", "B" and "C" show as "A B C".
   */
  private void bindUserInfo(UserBean user) {
    ImageLoader.getInstance().loadUrlWithAvatar(activity, rivUserAvatar, user.avatar);
    tvProfileUrl.setText(user.profile_url);
    tvNickname.setText(user.nickname);
    tvSex.setText(user.sex == 1 ? "男" : "女");
    tvBirthday.setText(AppUtils.parseDateTimeToDot(user.birthday));
    tvAddress.setText(user.province + " " + user.city + " " + user.county);
    tvDescription.setText(user.description);
  }

  /**
   * Sends one field per request, keyed by uId. The field name is the server parameter, for example
   * ("sex", "1") posts uId and sex=1. If the request fails, the error is shown and the labels
   * already set by the caller go back to the saved values.
   */
  private void updateUserField(String field, String value) {
    OkGo.<SportModel<UserBean>>post("http://api.backend.example/api/user/update")
            .tag("API_USER_UPDATE")
            .params("uId", currentUser.objectId)
            .params(field, value)
            .execute(new JsonCallback2<SportModel<UserBean>>() {
              @Override
              public void onModelSuccess(SportModel<UserBean> data) {
                // Replacing currentUser first means later dialogs and any later failure restore
                // use the server's values.
                currentUser = data.data;
                AppUtils.saveUserInfo(data.data);
                bindUserInfo(data.data);
              }

              @Override
              public void onBadResponse(BadModel model) {
                showError(model.message);
                bindUserInfo(currentUser);
              }
            });
  }
}
