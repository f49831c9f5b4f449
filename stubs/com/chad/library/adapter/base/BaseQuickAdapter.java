// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base):
// a RecyclerView adapter over a caller's own list (kept, not copied) that fills each row through
// convert, reports row clicks, and can play a load animation on each row the first time it shows.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int ALPHAIN = 1;
    public static final int SCALEIN = 2;
    public static final int SLIDEIN_BOTTOM = 3;
    public static final int SLIDEIN_LEFT = 4;
    public static final int SLIDEIN_RIGHT = 5;

    private static final long ANIMATION_MS = 300;

    private final int layoutResId;
    protected List<T> mData;
    private OnItemClickListener onItemClickListener;
    private int animationType;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    /**
     * The row layout for a view type; one layout for all rows here.
     */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    /**
     * Makes the holder; a subclass whose K is not BaseViewHolder itself overrides this.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, at);
                }
            });
        }
        convert(holder, getItem(position));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (animationType != 0 && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            loadAnimator(holder.itemView).start();
        }
    }

    /**
     * Plays the given animation (ALPHAIN, SCALEIN, SLIDEIN_BOTTOM, SLIDEIN_LEFT or SLIDEIN_RIGHT)
     * on each row the first time it is shown.
     */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    private Animator loadAnimator(View view) {
        int width = view.getRootView().getWidth();
        // When the view is not yet sized, the stub falls back to the display width, and below to a
        // tenth of the display height. The library's slide animations use the view's sizes as they
        // are.
        if (width == 0) {
            width = view.getResources().getDisplayMetrics().widthPixels;
        }
        int height = view.getMeasuredHeight();
        if (height == 0) {
            height = view.getResources().getDisplayMetrics().heightPixels / 10;
        }
        Animator animator;
        switch (animationType) {
            case SCALEIN:
                AnimatorSet scale = new AnimatorSet();
                scale.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.5f, 1f),
                        ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.5f, 1f));
                animator = scale;
                break;
            case SLIDEIN_BOTTOM:
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, height, 0f);
                break;
            case SLIDEIN_LEFT:
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -width, 0f);
                break;
            case SLIDEIN_RIGHT:
                animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, width, 0f);
                break;
            case ALPHAIN:
            default:
                animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                break;
        }
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // Counts data rows only; the library also counts header, footer, load-more and empty-view
        // rows, which this stub does not have.
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
