/*
 * Builds a province-and-city picker from two resources. The first is the provinces string array;
 * the second is province_cities, a typed array whose i-th entry is the resource id of province i's
 * city array. initData creates every radio button in code. initListeners then hands provinceNames,
 * cityNames and cityGroup to separate listener objects that fill, track and confirm the choice, so
 * initViews and initData must already have run.
 */
package com.belletro.fangdai.activity;

import android.content.res.TypedArray;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;

import java.util.ArrayList;

public class SelectCityActivity extends BaseActivity {

	private RadioGroup provinceGroup;// 省份
	private RadioGroup cityGroup;// 城市
	private Button confirmButton;
	private String[] provinceNames;
	private String[][] cityNames;
	/**
	 * Ids of the province buttons in province order; index i holds id i + 1.
	 */
	ArrayList<Integer> provinceRadioIds = new ArrayList<Integer>();
	/**
	 * Ids of the city buttons in creation order.
	 */
	ArrayList<Integer> cityRadioIds = new ArrayList<Integer>();
	/**
	 * Starts at -1, a value no province index takes.
	 */
	int provinceIndex = -1;// 选中的省份序号
	int cityIndex;// 选中的城市按钮序号,城市名序号为 cityIndex - provinceIndex

	@Override
	public void setupToolbar(String title) {
		// The title argument is ignored; the toolbar reads "选择城市".
		super.setupToolbar("选择城市");
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_select_city);
		provinceGroup = (RadioGroup) findViewById(R.id.select_city_province_group);
		cityGroup = (RadioGroup) findViewById(R.id.select_city_city_group);
		confirmButton = (Button) findViewById(R.id.select_city_confirm_button);
	}

	@Override
	protected void initData() {
		provinceNames = getResources().getStringArray(R.array.provinces);
		TypedArray cityArrays = getResources().obtainTypedArray(R.array.province_cities);
		// cityNames[i] holds the cities of provinceNames[i], so both arrays share one index.
		cityNames = new String[provinceNames.length][];
		for (int i = 0; i < provinceNames.length; i++) {
			cityNames[i] = getResources().getStringArray(cityArrays.getResourceId(i, 0));
		}
		// Recycled only after every resource id has been read; the TypedArray must not be used
		// afterwards.
		cityArrays.recycle();

		// 每个省份一个按钮,id为 序号+1
		for (int i = 0; i < provinceNames.length; i++) {
			RadioButton radioButton = new RadioButton(this);
			// Province ids run 1..n; with 34 provinces they are 1 to 34.
			radioButton.setId(i + 1);
			radioButton.setText(provinceNames[i]);
			provinceGroup.addView(radioButton);
			provinceRadioIds.add(radioButton.getId());
		}
		// 城市按钮:省份数+9个,id接在省份之后;选中省份后从该省份所在行开始显示
		for (int i = 0; i < provinceNames.length + 9; i++) {
			RadioButton radioButton = new RadioButton(this);
			// No text is set here; the buttons are added blank.
			radioButton.setId(provinceNames.length + i + 1);
			cityGroup.addView(radioButton);
			cityRadioIds.add(radioButton.getId());
		}
	}

	@Override
	protected void initListeners() {
		provinceGroup.setOnCheckedChangeListener(new ProvinceCheckListener(this, provinceNames, cityGroup, cityNames));
		cityGroup.setOnCheckedChangeListener(new CityCheckListener(this, provinceNames));
		confirmButton.setOnClickListener(new ConfirmCityListener(this, provinceNames, cityNames));
	}

}
