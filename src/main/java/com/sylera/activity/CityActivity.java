/*
 * Lets the user pick a region from a list fetched from the server, records the choice on the
 * server, then moves on to the subject screen. onCreate sets up the list and starts
 * CitysDataAsyncTask, whose result goes to cityHandler, which fills the parallel name and id lists
 * with "国家公务员" moved to the front. A tap marks the row, stores its name and id, and runs
 * UpdateCityDataAsyncTask, whose result code reaches updateCityHandler; a 200 starts
 * SubjectsDataAsyncTask. Only when subjects come back is the region id stored under "city", the
 * first subject made current, and CompositeActivity opened while this screen finishes.
 */
package com.sylera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylera.data.CityData;
import com.sylera.data.FirstScreenJsonData;
import com.sylera.data.ReturnData;
import com.sylera.global.CustomerInfo;
import com.sylera.global.GlobalProperty;
import com.sylera.method.RequestUrl;
import com.sylera.utils.CityDataJsonDataUtils;
import com.sylera.utils.CommonUtils;
import com.sylera.utils.CrashApplication;
import com.sylera.utils.FirstScreenJsonDataUtils;
import com.sylera.utils.ParseJsonUtils;
import com.zaltelix.categoryId_12.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 城市选择
 */
public class CityActivity extends Activity {

