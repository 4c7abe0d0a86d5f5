/*
 * Hosts a media picker screen that shows albums and returns the user's selection to the caller.
 * initData finds the views, sets the initial footer state, and adds either a VideoFragment or an
 * AlbumFragment to the content container. It then observes the AlbumViewModel's album list and
 * asks for storage permission, and the permission callback starts the first album load. When
 * albums arrive, the first becomes the current album and the title opens a popup for switching
 * albums. bindSelection hands over the selection model that the confirm, preview and paint buttons
 * act on. The SelectConfig singleton is shared state read almost everywhere, and the AppMethodBeat
 * i/o calls bracket each method with the same numeric id on every exit path.
 */
package com.velvatra.android.luxalbum.ui;

import compress.CompressCallback;
import compress.ImageCompressor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseAppCompatActivity;
import com.velvatra.adapter.BaseQuickAdapter;
import com.velvatra.android.luxalbum.helper.EditType;
import com.velvatra.android.luxalbum.model.Album;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.android.luxalbum.ui.croppreview.CropPreViewImageActivity;
import com.velvatra.android.luxalbum.ui.paint.PaintActivity;
import com.velvatra.android.luxalbum.ui.preview.PreviewActivity;
import com.velvatra.android.luxalbum.video.VideoFragment;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.lux.widget.LuxIconFont;
import com.velvatra.lux.widget.button.LuxButton;

import app.album2.SelectConfig;
import app.indicator.AppHolder;
import storage.StoragePermissions;
import util.ActionUtils;
import app.util4.CollectionUtils;
import app.viewmodel.AlbumViewModel;
import album.ui.AlbumListAdapter;
import permission2.PermissionRequester;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import fragment.ActivityUtils;

import popup.AlbumPopup;

import resources.AlbumIds;
import resources.ColorRes2;
import resources.DrawableRes2;
import resources.LayoutRes2;
import resources.PreviewAnimations;
import resources.PreviewStrings;

import selection.BundleBuilder;

import ui.util.ResourcesKt;
import ui.util.ScreenUtils;
import ui.util.StatusBarUtils;
import ui.util.ViewExtKt;

/**
 * Assumes SelectConfig is configured before launch, since onCreate, initData and every footer
 * update branch on its fields.
 */
public class ImagePickerActivity extends BaseAppCompatActivity {
    /**
     * Key for the bundle produced by selectionModel.toBundle(). It is written with result code 121
     * on confirm and 123 on back.
     */
    public static final String EXTRA_RESULT = "extra_result_bundle";
    /**
     * Read in initData and passed to AlbumFragment.newInstance; it is not used when enableSquare
     * selects VideoFragment instead.
     */
    public static final String EXTRA_DEFAULT = "extra_default_bundle";

    /**
     * Request code for PaintActivity. onActivityResult forwards it to the album fragment together
     * with 26 (preview) and 27 (crop preview).
     */
    public static final int PAINT_ACTIVITY = 30;

    public LinearLayout titleLayout;
    public ConstraintLayout popupAnchor;
    public TextView albumNameText;
    public LuxIconFont arrowIcon;
    public TextView confirmButton;
    public ConstraintLayout footerLayout;
    public TextView backButton;
    public TextView previewButton;
    public TextView paintButton;
    public TextView tabTextView;
    public LinearLayout originalLayout;
    public View originalCheckView;
    public FrameLayout overlayContainer;
    public ConstraintLayout bottomActionLayout;
    public LuxButton actionButton;
    public LinearLayout emptyLayout;

    /**
     * Built lazily on the first showAlbumPopup call and reused on every later show.
     */
    public AlbumPopup albumPopup;
    /**
     * Stays null when enableSquare is set, because VideoFragment is added in its place.
     */
    public AlbumFragment albumFragment;
    /**
     * Null until bindSelection runs. Confirm and back check for null; preview and paint rely on
     * their buttons being disabled instead.
     */
    public BundleBuilder selectionModel;

    public AlbumViewModel albumViewModel;
    public LoadingDialogFragment loadingDialog;

    /**
     * Set when the permission callback has already started an album load, so the onResume that
     * follows does not load a second time.
     */
    public boolean hasLoaded;

