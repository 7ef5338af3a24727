/*
 * Holds one picker entry: a name and its CityBean list, each city holding a name and a list of
 * area strings. The sample's id and pid keys have no fields here.
 */
package com.jallerex.jinlipin.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    /**
     * id : 1
     * pid : 1
     * name : 北京市
     * city : [{"name":"北京市","area":["北京市","海淀区","石景山区","西城区"],"id":1},{"name":"北京市","area":["北京市","海淀区","石景山区","西城区"],"id":2}]
     */

    public String name;
    public List<CityBean> city;

    public static class CityBean {
        /**
         * name : 北京市
         * area : ["北京市","海淀区","石景山区","西城区"]
         * id : 1
         */

        public String name;
        public List<String> area;
    }


    /**
     * Returns name as the label the picker shows for this entry; a null name gives a null label.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }
}
