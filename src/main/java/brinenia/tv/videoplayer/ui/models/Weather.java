package brinenia.tv.videoplayer.ui.models;

/**
 * Today's weather shown in the page header.
 */
public class Weather {
    private String city;
    private String country;
    private String description;
    private String icon;
    private String rain;
    private String temperature;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getRain() {
        return rain;
    }

    public String getTemperature() {
        return temperature;
    }
}
