/*
 * Builds a province, city and district hierarchy from a JSON asset and exposes it as a list in
 * file order plus two name-keyed maps. Gson parses the asset on an IO thread. Then, on the main
 * thread, each province gets a sectionName from getAleph and is indexed by name, after which the
 * cities of all provinces are indexed by name. Province, City and District write their own fields
 * to a Parcel and read them back. AlephSection orders items so that letter sections come before
 * all others.
 */
package com.ralrarix.motorfans.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.base.section.Section;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.common.utils.Utility;
import com.sina.weibo.sdk.register.mobile.PinyinUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Callable;

/**
 * Province and city lookup loaded from the allarea.json asset. Loading runs asynchronously, so the
 * maps and list can still be empty right after getInstance returns; they are filled on the main
 * thread, where the screens read them.
 */
public class ProvinceCityManager {

    public static final String ARGS_RESULT_ITEM_PROVINCE = "ARGS_RESULT_ITEM_PROVINCE";
    public static final String ARGS_RESULT_ITEM_CITY="ARGS_RESULT_ITEM_CITY";

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ProvinceCityManager instance;
    /**
     * Static and shared by every caller; getSpecial returns this same set, so any change made
     * through it is seen everywhere.
     */
    private static final HashSet<String> specialCities=new HashSet<>(6);

    static {
        specialCities.add("重庆市");
        specialCities.add("北京市");
        specialCities.add("天津市");
        specialCities.add("上海市");
        specialCities.add("香港特别行政区");
        specialCities.add("澳门特别行政区");
        specialCities.add("台湾省");
    }

    /**
     * Keyed by province name, where the first province with a given name wins. Only the load
     * callback writes to it, on the main thread.
     */
    private SimpleArrayMap<String,Province> provinces;
    private SimpleArrayMap<String,City> cities;
    /**
     * Starts as an empty list and is later replaced rather than filled, so a reference taken
     * before loading finishes stays empty.
     */
    private List<Province> provinceList=new ArrayList<>();

