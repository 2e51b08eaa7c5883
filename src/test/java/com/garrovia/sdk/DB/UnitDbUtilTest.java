/*
 * Checks the region lookup: provinces, then cities by a province code, then areas by a city code.
 * Also checks that a database copy cut off partway is copied again on the next open. The cut comes
 * from a context whose resources serve raw resources through a stream that throws after 2048
 * bytes.
 */
package com.garrovia.sdk.DB;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.garrovia.sdk.Model.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnitDbUtilTest {

    /**
     * Names in list order, so a whole list can be compared through toString.
     */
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
        // Index 1 is 广东省, so its code yields its cities. Index 1 of those is 深圳市, whose code
        // yields 南山区.
        List<Unit> cities = UnitDbUtil.queryCity(context, provinces.get(1).getCode());
        assertEquals("[广州市, 深圳市]", names(cities).toString());
        assertEquals("[南山区]", names(UnitDbUtil.queryArea(context, cities.get(1).getCode())).toString());
    }

    @Test
    public void aFirstCopyCutOffPartwayIsCopiedAgainAtTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // Only getResources is overridden; every other context call goes to the real application.
        Context cutOff = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                // A Resources object built on the same assets, display metrics and configuration;
                // only openRawResource differs.
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new FilterInputStream(res.openRawResource(id)) {
                            int left = 2048;

                            @Override
                            public int read(byte[] b, int off, int len) throws IOException {
                                if (left <= 0) throw new IOException("copy cut off");
                                // Each read is capped by the remaining budget. For example, two
                                // reads of 1024 bytes use up all 2048, and the third read throws.
                                int n = super.read(b, off, Math.min(len, left));
                                left -= n;
                                return n;
                            }
                        };
                    }
                };
            }
        };
        // The first open sees a copy that breaks after 2048 bytes.
        UnitDbUtil.openDatabase(cutOff);
        // The second open, with the normal context, must copy again. The full province list
        // afterwards shows that it did.
        UnitDbUtil.openDatabase(context);
        assertEquals("[北京市, 广东省]", names(UnitDbUtil.queryProvince(context)).toString());
    }
}
