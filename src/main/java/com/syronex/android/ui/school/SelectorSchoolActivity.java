/*
 * Lets the user pick a school, first from a list near the current position or a fixed fallback
 * one, then by keyword search, and returns the choice to the caller. initView wires the search
 * box, builds the list and starts the nearby request, whose result is also cached in schools.
 * Searches replace the list contents, and emptying the box puts the cached nearby list back. The
 * confirm button sends the selected row back through setResult and closes, or shows an error when
 * nothing is selected.
 */
package com.syronex.android.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.SchoolBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.JsonCallback2;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

public class SelectorSchoolActivity extends BaseActivity {

	@BindView(R.id.toolbarLeft)
	ImageView           toolbarLeft;
	@BindView(R.id.toolbarTitle)
	TextView            toolbarTitle;
	@BindView(R.id.toolbarRight)
	TextView            toolbarRight;
	@BindView(R.id.edtSearchKey)
	EditText            edtSearchKey;
	@BindView(R.id.recyclerView)
	RecyclerView        recyclerView;
	/**
	 * Adapter whose selected position, negative while nothing is chosen, drives the confirm step.
	 */
	SelectAdapter       adapter;
	/**
	 * Last nearby result, kept so an emptied search box can restore it; null until the nearby
	 * request succeeds.
	 */
	List<SchoolBean>    schools;

	@OnClick({R.id.toolbarLeft, R.id.toolbarRight, R.id.edtSearchKey})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.toolbarLeft:
				finish();
				break;
			case R.id.toolbarRight:
				// A negative position means no row has been tapped yet.
				if (adapter.getSelectedPosition() < 0) {
					showError("请先选择学校");
					return;
				}
				// The launching intent doubles as the result: the school name goes under
				// extra_value and the bean under extra_mdoel, the same keys the department screen
				// uses.
				Intent intent = getIntent();
				// Indexes whichever list the adapter shows at this moment, search results or the
				// nearby list.
				SchoolBean bean = adapter.getData().get(adapter.getSelectedPosition());
				intent.putExtra("extra_value", bean.name);
				intent.putExtra("extra_mdoel", bean);
				setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}

	private void searchSchools(String kw) {
		// Searches show the loading indicator; the nearby request runs without one.
		showLoading();
		OkGo.<SportModel<List<SchoolBean>>>get("http://test.school-service.example/api/school/search")
			.tag("API_SCHOOL_LIST_SEARCH")
			.params("key", kw)
			.execute(new JsonCallback2<SportModel<List<SchoolBean>>>() {
				@Override
				public void onModelSuccess(SportModel<List<SchoolBean>> model) {
					// Search results replace what is shown but not the cached schools, so emptying
					// the box can still bring the nearby list back.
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
	protected void initView() {
		edtSearchKey.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// Both Enter and the keyboard search key start a search with the box's current
				// text, which may be empty.
				if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
					searchSchools(edtSearchKey.getText().toString());
				}
				// Returning false leaves the key unconsumed, so the EditText still handles it as
				// usual.
				return false;
			}
		});

		edtSearchKey.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// an emptied search box shows the nearby schools again
				if (TextUtils.isEmpty(charSequence)) {
					// If the nearby request has not succeeded yet there is nothing cached, and the
					// list stays as it is.
					if (schools != null) {
						adapter.setNewData(schools);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
		DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider));
		recyclerView.addItemDecoration(itemDecoration);
		adapter = new SelectAdapter(R.layout.item_school_layout, null);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				AppUtils.toggleKeyboard(activity);
				// The activity's adapter field is named explicitly because the callback parameter
				// of the same name shadows it.
				SelectorSchoolActivity.this.adapter.setSelectedPosition(position);
			}
		});
		// without a known location a fixed default position is used
		if (App.getInstance().getLocation() == null) {
			loadNearbySchools(32.029055, 118.851025);
		} else {
			loadNearbySchools(App.getInstance().getLocation().latitude, App.getInstance().getLocation().longitude);
		}

	}

	/**
	 * Sends latitude and longitude as query parameters; on success the result is both cached and
	 * shown.
	 */
	private void loadNearbySchools(double latitude, double longitude) {
		OkGo.<SportModel<List<SchoolBean>>>get("http://test.school-service.example/api/school/near")
			.tag("API_SCHOOL_LIST_NEAR")
			.params("latitude", latitude)
			.params("longitude", longitude)
			.execute(new JsonCallback2<SportModel<List<SchoolBean>>>() {
				@Override
				public void onModelSuccess(SportModel<List<SchoolBean>> model) {
					// Cached before display so onTextChanged can put this list back after a
					// search.
					schools = model.data;
					adapter.setNewData(schools);
				}

				@Override
				public void onBadResponse(BadModel model) {
					showError(model.message);
				}
			});
	}

	/**
	 * Nothing is read from the intent; all loading starts in initView.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_school_select;
	}

}