    /**
     * list_c holds row names and list_i the ids at the same index; the adapter reads only list_c
     * and the click listener reads both by position, so both lists must keep the same length and
     * order.
     */
    private List<String> list_c;
    private List<String> list_i;
    private Map<String, Object> data;
    private CityAdapter cityAdapter;
    private ListView list_city;
    private Handler cityHandler;
    private Handler updateCityHandler;
    private String cityId;
    private String cityName;
    private Message cityUmessage;
    /**
     * Holds the entry named "国家公务员" while the list is filled; it stays null when no such entry
     * arrives.
     */
    private String name;
    private String id;
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_layout);
        CrashApplication.addActivity(this);
        //如果记录为空，弹出提示
        if (CommonUtils.getStorage(this, "city") == null) {
            Toast.makeText(getApplicationContext(), "该项目需要先选择地区", Toast.LENGTH_SHORT).show();
        }
        initDatas();//初始化数据
    }

    /**
     * 初始化数据并加载
     */
    private void initDatas() {
        list_c = new LinkedList<String>();
        list_i = new LinkedList<String>();
        //处理城市列表数据，“国家公务员”排在首位
        cityHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj != null) {
                    // obj is the non-empty list posted by CitysDataAsyncTask; its null case is
                    // handled in the else branch.
                    List<CityData> data = (List<CityData>) msg.obj;
                    for (int i = 0; i < data.size(); i++) {
                        // Matching rows are held back so they can be inserted at index 0 after the
                        // loop, e.g. A, "国家公务员", B ends as "国家公务员", A, B; if several match, only
                        // the last is kept.
                        if (data.get(i).getName().equals("国家公务员")) {
                            name = data.get(i).getName();
                            id = data.get(i).getId();
                        } else {
                            list_c.add(data.get(i).getName());
                            list_i.add(data.get(i).getId());
                        }
                    }
                    if (name != null && id != null) {
                        list_c.add(0, name);
                        list_i.add(0, id);
                    }
                    // The ListView re-reads getCount and the rows only after this notification.
                    cityAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(CityActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        };
        //加载城市数据的适配器
        list_city = (ListView) findViewById(R.id.lv_city);
        cityAdapter = new CityAdapter();
        list_city.setAdapter(cityAdapter);
        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //用户选择城市
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long itemId) {
                //改变显示
                cityAdapter.setSelectedPosition(position);
                // Redraws all rows so the tick moves to the newly selected position.
                cityAdapter.notifyDataSetInvalidated();
                cityName = list_c.get(position);
                cityId = list_i.get(position);
                if (cityName != null && cityId != null) {
                    // Code 200 continues to loading subjects; 400, also used when the update
                    // returned nothing, shows a network error; other codes do nothing.
                    updateCityHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            int code = (Integer) msg.obj;
                            if (code == 200) {
                                new SubjectsDataAsyncTask().execute();
                            } else if (code == 400) {
                                Toast.makeText(CityActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    // The task reads cityId from the field set just above, so the field must be
                    // assigned before execute.
                    new UpdateCityDataAsyncTask().execute();
                }
            }
        });
        // The list starts empty and shows no rows until cityHandler fills it.
        new CitysDataAsyncTask().execute();
    }

    /**
     * 城市数据适配器
     */
    public class CityAdapter extends BaseAdapter {
        /**
         * -1 matches no row, so no tick shows until the first tap.
         */
        private int selectedPosition = -1;// 选中的位置

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return list_c.size();
        }

        @Override
        public Object getItem(int position) {
            return list_c.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row; the tick image is shown only at the selected
            // position, and INVISIBLE on other rows keeps its space so the text does not shift.
            View cityView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.city_listview_item, null, true);
            // 将需要记录的对象存进Tag中
            ViewHolder vh = new ViewHolder();
            vh.tv_city = (TextView) cityView.findViewById(R.id.city_name);
            vh.lastCheckedOption = (ImageView) cityView.findViewById(R.id.cityTrue);
            cityView.setTag(vh);
            // 判断是否被选中
            if (selectedPosition == position) {
                vh.lastCheckedOption.setVisibility(View.VISIBLE);
            } else {
                vh.lastCheckedOption.setVisibility(View.INVISIBLE);
            }
            vh.tv_city.setText(list_c.get(position));
            return cityView;
        }

        class ViewHolder {
            TextView tv_city;
            ImageView lastCheckedOption;
        }
    }

    /**
     * 更新城市数据
     */
    public class UpdateCityDataAsyncTask extends AsyncTask<Object, Object, ReturnData> {
        @Override
        protected ReturnData doInBackground(Object... params) {
            // The request is sent only when both the customer id and cityId are non-null;
            // otherwise null is returned, which onPostExecute turns into code 400.
            Map<String, Object> data = new HashMap<String, Object>(); // 封装请求参数
            data.put("customerId", CustomerInfo.getCustomerId());
            data.put("cityId", cityId);
            if (CustomerInfo.getCustomerId() != null && cityId != null) {
                String cityUpdString = RequestUrl.sendData(GlobalProperty.cityUpdate, data, CityActivity.this);
                if (cityUpdString != null) {
                    return ParseJsonUtils.parseJson(cityUpdString);
                } else {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ReturnData result) {
            super.onPostExecute(result);
            // The parsed result's getC value is forwarded as the status code to updateCityHandler.
            if (result != null) {
                cityUmessage = updateCityHandler.obtainMessage();
                cityUmessage.obj = result.getC();
                updateCityHandler.sendMessage(cityUmessage);
            } else {
                cityUmessage = updateCityHandler.obtainMessage();
                cityUmessage.obj = 400;
                updateCityHandler.sendMessage(cityUmessage);
            }
        }
    }

    /**
     * 获取城市数据
     */
    public class CitysDataAsyncTask extends AsyncTask<Object, Object, List<CityData>> {
        @Override
        protected List<CityData> doInBackground(Object... params) {
            Map<String, Object> data = new HashMap<String, Object>(); // 封装请求参数
            // The region list is requested for the current category id.
            data.put("categoryId", CustomerInfo.getCategoryId());
            String cityString = RequestUrl.sendData(GlobalProperty.cityList, data, CityActivity.this);
            if (cityString != null) {
                // The response is parsed twice: first into a wrapper, then its data part into
                // CityData items.
                return CityDataJsonDataUtils.parseJson(ParseJsonUtils.parseJson(cityString).getData());
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<CityData> result) {
            // An empty list is treated like a failed request, posting null so the handler shows
            // the network error toast.
            if (result != null && result.size() > 0) {
                message = cityHandler.obtainMessage();
                message.obj = result;
                cityHandler.sendMessage(message);
            } else {
                message = cityHandler.obtainMessage();
                message.obj = null;
                cityHandler.sendMessage(message);
            }
        }
    }

    /**
     * 获取科目数据
     */
    public class SubjectsDataAsyncTask extends AsyncTask<Object, Object, List<FirstScreenJsonData>> {
        @Override
        protected List<FirstScreenJsonData> doInBackground(Object... params) {
            String customerId = CustomerInfo.getCustomerId();
            String categoryId = CustomerInfo.getCategoryId();
            Map<String, Object> data = new HashMap<String, Object>(); // 封装请求参数
            data.put("customerId", customerId);
            data.put("categoryId", categoryId);
            // Without both ids no request is made and null leads to the network error toast.
            if (customerId != null && categoryId != null) {
                String subjectsString = RequestUrl.sendData(GlobalProperty.allSubjectInformation, data, CityActivity.this);
                if (subjectsString != null) {
                    return FirstScreenJsonDataUtils.parseJson(ParseJsonUtils.parseJson(subjectsString).getData());
                } else {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<FirstScreenJsonData> result) {
            super.onPostExecute(result);
            if (result != null && result.size() > 0) {
                // Storing the id only here keeps "city" unset when subject loading fails, so the
                // prompt reappears on the next visit.
                CommonUtils.setStorage(CityActivity.this, "city", cityId);
                // The first subject in the response becomes the current subject.
                CustomerInfo.setSubjectId(result.get(0).getSubjectId());
                CustomerInfo.setSubjectName(result.get(0).getSubjectName());
                Intent section = new Intent(CityActivity.this, CompositeActivity.class);
                // Tab 0 is requested, and the four static flags on CompositeActivity are set
                // before startActivity.
                section.putExtra("onTabSelected", 0);
                CompositeActivity.setSection(true);
                CompositeActivity.setTopic(false);
                CompositeActivity.setScroll(false);
                CompositeActivity.setPay(false);
                startActivity(section);
                // Finishing removes this screen so back does not return to region selection.
                finish();
            } else {
                Toast.makeText(CityActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
