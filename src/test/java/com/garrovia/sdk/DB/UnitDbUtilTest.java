package com.garrovia.sdk.DB;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garrovia.sdk.Model.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnitDbUtilTest {

    private static List<String> names(List<Unit> units) {
        List<String> names = new ArrayList<>();
        for (Unit u : units) names.add(u.getName());
        return names;
    }

    @Test
    public void provinceThenCityThenAreaComeFromTheRegionFile() {
        Context context = RuntimeEnvironment.getApplication();
        List<Unit> provinces = UnitDbUtil.queryProvince(context);
        assertEquals("[北京市, 广东省]", names(provinces).toString());
        List<Unit> cities = UnitDbUtil.queryCity(context, provinces.get(1).getCode());
        assertEquals("[广州市, 深圳市]", names(cities).toString());
        assertEquals("[南山区]", names(UnitDbUtil.queryArea(context, cities.get(1).getCode())).toString());
    }
}
