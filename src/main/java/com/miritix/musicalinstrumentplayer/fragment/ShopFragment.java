/*
 * Builds the shop home page from one SHOP_MAIN request. onCreateView shows a dialog and sends the
 * request, and success fills an ad banner and then a vertical list of category sections. Each
 * category in the response's "list" object becomes a title row followed by rows of two goods, all
 * inflated into listLayout. The raw "list" object is kept in listObject so that a tapped goods
 * cell can later look up its goods_id by category and index. inflater is set in onCreateView and
 * is used later, when success inflates the rows.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import banner.ADInfo;
import banner.BannerUtils;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.ShopResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.MJsonUtil;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends MyFragmentBase {

	/**
	 * Kept from onCreateView so addItem and addItemItems can inflate rows after the response
	 * arrives.
	 */
	private LayoutInflater inflater;
	
	private LinearLayout listLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_shop, null);
		listLayout = view.findViewById(R.id.list_layout);
		
		showDialog();
		connect.getShopMain(this);
		return view;
	}
	
	/**
	 * The response's "list" object, keyed by category strings; onFolderItemClick reads it to
	 * resolve a tapped goods cell.
	 */
	private JSONObject listObject;
	
	/**
	 * Adds one category: a title row whose "more" area opens that category's goods list, then one
	 * addItemItems row for each pair of goods. folderPosition is the category key minus one.
	 */
	private void addItem(final JSONObject object, final int folderPosition) throws JSONException{
		View view = inflater.inflate(R.layout.layout_item_title, null);
		listLayout.addView(view);
		
		//跳转至更多页面
		ViewTools.setViewClickListener(view, R.id.more_layout, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entrance.toMoreGoodsActivity(
						MJsonUtil.getInt(object, "catid"),
						MJsonUtil.getString(object, "catname"));
			}
		});
		
		// Puts a gap above every section except the one at folderPosition 0, which comes from key
		// "1".
		if (folderPosition != 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.topMargin = (int) getResources().getDimension(R.dimen.x20);
			view.setLayoutParams(params);
		}
		
		ViewTools.setStringToTextView(view, R.id.title_text, MJsonUtil.getString(object, "catname"));
		
		JSONArray goodslist = MJsonUtil.getJSONArray(object, "goodslist");
		
		int size = goodslist.length();
		
		// Steps by two so each row holds goods i and i+1; with five goods the rows are (0,1),
		// (2,3) and (4,-1), and the last row passes null so its right cell is hidden.
		for (int i = 0; i < size; i += 2) {
			JSONObject goods1 = goodslist.getJSONObject(i);
			if (i + 1 < size) {
				JSONObject goods2 = goodslist.getJSONObject(i + 1);
				addItemItems(goods1, goods2, folderPosition, i, i + 1);
			}else {
				addItemItems(goods1, null, folderPosition, i, -1);
			}
		}
	}
	
	/**
	 * Fills one two-cell row. The positions are indexes into the category's goodslist, and
	 * position2 is -1 when goods2 is null.
	 */
	private void addItemItems(JSONObject goods1, JSONObject goods2, final int folderPosition, final int position1, final int position2){
		View view = inflater.inflate(R.layout.layout_item_items, null);
		listLayout.addView(view);
		
		fb.display(view.findViewById(R.id.img1),
				MJsonUtil.getString(goods1, "original_img"));
		ViewTools.setStringToTextView(view, R.id.name_text1,
				MJsonUtil.getString(goods1, "goods_name"));
		ViewTools.setStringToTextView(view, R.id.price_text1,
				"¥ " + MJsonUtil.getString(goods1, "shop_price"));
		
		ViewTools.setViewClickListener(view, R.id.item_layout1, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFolderItemClick(folderPosition, position1);
			}
		});
		
		
		if (goods2 == null) {
			ViewTools.setInvisible(view, R.id.item_layout2);
		}else {
			fb.display(view.findViewById(R.id.img2),
					MJsonUtil.getString(goods2, "original_img"));
			ViewTools.setStringToTextView(view, R.id.name_text2,
					MJsonUtil.getString(goods2, "goods_name"));
			ViewTools.setStringToTextView(view, R.id.price_text2,
					"¥ " + MJsonUtil.getString(goods2, "shop_price"));
			
			//跳转至商品页面
			ViewTools.setViewClickListener(view, R.id.item_layout2, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFolderItemClick(folderPosition, position2);
				}
			});
		}
	}
	
	/**
	 * Resolves a tapped cell back to its goods by reading key folderPosition + 1 from listObject,
	 * which undoes the minus one in success. For example, folderPosition 2 and position 3 read
	 * goodslist index 3 of key "3". A missing key or index throws JSONException and shows the data
	 * error toast.
	 */
	private void onFolderItemClick(int folderPosition, int position){
		try {
			JSONArray array = MJsonUtil.getJSONArray(
					listObject.getJSONObject((folderPosition + 1) + ""), "goodslist");
			int goods_id = MJsonUtil.getInt(array.getJSONObject(position), "goods_id");
			entrance.toGoodsDetailActivity(goods_id);
		} catch (JSONException e) {
			e.printStackTrace();
			showDataErrorToast();
		}
	}

	@Override
	public void success(int requestCode, String result) {
		switch (requestCode) {
		case MConnect.SHOP_MAIN:
			dismissDialog();
			
			try {
				ShopResult shopResult = AutoParseUtil.getParseResult(result, ShopResult.class);
				// Only code 1 builds the page; any other code leaves the page empty and shows no
				// toast.
				if (shopResult.getCode() == 1) {
					//加载广告
					List<ShopResult.AdlistBean> adlist = shopResult.getAdlist();
					ArrayList<ADInfo> infoList = new ArrayList<ADInfo>();
					
					for (ShopResult.AdlistBean ad : adlist) {
						ADInfo info = new ADInfo();
						// Each ad image URL is the fixed host prefix joined with that ad's
						// ad_code.
						info.setUrl("http://app-host.example" + ad.getAd_code());
						info.setLoadImage(false);
						infoList.add(info);
					}
					BannerUtils.setBanner(this, infoList, null, fb, true, R.drawable.white_circle, R.drawable.grey_circle);
					
					// The category list is read again as raw JSON, apart from the ShopResult
					// parse, because its entries are keyed by number strings rather than held in
					// an array.
					JSONObject list_object = new JSONObject(result).getJSONObject("list");
					listObject = list_object;
					
					// Probes keys "0" to "14" in order, so sections appear in key order, absent
					// keys are skipped, and keys from "15" up are not shown.
					for (int i = 0; i < 15; i++) {
						if (list_object.has(i + "")) {
							addItem(list_object.getJSONObject(i + ""), i - 1);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				showDataErrorToast();
			}
			
			break;
		}
		
		// Runs for every request code, after the SHOP_MAIN handling.
		super.success(requestCode, result);
	}
	
}
