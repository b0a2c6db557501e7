package com.zalterel.payplay.view.citypicker.model;

/**
 * The city the device is in (or a placeholder while locating); first entry of the list.
 */
public class LocatedCity extends CityItem {

    public LocatedCity(String name, String province, String code) {
        super(name);
    }

    @Override
    public String getSection() {
        return "当前定位";
    }
}
