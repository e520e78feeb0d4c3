/*
 * Gson model for the region data in address.json: each province has a name and a list of cities,
 * and each city has a name and a list of district name strings. Every class implements
 * IPickerViewData by returning its name, which is the label the picker wheels show, and the
 * setters return this so calls can be chained.
 */
package org.almefen.online.ui.address;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class ProvinceData implements IPickerViewData {

    private String name;
    /**
     * Gson leaves this null when an element has no children key.
     */
    private List<CityBean> children;

    public String getName() {
        return name;
    }

    public ProvinceData setName(String name) {
        this.name = name;
        return this;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    public ProvinceData setChildren(List<CityBean> children) {
        this.children = children;
        return this;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
    public static class DlistBean implements IPickerViewData {
        private String name;

        public DlistBean() {

        }

        public String getName() {
            return name;
        }

        public DlistBean setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }


    /**
     * Gson fills children with the city's district names; AddressActivity builds its own CityBeans
     * and sets only the name.
     */
    public static class CityBean implements IPickerViewData {

        private String name;
        private List<String> children;

        public CityBean() {

        }

        public String getName() {
            return name;
        }

        public CityBean setName(String name) {
            this.name = name;
            return this;

        }

        public List<String> getChildren() {
            return children;
        }

        public CityBean setChildren(List<String> children) {
            this.children = children;
            return this;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
