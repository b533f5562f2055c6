package com.syronex.android.ui.school;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syronex.android.R;
import com.syronex.android.bean.SchoolBean;

import java.util.List;

/**
 * The school list of SelectorSchoolActivity: each row shows a school's name, and a tick on the
 * selected row. Like the department screen's adapter, the selection is a row index, -1 for none.
 */
public class SelectAdapter extends BaseQuickAdapter<SchoolBean, BaseViewHolder> {
    public int selectedPosition = -1;

    public SelectAdapter(int layoutResId, @Nullable List<SchoolBean> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int index) {
        notifyItemChanged(selectedPosition);
        this.selectedPosition = index;
        notifyItemChanged(selectedPosition);
    }

    /** New rows come with no tick: the index named a row of the rows replaced. */
    @Override
    public void setNewData(@Nullable List<SchoolBean> data) {
        selectedPosition = -1;
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolBean item) {
        helper.setText(R.id.tvTitle, item.name);
        ImageView ivSelect = helper.getView(R.id.ivSelect);
        ivSelect.setVisibility(helper.getAdapterPosition() == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }
}
