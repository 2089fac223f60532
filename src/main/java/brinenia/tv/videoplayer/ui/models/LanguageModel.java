package brinenia.tv.videoplayer.ui.models;

/**
 * One app language: its code and shown name.
 */
public class LanguageModel {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
