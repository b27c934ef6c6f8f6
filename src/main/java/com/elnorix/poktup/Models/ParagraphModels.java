package com.elnorix.poktup.Models;

/**
 * The paragraphs of one list entry, joined with "//", and the index of that entry.
 */
public class ParagraphModels {

    private final String paragraph;
    private final int index;

    public ParagraphModels(String paragraph, int index) {
        this.paragraph = paragraph;
        this.index = index;
    }

    public String getParagraph() {
        return paragraph;
    }
}