    public static ProvinceCityManager getInstance() {
        if(instance==null){
            synchronized (ProvinceCityManager.class){
                if(instance==null){
                    instance=new ProvinceCityManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both maps must exist before loadProvinces runs, because the async callback checks them and
     * writes into them.
     */
    private ProvinceCityManager(){
        if(provinces==null){
            provinces=new SimpleArrayMap<>();
        }
        if(cities==null){
            cities=new SimpleArrayMap<>();
        }
        loadProvinces();
    }

    private void loadProvinces(){

        // Loading is skipped once provinces are already indexed.
        if(provinces.isEmpty()){
            Flowable.fromCallable(new Callable<ArrayList<Province>>() {
                @Override
                public ArrayList<Province> call() throws Exception {
                    return readAreaJson();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList<Province>>() {
                @Override
                public void accept(ArrayList<Province> provinces) throws Exception {
                    L.d(provinces.size()+"////////");
                    if(provinces==null||provinces.isEmpty())return;
                    // The callback parameter shadows the field named provinces, so the map below
                    // is reached through ProvinceCityManager.this.
                    provinceList=provinces;

                    ListIterator<Province> iterator = provinceList.listIterator();
                    while (iterator.hasNext()){
                        Province next = iterator.next();
                        // Only provinces get a sectionName here; this load sets none on cities or
                        // districts.
                        next.getAleph(next.name);
                        if(!ProvinceCityManager.this.provinces.containsKey(next.name)){
                            ProvinceCityManager.this.provinces.put(next.name,next);
                        }
                    }

                    // Must run after provinceList is replaced, since it walks that list.
                    buildCityIndex();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the maps and list stay empty, and nothing retries the load.
                    throwable.printStackTrace();
                }
            });
        }

    }

    /**
     * Indexes every province's cities by name in list order. A repeated name keeps the first city,
     * so two same-named cities in different provinces map to the earlier one. Districts are not
     * indexed, and the method returns at once if the index is already built.
     */
    private void buildCityIndex(){

        if(!cities.isEmpty()){
            return;
        }

        for (Province province:provinceList) {
            List<City> list = province.cities;
            // Provinces whose city array is absent or empty add nothing.
            if(list==null||list.isEmpty()){
                continue;
            }
            for (City city:list) {
                if(!cities.containsKey(city.name)){
                    cities.put(city.name, city);
                }
            }
        }

    }

    public static HashSet<String> getSpecial() {
        return specialCities;
    }

    public SimpleArrayMap<String, Province> getProvinces() {
        return provinces;
    }

    public SimpleArrayMap<String, City> getCities() {
        return cities;
    }

    public List<Province> getProvinceList() {
        return provinceList;
    }

    /**
     * Reads the whole asset into memory and parses it as a JSON array of provinces, with the
     * "city" and "area" keys filling the nested lists. On IOException it returns null, which
     * RxJava 2's fromCallable turns into a NullPointerException delivered to the error consumer.
     */
    private ArrayList<Province> readAreaJson() {
        try {
            InputStream is = ApplicationContext.getApplicationContext().getAssets().open("allarea.json");
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            is.close();
            String json = new String(bytes);

            Type listType = new TypeToken<ArrayList<Province>>(){}.getType();
            final ArrayList<Province> province = Utility.getGson().fromJson(json, listType);

            return province;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class Province extends AlephSection implements Parcelable {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("areacode")
        public String areacode;

        @SerializedName("city")
        public List<City> cities;

        @SerializedName("lon")
        public String lon;

        @SerializedName("lat")
        public String lat;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the Parcel constructor exactly, or reads come back
            // misaligned. The inherited sectionName is not written.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.areacode);
            // writeList stores each City as a generic value, and the constructor reads it back
            // with readList using City's class loader.
            dest.writeList(this.cities);
            dest.writeString(this.lon);
            dest.writeString(this.lat);
        }

        public Province() {
        }

        protected Province(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.areacode = in.readString();
            this.cities = new ArrayList<City>();
            in.readList(this.cities, City.class.getClassLoader());
            this.lon = in.readString();
            this.lat = in.readString();
        }

        public static final Parcelable.Creator<Province> CREATOR = new Parcelable.Creator<Province>() {
            @Override
            public Province createFromParcel(Parcel source) {
                return new Province(source);
            }

            @Override
            public Province[] newArray(int size) {
                return new Province[size];
            }
        };
    }

    public static class City extends AlephSection implements Parcelable {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("areacode")
        public String areacode;

        @SerializedName("area")
        public List<District> districts;

        @SerializedName("lon")
        public String lon;

        @SerializedName("lat")
        public String lat;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.areacode);
            // Districts use the typed-list form, which must be read back with District.CREATOR, as
            // the constructor below does.
            dest.writeTypedList(this.districts);
            dest.writeString(this.lon);
            dest.writeString(this.lat);
        }

        public City() {
        }

        protected City(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.areacode = in.readString();
            this.districts = in.createTypedArrayList(District.CREATOR);
            this.lon = in.readString();
            this.lat = in.readString();
        }

        public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
            @Override
            public City createFromParcel(Parcel source) {
                return new City(source);
            }

            @Override
            public City[] newArray(int size) {
                return new City[size];
            }
        };
    }

    public static class District extends AlephSection implements Parcelable {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("areacode")
        public String areacode;

        @SerializedName("lon")
        public String lon;

        @SerializedName("lat")
        public String lat;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same field order as the constructor below, with no nested list.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.areacode);
            dest.writeString(this.lon);
            dest.writeString(this.lat);
        }

        public District() {
        }

        protected District(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.areacode = in.readString();
            this.lon = in.readString();
            this.lat = in.readString();
        }

        public static final Parcelable.Creator<District> CREATOR = new Parcelable.Creator<District>() {
            @Override
            public District createFromParcel(Parcel source) {
                return new District(source);
            }

            @Override
            public District[] newArray(int size) {
                return new District[size];
            }
        };
    }


    public static class AlephSection extends Section implements Comparable {

        /**
         * Sets sectionName to the first letter of src's pinyin; for example, a name whose pinyin
         * starts with "b" gets "b". Names containing the literal checked below always get "c", and
         * a null or empty src leaves sectionName unchanged.
         */
        public void getAleph(String src) {
            if(!TextUtils.isEmpty(src)){
                if (src.contains("重庆")) {
                    this.sectionName ="c";
                }else {
                    this.sectionName = PinyinUtils.getInstance(ApplicationContext.getApplicationContext())
                            .getPinyin(src).substring(0, 1);
                }
            }
        }

        @Override
        public int compareTo(@NonNull Object another) {
            // Only Section objects are compared; any other object counts as equal and returns 0.
            if(another instanceof Section){
                String sectionName1 = ((Section) another).sectionName;
                return compareSectionNames(sectionName, sectionName1);
            }
            return 0;
        }
    }

    /**
     * Letter sections sort before non-letters, and two letters are compared with String.compareTo
     * on the raw strings. So "b" vs "a" is positive, "a" vs "#" gives -1, "#" vs "a" gives 1, and
     * two empty names give 0.
     */
    private static int compareSectionNames(@NonNull String lhs, @NonNull String rhs) {
        if(TextUtils.isEmpty(lhs) && TextUtils.isEmpty(rhs)){
            return 0;
        }
        char xch = lhs.toUpperCase().charAt(0), ych = rhs.toUpperCase().charAt(0);

        // Uppercasing makes the letter test accept both cases, but the compareTo below still sees
        // the original case.
        if(xch>='A'&&xch<='Z'){ // xch是字母
            if(ych>='A'&&ych<='Z'){
                return lhs.compareTo(rhs);
            }else {
                return -1;
            }
        }else{ // xch不是字母
            return 1;
        }

    }

}
