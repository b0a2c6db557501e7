// Stand-in for TakePhoto (org.devio.takephoto, not served by any registry): one picked picture.
package org.devio.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
