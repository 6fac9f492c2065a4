package com.ixnefen.app.toutiao.view.widget.swap;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 侧滑菜单的视图：菜单项横向排列，每项宽 90dp
 */
public class SwipeMenuView extends LinearLayout {

    private SwipeMenu menu;
    private SwipeMenuLayout layout;
    private OnMenuItemClickListener listener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        Context context = menu.getContext();
        int width = (int) (90 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.getMenuItems().get(i);
            LinearLayout itemView = new LinearLayout(context);
            itemView.setOrientation(VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundDrawable(item.getBackground());
            if (item.getIcon() != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(item.getIcon());
                itemView.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setTextColor(item.getTitleColor());
                title.setGravity(Gravity.CENTER);
                itemView.addView(title);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && layout != null) {
                        listener.onMenuItemClick(layout.getPosition(), SwipeMenuView.this.menu, index);
                    }
                }
            });
            addView(itemView, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }

    void setLayout(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
