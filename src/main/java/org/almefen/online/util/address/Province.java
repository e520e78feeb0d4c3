/*
 * Holds one province parsed by Gson: its name, which defaults to empty, and a city list created on
 * first access. Setters return this for chaining, and the picker text is just the name.
 */
package org.almefen.online.util.address;

import java.util.ArrayList;
import java.util.List;

public class Province {

    private String name = "";
    private List<City> children;

    public String getName() {
        return name;
    }

    public Province setName(String name) {
        this.name = name;
        return this;
    }

    public List<City> getChildren() {
        if (children == null){
            children = new ArrayList<>();
        }
        return children;
    }

    public Province setChildren(List<City> children) {
        this.children = children;
        return this;
    }
    public String getPickerViewText() {
        return name;
    }
}
