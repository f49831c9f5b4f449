// Stand-in for BaseRecyclerViewAdapterHelper's SimpleClickListener
// (com.chad.library.adapter.base): watches the RecyclerView's touches and turns a tap on a row
// into onItemChildClick when it lands on a visible child registered with addOnClickListener, or
// onItemClick elsewhere on the row; a long press gives the matching long-click call.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Turns taps and long presses on rows into the four abstract callbacks by feeding every touch,
 * without consuming it, to a GestureDetector that is rebuilt whenever the RecyclerView changes.
 * dispatch takes the row under the touch point and reports the first registered child id whose
 * view is visible and under the point, or else the whole row. The adapter comes from the holder,
 * or else from the RecyclerView. A row whose adapter position is NO_POSITION reports nothing.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetector gestureDetector;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Only watches: the touch still goes on to the rows and their children.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        watch(rv, e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        watch(rv, e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void watch(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return dispatch(e, false);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    dispatch(e, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
    }

    private boolean dispatch(MotionEvent e, boolean longPress) {
        RecyclerView rv = recyclerView;
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            return false;
        }
        RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(row);
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        BaseQuickAdapter adapter = null;
        if (viewHolder instanceof BaseViewHolder) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            adapter = holder.getAdapter();
            for (int id : holder.getChildClickViewIds()) {
                View child = row.findViewById(id);
                if (child != null && isUnder(rv, child, e.getX(), e.getY())) {
                    if (longPress) {
                        onItemChildLongClick(adapter, child, position);
                    } else {
                        onItemChildClick(adapter, child, position);
                    }
                    return true;
                }
            }
        }
        if (adapter == null && rv.getAdapter() instanceof BaseQuickAdapter) {
            adapter = (BaseQuickAdapter) rv.getAdapter();
        }
        if (longPress) {
            onItemLongClick(adapter, row, position);
        } else {
            onItemClick(adapter, row, position);
        }
        return true;
    }

    /**
     * Whether the point (in the RecyclerView's coordinates) lies on the view, and the view and
     * its parents up to the RecyclerView are visible.
     */
    private static boolean isUnder(RecyclerView rv, View view, float x, float y) {
        float left = 0;
        float top = 0;
        View v = view;
        while (v != rv) {
            if (v.getVisibility() != View.VISIBLE || !(v.getParent() instanceof View)) {
                return false;
            }
            View parent = (View) v.getParent();
            left += v.getLeft() + v.getTranslationX() - parent.getScrollX();
            top += v.getTop() + v.getTranslationY() - parent.getScrollY();
            v = parent;
        }
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }
}
