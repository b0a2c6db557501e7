/*
 * Shows a searchable city list and returns the picked city to the caller. initView builds the
 * data: a fixed hot-city list, a located city, then every city from CityHelper with the located
 * city and a hot-city placeholder inserted at the head, and hands them to CityListAdapter and two
 * header decorations. Typing in the search box swaps the adapter's data and the first decoration's
 * data for CityHelper search results, and the side index bar scrolls to a letter's section. A city
 * click ends the activity with result code 0x02 and the item under "city"; cancel ends it with no
 * result set.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.view.citypicker.adapter.CityClickListener;
import com.zalterel.payplay.view.citypicker.adapter.CityListAdapter;
import com.zalterel.payplay.view.citypicker.adapter.CityPickListener;
import com.zalterel.payplay.view.citypicker.adapter.decoration.CityHeaderAdapter;
import com.zalterel.payplay.view.citypicker.adapter.decoration.LocationHeaderAdapter;
import com.zalterel.payplay.view.citypicker.db.CityHelper;
import com.zalterel.payplay.view.citypicker.model.CityItem;
import com.zalterel.payplay.view.citypicker.model.HotCity;
import com.zalterel.payplay.view.citypicker.model.LocatedCity;
import com.zalterel.payplay.view.citypicker.view.SideIndexBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择器
 */
public class CityPickerActivity extends BaseActivity implements TextWatcher, View.OnClickListener, CityPickListener, SideIndexBar.IndexChangeListener {

    @BindView(R.id.cp_city_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.cp_empty_view)
    View mEmptyView;
    @BindView(R.id.cp_overlay)
    TextView mOverlayTextView;
    @BindView(R.id.cp_side_index_bar)
    SideIndexBar mIndexBar;
    @BindView(R.id.cp_cancel)
    TextView mCancelBtn;
    @BindView(R.id.cp_clear_all)
    ImageView mClearAllBtn;
    @BindView(R.id.cp_search_box)
    EditText mSearchBox;
    //热门城市
    private List<HotCity> hotCityList;
    //全部城市
    private List<CityItem> cityList;
    //搜索到的城市
    private List<CityItem> searchResultList;
    /**
     * Created in initJoinPoints and reused by afterTextChanged for every search.
     */
    private CityListAdapter cityAdapter;
    private CityHelper cityDataHelper;

    //已定位城市
    private LocatedCity locatedCity;
    /**
     * Set by initLocation and passed once to CityListAdapter when the list is built.
     */
    private int locationState;

