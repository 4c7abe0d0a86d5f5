/*
 * Parses a JSON text in bindJson, flattens its top level into {key, value} pairs with addMembers
 * and hands them to MemberAdapter, which draws each pair through bindMember. Nested containers are
 * opened lazily: a row's icon calls toggle, which reuses addMembers and bindMember to add child
 * rows inside that row. Whether a row is open is known only from its child count; there is no
 * separate model.
 */
package com.velvatra.debug.jsonviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.debug.jsonviewer.view.JsonItemView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows a JSON text as a tree: one row a member of the top-level object or array; a nested object
 * or array stays folded behind its icon until tapped. Text that is not JSON shows as one value.
 */
public class JsonRecyclerView extends RecyclerView {

    public JsonRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public JsonRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void bindJson(String json) {
        Object root = json;
        if (json != null) {
            try {
                // nextValue reads one value, so the text 42 yields a number shown as a single row,
                // and {"a":1} yields a JSONObject with one member row.
                root = new JSONTokener(json).nextValue();
            } catch (JSONException notJson) {
                // Unparseable text is kept and shown as one quoted string row; a null text skips
                // parsing and shows as null.
                root = json;
            }
        }
        List<Object[]> members = new ArrayList<>();
        if (root instanceof JSONObject || root instanceof JSONArray) {
            addMembers(root, members);
        } else {
            members.add(new Object[]{null, root});
        }
        // Each call builds a new adapter, so rows opened under the old one are discarded.
        setAdapter(new MemberAdapter(members));
    }

    /** The members of an object or array as {key, value} pairs; an array's keys are null. */
    public static void addMembers(Object container, List<Object[]> members) {
        if (container instanceof JSONObject) {
            JSONObject object = (JSONObject) container;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                members.add(new Object[]{key, object.opt(key)});
            }
        } else {
            // Anything that is not a JSONObject is cast to JSONArray, so only those two types may
            // be passed.
            JSONArray array = (JSONArray) container;
            for (int i = 0; i < array.length(); i++) {
                members.add(new Object[]{null, array.opt(i)});
            }
        }
    }

    public static void bindMember(JsonItemView view, String key, Object value) {
        // Drops every child after the first, so a recycled row that had been opened comes back
        // folded.
        view.removeViews(1, view.getChildCount() - 1);
        view.setTextSize(JsonItemView.fontSize);
        if (key != null) {
            view.setTitle("\"" + key + "\":");
        } else {
            view.hideTitle();
        }
        if (value instanceof JSONObject || value instanceof JSONArray) {
            view.setRightText(value instanceof JSONObject ? "{…}" : "[…]");
            view.setIconState(false);
            view.setIconClickListener(v -> toggle(view, value));
        } else {
            view.hideIcon();
            // Strings get quotes and the rest go through String.valueOf, so 3.5 shows as 3.5 and
            // JSONObject.NULL shows as null.
            view.setRightText(value instanceof String ? "\"" + value + "\"" : String.valueOf(value));
        }
    }

    /** Opens a folded object or array one level, or folds an open one. */
    public static void toggle(JsonItemView view, Object container) {
        // An empty object or array adds no children, so it still reads as folded on the next tap.
        boolean open = view.getChildCount() > 1;
        if (open) {
            view.removeViews(1, view.getChildCount() - 1);
        } else {
            List<Object[]> members = new ArrayList<>();
            addMembers(container, members);
            // 16dp in pixels, for example 48 at a density of 3.
            int indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, view.getResources().getDisplayMetrics());
            for (Object[] member : members) {
                JsonItemView child = new JsonItemView(view.getContext());
                child.setPadding(indent, 0, 0, 0);
                bindMember(child, (String) member[0], member[1]);
                view.addChildView(child);
            }
        }
        view.setIconState(!open);
        view.requestLayout();
    }

    public static class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Kept as passed, not copied.
         */
        public final List<Object[]> members;

        public MemberAdapter(List<Object[]> members) {
            this.members = members;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            JsonItemView view = new JsonItemView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Rebinding goes through bindMember, so a row that scrolls out and back shows folded.
            bindMember((JsonItemView) holder.itemView, (String) members.get(position)[0], members.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }
}
