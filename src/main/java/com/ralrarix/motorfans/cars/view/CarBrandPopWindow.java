/*
 * A popup that lists brands under first-letter section rows, topped by an "all brands" header row.
 * initData reads brands from the local LitePal database and, if none are stored, asks the server;
 * BrandCallback parses the JSON reply, saves each brand asynchronously and refills the adapter.
 * select keeps the header colour, selectedIndex and the adapter highlight in step, and clicks on
 * the header or an item report the choice to OnChooseBrandListener and dismiss. select and
 * initData use the adapter and header text that initView creates, so they need initView to have
 * run first.
 */
package com.ralrarix.motorfans.cars.view;

import android.support.annotation.IntRange;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.vo.PinYinOrderBean;
import com.ralrarix.motorfans.common.ui.widget.SideBar;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.BrandsListAdapter;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrandsEntity;
import com.ralrarix.motorfans.util.Check;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

/**
 * 车型的筛选器。
 */

public class CarBrandPopWindow extends BasePopupWindow {

    @BindView(R.id.listview_brand) ListView listviewBrand;
    @BindView(R.id.dialog) TextView dialog;
    @BindView(R.id.sidebar_brand) SideBar sidebarBrand;
    List<CarBrand> brands;
    BrandsListAdapter adapter;
    TextView allBrandText;
    private OnChooseBrandListener listener;
    /**
     * -1 stands for the "all brands" header; any other value is an adapter index.
     */
    int selectedIndex = -1;

    public CarBrandPopWindow() {
        super();
    }

    public CarBrandPopWindow(int width, int height) {
        super(null, width, height);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.pop_brand;
    }

    /**
     * 选中某一个
     *
     * @param index 从0开始
     */
    public void select(@IntRange(from = -1) int index) {
        // -1 paints the header text in the accent colour; any other index greys the header and
        // lets the adapter highlight that row instead.
        if (index == -1) {
            allBrandText.setTextColor(ContextCompat.getColor(getContext(), R.color.cff8400));
        } else {
            allBrandText.setTextColor(ContextCompat.getColor(getContext(), R.color.cdddddd));
        }
        this.selectedIndex = index;
        adapter.setSelectedIndex(selectedIndex);
    }

