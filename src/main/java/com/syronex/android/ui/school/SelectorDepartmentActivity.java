/*
 * Shows the departments of one school in a single-choice list and returns the chosen one to the
 * caller. initData reads the school id from the launching intent, and initView builds the list and
 * requests departments for that id. Each row tap moves a single selection held by the inner
 * adapter. The confirm button hands the selected row back through setResult on the launching
 * intent and closes; with nothing selected it shows an error and stays open.
 */
package com.syronex.android.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.DepartmentBean;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

public class SelectorDepartmentActivity extends BaseActivity {

	@BindView(R.id.toolbarLeft)
	ImageView toolbarLeft;
	@BindView(R.id.toolbarTitle)
	TextView toolbarTitle;
	@BindView(R.id.toolbarRight)
	TextView toolbarRight;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;


	/**
	 * School id sent as the sId parameter of the department request; initData reads it from the
	 * int extra extra_value, giving 0 when that extra is absent.
	 */
	int schoolId;

	@OnClick({R.id.toolbarLeft, R.id.toolbarRight})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.toolbarLeft:
				finish();
				break;
			case R.id.toolbarRight:
				// selectedPosition starts at -1, so confirming before any row has been tapped
				// lands here.
				if (adapter.getSelectedPosition() < 0) {
					showError("请选择院系");
					break;
				}
				// The launching intent is reused as the result, so its int extra_value (the school
				// id) is overwritten by the department name string, and the whole bean goes under
				// extra_mdoel.
				Intent intent = getIntent();
				DepartmentBean bean = adapter.getData().get(adapter.getSelectedPosition());
				intent.putExtra("extra_value", bean.name);
				intent.putExtra("extra_mdoel", bean);
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}


	@Override
	protected void initView() {
		toolbarTitle.setText("选择院系");
		recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
		DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider));
		recyclerView.addItemDecoration(itemDecoration);
		adapter = new SelectAdapter(R.layout.item_school_layout, null);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The activity's adapter field is named explicitly because the callback parameter
				// called adapter shadows it.
				SelectorDepartmentActivity.this.adapter.setSelectedPosition(position);
			}
		});
		// Sends whatever schoolId holds at this point, which is the value initData read from the
		// intent.
		loadDepartments(schoolId);
	}

	SelectAdapter adapter;

	private void loadDepartments(int schoolId) {
		showLoading();
		OkGo.<SportModel<List<DepartmentBean>>>get("http://test.school-service.example/api/school/department/list")
				.tag("API_SCHOOL_DEPARTMENT_LIST")
				.params("sId", schoolId)
				.execute(new JsonCallback2<SportModel<List<DepartmentBean>>>() {
					@Override
					public void onModelSuccess(SportModel<List<DepartmentBean>> model) {
						// Replaces the whole list with the returned data, then hides the indicator
						// that loadDepartments showed.
						adapter.setNewData(model.data);
						hideLoading();
					}

					@Override
					public void onBadResponse(BadModel model) {
						showError(model.message);
					}
				});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		schoolId = getIntent().getIntExtra("extra_value", 0);
	}

	/**
	 * Single-choice adapter whose selectedPosition, -1 for none, is read both by the confirm check
	 * and by convert when a row is drawn.
	 */
	public class SelectAdapter extends BaseQuickAdapter<DepartmentBean, BaseViewHolder> {
		public int selectedPosition = -1;

		public SelectAdapter(int layoutResId, @Nullable List<DepartmentBean> data) {
			super(layoutResId, data);
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * The old row is rebound first so its mark disappears, then the new one; tapping row 5
		 * while row 2 is selected redraws rows 2 and 5, and convert shows the mark only on 5.
		 */
		public void setSelectedPosition(int index) {
			notifyItemChanged(selectedPosition);
			this.selectedPosition = index;
			notifyItemChanged(selectedPosition);
		}

		@Override
		protected void convert(BaseViewHolder helper, DepartmentBean item) {
			helper.setText(R.id.tvTitle, item.name);
			ImageView ivSelect = helper.getView(R.id.ivSelect);
			// INVISIBLE rather than GONE keeps the icon's space, so selected and unselected rows
			// keep the same layout.
			if (helper.getAdapterPosition() == selectedPosition) {
				ivSelect.setVisibility(View.VISIBLE);
			} else {
				ivSelect.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_school_department_select;
	}

}
