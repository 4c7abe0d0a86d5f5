/*
 * Builds one bottom navigation tab whose icon is an SVGA animation shown in `svgaImageView`, with
 * the title text and colour switched between selected and unselected states. The owner fills the
 * public config fields, sets `svgaParser`, and calls `onSelected`/`onUnselected`; these set the
 * view's selected flag. The icon loaders read that flag to pick a frame, so the frame matches the
 * state only if a load completes after the latest toggle. Parsed icons are cached in
 * `iconDrawable` and `selectedIconDrawable`, so later loads reuse them instead of parsing again.
 * Subclasses inflate the child views in `initLayout`.
 */
package com.elralix.ui.widget.bottomnavigation;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

import ui.theme2.ToggleListener;

import svga.FloatConvertKt;
import svga.SvgaDrawable;
import svga.SvgaParser;

/**
 * Base tab; the fields are public and are filled directly by the owner rather than through
 * setters.
 */
public class BottomNavigationTab extends FrameLayout {

    public FrameLayout iconContainer;
    public SVGAImageView svgaImageView;
    public View paddingView;
    public TextView titleView;
    /**
     * 是否启用选中态样式(包括文案等)
     */
    public boolean selectedStyleEnabled = false;
    /**
     * 启用选中态样式时，未选中态仍使用选中态文案，选中态图标按选中状态定帧
     */
    public boolean selectedStyleOverride = false;
    //Config Fields
    public String normalTitle;
    public String selectedTitle;
    public String unselectedTitle;
    public int tintTextColor;
    public int selectedTextColor;
    public int unselectedTextColor;
    public int selectedPaddingTop;
    public int unselectedPaddingTop;
    //选中态、非选中态图标url
    public String iconUrl, selectedIconUrl;
    //Selection Drawables
    public Drawable iconDrawable;

    /**
     * Parsed selected-style icon, cached the same way and used only when `selectedStyleEnabled` is
     * on and a selected source is given.
     */
    public Drawable selectedIconDrawable;
    //SVGA Icon
    public File iconFile, selectedIconFile;
    public SvgaParser svgaParser;
    public FrameLayout badgeContainer;
    /**
     * Called with true at the end of `onSelected` and with false at the end of `onUnselected`,
     * after text and colour have changed.
     */
    public ToggleListener selectionListener;
    public int tabHeight;
    public int tabPosition;

    public BottomNavigationTab(Context context) {
        super(context);
        this.initLayout();
    }

