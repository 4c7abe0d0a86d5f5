/*
 * Shows the requests held by the shared RequestRecorder as a vertical list, with a button that
 * empties the recorder. The adapter is handed the collection returned by getRequests, and the
 * recorder's listener is cleared when the screen is destroyed.
 */
package com.velvatra.debug.menu.request;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import debug.request.RequestListAdapter;
import debug.request.RequestRecorder;
import app.layout.IdRes2;
import app.layout.LayoutRes2;

@Route(path = "/debug/menu/request")
public class RequestListActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public RequestListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_request_list);
        setupList();
        // Clearing acts on the recorder only; nothing in this class notifies the adapter, so any
        // list refresh has to come through the recorder.
        findViewById(IdRes2.request_clear).setOnClickListener(v -> RequestRecorder.getInstance().clear());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the recorder's listener, since the recorder singleton outlives this activity.
        RequestRecorder.getInstance().setListener(null);
    }

    public final void setupList() {
        recyclerView = findViewById(IdRes2.request_list);
        adapter = new RequestListAdapter(this, RequestRecorder.getInstance().getRequests());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
