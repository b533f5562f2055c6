/*
 * Lists the articles from one request, each row with a title, a subtitle and an image, and opens a
 * row's link in WebActivity when it is tapped. The adapter starts empty, so nothing shows until
 * the response arrives. The request goes through the OkGo client that App sets up.
 */
package com.syronex.android.ui.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.ArticleBean;
import com.syronex.android.ui.web.WebActivity;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

/**
 * All articles, from the list the Social tab reads; a tap opens the article's link in WebActivity.
 */
public class ArticleListActivity extends BaseActivity {

    BaseQuickAdapter<ArticleBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.toolbarTitle)).setText("文章列表");
        findViewById(R.id.toolbarLeft).setOnClickListener(v -> finish());
        // The adapter is made with null data, so rows appear only once setNewData passes in the
        // response's list.
        adapter = new BaseQuickAdapter<ArticleBean, BaseViewHolder>(R.layout.item_article_default_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, ArticleBean item) {
                helper.setText(R.id.tvArticleTitle, item.title)
                        .setText(R.id.tvArticleSubTitle, item.subTitle);
                ImageLoader.getInstance().loadUrlWithBackground(mContext, helper.getView(R.id.ivArticleImage), item.image);
            }
        };
        // getItem returns null for a position outside the current data. The check covers that case
        // and also an article with no link, and such taps do nothing.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            ArticleBean article = adapter.getItem(position);
            if (article != null && !TextUtils.isEmpty(article.link)) {
                // WebActivity reads the page it loads from "extra_value".
                startActivity(new Intent(activity, WebActivity.class).putExtra("extra_value", article.link));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Sent once, when the view is built, with no paging. The tag names the request so it can
        // be cancelled by that tag. Through App's client, when the backend setting is present the
        // scheme, host and port are rewritten to that server.
        OkGo.<SportModel<List<ArticleBean>>>get("https://test.api-host.example/api/find/article").tag("API_FIND_ARTICLE")
                .execute(new JsonCallback2<SportModel<List<ArticleBean>>>() {
                    @Override
                    public void onModelSuccess(SportModel<List<ArticleBean>> model) {
                        // Replaces whatever rows the list held before.
                        adapter.setNewData(model.data);
                    }

                    @Override
                    public void onBadResponse(BadModel model) {
                        // An error response goes to the base screen's handling, and the list stays
                        // as it was.
                        handleError(model);
                    }
                });
    }
}
