/*
 * Lets the user pick a province and a second-level place from data in the bundled province.json
 * asset, and passes the chosen pair of strings to a PairStringCallback. show() is the entry point.
 * While dataLoaded is false it calls loadProvinceData, which reads and parses the asset inside an
 * Observable. When the subscriber reports the request finished, the flag is set and show() is
 * called again. That second pass builds the OptionsPickerView on first use and reuses it
 * afterwards. The parse fills provinces and cityNames with matching indexes, so cityNames.get(i)
 * is the second column for provinces.get(i).
 */
package com.star.app.dialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.Gson;
import com.star.app.bean.ProvinceJsonBean;
import com.star.app.callback.PairStringCallback;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.widgets.pickerview.OptionsPickerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;

public class AddressPicker {

    private Context context = null;
    private ArrayList<ProvinceJsonBean> provinces = new ArrayList<>();
    /**
     * One inner list per province, at the same index as provinces. Entries are city names, or area
     * names for a province that has exactly one city.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * One entry per province. For a province with several cities it holds, per city, that city's
     * area names, or a single "" when the city has none.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    private OptionsPickerView pickerView = null;

    private PairStringCallback listener = null;

    /**
     * Set only after the parse completes. show() uses it to choose between displaying the picker
     * and starting the load.
     */
    private boolean dataLoaded = false;

    public AddressPicker(Context context, PairStringCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    // Parse the bundled province data asynchronously, then show the picker
    private void loadProvinceData() {
        // The work runs when the Observable is subscribed, on whatever schedulers
        // IoMainTransformer applies. No item is emitted; only completion is signalled, so
        // onSuccess has nothing to do.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                parseCityData();
                subscriber.onCompleted();
            }
        }).compose(IoMainTransformer.create())
                .subscribe(new NetworkSubscriber<Object>(true) {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onRequestFinished() {
                        // The flag must be set before show() is called; with the flag still false,
                        // show() would start another load instead of displaying the picker.
                        dataLoaded = true;
                        show();
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * With no data this only starts loading, and the picker appears when loading completes. With
     * data it shows the picker, creating it on the first such call.
     */
    public void show() {
        if(dataLoaded) {
            if (pickerView == null) {
                pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(String s, String s1, View view) {
                        // The two strings the picker reports are forwarded unchanged; with no
                        // listener the selection is dropped.
                        if(listener != null){
                            listener.onPairReady(s, s1);
                        }
                    }
                }).setTitleText("请选择区域")
                        .setLineSpacingMultiplier(4.0f)
                        .build();
                // Only two columns are handed to the picker: the province list supplies the first,
                // and cityNames, index-aligned with it, supplies the second.
                pickerView.setPicker(provinces, cityNames);
            }
            pickerView.show();
        } else {
            loadProvinceData();
        }
    }

    /**
     * A province with several cities adds each city name to its cityNames entry, and per city its
     * areas, or [""] when it has none, to areaNames. A province whose city list has exactly one
     * element instead gets that city's areas as its second column, or the city name if it has no
     * areas. Example: one city with areas [A, B, C] gives [A, B, C]. Cities X (no areas) and Y
     * (areas [p]) give [X, Y] plus [[""], [p]].
     */
    private void parseCityData() {
        String address = readAssetFile(context, "province.json");
        provinces = parseProvinces(address);

        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> options2Items_01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
            for (int i1 = 0; i1 < provinces.get(i).getCityList().size(); i1++) {

                // The size test does not depend on i1, so every pass for one province takes the
                // same branch.
                if (provinces.get(i).getCityList().size() != 1) {
                    String cityName = provinces.get(i).getCityList().get(i1).getName();
                    options2Items_01.add(cityName);
                    ArrayList<String> options3Items_01_01 = new ArrayList<>();
                    if (provinces.get(i).getCityList().get(i1).getArea() == null || provinces.get(i).getCityList().get(i1).getArea().size() == 0) {
                        options3Items_01_01.add("");
                    } else {

                        for (int i2 = 0; i2 < provinces.get(i).getCityList().get(i1).getArea().size(); i2++) {
                            String areaName = provinces.get(i).getCityList().get(i1).getArea().get(i2);
                            options3Items_01_01.add(areaName);
                        }
                    }
                    options3Items_01.add(options3Items_01_01);
                } else {

                    if (provinces.get(i).getCityList().get(i1).getArea() == null || provinces.get(i).getCityList().get(i1).getArea().size() == 0) {
                        options2Items_01.add(provinces.get(i).getCityList().get(i1).getName());
                    } else {
                        for (int i2 = 0; i2 < provinces.get(i).getCityList().get(i1).getArea().size(); i2++) {
                            String areaName = provinces.get(i).getCityList().get(i1).getArea().get(i2);

                            options2Items_01.add(areaName);
                        }
                    }
                    // A single-city province has nothing more to visit, so the loop stops after
                    // its first pass.
                    break;
                }
            }
            // Added for every province, even one with no cities, which keeps these lists
            // index-aligned with provinces.
            cityNames.add(options2Items_01);
            areaNames.add(options3Items_01);
        }
    }

    /**
     * Gson converts each array element to ProvinceJsonBean from that element's JSON text. Any
     * exception stops the loop, including invalid array text or a non-object element, for which
     * optJSONObject gives null. The trace is printed and the provinces parsed so far are returned,
     * so bad input yields a shorter or empty list instead of an error.
     */
    public ArrayList<ProvinceJsonBean> parseProvinces(String address) {
        ArrayList<ProvinceJsonBean> provinces = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(address);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceJsonBean jsonBean = gson.fromJson(data.optJSONObject(i).toString(), ProvinceJsonBean.class);
                provinces.add(jsonBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinces;
    }

    /**
     * Line breaks are dropped while joining lines, which suits JSON. The default charset is used.
     * On an IOException the text read so far, possibly "", is returned. The stream is closed
     * either way.
     */
    public String readAssetFile(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        String str;
        try (InputStream is = am.open(fileName)) {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
