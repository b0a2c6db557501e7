// Stand-in for TakePhoto (org.devio.takephoto, not served by any registry): size of a cropped picture.
package org.devio.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {
    private int aspectX, aspectY, outputX, outputY;
    private boolean withOwnCrop;

    public int getOutputX() {
        return outputX > 0 ? outputX : aspectX > 0 && aspectY > 0 ? 480 * aspectX / Math.max(aspectX, aspectY) : 0;
    }

    public int getOutputY() {
        return outputY > 0 ? outputY : aspectX > 0 && aspectY > 0 ? 480 * aspectY / Math.max(aspectX, aspectY) : 0;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
