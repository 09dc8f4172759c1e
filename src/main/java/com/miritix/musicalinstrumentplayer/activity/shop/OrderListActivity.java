/*
 * Shows the user's orders in a list with pull-to-refresh and load-more. It lists either all orders
 * or, for a non-zero type, only those awaiting receipt. Pages are fetched by page number and type,
 * and each ORDER_LIST reply is appended to the shared list that the adapter draws. Refresh sets
 * the page back to 1 and empties the list before fetching again. Deleting an order asks for
 * confirmation, sends its order id to the server and refreshes on success. Tapping a goods row
 * inside an order opens that item's detail screen.
 */
package com.miritix.musicalinstrumentplayer.activity.shop;

import android.content.DialogInterface;
import android.os.Bundle;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.OrderListAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.ChildsItemClickListener;
import com.miritix.musicalinstrumentplayer.pub.mInterface.MultiClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.result.OrderListResult;
import com.kira.kiralibrary.style.Mdialog;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;

public class OrderListActivity extends MyActivityBase implements XListView.IXListViewListener {

    private XListView listView;
    private OrderListAdapter adapter;
    /**
     * Page number sent with the next request. It starts at 1, load-more raises it and refresh sets
     * it back to 1.
     */
    private int page = 1;
    private ArrayList<OrderListResult.ListsBean> list = new ArrayList<>();
    private int type = 0; // 0 全部订单 1 待收货

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xlistview);
        // Any type other than 0 gets the awaiting-receipt title, and the raw value is still sent
        // to the server by getList.
        type = bundle.getInt("type");
    }

    @Override
    public void initModule() {
        setBackBtn();
        if (type == 0) {
            setMyTitle("全部订单");
        } else {
            setMyTitle("待收货");
        }

        listView = findViewById(R.id.listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        // The adapter gets the same list instance that success appends to, and onRefresh passes
        // its replacement through dataChange.
        adapter = new OrderListAdapter(this, list, fb);
        listView.setAdapter(adapter);
        getList();
    }

    private void getList() {
        showDialog();
        connect.getOrderList(page, type, this);
    }

    @Override
    public void setSpecialListener() {
        // Needs the adapter that initData creates.
        adapter.setMultiClickListener(new MultiClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onDelClick(int position) {
                Mdialog.showBooleanDialog(OrderListActivity.this, "你确定要删除这个订单吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The row is looked up when the user confirms, not when the delete icon
                        // was tapped.
                        OrderListResult.ListsBean entity = list.get(position);
                        showDialog();
                        connect.delOrder(entity.getOrder_id(), OrderListActivity.this);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });

        adapter.setChildsItemClickListener(new ChildsItemClickListener() {
            @Override
            public void onChildItemClick(int parentPosition, int childPosition) {
                // parentPosition picks the order and childPosition picks the goods line within it.
                OrderListResult.ListsBean.GoodsListBean entity = list.get(parentPosition).getGoods_list().get(childPosition);
                entrance.toGoodsDetailActivity(entity.getGoods_id());
            }
        });
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.ORDER_LIST:
                dismissDialog();
                // Both pull indicators are stopped whatever the outcome, so a failed reply or a
                // code other than 1 still ends them.
                listView.stopLoadMore();
                listView.stopRefresh();
                try {
                    OrderListResult parseResult = AutoParseUtil.getParseResult(result, OrderListResult.class);
                    if (parseResult.getCode() == 1) {
                        // Appends rather than replaces, so after load-more the rows of page 2
                        // follow those of page 1, and after a refresh the list is empty first. A
                        // code other than 1 leaves the list unchanged and shows no message.
                        list.addAll(parseResult.getLists());
                        adapter.dataChange(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;

            case MConnect.DEL_ORDER:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    // The server's message is shown whether or not the delete succeeded.
                    showShortToast(parseResult.getMsg());
                    if (parseResult.getCode() == 1) {
                        // Reloads from page 1, so the removed order disappears and paging starts
                        // over.
                        onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;

            default:
                break;
        }
        super.success(requestCode, result);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // A new list is assigned and passed to the adapter before the request, so the old rows
        // vanish at once and the reply fills the new list.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    @Override
    public void onLoadMore() {
        page++;
        getList();
    }
}
