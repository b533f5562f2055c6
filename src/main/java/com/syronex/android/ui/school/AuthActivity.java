/*
 * Identity verification form. The user chooses role type 0 or 1 and fills in name, school,
 * department, school code, sex, entry year and one image, all collected in authBean. Submitting
 * checks the required fields, asks the server for an upload token and passes the first photo to
 * the uploader with event type 0x4004. The form itself is posted only when onEvent later receives
 * that event type, carrying the uploaded image value. School and department come back from
 * selector screens through onActivityResult, and picking a different school clears the department.
 */
package com.syronex.android.ui.school;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import common.util.log.Logger;
import com.qiniu.android.storage.UploadManager;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.AuthBean;
import com.syronex.android.bean.FileInfo;
import com.syronex.android.bean.SchoolBean;
import com.syronex.android.callback.IntReceiver;
import com.syronex.android.callback.StringReceiver;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.FileUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.util.QiniuUploader;
import com.syronex.android.views.photo.GlideEngine;
import com.syronex.android.views.wheelview.WheelView;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AuthActivity extends BaseActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.tvAction)
    TextView tvAction;
    @BindView(R.id.ivImageAuth)
    ImageView ivImageAuth;
    @BindView(R.id.ivRoleStu)
    ImageView ivRoleStu;
    @BindView(R.id.ivRoleStaff)
    ImageView ivRoleStaff;
    @BindView(R.id.llRoleStu)
    LinearLayout llRoleStu;
    @BindView(R.id.llRoleStaff)
    LinearLayout llRoleStaff;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSchool)
    TextView tvSchool;
    @BindView(R.id.tvDepartment)
    TextView tvDepartment;
    @BindView(R.id.tvSchoolCodeTitle)
    TextView tvSchoolCodeTitle;
    @BindView(R.id.tvSchoolCode)
    TextView tvSchoolCode;
    @BindView(R.id.tvEnterYear)
    TextView tvEnterYear;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvImageInfo)
    TextView tvImageInfo;
    @BindView(R.id.llEnterYear)
    LinearLayout llEnterYear;
    @BindView(R.id.ivAddImage)
    ImageView ivAddImage;
    /**
     * After a pick, holds only entries whose paths pass FileUtils.isImageFile; submitAuth uploads
     * only the first one.
     */
    ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Created in initData. Every edit handler writes straight into it, and onEvent posts its
     * fields.
     */
    AuthBean authBean;
    /**
     * Must be set before the department selector can open. Its id is sent to that selector and
     * compared when a new school comes back.
     */
    SchoolBean selectedSchool;

    /**
     * The checks run in this order and return at the first failure, so only one error shows at a
     * time. Sex and entry year are not checked here.
     */
    private void submitAuth() {
        if (photos.size() == 0) {
            showError("请选择认证图片");
            return;
        }
        if (TextUtils.isEmpty(authBean.name)) {
            showError("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(authBean.schoolName)) {
            showError("请选择学校");
            return;
        }
        if (TextUtils.isEmpty(authBean.department)) {
            showError("请选择院系");
            return;
        }
        if (TextUtils.isEmpty(authBean.schoolCode)) {
            showError("请填写学号");
            return;
        }
        // The token request names the file after the first photo. The 0x4004 passed to the
        // uploader is the same value onEvent tests before posting the form.
        OkGo.<SportModel<FileInfo>>get("https://test.app.example/api/file/token")
                .tag("API_GET_FILE_TOKEN")
                .params("uId", App.getInstance().getCurrentUser().objectId)
                .params("name", photos.get(0).name)
                .execute(new JsonCallback2<SportModel<FileInfo>>() {
                    @Override
                    public void onModelSuccess(SportModel<FileInfo> data) {
                        QiniuUploader.upload(new UploadManager(App.getInstance().getUploadConfiguration()), photos.get(0).path, 0x4004, 0, data.data.token);
                    }

                    @Override
                    public void onBadResponse(BadModel badModel) {

                    }
                });
    }

    /**
     * Type 0 shows the first example image; any other type shows the second.
     */
    private void showExample() {
        AppUtils.showImagePreview(activity, authBean.type == 0 ? R.drawable.example_student : R.drawable.example_teather);
    }

    /**
     * Defaults are sex 2, which initView and the sex dialog treat as the not-1 case, and role type
     * 0.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        authBean = new AuthBean();
        authBean.uId = App.getInstance().getCurrentUser().objectId;
        authBean.sex = 2;
        authBean.type = 0;
    }

    /**
     * Ignores any result that is not RESULT_OK. Codes 0x65, 0x66 and 0x67 match the photo picker,
     * the school selector and the department selector started from onViewClicked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 0x65) {
                photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<Photo> list = new ArrayList<>();
                // Keeps only image files. If a single non-image was picked, the list ends up
                // empty, so the preview is hidden and the add icon is reset.
                for (int i = 0; i < photos.size(); i++) {
                    if (FileUtils.isImageFile(photos.get(i).path)) {
                        list.add(photos.get(i));
                    }
                }
                photos = list;
                data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                if (photos.size() > 0) {
                    ivImageAuth.setVisibility(View.VISIBLE);
                    ivImageAuth.setImageBitmap(BitmapFactory.decodeFile(photos.get(0).path));
                } else {
                    ivImageAuth.setVisibility(View.GONE);
                    ivAddImage.setImageResource(R.drawable.icon_addaphoto);
                }

            } else if (requestCode == 0x66) {
                SchoolBean school = (SchoolBean) data.getSerializableExtra("extra_mdoel");
                // A department belongs to its school, so another school clears it.
                if (selectedSchool != null && selectedSchool.id != school.id) {
                    tvDepartment.setText("");
                    authBean.department = null;
                }
                selectedSchool = school;
                // The shown name and the posted school name come from extra_value, not from the
                // SchoolBean.
                tvSchool.setText(data.getStringExtra("extra_value"));
                authBean.schoolName = data.getStringExtra("extra_value");
            } else if (requestCode == 0x67) {
                // The department text and the posted department both come from extra_value.
                tvDepartment.setText(data.getStringExtra("extra_value"));
                authBean.department = data.getStringExtra("extra_value");
            }
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        // The base handling runs for every event; only type 0x4004 goes on to the form post.
        super.onEvent(event);
        // The image upload has finished: submit the form with the uploaded image
        if (event.type == 0x4004) {
            // The event message is stored as the image value that the post sends.
            authBean.image = event.message;
            OkGo.<SportModel<AuthBean>>post("https://test.app.example/api/authentication/add")
                    .tag("API_AUTHENTICATION_ADD")
                    .params("uId", authBean.uId)
                    .params("name", authBean.name)
                    .params("school", authBean.schoolName)
                    .params("department", authBean.department)
                    .params("schoolCode", authBean.schoolCode)
                    .params("sex", authBean.sex)
                    .params("enterYear", authBean.enterYear)
                    .params("type", authBean.type)
                    .params("image", authBean.image)
                    .execute(new JsonCallback2<SportModel<AuthBean>>() {
                        @Override
                        public void onModelSuccess(SportModel<AuthBean> model) {
                            // On success a message is shown and the screen closes.
                            showError("提交成功!");
                            finish();
                        }

                        @Override
                        public void onBadResponse(BadModel model) {

                        }
                    });
        }
    }

    @OnClick({R.id.toolbarLeft
            , R.id.ivImageAuth
            , R.id.ivAddImage
            , R.id.llRoleStu
            , R.id.llRoleStaff
            , R.id.tvAction
            , R.id.tvLookDemo
            , R.id.llName
            , R.id.llSchool
            , R.id.llDepartment
            , R.id.llSex
            , R.id.llEnterYear
            , R.id.llSchoolCode
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
            case R.id.tvAction:
                submitAuth();
                break;
            case R.id.tvLookDemo:
                showExample();
                break;
            case R.id.ivAddImage:
            case R.id.ivImageAuth:
                // The picker allows one photo and returns to onActivityResult with 0x65. The
                // authority is the package name plus .provider, which must match the file provider
                // declared for the app.
                EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance()).setCount(1)
                        .setFileProviderAuthority(activity.getPackageName() + ".provider").start(0x65);
                break;
            case R.id.llName:
                AppUtils.showTextEditDialog(activity, "编辑姓名", new StringReceiver() {
                    @Override
                    public void onText(String text) {
                        tvName.setText(text);
                        authBean.name = text;
                    }
                });
                break;
            case R.id.llSchoolCode:
                // The dialog title depends on type; either way the value is stored in schoolCode.
                AppUtils.showTextEditDialog(activity, authBean.type == 0 ? "编辑学号" : "编辑工号", new StringReceiver() {
                    @Override
                    public void onText(String text) {
                        tvSchoolCode.setText(text);
                        authBean.schoolCode = text;
                    }
                });
                break;
            case R.id.llEnterYear:
                showYearPicker();
                break;
            case R.id.llSex:
                AppUtils.showSexPickerDialog(activity, authBean.sex, new IntReceiver() {
                    @Override
                    public void onChange(int value) {
                        authBean.sex = value;
                        // Sex 1 picks one set of text and role images, and any other value picks
                        // the other set; initView uses the same rule.
                        tvSex.setText(authBean.sex == 1 ? "男" : "女");
                        if (authBean.sex != 1) {
                            ivRoleStu.setImageResource(R.drawable.select_girl_student);
                            ivRoleStaff.setImageResource(R.drawable.select_female_teacher);
                        } else {
                            ivRoleStu.setImageResource(R.drawable.select_student);
                            ivRoleStaff.setImageResource(R.drawable.select_teacher);
                        }
                    }
                });
                break;
            case R.id.llSchool:
                startActivityForResult(new Intent(this, SelectorSchoolActivity.class), 0x66);
                break;

            case R.id.llDepartment:
                // The department selector needs the school id, so it stays blocked until a school
                // has been picked.
                if (selectedSchool == null) {
                    showError("请先选择学校");
                    return;
                }
                Intent intent = new Intent(this, SelectorDepartmentActivity.class);
                intent.putExtra("extra_value", selectedSchool.id);
                startActivityForResult(intent, 0x67);
                break;
            case R.id.llRoleStu:
                // Type 0 shows the entry year row and its divider, and changes the code label,
                // hint and image hint.
                authBean.type = 0;
                ivRoleStu.setSelected(true);
                ivRoleStaff.setSelected(false);
                llRoleStu.setSelected(true);
                llRoleStaff.setSelected(false);
                llEnterYear.setVisibility(View.VISIBLE);
                findViewById(R.id.vEnterYear).setVisibility(View.VISIBLE);
                tvSchoolCodeTitle.setText("学号");
                tvSchoolCode.setHint("请输入学号");
                tvImageInfo.setHint("请上传清晰的一卡通和学生证照片");
                break;
            case R.id.llRoleStaff:
                // Type 1 hides the entry year row. An entry year that was already chosen stays in
                // authBean and is still posted.
                authBean.type = 1;
                ivRoleStu.setSelected(false);
                ivRoleStaff.setSelected(true);
                llRoleStu.setSelected(false);
                llRoleStaff.setSelected(true);
                llEnterYear.setVisibility(View.GONE);
                findViewById(R.id.vEnterYear).setVisibility(View.GONE);
                tvSchoolCodeTitle.setText("工号");
                tvSchoolCode.setHint("请输入工号");
                tvImageInfo.setHint("请上传清晰的工作证件照片");
                break;
        }
    }

    /**
     * Offers the current year and the five years before it, oldest first. For a current year Y,
     * the list is Y-5 through Y.
     */
    private void showYearPicker() {
        // One-element array so the anonymous listeners can change the value while the variable
        // stays effectively final. It holds the wheel's shown year once the wheel has its data,
        // and each selection the wheel reports.
        String[] yearArray = {"2018"};
        Dialog dialog = AppUtils.showBottomDialog(activity, R.layout.dialog_edit_wheel);
        dialog.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing reaches authBean until confirm is tapped; closing the dialog any other
                // way discards the choice.
                tvEnterYear.setText(yearArray[0]);
                authBean.enterYear = yearArray[0];
                dialog.dismiss();
            }
        });
        WheelView wheelView = dialog.findViewById(R.id.wvPicker);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        List<String> values = new ArrayList<>();
        for (int i = 5; i >= 0; i--) {
            values.add((year - i) + "");
        }
        wheelView.setData(values);
        // Without this read, confirming before any scroll would save the literal initial value
        // instead of the year the wheel shows.
        yearArray[0] = values.get(wheelView.getValue());
        wheelView.setTextSize(24.0F, true);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String s, int position) {
                Logger.debug(s);
                // Each selection replaces the held year, so confirm saves the last one selected.
                yearArray[0] = s;
            }
        });
        wheelView.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScroll(int offset) {

            }

            @Override
            public void onWheelItemChanged(int oldIndex, int newIndex) {

            }

            @Override
            public void onWheelSelected(int index) {

            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("身份认证");
        tvSex.setText(authBean.sex == 1 ? "男" : "女");
        if (authBean.sex != 1) {
            ivRoleStu.setImageResource(R.drawable.select_girl_student);
            ivRoleStaff.setImageResource(R.drawable.select_female_teacher);
        } else {
            ivRoleStu.setImageResource(R.drawable.select_student);
            ivRoleStaff.setImageResource(R.drawable.select_teacher);
        }
        llRoleStu.setSelected(true);
        llRoleStaff.setSelected(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }
}
