/*
 * Draws two two-slice charts from a CheckInStatistics object passed in the intent: checked in
 * against not checked in, and men against the rest. initData takes the object from the extra_mdoel
 * extra, and initView turns its counts into chart fractions and label text, so it needs that
 * object to be present.
 */
package com.syronex.android.ui.school;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.CheckInStatistics;
import com.syronex.android.views.chart.ChartSlice;
import com.syronex.android.views.chart.JerryChartView;

import java.util.ArrayList;
import java.util.List;

public class StatisticsActivity extends BaseActivity {

	@BindView(R.id.toolbarTitle)
	TextView toolbarTitle;
	@BindView(R.id.cvCheckIn)
	JerryChartView cvCheckIn;
	@BindView(R.id.tvCheckInTotal)
	TextView tvCheckInTotal;
	@BindView(R.id.tvCheckInNum)
	TextView tvCheckInNum;
	@BindView(R.id.tvNotCheckInNum)
	TextView tvNotCheckInNum;
	@BindView(R.id.cvSex)
	JerryChartView cvSex;
	@BindView(R.id.tvTotalNum)
	TextView tvTotalNum;
	@BindView(R.id.tvManNum)
	TextView tvManNum;
	@BindView(R.id.tvGirlNum)
	TextView tvGirlNum;

	CheckInStatistics statistics;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Cast from the serializable extra; initView reads this without a null check, so the extra
		// must be supplied.
		statistics = (CheckInStatistics) getIntent().getSerializableExtra("extra_mdoel");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_class_statistics;
	}


	@OnClick({R.id.toolbarLeft, R.id.tvManNum, R.id.tvGirlNum})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.toolbarLeft:
				finish();
				break;
		}
	}



	@Override
	protected void initView() {

		toolbarTitle.setText("班级数据统计");

		List<ChartSlice> checkInSliceList = new ArrayList<>();
		// Each fraction is a float division of a count by total; 30 checked in out of 40 gives
		// 0.75, the second slice 10/40 gives 0.25, and the pair sums to 1.
		ChartSlice checkedInSlice = new ChartSlice(0xFF96D09D, 1.0f * statistics.checkInCount / statistics.total, 0xFFFFFFFF, false);
		ChartSlice notCheckedInSlice = new ChartSlice(0xFFFAC169, 1.0f * (statistics.total - statistics.checkInCount) / statistics.total, 0xFFFFFFFF, false);
		checkInSliceList.add(checkedInSlice);
		checkInSliceList.add(notCheckedInSlice);

		List<ChartSlice> sexSliceList = new ArrayList<>();
		// The men slice is the only one of the four that passes true as its last argument.
		ChartSlice manSlice = new ChartSlice(0xFF96D09D, 1.0f * statistics.manCount / statistics.total, 0xFFFFFFFF, true);
		ChartSlice girlSlice = new ChartSlice(0xFFFAC169, 1.0f * (statistics.total - statistics.manCount) / statistics.total, 0xFFFFFFFF, false);
		sexSliceList.add(manSlice);
		sexSliceList.add(girlSlice);

		cvCheckIn.setData(checkInSliceList);
        cvSex.setData(sexSliceList);

		// Appended after the caption already in each label, so 30 check-ins shows the caption
		// followed by ": 30 (人)".
		tvCheckInNum.append(": " + statistics.checkInCount + " (人)");
		tvCheckInTotal.append(": " + statistics.total + " (人)");
		// Not-checked-in and girl counts are derived as total minus the other count rather than
		// read from the object.
		tvNotCheckInNum.append(": " + (statistics.total - statistics.checkInCount) + " (人)");
		tvTotalNum.append(": " + statistics.total + " (人)");
		tvManNum.append(": " + statistics.manCount + " (人)");
		tvGirlNum.append(": " + (statistics.total - statistics.manCount) + " (人)");
	}


}
