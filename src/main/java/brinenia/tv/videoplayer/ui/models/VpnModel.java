/*
 * Plain holder for one server's city name, country name and file value, each filled by its own
 * setter without checks.
 */
package brinenia.tv.videoplayer.ui.models;

/**
 * One VPN server of the list.
 */
public class VpnModel {
    private String city_name;
    private String country_name;
    private String file;

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
