/*
 * A plain holder of six strings with getters and no setters, so an instance built with the
 * six-argument constructor keeps its values for life.
 */
package brinenia.tv.videoplayer.ui.models;

/**
 * Today's weather shown in the page header.
 */
public class Weather {
    private String city;
    private String country;
    private String description;
    private String icon;
    /**
     * Rain and temperature are kept as text, so no number parsing or unit handling happens here.
     */
    private String rain;
    private String temperature;

    /**
     * Leaves every field null, and with no setters each getter then returns null.
     */
    public Weather() {
    }

    public Weather(String city, String country, String description, String icon, String rain, String temperature) {
        this.city = city;
        this.country = country;
        this.description = description;
        this.icon = icon;
        this.rain = rain;
        this.temperature = temperature;
    }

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