    /**
     * Turns a picked city into the activity result: the item goes into an Intent under the key
     * "city", result code 0x02 is set, and the activity finishes. It is reached only through
     * onCityClick for positions other than -1, and its onCancel does nothing.
     */
    private CityClickListener cityPickListener = new CityClickListener() {
        @Override
        public void onCityClick(int position, CityItem item) {
            Intent intent = new Intent();
            intent.putExtra("city", item);
            setResult(0x02, intent);
            finish();
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    @Override
    protected void initView() {
        initJoinPoints();
    }

    /**
     * Order matters here: the hot cities and locatedCity must exist before initLocation and
     * initRecyclerView read them. Because locatedCity is assigned just before initLocation, that
     * method takes its non-null branch and locationState becomes 132.
     */
    private void initJoinPoints() {

        //设置热门城市
        initHotCities();

        // 设置已定位城市
        locatedCity = new LocatedCity("北京", "北京", "10000");
        // 设置默认定位状态
        initLocation();

        // The final list is [locatedCity, hot-city placeholder, database cities...]. addAll runs
        // first, then the two inserts shift the database rows so they start at index 2.
        cityList = new ArrayList<>();
        cityDataHelper = new CityHelper(this);
        cityList.addAll(cityDataHelper.getAllCities());
        cityList.add(0, locatedCity);
        cityList.add(1, new HotCity("热门城市", "未知", "0"));
        // searchResultList refers to the same list object as cityList, so clearing the search
        // restores the full list without making a copy.
        searchResultList = cityList;
        initRecyclerView();
    }

    @SuppressWarnings("ConstantConditions")
    private void initRecyclerView() {

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The header decoration is inserted at index 0 because afterTextChanged fetches it with
        // getItemDecorationAt(0) and casts it to CityHeaderAdapter. Adding another decoration at
        // index 0 would make that cast fail.
        mRecyclerView.addItemDecoration(new CityHeaderAdapter(this, cityList), 0);
        mRecyclerView.addItemDecoration(new LocationHeaderAdapter(this), 1);
        // The adapter receives the full list, the hot cities and the location state once here.
        // Later searches change its rows only through updateData.
        cityAdapter = new CityListAdapter(this, cityList, hotCityList, locationState);
        cityAdapter.setCityPickListener(this);
        cityAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(cityAdapter);
        // The adapter is told only when scrolling stops, through onScrollIdle, not on every scroll
        // step.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    cityAdapter.onScrollIdle();
                }
            }
        });
        // The index bar shows the current letter in the overlay text view and reports each letter
        // change to onLetterChanged.
        mIndexBar.setOverlayTextView(mOverlayTextView).setOnIndexChangedListener(this);
        mSearchBox.addTextChangedListener(this);
        mCancelBtn.setOnClickListener(this);
        mClearAllBtn.setOnClickListener(this);
    }

    /**
     * 初始化定位城市
     */
    private void initLocation() {
        // With a null locatedCity, a placeholder named by R.string.cp_locating is created and the
        // state becomes 321; otherwise the state becomes 132.
        if (locatedCity == null) {
            locatedCity = new LocatedCity(getString(R.string.cp_locating), "未知", "0");
            // 定位中
            locationState = 321;
        } else {
            // 已定位
            locationState = 132;
        }

    }

    /**
     * 初始化热门城市
     */
    private void initHotCities() {
        // The list is filled only when it is null or empty, so a list that is already populated is
        // kept as it is.
        if (hotCityList == null || hotCityList.isEmpty()) {
            hotCityList = new ArrayList<>();
            hotCityList.add(new HotCity("北京", "北京", "101010100"));
            hotCityList.add(new HotCity("上海", "上海", "101020100"));
            hotCityList.add(new HotCity("广州", "广东", "101280101"));
            hotCityList.add(new HotCity("深圳", "广东", "101280601"));
            hotCityList.add(new HotCity("天津", "天津", "101030100"));
            hotCityList.add(new HotCity("杭州", "浙江", "101210101"));
            hotCityList.add(new HotCity("南京", "江苏", "101190101"));
            hotCityList.add(new HotCity("成都", "四川", "101270101"));
            hotCityList.add(new HotCity("武汉", "湖北", "101200101"));
        }
    }


    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCityClick(int position, CityItem item) {
        // Position -1 is the cancel signal sent by the cancel button, and the activity finishes
        // with no result set. Any other position is passed to cityPickListener, which sets the
        // result.
        if (cityPickListener != null) {
            if (position == -1) {
                finish();

            } else {
                cityPickListener.onCityClick(position, item);
            }
        }
    }

    @Override
    public void onLetterChanged(String letter, int position) {
        // Only the letter is used; the adapter finds that letter's section and scrolls to it.
        cityAdapter.scrollToSection(letter);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void afterTextChanged(Editable s) {
        // An empty keyword brings back the full list and hides the clear button and the empty
        // view. A non-empty keyword queries CityHelper. The header decoration always gets the new
        // list, but the adapter is updated only when results exist, so when nothing matches it
        // keeps its previous rows and the empty view is shown.
        String keyword = s.toString();
        if (TextUtils.isEmpty(keyword)) {
            mClearAllBtn.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            searchResultList = cityList;
            ((CityHeaderAdapter) mRecyclerView.getItemDecorationAt(0)).setData(searchResultList);
            cityAdapter.updateData(searchResultList);

        } else {
            mClearAllBtn.setVisibility(View.VISIBLE);
            searchResultList = cityDataHelper.searchCity(keyword);
            ((CityHeaderAdapter) mRecyclerView.getItemDecorationAt(0)).setData(searchResultList);
            if (searchResultList == null || searchResultList.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                cityAdapter.updateData(searchResultList);
            }
        }
        // Every keyword change moves the list back to the top.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onClick(View v) {
        // Setting empty text fires afterTextChanged with an empty string, which restores the full
        // list.
        switch (v.getId()) {
            case R.id.cp_cancel:
                onCityClick(-1, null);
                break;
            case R.id.cp_clear_all:
                mSearchBox.setText("");
                break;
        }
    }
}
