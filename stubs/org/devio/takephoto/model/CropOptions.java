// Stand-in for TakePhoto (org.devio.takephoto, not served by any registry): how a picked picture is cropped (the stand-in hands back its picture uncropped).
package org.devio.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {
    public static class Builder {
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return new CropOptions();
        }
    }
}
