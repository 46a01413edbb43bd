/*
 * Shows the user's profile (avatar, nickname, gender, area and birthday) and up to three
 * preference tags, and sends each row to its edit page or action. Edit pages are opened through
 * the navigator with the current UserInfo in a bundle under "userinfo"; their results are shown
 * again through onBundleReady and showUserInfo. A new avatar goes from the photo dialog to the
 * camera or gallery (request 0 or 1), then through startCrop (request 3), and the cropped file
 * path comes back as "avatar". Tags load in onCreate, and again in onResume while needRefresh is
 * set, and arrive in onDatesChanged. The bar button submits userInfo.
 */
package com.alsavo.fragments.modify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b5m.common.device.AppInfo;
import com.b5m.core.commons.StorageUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.alsavo.R;
import com.alsavo.activity.CameraActivity;
import com.alsavo.callbacks.UserInfoUpdater;
import com.alsavo.dialog.ModifyUserIconDialog;
import com.alsavo.modem.UserInfo;
import com.alsavo.usercenter.userpreference.UserPreferecesActivity;
import com.alsavo.usercenter.userpreference.actions.UserPreferenceActions;
import com.alsavo.usercenter.userpreference.model.requestmodel.UserPreferecesRequestModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户详细信息
 *
 */
public class ModifyFragment extends BaseFragment implements View.OnClickListener, DateSelectionListener{
     /**
      * The three tag rows: the pic, tv and container view at the same index of iconViews,
      * nameViews and itemViews form one row.
      */
     private CircleImageView pic1;
     private CircleImageView pic2;
     private CircleImageView pic3;
     private TextView tv1;
     private TextView tv2;
     private TextView tv3;
     private View firstView ;
     private View secondView ;
     private View thirdView ;
	 private ModifyUserIconDialog iconDialog;
	 private ItemView iconItem;
	 private ItemView nicknameItem;
	 private ItemView genderItem;
	 private ItemView areaItem;
	 private ItemView birthItem;
	 private ItemView recommendedItem;//个性化标签
	 private List<TextView> nameViews;//标签
	 private List<CircleImageView> iconViews;//标签图
	 private List<View> itemViews;
	 private UserInfo userInfo;
	 private UserInfoUpdater tagLoader;
	 /**
	  * The file the crop activity writes into. It is kept in saved state because the crop result
	  * is read back from this path.
	  */
	 private Uri cropUri;
	 Intent intent;
	 UserPreferecesRequestModel userPrefsRequest ;
	 /**
	  * Tag ids currently shown, at most three; passed to UserPreferecesActivity as "data".
	  */
	 ArrayList<Integer> list = new ArrayList<Integer>();
	 /**
	  * Static, so it is shared by all instances; onResume reloads tags only while it is true.
	  */
	 public static boolean needRefresh = false;
	 /**
	  * 个性化标签 图
	  */
	private Map<Integer, Integer> iconMap;
	private Map<Integer, String > nameMap;
	 
	 @Override
	public void onDatesChanged(Integer[] intArrays) {
		for (int i = 0; i < 3; i++) {
			itemViews.get(i).setVisibility(View.GONE);
		}
		/**
		 * 都清空
		 */
		if(intArrays==null||intArrays.length==0){
			for (int i = 0; i < 3; i++) {
				itemViews.get(i).setVisibility(View.GONE);
			}
		}
		recommendedItem.setRightTVText("您未设置个性化标签！");
		if(list.size()>0){
			list.clear();
		}
		// Each id fills the row at its index and clears the placeholder. Ids past the third are
		// dropped before being added to list, e.g. five ids show and keep only the first three.
		for (int i = 0; intArrays != null && i < intArrays.length; i++) {
			recommendedItem.setRightTVText("");
			if (i>=3) {
				break;
			}
			itemViews.get(i).setVisibility(View.VISIBLE);
			// Each id needs an entry in both maps.
			iconViews.get(i).setImageResource(iconMap.get(intArrays[i]));
			
			nameViews.get(i).setText(nameMap.get(intArrays[i]));
			
			list.add(intArrays[i]);
		}
	}
	 
	 @Override
	protected void initBundle2(Bundle args) {
		super.initBundle2(args);
		userInfo = args.getParcelable("userinfo");
	}
	 
	 @Override
	public void onBundleReady(Bundle args) {
		super.onBundleReady(args);
		
		// A bundle without "userinfo", such as the one built in onActivityResult, keeps the
		// current userInfo, which must then be non-null.
		UserInfo l_userInfo = args.getParcelable("userinfo");
		
		if(l_userInfo!=null) {
			this.userInfo = l_userInfo;
		}
		
		// Stores the cropped file path as the avatar and sets isIconChange alongside it.
		if(args.containsKey("avatar")){
			userInfo.avatar=args.getString("avatar");
			userInfo.isIconChange=true;
		}
		showUserInfo(userInfo);
	}
	 
	 @Override
	public int getLayoutId() {
		 return R.layout.fragment_modify;
	 }


