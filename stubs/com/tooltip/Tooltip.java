// Stand-in for com.tooltip.Tooltip (the ViHtarb tooltip library), not served by any registry.
package com.tooltip;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text shown in a popup next to an anchor view. The text view takes its look (text
 * colour, background, padding) from the style resource given to the Builder.
 */
public class Tooltip {

    private final View anchor;
    private final int gravity;
    private final PopupWindow popupWindow;

    private Tooltip(Builder builder) {
        anchor = builder.anchor;
        gravity = builder.gravity;
        TextView textView = new TextView(new ContextThemeWrapper(anchor.getContext(), builder.styleRes));
        textView.setText(builder.text);
        // The window itself takes the anchor's context, so the style applies to the text only.
        popupWindow = new PopupWindow(anchor.getContext());
        popupWindow.setContentView(textView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background lets the window see touches outside it on every API level.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.cancelable) {
            // A touch on the tooltip or anywhere outside it closes it.
            popupWindow.setOutsideTouchable(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        // The tooltip goes when its anchor leaves the window, e.g. when the screen closes.
        anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Places the popup centred on the anchor, above it for Gravity.TOP and below it otherwise.
     * Waits for the anchor to be laid out in its window if it is not yet.
     */
    private void show() {
        if (anchor.getWindowToken() == null || anchor.getWidth() == 0) {
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    if (anchor.getWindowToken() != null) {
                        showAtAnchor();
                    }
                }
            });
        } else {
            showAtAnchor();
        }
    }

    private void showAtAnchor() {
        View content = popupWindow.getContentView();
        int maxWidth = anchor.getRootView().getWidth();
        content.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = Math.max(0, location[0] + (anchor.getWidth() - width) / 2);
        int y;
        if (gravity == Gravity.TOP) {
            y = Math.max(0, location[1] - height);
        } else {
            y = location[1] + anchor.getHeight();
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public static class Builder {

        private final View anchor;
        private final int styleRes;
        private String text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean cancelable;

        public Builder(View anchor, int styleRes) {
            this.anchor = anchor;
            this.styleRes = styleRes;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.show();
            return tooltip;
        }
    }
}
