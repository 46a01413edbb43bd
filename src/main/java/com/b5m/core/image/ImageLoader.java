/*
 * A lazily created singleton. Both URL methods forward to ImageLoader2's displayImage, while the
 * File overload builds its own Fresco request for a local file.
 */
package com.b5m.core.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Other names for ImageLoader2.displayImage, plus local files decoded at a given size.
 */
public class ImageLoader
{
    private static ImageLoader instance;

    /**
     * Synchronized so that two threads calling at the same moment cannot create two instances.
     */
    public static synchronized ImageLoader getInstance()
    {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void display(SimpleDraweeView view, String uri)
    {
        ImageLoader2.getInstance().displayImage(view, uri);
    }

    public void displayImage(SimpleDraweeView view, String uri)
    {
        ImageLoader2.getInstance().displayImage(view, uri);
    }

    /**
     * Asks Fresco to decode the file at about width by height through ResizeOptions rather than at
     * full size. setOldController hands over the view's current controller so Fresco can reuse it
     * instead of starting from scratch.
     */
    public void displayImage(SimpleDraweeView view, File file, int width, int height)
    {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }
}
