// Stand-in for the YY chooser SDK's Photo: the path of one taken or chosen picture.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
