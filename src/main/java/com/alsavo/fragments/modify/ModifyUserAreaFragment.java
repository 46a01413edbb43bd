/*
 * Picks a residence area either from a province list that opens a city list or from a located
 * address. prepareData starts a Baidu LocationClient and creates the RegionDao, and bindData fills
 * the province list from it. Province clicks go to AreaItemClickListener and city clicks to
 * AreaSelectListener, both built with this fragment; isShowingCities tracks which list is in front
 * so back returns from cities to provinces. Tapping the GPS row maps the located names to codes,
 * stores them in UserInfo and pops back.
 */
package com.alsavo.fragments.modify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.alsavo.R;
import com.alsavo.adapter.AreaAdapter;
import com.alsavo.database.Region;
import com.alsavo.database.RegionDao;
import com.alsavo.modem.UserInfo;
import com.alsavo.utils.AnimUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.List;

public class ModifyUserAreaFragment extends BaseFragment implements View.OnClickListener{
	Region areaModel;
    RegionDao areaManager;
	private View gpsHeaderView;
	private View cityHeaderView;
	ListView provinceList;
	ListView cityList;
	private AreaAdapter provinceAdapter;
	AreaAdapter cityAdapter;
	private ItemView gpsItem;
	UserInfo userInfo;
	
	public LocationClient locationClient = null;
	
	/**
	 * Battery-saving mode with GCJ-02 coordinates, a request every 5000 ms and the address
	 * included; the address fields are what LocationReceiver reads.
	 */
	private void setLocationOption(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setCoorType("gcj02");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
	}
	public class LocationReceiver implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The client is stopped on the first result, so only one fix is used.
			locationClient.stop();
			// On failure gpsItem stays unclickable with its initial left text, so onClick never
			// sees a partial address.
			if(TextUtils.isEmpty(location.getCountry())||TextUtils.isEmpty(location.getCity())||TextUtils.isEmpty(location.getDistrict())){
				gpsItem.setRightTVText("获取地理位置失败");
			}else{
				gpsItem.setClickable(true);
				// The three names are joined with single spaces because onClick splits on spaces
				// to look each one up.
				String temp = String.format("%s %s %s", location.getProvince(),location.getCity(),location.getDistrict());
				gpsItem.setLeftTVText(temp);
				gpsItem.setLeftImageView(R.drawable.gps_location);
			}
		}
		
	}
	

	@Override
	public Bundle preprocessArgs(Bundle args) {
		args.putParcelable("userinfo", userInfo);
		return super.preprocessArgs(args);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_modify_area;
	}
	
	boolean isShowingCities = false;
	
	@Override
	public boolean shouldInterceptBack() {
		locationClient.stop();
		if(isShowingCities){
			provinceList.setTag(true);
			cityList.setTag(false);
			AnimUtils.animate(provinceList, R.anim.push_right_in);
			AnimUtils.animate(cityList, R.anim.push_left_out);
			isShowingCities = false;
			return true;
		}
		return super.shouldInterceptBack();
	}
	
	@Override
	protected void initBundle2(Bundle args) {
		super.initBundle2(args);
		userInfo = args.getParcelable("userinfo");
	}
	
	@Override
	public void doInitViews(View content) {
		super.doInitViews(content);
		gpsHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_gps_area, null);
		cityHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.head_area_tag, null);
		gpsItem = (ItemView) gpsHeaderView.findViewById(R.id.head_gps_local);
		gpsItem.setLeftTVText("正在定位中");
		gpsItem.setClickable(false);
		gpsItem.setOnClickListener(this);
		setTitle("修改地区");
		
		provinceList = (ListView)content.findViewById(R.id.province_listView);
		provinceAdapter = new AreaAdapter(getActivity());
		
		cityAdapter = new AreaAdapter(getActivity());
		// Headers are added as not selectable, so they fire no item clicks, but they still take
		// position 0 in the positions the listeners receive.
		provinceList.addHeaderView(gpsHeaderView, null, false);
		provinceList.setAdapter(provinceAdapter);
		cityList = (ListView)content.findViewById(R.id.city_listView);
		cityList.addHeaderView(cityHeaderView, null, false);
		cityList.setAdapter(cityAdapter);
		
		provinceList.setOnItemClickListener(new AreaItemClickListener(this));
		cityList.setOnItemClickListener(new AreaSelectListener(this));
		
		// The area is chosen by clicks alone, so the bar button is hidden.
		Button rightButton = getLeftButton();
		if(rightButton!=null){
			rightButton.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void prepareData() {
		super.prepareData();
		locationClient = new LocationClient(getActivity().getApplicationContext());
		locationClient.registerLocationListener(new LocationReceiver());
		setLocationOption();
		locationClient.start();
		areaManager = new RegionDao();
	}
	
	@Override
	public void bindData() {
		super.bindData();
		List<Region> list = areaManager.listProvinces();
		provinceAdapter.setAreas(list);
		
	}
	
	@Override
	public void onClick(View v) {
		// Tries each space-separated part in order and stops at the first whose lookup returns a
		// non-empty first code, e.g. for "P C D" a match on "P" ends the loop before "C" is tried.
		// The first code becomes cCode and the second pCode, and area is rebuilt from both. If no
		// part matches, the page stays open.
		String gpsInfo = gpsItem.getLeftTVText().toString();
		String[] temp = gpsInfo.split(" ");
		for(int i=0;i<temp.length;i++){
			String item =temp[i];
			String[] codePair = areaManager.findCityIds(item);
			if(TextUtils.isEmpty(codePair[0])){
				continue;
			}else{
				userInfo.cCode = codePair[0];
				userInfo.pCode = codePair[1];
				userInfo.area = RegionDao.getProvinceCityName(userInfo.cCode, userInfo.pCode);
				isShowingCities = false;
				navigator.popBack();
				break;
			}
		}
	}
	
}
