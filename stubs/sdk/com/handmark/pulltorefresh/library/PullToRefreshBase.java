// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh, not served by any registry): only the members the app calls.
// A vertical LinearLayout: a header line, the refreshable view, a footer line. A drag down at the top (or up at the
// bottom) of the refreshable view, or setRefreshing(fromHeader), shows the header (or footer) and calls onRefresh;
// onRefreshComplete hides it again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int pullDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private CharSequence lastUpdatedLabel;
    private boolean refreshing;
    private float downY;

    private final ILoadingLayout loadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdatedLabel = label;
            updateLabels();
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        header = newLabel(context);
        footer = newLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateLabels();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setVisibility(GONE);
        return label;
    }

    private void updateLabels() {
        String text = "\u6b63\u5728\u52a0\u8f7d...";
        if (lastUpdatedLabel != null) {
            text += "\n" + lastUpdatedLabel;
        }
        header.setText(text);
        footer.setText(text);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    /** True while a refresh started from the header (pull down) is running. */
    public boolean isHeaderShown() {
        return header.getVisibility() == VISIBLE;
    }

    /**
     * Starts a refresh from the header (fromHeader true, pull down) or the footer (false, pull up), if the mode
     * allows that end and no refresh is running; shows that end's label and calls OnRefreshListener.onRefresh.
     */
    public void setRefreshing(boolean fromHeader) {
        boolean allowed = mode == Mode.BOTH || mode == (fromHeader ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
        if (refreshing || !allowed) {
            return;
        }
        refreshing = true;
        (fromHeader ? header : footer).setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP && !refreshing) {
            float dy = ev.getY() - downY;
            if (dy > pullDistance && !refreshableView.canScrollVertically(-1)) {
                setRefreshing(true);
            } else if (dy < -pullDistance && !refreshableView.canScrollVertically(1)) {
                setRefreshing(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
