/*
 * Loads one product by goods_id and renders its image, name, price or price range, up to three
 * assurance lines and an HTML description. It then builds a spec picker from attrs.filter_spec,
 * with one block per category whose tags wrap into rows. A tag click marks that tag selected
 * within its category in selectStyleList. It then joins the selected ids and looks them up in
 * dictionaries to get the SKU key and unit price. The +/- buttons change piece, and setPrice shows
 * unit price × piece. The cart and buy buttons first open the picker if it is hidden, then need a
 * resolved key, unless the product has no specs, before sending goods_id, key and piece.
 */
package com.miritix.musicalinstrumentplayer.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.entity.SelectEntity;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends MyActivityBase {

    private int goods_id;
    /**
     * width is the row width available to tags, used by addStyles to wrap them; black and orange
     * are the unselected and selected tag text colors.
     */
    private int width, black, orange;
    private LinearLayout styleContentLayout;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_detail);
        goods_id = bundle.getInt("goods_id");
    }

    @Override
    public void initModule() {
        setBackBtn();

        styleContentLayout = findViewById(R.id.style_content_layout);

        ViewTools.setViewClickListener(this, R.id.spec_layout, this);
        ViewTools.setViewClickListener(this, R.id.shopping_cart_btn, this);
        ViewTools.setViewClickListener(this, R.id.buy_btn, this);

        ViewTools.setViewClickListener(this, R.id.style_select_layout, this);
        ViewTools.setViewClickListener(this, R.id.close_img, this);
        ViewTools.setViewClickListener(this, R.id.del_btn, this);
        ViewTools.setViewClickListener(this, R.id.add_btn, this);
    }

    /**
     * Pixel sizes cached in initData: x36, x80 and x45 feed the tag width estimate, and x20 is the
     * gap between tags and between rows.
     */
    private int x36, x80, x45,x20;
    /**
     * One entry per tag across all categories, in build order; that order fixes the id order of
     * the joined lookup key in onStylesClick.
     */
    private ArrayList<SelectEntity> selectStyleList = new ArrayList<>();
    /**
     * SKU key from dictionaries; null until a full combination resolves, and reset to null when a
     * lookup fails.
     */
    private String key;
    private JSONObject dictionaries;
    /**
     * Quantity; starts at 1 and is floored at 1 by del_btn.
     */
    private int piece = 1;
    /**
     * 0 means no single unit price is known, such as a price range before any SKU is resolved;
     * setPrice then leaves the price text alone.
     */
    private float currentUnitPrice;

    @Override
    public void initData() {
        // For example, a 1080 px screen with x60 resolving to 60 px gives a row width of 1020 px.
        width = UsualTools.getScreenWidth(this) - (int) getResources().getDimension(R.dimen.x60);
        x36 = (int) getResources().getDimension(R.dimen.x36);
        x80 = (int) getResources().getDimension(R.dimen.x80);
        x45 = (int) getResources().getDimension(R.dimen.x45);
        x20 = (int) getResources().getDimension(R.dimen.x20);
        orange = getResources().getColor(R.color.theme_orange);
        black = getResources().getColor(R.color.theme_black);

        showDialog();
        // The GOODS_DETAIL branch of success closes the dialog opened just above and builds the
        // whole page.
        connect.getGoodsDetail(goods_id, this);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spec_layout:
                ViewTools.setVisible(this, R.id.style_select_layout);
                break;
            case R.id.del_btn:
                // At piece 1 a tap leaves it at 1, but the box and price are still rewritten.
                if (piece > 1) {
                    piece--;
                }
                // piece changes only through these two buttons; the edit box just mirrors it.
                ViewTools.setStringToEditText(this, R.id.piece_edit, "" + piece);
                setPrice();
                break;
            case R.id.add_btn:
                piece++;
                ViewTools.setStringToEditText(this, R.id.piece_edit, "" + piece);
                setPrice();
                break;
            case R.id.close_img:
                ViewTools.setGone(this, R.id.style_select_layout);
                break;
            case R.id.shopping_cart_btn:
                // The first tap only reveals the picker and returns, skipping super.onClick; a
                // second tap submits.
                if (!ViewTools.isShow(this, R.id.style_select_layout)) {
                    ViewTools.setVisible(this, R.id.style_select_layout);
                    return;
                }
                if (isSelectEnough()) {
                    showDialog();
                    connect.addToShoppingCart(goods_id, key, piece, this);
                }
                break;
            case R.id.buy_btn:
                if (!ViewTools.isShow(this, R.id.style_select_layout)) {
                    ViewTools.setVisible(this, R.id.style_select_layout);
                    return;
                }
                if (isSelectEnough()) {
                    connect.buyNow(goods_id, key, piece, this);
                }
                break;
        }
        super.onClick(view);
    }

    /**
     * Passes when the product has no specs or a key has resolved. Otherwise it collects the
     * distinct categories and drops those with a selected tag. For example, with Color and Size
     * and only Color chosen, it toasts the first one left, Size. It returns false either way, also
     * with no toast when every category is chosen but the combination did not resolve.
     */
    private boolean isSelectEnough() {
        if (selectStyleList.size() != 0) {
            if (key == null || key.equals("")) {
                ArrayList<String> cateList = new ArrayList<>();
                for (SelectEntity selectEntity : selectStyleList) {
                    if (!cateList.contains(selectEntity.getCate())) {
                        cateList.add(selectEntity.getCate());
                    }
                }
                for (SelectEntity selectEntity : selectStyleList) {
                    if (selectEntity.isSelect()) {
                        if (cateList.contains(selectEntity.getCate())) {
                            cateList.remove(selectEntity.getCate());
                        }
                    }
                }

                if (cateList.size() != 0) {
                    showShortToast("请选择一款" + cateList.get(0));
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void success(int requestId, String result) {
        switch (requestId) {
            case MConnect.GOODS_DETAIL:
                dismissDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // Only code 1 fills the page; any other code leaves the layout defaults, and
                    // any parse exception below shows the data-error toast after the views set so
                    // far.
                    if (MJsonUtil.getInt(json, "code") == 1) {
                        JSONObject list = json.getJSONObject("list");

                        String minprice = MJsonUtil.getString(list, "minprice");
                        String maxprice = MJsonUtil.getString(list, "maxprice");

                        fb.display(findViewById(R.id.goods_img), MJsonUtil.getString(list, "original_img"));
                        fb.display(findViewById(R.id.goods_img2), MJsonUtil.getString(list, "original_img"));
                        ViewTools.setStringToTextView(this, R.id.name_text, MJsonUtil.getString(list, "goods_name"));
                        // The strings are compared as sent. When they are equal the unit price is
                        // fixed now; otherwise currentUnitPrice stays 0 until a SKU lookup sets
                        // it.
                        if (minprice.equals(maxprice)) {
                            ViewTools.setStringToTextView(this, R.id.price_text, "¥ " + minprice);
                            ViewTools.setStringToTextView(this, R.id.price_text2, "¥ " + minprice);
                            ViewTools.setStringToTextView(this, R.id.price_text3, "¥ " + minprice);

                            currentUnitPrice = Float.parseFloat(minprice);
                        } else {
                            ViewTools.setStringToTextView(this, R.id.price_text, "¥ " + minprice + "-" + maxprice);
                            ViewTools.setStringToTextView(this, R.id.price_text2, "¥ " + minprice + "-" + maxprice);
                            ViewTools.setStringToTextView(this, R.id.price_text3, "¥ " + minprice + "-" + maxprice);
                        }

                        // Only the first three entries are shown; any more are ignored, and fewer
                        // leave the remaining text views unchanged.
                        JSONArray assure = list.getJSONArray("assure");
                        int len2 = assure.length();
                        for (int j = 0; j < len2; j++) {
                            if (j == 0) {
                                ViewTools.setStringToTextView(this, R.id.quality_text1, assure.getString(0));
                            }
                            if (j == 1) {
                                ViewTools.setStringToTextView(this, R.id.quality_text2, assure.getString(1));
                            }
                            if (j == 2) {
                                ViewTools.setStringToTextView(this, R.id.quality_text3, assure.getString(2));
                            }
                        }

                        WebView webView = findViewById(R.id.webview);
                        // The description is rendered as an HTML string passed with a UTF-8
                        // encoding.
                        webView.loadData(MJsonUtil.getString(list, "goods_content"), "text/html; charset=utf-8", "utf-8");

                        JSONObject attrs = list.getJSONObject("attrs");
                        // With no filter_spec no picker is built, dictionaries stays null and
                        // selectStyleList stays empty, so isSelectEnough lets cart and buy through
                        // with key null.
                        if (!attrs.isNull("filter_spec")) {
                            JSONArray filter_spec = MJsonUtil.getJSONArray(attrs, "filter_spec");
                            int len = filter_spec.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject json2 = filter_spec.getJSONObject(i);

                                String style_name = MJsonUtil.getString(json2, "name");
                                JSONArray array = MJsonUtil.getJSONArray(json2, "list");
                                // styles and ids are parallel arrays: index j of each comes from
                                // the same item.
                                String[] styles = new String[array.length()];
                                String[] ids = new String[array.length()];
                                int len3 = array.length();
                                for (int j = 0; j < len3; j++) {
                                    JSONObject json3 = array.getJSONObject(j);
                                    String style = MJsonUtil.getString(json3, "item");
                                    String id = MJsonUtil.getString(json3, "item_id");

                                    styles[j] = style;
                                    ids[j] = id;
                                }

                                addStyles(style_name, styles, ids);
                            }

                            // Maps joined item ids, such as "12_35", to objects holding key_name,
                            // price and key, which onStylesClick reads.
                            dictionaries = attrs.getJSONObject("dictionaries");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.ADD_TO_SHOPPING_CART:
                dismissDialog();
                try {
                    MResult2 mResult2 = AutoParseUtil.getParseResult(result, MResult2.class);

                    // The server message is toasted whatever the code; the picker closes only on
                    // code 1.
                    showShortToast(mResult2.getMsg());
                    if (mResult2.getCode() == 1) {
                        ViewTools.setGone(this, R.id.style_select_layout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.BUY_NOW:
                dismissDialog();
                try {
                    MResult2 mResult2 = AutoParseUtil.getParseResult(result, MResult2.class);

                    if (mResult2.getCode() == 1) {
                        ViewTools.setGone(this, R.id.style_select_layout);
                        // On success the shopping cart screen opens; its RESULT_OK return closes
                        // this screen in onActivityResult.
                        entrance.toShoppingCartActivity();
                    } else {
                        showShortToast(mResult2.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestId, result);
    }

    /**
     * Builds one category block: a title, then a vertical container of horizontal rows. Each tag's
     * estimated width is added to the running row length. For example, with x36=36, x80=80 and
     * x45=45 px, a two-character tag is 197 px. With a 1020 px width, tags sum to 197, 394, 591,
     * 788 and 985; the sixth would make 1182, which is not below 1020, so it starts a new row.
     */
    private void addStyles(String category_name, String[] names, String[] ids) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_style_parent_parent, null);
        ViewTools.setStringToTextView(view, R.id.title_text, category_name);
        LinearLayout vLayout = view.findViewById(R.id.add_style_v_layout);
        LinearLayout hLayout = newHLayout();
        vLayout.addView(hLayout);
        int lengthCount = 0;
        int len = names.length;
        for (int i = 0; i < len; i++) {
            String style = names[i];
            String id = ids[i];

            SelectEntity selectEntity = new SelectEntity();
            selectEntity.setCate(category_name);
            // A non-numeric item_id throws here, which lands in success's catch and shows the
            // data-error toast.
            selectEntity.setId(Integer.parseInt(id));
            selectEntity.setName(style);
            selectStyleList.add(selectEntity);

            TextView textView = newStyle(category_name, style, id, vLayout);

            // estimated tag width; start a new row when it no longer fits
            int length2 = x36 * style.length() + x80 + x45;
            // The first tag of a row gets no left margin; later tags get x20, and each new row
            // after the first gets an x20 top margin.
            if (lengthCount == 0) {
                lengthCount = length2;
                hLayout.addView(textView);
            } else {
                if ((lengthCount + length2) < width) {
                    lengthCount += length2;
                    hLayout.addView(textView);
                    setMarLeft(textView);
                } else {
                    lengthCount = length2;
                    hLayout = newHLayout();
                    vLayout.addView(hLayout);
                    setMarTop(hLayout);
                    hLayout.addView(textView);
                }
            }
        }
        styleContentLayout.addView(view);
    }

    /**
     * Marks exactly the tags of this category whose name matches as selected; other categories
     * keep their state. Matching is by name.
     */
    private void refreshStyleList(String category_name, String name, String id) {
        int len = selectStyleList.size();
        for (int i = 0; i < len; i++) {
            SelectEntity selectEntity = selectStyleList.get(i);
            if (selectEntity.getCate().equals(category_name)) {
                if (selectEntity.getName().equals(name)) {
                    selectEntity.setSelect(true);
                } else {
                    selectEntity.setSelect(false);
                }
            }
        }
    }

    private LinearLayout newHLayout() {
        LinearLayout hLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_style_parent, null);
        return hLayout;
    }

    /**
     * vLayout is this category's own container, so a click resets only its tags to grey/black
     * before highlighting the clicked one; highlights in other categories remain. The casts assume
     * vLayout holds only rows of TextViews.
     */
    private TextView newStyle(final String category_name, final String name, final String id, final LinearLayout vLayout) {
        final TextView styleItem = (TextView) LayoutInflater.from(this).inflate(R.layout.textview_style, null);
        styleItem.setText(name);
        styleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int childCount = vLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    LinearLayout hLayout = (LinearLayout) vLayout.getChildAt(i);
                    int childCount2 = hLayout.getChildCount();
                    for (int j = 0; j < childCount2; j++) {
                        TextView textView = (TextView) hLayout.getChildAt(j);
                        textView.setBackgroundResource(R.drawable.grey_square_edge);
                        textView.setTextColor(black);
                    }
                }
                styleItem.setBackgroundResource(R.drawable.orange_square_edge);
                styleItem.setTextColor(orange);

                refreshStyleList(category_name, name, id);
                onStylesClick();
            }
        });

        return styleItem;
    }

    private void setMarLeft(TextView view) {
        // Inflated with a null parent, the view has LinearLayout.LayoutParams only after being
        // added to a LinearLayout, so this must run after addView, as addStyles does.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = x20;
        view.setLayoutParams(layoutParams);
    }

    private void setMarTop(LinearLayout layout) {
        // Same ordering rule as setMarLeft: the row must already be added to vLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.topMargin = x20;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Ids are joined in selectStyleList order, for example 12 and 35 give "12_35". When the lookup
     * fails (a partial selection, or a combination that is not sold) the key is cleared.
     */
    private void onStylesClick() {
        String keys = "";
        for (SelectEntity selectEntity : selectStyleList) {
            if (selectEntity.isSelect()) {
                if (keys.equals("")) {
                    keys = "" + selectEntity.getId();
                } else {
                    keys += "_" + selectEntity.getId();
                }
            }
        }

        try {
            // An unmatched key throws JSONException, which leads to the catch below; the previous
            // price and "selected" text stay on screen.
            JSONObject jsonObject = dictionaries.getJSONObject(keys);
            String key_name = MJsonUtil.getString(jsonObject, "key_name");
            String price = MJsonUtil.getString(jsonObject, "price");
            key = MJsonUtil.getString(jsonObject, "key");

            currentUnitPrice = Float.parseFloat(price);

            ViewTools.setStringToTextView(this, R.id.select_text, "已选：" + key_name);
            // Recomputes the total with the new unit price and the current piece.
            setPrice();
        } catch (JSONException e) {
            key = null;
            e.printStackTrace();
        }
    }

    private void setPrice() {
        // While no unit price is known, price_text2 keeps the range text set in success.
        if (currentUnitPrice != 0) {
            // The unit price as it reads, times piece, exactly. For example, 12.5 × 3 displays as
            // 37.5 and 19.9 × 3 as 59.7.
            double total = new BigDecimal(String.valueOf(currentUnitPrice))
                    .multiply(new BigDecimal(piece)).doubleValue();
            ViewTools.setStringToTextView(this, R.id.price_text2, "¥ " + total);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityEntrance.SHOPPING_CART_CODE:
                    setResult(RESULT_OK);
                    // Propagates the cart's RESULT_OK to this screen's caller and closes, so the
                    // flow returns past the product page.
                    finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
