package com.zalterel.payplay.view.citypicker.db;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zalterel.payplay.view.citypicker.model.CityItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The city list, read once from the asset cities.json (a JSON array of {name, pinyin})
 * and sorted by pinyin. Without the asset the list is empty.
 */
public class CityHelper {
    private static final String ASSET = "cities.json";
    private final Context context;
    private List<CityItem> cities;

    public CityHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public List<CityItem> getAllCities() {
        if (cities == null) {
            cities = new ArrayList<>();
            try (InputStream in = context.getAssets().open(ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                List<CityItem> list = JSON.parseArray(new String(out.toByteArray(), StandardCharsets.UTF_8), CityItem.class);
                if (list != null) cities.addAll(list);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Collections.sort(cities, (a, b) -> String.valueOf(a.getPinyin()).compareTo(String.valueOf(b.getPinyin())));
        }
        return cities;
    }

    /** Cities whose name contains the keyword or whose pinyin starts with it. */
    public List<CityItem> searchCity(String keyword) {
        String key = keyword.toLowerCase(Locale.ROOT);
        List<CityItem> result = new ArrayList<>();
        for (CityItem city : getAllCities()) {
            if ((city.getName() != null && city.getName().contains(keyword))
                    || (city.getPinyin() != null && city.getPinyin().toLowerCase(Locale.ROOT).startsWith(key))) {
                result.add(city);
            }
        }
        return result;
    }
}
