/*
 * Shows album items full screen in a ViewPager2, with a horizontal strip of the current selection,
 * and returns the selection to the caller. initData reads the intent extras and builds the
 * BundleBuilder selection from the default bundle. When the request source is 23 it loads the
 * current album through view models into a cursor, reads the cursor on an IO thread in
 * loadAlbumItems and hands the list to handleAlbumData on the main thread; any other source pages
 * through the passed selection only. The check, crop and next-step buttons all change the shared
 * selectedCollection, selectAdapter and pagerAdapter, and the result goes back with result code
 * 121 via finishWithResult.
 */
package com.velvatra.android.luxalbum.ui.preview;

import compress.CompressCallback;
import compress.ImageCompressor;
import app.album2.SelectConfig;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.image.FileUtils2;
import app.image.PathUtils;
import log.Logger2;
import app.album4.AlbumSelectAdapter;
import app.album4.AlbumViewModel;
import app.album4.PreviewPagerAdapter;
import app.album4.ToolbarToggleListener;
import res.DrawableRes2;
import res.LayoutRes2;
import res.PreviewAnimations;
import res.PreviewStrings;
import selection.BundleBuilder;
import app.toast.ToastUtils2;
import ui.util.ResourcesKt;
import ui.util.ScreenUtils;
import ui.util.StatusBarUtils;
import app.util4.CollectionUtils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseAppCompatActivity;
import com.velvatra.adapter.BaseQuickAdapter;
import com.velvatra.android.luxalbum.helper.EditType;
import com.velvatra.android.luxalbum.model.Album;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.android.luxalbum.ui.LoadingDialogFragment;
import com.velvatra.android.luxalbum.ui.crop.CropActivity;
import com.velvatra.android.luxalbum.ui.croppreview.CropPreViewImageActivity;
import com.velvatra.android.luxalbum.ui.paint.PaintActivity;
import com.velvatra.android.luxalbum.utils.IncapableCause;
import com.velvatra.android.luxalbum.widget.CheckView;
import com.velvatra.environment.EnvironmentService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ToolbarToggleListener so something outside this class can call toggleToolbar to slide
 * both toolbars in or out.
 */
public class PreviewActivity extends BaseAppCompatActivity implements ToolbarToggleListener {

    @BindView(3156)
    public FrameLayout flBack;
    @BindView(3551)
    public TextView tvNextStep;
    @BindView(3572)
    public ViewPager2 viewPager;
    @BindView(3162)
    public LinearLayout frCheckedView;
    @BindView(3369)
    public RecyclerView rVSelectList;
    @BindView(3508)
    public FrameLayout mTopToolbar;
    @BindView(3043)
    public ConstraintLayout mBottomToolbar;
    @BindView(3074)
    public CheckView mCheckView;
    @BindView(3542)
    public TextView tv_check;
    @BindView(3543)
    public TextView tv_crop;
    @BindView(3571)
    public View viewCheckIcon;

    /**
     * Starts at -1 so the first onPageSelected always differs from it and refreshes the check view
     * and strip.
     */
    public int currentPosition = -1;
    /**
     * Holds the current toolbar state; toggleToolbar reads it to pick the slide direction and then
     * flips it.
     */
    public boolean toolbarHidden = false;
    /**
     * Copied from SelectConfig in updateToolbarStyle; in onCropClick, FULL_EDIT opens
     * PaintActivity instead of CropActivity.
     */
    public EditType editType;//编辑类型

    public AlbumViewModel albumViewModel;
    /**
     * Makes the start-item positioning in handleAlbumData run once, so later album deliveries
     * refresh the pages without jumping back to the start item.
     */
    public boolean initialized;

    /**
     * Holds the last non-empty list given to handleAlbumData; the strip click handler falls back
     * to it when the pager has no items.
     */
    public List<AlbumItem> allItems;
    /**
     * Comes from extra_request_code with 23 as the default; 23 means browse the whole current
     * album, and any other value means preview only the passed selection.
     */
    public int requestSource;
    public BundleBuilder selectedCollection;
    public AlbumSelectAdapter selectAdapter;
    public PreviewPagerAdapter pagerAdapter;
    public LoadingDialogFragment loadingDialog;


