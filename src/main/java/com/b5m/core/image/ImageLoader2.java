/*
 * Singleton helper that binds images to SimpleDraweeView instances through Fresco. The view
 * methods build a controller that reuses the view's old one, while fetchImage decodes an image
 * with no view and hands the bitmap to a subscriber. The hierarchy builder is made once from the
 * application's resources with circular rounding, and displayImageWithPlaceholder builds a fresh
 * hierarchy from it on each call. Fresco must already be initialized, and CoreApplication must
 * have its instance before the first getInstance.
 */
package com.b5m.core.image;

import android.net.Uri;
import android.text.TextUtils;

import com.b5m.core.activity.CoreApplication;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Image Load Utils
 */
public class ImageLoader2
{
    private static volatile ImageLoader2	   instance	= null;

    /**
     * Built once in init; only displayImageWithPlaceholder uses it, and the other loaders keep the
     * view's existing hierarchy.
     */
    GenericDraweeHierarchyBuilder builder;

	private ImageLoader2()
	{
       init();
	}

	/**
	 * Double-checked locking as in DataManager; the first call runs init, which reads resources
	 * from CoreApplication's instance.
	 */
	public static ImageLoader2 getInstance()
	{
		if (instance == null) {
			synchronized (ImageLoader2.class) {
				if (instance == null) {
					instance = new ImageLoader2();
				}
			}
		}
		return instance;
	}

    public static ImageDecodeOptions getImageDecodeOptions(){
        // For animated images, the last frame serves as the preview.
        return ImageDecodeOptions.newBuilder().setUseLastFrameForPreview(true).build();
    }

    private void init(){
        builder = GenericDraweeHierarchyBuilder.newInstance(CoreApplication.getInstance().getResources());
        builder.setRoundingParams(RoundingParams.asCircle());
    }

    /**
     * Options for the string overload of loaderImage: auto-rotation, last-frame preview decoding,
     * local thumbnail previews while loading, and progressive rendering. FULL_FETCH as the lowest
     * level lets the request go past the caches to a full fetch.
     */
    private ImageRequest initImageRequest(String uri){
        return ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setAutoRotateEnabled(true)
                .setImageDecodeOptions(ImageLoader2.getImageDecodeOptions())
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(true)
                .build();
    }

    public void displayImage(SimpleDraweeView drawweeView, String uri)
    {
        // Placeholder 0 means none, since only positive resource ids are applied below.
        displayImageWithPlaceholder(drawweeView, uri, 0);
    }

    public void displayImageWithPlaceholder(SimpleDraweeView drawweeView, String uri, int placeholder)
    {
        // A null or empty uri returns early and leaves the view's current image and controller in
        // place.
        if(TextUtils.isEmpty(uri))
            return;

        GenericDraweeHierarchy hierarchy = builder.build();
        RoundingParams params = hierarchy.getRoundingParams();
        // Takes the rounding params set on the builder and adds a 10-pixel corner radius before
        // setting them back.
        params.setCornersRadius(10.0F);
        hierarchy.setRoundingParams(params);

        if(placeholder > 0)
            hierarchy.setPlaceholderImage(placeholder);

        // FOCUS_CROP fills the view and crops around the focus point.
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setTapToRetryEnabled(true);
        controllerBuilder.setUri(Uri.parse(uri));
        // Passing the view's current controller lets Fresco reuse it instead of making a new one,
        // which matters when views are recycled.
        controllerBuilder.setOldController(drawweeView.getController());
        AbstractDraweeController controller = controllerBuilder.build();

        drawweeView.setHierarchy(hierarchy);
        drawweeView.setController(controller);
    }

    public void fetchImage(String uri, BaseBitmapDataSubscriber subscriber)  {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setProgressiveRenderingEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                                                   .fetchDecodedImage(request, CoreApplication.getInstance());
        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result, so a
        // subscriber that touches views has to move to the main thread itself.
        dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    public void loaderImage(SimpleDraweeView drawweeView, int id)
    {
        // Loads a local resource by id; unlike the string overload, there is no tap-to-retry and
        // no empty check.
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(id).build();
        PipelineDraweeController controller = (PipelineDraweeController) ((((PipelineDraweeControllerBuilder) Fresco
                .newDraweeControllerBuilder()).setOldController(drawweeView.getController()))
                .setImageRequest(request)).build();
        drawweeView.setController(controller);
    }

    public void loaderImage(SimpleDraweeView drawweeView, String uri){
        // Same early return as displayImageWithPlaceholder; this variant keeps the view's
        // hierarchy and uses initImageRequest's options with tap-to-retry.
        if(TextUtils.isEmpty(uri))
            return;

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setTapToRetryEnabled(true);
        controllerBuilder.setImageRequest(initImageRequest(uri));
        controllerBuilder.setOldController(drawweeView.getController());
        AbstractDraweeController controller = controllerBuilder.build();
        drawweeView.setController(controller);
    }

}
