/*
 * Shows how customers split across industries for a time range, as a pie chart with a summary of
 * the selected slice and as a list. customerbiliData posts the range. customerbiliSuccess keeps
 * the industry list and gives each industry's count to the chart and the same list to the adapter,
 * so a slice index and a row position point to the same industry. When the chart reports a changed
 * slice, setData shows that industry's name, ratio and colour and remembers it, so tapping the
 * summary opens StatisticsCustomerBiLiDetailActivity for it. Tapping a row opens the same screen
 * for that row's industry.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter.StatisticsCustomerBiliMoreAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustIndustryDataList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustomerBiLiResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.pieChartView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsCustomerBiLiMoreActivity extends BaseActivity {
	
	private String timeFlag = "";
	private String startTime = "";
	private String endTime = "";
	/**
	 * setData sets these from the slice the chart last reported; until then they stay empty, and a
	 * tap on the summary sends empty strings.
	 */
	private String industryValue = "";
	private String industryName = "";
	
	private pieChartView piechart;
	private StatisticsCustomerBiliMoreAdapter adapter;
	private TextView text_hangye_name;
	private TextView text_hangye_bi;
	private ImageView iv_photo;
	
	/**
	 * This is the same list the adapter and the pie chart are built from. setData indexes into it
	 * by slice position, and it stays null until a valid response arrives.
	 */
	private List<CustIndustryDataList> custIndustryDataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticscustomerbilimore_activity);
		setImmergeState();
		startTime = getIntent().getStringExtra("startime");
		endTime = getIntent().getStringExtra("endtime");
		initview();
		customerbiliData();
	}
	
	private void initview(){
		setActionBarTitle("客户行业比例");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new StatisticsCustomerBiliMoreAdapter(this);
		ListViewForScrollView listviewforscrollview = (ListViewForScrollView) findViewById(R.id.listviewforscrollview);
		listviewforscrollview.setAdapter(adapter);
		piechart = (pieChartView) findViewById(R.id.pie_chart_view);
		text_hangye_name = (TextView) findViewById(R.id.text_hangye_name);
		text_hangye_bi = (TextView) findViewById(R.id.text_hangye_bi);
		
		LinearLayout linear_hangye_bili = (LinearLayout) findViewById(R.id.linear_hangye_bili);
		
		listviewforscrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CustIndustryDataList datalist = (CustIndustryDataList) adapter.getItem(position);
				startActivity(new Intent(StatisticsCustomerBiLiMoreActivity.this, StatisticsCustomerBiLiDetailActivity.class)
				.putExtra("startime", startTime)
				.putExtra("endTime", endTime)
				.putExtra("industryValue", datalist.getIndustryValue())
				.putExtra("industryName", datalist.getIndustryName()));
			}
		});
		linear_hangye_bili.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the row tap, this uses the fields set by setData instead of a list item.
				startActivity(new Intent(StatisticsCustomerBiLiMoreActivity.this, StatisticsCustomerBiLiDetailActivity.class)
				.putExtra("startime", startTime)
				.putExtra("endTime", endTime)
				.putExtra("industryValue", industryValue)
				.putExtra("industryName", industryName));
			}
		});
		iv_photo = (ImageView) findViewById(R.id.iv_photo);
		piechart.setOnItemChangedListener(new pieChartView.OnItemChangedListener() {

			@Override
			public void onItemChanged(int index, float value, String color) {
				setData(index, color);
			}
		});
	}
	
	private void customerbiliData(){
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		params.put("timeFlag", "2");
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		new Request<CustomerBiLiResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_HANGYE_DATA, CustomerBiLiResponse.class, params,
				new Request.OnNetWorkListener<CustomerBiLiResponse>() {

					@Override
					public void onSuccess(CustomerBiLiResponse response) {
						customerbiliSuccess(response);
					}
					@Override
					public void onError() {
						customerbiliSuccess(null);
					}
		});
	}
	private void customerbiliSuccess(CustomerBiLiResponse response){
		if(response!=null&&response.isVaild()){
			custIndustryDataList = new ArrayList<CustIndustryDataList>();
			custIndustryDataList = response.getCustIndustryDataList();
			// Each industryCount string is parsed to a Float in list order, so counts "3" and "5"
			// become the slice values {3.0, 5.0}. A non-numeric count throws NumberFormatException
			// here.
			int count = response.getCustIndustryDataList().size();
			Float[] datas = new Float[count];
			for(int i=0;i<response.getCustIndustryDataList().size();i++){
				datas[i] = Float.parseFloat(response.getCustIndustryDataList().get(i).getIndustryCount());
			}
			piechart.setDatas(datas);
			adapter.addData(response.getCustIndustryDataList());
		}
	}
	private void setData(int position, String color){
		// The chart reports the colour as a string, and ColorUtil converts it so the swatch
		// matches the slice.
		iv_photo.setBackgroundColor(ColorUtil.convertToColorInt(color));
		text_hangye_name.setText(custIndustryDataList.get(position).getIndustryName());
		// The ratio is shown as received with a percent sign added, so "25.5" becomes "25.5%".
		text_hangye_bi.setText(custIndustryDataList.get(position).getIndustryCountRatio()+"%");
		industryValue = custIndustryDataList.get(position).getIndustryValue();
		industryName = custIndustryDataList.get(position).getIndustryName();
	}

}
