/*
 * Shows the signed-in user's profile page: counts, avatar, nickname, sex icon, school badge,
 * combined run and walk totals, and a three-column grid of menu entries that open other screens.
 * lazyLoad builds the grid and fills the profile, school and statistics sections from data read
 * through AppUtils. If no user config is cached, it then asks for a data sync. Later MessageEvents
 * refresh single sections on the UI thread. Tapping the check-in or school entry first queries the
 * server for the user's authentication record and stores it in authBean; showAuthDialog then picks
 * a prompt or a destination from that record's status. A separate chain runs loadSchoolList, then
 * searchPoi, then updateSchoolLatlng: it pages through schools, looks up each one without
 * coordinates in AMap POI search and posts an entrance position back to the server.
 */
package com.syronex.android.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuilder;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import common.util.log.Logger;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseLazyFragment;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.AppMenuBean;
import com.syronex.android.bean.AuthBean;
import com.syronex.android.bean.ClassBean;
import com.syronex.android.bean.SchoolBean;
import com.syronex.android.bean.UserBean;
import com.syronex.android.bean.UserStaistics;
import com.syronex.android.callback.Callback;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.ui.admin.PlanListActivity;
import com.syronex.android.ui.school.AuthActivity;
import com.syronex.android.ui.school.ClassManagerActivity;
import com.syronex.android.ui.school.CurriculmActivity;
import com.syronex.android.ui.school.SchoolActivity;
import com.syronex.android.ui.user.FansActivity;
import com.syronex.android.ui.user.FollowsActivity;
import com.syronex.android.ui.web.WebActivity;
import com.syronex.android.views.NiceImageView;
import com.syronex.android.views.view.DividerDecoration;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

