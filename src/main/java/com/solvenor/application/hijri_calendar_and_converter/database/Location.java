/*
 * Maps one row of the Location table: a name with country, city and district values plus a
 * district name. It gives static helpers to seed, test, save and find rows by name. The name is
 * the table's only key, so one row at most carries "selected_location", the name the seed writes.
 */
package com.solvenor.application.hijri_calendar_and_converter.database;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Location extends BaseModel {
    private static final String TAG = Location.class.getSimpleName();

    private String name;
    private String country;
    private String city;
    private String district;
    private String districtName;

    public static void seedDefaultLocation() {
        // Writes the default only when no row holds that name, so repeated calls keep whatever row
        // is already stored under it.
        if (!existsByName("selected_location")) {
            saveLocation("selected_location", "2", "539", "9541", "\u0130STANBUL");
        }
    }

    public static boolean existsByName(String name) {
        // Only the name is set, because exists() checks the adapter's key condition, which reads
        // the name alone.
        Location location = new Location();
        location.setName(name);
        return location.exists();
    }

    /**
     * Always returns true, whatever save() does. Arguments follow the order name, country, city,
     * district, districtName.
     */
    public static boolean saveLocation(String name, String country, String city, String district, String districtName) {
        Location location = new Location();
        location.setName(name);
        location.setCity(city);
        location.setCountry(country);
        location.setDistrict(district);
        location.setDistrictName(districtName);
        location.save();
        return true;
    }

    public static Location findByName(String name) {
        // Returns null when no row has that name.
        return (Location) SQLite.select().from(Location.class).where(LocationAdapter.nameProperty.eq(name)).querySingle();
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDistrict() {
        return district;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
