package com.zalterel.payplay.view.citypicker.adapter;

import com.zalterel.payplay.view.citypicker.model.CityItem;

/**
 * Told about the city picked in the list (position -1 = cancelled, item null).
 */
public interface CityPickListener {
    void onCityClick(int position, CityItem item);

    void onCancel();
}
