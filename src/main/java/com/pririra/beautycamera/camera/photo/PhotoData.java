/*
 * Pairs a file name with the encoded bytes of one photo. ImagesManager uses the name as the file
 * name when saving.
 */
package com.pririra.beautycamera.camera.photo;

public class PhotoData {
    private String name;

    private byte[] data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