    /**
     * The same req_source value is stored as extra_request_code and used as the request code, so
     * it both picks the mode and identifies the result in the caller.
     */
    public static void startFromActivity(Activity activity, Bundle extra, AlbumItem item, int req_source){
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra("extra_default_bundle", extra);
        intent.putExtra("extra_item", item);
        intent.putExtra("extra_request_code", req_source);
        activity.startActivityForResult(intent,req_source);
    }
    /**
     * Fragment variant: the result comes back to the fragment's onActivityResult rather than the
     * activity's.
     */
    public static void startFromFragment(Fragment fragment, Bundle extra, AlbumItem item, int req_source) {
        Intent intent = new Intent(fragment.getActivity(), PreviewActivity.class);
        intent.putExtra("extra_default_bundle", extra);
        intent.putExtra("extra_item", item);
        intent.putExtra("extra_request_code", req_source);
        fragment.startActivityForResult(intent,req_source);
    }

    //加载相册
    private void loadAlbumItems(Cursor cursor, ObservableEmitter<List<AlbumItem>> emitter) throws Exception {
        List<AlbumItem> items = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    AlbumItem item = AlbumItem.valueOf(cursor);
                    // The limit is 20 * 1024 * 1024 = 20971520; an item with size 20971521 is
                    // skipped, and one with exactly 20971520 is kept.
                    if(item.size > 20 * 1024 * 1024) {
                        continue;
                    }
                    // A selected row is replaced by the instance the selection already holds, so
                    // state set on that instance shows in the pager. If findSelected returns null,
                    // the row is dropped.
                    if (selectedCollection.isSelected(item)) {
                        if (selectedCollection.findSelected(item) != null) {
                            items.add(selectedCollection.findSelected(item));
                        }
                    } else {
                        items.add(item);
                    }
                } while (cursor.moveToNext());
            }
            emitter.onNext(items);
            emitter.onComplete();
        } catch (Exception e) {
            Logger2.error("", e.getMessage() + "");
        } finally {
            cursor.close();
        }
    }

    /**
     * Passes canUncheck true, so tapping an already selected item deselects it.
     */
    private void onCheckClick(View view) {
        AlbumItem item = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (item == null) {
            return;
        }
        updateSelection(item, true);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Editing is allowed when the item is already in the strip or passes isSelectable, which shows
     * the reason when it fails. Request code 1 routes the editor's result to handleCropResult.
     */
    private void onCropClick(View view) {
        AlbumItem item = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (item == null) {
            return;
        }
        if (selectAdapter.getData().contains(item) || isSelectable(item)) {
            Intent intent = new Intent(this, CropActivity.class);
            if (EditType.FULL_EDIT == editType) {
                intent = new Intent(this, PaintActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("input_albumitem", item);

            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * With quality DEFAULT_MAX, every selected item is compressed behind a loading dialog. The
     * compression ratio comes from the selected count. The output then replaces the selection, and
     * CropPreViewImageActivity opens on the first output item with request 27. Otherwise the
     * selection is returned at once, with page 1.
     */
    private void onNextStepClick(View view) {
        if (SelectConfig.getInstance().quality == SelectConfig.DEFAULT_MAX){//裁剪操作
            //压缩
            loadingDialog = LoadingDialogFragment.Companion.create();
            loadingDialog.showDialog(getSupportFragmentManager());
            ImageCompressor.compress(
                    EnvironmentService.getInstance().getContext(),
                    (ArrayList<AlbumItem>) selectedCollection.asList(),
                    ImageCompressor.computeRatio(
                            EnvironmentService.getInstance().getContext(),
                            selectedCollection.count()
                    ), new CompressCallback() {
                        @Override
                        public void onCompressed(@NonNull ArrayList<AlbumItem> output) {
                            // The dialog may already be gone by the time compression finishes, so
                            // it is dismissed only while still showing.
                            if (loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                            selectedCollection.restoreSelectedItems(output,0);
                            // Relies on the compressor returning at least one item, since
                            // output.get(0) opens the crop preview.
                            CropPreViewImageActivity.start(PreviewActivity.this, selectedCollection.buildResultBundle(), output.get(0), 27);
                        }
                    }
            );
        } else {//直接发送
            finishWithResult(1, selectedCollection.buildResultBundle());
        }
    }

    /**
     * Only flips the selected state of the check icon; the selection is left unchanged.
     */
    private void toggleCheckIcon(View view) {
        viewCheckIcon.setSelected(!viewCheckIcon.isSelected());
    }

    //获取相册列表
    private void onAlbumLoaded(List<Album> albums) {
        SelectConfig.getInstance().currentAlbum = albums.get(0);
        this.loadAlbumCursor();
    }

    /**
     * A null or already closed cursor is ignored. Otherwise it is read on Schedulers.io and the
     * list is handled on the main thread. The subscription is passed to addSubscription from the
     * base activity.
     */
    public final void handleAlbumCursor(Cursor cursor) {
        if (cursor != null) {
            if (cursor.isClosed()) {
                Logger2.info("PreviewActivity handleAlbumData cursor isClosed");
                return;
            }
            addSubscription(Observable.<List<AlbumItem>>create((emitter) -> {
                loadAlbumItems(cursor, emitter);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((items) -> {
                handleAlbumData(items);
            }, (throwable) -> {
                Logger2.info("查询图片/视频相册发生异常：" + throwable.getMessage());
            }));
        }
    }

    /**
     * An empty list is ignored, so earlier pages stay. In album mode the pages are the given
     * items. Otherwise the pages are the state_selection list from the launch bundle, while
     * allItems still gets the given items.
     */
    public final void handleAlbumData(List<AlbumItem> items) {
        if (items.isEmpty()) {
            return;
        }
        this.allItems.clear();
        this.allItems.addAll(items);
        if (this.requestSource == 23) {
            pagerAdapter.addItems(items);
            pagerAdapter.notifyDataSetChanged();
        } else {
            Bundle bundle = getIntent().getBundleExtra("extra_default_bundle");
            ArrayList<AlbumItem> realItems = bundle.getParcelableArrayList("state_selection");
            pagerAdapter.addItems(realItems);
            pagerAdapter.notifyDataSetChanged();
        }

        // Runs once: it finds extra_item by id in items, opens the pager on it without animation,
        // and syncs the check view and strip.
        if (!this.initialized) {
            this.initialized = true;
            AlbumItem item = getIntent().getParcelableExtra("extra_item");
            int i = 0;

            // Linear search by id; if extra_item matches items[3] the loop stops with i = 3. If
            // nothing matches, i ends at items.size().
            for (; i < items.size(); ++i) {
                if (items.get(i).id == item.id) {
                    break;
                }
            }
            // start at the first page when the item is not in the list
            if (i >= items.size()) {
                i = 0;
            }
            viewPager.setCurrentItem(i, false);
            currentPosition = i;
            updateCheckView(item);
            scrollSelectListTo(item);
            // In single-selection mode swiping is disabled and the check view is clicked from
            // code. The current item is then added directly if that click left it unselected, so
            // the shown item always ends up selected.
            if (this.isSingleSelectionMode()) {
                viewPager.setUserInputEnabled(false);
                mCheckView.performClick();
                AlbumItem currentItem = pagerAdapter.getItem(viewPager.getCurrentItem());
                if (currentItem == null || selectedCollection.isSelected(currentItem)) {
                    return;
                }

                selectedCollection.add(currentItem);
                this.updateNextStepButton();
            } else {
                viewPager.setUserInputEnabled(true);
            }
        }
    }

    /**
     * The item must be non-null and its cropUri file must exist; otherwise only a toast is shown.
     * In album mode, selecting adds the item to the strip and deselecting removes it, both through
     * toggleSelection. In the other mode, items stay in the strip and the gray flag marks them
     * deselected.
     */
    public final void updateSelection(AlbumItem item, boolean canUncheck) {
        if (item != null && FileUtils2.exists(item.cropUri)) {
            if (this.requestSource == 23) {
                // A new item is added only if checkIncapable finds no cause. The check view then
                // shows its ordinal when countable, or a plain tick.
                if (!this.selectedCollection.isSelected(item)) {
                    if (this.isSelectable(item)) {
                        this.selectedCollection.add(item);
                        if (SelectConfig.getInstance().isCountable()) {
                            mCheckView.setCheckedNum(this.selectedCollection.checkedNumOf(item));
                        } else {
                            mCheckView.setChecked(true);
                        }
                        this.toggleSelection(item);
                    }
                } else if (canUncheck) {
                    this.selectedCollection.remove(item);
                    if (SelectConfig.getInstance().isCountable()) {
                        mCheckView.setCheckedNum(Integer.MIN_VALUE);
                    } else {
                        mCheckView.setChecked(false);
                    }
                    this.toggleSelection(item);
                }
            } else {
                //将选中的图片灰化处理
                int index = this.selectAdapter.getData().indexOf(item);
                // Items not in the strip are ignored in this mode. A gray item is selected again
                // and un-grayed, and a non-gray one is deselected and grayed.
                if (index > -1) {
                    if (this.selectAdapter.getData().get(index).gray) {
                        this.selectedCollection.add(item);
                        if (SelectConfig.getInstance().isCountable()) {
                            mCheckView.setCheckedNum(this.selectedCollection.checkedNumOf(item));
                        } else {
                            mCheckView.setChecked(true);
                        }
                        this.selectAdapter.getData().get(index).gray = false;
                    } else if (canUncheck) {
                        this.selectedCollection.remove(item);
                        if (SelectConfig.getInstance().isCountable()) {
                            mCheckView.setCheckedNum(Integer.MIN_VALUE);
                        } else {
                            mCheckView.setChecked(false);
                        }
                        this.selectAdapter.getData().get(index).gray = true;
                    }
                }

                this.updateNextStepButton();
                this.scrollSelectListTo(item);
            }
            // With quality DEFAULT_MAX, the crop scale tracks the aspect ratio of the first
            // selected item's crop URI, so it changes whenever the first item changes.
            if (SelectConfig.getInstance().quality == SelectConfig.DEFAULT_MAX) {
                List<AlbumItem> list = this.selectedCollection.asList();
                if (list.size() > 0) {
                    SelectConfig.getInstance().setCropScale(PathUtils.getAspectRatio(PathUtils.getPath(list.get(0).getCropUri(), this), this));
                }
            }
            return;
        }
        ToastUtils2.showIcon("");
    }

    /**
     * Flips the item's presence in the strip: it is removed if found, otherwise appended. The
     * strip is then shown only if the list still has entries, and the next button and scroll
     * position are refreshed.
     */
    public final void toggleSelection(AlbumItem item) {
        List<AlbumItem> list = this.selectAdapter.getData();
        if (list != null) {
            int index = list.indexOf(item);
            if (index > -1) {
                this.selectAdapter.remove(index);
            } else {
                this.selectAdapter.addData(item);
            }
            this.setSelectListVisible(list.size() > 0);
        }
        this.updateNextStepButton();
        this.scrollSelectListTo(item);
    }

    /**
     * IncapableCause.show is always called, even with a null cause; true means checkIncapable
     * found nothing blocking the item.
     */
    public final boolean isSelectable(AlbumItem item) {
        IncapableCause cause = this.selectedCollection.checkIncapable(item);
        IncapableCause.show(this, cause);
        return cause == null;
    }

    /**
     * Android's setOnClickListener marks a view clickable even with a null listener, so both
     * toolbars take taps instead of letting them reach the pager beneath.
     */
    public final void bindClickListeners() {
        mCheckView.setOnClickListener(this::onCheckClick);
        flBack.setOnClickListener(this::onBackClick);
        tv_crop.setOnClickListener(this::onCropClick);
        tvNextStep.setOnClickListener(this::onNextStepClick);
        mTopToolbar.setOnClickListener(null);
        mBottomToolbar.setOnClickListener(null);
    }

    /**
     * The editor's output_uri replaces cropUri on the strip copy, if present, and on the current
     * pager item. The item is re-selected without a chance to uncheck.
     */
    public final void handleCropResult(@NonNull Intent data) {
        Uri uri = data.getParcelableExtra("output_uri");
        AlbumItem currentItem = this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
        if (currentItem == null) {
            return;
        }
        List<AlbumItem> oldItems = this.selectAdapter.getData();
        if (!CollectionUtils.isEmpty(oldItems)) {
            int index = oldItems.indexOf(currentItem);
            if (index > -1) {
                AlbumItem oldItem = this.selectAdapter.getItem(index);
                if (oldItem != null) {
                    oldItem.cropUri = uri;
                    this.selectAdapter.setSelectedItem(oldItem);
                    this.selectAdapter.notifyDataSetChanged();
                }
            }
        }

        currentItem.cropUri = uri;
        this.pagerAdapter.notifyItemChanged(this.viewPager.getCurrentItem());
        // Setting the current index again keeps the pager on the edited page after
        // notifyItemChanged rebinds it.
        this.viewPager.setCurrentItem(this.viewPager.getCurrentItem());
        this.updateSelection(currentItem, false);
        // The selection becomes the non-gray strip items in strip order. For example, strip [A,
        // B(gray), C] gives selection [A, C]. An empty result leaves the selection unchanged.
        ArrayList<AlbumItem> newItems = new ArrayList<>();
        newItems.addAll(selectAdapter.getData());
        Iterator<AlbumItem> iterator = newItems.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().gray) {
                iterator.remove();
            }
        }
        if (!CollectionUtils.isEmpty(newItems)) {
            this.selectedCollection.setSelectedItems(newItems);
        }
    }

    /**
     * Without the launch bundle or its state_selection list this returns early and selectAdapter
     * stays unset; later methods that touch selectAdapter rely on it having been built here.
     */
    public final void initSelectList() {
        Bundle bundle = this.getIntent().getBundleExtra("extra_default_bundle");
        if (bundle == null) {
            return;
        }

        List<AlbumItem> selection = bundle.getParcelableArrayList("state_selection");
        if (selection == null) {
            return;
        }

        this.selectAdapter = new AlbumSelectAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL,
                false
        );
        rVSelectList.setLayoutManager(linearLayoutManager);
        rVSelectList.setAdapter(selectAdapter);
        // Spacing: 16dp before the first item, 12dp between items, and 16dp after the item whose
        // position equals the size of this selection list minus one.
        rVSelectList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childPosition = parent.getChildAdapterPosition(view);
                if (childPosition == 0) {
                    outRect.left = ScreenUtils.dpToPx(16.0F);
                } else {
                    outRect.left = ScreenUtils.dpToPx(12.0F);
                }
                if (childPosition == selection.size() - 1) {
                    outRect.right = ScreenUtils.dpToPx(16.0F);
                }
            }
        });
        this.selectAdapter.setNewData(selection);
        this.setSelectListVisible(selection.size() > 0);
        // Tapping a strip item moves the pager to that item's index among the pages, or among
        // allItems when the pager has none. If the item is not there, a toast says it is not in
        // the current album.
        this.selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选择大图到当前项,
                AlbumItem item = selectAdapter.getItem(position);
                List<AlbumItem> albumItems = pagerAdapter.getItems();
                if (CollectionUtils.isEmpty(albumItems)) {
                    albumItems = allItems;
                }
                if (item != null && !CollectionUtils.isEmpty(albumItems)) {
                    int index = albumItems.indexOf(item);
                    if (index >= 0) {
                        viewPager.setCurrentItem(index, false);
                        currentPosition = index;
                    } else {
                        ToastUtils2.showIcon("不在当前相册");
                    }
                }
            }
        });
    }

    /**
     * The crop button is shown in multi-selection mode, and in single mode only when isDefault is
     * set. Custom left and right icons from SelectConfig are applied through their copy methods.
     */
    public final void updateToolbarStyle() {
        editType = SelectConfig.getInstance().editType;
        if (this.isSingleSelectionMode()){
            tv_crop.setVisibility(SelectConfig.getInstance().isDefault ? View.VISIBLE : View.GONE);
        }else {
            tv_crop.setVisibility(View.VISIBLE);
        }
        if (EditType.FULL_EDIT == editType) {
            //涂鸦编辑
            tv_crop.setText("");
            tvNextStep.setBackgroundResource(DrawableRes2.FULL_EDIT_NEXT_BG);
        } else {
            tvNextStep.setBackgroundResource(DrawableRes2.NEXT_STEP_BG);
            tv_crop.setText("");
        }
        viewCheckIcon.setSelected(false);
        frCheckedView.setVisibility(SelectConfig.getInstance().enableAnim ? View.VISIBLE : View.GONE);
        frCheckedView.setOnClickListener(this::toggleCheckIcon);
        if (SelectConfig.getInstance().rightIcon != null){
            viewCheckIcon.setBackground(SelectConfig.getInstance().copyRightIcon());
        }
        if (SelectConfig.getInstance().leftIcon != null){
            tvNextStep.setBackground(SelectConfig.getInstance().copyLeftIcon());
        }

        if (SelectConfig.getInstance().tintColor > 0){
            tvNextStep.setHeight(SelectConfig.getInstance().tintColor);
        }
        if (SelectConfig.getInstance().tintList != null){
            tvNextStep.setTextColor(SelectConfig.getInstance().tintList);
        }
    }

    /**
     * Both 0 and 1 count as single selection, because the test is minSelectable <= 1.
     */
    public final boolean isSingleSelectionMode() {
        return SelectConfig.getInstance().minSelectable <= 1;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this,hasFocus);
    }

    /**
     * Sets the fullscreen window flag as a side effect each time the layout id is requested.
     */
    @Override
    public int getLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return LayoutRes2.PREVIEW_LAYOUT;
    }

    /**
     * Null checks let this run before views or the selection exist. Any selection enables the
     * button and no selection disables it. A non-empty customTitle overrides the text: with title
     * "Send", 2 selected and minSelectable 9 the button reads "Send(2/9)", or just "Send" when
     * nothing is selected.
     */
    public final void updateNextStepButton() {
        if (tvNextStep != null && selectedCollection != null) {
            int count = selectedCollection.count();
            if (count > 0) {
                if (SelectConfig.getInstance().quality == SelectConfig.DEFAULT_MAX){
                    tvNextStep.setText("");
                }else {
                    if (SelectConfig.getInstance().editType == EditType.FULL_EDIT){
                        tvNextStep.setText(ResourcesKt.getFormattedString(PreviewStrings.COUNT_FORMAT, selectedCollection.count(), SelectConfig.getInstance().minSelectable));
                    }else {
                        if (isSingleSelectionMode()){
                            tvNextStep.setText("");
                        }else {
                            tvNextStep.setText(selectedCollection.count() + ")");
                        }
                    }
                }
                tvNextStep.setEnabled(true);
                if (!TextUtils.isEmpty(SelectConfig.getInstance().customTitle)){
                    String title = "" + SelectConfig.getInstance().customTitle + "(" + selectedCollection.count() + "/" + SelectConfig.getInstance().minSelectable + ")";
                    tvNextStep.setText(title);
                }
            } else {
                if (SelectConfig.getInstance().quality == SelectConfig.DEFAULT_MAX){
                    tvNextStep.setText("");
                }else {
                    if (SelectConfig.getInstance().editType == EditType.FULL_EDIT){
                        tvNextStep.setText("");
                    }else {
                        tvNextStep.setText("");
                    }
                }
                tvNextStep.setEnabled(false);
                if (!TextUtils.isEmpty(SelectConfig.getInstance().customTitle)){
                    tvNextStep.setText(SelectConfig.getInstance().customTitle);
                }
            }
            // The strip is hidden in single mode; otherwise it shows only while something is
            // selected.
            if (isSingleSelectionMode()){
                rVSelectList.setVisibility(View.GONE);
            }else {
                rVSelectList.setVisibility(selectedCollection.count() <= 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * When enableZoom is off the activity finishes straight after creation. Preview mode uses its
     * own open transition.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SelectConfig.getInstance().isPreviewMode()) {
            overridePendingTransition(PreviewAnimations.openEnter, PreviewAnimations.holdStatic);
        }
        if (!SelectConfig.getInstance().enableZoom) {
            finish();
        }
    }

    /**
     * Order matters here. selectedCollection must be restored from the launch bundle before
     * updateNextStepButton and before initSelectList and handleAlbumData read it. Click listeners
     * are bound last, after data loading has been started.
     */
    @Override
    public void initData() {
        super.initData();
        updateToolbarStyle();
        requestSource = getIntent().getIntExtra("extra_request_code", 23);

        ViewGroup.LayoutParams layoutParams = mTopToolbar.getLayoutParams();
        // The top toolbar height is the status bar height plus 44dp converted to pixels, so its
        // content sits below the status bar in fullscreen.
        layoutParams.height = StatusBarUtils.getStatusBarHeight(this) + ScreenUtils.dp2px(44.0F);
        mTopToolbar.setLayoutParams(layoutParams);
        this.albumViewModel = ViewModelProviders.of(this).get(AlbumViewModel.class);
        this.allItems = new ArrayList<>();
        this.selectedCollection = new BundleBuilder(this);
        mCheckView.setVisibility(!isSingleSelectionMode() ? View.VISIBLE : View.GONE);
        mCheckView.setCountable(SelectConfig.getInstance().isCountable());
        mCheckView.setCheckIconColor(SelectConfig.getInstance().toolbarColor);
        mCheckView.setCheckNumColor(SelectConfig.getInstance().bottomBarColor);
        Bundle bundle = getIntent().getBundleExtra("extra_default_bundle");
        this.selectedCollection.onCreate(bundle);
        updateNextStepButton();


        this.pagerAdapter = new PreviewPagerAdapter(this);
        this.viewPager.setAdapter(pagerAdapter);

        // Refreshes the check view and strip only when the page really changed. currentPosition is
        // stored on every callback so a repeat call for the same page does nothing.
        this.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                PreviewPagerAdapter adapter = (PreviewPagerAdapter) viewPager.getAdapter();
                if (adapter != null && currentPosition != position) {
                    AlbumItem item = adapter.getItem(position);
                    updateCheckView(item);
                    scrollSelectListTo(item);
                }

                currentPosition = position;
            }
        });

        this.initSelectList();

        // Album mode loads the album list first when no current album is set, and onAlbumLoaded
        // then loads the cursor. The other mode previews the restored selection synchronously.
        if (this.requestSource == 23) {
            if (SelectConfig.getInstance().currentAlbum == null) {
                app.viewmodel.AlbumViewModel viewModel = new ViewModelProvider(this).get(app.viewmodel.AlbumViewModel.class);
                viewModel.albums.observe(this, this::onAlbumLoaded);
                viewModel.loadAlbums();
            } else {
                this.loadAlbumCursor();
            }
        } else {
            this.handleAlbumData(this.selectedCollection.asList());
        }

        if (SelectConfig.getInstance().quality == SelectConfig.DEFAULT_MAX){
            List<AlbumItem> list = this.selectedCollection.asList();
            if (list.size() > 0) {
                SelectConfig.getInstance().setCropScale(PathUtils.getAspectRatio(PathUtils.getPath(list.get(0).getCropUri(), this), this));
            }
        }

        this.bindClickListeners();
    }

    /**
     * In album mode without counting, an unselected item's check view is disabled once the maximum
     * is reached, while a selected one stays enabled so it can be unchecked. The other mode never
     * disables it.
     */
    public final void updateCheckView(AlbumItem item) {
        if (this.requestSource == 23) {
            if (SelectConfig.getInstance().isCountable()) {
                int checkedNum = this.selectedCollection.checkedNumOf(item);
                mCheckView.setCheckedNum(checkedNum);
            } else {
                boolean checked = this.selectedCollection.isSelected(item);
                mCheckView.setChecked(checked);
                if (checked) {
                    mCheckView.setEnabled(true);
                } else {
                    mCheckView.setEnabled(!this.selectedCollection.maxSelectableReached());
                }
            }
        } else {
            boolean checked = this.selectedCollection.isSelected(item);
            if (SelectConfig.getInstance().isCountable()) {
                int checkedNum = this.selectedCollection.checkedNumOf(item);
                mCheckView.setCheckedNum(checkedNum);
            } else {
                mCheckView.setChecked(checked);
            }
        }

    }

    /**
     * Uses relative translations of each toolbar's measured height, so one hide followed by one
     * show returns both to their start. Hiding moves the top bar up and the bottom bar down.
     */
    @Override
    public void toggleToolbar() {
        if (this.toolbarHidden) {
            mTopToolbar.animate().setInterpolator(new FastOutSlowInInterpolator()).translationYBy((float) mTopToolbar.getMeasuredHeight()).start();
            mBottomToolbar.animate().setInterpolator(new FastOutSlowInInterpolator()).translationYBy((float) (-mBottomToolbar.getMeasuredHeight())).start();
        } else {
            mTopToolbar.animate().setInterpolator(new FastOutSlowInInterpolator()).translationYBy((float) (-mTopToolbar.getMeasuredHeight())).start();
            mBottomToolbar.animate().setInterpolator(new FastOutSlowInInterpolator()).translationYBy((float) mBottomToolbar.getMeasuredHeight()).start();
        }

        this.toolbarHidden = !this.toolbarHidden;
    }

    /**
     * Marks the item as current in the strip even if it is absent. It scrolls only when the item
     * is found.
     */
    public final void scrollSelectListTo(AlbumItem item) {
        List<AlbumItem> items = selectAdapter.getData();
        if (!CollectionUtils.isEmpty(items)) {
            int index = items.indexOf(item);
            this.selectAdapter.setSelectedItem(item);
            this.selectAdapter.notifyDataSetChanged();
            if (index > -1 && index < items.size()) {
                rVSelectList.smoothScrollToPosition(Math.max(index, 0));
            }
        }
    }

    public final void setSelectListVisible(boolean isVisible) {
        int visible = isVisible ? View.VISIBLE : View.GONE;
        rVSelectList.setVisibility(visible);
    }

    /**
     * The close transition is set after super.finish so it replaces the default exit animation in
     * preview mode.
     */
    @Override
    public void finish() {
        super.finish();
        if (SelectConfig.getInstance().isPreviewMode()) {
            this.overridePendingTransition(PreviewAnimations.holdStatic, PreviewAnimations.closeExit);
        }

    }

    /**
     * Stores the selection state in outState before the superclass saves its own state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        this.selectedCollection.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Request 1 is the crop or paint editor. Request 27 is the crop preview: source page 1 passes
     * its result straight up, and any other page restores the returned selection and redraws both
     * adapters.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1 && data != null) {
            this.handleCropResult(data);
        }
        /**
         * 从预览界面跳转回来
         */
        if (requestCode == 27) {
            if (data.getIntExtra("source_page", -1) == 1) {
                this.finishWithResult(
                        data.getIntExtra("source_page", -1),
                        data.getBundleExtra("extra_result_bundle")
                );
            } else {
                Bundle bundle = data.getBundleExtra("extra_result_bundle");
                ArrayList<AlbumItem> albumItems = bundle.getParcelableArrayList("state_selection");
                int collectionType = bundle.getInt("state_collection_type", 0);
                if (albumItems != null) {
                    selectedCollection.restoreSelectedItems(albumItems, collectionType);
                }
                selectAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Uses result code 121, not RESULT_OK. The callers pass page 1 for a direct send and -1 for
     * back.
     */
    public void finishWithResult(int page, Bundle resultBundle) {
        Intent intent = new Intent();
        intent.putExtra("extra_result_bundle", resultBundle);
        intent.putExtra("source_page", page);
        setResult(121, intent);
        finish();
    }

    /**
     * In multi-selection mode, back returns the current selection with page -1 before the default
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (!isSingleSelectionMode()) {
            this.finishWithResult(-1, selectedCollection.buildResultBundle());
        }
        super.onBackPressed();
    }

    @Override
    public boolean useStatusBarTint() {
        return true;
    }

    /**
     * The cursor for the current album comes through the albumCursor LiveData, observed with this
     * activity's lifecycle, and goes to handleAlbumCursor.
     */
    public final void loadAlbumCursor() {
        this.albumViewModel.loadAlbum(SelectConfig.getInstance().currentAlbum);

        PreviewActivity activity = this;
        this.albumViewModel.albumCursor.observe(this, cr -> activity.handleAlbumCursor(cr));
    }

}
