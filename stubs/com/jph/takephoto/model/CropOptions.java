// Stand-in for the TakePhoto library's com.jph.takephoto.model.CropOptions (not served): plain options.
package com.jph.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {
    private int aspectX;
    private int aspectY;

    public static class Builder {
        private final CropOptions mOptions = new CropOptions();

        public Builder setAspectX(int aspectX) {
            mOptions.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            mOptions.aspectY = aspectY;
            return this;
        }

        public CropOptions create() {
            return mOptions;
        }
    }
}
