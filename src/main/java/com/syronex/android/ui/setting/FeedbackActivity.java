/*
 * Collects free-text feedback and posts it, with the current user's id, to a fixed endpoint. A
 * click on send reads the text box: empty input only shows a message, and anything else is posted
 * through OkGo. The JsonCallback2 on that request separates a success model from a rejected one.
 * On success the returned message is shown and the screen closes; the back icon closes it without
 * sending.
 */
package com.syronex.android.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.edtContent)
    EditText edtContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("意见反馈");

        // Status bar styling is applied in initView here, while AboutActivity does it in initData;
        // both rely on immersionBar from the base class.
        immersionBar
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.toolbarLeft, R.id.tvSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
            case R.id.tvSend:
                String content = edtContent.getText().toString();
                // TextUtils.isEmpty is true only for null or a zero-length string. A box holding
                // just "   " (three spaces) still passes and gets sent.
                if (!TextUtils.isEmpty(content)) {
                    OkGo.<SportModel>post("http://test.server.example/api/feedback")
                            .tag("API_FEEDBACK")
                            .params("uId", App.getInstance().getCurrentUser().objectId)
                            .params("content", content)
                            .execute(new JsonCallback2<SportModel>() {

                                @Override
                                public void onModelSuccess(SportModel body) {
                                    // Shows the server's own message, then closes the screen, so
                                    // the typed text is discarded only on success.
                                    showError(body.message);
                                    finish();
                                }

                                // On a rejected response the screen stays open, the text is kept
                                // and the error is shown.
                                @Override
                                public void onBadResponse(BadModel model) {
                                    showError(model.message);
                                }
                            });
                } else {
                    showError("反馈内容是空的哦!");
                }
                break;
            default:
                break;
        }
    }
}
