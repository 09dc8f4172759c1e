/*
 * Presents a three-wheel year, month and day picker and formats the choice as a year-month-day
 * string. The constructor builds the wheels in the order year, month, day and preselects 1990,
 * month 6 and day 6. When a scroll finishes, the highlight moves to the settled item. A month
 * change rebuilds the day list for that month's length, while a year change does so only when
 * February is chosen, since only February's length depends on the year. getDate reads all three
 * wheels and zero-pads month and day.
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
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;

public class SelectDayDialog implements View.OnClickListener
{
    /**
     * Only the day adapter is kept as a field, because it is the only one whose items change after
     * setup.
     */
    private WheelAdapter dayAdapter;
    private AbstractWheel yearWheel;
    private AbstractWheel monthWheel;
    private AbstractWheel dayWheel;
    /**
     * Display strings for each wheel, indexed by wheel position; dayList is also the list
     * dayAdapter draws, so rebuilding it in place changes the wheel's items.
     */
    private ArrayList<String> yearList = new ArrayList<>();
    private ArrayList<String> monthList = new ArrayList<>();
    private ArrayList<String> dayList = new ArrayList<>();
    private Activity activity;
    private View view;
    private Dialog dialog;
    /**
     * Shared by all three adapters; while any wheel scrolls, item colors are left as they were.
     */
    private boolean isScrolling;
    private int blackColor, purpleColor;

    public SelectDayDialog(Activity activity)
    {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_day, null);
        blackColor = activity.getResources().getColor(R.color.theme_black);
        purpleColor = activity.getResources().getColor(R.color.theme_purple);
        dialog = Mdialog.createMyViewAndStyleDialog(activity, R.style.my_style_dialog, view);
        ViewTools.setViewClickListener(view, R.id.parent, this);
        initYearAdapter();
        initMonthAdapter();
        initDayAdapter();
    }

    public void setPostListener(View.OnClickListener listener)
    {
        ViewTools.setViewClickListener(view, R.id.post_btn, listener);
    }

    private void initYearAdapter()
    {
        // The year comes from formatting the current time with the pattern yyyy; the wheel then
        // lists 51 years, from 50 before the current year through the current one.
        int currentYear = Integer.parseInt(UsualTools.TimestampToDate(System.currentTimeMillis() + "", "yyyy"));
        int beginYear = currentYear - 50;
        for (int i = beginYear; i <= currentYear; i++)
            yearList.add(i + "");
        yearWheel = view.findViewById(R.id.wheel_view);
        WheelAdapter adapter = new WheelAdapter(activity, yearList);
        yearWheel.setViewAdapter(adapter);
        // If the list has no 1990 entry, this loop selects nothing.
        for (int i = 0, ii = yearList.size(); i < ii; i++)
        {
            if (yearList.get(i).equals("1990"))
            {
                yearWheel.setCurrentItem(i);
                adapter.setIndex(i);
            }
        }
        addScrollingListener(1, yearWheel, adapter);
    }

    private void initMonthAdapter()
    {
        for (int i = 1; i <= 12; i++)
            monthList.add(i + "");
        monthWheel = view.findViewById(R.id.wheel_view2);
        WheelAdapter adapter = new WheelAdapter(activity, monthList);
        monthWheel.setViewAdapter(adapter);
        for (int i = 0, ii = monthList.size(); i < ii; i++)
        {
            if (monthList.get(i).equals("6"))
            {
                monthWheel.setCurrentItem(i);
                adapter.setIndex(i);
            }
        }
        addScrollingListener(2, monthWheel, adapter);
    }

    private void initDayAdapter()
    {
        // Starts with 30 plain numbers; setDaysChange rebuilds the list once a month is chosen, or
        // a year while February is chosen.
        for (int i = 1; i <= 30; i++)
            dayList.add(i + "");
        dayWheel = view.findViewById(R.id.wheel_view3);
        dayAdapter = new WheelAdapter(activity, dayList);
        dayWheel.setViewAdapter(dayAdapter);
        for (int i = 0, ii = dayList.size(); i < ii; i++)
        {
            if (dayList.get(i).equals("6"))
            {
                dayWheel.setCurrentItem(i);
                dayAdapter.setIndex(i);
            }
        }
        addScrollingListener(3, dayWheel, dayAdapter);
    }

    /**
     * type says which wheel the listener serves: 1 year, 2 month, 3 day; a finished day scroll
     * only moves the highlight.
     */
    private void addScrollingListener(final int type, final AbstractWheel abstractWheel, final WheelAdapter adapter)
    {
        abstractWheel.addScrollingListener(new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(AbstractWheel wheel)
            {
                isScrolling = true;
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel)
            {
                final int position = wheel.getCurrentItem();
                isScrolling = false;
                adapter.setIndex(position);
                if (type == 1)
                    onYearChange();
                else if (type == 2)
                    onMonthChange();
            }
        });
    }

    private void onYearChange()
    {
        // Wheel positions are zero-based, so month index 1 is February.
        int month = monthWheel.getCurrentItem();
        int day = dayWheel.getCurrentItem();

        if (month == 1)
        {
            if (isLeanYear())
            {
                setDaysChange(29);
                // Day indices are clamped to the new last day: with 29 days the last index is 28,
                // so day 31 (index 30) becomes day 29.
                if (day > 28)
                    day = 28;
            }
            else
            {
                setDaysChange(28);
                if (day > 27)
                    day = 27;
            }
            dayWheel.setCurrentItem(day);
            dayAdapter.dataChange(dayList, day);
        }
    }

    private void onMonthChange()
    {
        int month = monthWheel.getCurrentItem();
        int day = dayWheel.getCurrentItem();

        // Indices 0, 2, 4, 6, 7, 9 and 11 are January, March, May, July, August, October and
        // December; 31 days cover every index the day list can have, so no clamp is needed.
        if (month == 0 || month == 2 || month == 4 || month == 6 || month == 7 || month == 9 || month == 11)
        {
            setDaysChange(31);
        }
        else if (month == 1)
        {
            if (isLeanYear())
            {
                setDaysChange(29);
                if (day > 28)
                    day = 28;
            }
            else
            {
                setDaysChange(28);
                if (day > 27)
                    day = 27;
            }
        }
        else if (month == 3 || month == 5 || month == 8 || month == 10)
        {
            setDaysChange(30);
            // For April, June, September and November (indices 3, 5, 8, 10), a chosen day 31
            // (index 30) drops to day 30 (index 29).
            if (day > 29)
                day = 29;
        }
        // Wheel position and adapter highlight are set to the same clamped index so the purple
        // item matches the selection.
        dayWheel.setCurrentItem(day);
        dayAdapter.dataChange(dayList, day);
    }

    private void setDaysChange(int daysNum)
    {
        // Cleared in place rather than replaced, so dayAdapter and getDate keep sharing this list;
        // each entry gets a suffix character that getDate strips again.
        dayList.clear();
        for (int i = 1; i <= daysNum; i++)
        {
            String day = i + "日";
            dayList.add(day);
        }
    }

    private boolean isLeanYear()
    {
        // Gregorian rule: a century year is a leap year only when divisible by 400 (2000 yes, 1900
        // no), and any other year when divisible by 4 (2024 yes).
        int year = Integer.parseInt(yearList.get(yearWheel.getCurrentItem()).replace("年", ""));
        if (year % 100 == 0)
            return year % 400 == 0;
        return year % 4 == 0;
    }

    /**
     * Joins the wheel values as year-month-day, stripping suffix characters and padding single
     * digits: year 1990, month 6 and day 6 give 1990-06-06.
     */
    public String getDate()
    {
        String year = yearList.get(yearWheel.getCurrentItem()).replace("年", "");
        String month = monthList.get(monthWheel.getCurrentItem()).replace("月", "");
        String day = dayList.get(dayWheel.getCurrentItem()).replace("日", "");
        if (month.length() == 1)
            month = "0" + month;
        if (day.length() == 1)
            day = "0" + day;
        return year + "-" + month + "-" + day;
    }

    public void show()
    {
        dialog.show();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.parent:
                dismiss();
                break;
        }
    }

    /**
     * Works like the address picker's adapter: the item at currentIndex is drawn purple and the
     * rest black, and setIndex or dataChange redraws the wheel.
     */
    private class WheelAdapter extends AbstractWheelTextAdapter
    {
        private int currentIndex;
        private ArrayList<String> list;

        protected WheelAdapter(Context context, ArrayList<String> list)
        {
            super(context, R.layout.adapter_wheel, NO_RESOURCE);
            this.list = list;
        }

        public void setIndex(int currentIndex)
        {
            this.currentIndex = currentIndex;
            notifyDataChanged();
        }

        public void dataChange(ArrayList<String> list, int currentIndex)
        {
            this.list = list;
            this.currentIndex = currentIndex;
            notifyDataChanged();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            View view = super.getItem(index, cachedView, parent);
            TextView tv = ViewTools.setStringToTextView(view, R.id.wheel_text, list.get(index));
            if (!isScrolling)
            {
                if (index == currentIndex)
                    tv.setTextColor(purpleColor);
                else tv.setTextColor(blackColor);
            }
            return view;
        }

        @Override
        public int getItemsCount()
        {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index)
        {
            return list.get(index);
        }
    }
}
