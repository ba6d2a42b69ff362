// Stand-in for the native licence-plate recogniser (com.zeusee.main.lpr.jni): not rebuilt, it reads no pixels.
// setPlate(PlateInfo) hands it the plate the next recognition call answers (one call per handed plate);
// with none handed a recognition finds nothing and getBestConfidenceInfo() returns null.
package com.zeusee.main.lpr.jni;

import com.telmerel.shhandcarsys.Activity.PlateInfo;

public class PlateRecognition {
    private static final PlateRecognition INSTANCE = new PlateRecognition();

    private PlateInfo mHanded;
    private PlateInfo mResult;

    public static PlateRecognition getInstance() {
        return INSTANCE;
    }

    public synchronized void setPlate(PlateInfo plate) {
        mHanded = plate;
    }

    public void plateRecognitionByPath(String path, int height, int width, int minPlateWidth) {
        recognise();
    }

    public void plateRecognitionWithRaw(byte[] data, int height, int width, float f, int a, int b, int type) {
        recognise();
    }

    public synchronized PlateInfo getBestConfidenceInfo() {
        return mResult;
    }

    private synchronized void recognise() {
        mResult = mHanded;
        mHanded = null;
    }
}
