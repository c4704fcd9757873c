/*
 * Holds a province name and its cities, each city with its own list of area names, forming a
 * three-level list that a picker view can show.
 */
package com.obbedor.fun.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ProvinceJsonBean implements IPickerViewData{

    public String name;
    /**
     * Read and written through getCityList and setCityList, whose names differ from the field name
     * city.
     */
    public List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }
    public String getName() {
        return name;
    }
    /**
     * Returns the name, so the picker shows the province name for this entry.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }
    public void setCityList(List<CityBean> cityList) {
        this.city = cityList;
    }
    public void setName(String name) {
        this.name = name;
    }
    public static class CityBean {

        public String name;
        public List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
