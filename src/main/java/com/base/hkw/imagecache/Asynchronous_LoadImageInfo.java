/*
 * Describes one image request: resource or file source, style (1 means cut), size and target view.
 */
package com.base.hkw.imagecache;

import android.widget.ImageView;

public class Asynchronous_LoadImageInfo {
    public  int resid;
    public  int loadstyle = 0;
    public  int Width;
    public  int Height;
    public  String filename = "";
    public  ImageView view = null;
}