public class UserFragment extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llSportLayout)
    LinearLayout llSportLayout;
    @BindView(R.id.rivUserAvatar)
    NiceImageView rivUserAvatar;
    @BindView(R.id.rivSchool)
    NiceImageView rivSchool;
    @BindView(R.id.ivUserSex)
    ImageView ivUserSex;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvSchool)
    TextView tvSchool;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.tvFansNum)
    TextView tvFansNum;
    @BindView(R.id.tvFollowsNum)
    TextView tvFollowsNum;
    @BindView(R.id.tvCollectionNum)
    TextView tvCollectionNum;
    @BindView(R.id.tvTotalDistance)
    TextView tvTotalDistance;
    @BindView(R.id.tvTotalTime)
    TextView tvTotalTime;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Latest authentication record from the server query in onViewClicked. It is null until that
     * query succeeds, and also null when the server returns no data, which showAuthDialog treats
     * as not yet authenticated.
     */
    AuthBean authBean;
    /**
     * True when the current user's type is above zero; set in lazyLoad and passed on to choose the
     * default menu items.
     */
    boolean isTeacher = false;
    boolean isAdmin = false;
    /**
     * Set to true in lazyLoad just before being passed to AppMenuBean.defaultItems, the only place
     * it is assigned.
     */
    boolean showPersonalMenu;
    int index = 0;

    /**
     * Binds each menu bean's icon resource and title into item_menu_layout. The same resId is what
     * the grid's click listener switches on to pick a destination, so two menu items with the same
     * icon would open the same page.
     */
    private class MenuAdapter extends BaseQuickAdapter<AppMenuBean, BaseViewHolder> {

        public MenuAdapter(int layoutResId, @Nullable List<AppMenuBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AppMenuBean item) {
            helper.setImageResource(R.id.ivMenuIcon, item.resId)
                    .setText(R.id.tvTitle, item.title);

        }
    }

    /**
     * Reads the user from AppUtils on each call, so re-running it after an update event redraws
     * with whatever AppUtils then returns.
     */
    private void showUserInfo() {
        UserBean user = AppUtils.getUserInfo();
        tvCollectionNum.setText(String.valueOf(user.collectCount));
        tvFansNum.setText(String.valueOf(user.fansCount));
        tvFollowsNum.setText(String.valueOf(user.followsCount));
        ImageLoader.getInstance().loadUrlWithAvatar(activity, rivUserAvatar, user.avatar);
        tvNickname.setText(AppUtils.getDisplayName(user));
        tvSign.setText(AppUtils.orDashIfEmpty(user.description));
        // Only sex value 1 selects the male icon; every other value, including 0 or an unset
        // field, shows the female icon.
        ivUserSex.setImageResource(user.sex == 1 ? R.drawable.icon_full_male : R.drawable.icon_full_female);
    }

    /**
     * Adds the run and walk totals together. A null statistics object contributes nothing, so with
     * neither cached, all three totals stay at zero.
     */
    private void showStatistics() {
        int totalDistance = 0;
        int totalCount = 0;
        int totalDuration = 0;

        UserStaistics runStaistics = AppUtils.getUserRunStatistics();
        UserStaistics walkStaistics = AppUtils.getUserWalkStatistics();

        if (runStaistics != null) {
            totalDistance += runStaistics.totalDistance;
            totalCount += runStaistics.count;
            totalDuration += runStaistics.totalDuration;
        }

        if (walkStaistics != null) {
            totalDistance += walkStaistics.totalDistance;
            totalCount += walkStaistics.count;
            totalDuration += walkStaistics.totalDuration;
        }
        // Multiplying by 1.0f forces float division before formatting: 1500 + 2300 = 3800 gives
        // 3.8, where integer division would give 3. The value is drawn in the app's yellow at size
        // 38 after the label and a line break.
        String value = AppUtils.formatTwoDecimals(totalDistance * 1.0f / 1000);
        tvTotalDistance.setText(new SimplifySpanBuilder("累计里程/km\n")
                .append(new SpecialTextUnit(value, getResources().getColor(R.color.app_yellow_0)).setTextSize(38.0f))
                .build());

        tvTotalCount.setText(new SimplifySpanBuilder("累计时长  ")
                .append(new SpecialTextUnit(AppUtils.formatMinutes(totalDuration), getResources().getColor(R.color.app_yellow_0)))
                .build());

        tvTotalTime.setText(new SimplifySpanBuilder("累计次数  ")
                .append(new SpecialTextUnit(String.valueOf(totalCount) + "次", getResources().getColor(R.color.app_yellow_0)))
                .build());
    }

    /**
     * Uses a local AuthBean from AppUtils that shadows the authBean field, so the field set by the
     * server query is not read here. When no record or school is cached, the previous school text
     * and logo stay as they are.
     */
    private void showSchool() {
        AuthBean authBean = AppUtils.getAuthBean();
        if (authBean != null && authBean.school != null) {
            tvSchool.setText(authBean.school.name);
            ImageLoader.getInstance().loadUrlWithBackground(activity, rivSchool, authBean.school.logo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void lazyLoad() {
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false));
        showPersonalMenu = true;
        // Any user type above zero counts as a teacher here; showAuthDialog separately treats type
        // 0 as the student case.
        isTeacher = App.getInstance().getCurrentUser().type > 0;
        MenuAdapter adapter = new MenuAdapter(R.layout.item_menu_layout,
                AppMenuBean.defaultItems(showPersonalMenu, isTeacher));
        DividerDecoration decoration = new DividerDecoration.Builder(activity)
                .setHorizontalSpan(R.dimen.px1)
                .setVerticalSpan(R.dimen.px1)
                .setColorResource(R.color.app_grey_e5)
                .setShowLastLine(false)
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the
        // NestedScrollView and instead moves with the whole page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Chooses the target page by the tapped item's icon resource. Most entries launch an
        // activity by class name under the app's package, using the AppMenuBean page constants;
        // help and admin use explicit classes. An icon with no case does nothing.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppMenuBean bean = (AppMenuBean) adapter.getItem(position);
                Intent intent = new Intent();
                switch (bean.resId) {
                    case R.drawable.ic_personalcenter_runningrecord:
                        intent.setClassName(App.getInstance().getPackageName(), AppMenuBean.PAGE_SPORT_RECORD);
                        // The record and running pages both receive this boolean extra set to
                        // true.
                        intent.putExtra("extra_value_bool", true);
                        startActivity(intent);
                        break;
                    case R.drawable.ic_personalcenter_qrcode:
                        intent.setClassName(App.getInstance().getPackageName(), AppMenuBean.PAGE_SPORT_QRCODE);
                        startActivity(intent);
                        break;
                    case R.drawable.ic_personalcenter_bodydata:
                        intent.setClassName(App.getInstance().getPackageName(), AppMenuBean.PAGE_BODY_DATA);
                        startActivity(intent);
                        break;
                    case R.drawable.ic_personalcenter_bestachievement:
                        intent.setClassName(App.getInstance().getPackageName(), AppMenuBean.PAGE_SPORT_RANK);
                        startActivity(intent);
                        break;
                    case R.drawable.ic_personalcenter_campusachievement:
                        intent.setClassName(App.getInstance().getPackageName(), AppMenuBean.PAGE_RUNNING);
                        intent.putExtra("extra_value_bool", true);
                        startActivity(intent);
                        break;
                    case R.drawable.ic_personalcenter_setup:
                        intent.setClassName(App.getInstance().getPackageName(), AppMenuBean.PAGE_SETTING);
                        startActivity(intent);
                        break;
                    case R.drawable.icon_help:
                        String url = "http://203.0.113.10/help/#/";
                        Intent helpIntent = new Intent(activity, WebActivity.class);
                        helpIntent.putExtra("extra_value", url);
                        startActivity(helpIntent);
                        break;
                    case R.drawable.ic_personalcenter_news:
                        intent.setClassName(App.getInstance().getPackageName(), AppMenuBean.PAGE_MESSAGE);
                        startActivity(intent);
                        break;
                    case R.drawable.ic_personalcenter_mymedal:
                        intent.setClassName(App.getInstance().getPackageName(), AppMenuBean.PAGE_SPORT_MEDAL);
                        startActivity(intent);
                        break;
                    case R.drawable.ic_admin:
                        Intent planIntent = new Intent(activity, PlanListActivity.class);
                        startActivity(planIntent);
                        break;
                }

            }
        });

        // Each of the three fill methods reads its own data source, so their order does not change
        // what is shown.
        showUserInfo();
        showSchool();
        showStatistics();
        // Sets the inherited lazy-load flag only once the views have been filled.
        isLazyLoaded = true;

        // A data sync is requested only when AppUtils has no user config.
        if (AppUtils.getUserConfig() == null) {
            AppUtils.syncUserData();
        }
    }

    /**
     * Lets the base class handle the event first. Then, for the one event type this page watches,
     * it refreshes the section named by the event's arg; any other arg is ignored.
     */
    @Override
    public void onEvent(final MessageEvent event) {
        super.onEvent(event);
        if (event.type == 24578) {
            // 在主线程中执行
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event.arg == 20486) {
                        // 用户信息更新
                        Logger.d("更新用户信息");
                        showUserInfo();
                    }else if (event.arg == 20481) {
                        // 运动记录更新
                        showStatistics();
                    }  else if (event.arg == 20483) {
                        // 学校信息更新
                        showSchool();
                    }
                }
            });
        }
    }

    /**
     * Handles the clicks wired by the view binding. Several ids share one case, and ids without a
     * case reach default and do nothing.
     */
    @OnClick({R.id.llGoFans, R.id.llGoFollows, R.id.rivUserAvatar, R.id.tvNickname, R.id.tvGoSchool,
            R.id.llGoDetail, R.id.tvCheckIn, R.id.llGoCollection})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.llGoFans:
                startActivity(new Intent(activity, FansActivity.class));
                break;
            case R.id.llGoFollows:
                startActivity(new Intent(activity, FollowsActivity.class));
                break;
            // Avatar and nickname both open the current user's detail page.
            case R.id.rivUserAvatar:
            case R.id.tvNickname:
                AppUtils.openUserDetail(activity, App.getInstance().getCurrentUser());
                break;

            // Check-in and school entries share one server query for the authentication record.
            // The clicked view is captured so that showAuthDialog can branch on its id after the
            // response arrives; a bad response shows nothing.
            case R.id.tvCheckIn:
            case R.id.tvGoSchool:
                OkGo.<SportModel<AuthBean>>get("http://test.sportapi.example/api/authentication/query")
                        .tag("API_AUTHENTICATION_QUERY")
                        .params("uId", App.getInstance().getCurrentUser().objectId)
                        .execute(new JsonCallback2<SportModel<AuthBean>>() {
                            @Override
                            public void onModelSuccess(SportModel<AuthBean> model) {
                                // The field is overwritten on each successful query, so the dialog
                                // reflects the latest record the server returned.
                                authBean = model.data;
                                showAuthDialog(view.getId());

                            }

                            @Override
                            public void onBadResponse(BadModel model) {

                            }
                        });

                break;
            default:
                break;
        }
    }

    /**
     * Picks a dialog or a destination from authBean. Null prompts the user to authenticate; status
     * 0 shows the server's info with a button that only closes; status 1 offers authentication
     * again; any other status counts as authenticated.
     */
    private void showAuthDialog(int id) {
        if (authBean == null) {
            showConfirmDialog(R.layout.dialog_go_auth, R.drawable.icon_identificationpop_up,
                    "身份认证", "进入校园前请先认证身份", "去认证", new Callback() {
                        @Override
                        public void onComplete() {
                            startActivity(new Intent(activity, AuthActivity.class));
                        }
                    });
        } else {
            if (authBean.status == 0) {
                // 审核中
                showConfirmDialog(R.layout.dialog_go_auth, R.drawable.icon_review, "认证审核中",
                        authBean.info, "我知道了", new Callback() {
                            @Override
                            public void onComplete() {

                            }
                        });
            } else if (authBean.status == 1) {
                showConfirmDialog(R.layout.dialog_go_auth, R.drawable.icon_fail, "认证失败",
                        "很抱歉您的认证没有通过审核哦", "再次认证", new Callback() {
                            @Override
                            public void onComplete() {
                                startActivity(new Intent(activity, AuthActivity.class));
                            }
                        });
            } else {
                // Once authenticated, check-in sends a type 0 user to the cached class's page, or
                // shows an error when no class is cached, while any other type goes to class
                // management. The school entry opens the school page with the record.
                if (id == R.id.tvCheckIn) {
                    if (App.getInstance().getCurrentUser().type == 0) {
                        ClassBean classBean = AppUtils.getClassBean();
                        if (classBean == null) {
                            showError("暂无签到课程");
                        } else {
                            Intent intent = new Intent(activity, CurriculmActivity.class);
                            // The extra key is spelled as it stands here, and the receiving side
                            // must read it with the same string.
                            intent.putExtra("extra_mdoel", classBean);
                            startActivity(intent);
                        }
                    } else {
                        startActivity(new Intent(activity, ClassManagerActivity.class));
                    }
                } else {
                    Intent intent = new Intent(activity, SchoolActivity.class);
                    intent.putExtra("extra_mdoel", authBean);
                    startActivity(intent);
                }

            }
        }


    }

    /**
     * Opens a centered dialog from layoutId and fills it by id, so the layout must contain
     * tvTitle, tvInfo, ivImage and tvAction. A missing one makes findViewById return null, and the
     * chained call on it throws.
     */
    private void showConfirmDialog(int layoutId, int imageId, String title, String info, String btnContent, final Callback callback) {
        final Dialog dialog = AppUtils.showCenterLayoutDialog(activity, layoutId);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvInfo)).setText(info);
        ((ImageView) dialog.findViewById(R.id.ivImage)).setImageResource(imageId);
        ((TextView) dialog.findViewById(R.id.tvAction)).setText(btnContent);
        dialog.findViewById(R.id.tvAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog is dismissed, so a callback that starts an
                // activity does so while the dialog is still showing.
                callback.onComplete();
                dialog.dismiss();
            }
        });
    }


    /**
     * 行政区域查询
     */
    private void searchDistrict(String key) {
        // Starts an asynchronous AMap district search for the keyword with boundaries requested.
        // The result is only logged, as a district count, and only when its error code is 1000.
        DistrictSearch districtSearch = new DistrictSearch(activity);
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        districtSearchQuery.setKeywords(key);
        districtSearchQuery.setShowBoundary(true);//是否返回边界值
        districtSearch.setQuery(districtSearchQuery);
        districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                if (districtResult.getAMapException().getErrorCode() == 1000) {
                    Logger.print(districtResult.getDistrict().size());
                }
            }
        });
        districtSearch.searchDistrictAnsy();
    }

    private void searchPoi(final String keyWord) {
        // Queries AMap POIs by the school name with a fixed type code; the listener runs
        // asynchronously once the search started at the end returns.
        final PoiSearch.Query query = new PoiSearch.Query(keyWord, "141201", "");
        query.setPageSize(3);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(activity, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // Each returned POI is logged, and an exact title match also logs its city
                // details. Separately from the match, every POI with an entrance point posts that
                // entrance under the keyword, so up to three updates can be sent for one school
                // name.
                for (int i = 0; i < result.getPois().size(); i++) {
                    PoiItem poiItem = result.getPois().get(i);
                    Logger.d("PoiItem Title " + poiItem.getTitle());
                    if (poiItem.getTitle().equals(keyWord)) {
                        Logger.d("Title " + poiItem.getTitle());
                        Logger.d("CityCode " + poiItem.getCityCode());
                        Logger.d("CityName " + poiItem.getCityName());
                        if (poiItem.getExit() != null) {
                            Logger.d("Exit " + poiItem.getExit().toString());
                        }
                    }

                    if (poiItem.getEnter() != null) {
                        updateSchoolLatlng(keyWord, poiItem.getEnter().getLatitude(), poiItem.getEnter().getLongitude());
                    }

                }

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * Posts the coordinates for the named school. Success only logs the name with the server
     * message, and a bad response is ignored.
     */
    private void updateSchoolLatlng(final String name, double lat, double lng) {
        PostRequest<SportModel<String>> request = OkGo.<SportModel<String>>post("http://test.sportapi.example/api/school/update/latlng")
                .tag("API_SCHOOL_UPDATE_LATLNG")
                .params("latitude", lat)
                .params("longitude", lng)
                .params("name", name);
        request.execute(new JsonCallback2<SportModel<String>>() {
            @Override
            public void onModelSuccess(SportModel<String> model) {
                Logger.d(name + model.message);
            }

            @Override
            public void onBadResponse(BadModel model) {
            }
        });
    }

    /**
     * Set by loadSchoolList to the name of a page's last school, but only when that school still
     * needed a lookup.
     */
    private String lastSchoolName;

    /**
     * Fetches one page of up to 50 schools and starts a POI lookup for each school whose latitude
     * is not above 1.0; schools above it count as already located and are only logged. For
     * example, if the last of 50 results has latitude 0, it is searched and its name goes into
     * lastSchoolName; with latitude 30.5 the field keeps its earlier value.
     */
    private void loadSchoolList(final int page) {
        GetRequest<SportModel<List<SchoolBean>>> request = OkGo.<SportModel<List<SchoolBean>>>get("http://test.sportapi.example/api/school/list")
                .tag("API_SCHOOL_LIST")
                .params("page", page)
                .params("limit", 50);
        request.execute(new JsonCallback2<SportModel<List<SchoolBean>>>() {
            @Override
            public void onModelSuccess(SportModel<List<SchoolBean>> model) {
                for (int i = 0; i < model.data.size(); i++) {
                    if (model.data.get(i).latitude > 1.0f) {
                        Logger.d("检索完毕");
                    } else {
                        searchPoi(model.data.get(i).name);
                        if (i == model.data.size() - 1) {
                            lastSchoolName = model.data.get(i).name;
                        }
                    }
                }
            }

            @Override
            public void onBadResponse(BadModel model) {

            }
        });
    }
}