    public BottomNavigationTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initLayout();
    }

    public BottomNavigationTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initLayout();
    }

    @TargetApi(21)
    public BottomNavigationTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initLayout();
    }

    /**
     * 根据传入的 path 构建唯一的缓存key
     */
    public final String buildCacheKey(String path) {
        StringBuilder cahceKey = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(path.getBytes("UTF-8"));
            byte[] result = messageDigest.digest();
            for (byte aResult : result) {
                cahceKey.append(String.format("%02x", aResult));
            }
        } catch (Exception e) {
            cahceKey.append(path);
            Log.e("buildCacheKey", "path:" + path + " covert key is fail");
        }
        return cahceKey.toString();
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    /**
     * Called from every constructor, so in a subclass it runs before that subclass's field
     * initializers. Fields it assigns there must have no initializer, or the initializer would
     * overwrite them.
     */
    public void initLayout() {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 加载 svga 文件
     */
    public void loadSvgaFile(File file, SvgaParser.ParseCallback parseCallback) {
        if (svgaParser == null || file == null || !file.exists()) {
            return;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (Exception e) {
            Log.e("showSvgaLocalFile", "showSvgaLocalFile file:" + file.toString() + "  is fail");
        }
        if (inputStream == null) {
            return;
        }
        // The key is built from the absolute path, so the same file always gives the same key.
        svgaParser.parseStream(inputStream, buildCacheKey(file.getAbsolutePath()), parseCallback, true);
    }

    /**
     * With `animate` true the title takes `selectedTextColor`, otherwise `tintTextColor`. The
     * selected flag is set before the listener runs, so the listener and any later icon load see
     * the selected state.
     */
    public void onSelected(boolean animate, int duration) {
        titleView.setText(selectedStyleEnabled ? selectedTitle : normalTitle);
        svgaImageView.setSelected(true);
        if (animate) {
            titleView.setTextColor(selectedTextColor);
        } else {
            titleView.setTextColor(tintTextColor);
        }
        if (selectionListener != null) {
            selectionListener.onToggle(true);
        }
    }

    /**
     * 加载图标
     */
    public void loadIcon(String url) {
        if (iconDrawable == null) {
            svgaParser.loadUrl(url, new SvgaParser.ParseCallback() {
                @Override
                public void onLoaded(@NotNull FloatConvertKt load) {
                    iconDrawable = new SvgaDrawable(load);
                    svgaImageView.setImageDrawable(iconDrawable);
                    // Reads the selected flag at load time, not call time, so a toggle made while
                    // the URL is loading is respected.
                    if (svgaImageView.isSelected()) {
                        svgaImageView.stepToFrame(1, true);
                    } else {
                        svgaImageView.stepToFrame(0, false);
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            svgaImageView.setImageDrawable(iconDrawable);
            if (svgaImageView.isSelected()) {
                svgaImageView.stepToFrame(1, true);
            } else {
                svgaImageView.stepToFrame(0, false);
            }
        }
    }

    /**
     * 通过 url 加载图标
     */
    public void loadIconsByUrl(String iconUrl, final String selectedIconUrl) {
        if (svgaParser == null) {
            return;
        }
        if (!selectedStyleEnabled || TextUtils.isEmpty(selectedIconUrl)) {
            loadIcon(iconUrl);
        } else {
            if (selectedStyleOverride) {
                //选中图标
                if (selectedIconDrawable == null) {
                    svgaParser.loadUrl(selectedIconUrl, new SvgaParser.ParseCallback() {
                        @Override
                        public void onLoaded(@NotNull FloatConvertKt load) {
                            selectedIconDrawable = new SvgaDrawable(load);
                            svgaImageView.setImageDrawable(selectedIconDrawable);
                            if (svgaImageView.isSelected()) {
                                svgaImageView.stepToFrame(1, true);
                            } else {
                                svgaImageView.stepToFrame(0, false);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    svgaImageView.setImageDrawable(selectedIconDrawable);
                    if (svgaImageView.isSelected()) {
                        svgaImageView.stepToFrame(1, true);
                    } else {
                        svgaImageView.stepToFrame(0, false);
                    }
                }
            } else {
                //当前图标
                if (selectedIconDrawable == null) {
                    svgaParser.loadUrl(selectedIconUrl, new SvgaParser.ParseCallback() {
                        @Override
                        public void onLoaded(@NotNull FloatConvertKt load) {
                            selectedIconDrawable = new SvgaDrawable(load);
                            svgaImageView.setImageDrawable(selectedIconDrawable);
                            // In non-override mode the animation starts as soon as the icon loads,
                            // with no frame chosen by state.
                            svgaImageView.startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    svgaImageView.setImageDrawable(selectedIconDrawable);
                    svgaImageView.startAnimation();
                }
            }
        }
    }

    /**
     * 通过 file 加载图标,适用于本地 file
     */
    public void loadIconFile(File iconFile) {
        if (iconDrawable == null) {
            loadSvgaFile(iconFile, new SvgaParser.ParseCallback() {
                @Override
                public void onLoaded(@NotNull FloatConvertKt load) {
                    iconDrawable = new SvgaDrawable(load);
                    ((SvgaDrawable) iconDrawable).setMode(1);
                    svgaImageView.setImageDrawable(iconDrawable);
                    if (svgaImageView.isSelected()) {
                        svgaImageView.stepToFrame(1, true);
                    } else {
                        svgaImageView.stepToFrame(0, false);
                    }
                }

                @Override
                public void onError() {

                }
            });
        } else {
            // Mode 1 is applied on the cached path too, so a drawable cached by `loadIcon` behaves
            // the same as one parsed here.
            if (iconDrawable instanceof SvgaDrawable) {
                ((SvgaDrawable) iconDrawable).setMode(1);
            }
            svgaImageView.setImageDrawable(iconDrawable);
            if (svgaImageView.isSelected()) {
                svgaImageView.stepToFrame(1, true);
            } else {
                svgaImageView.stepToFrame(0, false);
            }
        }

    }

    /**
     * 通过 file 加载图标,适用于本地 file
     */
    public void loadIconFiles(File iconFile, File selectedIconFile) {
        if (!selectedStyleEnabled || selectedIconFile == null) {
            loadIconFile(iconFile);
        } else {
            if (selectedStyleOverride) {
                //选中图标
                if (selectedIconDrawable == null) {
                    loadSvgaFile(selectedIconFile, new SvgaParser.ParseCallback() {
                        @Override
                        public void onLoaded(@NotNull FloatConvertKt load) {
                            selectedIconDrawable = new SvgaDrawable(load);
                            svgaImageView.setImageDrawable(selectedIconDrawable);
                            if (svgaImageView.isSelected()) {
                                svgaImageView.stepToFrame(1, true);
                            } else {
                                svgaImageView.stepToFrame(0, false);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    svgaImageView.setImageDrawable(selectedIconDrawable);
                    if (svgaImageView.isSelected()) {
                        svgaImageView.stepToFrame(1, true);
                    } else {
                        svgaImageView.stepToFrame(0, false);
                    }
                }
            } else {
                //当前图标
                if (selectedIconDrawable == null) {
                    loadSvgaFile(selectedIconFile, new SvgaParser.ParseCallback() {
                        @Override
                        public void onLoaded(@NotNull FloatConvertKt load) {
                            selectedIconDrawable = new SvgaDrawable(load);
                            svgaImageView.setImageDrawable(selectedIconDrawable);
                            svgaImageView.startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                } else {
                    svgaImageView.setImageDrawable(selectedIconDrawable);
                    svgaImageView.startAnimation();
                }
            }
        }

    }


    public void onUnselected(boolean animate, int duration) {
        // In override mode the selected title is kept even while unselected; otherwise
        // `unselectedTitle` is shown. The colour is always `unselectedTextColor`, whatever
        // `animate` is.
        titleView.setText(selectedStyleEnabled && selectedStyleOverride ? selectedTitle : unselectedTitle);
        titleView.setTextColor(unselectedTextColor);
        svgaImageView.setSelected(false);
        if (selectionListener != null) {
            selectionListener.onToggle(false);
        }
    }
}
