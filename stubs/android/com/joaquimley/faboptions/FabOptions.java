// Stand-in for the FabOptions library (com.joaquimley.faboptions), which no registry serves: a
// round "+" button that opens a bar holding one button per item of a menu resource. Tapping an
// item closes the bar and hands the item's button, whose id is the menu item's id, to the click
// listener.
package com.joaquimley.faboptions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class FabOptions extends LinearLayout {

    private final LinearLayout bar;
    private final ImageButton fab;
    private final GradientDrawable barBackground = new GradientDrawable();
    private final GradientDrawable fabBackground = new GradientDrawable();
    private OnClickListener listener;
    private boolean open;

    public FabOptions(Context context) {
        this(context, null);
    }

    public FabOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        int size = dp(56);

        bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        barBackground.setCornerRadius(size / 2f);
        barBackground.setColor(Color.WHITE);
        bar.setBackground(barBackground);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, size));

        fab = new ImageButton(context);
        fab.setImageResource(android.R.drawable.ic_input_add);
        fabBackground.setShape(GradientDrawable.OVAL);
        fabBackground.setColor(Color.DKGRAY);
        fab.setBackground(fabBackground);
        fab.setContentDescription("Options");
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(!open);
            }
        });
        addView(fab, new LayoutParams(size, size));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void setOpen(boolean open) {
        this.open = open;
        bar.setVisibility(open ? VISIBLE : GONE);
        fab.animate().rotation(open ? 45f : 0f).setDuration(150).start();
    }

    /** One button per item of the menu resource, in menu order. */
    public void setButtonsMenu(int menuRes) {
        bar.removeAllViews();
        PopupMenu popup = new PopupMenu(getContext(), this);
        popup.inflate(menuRes);
        Menu menu = popup.getMenu();
        int size = dp(48);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            final View button;
            if (item.getIcon() != null) {
                ImageButton image = new ImageButton(getContext());
                image.setImageDrawable(item.getIcon());
                image.setBackgroundColor(Color.TRANSPARENT);
                button = image;
            } else {
                Button text = new Button(getContext());
                text.setText(item.getTitle());
                text.setBackgroundColor(Color.TRANSPARENT);
                button = text;
            }
            button.setId(item.getItemId());
            button.setContentDescription(item.getTitle());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOpen(false);
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            bar.addView(button, new LayoutParams(item.getIcon() != null ? size : LayoutParams.WRAP_CONTENT, size));
        }
    }

    /** Colour of the bar that holds the item buttons. */
    public void setBackgroundColor(Context context, int color) {
        barBackground.setColor(color);
    }

    /** Colour of the round button, given as a colour resource (a plain colour is also accepted). */
    public void setFabColor(int colorRes) {
        int color;
        try {
            color = ContextCompat.getColor(getContext(), colorRes);
        } catch (Resources.NotFoundException e) {
            color = colorRes;
        }
        fabBackground.setColor(color);
    }

    /** Receives the tapped item's button; its id is the menu item's id. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
