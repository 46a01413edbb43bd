/*
 * Drives a grid of chosen photo paths plus one trailing cell. The cell count is always one more
 * than the number of paths, and getView picks the kind of cell by position: any position inside
 * the list is a photo, and the final position is the add cell. Both kinds share one layout, so
 * each bind switches which child is visible.
 */
package com.alsavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.b5m.core.image.ImageLoader;
import com.alsavo.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos picked for a comment, by file path; the last cell is the "add a photo" cell.
 */
public class PhotoGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * getImagePaths hands out this same list, so callers share it. Changes made through that
     * reference show in the grid only after notifyDataSetChanged runs.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    public PhotoGridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void addImage(String path) {
        imagePaths.add(path);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra cell is the add cell. For example, 3 paths give 4 cells, with position 3 as
        // the add cell, and an empty list still gives 1 cell.
        return imagePaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell carries no path, so it reports null.
        return position < imagePaths.size() ? imagePaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view may last have shown either kind of cell, so both visibilities are set
        // again below on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_photo_grid, parent, false);
        }
        SimpleDraweeView photo = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
        View add = view.findViewById(R.id.tv_photo_add);
        if (position < imagePaths.size()) {
            photo.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(photo, new File(imagePaths.get(position)), 200, 200);
        } else {
            photo.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
