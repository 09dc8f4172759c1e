// Replacement written from the picker dialogs' calls: builds a wheel's item views from an item
// layout and sets each item's text; the wheel redraws on notifyDataChanged.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelTextAdapter {
    /**
     * No text view id: the item view itself is the text view, if it is one.
     */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        inflater = LayoutInflater.from(context);
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView;
        if (view == null) {
            view = itemResourceId == NO_RESOURCE ? new TextView(context) : inflater.inflate(itemResourceId, parent, false);
        }
        TextView text = null;
        if (itemTextResourceId != NO_RESOURCE) {
            text = view.findViewById(itemTextResourceId);
        } else if (view instanceof TextView) {
            text = (TextView) view;
        }
        if (text != null) {
            CharSequence itemText = getItemText(index);
            text.setText(itemText == null ? "" : itemText);
        }
        return view;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChanged() {
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
