/*
 * Shows the shop's "my" page. Its three rows send clicks to this fragment's onClick, which opens
 * the order list in mode 0 or 1, or opens the address manager.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.kira.kiralibrary.tools.ViewTools;

public class ShopMyFragment extends MyFragmentBase {

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_shop_my, null);
		ViewTools.setViewClickListener(view, R.id.order_layout, this);
		ViewTools.setViewClickListener(view, R.id.receive_layout, this);
		ViewTools.setViewClickListener(view, R.id.address_layout, this);
		return view;
	}

	/**
	 * Ids other than the three rows reach only the base class handler, which also runs after any
	 * navigation here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_layout:
			entrance.toOrderListActivity(0);
			break;
			
		case R.id.receive_layout:
			entrance.toOrderListActivity(1);
			break;
			
		case R.id.address_layout:
			entrance.toAddressManagerActivity(true);
			break;
		}
		
		super.onClick(v);
	}
	
}
