/*
 * Shows a distance leaderboard in one of three scopes (overall, school and friends), with a podium
 * header and a like toggle on each row. initView sets up the divided vertical list and
 * RankAdapter, then loads the overall ranking. Tapping the title opens a popup, and each of its
 * options calls a load method. Every load sets the title, sends a GET with the current user's
 * objectId, and hands the list to updateRankData, which rebuilds the single top-three header on
 * the UI thread and replaces the adapter data. Like and unlike POST the row's rank id and patch
 * that row from the returned RankBean.
 */
package com.syronex.android.ui.user;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.RankBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.views.NiceImageView;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

public class RankActivity extends BaseActivity {

    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.ivSelectArrow)
    ImageView ivSelectArrow;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The toolbar title doubles as the scope selector: tapping it toggles the popup.
     */
    @OnClick({R.id.toolbarLeft, R.id.toolbarTitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
            case R.id.toolbarTitle:
                showFilterPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Non-null only while the popup is showing, because onDismiss resets it; the field therefore
     * also serves as the open flag.
     */
    PopupWindow popupWindow;

    private void showFilterPopup() {
        // A second tap on the title closes the open popup instead of stacking another one.
        if (popupWindow != null) {
            popupWindow.dismiss();
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_rank_select, null);
        // The school ranking is only offered to users bound to a school
        if (AppUtils.getAuthBean() == null || AppUtils.getAuthBean().sId <= 0) {
            contentView.findViewById(R.id.llSchool).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.llSchool).setVisibility(View.VISIBLE);
        }
        // The arrow turns to 180 degrees while the popup is open and back to 0 in onDismiss.
        ivSelectArrow.animate().rotation(180.0f);
        // The height fills the screen below the list's top: with a 2000 px screen and a
        // recyclerView top of 300, the popup is 1700 px tall and is shown at y 300.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - recyclerView.getTop());
        // A background, together with outside-touchable and focusable, lets a touch outside the
        // window dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The back key is consumed here to close only the popup; other keys return false and pass
        // on.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                ivSelectArrow.animate().rotation(0.0f);
            }
        });
        popupWindow.setAnimationStyle(R.style.PopAnim);
        popupWindow.showAtLocation(contentView, Gravity.TOP, 0, recyclerView.getTop());
        // Tapping vShadow only closes the popup.
        contentView.findViewById(R.id.vShadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Each option dismisses first, which clears popupWindow and resets the arrow, and then
        // loads its scope.
        contentView.findViewById(R.id.llTotal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                loadTotalRank();
            }
        });
        contentView.findViewById(R.id.llSchool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                loadSchoolRank();
            }
        });
        contentView.findViewById(R.id.llFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                loadFriendRank();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("排行榜");


        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.app_grey_e5)));
        recyclerView.addItemDecoration(itemDecoration);

        // Created with no data. Rows arrive later through setNewData in updateRankData, which is
        // also where the adapter is attached to the list.
        adapter = new RankAdapter(R.layout.item_rank_layout, null);
        // Child clicks come only from the views registered with addOnClickListener in convert: the
        // like icon, the like count and the avatar.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem(position) treats position as a data index, which is why the like
                // callbacks add the header count before notifying.
                RankBean item = RankActivity.this.adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ivZan:
                    case R.id.tvZanNum:
                        // A liked value above 0 means the user has already liked this entry, so
                        // the same tap unlikes it; 0 or less sends a like.
                        if (item.liked > 0) {
                            unlikeRank(position, item.id, App.getInstance().getCurrentUser().objectId);
                        } else {
                            likeRank(position, item.id, App.getInstance().getCurrentUser().objectId);
                        }
                        break;
                    case R.id.rivUserAvatar:
                        AppUtils.openUserDetail(activity, item.user);
                        break;
                    default:
                        break;
                }
            }
        });
        loadTotalRank();
    }

    /**
     * Posts the current user's objectId and the rank id. On success the row at position takes
     * liked and likeCount from the returned RankBean instead of toggling them locally.
     */
    private void unlikeRank(final int position, int rankId, String objectId) {
        OkGo.<SportModel<RankBean>>post("http://backend.example/api/rank/unlike").tag("API_USER_RANK_UNLIKE")
                .params("uId", objectId)
                .params("rankId", rankId)
                .execute(new JsonCallback2<SportModel<RankBean>>() {
                    @Override
                    public void onModelSuccess(SportModel<RankBean> baseModel) {
                        adapter.getData().get(position).liked = baseModel.data.liked;
                        adapter.getData().get(position).likeCount = baseModel.data.likeCount;
                        // notifyItemChanged takes an adapter position, so the header count is
                        // added: with the single podium header, data index 4 refreshes adapter row
                        // 5.
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }

                    @Override
                    public void onBadResponse(BadModel badModel) {

                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        immersionBar.statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Binds one leaderboard row and registers the avatar, the like count and the like icon as
     * child-click targets.
     */
    public class RankAdapter extends BaseQuickAdapter<RankBean, BaseViewHolder> {

        public RankAdapter(int layoutResId, @Nullable List<RankBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RankBean item) {
            NiceImageView riv = helper.getView(R.id.rivUserAvatar);
            ImageLoader.getInstance().loadUrlWithAvatar(mContext, riv, item.user.avatar);
            // The rank number is the adapter position, which counts the one podium header, so data
            // index 0 sits at position 1 and shows 1. The top three therefore appear both in the
            // header and as rows 1 to 3.
            helper.setText(R.id.tvIndex, String.valueOf(helper.getAdapterPosition()))
                    .setText(R.id.tvDistance, AppUtils.formatKilometers((float) item.totalDistance))
                    .setText(R.id.tvUserName, AppUtils.getDisplayName(item.user))
                    .setText(R.id.tvZanNum, "" + item.likeCount)
                    .setImageResource(R.id.ivZan, item.liked > 0 ? R.drawable.ic_like_fill : R.drawable.ic_like_default)
                    .addOnClickListener(R.id.rivUserAvatar)
                    .addOnClickListener(R.id.tvZanNum)
                    .addOnClickListener(R.id.ivZan);
        }
    }

    RankAdapter adapter;

    /**
     * Same flow as unlikeRank, using the like endpoint and its own tag; the count shown afterwards
     * is the server's value.
     */
    private void likeRank(final int position, int rankId, String objectId) {
        OkGo.<SportModel<RankBean>>post("http://backend.example/api/rank/like").tag("API_USER_RANK_LIKE")
                .params("uId", objectId)
                .params("rankId", rankId)
                .execute(new JsonCallback2<SportModel<RankBean>>() {
                    @Override
                    public void onModelSuccess(SportModel<RankBean> baseModel) {
                        adapter.getData().get(position).liked = baseModel.data.liked;
                        adapter.getData().get(position).likeCount = baseModel.data.likeCount;
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }

                    @Override
                    public void onBadResponse(BadModel badModel) {

                    }
                });
    }

    /**
     * The title is set before the request so that it names the chosen scope while the data loads.
     * Each scope's request carries a distinct tag.
     */
    public void loadTotalRank() {
        toolbarTitle.setText("排行榜");
        OkGo.<SportModel<List<RankBean>>>get("http://backend.example/api/rank/all").tag("API_USER_RANK")
                .params("uId", App.getInstance().getCurrentUser().objectId)
                .execute(new JsonCallback<SportModel<List<RankBean>>>() {
                    @Override
                    public void onError(Response<SportModel<List<RankBean>>> response) {
                        // Errors go only to JsonCallback's default handling, so the list currently
                        // shown stays as it was.
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<SportModel<List<RankBean>>> response) {
                        // The data field of the parsed body becomes the new list.
                        updateRankData(response.body().data);
                    }
                });
    }

    /**
     * Same flow as loadTotalRank for the friends scope.
     */
    public void loadFriendRank() {
        toolbarTitle.setText("好友排行榜");
        OkGo.<SportModel<List<RankBean>>>get("http://backend.example/api/rank/friend").tag("API_USER_RANK_FRIEND")
                .params("uId", App.getInstance().getCurrentUser().objectId)
                .execute(new JsonCallback<SportModel<List<RankBean>>>() {
                    @Override
                    public void onError(Response<SportModel<List<RankBean>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<SportModel<List<RankBean>>> response) {
                        updateRankData(response.body().data);
                    }
                });
    }

    public void loadSchoolRank() {
        toolbarTitle.setText("全校排行榜");
        // Besides uId this request also sends the auth bean's sId.
        OkGo.<SportModel<List<RankBean>>>get("http://backend.example/api/rank/school").tag("API_USER_RANK_SCHOOL")
                .params("uId", App.getInstance().getCurrentUser().objectId)
                .params("sId", AppUtils.getAuthBean().sId)
                .execute(new JsonCallback<SportModel<List<RankBean>>>() {
                    @Override
                    public void onError(Response<SportModel<List<RankBean>>> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<SportModel<List<RankBean>>> response) {
                        updateRankData(response.body().data);
                    }
                });
    }

    /**
     * Runs on the UI thread because it changes views. All headers are removed before the new one
     * is added, so the header count stays at one; the rank numbers and the like-refresh offsets
     * depend on that count. setAdapter runs again on every load, and setNewData then swaps in the
     * new list.
     */
    private void updateRankData(List<RankBean> data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.removeAllHeaderView();
                adapter.addHeaderView(createTopThreeHeader(data));
                recyclerView.setAdapter(adapter);
                adapter.setNewData(data);
            }
        });
    }

    // Podium header: first place in the middle, second on the left, third on the right
    private View createTopThreeHeader(List<RankBean> data) {
        // Inflated fresh on every load, so all three podium slots start from the layout defaults
        // each time.
        final View headerView = LayoutInflater.from(activity).inflate(R.layout.header_rank_layout, null);
        ImageView rivUserAvatarLeft = headerView.findViewById(R.id.rivUserAvatarLeft);
        TextView tvUserNameLeft = headerView.findViewById(R.id.tvUserNameLeft);
        TextView tvDistanceLeft = headerView.findViewById(R.id.tvDistanceLeft);
        ImageView rivUserAvatarMiddle = headerView.findViewById(R.id.rivUserAvatarMiddle);
        TextView tvUserNameMiddle = headerView.findViewById(R.id.tvUserNameMiddle);
        TextView tvDistanceMiddle = headerView.findViewById(R.id.tvDistanceMiddle);
        ImageView rivUserAvatarRight = headerView.findViewById(R.id.rivUserAvatarRight);
        TextView tvUserNameRight = headerView.findViewById(R.id.tvUserNameRight);
        TextView tvDistanceRight = headerView.findViewById(R.id.tvDistanceRight);

        // Each slot is filled only when the list is long enough: index 0 goes to the middle, 1 to
        // the left and 2 to the right. With two entries the right slot keeps its layout defaults
        // and gets no click listener.
        if (data.size() > 0) {
            final RankBean rankBean = data.get(0);
            ImageLoader.getInstance().loadUrlWithAvatar(activity, rivUserAvatarMiddle, rankBean.user.avatar);
            tvUserNameMiddle.setText(AppUtils.getDisplayName(rankBean.user));
            tvDistanceMiddle.setText(AppUtils.formatKilometers((float) rankBean.totalDistance));
            // Tapping a podium avatar opens that user's detail, just like tapping a row avatar.
            rivUserAvatarMiddle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.openUserDetail(activity, rankBean.user);
                }
            });
        }
        if (data.size() > 1) {
            final RankBean rankBean = data.get(1);
            ImageLoader.getInstance().loadUrlWithAvatar(activity, rivUserAvatarLeft, rankBean.user.avatar);
            tvUserNameLeft.setText(AppUtils.getDisplayName(rankBean.user));
            tvDistanceLeft.setText(AppUtils.formatKilometers((float) rankBean.totalDistance));
            rivUserAvatarLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.openUserDetail(activity, rankBean.user);
                }
            });
        }
        if (data.size() > 2) {
            final RankBean rankBean = data.get(2);
            ImageLoader.getInstance().loadUrlWithAvatar(activity, rivUserAvatarRight, rankBean.user.avatar);
            tvUserNameRight.setText(AppUtils.getDisplayName(rankBean.user));
            tvDistanceRight.setText(AppUtils.formatKilometers((float) rankBean.totalDistance));
            rivUserAvatarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.openUserDetail(activity, rankBean.user);
                }
            });
        }
        return headerView;
    }
}
