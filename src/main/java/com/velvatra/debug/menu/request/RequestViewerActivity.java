/*
 * Displays one recorded request, with its URL and header as text and its request and response
 * bodies in two JSON viewers. requestItem arrives by ARouter injection from the "requestData"
 * extra. onCreate therefore injects first, then inflates the layout and binds the views, and only
 * then loads the data.
 */
package com.velvatra.debug.menu.request;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.debug.jsonviewer.JsonRecyclerView;

import app.layout.IdRes2;
import app.layout.LayoutRes2;

@Route(path = "/debug/request/viewer")
public class RequestViewerActivity extends AppCompatActivity {
    public TextView urlView;
    public TextView headerView;
    public JsonRecyclerView requestViewer;
    public JsonRecyclerView responseViewer;

    @Autowired(name = "requestData")
    public RequestItem requestItem;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before loadData, which returns early while requestItem is still null.
        ARouter.getInstance().inject(this);
        setContentView(LayoutRes2.activity_request_viewer);
        initViews();
        loadData();
    }

    public final void initViews() {
        urlView = ((TextView) findViewById(IdRes2.request_url));
        headerView = ((TextView) findViewById(IdRes2.request_header));
        requestViewer = ((JsonRecyclerView) findViewById(IdRes2.request_json));
        responseViewer = ((JsonRecyclerView) findViewById(IdRes2.response_json));
    }

    public final void loadData() {
        // With no injected item the views keep their layout defaults instead of failing.
        if (requestItem == null) return;
        final String request = requestItem.request;
        final String response = requestItem.response;
        urlView.setText(requestItem.url);
        headerView.setText(requestItem.header);
        // A null request body is skipped, while the response is passed to bindJson whether or not
        // it is null.
        if (request != null) {
            requestViewer.bindJson(request);
        }
        // The response view is filled slightly later than the request view
        responseViewer.postDelayed(new Runnable() {
            @Override
            public void run() {
                responseViewer.bindJson(response);
            }
        }, 50);
    }
}
