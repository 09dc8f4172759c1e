/*
 * Presents a two-wheel picker of province and city loaded by AddressParser, starting on a province
 * matched by name. Finishing a scroll on the province wheel swaps the city wheel to that
 * province's cities and resets it to the first one, and every finished scroll moves the highlight
 * to the settled item. The caller sets a post listener and reads the choice through getProvince,
 * getCity or getCurrentString, which index the lists with the wheels' current positions.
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
import com.miritix.musicalinstrumentplayer.pub.entity.City;
import com.miritix.musicalinstrumentplayer.pub.entity.Province;
import com.miritix.musicalinstrumentplayer.pub.util.AddressParser;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;

public class SelectAddressDialog implements View.OnClickListener
{
    private WheelAdapter adapter;
    private WheelAdapter adapter2;
    private AbstractWheel wheel;
    private AbstractWheel wheel2;
    private ArrayList<Province> list = new ArrayList<>();
    private ArrayList<City> list2 = new ArrayList<>();
    private int type = 1;
    private Activity activity;
    private View view;
    private Dialog dialog;
    /**
     * Shared by both adapters: while either wheel scrolls, getItem leaves text colors untouched,
     * so the highlight is only recolored once scrolling stops.
     */
    private boolean isScrolling;
    private int black, purple;

    public SelectAddressDialog(Activity activity)
    {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_address, null);
        black = activity.getResources().getColor(R.color.theme_black);
        purple = activity.getResources().getColor(R.color.theme_purple);
        dialog = Mdialog.createMyViewAndStyleDialog(activity, R.style.my_style_dialog, view);
        ViewTools.setViewClickListener(view, R.id.parent, this);
        list = AddressParser.getProvinces(activity);
        initAdapter1(list);
        // Each province whose name contains the fixed string is selected in turn and its cities
        // loaded, so with several matches the last one wins.
        int i = 0;
        for (Province province : list)
        {
            if (province.getName().contains("广东"))
            {
                adapter.setIndex(i);
                wheel.setCurrentItem(i);
                initAdapter2(list.get(i).getCity());
            }
            i++;
        }
    }

    public void setPostListener(View.OnClickListener listener)
    {
        ViewTools.setViewClickListener(view, R.id.post_btn, listener);
    }

    /**
     * Province and city names are joined with no separator between them.
     */
    public String getCurrentString()
    {
        return (list.get(wheel.getCurrentItem()).getName() + list2.get(wheel2.getCurrentItem()).getName());
    }

    public String getProvince()
    {
        return list.get(wheel.getCurrentItem()).getName();
    }

    public String getCity()
    {
        return list2.get(wheel2.getCurrentItem()).getName();
    }

    /**
     * Keeps the province list so wheel positions map back to Province objects; the wheel shows
     * only the names, in the same order.
     */
    public void initAdapter1(ArrayList<Province> list)
    {
        this.list = list;
        ArrayList<String> strList = new ArrayList<>();
        for (Province province : list)
            strList.add(province.getName());
        wheel = view.findViewById(R.id.wheel_view);
        adapter = new WheelAdapter(activity, strList);
        wheel.setViewAdapter(adapter);
        addScrollingListener(1, wheel, adapter);
    }

    /**
     * Replaces the city adapter and registers another scroll listener on the city wheel each time
     * it is called.
     */
    public void initAdapter2(ArrayList<City> list2)
    {
        this.list2 = list2;
        ArrayList<String> strList = new ArrayList<>();
        for (City city : list2)
            strList.add(city.getName());
        wheel2 = view.findViewById(R.id.wheel_view2);
        adapter2 = new WheelAdapter(activity, strList);
        wheel2.setViewAdapter(adapter2);
        addScrollingListener(2, wheel2, adapter2);
    }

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
                // Read after scrolling ends, so position is the item the wheel settled on.
                final int position = wheel.getCurrentItem();
                isScrolling = false;
                adapter.setIndex(position);
                // Only the province wheel (type 1) cascades; a finished city scroll just updates
                // the highlight.
                if (type == 1)
                {
                    // list2 is replaced as well as the adapter's strings, so getCity and
                    // getCurrentString index the new province's cities; after settling on a
                    // province with 5 cities, indices 0 to 4 are valid and the wheel restarts at
                    // 0.
                    list2 = list.get(position).getCity();
                    ArrayList<String> strList = new ArrayList<String>();
                    for (City city : list2)
                        strList.add(city.getName());
                    adapter2.dataChange(strList, 0);
                    wheel2.setCurrentItem(0);
                }
            }
        });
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

    private class WheelAdapter extends AbstractWheelTextAdapter
    {
        /**
         * Index of the item drawn in purple; every other item is drawn black when no wheel is
         * scrolling.
         */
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
            // Redraws the wheel so the new highlight shows.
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
            // Text is set on every call, including for recycled views, so a reused view never
            // shows a stale name.
            TextView tv = ViewTools.setStringToTextView(view, R.id.wheel_text, list.get(index));
            if (!isScrolling)
            {
                if (index == currentIndex)
                    tv.setTextColor(purple);
                else tv.setTextColor(black);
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
