/*
 * Screen for writing a review of an ordered item. initArguments reads a url, and initData runs a
 * CommentOrderInfoTask for it. bindGoodsInfo fills the goods block from the loaded
 * CommentOrderInfo, stores the order number and enables submit. submitComment starts a photo
 * upload service, then a SubmitCommentTask with three ratings and the text. handleSubmitResponse
 * shows a success fragment on code 200, or a toast otherwise. Photos enter the grid in
 * onActivityResult.
 */
package com.alsavo.fragments.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.task.CommentOrderInfoTask;
import com.alsavo.task.SubmitCommentTask;
import com.alsavo.activity.PhotoAlbumActivity;
import com.alsavo.adapter.PhotoGridAdapter;
import com.alsavo.dialog.TakePhotoDialog;
import com.alsavo.modem.CommentOrderInfo;
import com.alsavo.modem.CommentPhotoItem;
import com.alsavo.service.UploadPhotoService;
import com.alsavo.util.Logger;
import com.alsavo.views.FlowTagLayout;
import com.alsavo.views.widget.SimpleRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private String url;
    private LoadingAnimation loadingView;
    private Button submitButton;
    private SimpleDraweeView goodsImage;
    private TextView mGoodsName;
    private TextView priceText;
    private SimpleRatingBar satisfactionBar;
    private SimpleRatingBar logisticsBar;
    private SimpleRatingBar serviceBar;
    private FlowTagLayout tagLayout;
    private GridView photoGrid;

    EditText commentEdit;
    private PhotoGridAdapter photoAdapter;
    private List<CommentPhotoItem> photoItems = new ArrayList<>();

    String goodsUrl;
    private String orderNum;

    private TakePhotoDialog takePhotoDialog;

    private View.OnClickListener clickListener = new CommentClickListener(this);

    /**
     * 打开相册
     */
    private void openPhotoAlbum(int position, ArrayList<String> path) {
        Bundle args = new Bundle();
        // Passes the paths as a String array, together with the tapped position.
        args.putStringArray("images", path.toArray(new String[path.size()]));
        args.putInt("position", position);
        ActivityLauncher.start(getActivity(), PhotoAlbumActivity.class, args);
    }

    void bindGoodsInfo(CommentOrderInfo orderInfo) {
        // A null order info leaves the views, orderNum and the submit button unchanged.
        if (null != orderInfo) {
            ImageLoader.getInstance().display(goodsImage, orderInfo.getGoodsImgUrl());
            mGoodsName.setText(orderInfo.getGoodsName());
            priceText.setText(String.format(getResources().getString(R.string.money_format), orderInfo.getGoodsPrice()));
            goodsUrl = orderInfo.getGoodsUrl();
            orderNum = orderInfo.getOrderNum();
            submitButton.setEnabled(true);
        }
    }

    private void uploadPhotos(ArrayList<String> paths) {
        // An empty list returns early, so no service is started. The orderNum sent is whatever
        // bindGoodsInfo last stored, which is null before then.
        if (paths.size() == 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), UploadPhotoService.class);
        intent.putExtra("orderNum", orderNum);
        intent.putStringArrayListExtra("files", paths);
        getActivity().startService(intent);
    }

    final void handleSubmitResponse(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        // getInteger yields an Integer that is unboxed here. A response without "code" throws
        // NullPointerException instead of showing the toast.
        int resultCode = jsonObject.getInteger("code");
        String msg = jsonObject.getString("msg");
        if (resultCode == 200) {
            showSuccess();
        } else {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    final void submitComment() {
        showLoading();
        //上传图片
        ArrayList<String> paths = photoAdapter.getImagePaths();
        // The upload service is started before the comment task and runs separately from it.
        uploadPhotos(paths);

        int satisficing = satisfactionBar.getCount();
        int logistics = logisticsBar.getCount();
        int service = serviceBar.getCount();
        // The text is trimmed, so input of only spaces is sent as an empty string.
        String content = commentEdit.getText().toString().trim();
        SubmitCommentTask commentTask = new SubmitCommentTask(orderNum, satisficing, logistics, service, content);
        commentTask.setCallback(new SubmitCommentCallback(this));
        commentTask.start();
    }

    private void showSuccess() {
        // page comes from the base class. The success screen is shown through it.
        page.showFragment(new CommentSuccessFragment());
    }

    private void showTakePhotoDialog() {
        // Creates the dialog once and reuses it. The isVisible check stops a second show while it
        // is already up.
        if (takePhotoDialog == null) {
            takePhotoDialog = TakePhotoDialog.newInstance();
            takePhotoDialog.setListener(new TakePhotoListener(this));
        }
        if (!takePhotoDialog.isVisible()) {
            takePhotoDialog.show(getFragmentManager(), "take_photo_fragment");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment_layout;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        Bundle args = getArguments();
        // Assumes arguments are present; null arguments throw here.
        url = args.getString("url");

    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);
        setTitle(getString(R.string.comment));
        loadingView = (LoadingAnimation) view.findViewById(R.id.loading_view);

        goodsImage = (SimpleDraweeView) view.findViewById(R.id.iv_goods_img);
        mGoodsName = (TextView) view.findViewById(R.id.tv_goods_des);
        priceText = (TextView) view.findViewById(R.id.tv_goods_price);
        satisfactionBar = (SimpleRatingBar) view.findViewById(R.id.srb_satisficing);
        logisticsBar = (SimpleRatingBar) view.findViewById(R.id.srb_logistics);
        serviceBar = (SimpleRatingBar) view.findViewById(R.id.srb_service);
        tagLayout = (FlowTagLayout) view.findViewById(R.id.tags_ly);
        commentEdit = (EditText) view.findViewById(R.id.et_comment_content);
        commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));
        photoGrid = (GridView) view.findViewById(R.id.take_photo_ly);
        photoAdapter = new PhotoGridAdapter(getActivity());
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);
        submitButton = (Button) view.findViewById(R.id.btn_submit_comment);
        submitButton.setOnClickListener(clickListener);
        view.findViewById(R.id.goods_ly).setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();

        CommentOrderInfoTask getCommentOrderInfoTask = new CommentOrderInfoTask(url);
        getCommentOrderInfoTask.setCallback(new OrderInfoCallback(this));
        getCommentOrderInfoTask.start();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);

            loadingView.start();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);

            loadingView.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's last cell opens the take-photo dialog. Any other cell opens the album at the
        // tapped image.
        if (position == photoAdapter.getCount() - 1) {
            showTakePhotoDialog();
        } else {
            openPhotoAlbum(position, photoAdapter.getImagePaths());
        }
    }

    /**
     * Path added to the grid, as is, when a result with request code 512 returns OK.
     */
    String cameraImagePath;

    /**
     * Resolves a content Uri to a file path through the DATA column. Returns null if the query
     * gives no cursor or no row.
     */
    public String getRealPathFromUri(Context context, Uri contentUri) {
        String result = null;
        Cursor cursor = context.getContentResolver().query(contentUri,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("ReqCode = " + requestCode + " --- ResCode = " + resultCode);
        // Request code 256 resolves the returned Uri to a file path and drops it if that fails.
        // Code 512 adds cameraImagePath. Any other code, or a result that is not OK, changes
        // nothing.
        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            Uri photoUri = data.getData();
            String imagePath = getRealPathFromUri(getActivity(), photoUri);
            if (imagePath != null) {
                photoAdapter.addImage(imagePath);
            }
        } else if (requestCode == 512 && resultCode == Activity.RESULT_OK) {
            photoAdapter.addImage(cameraImagePath);
        }
    }
}
