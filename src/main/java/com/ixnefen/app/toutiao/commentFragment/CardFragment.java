/*
 * Shows a tag list as a two-column grid whose adapter is built only after the first layout pass,
 * so it can be given the list's measured height. When an item is tapped, its tag model goes to the
 * host activity if the adapter's flag is true. In either case a circular snapshot of the tapped
 * cell is laid over it and flies toward the window's top-left while it shrinks and fades, and is
 * then removed. The host must implement OnChannelAddFragmentListener. setTagList must run before
 * that first layout, because the list is read only once, when the adapter is created.
 */
package com.ixnefen.app.toutiao.commentFragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixnefen.app.sdk.utanphotopicker.utils.ScreenUtils;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.adapterRecycleview.AddChannelRecyclerViewAdapter;
import com.ixnefen.app.toutiao.adapterRecycleview.FullyGridLayoutManager;
import com.ixnefen.app.toutiao.model.TagListModel;
import com.ixnefen.app.toutiao.utils.AddChannelItemDecoration;
import com.ixnefen.app.toutiao.utils.ImageUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardFragment extends Fragment {

    private RecyclerView recyclerview;
    private FullyGridLayoutManager glm;
    /**
     * Read once, when the adapter is created in onGlobalLayout; a list set after that does not
     * reach the adapter.
     */
    private List<TagListModel> tagListModels;
    private AddChannelRecyclerViewAdapter adapter;
    /**
     * The host activity, cast in onAttach and cleared in onDetach.
     */
    private OnChannelAddFragmentListener mListener;
    /**
     * Overlay container that holds the temporary snapshot views during their animation.
     */
    private FrameLayout parent;
    private LinearLayout card;

    public static CardFragment newInstance() {
        CardFragment fragment = new CardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setTagList(List<TagListModel> tagList){
        this.tagListModels = tagList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parent = (FrameLayout) view.findViewById(R.id.parent);
        recyclerview = (RecyclerView)view.findViewById(R.id.recyclerview);
        // Two columns per row.
        glm = new FullyGridLayoutManager(getContext(),2);
        recyclerview.setLayoutManager(glm);
        card = (LinearLayout)view.findViewById(R.id.card);
        recyclerview.addItemDecoration(new AddChannelItemDecoration(getContext()));
        // Consuming MOVE and CANCEL keeps the grid from scrolling, while DOWN and UP still pass
        // through so item clicks fire.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    return true;
                }
                return false;
            }
        });
        ViewTreeObserver vto2 = recyclerview.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters first, so the adapter is created exactly once even though later
                // layout passes call the observer again.
                recyclerview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Read inside the layout callback because before the first layout the height is
                // still 0.
                int height = recyclerview.getHeight();
                adapter = new AddChannelRecyclerViewAdapter(getContext(),tagListModels,height);
                recyclerview.setAdapter(adapter);
                adapter.setOnChannelItemClickListener(new AddChannelRecyclerViewAdapter.OnChannelItemClickListener() {
                    @Override
                    public void onChannelItemClick(View view, boolean flag) {
                        // The flag only decides whether the host is told; the fly-out animation
                        // below runs for every tap.
                        if(flag){
                            onChannelAdd((TagListModel) view.getTag());
                        }
                        createView(view);
                    }
                });
            }
        });
    }

    /**
     * Copies the tapped cell into a CircleImageView at the same window position, then animates it
     * over 300 ms and removes it from parent when the animation ends.
     */
    private synchronized void createView(View v) {
        final CircleImageView image = new CircleImageView(getContext());
        // Gives the snapshot the cell's size; the cast to FrameLayout.LayoutParams below relies on
        // addView converting params that do not fit the FrameLayout.
        image.setLayoutParams(v.getLayoutParams());
        parent.addView(image);
        Bitmap bitmap = ImageUtils.printScreen(v);
        image.bringToFront();
        // Swallows every touch on the snapshot so taps during the animation do not reach the views
        // beneath it.
        image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        image.setImageBitmap(bitmap);
        int[] location = new int[2];
        location[0] = location[1] = 0;
        // Window coordinates of the tapped cell, used both for the start margins and for the
        // translation distances.
        v.getLocationInWindow(location);
        int translateX = location[0];
        int translateY = location[1];

        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) image.getLayoutParams();
        // The window y includes the status bar, so its height is subtracted: a cell at window y
        // 400 with a 60 px status bar gets topMargin 340.
        param.topMargin = translateY- ScreenUtils.getStatusHeight(getActivity());
        param.leftMargin = translateX;

        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(image, "scaleX", 1.0f, 0.5f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(image, "scaleY", 1.0f, 0.5f);
        // Translating by the negative window offset moves the view toward the origin: with x 200
        // and y 400 it ends 200 px left and 400 px up from its start while scaling to half size.
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(image, "translationY", -translateY);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(image, "translationX", -translateX);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(image, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(scaleAnimatorX, scaleAnimatorY, translationYAnimator, translationXAnimator, alphaAnimator);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the snapshot so finished overlays do not pile up in parent.
                parent.removeView(image);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Taps that arrive after onDetach are dropped by the null check.
     */
    public void onChannelAdd(TagListModel tagListModel) {
        if (mListener != null) {
            mListener.onChannelAdd(tagListModel);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host cannot receive added tags.
        if(context instanceof  OnChannelAddFragmentListener){
            mListener = (OnChannelAddFragmentListener)context;
        }else{
            throw new RuntimeException(context.toString()+" must implement OnChannelAddFragmentListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnChannelAddFragmentListener {
        void onChannelAdd(TagListModel tagListModel);
    }
}
