/*
 * Shows one album item full screen inside the preview pager. newInstance puts the item into the
 * fragment's arguments, so the item outlives fragment recreation. onCreateView builds a full-size
 * ImageView that forwards taps to the host. onViewCreated loads the item's crop Uri through the
 * shared SelectConfig image loader, sized to the screen.
 */
package com.velvatra.android.luxalbum.ui.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvatra.android.luxalbum.model.AlbumItem;

import app.album2.SelectConfig;
import app.album4.ToolbarToggleListener;
import ui.util.ScreenUtils;

/**
 * One page of the preview pager: the item's (cropped) image fitted to the screen. A tap on it
 * hides or shows the bars of a host that implements ToolbarToggleListener.
 */
public class PreviewItemFragment extends Fragment {
    private static final String ARG_ITEM = "args_item";

    /**
     * Use this factory, not the constructor. requireArguments in onViewCreated throws when no
     * arguments were set.
     */
    public static PreviewItemFragment newInstance(AlbumItem item) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The host is checked on every tap. A host without ToolbarToggleListener makes the tap do
        // nothing.
        imageView.setOnClickListener(v -> {
            if (getActivity() instanceof ToolbarToggleListener) {
                ((ToolbarToggleListener) getActivity()).toggleToolbar();
            }
        });
        return imageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null item skips the load and leaves the image empty.
        AlbumItem item = requireArguments().getParcelable(ARG_ITEM);
        if (item != null) {
            // The screen's width and height are the target size. The cast holds because
            // onCreateView returns this ImageView.
            SelectConfig.getInstance().imageLoader.loadImage(view.getContext(), ScreenUtils.getScreenWidth(),
                    ScreenUtils.getScreenHeight(), (ImageView) view, item.getCropUri());
        }
    }
}
