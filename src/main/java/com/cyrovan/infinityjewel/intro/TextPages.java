package com.cyrovan.infinityjewel.intro;

import java.util.ArrayList;

/**
 * List of TextChunk items and whether they were split into pages
 */
public final class TextPages {
    public ArrayList lines;
    /**
     * Set by wrapText after splitting, so pagination happens only once.
     */
    public boolean paginated;

    public TextPages() {
        lines = new ArrayList();
    }
}
