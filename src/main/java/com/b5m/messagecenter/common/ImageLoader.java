/*
 * Singleton helper that loads images into Fresco SimpleDraweeViews from a resource id or a URL
 * string, with or without a size limit. Each public loader builds an ImageRequest, either directly
 * or through an initImageRequest overload. It then wraps the request in a controller that reuses
 * the view's current one and installs it on the view. All three initImageRequest overloads share
 * the same decode options, auto-rotation, local thumbnail previews, progressive rendering and
 * FULL_FETCH as the lowest permitted level, and differ only in source and resizing.
 */
package com.b5m.messagecenter.common;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageLoader {
	private volatile static ImageLoader instance = null;


	/**
	 * 获取imagedeocdeOptions
	 */
	public static ImageDecodeOptions getImageDecodeOptions() {
		ImageDecodeOptionsBuilder builder = ImageDecodeOptions.newBuilder();
		// Builds a new options object on every call; previews of multi-frame images use the last
		// frame.
		builder.setUseLastFrameForPreview(true);
		
		ImageDecodeOptions options = builder.build();
		return options;
	}

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		// The lock is taken only while instance is null, and the second check inside it stops two
		// threads that both passed the first check from each creating one. volatile makes a write
		// by one thread visible to the unsynchronized first check in others.
		if(instance == null){
			synchronized (ImageLoader.class) {
				if(instance == null){
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}


	/**
	 * 初始化图片请求request
	 */
	private ImageRequest initImageRequest(int resId, int maxWidth,int maxHeight){
		// Only the resource and sized URL overloads set ResizeOptions; the plain URL overload
		// decodes at full size.
		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithResourceId(resId);
		builder.setAutoRotateEnabled(true);
		builder.setResizeOptions(new ResizeOptions(maxWidth, maxHeight));
		builder.setImageDecodeOptions(getImageDecodeOptions());

		builder.setLocalThumbnailPreviewsEnabled(true);
		builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
		builder.setProgressiveRenderingEnabled(true);
		return builder.build();
	}
	
	private ImageRequest initImageRequest(String url){
		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
		builder.setAutoRotateEnabled(true);
		builder.setImageDecodeOptions(getImageDecodeOptions());
		builder.setLocalThumbnailPreviewsEnabled(true);
		builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
		builder.setProgressiveRenderingEnabled(true);
		return builder.build();
	}
	


	private ImageRequest initImageRequest(String url, int maxWidth,int maxHeight){
		ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
		builder.setAutoRotateEnabled(true);
		builder.setResizeOptions(new ResizeOptions(maxWidth, maxHeight));
		
		builder.setImageDecodeOptions(getImageDecodeOptions());

		builder.setLocalThumbnailPreviewsEnabled(true);
		builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
		builder.setProgressiveRenderingEnabled(true);

		return builder.build();
	}
	

	/**
	 * 加载本地图片
	 */
	public void loaderImage(SimpleDraweeView draweeView, int resId) {


		// Uses a bare request without the shared options or resizing, and the controller has no
		// tap-to-retry, unlike the other three loaders.
		ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(resId).build();
		PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
		DraweeController draweeController = builder.setOldController(draweeView.getController()).setImageRequest(request).build();
		draweeView.setController((PipelineDraweeController) draweeController);
	}
	public void loaderImage(SimpleDraweeView draweeView, int resId, int maxWidth,int maxHeight) {

		DraweeController draweeController = null;

		// A non-positive limit falls back to the view's layout size for that axis alone. For
		// example, maxWidth 0 with layout width 300 gives 300. A MATCH_PARENT or WRAP_CONTENT
		// layout value is negative, so the limit stays as passed.
		if (maxWidth <= 0 && draweeView.getLayoutParams() != null
				&& draweeView.getLayoutParams().width > 0) {
			maxWidth = draweeView.getLayoutParams().width;
		}
		if (maxHeight <= 0 && draweeView.getLayoutParams() != null
				&& draweeView.getLayoutParams().height > 0) {
			maxHeight = draweeView.getLayoutParams().height;
		}
		
		
		draweeController = Fresco.newDraweeControllerBuilder().setTapToRetryEnabled(true)
				.setImageRequest(initImageRequest(resId, maxWidth, maxHeight))
				.setOldController(draweeView.getController()).build();
		draweeView.setController(draweeController);
	}

	/**
	 * 加载网络/本地url 图片
	 */
	public void loaderImage(SimpleDraweeView draweeView, String imageUrl) {


		// An empty or null URL loads nothing, and the view keeps whatever controller it already
		// had.
		if (!TextUtils.isEmpty(imageUrl)) {

			ImageRequest request = initImageRequest(imageUrl);
			PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setTapToRetryEnabled(true);
			DraweeController draweeController = builder.setImageRequest(request) .setOldController(draweeView.getController()).build();
			draweeView.setController(draweeController);
		}
	}

	/**
	 * 加载网络/本地图片
	 * @param imageUrl 图片地址
	 * @param maxWidth 图片最大的宽度，单位px. 图片的分辨率会被强行降低（0，IntegerMax]
	 * @param maxHeight 图片最大的高度，单位px. 图片的分辨率会被强行降低（0，IntegerMax]
	 */
	public void loaderImage(final SimpleDraweeView draweeView, final String imageUrl, int maxWidth,int maxHeight) {

		// Same per-axis fallback as the resource version: maxWidth 200, maxHeight 0 and layout
		// height 150 give a 200 by 150 limit.
		if (maxWidth <= 0 && draweeView.getLayoutParams() != null
				&& draweeView.getLayoutParams().width > 0) {
			maxWidth = draweeView.getLayoutParams().width;
		}
		if (maxHeight <= 0 && draweeView.getLayoutParams() != null
				&& draweeView.getLayoutParams().height > 0) {
			maxHeight = draweeView.getLayoutParams().height;
		}
		
		PipelineDraweeControllerBuilder builder =  Fresco.newDraweeControllerBuilder().setTapToRetryEnabled(true);
		DraweeController draweeController = builder.setImageRequest(initImageRequest(imageUrl, maxWidth, maxHeight))
				.setOldController(draweeView.getController()).build();
		draweeView.setController(draweeController);
	}
}
