/*
 * Shows the signed-in user's medal screen: a toolbar with a back action, the user's avatar, and a
 * three-column grid of medals grouped into five categories. initView builds the whole list in
 * memory as one flat sequence of header, medal and line entries, and MedalAdapter picks a row
 * layout for each entry by its type. Header and line entries stretch across the full grid width,
 * and a pinned-header decoration keeps the current section's header in view at the top while the
 * list scrolls. The view fields and the click handler are filled in by
 * MyMedalActivity_ViewBinding, and initView relies on those fields already being bound.
 */
package com.syronex.android.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.MedalBean;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.views.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class MyMedalActivity extends BaseActivity {

    /**
     * Back button in the toolbar, and one of the three click targets routed to onViewClicked.
     */
    @BindView(R.id.toolbarLeft)
    ImageView toolbarLeft;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRight)
    ImageView toolbarRight;
    /**
     * Avatar view that initView fills from the current user's avatar URL.
     */
    @BindView(R.id.rivUserAvatar)
    NiceImageView rivUserAvatar;
    @BindView(R.id.rivUserSex)
    ImageView rivUserSex;
    /**
     * Click target bound to onViewClicked together with tvMedalInfo and toolbarLeft.
     */
    @BindView(R.id.tvGetMedal)
    TextView tvGetMedal;
    @BindView(R.id.tvMedalInfo)
    TextView tvMedalInfo;
    /**
     * Grid of medal sections; it gets its layout manager, decoration and adapter in initView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * One handler serves all three click targets. The binding class forwards exactly these ids
     * here through debouncing listeners, so the switch only has to tell them apart by view id.
     */
    @OnClick({R.id.toolbarLeft, R.id.tvGetMedal, R.id.tvMedalInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                // The toolbar's back button closes this screen and returns to whatever started it.
                finish();
                break;
            case R.id.tvGetMedal:
                break;
            case R.id.tvMedalInfo:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        // This layout must contain every id bound in MyMedalActivity_ViewBinding, because each
        // lookup there is required and throws when the view is missing.
        return R.layout.activity_medal_my;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("我的勋章");
        // Assumes a current user is set on App, since its avatar field is read with no null check.
        ImageLoader.getInstance().loadUrlWithBackground(activity, rivUserAvatar, App.getInstance().getCurrentUser().avatar);
        // Three columns, vertical, not reversed: medal tiles fill rows three at a time, from left
        // to right.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        // List order is display order. Each category is one header (type 1), then 13 medal entries
        // (type 2), then one line entry (type 3), and the adapter picks a layout from that type.
        List<MedalBean> list = new ArrayList<>();
        // A header entry carries the category label that convert writes into tvMedalCategory.
        list.add(new MedalBean(1, "公里数勋章"));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        // The line entry closes the section and is given the full row width in MedalAdapter.
        list.add(new MedalBean(3));
        // The next section starts here. With 13 medals in 3 columns, the previous section ended on
        // a row holding a single tile (13 = 4 × 3 + 1), and the full-width line row keeps this
        // header from sharing that row.
        list.add(new MedalBean(1, "连续打卡勋章"));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(3));
        list.add(new MedalBean(1, "跑步次数勋章"));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(3));
        list.add(new MedalBean(1, "官方勋章"));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(3));
        list.add(new MedalBean(1, "活动特殊勋章"));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        list.add(new MedalBean(2, "https://img.zcool.cn/community/016f1455429fd30000019ae91d059d.jpg@1280w_1l_2o_100sh.jpg", ""));
        // The last line entry closes the fifth section, so the list holds 5 × 15 = 75 entries.
        list.add(new MedalBean(3));
        // Builder(1) pins items of view type 1, so the nearest header above the top of the list
        // stays drawn there. A divider drawable is named but enableDivider(false) turns divider
        // drawing off, and disableHeaderClick(false) keeps touches on the pinned header enabled.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider)
                .enableDivider(false)
                .disableHeaderClick(false)
                .setHeaderClickListener(new OnHeaderClickAdapter() {
                    @Override
                    public void onHeaderClick(View view, int groupPosition, int adapterPosition) {
                        super.onHeaderClick(view, groupPosition, adapterPosition);
                    }
                }).create();
        recyclerView.addItemDecoration(decoration);
        MedalAdapter adapter = new MedalAdapter(list);
        // Setting the adapter triggers MedalAdapter.onAttachedToRecyclerView, which installs the
        // full-span rule for header and line rows on the grid set above.
        recyclerView.setAdapter(adapter);
    }


    /**
     * Multi-type adapter that maps each entry's item type to a row layout and binds only the
     * fields that layout shows.
     */
    public class MedalAdapter extends BaseMultiItemQuickAdapter<MedalBean, BaseViewHolder> {

        public MedalAdapter(List<MedalBean> data) {
            super(data);
            // The keys 1, 2 and 3 match the first argument passed to each MedalBean in initView:
            // header, medal and line rows respectively.
            addItemType(1, R.layout.item_medal_header);
            addItemType(2, R.layout.item_medal_data);
            addItemType(3, R.layout.item_medal_line);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalBean item) {
            // The view type comes from the entry's item type, so the cases here must use the same
            // numbers as the addItemType calls.
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tvMedalCategory, item.pinnedHeaderName);
                    break;
                case 2:
                    // Loads the medal's image URL into the tile, using the context the adapter
                    // holds.
                    ImageLoader.getInstance().loadUrlWithBackground(mContext, (ImageView) helper.getView(R.id.ivMedalImage), item.image);
                    // Every medal tile gets the same fixed name text, whatever its image.
                    helper.setText(R.id.ivMedalName, "勋章名称");
                    break;
                // Line rows have no data to bind; their layout alone draws them.
                case 3:
                    break;
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
            FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 3);
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
            FullSpanUtil.onViewAttachedToWindow(holder, this, 3);
        }
    }


}
