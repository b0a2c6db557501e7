package com.zalterel.payplay.view.citypicker.adapter;

/**
 * The picker's result listener; same callbacks as CityPickListener.
 */
public interface CityClickListener extends CityPickListener {
}
