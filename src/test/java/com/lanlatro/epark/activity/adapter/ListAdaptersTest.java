/*
 * Robolectric tests that attach each list adapter to a ListView or GridView inside one set-up
 * Activity, force a layout pass, and check what the resulting child rows show and report. The
 * helpers chain together: list builds a ListView and hands it to show, which sets it as the
 * content view only while it has no parent, swaps in the adapter and lays it out. text, color and
 * res read back a row's text, text colour and drawable resource id. session writes into the
 * app_session shared preferences, which some adapters read for a default plate or the user's
 * location.
 */
package com.lanlatro.epark.activity.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import com.lanlatro.epark.TestServer;
import com.lanlatro.epark.http.mode.*;
import com.lanlatro.epark.http.mode.ResPark.SelectTypeInfo;
import com.lanlatro.epark.http.mode.trinity.*;
import com.lanlatro.epark.pub.zhongshan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

/** Adapters shown in a list or grid of an activity and laid out; rows are its children. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    /**
     * JUnit creates a new test-class instance for each test method, so every test starts with a
     * freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private <V extends AbsListView> V show(V list, ListAdapter adapter) {
        // The content view is set only once per list, so reusing the same grid for a second
        // adapter keeps it attached and only replaces the adapter.
        if (list.getParent() == null) activity.setContentView(list);
        list.setAdapter(adapter);
        // Without this layout pass the list has no children, and getChildAt in the tests would
        // return null.
        return layout(list);
    }

    private ListView list(ListAdapter adapter) {
        return show(new ListView(activity), adapter);
    }

    private static <V extends View> V layout(V list) {
        TestServer.layOut(list);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Compares drawables by the resource id Robolectric recorded when they were created, not by
     * their pixels.
     */
    private static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void session(String key, String value) {
        // commit() writes synchronously, so the value is already there when the adapter next reads
        // it in the same test.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0).edit().putString(key, value).commit();
    }

    private static BindCarInfo car(String plate, String type) {
        BindCarInfo car = new BindCarInfo();
        car.carnumber = plate;
        car.carnumtype = type;
        return car;
    }

    @Test
    public void fastCarSelectsByFallbackAndAddsAnAddRowUnlessAutoMode() {
        List<BindCarInfo> told = new ArrayList<>();
        FastCarTypeAdapter adapter = new FastCarTypeAdapter(activity, new ArrayList<>(), told::add);
        ListView list = list(adapter);
        BindCarInfo green8 = car("粤AD12345", null);
        // The list holds one type "1" plate, two type "0" plates, the null-type green8 and one
        // more type "0" plate, and green8 is expected to be chosen.
        adapter.setData(Arrays.asList(car("粤A11111", "1"), car("粤A22222", "0"), green8, car("粤A33333", "0")));
        assertSame(green8, adapter.getSelectedCar()); // the last energy car
        // The listener given to the constructor was called exactly once for this setData, with the
        // chosen car.
        assertEquals(Arrays.asList(green8), told);
        layout(list);
        // Four car rows plus one add row: outside auto mode the row count is the data size + 1.
        assertEquals(5, list.getChildCount());
        // Only the row of the selected car (index 2) has its check view selected.
        for (int i = 0; i < 4; i++) assertEquals(i == 2, list.getChildAt(i).findViewById(R.id.item_cb_car_type).isSelected());
        View add = list.getChildAt(4);
        assertEquals("新增绑定车牌", ((TextView) add.findViewById(R.id.item_tx_car_type)).getHint().toString());
        // The add row is last and hides its divider line.
        assertEquals(View.GONE, add.findViewById(R.id.item_fast_type_line).getVisibility());
        assertEquals("请选择车牌", adapter.getEmptyHint());
        adapter.setAutoMode(true);
        layout(list);
        // In auto mode the add row is dropped, so the count equals the data size and the last car
        // row hides the divider instead.
        assertEquals(4, list.getChildCount());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.item_fast_type_line).getVisibility());

        adapter.selectAt(1);
        BindCarInfo blue2 = car("粤A22222", "0"), blue3 = car("粤A33333", "0");
        adapter.setData(Arrays.asList(blue2, car("粤A11111", "1"), blue3)); // no new plate
        assertSame(blue2, adapter.getSelectedCar()); // the previous plate
        // A default_car value in the session outranks the previously selected plate once
        // resetSelection runs.
        session("default_car", "粤A33333");
        adapter.resetSelection();
        assertSame(blue3, adapter.getSelectedCar()); // the session's default
        BindCarInfo last = car("粤B2", "0");
        // Neither the previous plate nor the session default is in this list, so the last car is
        // selected.
        adapter.setData(Arrays.asList(car("粤B1", "0"), last));
        assertSame(last, adapter.getSelectedCar());
        // An empty list clears the selection and changes the empty hint to the bind prompt.
        adapter.setData(new ArrayList<>());
        assertNull(adapter.getSelectedCar());
        assertEquals("请绑定车牌后自主停车", adapter.getEmptyHint());
    }

    @Test
    public void selectTypeListSkipsGoneEntries() {
        // Entries 0 and 2 are gone and entry 1 is checked, so only t1 and t3 should become rows.
        List<SelectTypeInfo> infos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            SelectTypeInfo info = new SelectTypeInfo();
            info.name = "t" + i;
            info.gone = i % 2 == 0;
            info.checked = i == 1;
            infos.add(info);
        }
        ListView list = list(new SelectTypeAdapter(activity, infos));
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0), last = list.getChildAt(1);
        assertEquals("t1", text(first, R.id.item_tx_car_type));
        assertTrue(first.findViewById(R.id.item_cb_car_type).isSelected());
        assertEquals("t3", text(last, R.id.item_tx_car_type));
        // The last visible row hides its divider, as in the car list.
        assertEquals(View.GONE, last.findViewById(R.id.item_fast_type_line).getVisibility());
    }

    @Test
    public void roadSectionPadsVacantCountsAndShowsZeroInOrange() {
        // padNumber maps null and "" to "0", pads a single digit to two digits, and leaves two
        // digits unchanged.
        String[][] padded = {{null, "0"}, {"", "0"}, {"7", "07"}, {"12", "12"}};
        for (String[] p : padded) assertEquals(p[1], RoadSectionAdapter.padNumber(p[0]));
        List<RoadInfo> roads = new ArrayList<>();
        for (String vacant : new String[]{null, "5"}) {
            RoadInfo road = new RoadInfo();
            road.BerthVacant = vacant;
            roads.add(road);
        }
        ListView list = list(new RoadSectionAdapter(activity, roads));
        // A null vacant count is drawn in 0xFFEF7C46 and a count of 5 in 0xFF333333.
        assertEquals(0xFFEF7C46, color(list.getChildAt(0), R.id.benth_counts));
        assertEquals(0xFF333333, color(list.getChildAt(1), R.id.benth_counts));
    }

    @Test
    public void carPlateIsGreenOnlyForType1() {
        List<ResCarPlate> plates = new ArrayList<>();
        for (String type : new String[]{"1", "0", null}) {
            ResCarPlate plate = new ResCarPlate();
            // The type is appended to the plate text, so the null case yields a plate that ends in
            // "null".
            plate.carnumber = "粤AD1234" + type;
            plate.carnumtype = type;
            plates.add(plate);
        }
        ListView list = list(new CarPlateAdapter(activity, plates));
        for (int i = 0; i < 3; i++) {
            TextView plate = list.getChildAt(i).findViewById(R.id.tv_car_plate);
            assertEquals(plates.get(i).carnumber, plate.getText().toString());
            // Only type "1" gets the _plate_8 background; "0" and null both get _plate_7.
            assertEquals(i == 0 ? R.drawable.bangdingchepai_box_bg_plate_8 : R.drawable.bangdingchepai_box_bg_plate_7,
                    res(plate.getBackground()));
        }
    }

    @Test
    public void keyboardsHaveSpacersAndDeleteKeysAndReportClicks() {
        List<View> clicked = new ArrayList<>();
        KeyboardAdapter keys = new KeyboardAdapter(activity);
        keys.setKeyListener(clicked::add);
        GridView grid = new GridView(activity);
        // Ten columns lay the 30 keyboard keys out as three full rows.
        grid.setNumColumns(10);
        show(grid, keys);
        assertEquals(30, grid.getChildCount());
        // Positions 20 and 28 are invisible spacer cells.
        for (int i : new int[]{20, 28}) assertEquals(View.INVISIBLE, grid.getChildAt(i).getVisibility());
        View delete = grid.getChildAt(29);
        // The last key is the delete key, shown through a background resource rather than text.
        assertEquals(R.drawable.parking_bind_delete, res(delete.getBackground()));
        grid.getChildAt(0).performClick();
        delete.performClick();
        // The key listener receives the clicked key views in click order, the delete key included.
        assertEquals(Arrays.asList(grid.getChildAt(0), delete), clicked);
        // Reused views: a spacer's becomes a letter key, a letter's the delete key.
        TextView letter = (TextView) keys.getView(21, grid.getChildAt(20), grid);
        // A reused spacer view must become visible again, or the letter drawn into it would stay
        // hidden.
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("Z", letter.getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) letter.getBackground()).getColor());
        // Position 29 shows no text even when it is given a letter key's view, so the letter's
        // text is cleared.
        assertEquals("", ((TextView) keys.getView(29, grid.getChildAt(0), grid)).getText().toString());

        clicked.clear();
        ProvinceAdapter provinces = new ProvinceAdapter(activity);
        provinces.setProvinceListener(clicked::add);
        // The same grid is reused; show skips setContentView because the grid already has a
        // parent.
        show(grid, provinces);
        // Provinces fill four rows of ten: positions 31 to 38 are spacers and 39 is the delete
        // key.
        assertEquals(40, grid.getChildCount());
        for (int i = 31; i < 39; i++) assertEquals(View.INVISIBLE, grid.getChildAt(i).getVisibility());
        assertEquals(R.drawable.parking_bind_delete, res(grid.getChildAt(39).getBackground()));
        grid.getChildAt(30).performClick();
        grid.getChildAt(39).performClick();
        assertEquals(Arrays.asList(grid.getChildAt(30), grid.getChildAt(39)), clicked);
    }

    @Test
    public void nearParkShowsTypeLabelAndIconAndRoutesFromSessionLocation() {
        // The route's origin comes from these session values, not from the park.
        session("latitude", "22.5");
        session("longitude", "113.4");
        List<NearInfo> parks = new ArrayList<>();
        for (int type = 1; type <= 3; type++) {
            NearInfo park = new NearInfo();
            park.systype = type;
            park.latitude = "22.6";
            park.longitude = "113.5";
            parks.add(park);
        }
        ListView list = list(new NearParkAdapter(activity, parks));
        // systype 1 and 2 share the vacancy label and 3 gets the charger label, while each type
        // has its own icon.
        String[] labels = {"空位数：", "空位数：", "可用充电桩："};
        int[] icons = {R.mipmap.nearby_list_lubian_ic, R.mipmap.nearby_list_tingchechang_ic, R.mipmap.nearby_list_chongdianzhuang_ic};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(labels[i], text(row, R.id.tv_near_park_empty_state));
            assertEquals(icons[i], res(((ImageView) row.findViewById(R.id.iv_near_park_image)).getDrawable()));
        }

        // Clicking a row's GPS area starts an activity whose data Uri carries origin and
        // destination query parameters.
        list.getChildAt(2).findViewById(R.id.layout_gps).performClick();
        Uri route = shadowOf(activity).getNextStartedActivity().getData();
        // The origin is built as session latitude, then longitude; the destination uses the park's
        // own coordinates.
        assertEquals("latlng:22.5,113.4|name:从这里开始", route.getQueryParameter("origin"));
        assertEquals("latlng:22.6,113.5|name:到这里结束", route.getQueryParameter("destination"));
    }

    @Test
    public void recordRowFallsBackToDurationAndFormatsAmount() {
        // billed has a bill duration and an amount; unbilled has an empty bill duration and no
        // actualpay.
        StopRecodeInfoNew billed = new StopRecodeInfoNew(), unbilled = new StopRecodeInfoNew();
        billed.billduration = "2h";
        billed.duration = unbilled.duration = "1h";
        billed.actualpay = "12.5";
        unbilled.billduration = "";
        ListView list = list(new RecordRoadRefreshAdapterNew(activity, Arrays.asList(billed, unbilled)));
        // A non-empty billduration is shown as given, and an empty one falls back to duration.
        assertEquals("2h", text(list.getChildAt(0), R.id.record_bill_duration));
        // The amount is formatted to two decimals after ¥, so 12.5 becomes 12.50 and a missing
        // amount shows 0.00.
        assertEquals("¥12.50", text(list.getChildAt(0), R.id.record_amount));
        assertEquals("1h", text(list.getChildAt(1), R.id.record_bill_duration));
        assertEquals("¥0.00", text(list.getChildAt(1), R.id.record_amount));
    }

    @Test
    public void bottomPopDrawsOnlyTheLastRowGrayAlsoOnReusedRows() {
        BottomPopAdapter adapter = new BottomPopAdapter(activity, Arrays.asList("a", "b", "取消"));
        ListView list = list(adapter);
        int gray = 0xFF999999, theme = 0xFF2D8CF0, tx = R.id.item_bottom_pop_tx;
        View cancel = list.getChildAt(2);
        assertEquals(gray, color(cancel, tx));
        // the gray row is reused for a row that is no longer last
        adapter.setData(Arrays.asList("a", "b", "c", "d"));
        layout(list);
        // The same view object sits at position 2 after the relayout, so the adapter recycled it
        // and has to reset its colour, not only set gray on the last row.
        assertSame(cancel, list.getChildAt(2));
        assertEquals(theme, color(cancel, tx));
        assertEquals(gray, color(list.getChildAt(3), tx));
    }
}
