/*
 * Shows a grid of device media for picking, fed by a cursor from an AlbumViewModel, and hands the
 * chosen items back to the hosting activity. initViewsAfterInflate gets the view model, initData
 * builds the selection holder, the capture helper and the grid adapter, and lazyLoad starts
 * observing the cursor that feeds the adapter. An item tap may return one item at once, open
 * preview or crop, or, in multi-select, open preview; the camera cell captures a photo, sends it
 * to crop, and appends the result to the selection. Results from those screens come back through
 * onActivityResult, and most paths end in finishWithResult, which sets result code 121 on the
 * activity and finishes it.
 */
package com.velvatra.android.luxalbum.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.base.BaseFragment;
import com.velvatra.android.luxalbum.helper.dispatcher.PageEnum;
import com.velvatra.android.luxalbum.helper.dispatcher.PageWrapper;
import com.velvatra.android.luxalbum.model.Album;
import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.android.luxalbum.ui.crop.CropActivity;
import com.velvatra.android.luxalbum.ui.preview.PreviewActivity;
import com.velvatra.android.luxalbum.utils.FixedGridLayoutManager;

import album.ui.AlbumMediaAdapter;
import app.callback.IntCallback;
import app.album2.CaptureConfig;
import app.album2.SelectConfig;
import decoration.GridSpacingItemDecoration;
import androidx.lifecycle.ViewModelProvider;
import log.Logger2;
import media.CaptureHelper;
import app.util.UriPathResolver;
import album.page.PageFactory;
import permission2.PermissionRequester;
import res.AlbumIds;
import res.DimenRes;
import res.LayoutRes2;
import res.PreviewStrings;
import app.util4.ResourceUtils;
import selection.BundleBuilder;
import app.toast.ToastUtils2;
import ui.util.ScreenUtils;
import app.viewmodel.AlbumViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Serves as the adapter's item, camera and selection-change listener; IntCallback.onChanged
 * receives the selected count.
 */
public class AlbumFragment extends BaseFragment implements AlbumMediaAdapter.OnAlbumItemClickListener, IntCallback, AlbumMediaAdapter.OnCameraClickListener {

  /**
   * Holds the current selection, restored from the fragment arguments in initData and passed to
   * ImagePickerActivity through bindSelection.
   */
  public BundleBuilder selectionManager;
  public AlbumMediaAdapter albumAdapter;

  /**
   * Same object as SelectConfig.getInstance(); enableRotate is set and cleared on it directly, so
   * that flag is shared with every other caller of getInstance().
   */
  public SelectConfig config;

  public CaptureHelper captureHelper;

  public AlbumViewModel viewModel;

  public TextView emptyView;

  public static AlbumFragment newInstance(Bundle options) {
    AppMethodBeat.i(12912);
    AlbumFragment fragment = new AlbumFragment();
    fragment.setArguments(options);
    AppMethodBeat.o(12912);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return LayoutRes2.fragment_album;
  }

