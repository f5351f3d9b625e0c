package com.bytedance.ttgame.module.loccom.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Country, subdivisions, city and district of one IP address.
 */
public class LocationBean {
    @SerializedName("country")
    private Country country;
    @SerializedName("subdivisions")
    private List<Subdivisions> subdivisions;
    @SerializedName("city")
    private City city;
    @SerializedName("district")
    private District district;

    public Country getCountry() {
        return country;
    }

    public List<Subdivisions> getSubdivisions() {
        return subdivisions;
    }

    public City getCity() {
        return city;
    }

    public District getDistrict() {
        return district;
    }

    public static class Place {
        @SerializedName("name")
        private String name;
        @SerializedName("asci_name")
        private String asciName;
        @SerializedName("geoname_id")
        private long geoNameId;

        public String getName() {
            return name;
        }

        public String getASCIName() {
            return asciName;
        }

        public long getGeoNameID() {
            return geoNameId;
        }
    }

    public static class Country extends Place {
        @SerializedName("code")
        private String code;

        public String getCode() {
            return code;
        }
    }

    public static class Subdivisions extends Place {
    }

    public static class City extends Place {
    }

    public static class District extends Place {
    }
}
