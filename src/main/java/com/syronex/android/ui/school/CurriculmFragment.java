/*
 * Shows the course list for one tab and lets a student check in to a course by place and time,
 * while a teacher can open check-in management or turn a course into a check-in course. lazyLoad
 * builds the adapter and its click handlers and fetches the list, and swipe-to-refresh fetches it
 * again, replacing every row. Opening the check-in dialog sets checkingIn and targetLocation, so
 * location events in onEvent keep currentDistance fresh. Meanwhile a one-second CountDownTimer
 * re-runs isCheckInTime to recolor the button and update the texts. Cancelling or dismissing the
 * dialog clears checkingIn and stops the timer.
 */
package com.syronex.android.ui.school;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import common.util.log.Logger;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseLazyFragment;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.ClassCurriculmBean;
import com.syronex.android.bean.CurriculmBean;
import com.syronex.android.bean.TabInfo;
import com.syronex.android.bean.UserBean;
import com.syronex.android.callback.Callback;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CurriculmFragment extends BaseLazyFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    CurriculmAdapter adapter;
    /**
     * Page counter that is bumped after each load and reset to 1 on refresh.
     */
    int pageIndex = 1;

    UserBean user;
    /**
     * True when the current user's type is 0. It picks which buttons each row shows.
     */
    boolean isStudent = true;

    /**
     * True only while a check-in dialog is open. onEvent recomputes the distance only when this is
     * set.
     */
    boolean checkingIn = false;
    LatLng targetLocation;
    /**
     * Meters from the last known location to targetLocation. It starts at 0 and keeps the value
     * from the last computation until a new one is made.
     */
    float currentDistance;
    /**
     * Result of the last isCheckInTime call. The dialog's button handler reads it to decide
     * whether to send the check-in.
     */
    boolean checkInEnabled;

    /**
     * Kept in a field so that the dialog's cancel and dismiss listeners can stop it.
     */
    CountDownTimer countDownTimer;
    /**
     * Filled in initData. Its unRead and type values become the cId and type parameters of the
     * list request.
     */
    TabInfo tabInfo;

    /**
     * The layout must contain the recyclerView and swipeRefreshLayout ids, because the generated
     * binding requires both views.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }


    /**
     * Returns the date of the next given weekday, with 1 for Monday through 7 for Sunday. Example:
     * on a Wednesday (today = 3), week 1 gives 7 - 3 + 1 = 5 days ahead, and week 5 gives 5 - 3 =
     * 2 days ahead.
     */
    private String getDateByWeek(int week) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // DAY_OF_WEEK counts Sunday as 1, so after subtracting 1 Sunday becomes 0 and Monday
        // through Saturday become 1 to 6.
        int today = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (today < 0) {
            today = 7;
        }
        long now = System.currentTimeMillis();
        Logger.log(" week " + week + " 当前 " + today + " 需要添加 " + (week > today ? week - today : 7 - today + week));
        // When week is not after today, the offset wraps into next week, so the same weekday as
        // today yields a date 7 days ahead rather than today.
        long offset = (week > today ? (long) (week - today) * 24 * 60 * 60 * 1000 : (long) (7 - today + week) * 24 * 60 * 60 * 1000);
        return AppUtils.DOT_DATE_FORMAT.format(new Date(now + offset));

    }

    /**
     * Maps 1 to 7 onto the Chinese names for Monday through Sunday. Any other value falls back to
     * the prefix followed by the raw number.
     */
    private String getWeekName(int week) {
        switch (week) {
            case 1:
                return "星期一";
            case 2:
                return "星期二";
            case 3:
                return "星期三";
            case 4:
                return "星期四";
            case 5:
                return "星期五";
            case 6:
                return "星期六";
            case 7:
                return "星期日";
        }
        return "星期" + week;
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        // location update event: refresh the distance to the check-in point
        if (event.type == 24576) {
            // The recomputed distance is what the dialog timer displays and isCheckInTime tests on
            // its next one-second tick.
            if (checkingIn) {
                currentDistance = AMapUtils.calculateLineDistance(App.getInstance().getLocation(), targetLocation);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments() must be non-null, which newInstance guarantees.
        tabInfo = (TabInfo) getArguments().getSerializable("extra_mdoel");
    }

    /**
     * The bundle must carry a serializable TabInfo under the key "extra_mdoel", or initData fails.
     */
    public static CurriculmFragment newInstance(Bundle bundle) {
        CurriculmFragment fragment = new CurriculmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        user = App.getInstance().getCurrentUser();
        // The user must already be logged in, because getCurrentUser() is dereferenced here
        // without a check.
        isStudent = user.type == 0;
        adapter = new CurriculmAdapter(R.layout.item_curriculm_layout, null);

        // A long press asks for confirmation. Only the positive button deletes, and the negative
        // button does nothing.
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

                new MaterialDialog.Builder(activity)
                        .title("删除课程记录")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Passes the position captured at the long press. deleteCurriculum
                                // looks up the row again at that index.
                                deleteCurriculum(position);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        }).show();

                return false;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Looks up the row through the fragment's own adapter field, not the callback's
                // adapter parameter.
                final CurriculmBean bean = CurriculmFragment.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tvCheckIn:
                        showCheckInDialog(bean);
                        break;
                    case R.id.tvCheckInManager:
                        // Type 1 marks a course that already uses check-in, so the teacher goes
                        // straight to management. Any other type first confirms the conversion and
                        // then opens the config screen.
                        if (bean.type == 1) {
                            Intent intent = new Intent(activity, CheckInManagerActivity.class);
                            intent.putExtra("extra_mdoel", bean);
                            startActivity(intent);
                        } else {
                            AppUtils.showSingleButtonDialog(activity, R.layout.dialog_go_auth,
                                    R.drawable.icon_identificationpop_up, "课程签到",
                                    "立即将此课程变为签到课程", "确定", new Callback() {
                                        @Override
                                        public void onComplete() {
                                            Intent intent = new Intent(activity, CheckInConfigActivity.class);
                                            intent.putExtra("extra_mdoel", bean);
                                            startActivity(intent);
                                        }
                                    });

                        }

                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);

        recyclerView.setAdapter(adapter);
        // Ties the adapter to the list so that BaseQuickAdapter can find the row views.
        adapter.bindToRecyclerView(recyclerView);

        // Requests the first page. The post-increment leaves pageIndex at 2 afterwards.
        loadCurriculum(pageIndex++);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the counter before reloading, so a refresh always starts from page 1.
                pageIndex = 1;
                loadCurriculum(pageIndex++);
            }
        });

    }


    /**
     * Fetches the whole course list for this tab and user. Both the success and the failure path
     * stop the refresh spinner.
     */
    private void loadCurriculum(int pageIndex) {
        OkGo.<SportModel<ClassCurriculmBean>>get("http://school.example/api/curricula/list")
                .tag("API_CURRICULA_LIST")
                .params("cId", tabInfo.unRead)
                .params("uId", App.getInstance().getCurrentUser().objectId)
                .params("type", tabInfo.type)
                .execute(new JsonCallback2<SportModel<ClassCurriculmBean>>() {
                    @Override
                    public void onBadResponse(BadModel model) {

                        // Posted to the view's queue so the spinner is stopped on the UI thread.
                        swipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });

                        showError(model.message);
                    }

                    @Override
                    public void onModelSuccess(SportModel<ClassCurriculmBean> model) {

                        swipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        // Replaces all rows with the server list instead of appending them.
                        adapter.setNewData(model.data.list);

                    }
                });

    }


    /**
     * Sends the delete for the row's id. On success it removes the row by the captured position,
     * not by id.
     */
    private void deleteCurriculum(final int position) {
        final CurriculmBean bean = adapter.getData().get(position);
        OkGo.<SportModel<String>>post("http://school.example/api/curricula/del")
                .tag("API_CURRICULA_LIST_DEL")
                .params("id", bean.id)
                .params("uId", App.getInstance().getCurrentUser().objectId)
                .execute(new JsonCallback2<SportModel<String>>() {
                    @Override
                    public void onBadResponse(BadModel model) {
                        showError(model.message);
                    }

                    @Override
                    public void onModelSuccess(SportModel<String> model) {
                        adapter.remove(position);
                    }
                });
    }

    /**
     * Replaces all rows with the list the server returns. Failures are silently ignored.
     */
    private void checkIn(final CurriculmBean bean) {
        OkGo.<SportModel<List<CurriculmBean>>>get("http://school.example/api/curricula/check/update")
                .tag("API_CURRICULA_CHECKIN")
                .params("uId", App.getInstance().getCurrentUser().objectId)
                .params("cId", bean.id)
                .execute(new JsonCallback2<SportModel<List<CurriculmBean>>>() {
                    @Override
                    public void onModelSuccess(SportModel<List<CurriculmBean>> model) {
                        adapter.setNewData(model.data);
                    }

                    @Override
                    public void onBadResponse(BadModel model) {

                    }
                });
    }


    /**
     * Binds one course row. Views are recycled, so every branch sets the visibility of each button
     * and block it uses, which keeps a previous row's state from leaking through.
     */
    private class CurriculmAdapter extends BaseQuickAdapter<CurriculmBean, BaseViewHolder> {

        public CurriculmAdapter(int layoutResId, @Nullable List<CurriculmBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CurriculmBean item) {

            // In BaseViewHolder, setGone(id, true) shows a view and false removes it. This default
            // is overridden in both role branches below.
            helper.setText(R.id.tvTitle, item.name)
                    .setText(R.id.tvWeek, getWeekName(item.week))
                    .setText(R.id.tvDate, getDateByWeek(item.week))
                    .setText(R.id.tvStartAnEnd, formatTimeRange(item.startMinute, item.endMinute))
                    .setGone(R.id.tvCheckIn, item.type == 0)
                    .addOnClickListener(R.id.tvCheckIn)
                    .addOnClickListener(R.id.tvCheckInManager);
            // Students see the check-in range and time window only for type 1 courses, and never
            // see the management button.
            if (isStudent) {
                if (item.type == 1) {
                    helper.setGone(R.id.llCheckInConfig, true);
                    helper.setText(R.id.tvDistance, "范围:" + item.distance + "米");
                    // checkInStart and checkInEnd are seconds and are shown as whole minutes.
                    // Example: 600 shows 10, and 90 shows 1 because of integer division.
                    helper.setText(R.id.tvTimeSection, "上课前" + item.checkInStart / 60 + "分钟" + " ~ " + "上课后" + item.checkInEnd / 60 + "分钟");
                } else {
                    helper.setGone(R.id.llCheckInConfig, false);
                }
                // hide check-in management, show check-in only for check-in courses
                helper.setGone(R.id.tvCheckInManager, false);
                // setVisible(false) makes the view INVISIBLE, not GONE. The check-in slot keeps
                // its space on non-check-in rows.
                helper.setVisible(R.id.tvCheckIn, item.type == 1);

            } else {
                // Teachers never get the check-in button. The management button reads as check-in
                // management for type 1 and as convert-to-check-in otherwise, and both labels go
                // to the same click case.
                if (item.type == 1) {
                    helper.setGone(R.id.llCheckInConfig, true);
                    helper.setText(R.id.tvDistance, "范围:" + item.distance + "米");
                    helper.setText(R.id.tvTimeSection, "上课前" + item.checkInStart / 60 + "分钟" + " ~ " + "上课后" + item.checkInEnd / 60 + "分钟");
                    helper.setGone(R.id.tvCheckIn, false);
                    helper.setText(R.id.tvCheckInManager, "签到管理");
                    helper.setVisible(R.id.tvCheckInManager, true);
                } else {
                    helper.setGone(R.id.llCheckInConfig, false);
                    helper.setGone(R.id.tvCheckIn, false);
                    helper.setText(R.id.tvCheckInManager, "转签到");
                    helper.setVisible(R.id.tvCheckInManager, true);
                }

            }

        }
    }

    /**
     * True only when the last known distance is below the course radius and the current time falls
     * inside the window around checkInTime.
     */
    private boolean isCheckInTime(CurriculmBean bean) {
        // The distance test runs first, so a user who is too far away is rejected whatever the
        // time.
        if (currentDistance >= bean.distance) {
            return false;
        }

        // Example: checkInTime 08:00, checkInStart 600 and checkInEnd 300 give a window from 07:50
        // to 08:05.
        long now = AppUtils.parseDateTimeToMillis(bean.checkInTime);
        long start = now - bean.checkInStart * 1000;
        long end = now + bean.checkInEnd * 1000;
        long current = System.currentTimeMillis();
        if (current > end) {
            return false;
        }
        // Both ends of the window count, because the end check uses > and the start check uses >=.
        return current >= start;


    }

    /**
     * Opens the check-in dialog for one course and keeps its button state and texts live until the
     * dialog closes.
     */
    private void showCheckInDialog(final CurriculmBean bean) {
        Logger.d(bean.toString());
        checkingIn = true;
        targetLocation = new LatLng(bean.latitude, bean.longitude);
        // The distance to this course's point from the last fix, before the next one comes.
        if (App.getInstance().getLocation() != null) {
            currentDistance = AMapUtils.calculateLineDistance(App.getInstance().getLocation(), targetLocation);
        }
        final Dialog dialog = AppUtils.showCenterLayoutDialog(activity, R.layout.dialog_check_in_layout);

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvTitle.setText(bean.name);
        TextView tvWeek = dialog.findViewById(R.id.tvWeek);
        tvWeek.setText(getWeekName(bean.week));

        TextView tvDate = dialog.findViewById(R.id.tvDate);
        tvDate.setText(getDateByWeek(bean.week));

        TextView tvStartAnEnd = dialog.findViewById(R.id.tvStartAnEnd);
        tvStartAnEnd.setText(formatTimeRange(bean.startMinute, bean.endMinute));


        final TextView distance = dialog.findViewById(R.id.tvDistance);
        final TextView checkTime = dialog.findViewById(R.id.tvCheckTime);
        final TextView nowTime = dialog.findViewById(R.id.tvNowTime);
        final LinearLayout llCheckIn = dialog.findViewById(R.id.llCheckIn);
        // With no location fix, the dialog closes with an error instead of sending the request.
        llCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getInstance().getLocation() == null) {
                    dialog.dismiss();
                    showError("无法获得定位信息!");
                    return;
                }
                // Relies on the checkInEnabled value set by the last timer tick, not a fresh
                // isCheckInTime call.
                if (checkInEnabled) {
                    // Posts status 1 with the user's type, current coordinates and the time in
                    // epoch seconds.
                    OkGo.<SportModel>post("http://school.example/api/curricula/check/update")
                            .tag("API_CURRICULA_CHECKIN")
                            .params("cId", bean.id)
                            .params("status", 1)
                            .params("type", user.type)
                            .params("longitude", App.getInstance().getLocation().longitude)
                            .params("latitude", App.getInstance().getLocation().latitude)
                            .params("uId", App.getInstance().getCurrentUser().objectId)
                            .params("checkInTime", System.currentTimeMillis() / 1000)
                            .execute(new JsonCallback2<SportModel>() {
                                @Override
                                public void onModelSuccess(SportModel model) {
                                    showError(model.message);
                                    // Only success closes the dialog. On failure the dialog stays
                                    // open so the user can retry.
                                    dialog.dismiss();
                                }

                                @Override
                                public void onBadResponse(BadModel model) {
                                    showError(model.message);
                                }
                            });

                } else {
                    // Shown when the distance or time test failed.
                    showError("不符合签到条件");
                }

            }
        });
        nowTime.setText(AppUtils.getCurrentTime());
        // Evaluated once right away so the button has the right color before the first tick.
        checkInEnabled = isCheckInTime(bean);
        if (checkInEnabled) {
            llCheckIn.setBackgroundResource(R.drawable.circle_red_f7);
        } else {
            llCheckIn.setBackgroundResource(R.drawable.circle_grey);
        }

        try {
            // Ticks every second for up to 150 minutes.
            countDownTimer = new CountDownTimer(150 * 60 * 1000, 1000) {

                public void onTick(long millisUntilFinished) {

                    checkInEnabled = isCheckInTime(bean);
                    if (checkInEnabled) {
                        llCheckIn.setBackgroundResource(R.drawable.circle_red_f7);
                    } else {
                        llCheckIn.setBackgroundResource(R.drawable.circle_grey);
                    }

                    nowTime.setText(AppUtils.getCurrentTime());

                    // Uses the same strict less-than test as isCheckInTime, so the too-far warning
                    // matches the button state.
                    if (currentDistance < bean.distance) {
                        distance.setText("当前距离签到点: " + AppUtils.formatTwoDecimals(currentDistance) + "米");
                    } else {
                        distance.setText("当前距离签到点: " + AppUtils.formatTwoDecimals(currentDistance) + "米 距离过远 无法签到");
                    }
                    // Recomputes the same window as isCheckInTime to choose between a too-late
                    // message, a countdown to the start and a countdown to the end.
                    long now = AppUtils.parseDateTimeToMillis(bean.checkInTime);
                    long start = now - bean.checkInStart * 1000;
                    long end = now + bean.checkInEnd * 1000;
                    long current = System.currentTimeMillis();


                    if (current > end) {
                        checkTime.setText("签到时间已过,无法自己签到");
                    } else if (current < start) {
                        checkTime.setText("还没有到签到时间,还有 " + AppUtils.formatElapsedHms((start - current) / 1000));
                    } else {
                        checkTime.setText("距离结束签到时间,还有 " + AppUtils.formatElapsedHms((end - current) / 1000));
                    }

                }

                // Nothing happens at the end, so after 150 minutes the texts and the button color
                // stop updating.
                public void onFinish() {

                }
            };

            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Clearing checkingIn stops onEvent from recomputing the distance, and cancelling the
        // timer stops it from touching this dialog's views.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                checkingIn = false;
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkingIn = false;
                if (countDownTimer != null)
                    countDownTimer.cancel();

            }
        });
    }

    /**
     * Formats a start and end, given in minutes since midnight, as "H : MM ~ H : MM".
     */
    private String formatTimeRange(int start, int end) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(formatMinutes(start));
        stringBuilder.append(" ~ ");
        stringBuilder.append(formatMinutes(end));
        return stringBuilder.toString();
    }

    /**
     * Example: 485 gives hour 8 and remainder 5, which is padded to "8 : 05". The hour is never
     * padded.
     */
    private String formatMinutes(int minutes) {

        StringBuilder stringBuilder = new StringBuilder();
        int hour = minutes / 60;
        stringBuilder.append(hour);
        stringBuilder.append(" : ");
        // Pads single-digit minutes with a leading zero.
        String minutesText = "" + minutes % 60;
        stringBuilder.append(minutesText.length() < 2 ? "0" + minutesText : minutesText);
        return stringBuilder.toString();
    }


}
