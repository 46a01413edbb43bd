package com.b5m.core.image;

import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;

/**
 * Progressive JPEG decoding with Fresco's default scan steps.
 */
public class ImageProgressiveJpegConfig extends SimpleProgressiveJpegConfig
{
}
