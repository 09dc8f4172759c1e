/*
 * Shows a dialog with a scrolling wheel of text choices, preset to two labels, and lets the caller
 * read the chosen index or string. The constructor builds the view and dialog, then initAdapter
 * binds the list to the wheel through the inner WheelAdapter and a scroll listener. The shared
 * isScrolling flag, set by that listener, tells the adapter when to repaint rows: purple for the
 * row at its currentIndex, black for the rest.
 */
package com.miritix.musicalinstrumentplayer.pub.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import com.miritix.musicalinstrumentplayer.R;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;

public class SelectSexDialog implements View.OnClickListener {
    private Activity activity;
    private View view;
    private Dialog dialog;
    /**
     * Colour ints resolved once in the constructor; purple marks the selected row, black every
     * other row.
     */
    private int purple, black;
    private AbstractWheel wheel;
    /**
     * The list getCurrentString reads from; initAdapter replaces it and the adapter holds the same
     * reference, so wheel indices map straight into it.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * True between the wheel's scroll start and finish callbacks; while set, getItem leaves each
     * row's text colour unchanged.
     */
    private boolean isScrolling;

    public SelectSexDialog(Activity activity) {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_sex, null);
        black = activity.getResources().getColor(R.color.theme_black);
        purple = activity.getResources().getColor(R.color.theme_purple);
        dialog = Mdialog.createMyViewAndStyleDialog(activity, R.style.my_style_dialog, view);
        ViewTools.setViewClickListener(view, R.id.parent, this);
        list.add("男");
        list.add("女");
        initAdapter(list);
    }

    public void setPostListener(View.OnClickListener listener){
        ViewTools.setViewClickListener(view, R.id.post_btn, listener);
    }

    public void setTitle(String title) {
        ViewTools.setStringToTextView(view, R.id.title_text, title);
    }

    public int getCurrentItem() {
        return wheel.getCurrentItem();
    }

    public String getCurrentString() {
        return list.get(wheel.getCurrentItem());
    }

    /**
     * Call with a non-empty list, since the wheel is reset to item 0 and rows are read with
     * list.get(index). Each call adds one more scroll listener to the wheel.
     */
    public void initAdapter(ArrayList<String> list) {
        this.list = list;
        wheel = view.findViewById(R.id.wheel_view);
        WheelAdapter wheelAdapter = new WheelAdapter(activity, list);
        wheel.setViewAdapter(wheelAdapter);
        addScrollingListener(wheel, wheelAdapter);
        // Marking index 0 before the first draw makes the initial row purple before any scroll has
        // finished.
        wheelAdapter.setIndex(0);
        wheel.setCurrentItem(0);
    }


    private void addScrollingListener(final AbstractWheel wheel, final WheelAdapter adapter) {
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                isScrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                // Example: a fling that stops on row 1 reads 1 here. isScrolling is cleared before
                // setIndex because setIndex redraws, and getItem only colours rows when the flag
                // is false; in the other order row 1 would not turn purple.
                int current = wheel.getCurrentItem();
                isScrolling = false;
                adapter.setIndex(current);
            }
        });
    }

    private class WheelAdapter extends AbstractWheelTextAdapter {
        private ArrayList<String> list;
        private int currentIndex;

        protected WheelAdapter(Context context, ArrayList<String> list) {
            super(context, R.layout.adapter_wheel, NO_RESOURCE);
            this.list = list;
        }

        public void setIndex(int index) {
            currentIndex = index;
            notifyDataChanged();
        }

        public void dataChange(ArrayList<String> list, int currentIndex) {
            this.list = list;
            this.currentIndex = currentIndex;
            notifyDataChanged();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // The base class inflates the row layout; the label is then set on the wheel_text view
            // inside it.
            View view = super.getItem(index, cachedView, parent);
            TextView text = ViewTools.setStringToTextView(view, R.id.wheel_text, list.get(index));
            if (!isScrolling) {
                if (index == currentIndex) {
                    text.setTextColor(purple);
                } else {
                    text.setTextColor(black);
                }
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }

    public void show() {
        dialog.show();
    }
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent:
                dismiss();
                break;
        }
    }
}
