/*
 * Shows an application form whose intent extra "type" sets the title and which area rows show: 1
 * hides province and city, 2 hides city, and 3 keeps both. For types 2 and 3 it loads an area list
 * in which each entry has a "name" and a "son" array of sub-areas. One shared PickerScrollView
 * fills either the province or the city field. Whether the picked province object is null decides
 * which field a selection goes to. apply checks the fields for the chosen type and submits them
 * with MainHttpUtil.applyAgent, closing the screen on success.
 */
package com.pelbelia.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.event.FollowEvent;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.views.PickerScrollView;
import com.pelbelia.common.views.Pickers;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.ImMsgFansAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请代理
 */

public class ApplyAgencyActivity extends AbsActivity {
	/**
	 * The chosen entry from provinces; while it is null, the next picker selection is treated as a
	 * province.
	 */
	private JSONObject province;
	/**
	 * The chosen entry from the current province's "son" array.
	 */
	private JSONObject city;
    private EditText nameEditor;
    private TextView provinceEditor;
    private TextView cityEditor;
    private EditText causeEditor;
    private EditText phoneEditor;
    private ImMsgFansAdapter mAdapter;
    private CommonRefreshView mRefreshView;
    private JSONArray provinces;
    private int type = 0;
	private PickerScrollView picker;
	private LinearLayout cityLine;
	private LinearLayout provinceLine;
	/**
	 * True while the picker holds the province list, so reopening the province picker does not
	 * rebuild it.
	 */
	private boolean isProvince = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_agency;
    }

    @Override
    protected void main() {
        nameEditor = findViewById(R.id.nameEditor);
        provinceEditor = findViewById(R.id.provinceEditor);
        cityEditor = findViewById(R.id.cityEditor);
        causeEditor = findViewById(R.id.causeEditor);
        phoneEditor = findViewById(R.id.phoneEditor);
        provinceLine = findViewById(R.id.provinceLine);
		picker = findViewById(R.id.picker);
		cityLine = findViewById(R.id.cityLine);
        setTitle("申请代理");
        // Any other type, including the default 0, keeps the first title and shows both area rows.
        type = getIntent().getIntExtra("type",0);
        if(type==1){
			   setTitle("企业入驻");
			   provinceLine.setVisibility(View.GONE);
			   cityLine.setVisibility(View.GONE);
        }else if(type==3){
			   setTitle("市级代理");
        }else if(type==2){
			 setTitle("省级代理");
			 cityLine.setVisibility(View.GONE);
        }
        
        // The area list is loaded only for types 2 and 3; until it arrives, provinces stays null
        // and the province row does nothing.
        if(type ==2 || type==3) {
			MainHttpUtil.getAreaList(new HttpCallback() {
				@Override
				public void onSuccess(int code, String msg, String[] info) {
					// Arrays.toString joins the strings as "[a, b]", so two strings that each hold
					// a JSON object become one JSON array text.
					provinces = JSON.parseArray(Arrays.toString(info));
				}

				@Override
				public void onError(Response<JsonBean> response) {
					ToastUtil.show("出错了！");
					super.onError(response);
				}
			});
		}
	
	   PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {
		 @Override
		 public void onSelect(Pickers pickers) {
			  // The show id is the index that setArray gave the row, so it indexes directly into
			  // the array that filled the picker.
			  if(province == null){
				int i = Integer.parseInt(pickers.getShowId());
				province = provinces.getJSONObject(i);
				provinceEditor.setText(province.getString("name"));
				// A new province makes the old city invalid, so both the object and its field are
				// cleared.
				city = null;
				cityEditor.setText("");
			  }else{
			  	int i = Integer.parseInt(pickers.getShowId());
			  	// Otherwise the index refers to the province's "son" list, which the city field's
			  	// click loaded into the picker.
			  	city = province.getJSONArray("son").getJSONObject(i);
			  	cityEditor.setText(city.getString("name"));
			  }
			  // INVISIBLE hides the picker but keeps its space in the layout.
			  picker.setVisibility(View.INVISIBLE);
		 }
	  };
	  picker.setOnSelectListener(pickerListener);
	
	    provinceEditor.setOnClickListener(new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			  // Until the area list has arrived there is nothing to pick.
			  if(provinces == null){
				return;
			  }
			  // The province list is loaded into the picker only when the picker currently holds a
			  // city list or has never been filled.
			  if(!isProvince){
				setArray(provinces);
				picker.setSelected(9);
			  }
			  // Clearing the province sends the next pick to the province branch, which also clears
			  // the city picked for the old province.
			  province = null;
			  isProvince = true;
			  picker.setVisibility(View.VISIBLE);
		 }
	  });
	  cityEditor.setOnClickListener(new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			  if(province == null){
				ToastUtil.show("请先选择省份!");
				return;
			  }
			  // The city list depends on the chosen province, so it is rebuilt on every open;
			  // setting isProvince to false makes the next province open reload the provinces.
			  JSONArray sub = province.getJSONArray("son");
			  setArray(sub);
			  picker.setSelected(0);
			  isProvince = false;
			  picker.setVisibility(View.VISIBLE);
		 }
	  });
    }
	
	/**
	 * Gives each entry's "name" its position as the id; for example, the third entry gets id "2",
	 * which onSelect parses back to index 2.
	 */
	private void setArray(JSONArray array){
		   ArrayList<Pickers> list = new ArrayList<>();
		   for (int i = 0 ;i<array.size();i++){
			JSONObject sp = array.getJSONObject(i);
			String name = sp.getString("name");
			list.add(new Pickers(name, i+""));
		   }
		   picker.setData(list);
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e){
        if(mAdapter!=null){
            mAdapter.updateItem(e.getToUid(), e.getIsAttention());
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        CommonHttpUtil.cancel("setAttention");
        MainHttpUtil.cancel("getImMsgFansList");
        super.onDestroy();
    }

    /**
     * Name, phone and reason are required for every type, then type 2 needs a province and type 3
     * a city; the province is not checked again for type 3 because the city picker opens only
     * after a province is chosen.
     */
    public void apply(View view) {
        String name = nameEditor.getText().toString();
        String city = cityEditor.getText().toString();
        String province = provinceEditor.getText().toString();
        String phone  = phoneEditor.getText().toString();
        String business = causeEditor.getText().toString();
        if(name.equals("") || phone.equals("")||business.equals("")){
            ToastUtil.show("请填写完整申请资料！");
            return;
        }
        if(type == 2 && province.equals("")){
			ToastUtil.show("请选择省份！");
			return;
        }
	   
	   if(type == 3 && city.equals("")){
		   ToastUtil.show("请选择城市！");
		   return;
	   }
        // A logged-in user is required; without one a toast is shown and nothing is sent.
        UserBean u = CommonAppConfig.getInstance().getUserBean();
        if(u!=null){
            u.getId();
        }else{
            Toast.makeText(this,"请先登录系统！",Toast.LENGTH_SHORT).show();
            return;
        }
        // Province and city are sent as their displayed names, which stay empty strings when their
        // rows are hidden.
        MainHttpUtil.applyAgent(name, type, phone, provinceEditor.getText().toString(), cityEditor.getText().toString(), business,
        	   new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String[] info) {
				JSONArray objs = JSON.parseArray(Arrays.toString(info));
				// An empty info array counts as success and closes the form; otherwise the first
				// element's "msg" is shown and the form stays open.
				if(objs.size() == 0) {
					ToastUtil.show("申请成功!");
					finish();
				}else{
					ToastUtil.show(objs.getJSONObject(0).getString("msg"));
				}
			}
			
			@Override
			public void onError(Response<JsonBean> response) {
				ToastUtil.show("出错了！");
				super.onError(response);
			}
		});
    }
}
