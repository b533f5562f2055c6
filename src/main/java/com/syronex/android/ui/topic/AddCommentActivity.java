/*
 * Lets the user write a comment on a topic, attach up to nine images from a grid picker, upload
 * them one by one and then post the comment, returning the created comment to the caller. Tapping
 * toolbarRight either posts the text directly or fetches an upload token and starts uploadPhoto at
 * index 0. Each finished upload arrives in onEvent, which records the URL on the matching grid
 * item and either starts the next index or calls submitComment. selectedPhotos and the adapter
 * data are kept aligned by index. initView reads topic, so initData must have run first.
 */
package com.syronex.android.ui.topic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import common.util.log.Logger;
import com.qiniu.android.storage.UploadManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.syronex.android.App;
import com.syronex.android.R;
import com.syronex.android.base.BaseActivity;
import com.syronex.android.base.MessageEvent;
import com.syronex.android.bean.CommentBean;
import com.syronex.android.bean.FileInfo;
import com.syronex.android.bean.TopicBean;
import com.syronex.android.util.AppUtils;
import com.syronex.android.util.FileUtils;
import com.syronex.android.util.ImageLoader;
import com.syronex.android.util.JsonCallback2;
import com.syronex.android.util.QiniuUploader;
import com.syronex.android.views.photo.FullyGridLayoutManager;
import com.syronex.android.views.photo.GlideEngine;
import com.syronex.base.bean.BadModel;
import com.syronex.base.bean.SportModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddCommentActivity extends BaseActivity {

    @BindView(R.id.edtComment)
    EditText edtComment;
    @BindView(R.id.tvTopicTitle)
    TextView tvTopicTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.toolbarRight)
    TextView toolbarRight;
    /**
     * Read from the launching intent in initData; supplies the title shown and the tId sent with
     * the comment.
     */
    TopicBean topic;
    ImageAdapter imageAdapter;
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Backing list of ImageAdapter: photo tiles first, then exactly one add tile at the end.
     */
    List<ImageBean> imageItems = new ArrayList<>();
    /**
     * Captured when toolbarRight is tapped, so a submit after the uploads sends the text as it was
     * at that moment.
     */
    String commentContent="";
    /**
     * Built once from the app's upload configuration and reused for every photo in the upload
     * chain.
     */
    UploadManager uploader = new UploadManager(App.getInstance().getUploadConfiguration());
    /**
     * Set by the token response; its token is reused for every later upload started from onEvent.
     */
    FileInfo fileInfo;
    /**
     * Filtered picker result; entry i corresponds to adapter item i, and uploads are addressed by
     * this index.
     */
    ArrayList<Photo> selectedPhotos=new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_comment;
    }
    @OnClick({R.id.toolbarRight, R.id.toolbarLeft})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbarRight:
                commentContent=edtComment.getText().toString();
                // When any photo is selected, the empty-text check is skipped, so images alone are
                // enough to start the submit.
                if(selectedPhotos.size()>0) {
                    // Only the first photo's name is sent, yet the returned token serves every
                    // photo in the chain.
                    OkGo.<SportModel<FileInfo>>get("http://dev.server.example/api/file/token").tag("API_GET_FILE_TOKEN")
                            .params("uId", App.getInstance().getCurrentUser().objectId)
                            .params("name", selectedPhotos.get(0).name)
                            .execute(new JsonCallback2<SportModel<FileInfo>>() {
                                @Override
                                public void onModelSuccess(SportModel<FileInfo> model) {
                                    fileInfo = model.data;
                                    // Starts the chain at index 0; each later index is started
                                    // from onEvent when the previous upload reports back.
                                    uploadPhoto(selectedPhotos, 0, fileInfo.token);
                                }

                                @Override
                                public void onBadResponse(BadModel model) {
                                    showError(model.message);
                                }
                            });
                }else {
                    if(TextUtils.isEmpty(commentContent)){
                        showError("请输入评论内容");
                    }else {
                        submitComment();
                    }
                }
                break;
            case R.id.toolbarLeft:
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        // topic comes from initData; if it is null, this line throws.
        tvTopicTitle.setText(topic.title);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 3,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The add tile is the first item; photos are later inserted before it, so the tile always
        // stays at the end of the grid and the photo tiles keep the order of selectedPhotos.
        imageItems.add(new ImageBean(ImageBean.TYPE_ADD, ""));
        imageAdapter = new ImageAdapter(imageItems);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // Only photo tiles bind the remove button, so position is always a photo index and
                // matches selectedPhotos.
                case R.id.ivImageRemove:
                    imageAdapter.remove(position);
                    selectedPhotos.remove(position);
                    break;
            }
        });
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            ImageBean item = imageAdapter.getItem(position);
            if (item.type == ImageBean.TYPE_ADD) {
                // Reopens the picker with the current selection pre-checked, capped at 9; request
                // code 101 is handled in onActivityResult.
                EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance())
                        .setSelectedPhotos(selectedPhotos)
                        .setCount(9)
                        .setFileProviderAuthority("com.huantansheng.easyphotos.sample.fileprovider")
                        .start(101);
            } else {
                previewImage(position);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The same key is later used to return the created comment to the caller.
        topic = (TopicBean) getIntent().getSerializableExtra("extra_mdoel");
        immersionBar.statusBarColor(R.color.grey_0).statusBarDarkFont(true).init();
    }

    /**
     * Passes index along with event type 16387, so the completion event can tell onEvent which
     * photo finished.
     */
    private void uploadPhoto(List<Photo> photos, int index, String token) {
        Logger.debug( "开始上传 " + photos.get(index).path);
        QiniuUploader.upload(uploader, photos.get(index).path, 16387, index, token);
    }

    private void previewImage(final int position) {
    }


    /**
     * Posts the comment; the images value is built from imageItems, whose photo tiles carry webUrl
     * once uploads have completed.
     */
    private void submitComment() {
        OkGo.<SportModel<CommentBean>>post("http://dev.server.example/api/topic/comment/add").tag("API_TOPIC_COMMENT_ADD")
                .params("uId", App.getInstance().getCurrentUser().objectId)
                .params("tId",topic.id)
                .params("content",commentContent)
                .params("images",AppUtils.joinSelectedItems(imageItems))
                .params("content",commentContent)
                .execute(new JsonCallback2<SportModel<CommentBean>>() {
                    @Override
                    public void onBadResponse(BadModel model) {
                        showError("评论失败");

                    }

                    @Override
                    public void onModelSuccess(SportModel<CommentBean> model) {
                        showError("评论成功");
                        Intent intent = getIntent();
                        // The created comment replaces the topic under the same extra key, and the
                        // intent is returned with RESULT_OK.
                        intent.putExtra("extra_mdoel", model.data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }
    /**
     * Adds each path under the repeated key images.
     */
    private HttpParams buildImageParams(ArrayList<String> images) {
        HttpParams params = new HttpParams();
        for (int i = 0; i < images.size(); i++) {
            params.put("images",images.get(i));
        }
        return params;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //  相册选择
        if (RESULT_OK == resultCode) {
            if (requestCode == 101) {
                // The picker's list is filtered to image files, so non-image picks are dropped;
                // selecting three items where one is not an image leaves two.
                selectedPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<Photo> tempList=new ArrayList<>();
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    if(FileUtils.isImageFile(selectedPhotos.get(i).path)){
                        tempList.add(selectedPhotos.get(i));
                    }
                }
                selectedPhotos=tempList;

                ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                while (imageAdapter.getData().size() > 1) imageAdapter.remove(0);
                boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    final String path = selectedPhotos.get(i).path;

                    boolean hasExists=false;
                    // Compares against every item, including the add tile, whose originPath is the
                    // empty string.
                    for (int j = 0; j < imageAdapter.getData().size(); j++) {
                        if(imageAdapter.getData().get(j).originPath.equals(path)){
                            hasExists=true;
                        }
                    }
                    if(!hasExists) {
                        // Inserting at size minus 1 places the photo just before the add tile.
                        imageAdapter.addData(imageAdapter.getData().size() - 1, new ImageBean(ImageBean.TYPE_IMAGE,
                          path));
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "cancel", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        super.onEvent(event);

        // 16387: one photo upload has finished
        if (event.type == 16387) {
            // event.arg is the index passed to uploadPhoto; event.message is stored as that item's
            // webUrl.
            imageAdapter.getData().get(event.arg).webUrl = event.message;
            Logger.debug(imageAdapter.getData().get(event.arg).toString());
            // With three photos, events for arg 0 and 1 start uploads 1 and 2; arg 2 equals size
            // minus 1, so the comment is submitted.
            if (event.arg < selectedPhotos.size() - 1) {
                uploadPhoto(selectedPhotos,event.arg + 1, fileInfo.token);
            } else {
                Logger.debug("图片上传完毕");
                submitComment();
            }
        }

    }
    /**
     * Grid item: type selects the layout, originPath is the local file and webUrl is filled in
     * after upload.
     */
    public static class ImageBean implements MultiItemEntity{
        public static final int TYPE_ADD = 0;
        public static final int TYPE_IMAGE = 1;
        public int type;
        public String thumbPath;
        public String originPath;
        public String webUrl;

        @Override
        public String toString() {
            return "ImageBean{" +
                    "type=" + type +
                    ", thumbPath='" + thumbPath + '\'' +
                    ", originPath='" + originPath + '\'' +
                    ", webUrl='" + webUrl + '\'' +
                    '}';
        }

        public ImageBean(int type, String originPath) {
            this.type = type;
            this.originPath = originPath;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    /**
     * Maps TYPE_ADD and TYPE_IMAGE to their own layouts and binds only the image tiles.
     */
    public class ImageAdapter extends BaseMultiItemQuickAdapter<ImageBean, BaseViewHolder> {
        public ImageAdapter(List<ImageBean> imageBeans) {
            super(imageBeans);
            addItemType(ImageBean.TYPE_ADD, R.layout.layout_add_image);
            addItemType(ImageBean.TYPE_IMAGE, R.layout.layout_image);
        }


        @Override
        protected void convert(BaseViewHolder helper, ImageBean item) {
            switch (helper.getItemViewType()) {
                // The add tile's layout is static, so there is nothing to bind.
                case ImageBean.TYPE_ADD:

                    break;
                case ImageBean.TYPE_IMAGE:
                    ImageLoader.getInstance().loadFileWithBackground(mContext, helper.getView(R.id.ivImage), new File(item.originPath));
                    // Registers the remove button so the activity's item-child click listener
                    // receives its taps.
                    helper.addOnClickListener(R.id.ivImageRemove);
                    break;
            }
        }
    }

}
