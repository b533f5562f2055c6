/*
 * Shows the current user's profile card with a personal QR code and lets the user restyle that
 * code from a server-supplied list. initView fills the profile views from App's current user,
 * starts the style request, and encodes an add-friend text carrying the user's objectId into
 * qrCodeBitmap. When the styles arrive they fill a horizontal strip through QrCodeStyleAdapter.
 * Choosing a style calls setSelectedPosition, which redraws the old and new thumbnails and then
 * calls applyStyle. applyStyle caches the style's background image, renders qrCodeBitmap onto it
 * with the style's color, and posts the result to ivQrCode on the UI thread.
 */
package com.syronex.android.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import common.util.log.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.bean.QrcodeStyle;
import com.syronex.android.callback.StringCallback2;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.util.qrcode.QrCodeEncoder;
import com.syronex.android.util.qrcode.QrCodeStyleRenderer;
import com.syronex.android.views.NiceImageView;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.util.List;

public class QrcodeActivity extends BaseActivity {

    @BindView(R.id.toolbarLeft)
    ImageView toolbarLeft;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRight)
    ImageView toolbarRight;
    @BindView(R.id.rivUserAvatar)
    NiceImageView rivUserAvatar;
    @BindView(R.id.rivUserSex)
    ImageView rivUserSex;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvSign)
    TextView tvSign;
    @BindView(R.id.ivQrCode)
    ImageView ivQrCode;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Unstyled code with the logo. Each applyStyle call passes this same bitmap rather than the
     * previous styled output.
     */
    private Bitmap qrCodeBitmap;
    /**
     * Latest rendered result. It is written in the cacheImage callback and read by the Runnable
     * posted to the UI thread, so a later selection overwrites it.
     */
    private Bitmap styledQrCodeBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("我的二维码");

        // All four profile views read App.getInstance().getCurrentUser() directly, so that user
        // must already be set when this screen opens.
        ImageLoader.getInstance().loadUrlWithBackground(activity, rivUserAvatar, App.getInstance().getCurrentUser().avatar);
        tvNickname.setText(App.getInstance().getCurrentUser().nickname);
        tvSign.setText(AppUtils.orDashIfEmpty(App.getInstance().getCurrentUser().description));
        // A sex value of 1 picks the male icon; any other value, including 0, picks the female
        // icon.
        rivUserSex.setImageResource(App.getInstance().getCurrentUser().sex == 1 ? R.drawable.icon_male : R.drawable.icon_female);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // tag(this) attaches this activity as the request tag, which OkGo uses to find requests
        // for cancellation. The data field of the SportModel response holds the style list.
        OkGo.<SportModel<List<QrcodeStyle>>>get("http://backend.example/api/qrcodes").tag(this).execute(new JsonCallback2<SportModel<List<QrcodeStyle>>>() {
            @Override
            public void onModelSuccess(SportModel<List<QrcodeStyle>> baseModel) {
                // Kept in the field rather than a local because setSelectedPosition fetches the
                // chosen style through the outer adapter field.
                adapter = new QrCodeStyleAdapter(R.layout.item_qrcode_layout, baseModel.data);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The outer field is named explicitly because the raw adapter parameter
                        // shadows it and has no setSelectedPosition.
                        QrcodeActivity.this.adapter.setSelectedPosition(position);
                    }
                });
                // Selecting index 0 also runs applyStyle, so the first style appears without a
                // tap. An empty list has no style to select.
                if (!adapter.getData().isEmpty()) {
                    adapter.setSelectedPosition(0);
                }
            }

            @Override
            public void onBadResponse(BadModel badModel) {

            }
        });

        // Scanning this code adds the current user as a friend
        String text = "http://scan?action=addfriend&uId=" + App.getInstance().getCurrentUser().objectId;
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        // The result is kept only as input for styling; ivQrCode receives an image only after
        // applyStyle renders one.
        qrCodeBitmap = QrCodeEncoder.createQrCode(text, 320, ContextCompat.getColor(QrcodeActivity.this, R.color.transparent), ContextCompat.getColor(QrcodeActivity.this, R.color.white), logo);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        immersionBar.statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * The binding routes taps on both toolbarLeft and ivQrCode here; toolbarLeft closes the screen
     * and any other id falls through to default.
     */
    @OnClick({R.id.toolbarLeft, R.id.ivQrCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarLeft:
                finish();
                break;
            default:
                break;
        }
    }

    QrCodeStyleAdapter adapter;

    public class QrCodeStyleAdapter extends BaseQuickAdapter<QrcodeStyle, BaseViewHolder> {

        public QrCodeStyleAdapter(int layoutResId, @Nullable List<QrcodeStyle> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QrcodeStyle item) {
            NiceImageView iv = helper.getView(R.id.ivQrCodeStyle);
            ImageLoader.getInstance().loadCachedImage(mContext, iv, item.bg);

            // getAdapterPosition is compared with selectedPosition directly because no header is
            // added to this adapter. The selected row gets a yellow border of width 2 and other
            // rows a grey border of width 1. Both branches set the border, so a recycled view
            // never keeps a stale highlight.
            if (selectedPosition == helper.getAdapterPosition()) {
                iv.setBorderColor(getResources().getColor(R.color.app_yellow_1));
                iv.setBorderWidth(2);
                iv.setCornerRadius(5);
            } else {
                iv.setBorderColor(getResources().getColor(R.color.app_grey_e5));
                iv.setBorderWidth(1);
                iv.setCornerRadius(5);
            }
        }

        /**
         * Starts at 0, so the first thumbnail is drawn highlighted as soon as data binds, even
         * before setSelectedPosition(0) runs.
         */
        int selectedPosition = 0;

        /**
         * Both the old and the new row are rebound, so only one highlight remains: moving from 0
         * to 2 rebinds rows 0 and 2. Picking the row that is already selected rebinds it twice and
         * still reapplies its style.
         */
        public void setSelectedPosition(int selectedPosition) {
            int lastPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            notifyItemChanged(lastPosition);
            notifyItemChanged(this.selectedPosition);
            applyStyle(adapter.getItem(selectedPosition));
        }
    }

    // Downloads the style background and draws the QR code onto it
    private void applyStyle(QrcodeStyle style) {
        Logger.d(style.toString());
        // cacheImage hands a local file path to onResult, and that path is decoded with
        // BitmapFactory.decodeFile before rendering.
        AppUtils.cacheImage(activity, style.bg, new StringCallback2() {
            @Override
            public void onResult(String result) {
                Logger.d(result);
                // style.color must be a string that Color.parseColor accepts, such as #RRGGBB;
                // otherwise parseColor throws IllegalArgumentException.
                styledQrCodeBitmap = QrCodeStyleRenderer.render(activity, BitmapFactory.decodeFile(result),
                        Color.parseColor(style.color), qrCodeBitmap, style);
                // The view update goes through runOnUiThread, which runs the Runnable at once when
                // the caller is already on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivQrCode.setImageBitmap(styledQrCodeBitmap);
                    }
                });
            }
        });
    }

    /**
     * A BitmapDrawable returns its own backing bitmap rather than a copy. Any other drawable is
     * drawn into a new ARGB_8888 bitmap sized by its intrinsic width and height.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole canvas, so the drawable fills the new bitmap instead of drawing
        // at its previous bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
