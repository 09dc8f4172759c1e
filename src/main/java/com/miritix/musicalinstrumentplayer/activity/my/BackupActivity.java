/*
 * Shows the user's favorites in a pull-to-refresh list, where entries can be liked, commented on
 * and deleted in bulk. Every request goes through the base class's connect object with this
 * activity as the callback. success then handles each reply by its request code, and each
 * showDialog before a request is matched by a dismissDialog in that reply's case. The shared list
 * is the adapter's data, and the selection flags on its beans decide what gets deleted.
 * setSpecialListener attaches to the adapter that initData creates, so it depends on initData
 * having run first.
 */
package com.miritix.musicalinstrumentplayer.activity.my;

import android.os.Bundle;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.adapter.BackupAdapter;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.dialog.CommentDialog;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnBackupListItemClickListener;
import com.miritix.musicalinstrumentplayer.pub.result.BackupResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.google.gson.Gson;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ViewTools;
import com.kira.kiralibrary.view.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class BackupActivity extends MyActivityBase implements XListView.IXListViewListener {

    private XListView listView;
    /**
     * Rows as received from the server, with thumbnail paths already made absolute; replaced
     * wholesale on refresh.
     */
    private ArrayList<BackupResult.DataBean> list = new ArrayList<>();
    private BackupAdapter adapter;

    private CommentDialog commentDialog;
    /**
     * Row index saved when a comment button is tapped, read later when the dialog's post button
     * fires.
     */
    private int currentPosition;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_backup);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("我的收藏");
        setRightButton("编辑");
        // The delete bar doubles as the edit-mode flag: onClick checks its visibility to decide
        // which way to toggle.
        ViewTools.setViewClickListener(this, R.id.del_layout, this);
        listView = findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    public void initData() {
        adapter = new BackupAdapter(this, list, fb);
        listView.setAdapter(adapter);
        commentDialog = new CommentDialog(this);
        // Posting validates the text first; only non-empty input closes the dialog and sends the
        // comment for the article at currentPosition.
        commentDialog.setPostListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentDialog.getContent().equals("")) {
                    showShortToast("请输入评论内容");
                } else {
                    showDialog();
                    commentDialog.dismiss();
                    connect.comment("" + list.get(currentPosition).getArt().getArticle_id(), 1, commentDialog.getContent(), null, null, BackupActivity.this);
                }
            }
        });
        getList();
    }

    private void getList() {
        showDialog();
        connect.getBackupList(this);
    }

    @Override
    public void setSpecialListener() {
        // Adapter callbacks pass the tapped row index, which indexes directly into list.
        adapter.setOnBackupListItemClickListener(new OnBackupListItemClickListener() {
            @Override
            public void onNiceClick(int position) {
                showDialog();
                connect.clickNice("" + list.get(position).getArt().getArticle_id(), BackupActivity.this);
            }

            @Override
            public void onCommentClick(int position) {
                currentPosition = position;
                commentDialog.show();
            }

            @Override
            public void onSelectClick(int position) {
                // Tapping a row flips its selection; delBackupList later collects every selected
                // bean.
                BackupResult.DataBean bean = list.get(position);
                if (bean.isSelect()) {
                    bean.setSelect(false);
                } else {
                    bean.setSelect(true);
                }
                adapter.dataChange(list);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The title's right button toggles edit mode: visible delete bar, "Cancel" label and
        // adapter mode 1, or hidden bar, "Edit" label and mode 0.
        switch (v.getId()) {
            case R.id.title_right_text:
                if (ViewTools.isShow(this, R.id.del_layout)) {
                    ViewTools.setGone(this, R.id.del_layout);
                    setRightButton("编辑");
                    adapter.setCurrentMode(0);
                } else {
                    ViewTools.setVisible(this, R.id.del_layout);
                    setRightButton("取消");
                    adapter.setCurrentMode(1);
                }
                break;
            case R.id.del_layout:
                delBackupList();
                break;
        }
        // Passed on afterwards so the base class can also handle clicks on its own views.
        super.onClick(v);
    }

    /**
     * Joins the favorite ids of selected rows with commas, e.g. selected ids 7 and 9 give "7,9";
     * the first id is taken without a comma so there is no leading separator.
     */
    private void delBackupList() {
        String ids = "";
        for (BackupResult.DataBean bean : list) {
            if (bean.isSelect()) {
                if (ids.equals("")) {
                    ids = bean.getFavorite_id();
                } else {
                    ids += "," + bean.getFavorite_id();
                }
            }
        }
        // With nothing selected no request is sent; the user is asked to pick entries instead.
        if (ids.equals("")) {
            showShortToast("请选择要删除的收藏");
        } else {
            showDialog();
            connect.delBackupList(ids, this);
        }
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.CLICK_NICE:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.BACKUP_LIST:
                dismissDialog();
                // Ends the pull-to-refresh animation whether or not parsing then succeeds.
                listView.stopRefresh();
                try {
                    BackupResult parseResult = new Gson().fromJson(result, BackupResult.class);
                    if (parseResult.getCode() == 1) {
                        // Server thumbnail paths are relative, so each is prefixed with the media
                        // host before the rows reach the adapter.
                        for (BackupResult.DataBean bean : parseResult.getData()) {
                            List<String> picList = bean.getArt().getThumb();
                            List<String> newPicList = new ArrayList<String>();
                            int size = picList.size();
                            for (int i = 0; i < size; i++) {
                                newPicList.add("http://media.example" + picList.get(i));
                            }
                            bean.getArt().setThumb(newPicList);
                        }
                        list.addAll(parseResult.getData());
                    }
                    // Runs even when the code is not 1, so the adapter redraws the list refresh
                    // just emptied.
                    adapter.dataChange(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.COMMENT:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                    if (parseResult.getCode() == 1) {
                        // A successful comment reloads the whole list.
                        onRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.DEL_BACKUP:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    showShortToast(parseResult.getMsg());
                    if (parseResult.getCode() == 1) {
                        // Removes selected rows in place; stepping i back re-examines the slot the
                        // next row shifted into, e.g. with rows 0 and 1 both selected, row 1 moves
                        // to index 0 and is checked on the next pass.
                        for (int i = 0; i < list.size(); i++) {
                            BackupResult.DataBean bean = list.get(i);
                            if (bean.isSelect()) {
                                list.remove(bean);
                                i--;
                            }
                        }
                        // After deletion, edit mode is left the same way the title button leaves
                        // it.
                        ViewTools.setGone(this, R.id.del_layout);
                        setRightButton("编辑");
                        adapter.setCurrentMode(0);
                        adapter.dataChange(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestCode, result);
    }

    @Override
    public void onRefresh() {
        // A fresh list is handed to the adapter so the old rows vanish at once, then the full list
        // is requested again.
        list = new ArrayList<>();
        adapter.dataChange(list);
        getList();
    }

    /**
     * Pull-to-load is disabled in initModule, so nothing here loads further pages.
     */
    @Override
    public void onLoadMore() {

    }
}
