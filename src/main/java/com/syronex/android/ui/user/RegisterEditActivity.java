/*
 * Runs the profile completion step after sign-up: the user picks one avatar photo, types a
 * nickname, picks a sex, then taps complete. Completing checks the inputs, fetches an upload
 * token, and hands the chosen photo to QiniuUploader with the number 16386. onEvent reacts to a
 * MessageEvent of that same type by posting the profile update with event.message as the avatar. A
 * successful update passes the returned user to AppUtils.navigateAfterLogin. The user object comes
 * from the launching intent in initData and is written to by the clicks, so it must be present
 * before any click.
 */
package com.syronex.android.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.storage.UploadManager;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.FileInfo;
import com.syronex.android.bean.UserBean;
import com.syronex.android.callback.IntReceiver;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.util.QiniuUploader;
import com.syronex.android.views.NiceImageView;
import com.syronex.android.views.photo.GlideEngine;
import com.syronex.android.views.view.ShapeUtils;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.io.File;
import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RegisterEditActivity extends BaseActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.rivUserAvatar)
    NiceImageView rivUserAvatar;
    @BindView(R.id.edtNickname)
    EditText edtNickname;
    @BindView(R.id.llNickname)
    LinearLayout llNickname;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.llUserSex)
    LinearLayout llUserSex;
    @BindView(R.id.tvComplete)
    TextView tvComplete;

    /**
     * Current selection from the photo picker; it starts empty and is replaced by the picker
     * result, and photos.get(0) is the avatar used everywhere.
     */
    ArrayList<Photo> photos = new ArrayList<>();
    UserBean user;
    int sex;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the user passed in under the "extra_mdoel" key.
        user = (UserBean) getIntent().getSerializableExtra("extra_mdoel");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code passed to the album's start call, so only that picker's result
        // is handled here.
        if (RESULT_OK == resultCode && requestCode == 101) {//选择照片的回调

            // The result list replaces the selection, and its first photo is shown as the avatar
            // preview.
            photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            ImageLoader.getInstance().loadFileWithAvatar(activity, rivUserAvatar, new File(photos.get(0).path));
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // This is the same number the complete button passes to QiniuUploader.upload, and
        // event.message becomes the avatar value of the update.
        if (event.type == 16386) {

            OkGo.<SportModel<UserBean>>post("http://test.server.example/api/user/update")
                    .tag("API_USER_UPDATE")
                    .params("uId", user.objectId)
                    .params("nickname", user.nickname)
                    .params("sex", user.sex)
                    .params("avatar", event.message)
                    .execute(new JsonCallback2<SportModel<UserBean>>() {
                        @Override
                        public void onModelSuccess(SportModel<UserBean> model) {
                            AppUtils.navigateAfterLogin(activity, model.data);
                        }

                        @Override
                        public void onBadResponse(BadModel model) {
                           
                        }
                    });
        }
    }

    @OnClick({R.id.toolbarLeft, R.id.rivUserAvatar, R.id.llUserSex, R.id.tvComplete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
            case R.id.rivUserAvatar:
                // Limits the album to one photo and preselects the current choice; the result
                // comes back to onActivityResult with code 101.
                EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance())
                        .setSelectedPhotos(photos)
                        .setCount(1)
                        .setFileProviderAuthority("com.zthx.android.provider")
                        .start(101);
                break;
            case R.id.tvComplete:
                // The nickname is stored on user before validation, so it is set even when a later
                // check fails.
                user.nickname = edtNickname.getText().toString();

                // Checks run in order and stop at the first failure: photo, then nickname, then
                // the sex label.
                if (photos.size() == 0) {
                    showError("请选择头像图片");
                    return;
                }
                if (TextUtils.isEmpty(user.nickname)) {
                    showError("请填写昵称");
                    return;
                }
                // The label is checked rather than user.sex; the picker callback is what writes
                // the label.
                if (TextUtils.isEmpty(tvSex.getText())) {
                    showError("请选择性别");
                    return;
                }
                // Requests a token for the signed-in user and the photo's file name; the upload
                // starts only after the token arrives.
                OkGo.<SportModel<FileInfo>>get("http://test.server.example/api/file/token")
                        .tag("API_GET_FILE_TOKEN")
                        .params("uId", App.getInstance().getCurrentUser().objectId)
                        .params("name", photos.get(0).name)
                        .execute(new JsonCallback2<SportModel<FileInfo>>() {
                            @Override
                            public void onModelSuccess(SportModel<FileInfo> model) {
                                UploadManager uploader = new UploadManager(App.getInstance().getUploadConfiguration());
                                // Passes the first photo's path, the fetched token and 16386, the
                                // event type that onEvent matches.
                                QiniuUploader.upload(uploader, photos.get(0).path, 16386, 0, model.data.token);
                            }

                            @Override
                            public void onBadResponse(BadModel model) {

                            }
                        });

                break;
            case R.id.llUserSex:
                AppUtils.showSexPickerDialog(activity, 0, new IntReceiver() {
                    @Override
                    public void onChange(int sex) {
                        user.sex = sex;
                        // Only a value of 1 picks the first label; any other value shows the
                        // second.
                        tvSex.setText(user.sex == 1 ? "男" : "女");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("完善个人信息");
        // Uses the same shadowed row background as the sign-up screen.
        ShapeUtils.setShadowBackground(llNickname, Color.parseColor("#ffffff"), AutoSizeUtils.mm2px(activity, 40),
                Color.parseColor("#66c2c2c2"), AutoSizeUtils.mm2px(activity, 15), 0, 0);
        ShapeUtils.setShadowBackground(llUserSex, Color.parseColor("#ffffff"), AutoSizeUtils.mm2px(activity, 40),
                Color.parseColor("#66c2c2c2"), AutoSizeUtils.mm2px(activity, 15), 0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_edit;
    }
}