    @Override
    public void initView() {

        dialog.setVisibility(View.GONE);
        sidebarBrand.setVisibility(View.GONE);

        adapter = new BrandsListAdapter(new ArrayList<PinYinOrderBean<CarBrand>>(), getContext());
        listviewBrand.setAdapter(adapter);

        adapter.setSelectedIndex(selectedIndex);

        // Added as a ListView header, this row takes list position 0, so adapter item k sits at
        // list position k + 1.
        View header = View.inflate(contentView.getContext(), R.layout.app_header_popwin_car_brand, null);
        allBrandText = header.findViewById(R.id.tv_all);
        allBrandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(-1);
                // Without a listener the click still moves the highlight, but the popup stays
                // open.
                if (null != listener) {
                    listener.chooseBrand(-1, null);
                    dismiss();
                }
            }
        });
        listviewBrand.addHeaderView(header);
    }

    @Override
    public void initListener() {
        listviewBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 0是header。
                if (position > 1) {
                    // Subtracting one maps the list position back to the adapter index, e.g.
                    // position 3 is adapter item 2. Position 1 is never handled because the first
                    // grouped entry is always a section row.
                    CarBrandPopWindow.this.select(position - 1);
                    if (null != listener) {
                        listener.chooseBrand(position - 1, adapter.getItem(position - 1).getBean());
                        dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

        // Brands kept from an earlier load or from a network reply are reused; the database is
        // read only when the list is null or empty.
        if (Check.isListNullOrEmpty(brands)) {
            brands = DataSupport.findAll(CarBrand.class);
        }

        // 数据库本地没有数据的话就去向服务器申请并且保存到数据库
        if (Check.isListNullOrEmpty(brands)) {
            // The request is asynchronous, so this pass goes on with no brands and the list is
            // filled later in BrandCallback.saveBrands.
            WebApi.Carbarn.Brand.queryAllBrands(this, new BrandCallback());
        }

        List<PinYinOrderBean<CarBrand>> list = CarBrand.wrap2PinYinOrderBeans(brands);
        if (!Check.isListNullOrEmpty(list)) {
            // Sorting first makes entries with the same section token adjacent, which the grouping
            // needs because it compares each entry only with the last one added.
            PinYinOrderBean.sort(list);
            adapter.updateData(groupBrandsBySection(list));
        }
    }

    /**
     * 按首字母拆分
     */
    private List<PinYinOrderBean<CarBrand>> groupBrandsBySection(List<PinYinOrderBean<CarBrand>> list) {

        // Stays null when the input list is empty, so an empty input returns null rather than an
        // empty list.
        List<PinYinOrderBean<CarBrand>> result = null;

        for (PinYinOrderBean<CarBrand> i : list) {

            if (null == result) {
                result = new ArrayList<>();
                // A section row wraps no brand, has type 1 and carries only the token as a string.
                PinYinOrderBean bean = new PinYinOrderBean(null);
                bean.setSectionToken(String.valueOf(i.getSectionToken()));
                bean.setType(1);

                result.add(bean);
                result.add(i);

                continue;
            }

            String currToken = String.valueOf(i.getSectionToken());
            // Compares with the last entry added, which right after a section row is that row
            // itself, carrying the same token. Tokens A, A, B give [A row, A1, A2, B row, B1].
            if (!result
                    .get(result.size() - 1)
                    .getSectionToken()
                    .equals(currToken)) {
                PinYinOrderBean bean = new PinYinOrderBean(null);
                bean.setSectionToken(String.valueOf(i.getSectionToken()));
                bean.setType(1);

                result.add(bean);
            }

            result.add(i);
        }

        return result;
    }

    public void setListener(OnChooseBrandListener listener) {
        this.listener = listener;
    }

    public interface OnChooseBrandListener {
        void chooseBrand(int i, CarBrand brand);
    }

    /**
     * The library calls parseNetworkResponse with the raw reply and passes what it returns to
     * onResponse, which stores the brands and refreshes the list.
     */
    private final class BrandCallback extends Callback<CarBrandsEntity> {
        @Override
        public void onResponse(CarBrandsEntity response, int id) {
            saveBrands(response, id);
        }

        @Override
        public CarBrandsEntity parseNetworkResponse(Response response, int id) throws Exception {
            return parseBrands(response, id);
        }

        public CarBrandsEntity parseBrands(Response response, int id) throws Exception {
            // The body is read as a string once and must be a bare JSON array of brands, since it
            // is parsed straight into List<CarBrand>.
            String resultBodyString = response.body().string();
            List list = Utility.getGson()
                    .fromJson(resultBodyString, new TypeToken<List<CarBrand>>() {
                    }.getType());

            CarBrandsEntity result = new CarBrandsEntity();
            result.setData(list);
            return result;
        }

        /**
         * Failures are ignored, and the popup keeps whatever list it already shows.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        public void saveBrands(CarBrandsEntity response, int id) {
            if (null == response) {
                return;
            }

            // Keeping the reply in brands lets a later initData reuse it without another database
            // read.
            brands = response.getData();

            if (!Check.isListNullOrEmpty(brands)) {
                for (CarBrand i : brands) {
                    // Null entries are skipped, and each brand is written to the database in the
                    // background.
                    if (null != i) i.saveOrUpdateAsync();
                }

                List<PinYinOrderBean<CarBrand>> list = CarBrand.wrap2PinYinOrderBeans(brands);
                if (!Check.isListNullOrEmpty(list)) {
                    PinYinOrderBean.sort(list);
                    adapter.updateData(groupBrandsBySection(list));
                }
            }
        }
    }
}
