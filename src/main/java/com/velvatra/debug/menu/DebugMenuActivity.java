/*
 * Shows the debug menu, a RecyclerView list of entries built by DebugMenuBuilder, and is reachable
 * through its router path. onCreate sets the status bar, injects ARouter, sets the layout and
 * calls initViews, which wires the list and then loads the items. When a result for request code
 * 1001 arrives, the mock status inside the same item list is refreshed and the list is handed to
 * the adapter again.
 */
package com.velvatra.debug.menu;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.debug.bean.DebugItem;

import java.util.List;

import adapter.DebugMenuAdapter;
import app.debug.menu.DebugMenuBuilder;
import app.layout.IdRes2;
import app.layout.LayoutRes2;
import ui.util.StatusBarUtils;

@Route(path = "/debug/menu")
public class DebugMenuActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public DebugMenuAdapter adapter;

    public List<DebugItem> debugItems;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Updates the entries in place in the list the activity already holds, so the same
            // list instance is passed back to the adapter.
            DebugMenuBuilder.refreshMockStatus(debugItems);
            adapter.setItems(debugItems);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.INSTANCE.setStatusBar(this);
        ARouter.getInstance().inject(getApplicationContext());
        setContentView(LayoutRes2.activity_debug_menu);
        initViews();
    }

    public final void initViews() {
        recyclerView = findViewById(IdRes2.debug_menu_list);
        // The adapter is created before any items are loaded; loadDebugItems supplies the real
        // list right after the layout manager and adapter are set.
        adapter = new DebugMenuAdapter(this, debugItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        loadDebugItems();
    }

    public final void loadDebugItems() {
        debugItems = DebugMenuBuilder.buildDebugItems(this);
        adapter.setItems(debugItems);
    }

}
