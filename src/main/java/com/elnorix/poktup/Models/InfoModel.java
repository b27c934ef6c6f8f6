package com.elnorix.poktup.Models;

/**
 * A welcome step (image, title, description) or a list entry (image, title) from the config.
 */
public class InfoModel {

    private final String preview;
    private final String title;
    private final String description;

    public InfoModel(String preview, String title, String description) {
        this.preview = preview;
        this.title = title;
        this.description = description;
    }

    public InfoModel(String preview, String title) {
        this(preview, title, null);
    }

    public String getPreview() {
        return preview;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