  @Override
  public void initData() {
    AppMethodBeat.i(12917);
    super.initData();
    config = SelectConfig.getInstance();

    if (config.fullScreen) {
      captureHelper = new CaptureHelper(getActivity(), this);
      CaptureConfig configProfile = config.cameraConfig;
      // A fullScreen config with no camera config logs an error and returns before the selection,
      // grid and adapter are built, so those fields stay null.
      if (configProfile == null) {
        Log.e(simpleName, "Don't forget to set CaptureStrategy.");
        AppMethodBeat.o(12917);
        return;
      }
      captureHelper.setCaptureConfig(configProfile);
    }

    selectionManager = new BundleBuilder(getActivity());
    selectionManager.onCreate(getArguments());
    FragmentActivity activity = getActivity();

    if (activity != null && activity instanceof ImagePickerActivity) {
      ((ImagePickerActivity) activity).bindSelection(selectionManager);
    }

    RecyclerView recyclerView = rootView.findViewById(AlbumIds.rv_album);
    emptyView = rootView.findViewById(AlbumIds.tv_empty);

    int spanCount = SelectConfig.getInstance().maxCount;
    // maxCount is used as the column count, floored at 1 so that zero or a negative value still
    // gives one column.
    spanCount = Math.max(spanCount, 1);

    recyclerView.setLayoutManager(new FixedGridLayoutManager(getActivity(), spanCount));

    int spacing = getResources().getDimensionPixelSize(DimenRes.grid_spacing);
    // The spacing is the larger of the dimension and pageIndex; for example, a 4 px dimension and
    // a pageIndex of 6 give 6 px.
    spacing = Math.max(SelectConfig.getInstance().pageIndex, spacing);
    // Adding the decoration only when none exists keeps a repeated initData on the same
    // RecyclerView from doubling the gaps.
    if (recyclerView.getItemDecorationCount() == 0) {
      recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true, ScreenUtils.dp2px(2f)));
    }
    albumAdapter = new AlbumMediaAdapter(getActivity(), selectionManager, recyclerView, false);
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(albumAdapter);

    albumAdapter.setOnItemClickListener(this);
    albumAdapter.setOnSelectionChangedListener(this);
    albumAdapter.setOnCameraClickListener(this);

    AppMethodBeat.o(12917);
  }


  @Override
  public void initViewsAfterInflate() {
    AppMethodBeat.i(12914);
    super.initViewsAfterInflate();
    if (getActivity() != null) {
      // Scoping to the activity gives one view model to all fragments of that activity; without an
      // activity, the fragment itself owns it.
      viewModel = new ViewModelProvider(getActivity()).get(AlbumViewModel.class);
    } else {
      viewModel = new ViewModelProvider(this).get(AlbumViewModel.class);
    }
    AppMethodBeat.o(12914);
  }

  @Override
  public void lazyLoad() {
    AppMethodBeat.i(12918);
    super.lazyLoad();
    if (viewModel != null) {
      // The cursor is observed only from lazyLoad, with this fragment as lifecycle owner, so
      // updates arrive only while it is active.
      viewModel.imageCursor.observe(this, cursor -> onCursorLoaded(cursor));
    }
    AppMethodBeat.o(12918);
  }

  private void onCursorLoaded(Cursor cursor) {
    AppMethodBeat.i(12935);
    if (cursor == null) {
      AppMethodBeat.o(12935);
      return;
    }

    // A closed cursor cannot be read, so it is logged and not given to the adapter.
    if (cursor.isClosed()) {
      Logger2.log("AlbumFragment observe.cursor closed");
      AppMethodBeat.o(12935);
      return;
    }

    if (emptyView != null) {
      // In fullScreen mode a single row still counts as empty, so the empty view shows for counts
      // 0 and 1; otherwise it shows only for 0.
      boolean showEmpty = cursor.getCount() <= ((config != null && config.fullScreen) ? 1 : 0);
      emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }

    if (albumAdapter != null) {
      albumAdapter.swapCursor(cursor);
    }
    AppMethodBeat.o(12935);
  }

  @Override
  public boolean isFullScreen() {
    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    AppMethodBeat.i(12922);
    super.onActivityResult(requestCode, resultCode, data);

    // Only RESULT_OK and 121 go on; any other result, including a cancel, is dropped.
    if (resultCode != Activity.RESULT_OK && resultCode != 121) {
      AppMethodBeat.o(12922);
      return;
    }

    // Codes 23, 26 and 27 carry a result bundle whose selection replaces the current one; with no
    // source_page extra the count and grid refresh and the picker stays open, otherwise the picker
    // finishes.
    if (requestCode == 23 || requestCode == 26 || requestCode == 27) {
      if (data != null) {
        Bundle extras = data.getBundleExtra("extra_result_bundle");
        if (extras != null) {
          ArrayList<AlbumItem> selected = extras.getParcelableArrayList("state_selection");
          int collectionType = extras.getInt("state_collection_type", 0);
          if (selected != null) {
            selectionManager.overwrite(selected, collectionType);
          }
          int sourcePage = data.getIntExtra("source_page", -1);
          if (sourcePage == -1) {
            onChanged(selectionManager.count());
            albumAdapter.notifyDataSetChanged();
          } else {
            finishWithResult();
          }
        }
      }
    } else if (requestCode == 24) {
      // Code 24 is the camera capture sent from onCaptureGranted; the captured photo's uri goes on
      // to crop.
      startCrop(captureHelper.getCurrentPhotoUri());
    } else if (requestCode == 25) {
      // Code 25 is the crop started by startCrop.
      onCropResult(data);
    } else if (requestCode == 30 && data != null) {
      // Code 30 replaces the whole selection with one item for the returned uri and finishes.
      Uri outputUri = data.getParcelableExtra("output_uri");
      ArrayList<AlbumItem> resultList = new ArrayList<>();
      AlbumItem albumItem = new AlbumItem();
      albumItem.cropUri = outputUri;
      if (SelectConfig.getInstance().enableRotate) {
        long id = System.currentTimeMillis();
        try {
          // parseId throws when the uri has no numeric last segment, and the current time then
          // stays as the id; a uri ending in /42 gives 42.
          id = ContentUris.parseId(outputUri);
        } catch (Exception e) {
          e.printStackTrace();
        }
        albumItem.id = id;
        albumItem.setFilePath(UriPathResolver.INSTANCE.getFilePath(getContext(), outputUri));
        albumItem.uri = outputUri;
        // Clearing enableRotate after use keeps the next result from being handled as a capture.
        SelectConfig.getInstance().enableRotate = false;
      }
      resultList.add(albumItem);
      selectionManager.overwrite(resultList, 0);
      finishWithResult();
    }
    AppMethodBeat.o(12922);
  }

  public final void startCrop(@NonNull Uri uri) {
    AppMethodBeat.i(12924);
    Intent intent = new Intent(getActivity(), CropActivity.class);
    Bundle extras = new Bundle();
    extras.putParcelable("input_uri", uri);
    intent.putExtras(extras);
    startActivityForResult(intent, 25);
    AppMethodBeat.o(12924);
  }

  public final void finishWithResult() {
    AppMethodBeat.i(12927);
    Intent intent = new Intent();

    // Single selection with quality DEFAULT_MAX or DEFAULT_MIN returns items under
    // extra_result_bundle, other single-selection qualities return path strings under the same
    // key, and multi-selection returns the data bundle plus a path list.
    if (config.minSelectable == 1) {
      if (config.quality == SelectConfig.DEFAULT_MAX || config.quality == SelectConfig.DEFAULT_MIN) {
        intent.putParcelableArrayListExtra("extra_result_bundle", (ArrayList<AlbumItem>) selectionManager.asList());
      } else {
        intent.putStringArrayListExtra("extra_result_bundle", (ArrayList<String>) selectionManager.asPathList());
      }
    } else {
      intent.putExtra("extra_result_bundle", selectionManager.getDataBundle());
      intent.putExtra("extra_result_bundle_list", (ArrayList<String>) selectionManager.asPathList());
    }

    // With no activity attached, no result is set and nothing is delivered.
    if (getActivity() != null) {
      getActivity().setResult(121, intent);
      getActivity().finish();
    }
    AppMethodBeat.o(12927);
  }


  public final void onCropResult(Intent data) {
    AppMethodBeat.i(12925);
    // Unlike request code 30, a crop result is appended to the existing selection instead of
    // replacing it.
    if (selectionManager == null || data == null) {
      AppMethodBeat.o(12925);
      return;
    }
    Uri outputUri = data.getParcelableExtra("output_uri");

    String outputPath = data.getStringExtra("output_path");

    List<AlbumItem> result = new ArrayList<>();
    AlbumItem albumItem = new AlbumItem();
    albumItem.cropUri = outputUri;
    // 从拍摄进入时，ID生成
    if (SelectConfig.getInstance().enableRotate) {
      long id = System.currentTimeMillis();
      try {
        id = ContentUris.parseId(outputUri);
      } catch (Exception e) {
        e.printStackTrace();
      }
      albumItem.id = id;
      SelectConfig.getInstance().enableRotate = false;
    }
    albumItem.uri = outputUri;
    // TextUtils.isEmpty covers both a missing and an empty output_path, and either one falls back
    // to resolving the path from the output uri.
    albumItem.setFilePath(TextUtils.isEmpty(outputPath) ? UriPathResolver.INSTANCE.getFilePath(getContext(), outputUri) : outputPath);
    result.add(albumItem);

    List<AlbumItem> selection = selectionManager.asList();
    selection.addAll(result);
    selectionManager.overwrite((ArrayList<AlbumItem>) selection, 0);
    finishWithResult();
    AppMethodBeat.o(12925);
  }

  @Override
  public void onCameraClick() {
    AppMethodBeat.i(12931);
    // Capture is refused once the selection is full; the toast text is formatted with
    // minSelectable.
    if (selectionManager.maxSelectableReached()) {
      ToastUtils2.showIconFont(ResourceUtils.getFormattedString(PreviewStrings.max_select_tip, config.minSelectable));
      AppMethodBeat.o(12931);
      return;
    }

    if (getActivity() != null) {
      // onCaptureGranted receives the permission outcome.
      PermissionRequester.INSTANCE.requestCamera(getActivity(), "unknown", this::onCaptureGranted);
    }
    AppMethodBeat.o(12931);
  }

  private Unit onCaptureGranted(Boolean result) {
    AppMethodBeat.i(12933);
    // enableRotate marks the coming crop result as a capture so it gets an id from its uri, and
    // request 24 brings the photo back through onActivityResult.
    if (result && captureHelper != null && getActivity() != null) {
      config.enableRotate = true;
      captureHelper.dispatchCaptureIntent(getActivity(), 24);
    }
    AppMethodBeat.o(12933);
    return null;
  }

  @Override
  public void onChanged(int result) {
    AppMethodBeat.i(12929);
    FragmentActivity activity = getActivity();
    if (activity == null) {
      AppMethodBeat.o(12929);
      return;
    }

    // Only an ImagePickerActivity host gets the new count; other hosts ignore it.
    if (activity instanceof ImagePickerActivity) {
      ((ImagePickerActivity) activity).updateSelectionState(result);
    }
    AppMethodBeat.o(12929);
  }

  @Override
  public void onItemClick(Album album, AlbumItem item, int position) {
    AppMethodBeat.i(12920);
    // With minSelectable 1, the page factory may route an album image to preview or crop; if it
    // does not, quality decides between returning a path, returning the item, or cropping.
    if (config.minSelectable == 1) {
      PageFactory factory = config.imageEngine;
      if (null != factory) {
        PageWrapper wrapper = factory.createPage(item);
        if (wrapper.from == PageEnum.ALBUM_IMAGE) {
          switch (wrapper.to) {
            case PREVIEW_IMAGE:
              PreviewActivity.startFromFragment(this, selectionManager.getDataBundle(), item, 23);
              AppMethodBeat.o(12920);
              return;
            case CROP_IMAGE:
              startCrop(item.uri);
              AppMethodBeat.o(12920);
              return;
            default:
          }
        }
      }
      // DEFAULT_COLUMNS returns only the tapped item's file path with code 121 and finishes,
      // leaving the selection untouched.
      if (config.quality == SelectConfig.DEFAULT_COLUMNS) {
        Intent intent = new Intent();
        ArrayList<String> datas = new ArrayList<>();
        datas.add(UriPathResolver.INSTANCE.getFilePath(getContext(), item.uri));
        intent.putStringArrayListExtra("extra_result_bundle",
                datas);
        if (getActivity() != null) {
          getActivity().setResult(121, intent);
          getActivity().finish();
        }
      } else if (config.quality == SelectConfig.DEFAULT_MAX) {
        Intent intent = new Intent();
        ArrayList<AlbumItem> list = new ArrayList<>();
        list.add(item);
        intent.putParcelableArrayListExtra("extra_result_bundle", list);
        if (getActivity() != null) {
          getActivity().setResult(121, intent);
          getActivity().finish();
        }
      } else {
        startCrop(item.uri);
      }
    } else {
      // A full selection blocks opening unselected items, while items already selected still open
      // in preview.
      if (selectionManager.maxSelectableReached() && !selectionManager.isSelected(item)) {
        ToastUtils2.showIconFont(ResourceUtils.getFormattedString(PreviewStrings.max_select_tip, SelectConfig.getInstance().minSelectable));
        AppMethodBeat.o(12920);
        return;
      }
      PreviewActivity.startFromFragment(this, selectionManager.getDataBundle(), item, 23);
    }
    AppMethodBeat.o(12920);
  }
}
