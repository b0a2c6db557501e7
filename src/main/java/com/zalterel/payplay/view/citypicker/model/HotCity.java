package com.zalterel.payplay.view.citypicker.model;

/**
 * A city of the hot-city block; in the list it stands for the whole block.
 */
public class HotCity extends CityItem {

    public HotCity(String name, String province, String code) {
        super(name);
    }

    @Override
    public String getSection() {
        return "热门城市";
    }
}