	 @Override
	 public void doInitViews(View view) {
		super.doInitViews(view);
		tagLoader = new UserInfoUpdater(getActivity());
		
		firstView = view.findViewById(R.id.first_view);
		secondView = view.findViewById(R.id.second_view);
		thirdView = view.findViewById(R.id.third_view);
		pic1 = (CircleImageView) view.findViewById(R.id.pic1);
		pic2 = (CircleImageView) view.findViewById(R.id.pic2);
		pic3 = (CircleImageView) view.findViewById(R.id.pic3);
		tv1 = (TextView) view.findViewById(R.id.tv1);
		tv2 = (TextView) view.findViewById(R.id.tv2);
		tv3 = (TextView) view.findViewById(R.id.tv3);
		
		nameViews.add(tv1);
		nameViews.add(tv2);
		nameViews.add(tv3);
		
		iconViews.add(pic1);
		iconViews.add(pic2);
		iconViews.add(pic3);
		
		itemViews.add(firstView);
		itemViews.add(secondView);
		itemViews.add(thirdView);
		nicknameItem = (ItemView)view.findViewById(R.id.modify_nickname);
		iconItem = (ItemView)view.findViewById(R.id.modify_user_icon);
		genderItem = (ItemView)view.findViewById(R.id.modify_gender);
		areaItem = (ItemView)view.findViewById(R.id.modify_userarea);
		birthItem = (ItemView)view.findViewById(R.id.modify_birth);
		recommendedItem = (ItemView) view.findViewById(R.id.recommended);
		nicknameItem.setOnClickListener(this);
		iconItem.setOnClickListener(this);
		genderItem.setOnClickListener(this);
		birthItem.setOnClickListener(this);
		areaItem.setOnClickListener(this);
		recommendedItem.setOnClickListener(this);
		
		iconDialog = new ModifyUserIconDialog();
		iconDialog.setOnClickListener(this);
		setTitle("用户资料");
		
		// getLeftButton serves as the save button. Its clicks are matched by R.id.leftButton in
		// onClick.
		Button rightButton = getLeftButton();
		if(rightButton!=null){
			rightButton.setText("保存");
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.VISIBLE);
		}
     }
	 
	 @Override
	protected void bindData() {
		super.bindData();
		// With no UserInfo from the arguments or saved state, it is fetched and a UserInfoCallback
		// bound to this fragment receives it; otherwise the held one is shown at once.
		if(userInfo==null)
			UserInfoUpdater.fetchUserInfo(new UserInfoCallback(this));
		else
			showUserInfo(userInfo);
	}
	/**
	 * Also adopts the given object as userInfo, so later clicks pass the shown data to the edit
	 * pages.
	 */
	void showUserInfo(UserInfo userInfo) {
		iconItem.setIconImage(userInfo.avatar);
		
		if(!TextUtils.isEmpty(userInfo.nickName)){
			nicknameItem.setRightTVText(userInfo.nickName);
		}else{
			nicknameItem.setRightTVText("帮我买用户");
		}
		
		if(TextUtils.equals(userInfo.gender, "male")){
			genderItem.setRightTVText("男");
		}else if(TextUtils.equals(userInfo.gender, "female")){
			genderItem.setRightTVText("女");
		}else{
			// An unknown or missing gender clears the text.
			genderItem.setRightTVText(null);
		}
		// transCurrentResidence runs before area is read, so the row shows area as it stands after
		// that call.
		userInfo.transCurrentResidence();
		areaItem.setRightTVText(userInfo.area);
		
		birthItem.setRightTVText(userInfo.birthdayStr);
		this.userInfo = userInfo;
	}
	 
	 /**
	  * 偏好标签请求失败
	  */
	@Override
	public void onCancel() {
		recommendedItem.setRightTVText("error！");
	}
	
	protected void initData(){
		iconMap.put(0, R.drawable.digital);
		iconMap.put(1, R.drawable.fashion);
		iconMap.put(2, R.drawable.havebaby);
		iconMap.put(3, R.drawable.sports);
		iconMap.put(4, R.drawable.travel);
		iconMap.put(5, R.drawable.students);
		iconMap.put(6, R.drawable.car);
		iconMap.put(7, R.drawable.foodie);

		nameMap.put(0, "数码族");
		nameMap.put(1, "时尚族");
		nameMap.put(2, "亲子族");
		nameMap.put(3, "运动族");
		nameMap.put(4, "旅游族");
		nameMap.put(5, "学生族");
		nameMap.put(6, "有车一族");
		nameMap.put(7, "吃货");
	}
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lists and maps are created here, before doInitViews adds the three rows and before
		// initData fills the maps.
		nameViews = new ArrayList<TextView>();
		iconViews = new ArrayList<CircleImageView>();
		itemViews = new ArrayList<View>();
		intent = new Intent();
		iconMap = new HashMap<Integer, Integer>();
		nameMap = new HashMap<Integer, String>();
		
		// Restores the held user and crop target after recreation. The tag request below is sent
		// either way, with this fragment as listener.
		if(savedInstanceState!=null){
			userInfo = savedInstanceState.getParcelable("userinfo");
			cropUri = savedInstanceState.getParcelable("cropUri");
		}
		initData();
		userPrefsRequest = new UserPreferecesRequestModel();
		userPrefsRequest.userid = AppInfo.getInstance().getUserId();
		UserPreferenceActions.loadLikeCategories(userPrefsRequest, this);
	}
	 
	 @Override
	public void onPause() {
		super.onPause();
	}
	 
	 
	 /**
	  * Launches the system crop action on imageUri for a square 600 by 600 PNG. return-data is
	  * false, so the image is written to cropUri, a new file named from the current time in
	  * milliseconds. The result comes back to onActivityResult under resultCode, which is used as
	  * the request code.
	  */
	 public void startCrop(Uri imageUri,int resultCode){
		 Intent i = new Intent("com.android.camera.action.CROP");
		 i.setDataAndType(imageUri, "image/*");
		 i.putExtra("crop", "true");
		 i.putExtra("aspectX", 1);
		 i.putExtra("aspectY", 1);
		 //output X and Y
		 i.putExtra("outputX", 600);
		 i.putExtra("outputY", 600);
		 i.putExtra("scale", true);
		 
		 String name = String.format("%d.pic", System.currentTimeMillis());
		 String cropPathName = StorageUtils.getFilePath(name);
		 cropUri = Uri.parse("file:///"+cropPathName);
		 
		 i.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		 i.putExtra("return-data", false);
		 i.putExtra("outputFormat", Bitmap.CompressFormat.PNG);
		 i.putExtra("noFaceDetection", true); // no face detection
		 startActivityForResult(i,resultCode);
	 }
	 
	 @Override
	public void onResume() {
		 super.onResume();
		 /**
		  * 添加偏好标签后，调用刷新接口
		  */
		 if(needRefresh){
			 UserPreferenceActions.loadLikeCategories(userPrefsRequest,this);
		 }
	 }

	 
	 @Override
	 public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("userinfo", userInfo);
		outState.putParcelable("cropUri", cropUri);
	 }
	  
	 @Override
	 public void onStart() {
		super.onStart();
		Button rightButton = getLeftButton();
		if(rightButton!=null){
			// The bar's button is shared: the edit pages set their own text and click on it.
			rightButton.setText("保存");
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.VISIBLE);
		}
	 }
	  
	 @Override
	 public void onStop() {
		super.onStop();
	}
	 
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 Log.i("onActivityResult", "requestCode:"+requestCode);
		 super.onActivityResult(requestCode, resultCode, data);
		 
		 // Canceled or failed results are ignored. Camera (0) and gallery (1) both pass their
		 // returned uri to a crop with request 3; uri is null when no data came back.
		 if(resultCode==Activity.RESULT_OK){
			 Uri uri = data != null ? data.getData() : null;
			 switch(requestCode){
			 case 0:
				 startCrop(uri, 3);
				 break;
			 case 1:
				 startCrop(uri, 3);
				 break;
			 case 3:
				 // The path comes from cropUri, which onCreate may have restored from saved state.
				 Bundle bundle = new Bundle();
				 bundle.putString("avatar", cropUri.getPath());
				 onBundleReady(bundle);
				 break;
			 }
		 }
	 }

	@Override
	public void onClick(View v) {
		// The dialog's own buttons share this listener, so it is closed before any action.
		if(iconDialog.isAdded()){
			iconDialog.dismiss();
		}
		// Nothing happens until a UserInfo exists, e.g. while the fetch started in bindData is
		// still pending.
		if(userInfo!=null) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("userinfo", userInfo);
			switch(v.getId()) {
			case R.id.take_photo:
				Intent i = new Intent(getActivity(), CameraActivity.class);
				startActivityForResult(i,0);
				break;
			case R.id.take_gallery:
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
	            intent.setType("image/*");  
	            startActivityForResult(intent, 1);  
				break;
			case R.id.default_icon:
				navigator.showFragment(bundle, new ModifyXBBFragment());
				break;
			case R.id.modify_user_icon:
			    iconDialog.show(getFragmentManager(), "photoDialog");
				break;
			case R.id.modify_nickname:
				navigator.showFragment(bundle, new ModifyNickFragment());
				break;
			case R.id.modify_gender:
				navigator.showFragment(bundle, new ModifyGenderFragment());
				break;
			case R.id.modify_userarea:
				navigator.showFragment(bundle, new ModifyUserAreaFragment());
				break;
			case R.id.modify_birth:
				navigator.showFragment(bundle, new ModifyBirthFragment());
				break;
			case R.id.recommended:
				// Reuses the single intent created in onCreate, sending the ids kept by
				// onDatesChanged.
				this.intent.setClass(getActivity(), UserPreferecesActivity.class);
				this.intent.putIntegerArrayListExtra("data", list);
		        startActivity(this.intent);
				break;
			case R.id.leftButton:
				// submit receives userInfo and an AvatarSaveCallback bound to this fragment.
				tagLoader.submit(userInfo, new AvatarSaveCallback(this));
				break;
			}
		}
	}
}
