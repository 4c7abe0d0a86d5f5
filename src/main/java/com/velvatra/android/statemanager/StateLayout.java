/*
 * Keeps one StatePage per state name in pages and switches visibility among the children. Content
 * views stay in the layout beside page views, which are inflated only when their state is first
 * shown or bound. showState shows one group and hides the other, stopping idle pages' animations
 * and starting the shown page's. Page click events pass through one wrapper to whichever listener
 * setStateEventListener set last. The named helpers at the end delegate to showState or
 * updateState.
 */
package com.velvatra.android.statemanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import app.ui.state.StatePage;
import app.ui.state.StateProperty;
import state.EmptyStateView;
import state.LoadingStateView;
import state.NetErrorStateView;
import state.ViewStateProperty;
import stateevent.ClickListener;

/**
 * Frame that shows one state at a time: "CoreState" shows its content children, any other name
 * shows the view of the {@link StatePage} registered under that name (loading, empty and network
 * error pages are registered by default; {@link #addStateStyle} replaces them).
 */
public class StateLayout extends FrameLayout {
    public static final String CORE_STATE = "CoreState";

    private final Map<String, StatePage> pages = new HashMap<>();
    private ClickListener stateEventListener;
    private String currentState = CORE_STATE;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addStateStyle(new LoadingStateView());
        addStateStyle(new EmptyStateView());
        addStateStyle(new NetErrorStateView());
    }

    /** Registers a page under its state name, replacing the one registered before. */
    public void addStateStyle(StatePage page) {
        // put returns the page it replaced. Its inflated view is removed, because a view no longer
        // in pages would count as content and turn visible on CoreState.
        StatePage old = pages.put(page.getState(), page);
        if (old != null && old.view != null) {
            removeView(old.view);
        }
        // The wrapper reads stateEventListener at click time, so a listener set after
        // registration, including for the default pages, still gets the events.
        page.clickListener = (event, view) -> {
            if (stateEventListener != null) {
                stateEventListener.onStateEvent(event, view);
            }
        };
    }

    /** Adds a state: a {@link ViewStateProperty} adds its view as content, a page is registered. */
    public void addState(StateProperty property) {
        if (property instanceof ViewStateProperty) {
            View view = ((ViewStateProperty) property).view;
            // addView throws for a view that already has a parent, and a repeated updateState
            // would otherwise add the same view again.
            if (view != null && view.getParent() == null) {
                addView(view);
            }
        } else if (property instanceof StatePage) {
            addStateStyle((StatePage) property);
        }
    }

    public void setStateEventListener(ClickListener listener) {
        this.stateEventListener = listener;
    }

    public String getCurrentState() {
        return currentState;
    }

    /** Shows the state of that name; an unknown name leaves the layout as it is. */
    public void showState(String name) {
        if (CORE_STATE.equals(name)) {
            currentState = CORE_STATE;
            // Only inflated pages are stopped; a page never shown has no view to animate.
            for (StatePage page : pages.values()) {
                if (page.view != null) {
                    page.stopAnimation();
                }
            }
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Every child that is not a registered page view counts as content and becomes
                // visible.
                child.setVisibility(isPageView(child) ? GONE : VISIBLE);
            }
            return;
        }
        StatePage page = pages.get(name);
        if (page == null) {
            return;
        }
        // Inflates the page on first use, so the loop below finds its view and makes it the only
        // visible child.
        View pageView = pageView(page);
        currentState = name;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == pageView ? VISIBLE : GONE);
        }
        for (StatePage other : pages.values()) {
            if (other != page && other.view != null) {
                other.stopAnimation();
            }
        }
        page.startAnimation();
    }

    /** Shows the page of the property's state bound to the property. */
    @SuppressWarnings("unchecked")
    public void updateState(StateProperty property) {
        if (property instanceof ViewStateProperty) {
            addState(property);
            showState(CORE_STATE);
            return;
        }
        StatePage page = pages.get(property.getState());
        if (page == null) {
            return;
        }
        // Inflates the page first, so bind runs only after initViews has set up its view.
        pageView(page);
        page.bind(property);
        showState(property.getState());
    }

    public void showState(StateProperty property) {
        updateState(property);
    }

    public void showStateByName(String name) {
        showState(name);
    }

    public void updateStateTag(String name) {
        showState(name);
    }

    public void instantRenderStateView(String name) {
        showState(name);
    }

    public void renderEmptyStateView(StateProperty property) {
        updateState(property);
    }

    private boolean isPageView(View child) {
        for (StatePage page : pages.values()) {
            if (page.view == child) {
                return true;
            }
        }
        return false;
    }

    private View pageView(StatePage page) {
        if (page.view == null) {
            page.context = getContext();
            // Inflated against this layout for its layout params but not attached, then added
            // hidden, so it appears only when showState picks it.
            page.view = LayoutInflater.from(getContext()).inflate(page.getLayoutId(), this, false);
            page.initViews(page.view);
            page.view.setVisibility(GONE);
            addView(page.view);
        }
        return page.view;
    }
}