    /**
     * Does nothing until a selection model has been bound. Otherwise it either compresses and
     * crops the selection, or returns it to the caller directly.
     */
    private void onConfirmClick(View view) {
        AppMethodBeat.i(12981);
        if (selectionModel == null) {
            AppMethodBeat.o(12981);
        } else {
            // In crop mode the selection is compressed first, then opened in the crop preview
            if (SelectConfig.getInstance().quality == SelectConfig.DEFAULT_MAX) {
                // The dialog is shown before compression starts and dismissed in the callback. The
                // callback checks isShowing because the dialog may already have been closed.
                loadingDialog = LoadingDialogFragment.Companion.create();
                loadingDialog.showDialog(getSupportFragmentManager());
                ArrayList<AlbumItem> srcList = (ArrayList<AlbumItem>) selectionModel.getSelectedItems();
                // The compression quality depends on how many items are selected, so the same
                // image can be compressed differently in a larger batch.
                int quality = ImageCompressor.computeQuality(
                        EnvironmentService.getInstance().getContext(), selectionModel.getSelectedCount()
                );
                ImageCompressor.compress(EnvironmentService.getInstance().getContext(), srcList, quality, new CompressCallback() {
                    @Override
                    public void onCompressed(@NonNull ArrayList<AlbumItem> compressedList) {
                        AppMethodBeat.i(12947);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The compressed list is stored in the selection model before toBundle is
                        // called, so the crop preview receives the compressed items rather than
                        // the originals.
                        selectionModel.setItems(compressedList, 0);
                        // Opens the crop preview on the first compressed item with request code
                        // 27; its result is routed back to the album fragment through
                        // onActivityResult.
                        CropPreViewImageActivity.start(ImagePickerActivity.this, selectionModel.toBundle(), compressedList.get(0), 27);
                        AppMethodBeat.o(12947);
                    }
                });
            } else {
                // Without crop mode the selection is returned straight away: result code 121 with
                // the bundle under EXTRA_RESULT, then the activity closes.
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RESULT, selectionModel.toBundle());
                setResult(121, intent);
                finish();
            }
            AppMethodBeat.o(12981);
        }
    }

    private void onBackClick(View view) {
        AppMethodBeat.i(12980);
        onBackPressed();
        AppMethodBeat.o(12980);
    }

    /**
     * Starts the preview on the first selected item with request code 26. This requires a
     * non-empty selection, which holds because updateSelectionState disables the preview button at
     * zero.
     */
    private void onPreviewClick(View view) {
        AppMethodBeat.i(12979);
        AlbumItem start = new ArrayList<>(selectionModel.getSelectedAlbumItems()).get(0);
        PreviewActivity.startFromActivity(this, selectionModel.toBundle(), start, 26);
        AppMethodBeat.o(12979);
    }

    /**
     * Sends the single selected item under "input_albumitem". updateSelectionState enables the
     * paint button only when exactly one item is selected, so the first item is that item.
     */
    private void onPaintClick(View view) {
        AppMethodBeat.i(12977);
        Intent intent = new Intent(this, PaintActivity.class);
        Bundle bundle = new Bundle();
        AlbumItem start = new ArrayList<>(selectionModel.getSelectedAlbumItems()).get(0);
        bundle.putParcelable("input_albumitem", start);
        intent.putExtras(bundle);
        startActivityForResult(intent, PAINT_ACTIVITY);
        AppMethodBeat.o(12977);
    }

    /**
     * Always checks READ_EXTERNAL_STORAGE. On API 33 and above, any one of the image, video or
     * user-selected media read permissions is also enough to return true.
     */
    public final boolean hasStoragePermission() {
        AppMethodBeat.i(12964);
        boolean hasPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission = hasPermission || ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED;
        }
        AppMethodBeat.o(12964);
        return hasPermission;
    }

    /**
     * Returns the application-wide context from EnvironmentService rather than this activity,
     * which is the context used for status-bar height lookups.
     */
    public final Context getEnvironmentContext() {
        AppMethodBeat.i(12956);
        Context context = EnvironmentService.getInstance().getContext();
        AppMethodBeat.o(12956);
        return context;
    }

    /**
     * Must run after initData has assigned the view fields, otherwise every setOnClickListener
     * call here would hit a null view.
     */
    public final void bindClickListeners() {
        AppMethodBeat.i(12955);
        confirmButton.setOnClickListener(this::onConfirmClick);
        backButton.setOnClickListener(this::onBackClick);
        previewButton.setOnClickListener(this::onPreviewClick);
        // The action button shown in the no-permission empty state hands off to
        // ActionUtils.handleAction with no local state change.
        actionButton.setOnClickListener(v -> {
            AppMethodBeat.i(12978);
            ActionUtils.handleAction();
            AppMethodBeat.o(12978);
        });
        paintButton.setOnClickListener(this::onPaintClick);
        AppMethodBeat.o(12955);
    }

    /**
     * Builds the popup once, then on every call shows it under the anchor, rotates the arrow and
     * rebinds the album list. The dismiss listener routes to hideAlbumPopup, which undoes the
     * arrow rotation and the overlay.
     */
    public final void showAlbumPopup(List<Album> albumGroups) {
        AppMethodBeat.i(12957);
        if (albumPopup == null) {
            AlbumPopup.Builder builder = new AlbumPopup.Builder(this);
            builder.setLayout(LayoutRes2.m);
            builder.setFocusable(true);
            builder.setOutsideTouchable(true);
            builder.setTouchable(true);
            // Full screen width by 75% of the screen height; for example, a 2400px-tall screen
            // gives a popup 1800px high.
            builder.setSize(ScreenUtils.getScreenWidth(), (int) (ScreenUtils.getScreenHeight() * 0.75));
            builder.setOnDismissListener(this::hideAlbumPopup);
            albumPopup = builder.build();
        }

        albumPopup.showAsDropDown(popupAnchor);
        // rotationBy is relative, so the end listener pins the rotation to exactly 180 degrees.
        // This keeps repeated or interrupted animations from drifting away from the open position.
        ViewPropertyAnimator animate = arrowIcon.animate().rotationBy(180f);
        animate.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                AppMethodBeat.i(12949);
                arrowIcon.setRotation(180f);
                AppMethodBeat.o(12949);
            }
        });
        animate.start();
        // The close button and the adapter are set up again on each show because the popup
        // instance is reused with fresh album data.
        albumPopup.findViewById(AlbumIds.m).setOnClickListener(v -> onPopupCloseClick(v));

        RecyclerView recyclerView = (RecyclerView) albumPopup.findViewById(AlbumIds.h0);
        // A new adapter is created on every show, so the click handler always reads positions from
        // the list that was just set.
        AlbumListAdapter adapter = new AlbumListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(albumGroups);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onAlbumItemClick(adapter, baseQuickAdapter, view, position));
        AppMethodBeat.o(12957);
    }

    private void onPopupCloseClick(View view) {
        AppMethodBeat.i(12974);
        albumPopup.dismiss();
        AppMethodBeat.o(12974);
    }

    /**
     * Uses the current album's display name, or a fixed default label when albums have not loaded
     * yet or the list was empty.
     */
    public final void updateAlbumName() {
        AppMethodBeat.i(12954);
        Album currentAlbum = SelectConfig.getInstance().currentAlbum;
        if (currentAlbum != null) {
            albumNameText.setText(currentAlbum.getDisplayName(this));
        } else {
            albumNameText.setText("相机胶卷");
        }
        AppMethodBeat.o(12954);
    }

    /**
     * FULL_EDIT chooses the colour list and confirm background, and is the only mode in which the
     * paint button is visible. The original toggle is reset to unselected each time this runs.
     */
    public final void applyEditType() {
        AppMethodBeat.i(12953);
        boolean isCommunity = EditType.FULL_EDIT == SelectConfig.getInstance().editType;
        ColorStateList colorStateList = AppHolder.getApplication().getResources().getColorStateList(isCommunity ? ColorRes2.m : ColorRes2.n);
        previewButton.setTextColor(colorStateList);
        paintButton.setTextColor(colorStateList);
        tabTextView.setTextColor(colorStateList);
        paintButton.setVisibility(isCommunity ? View.VISIBLE : View.GONE);
        confirmButton.setBackgroundResource(isCommunity ? DrawableRes2.f : DrawableRes2.b);
        originalCheckView.setSelected(false);
        // The original toggle row appears only when enableAnim is true. A custom rightIcon from
        // config replaces the check view's background.
        originalLayout.setVisibility(!SelectConfig.getInstance().enableAnim ? View.GONE : View.VISIBLE);
        originalLayout.setOnClickListener(this::toggleOriginal);
        if (!(SelectConfig.getInstance().rightIcon == null)) {
            originalCheckView.setBackground(SelectConfig.getInstance().copyRightIcon());
        }
        AppMethodBeat.o(12953);
    }

    /**
     * Only flips the check view's selected state; nothing else here reads that state.
     */
    private void toggleOriginal(View view) {
        AppMethodBeat.i(12982);
        originalCheckView.setSelected(!originalCheckView.isSelected());
        AppMethodBeat.o(12982);
    }

    /**
     * super.finish is called first, then the exit transition is overridden only in image-picker
     * mode, matching the enter transition set in onCreate.
     */
    @Override
    public void finish() {
        AppMethodBeat.i(12951);
        super.finish();
        if (SelectConfig.getInstance().isImagePickerMode()) {
            overridePendingTransition(PreviewAnimations.e, PreviewAnimations.b);
        }
        AppMethodBeat.o(12951);
    }

    /**
     * Stores the model that confirm, preview, paint and back read, and refreshes the footer for
     * its current count.
     */
    public void bindSelection(BundleBuilder model) {
        AppMethodBeat.i(12961);
        this.selectionModel = model;
        updateSelectionState(model.getSelectedCount());
        AppMethodBeat.o(12961);
    }

    /**
     * Crop mode always shows a fixed next-step label. Otherwise FULL_EDIT uses a formatted string
     * with the count and minSelectable, and other modes use a done label with the count. A
     * non-empty customTitle overrides all of these: with 3 selected and customTitle "Send", the
     * label is "Send(3)"; with 0 selected it is just "Send".
     */
    public void updateSelectionState(int selectedCount) {
        AppMethodBeat.i(12959);
        if (selectedCount > 0) {
            if (SelectConfig.getInstance().quality == SelectConfig.DEFAULT_MAX) {
                confirmButton.setText("下一步");
            } else if (SelectConfig.getInstance().editType == EditType.FULL_EDIT) {
                confirmButton.setText(ResourcesKt.getFormattedString(PreviewStrings.f, selectedCount, SelectConfig.getInstance().minSelectable));
            } else {
                StringBuilder builder = new StringBuilder().append("完成").append("(").append(selectedCount).append(")");
                confirmButton.setText(builder);
            }
            confirmButton.setEnabled(true);
            previewButton.setEnabled(true);
            if (!TextUtils.isEmpty(SelectConfig.getInstance().customTitle)) {
                StringBuilder builder = new StringBuilder().append(SelectConfig.getInstance().customTitle).append("(").append(selectedCount).append(")");
                confirmButton.setText(builder);
            }
        } else {
            if (SelectConfig.getInstance().quality == SelectConfig.DEFAULT_MAX) {
                confirmButton.setText("下一步");
            } else if (SelectConfig.getInstance().editType == EditType.FULL_EDIT) {
                confirmButton.setText("发送");
            } else {
                confirmButton.setText("完成(0)");
            }
            confirmButton.setEnabled(false);
            previewButton.setEnabled(false);
            if (!TextUtils.isEmpty(SelectConfig.getInstance().customTitle)) {
                confirmButton.setText(SelectConfig.getInstance().customTitle);
            }
        }
        // Paint needs exactly one item; for example, a count of 2 disables it even though confirm
        // and preview stay enabled.
        paintButton.setEnabled(selectedCount == 1);
        AppMethodBeat.o(12959);
    }

    /**
     * Request 8193 with RESULT_OK closes the picker with the child's data. The album fragment
     * still receives results for preview, crop and paint so it can update its selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(12969);
        super.onActivityResult(requestCode, resultCode, data);
        // For request 8193 the child's data is passed through unchanged as this activity's result.
        if (requestCode == 8193 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }

        if (requestCode == 26 || requestCode == 27 || requestCode == PAINT_ACTIVITY) {
            albumFragment.onActivityResult(requestCode, resultCode, data);
        }

        AppMethodBeat.o(12969);
    }

    /**
     * When a model is bound, the current selection is reported with result code 123 before the
     * default back handling closes the activity. Without a model, the result is left untouched.
     */
    @Override
    public void onBackPressed() {
        AppMethodBeat.i(12970);
        if (selectionModel != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT, selectionModel.toBundle());
            setResult(123, intent);
        }
        super.onBackPressed();
        AppMethodBeat.o(12970);
    }

    /**
     * The enter transition is overridden only in image-picker mode. A configuration with
     * enableZoom false closes the picker as soon as it is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(12950);
        super.onCreate(savedInstanceState);
        if (SelectConfig.getInstance().isImagePickerMode()) {
            overridePendingTransition(PreviewAnimations.a, PreviewAnimations.e);
        }
        if (!SelectConfig.getInstance().enableZoom) {
            finish();
        }
        AppMethodBeat.o(12950);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(12966);
        super.onDestroy();
        AppMethodBeat.o(12966);
    }

    /**
     * Retries the album load when permission is now granted and no albums are held. This covers
     * permission granted while the app was away. The hasLoaded check skips this when the
     * permission callback already started a load.
     */
    @Override
    public void onResume() {
        AppMethodBeat.i(12965);
        super.onResume();
        if (albumViewModel != null) {
            List<Album> albums = albumViewModel.albums.getValue();
            if (hasStoragePermission() && albums == null && !hasLoaded) {
                emptyLayout.setVisibility(View.GONE);
                albumViewModel.loadAlbums();
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // Cleared on every resume, so only the resume that directly follows a callback-triggered
        // load is skipped.
        hasLoaded = false;
        AppMethodBeat.o(12965);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.a;
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    /**
     * Views must be found before the footer updates and click binding below, since those methods
     * dereference the fields directly.
     */
    @Override
    public void initData() {
        AppMethodBeat.i(12952);
        super.initData();
        StatusBarUtils.setTranslucent(this);
        titleLayout = findViewById(AlbumIds.P);
        popupAnchor = findViewById(AlbumIds.n);
        albumNameText = findViewById(AlbumIds.M0);
        arrowIcon = findViewById(AlbumIds.B);
        confirmButton = findViewById(AlbumIds.I0);
        footerLayout = findViewById(AlbumIds.o);
        backButton = findViewById(AlbumIds.A0);
        previewButton = findViewById(AlbumIds.J0);
        paintButton = findViewById(AlbumIds.F0);
        tabTextView = findViewById(AlbumIds.B0);
        originalLayout = findViewById(AlbumIds.y);
        originalCheckView = findViewById(AlbumIds.S0);
        overlayContainer = findViewById(AlbumIds.x);
        bottomActionLayout = findViewById(AlbumIds.l);
        TextView noStoragePermTextView = findViewById(AlbumIds.L0);
        actionButton = findViewById(AlbumIds.g);
        emptyLayout = findViewById(AlbumIds.Q);
        // Pads the footer by the status bar height because the status bar is made translucent just
        // above.
        ViewExtKt.setTopPadding(footerLayout, StatusBarUtils.getStatusBarHeight(getEnvironmentContext()));
        // Starts from an empty selection: confirm and preview disabled, and the label for zero
        // items.
        updateSelectionState(0);
        updateAlbumName();
        applyEditType();
        bindClickListeners();
        // The caller's initial selection bundle is forwarded only to AlbumFragment.
        Bundle selection = getIntent().getBundleExtra(EXTRA_DEFAULT);
        if (SelectConfig.getInstance().enableSquare) {
            ActivityUtils.addFragment(getSupportFragmentManager(), new VideoFragment(), AlbumIds.r);
        } else {
            albumFragment = AlbumFragment.newInstance(selection);
            ActivityUtils.addFragment(getSupportFragmentManager(), albumFragment, AlbumIds.r);
        }

        // The ViewModel is scoped to this activity, so the observer is registered on the instance
        // that loadAlbums and loadMedia update.
        albumViewModel = new ViewModelProvider(this).get(AlbumViewModel.class);
        albumViewModel.albums.observe(this, new Observer<List<Album>>() {
            @Override
            public void onChanged(List<Album> albums) {
                AppMethodBeat.i(12944);
                handleAlbums(albums);
                AppMethodBeat.o(12944);
            }

            public void handleAlbums(List<Album> albums) {
                AppMethodBeat.i(12943);
                // An empty or null list leaves the title unclickable and keeps the previous
                // current album.
                if (CollectionUtils.isEmpty(albums)) {
                    AppMethodBeat.o(12943);
                } else {
                    // The first album becomes the current one, and the popup is built from this
                    // latest list each time the title is tapped.
                    SelectConfig.getInstance().currentAlbum = albums.get(0);
                    titleLayout.setOnClickListener(view -> showOverlay(albums, view));
                    AppMethodBeat.o(12943);
                }
            }

            private void showOverlay(List<Album> albums, View view) {
                AppMethodBeat.i(12946);
                showAlbumPopup(albums);
                overlayContainer.setVisibility(View.VISIBLE);
                AppMethodBeat.o(12946);
            }
        });

        // Single-selection mode hides the bottom action row entirely.
        if (SelectConfig.getInstance().minSelectable == 1) {
            bottomActionLayout.setVisibility(View.GONE);
        } else {
            bottomActionLayout.setVisibility(View.VISIBLE);
        }

        // The result arrives in onEmptyStateChanged, which either loads albums or shows the empty
        // layout with its action button.
        PermissionRequester.INSTANCE.requestStorage(this, StoragePermissions.getStoragePermission(), true, this::onEmptyStateChanged);
        if (!(SelectConfig.getInstance().leftIcon == null)) {
            confirmButton.setBackground(SelectConfig.getInstance().copyLeftIcon());
        }
        if (SelectConfig.getInstance().tintColor > 0) {
            confirmButton.setHeight(SelectConfig.getInstance().tintColor);
        }
        if (SelectConfig.getInstance().tintList != null) {
            confirmButton.setTextColor(SelectConfig.getInstance().tintList);
        }
        AppMethodBeat.o(12952);
    }

    /**
     * On grant it hides the empty layout, starts the album load and sets hasLoaded so the next
     * onResume skips a duplicate load. On denial it shows the empty layout.
     */
    private Unit onEmptyStateChanged(Boolean hasPermission) {
        AppMethodBeat.i(12983);
        if (hasPermission) {
            emptyLayout.setVisibility(View.GONE);
            albumViewModel.loadAlbums();
            hasLoaded = true;
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(12983);
        return null;
    }

    /**
     * Selecting an album updates the title and asks the ViewModel for that album's media. The
     * popup is dismissed even when the item is null, which triggers hideAlbumPopup through the
     * dismiss listener.
     */
    private void onAlbumItemClick(AlbumListAdapter adapter, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        AppMethodBeat.i(12972);
        Album album = (Album) adapter.getItem(position);
        if (album != null) {
            SelectConfig.getInstance().currentAlbum = album;
            updateAlbumName();
            albumViewModel.loadMedia(album);
        }
        if (albumPopup != null) {
            albumPopup.dismiss();
        }
        AppMethodBeat.o(12972);
    }

    /**
     * Mirrors the show animation: rotates back by 180 degrees, pins the rotation at 0 on end, and
     * hides the overlay shown by the title click.
     */
    private void hideAlbumPopup() {
        AppMethodBeat.i(12976);
        ViewPropertyAnimator animate = arrowIcon.animate().rotationBy(-180f);
        animate.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                AppMethodBeat.i(12948);
                arrowIcon.setRotation(0f);
                AppMethodBeat.o(12948);
            }
        });
        animate.start();
        overlayContainer.setVisibility(View.GONE);
        AppMethodBeat.o(12976);
    }

    /**
     * Reports focus changes to the same tracer used by the i/o calls.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
