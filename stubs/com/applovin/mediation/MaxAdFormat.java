// Stand-in for AppLovin MAX com.applovin.mediation.MaxAdFormat.
package com.applovin.mediation;

public class MaxAdFormat {
    /**
     * Only these two of MAX's formats.
     */
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
