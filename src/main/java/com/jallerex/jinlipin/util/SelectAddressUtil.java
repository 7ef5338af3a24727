/*
 * Lets the user pick a province, city and area from assets/province.json through up to three
 * single-column pickers shown one after another. The first showPickerView call reads the asset
 * with getJson and turns it into beans with parseData. Each pick opens the next level's picker
 * from a nested callback. The chosen names reach OnSelectLitenter through onSelected. The parsed
 * list is kept in the shared instance and reused by later calls.
 */
package com.jallerex.jinlipin.util;

import android.app.Activity;
import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallerex.jinlipin.bean.JsonBean;
import com.talvetra.basemodel.apublic.util.LgUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择，数据来自 assets/province.json
 */
public class SelectAddressUtil {

    private static final String ADDRESS_FILE = "province.json";

    /**
     * Created when the class loads, so every caller shares one instance and its parsed
     * provinceList.
     */
    private static SelectAddressUtil mSelectAddressUtil = new SelectAddressUtil();

    /**
     * Parsed once, on the first showPickerView call.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();

    private SelectAddressUtil() {
    }

    public static SelectAddressUtil getInstance() {
        return mSelectAddressUtil;
    }

    /**
     * Picks the province, then a city of it, then an area of that city, each in its own picker.
     * A level with no entries is skipped and passed on as an empty name.
     */
    public void showPickerView(final Activity activity, final OnSelectLitenter listener) {
        // A failed read leaves the list empty, so loading is tried again on the next call.
        if (provinceList.isEmpty()) {
            provinceList.addAll(parseData(getJson(activity, ADDRESS_FILE)));
        }
        if (provinceList.isEmpty()) {
            // With no data nothing is shown and the listener is not called.
            return;
        }
        showPicker(activity, "选择省份", provinceList, new OnPickListener() {
            @Override
            public void onPick(int provinceIndex) {
                final JsonBean province = provinceList.get(provinceIndex);
                final ArrayList<String> cityNames = new ArrayList<>();
                if (province.city != null) {
                    for (JsonBean.CityBean city : province.city) {
                        cityNames.add(city.name);
                    }
                }
                // A province without cities is delivered as (province, "", "").
                if (cityNames.isEmpty()) {
                    onSelected(listener, province.name, "", "");
                    return;
                }
                showPicker(activity, "选择城市", cityNames, new OnPickListener() {
                    @Override
                    public void onPick(int cityIndex) {
                        final String cityName = cityNames.get(cityIndex);
                        // cityIndex also indexes province.city, because cityNames was built from
                        // it in the same order.
                        List<String> area = province.city.get(cityIndex).area;
                        // Copied into an ArrayList because showPicker takes one; a null area list
                        // becomes empty.
                        final ArrayList<String> areaNames = area == null ? new ArrayList<String>() : new ArrayList<>(area);
                        if (areaNames.isEmpty()) {
                            onSelected(listener, province.name, cityName, "");
                            return;
                        }
                        showPicker(activity, "选择区县", areaNames, new OnPickListener() {
                            @Override
                            public void onPick(int areaIndex) {
                                // The area index is valid in areaNames because the picker was
                                // built from that list.
                                onSelected(listener, province.name, cityName, areaNames.get(areaIndex));
                            }
                        });
                    }
                });
            }
        });
    }

    private <T> void showPicker(Activity activity, String title, ArrayList<T> items, final OnPickListener onPickListener) {
        OptionsPickerView<T> pvOptions = new OptionsPickerView<>(activity);
        // Only one level of items is given, so the picker shows a single column.
        pvOptions.setPicker(items);
        pvOptions.setTitle(title);
        // A non-cyclic list stops at its first and last items instead of wrapping.
        pvOptions.setCyclic(false);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first column's index is passed on; the other two are unused in a
                // single-column picker.
                onPickListener.onPick(options1);
            }
        });
        pvOptions.show();
    }

    private void onSelected(OnSelectLitenter listener, String province, String city, String area) {
        if (listener != null) {
            listener.getSelectAreaData(province, city, area);
        }
    }

    private String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The asset is read as UTF-8 and lines are joined without newlines, which JSON parsing
            // does not need.
            BufferedReader bf = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            // On a read error the text read so far is returned, possibly empty.
            LgUtil.e("读取地址数据失败：" + e.getMessage());
        }
        return stringBuilder.toString();
    }

    private List<JsonBean> parseData(String result) {
        List<JsonBean> list = null;
        try {
            list = new Gson().fromJson(result, new TypeToken<List<JsonBean>>() {
            }.getType());
        } catch (Exception e) {
            LgUtil.e("解析地址数据失败：" + e.getMessage());
        }
        // Gson returns null for empty input, so a missing or failed file gives an empty list
        // instead of null.
        return list == null ? new ArrayList<JsonBean>() : list;
    }

    private interface OnPickListener {
        /**
         * Receives the index chosen in a single-column picker.
         */
        void onPick(int index);
    }

    public interface OnSelectLitenter {
        /**
         * A city or area is an empty string when that level had no entries and its picker was
         * skipped.
         */
        void getSelectAreaData(String province, String city, String area);
    }
}
