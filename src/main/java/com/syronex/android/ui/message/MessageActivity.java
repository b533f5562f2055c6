/*
 * Fetches the signed-in user's messages once, when the view is set up, and shows each row's title,
 * text and time. The request names the user by the objectId of App's current user, so a user must
 * be set before this screen opens. With no messages, it adds an empty-state view to the content
 * frame instead of filling the list.
 */
package com.syronex.android.ui.message;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.MessageBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's messages, newest first as the server sends them; an empty list shows the
 * empty view instead.
 */
public class MessageActivity extends BaseActivity {
    private BaseQuickAdapter<MessageBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.toolbarTitle)).setText("消息");
        findViewById(R.id.toolbarLeft).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list, so the recycler has data to show before the response arrives.
        adapter = new BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_message_layout, new ArrayList<MessageBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean item) {
                // created_at is shown exactly as the server sends it, with no formatting.
                helper.setText(R.id.tvTitle, item.title)
                        .setText(R.id.tvMessage, item.message)
                        .setText(R.id.tvTime, item.created_at);
            }
        };
        recyclerView.setAdapter(adapter);
        // This is the only call, so the list loads once per screen and is never refreshed.
        loadMessages();
    }

    private void loadMessages() {
        OkGo.<SportModel<List<MessageBean>>>get("http://test.server.example/api/message/list")
                .tag("API_MESSAGE_LIST")
                .params("uId", App.getInstance().getCurrentUser().objectId)
                .execute(new JsonCallback2<SportModel<List<MessageBean>>>() {
                    @Override
                    public void onModelSuccess(SportModel<List<MessageBean>> model) {
                        // A null list and an empty list are treated the same way. The empty view
                        // is added to the frame, and the adapter keeps its empty list.
                        if (model.data == null || model.data.isEmpty()) {
                            ((ViewGroup) findViewById(R.id.flContent)).addView(
                                    AppUtils.createEmptyView(activity, R.drawable.icon_message_empty, R.string.message_empty));
                        } else {
                            adapter.setNewData(model.data);
                        }
                    }

                    @Override
                    public void onBadResponse(BadModel model) {
                        // On an error response, neither the list nor the empty view is shown.
                        handleError(model);
                    }
                });
    }
}
