/*
 * Lets the user pick interest categories from eight check boxes and submits them. onCreate reads
 * earlier category indices from the "data" extra and builds views, index map and listeners.
 * onResume then ticks those boxes, which drives the shared CheckedChangeListener. That listener
 * tracks selectedCount and toggles the save button. Saving sends the checked indices and the user
 * id through UserPreferenceActions, with this activity as the load callback.
 */
package com.alsavo.usercenter.userpreference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.b5m.common.device.AppInfo;
import com.alsavo.R;
import com.alsavo.callbacks.LoadCallback;
import com.alsavo.fragments.modify.ModifyFragment;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.usercenter.userpreference.actions.UserPreferenceActions;
import com.alsavo.usercenter.userpreference.model.requestmodel.UserPreferecesRequestModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPreferecesActivity extends Activity implements LoadCallback {
	private Context mContext;
	private UserPreferecesRequestModel requestModel;
	private CheckedChangeListener checkedListener;
	private Button saveButton;

	private CheckBox digitalBox;
	private CheckBox fashionBox;
	private CheckBox babyBox;
	private CheckBox sportsBox;
	private CheckBox travelBox;
	private CheckBox carBox;
	private CheckBox foodieBox;
	private CheckBox studentsBox;

	/**
	 * Maps each box to the category index sent to the server. These indices equal each box's
	 * position in checkBoxes, which onResume relies on when it ticks boxes by saved index.
	 */
	private Map<CheckBox, Integer> checkBoxIndexes;
	private List<CheckBox> checkBoxes;
	private int selectedCount = 0;
	ArrayList<Integer> savedSelections=new ArrayList<>();
	TextView mTvTitle;
	View mBackView;

	/**
	 * Must run after initView, because the keys are the box fields that initView assigns. The
	 * order here matches the add order in initView.
	 */
	private void initData() {
		checkBoxIndexes.put(digitalBox, 0);
		checkBoxIndexes.put(fashionBox, 1);
		checkBoxIndexes.put(babyBox, 2);
		checkBoxIndexes.put(sportsBox, 3);
		checkBoxIndexes.put(travelBox, 4);
		checkBoxIndexes.put(studentsBox, 5);
		checkBoxIndexes.put(carBox, 6);
		checkBoxIndexes.put(foodieBox, 7);
	}

	private void initListener() {
		digitalBox.setOnCheckedChangeListener(checkedListener);
		fashionBox.setOnCheckedChangeListener(checkedListener);
		babyBox.setOnCheckedChangeListener(checkedListener);
		sportsBox.setOnCheckedChangeListener(checkedListener);
		travelBox.setOnCheckedChangeListener(checkedListener);
		studentsBox.setOnCheckedChangeListener(checkedListener);
		carBox.setOnCheckedChangeListener(checkedListener);
		foodieBox.setOnCheckedChangeListener(checkedListener);
		saveButton.setOnClickListener(new SaveClickListener(UserPreferecesActivity.this));
	}

	private void initView() {
		saveButton = (Button) findViewById(R.id.bt_save);
		saveButton.setEnabled(false);
		mTvTitle = (TextView) findViewById(R.id.bar_title);
		mTvTitle.setText("");
		mBackView=findViewById(R.id.back_view);
		mBackView.setOnClickListener(new BackClickListener(UserPreferecesActivity.this));
		digitalBox = (CheckBox) findViewById(R.id.cb_digital);
		fashionBox = (CheckBox) findViewById(R.id.cb_fashion);
		babyBox = (CheckBox) findViewById(R.id.cb_havebaby);
		sportsBox = (CheckBox) findViewById(R.id.cb_sports);
		travelBox = (CheckBox) findViewById(R.id.cb_travel);
		studentsBox = (CheckBox) findViewById(R.id.cb_students);
		carBox = (CheckBox) findViewById(R.id.cb_car);
		foodieBox = (CheckBox) findViewById(R.id.cb_foodie);

		checkBoxes.add(digitalBox);
		checkBoxes.add(fashionBox);
		checkBoxes.add(babyBox);
		checkBoxes.add(sportsBox);
		checkBoxes.add(travelBox);
		checkBoxes.add(studentsBox);
		checkBoxes.add(carBox);
		checkBoxes.add(foodieBox);
	}

	/**
	 * Collects the index of each ticked box in list order; for example, digital and travel ticked
	 * give [0, 4]. obj is refreshed on every pass, so after the loop it holds the full list.
	 */
	final void saveSelection() {
		Object[] obj = null;
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < checkBoxes.size(); i++) {
			if (checkBoxes.get(i).isChecked()) {
				list.add(checkBoxIndexes.get((checkBoxes.get(i))));
			}
			obj = list.toArray();
		}
		requestModel.userid = AppInfo.getInstance().getUserId();

		requestModel.category = obj;
		// The request is sent before finish, with this activity as the callback that shows a toast
		// on failure or on completion.
		UserPreferenceActions.loadLikeCategories(requestModel,this);
		ModifyFragment.needRefresh=true;
		finish();
	}

	@Override
	public void onLoadFailed() {
		Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();

	}

	@Override
	public void onFinish() {

		Toast.makeText(mContext, "", Toast.LENGTH_LONG).show();
	}

	class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Ticking a box enables save and counts it. Unticking never takes the count below 0,
			// and it disables save once the count reaches 0.
			if (isChecked) {
				saveButton.setEnabled(true);
				selectedCount++;
			}
			if (!isChecked) {
				if (selectedCount > 0) {
					selectedCount--;
					if (selectedCount == 0) {
						saveButton.setEnabled(false);
					}
				}
			}
			// at most three categories may be selected
			if (isChecked && selectedCount >= 4) {
				Toast.makeText(mContext, "亲！最多只能选三项哦！", Toast.LENGTH_LONG).show();
				// A tick that lifts the count to 4 shows the toast, resets the count to 3 and
				// unticks the box that was just ticked.
				selectedCount = 3;
				buttonView.setChecked(false);
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_prefereces);
		Intent it = getIntent();
		if (it != null) {
			// A missing extra leaves savedSelections empty.
			ArrayList<Integer> dataList = it.getIntegerArrayListExtra("data");
			if (dataList != null) {
				savedSelections.addAll(dataList);
			}
		}
		mContext = UserPreferecesActivity.this;
		checkedListener = new CheckedChangeListener();
		checkBoxIndexes = new HashMap<CheckBox, Integer>();
		checkBoxes = new ArrayList<CheckBox>();
		requestModel = new UserPreferecesRequestModel();
		// initView assigns the views that initData and initListener use, so these three calls must
		// stay in this order.
		initView();
		initData();
		initListener();
		EventLogger.sendEventLevels(EventType.EVENT_REVEAL, "", "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (savedSelections.size() > 0) {
			saveButton.setEnabled(true);	
		}		
		// Each tick fires the listener and raises selectedCount. On a later resume, a box that is
		// already ticked fires nothing, since setChecked only notifies on a change.
		for (int i = 0; i < savedSelections.size(); i++) {
			checkBoxes.get(savedSelections.get(i)).setChecked(true);
		}
	}

}
