/*
 * Shows two grids of instrument categories fetched from the server and lets the user move entries
 * between them: tapping a selectable entry in either grid moves it to the end of the other grid.
 * show resets both lists, puts a fixed non-selectable entry in the first one and fires two
 * requests. success appends the NAVS results to the first grid and the INSTRUMENT_CATEGORY results
 * to the second. getSelectIds then reports the ids left in the first grid.
 */
package com.miritix.musicalinstrumentplayer.pub.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.InstrumentSelectionAdapter;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.entity.SelectEntity;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;
import com.miritix.musicalinstrumentplayer.pub.result.InstrumentCategoryResult;
import com.miritix.musicalinstrumentplayer.pub.result.NavsResult;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.MGridView;

import java.util.ArrayList;
import java.util.List;

public class InstrumentSelectionDialog implements View.OnClickListener, KiraHttp.HttpCallback
{
    /**
     * Backs the first grid; the entries here are the ones getSelectIds reports.
     */
    private ArrayList<SelectEntity> list = new ArrayList<>();
    private ArrayList<SelectEntity> list2 = new ArrayList<>();
    private Activity activity;
    private Dialog dialog;
    private ProgressDialog progressDialog;
    private View view;
    private MGridView gridView, gridView2;
    private InstrumentSelectionAdapter adapter, adapter2;

    public InstrumentSelectionDialog(Activity activity)
    {
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_instrument_selection, null);
        dialog = Mdialog.createMyViewAndStyleDialog(activity, R.style.my_style_dialog, view);
        progressDialog = Mdialog.createProgressDialog(activity);

        gridView = view.findViewById(R.id.my_gridview);
        gridView2 = view.findViewById(R.id.recom_gridview);

        // The boolean flag tells each adapter which grid it serves; the adapters are given the
        // current lists through dataChange whenever these fields are replaced or edited.
        adapter = new InstrumentSelectionAdapter(activity, list, true);
        adapter2 = new InstrumentSelectionAdapter(activity, list2, false);

        gridView.setAdapter(adapter);
        gridView2.setAdapter(adapter2);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the field rather than a captured copy, so after show replaces the lists
                // these listeners still act on the current ones.
                SelectEntity entity = list.get(position);
                // Entries marked not selectable, such as the fixed one added in show, stay where
                // they are; both adapters are refreshed either way.
                if (entity.isSelectAble())
                {
                    list2.add(entity);
                    list.remove(entity);
                }
                adapter.dataChange(list);
                adapter2.dataChange(list2);
            }
        });

        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                SelectEntity entity = list2.get(position);
                if (entity.isSelectAble())
                {
                    list.add(entity);
                    list2.remove(entity);
                }
                adapter.dataChange(list);
                adapter2.dataChange(list2);
            }
        });
    }

    public void setCloseListener(View.OnClickListener listener)
    {
        ViewTools.setViewClickListener(view, R.id.close_img, listener);
    }

    /**
     * Joins the ids of the first grid's entries with commas in list order, skipping any entry
     * whose id is 0; for ids 3, 0 and 7 the result is "3,7", and a list with no qualifying entry
     * yields an empty result.
     */
    public String getSelectIds()
    {
        String ids = "";
        for (SelectEntity entity : list)
        {
            if (entity.getId() == 0)
                continue;
            // An empty accumulator means no id has been written yet, so the first id gets no
            // leading comma.
            if (ids.equals(""))
                ids += entity.getId();
            else ids += ("," + entity.getId());
        }
        return ids;
    }

    public void show()
    {
        // New list objects rather than cleared ones, so both adapters are pointed at the new lists
        // before any data arrives.
        list = new ArrayList<>();
        list2 = new ArrayList<>();
        adapter.dataChange(list);
        adapter2.dataChange(list2);

        // Added before the requests and never movable, so it stays at the front of the first grid,
        // ahead of every fetched entry.
        SelectEntity entity = new SelectEntity();
        entity.setName("热门");
        entity.setSelectAble(false);
        list.add(entity);

        MConnect connect = new MConnect(activity);
        // The two responses are handled separately in success, keyed by request code.
        connect.getNavs(this);
        connect.getInstrumentCategory(this);
        // The dialog itself is not shown here; it appears only when the NAVS response arrives
        // through success.
        progressDialog.show();
    }

    public void dismiss()
    {
        // Guarded because the dialog may never have been shown, for example when the NAVS request
        // failed.
        if (dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.close_img:
                dismiss();
                break;
        }
    }

    @Override
    public void success(int request_code, String result)
    {
        switch (request_code)
        {
            // The dialog is shown before parsing, so it appears even when the body cannot be
            // parsed or its code is not 1.
            case MConnect.NAVS:
                progressDialog.dismiss();
                dialog.show();
                try
                {
                    NavsResult navsResult = AutoParseUtil.getParseResult(result, NavsResult.class);
                    // A code other than 1 leaves the first list as show seeded it, holding only
                    // the fixed entry.
                    if (navsResult.getCode() == 1)
                    {
                        List<NavsResult.DataBean> data = navsResult.getData();
                        for (NavsResult.DataBean bean : data)
                        {
                            SelectEntity entity = new SelectEntity();
                            entity.setName(bean.getCat_name());
                            entity.setSelectAble(true);
                            entity.setId(bean.getCat_id());
                            list.add(entity);
                        }
                        adapter.dataChange(list);
                    }
                }
                catch (Exception e)
                {
                    // Any parse failure, including a missing data list that the for-each loop
                    // would trip on, ends here with a data-error toast.
                    e.printStackTrace();
                    UsualTools.showDataErrorToast(activity);
                }
                break;

            // Dismisses the progress dialog too, so whichever response arrives first hides it;
            // this case never shows the main dialog.
            case MConnect.INSTRUMENT_CATEGORY:
                progressDialog.dismiss();
                try
                {
                    InstrumentCategoryResult instrumentCategoryResult = AutoParseUtil.getParseResult(result, InstrumentCategoryResult.class);
                    if (instrumentCategoryResult.getCode() == 1)
                    {
                        List<InstrumentCategoryResult.DataBean> data = instrumentCategoryResult.getData();
                        for (InstrumentCategoryResult.DataBean bean : data)
                        {
                            SelectEntity entity = new SelectEntity();
                            entity.setName(bean.getCat_name());
                            entity.setSelectAble(true);
                            entity.setId(bean.getCat_id());
                            list2.add(entity);
                        }
                        adapter2.dataChange(list2);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    UsualTools.showDataErrorToast(activity);
                }
                break;
        }
    }

    /**
     * Serves both requests: hides the progress dialog and shows a network error toast.
     */
    @Override
    public void fail(int request_code, int error_code, String result)
    {
        progressDialog.dismiss();
        UsualTools.showNetErrorToast(activity);
    }
}
