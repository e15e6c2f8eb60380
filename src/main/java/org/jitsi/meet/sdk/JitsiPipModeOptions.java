/*
 * Carries picture-in-picture settings and passes them through an Android Bundle. The settings are
 * a call-kind flag, an enable flag, and separate width, height, numerator and denominator for
 * audio and for video. asBundle writes each field under a key equal to its field name, and the
 * Bundle constructor reads those same keys, so a new field needs an entry in both. Getters and
 * setters only store and return values; nothing here checks sizes or ratios.
 */
package org.jitsi.meet.sdk;

import android.os.Bundle;

public class JitsiPipModeOptions {
    private boolean isAudioCall; //是不是音频会议
    private boolean isIniPipMode; //是否打开画中画模式
    private int pipAudioModeWidth ;
    private int pipAudioModeHeight ;
    /**
     * Numerator and denominator are kept as two separate ints, not reduced to one ratio; a zero
     * denominator is stored as given.
     */
    private int pipAudioNumerator ;
    private int pipAudioDenominator ;

    private int pipVideoModeWidth ;
    private int pipVideoModeHeight ;
    private int pipVideoNumerator ;
    private int pipVideoDenominator ;

    /**
     * Produces the layout the Bundle constructor reads; any key renamed here must be renamed there
     * too.
     */
    Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAudioCall", isAudioCall);
        bundle.putBoolean("isIniPipMode", isIniPipMode);
        bundle.putInt("pipAudioModeWidth", pipAudioModeWidth);
        bundle.putInt("pipAudioModeHeight",pipAudioModeHeight);
        bundle.putInt("pipAudioNumerator",pipAudioNumerator);
        bundle.putInt("pipAudioDenominator",pipAudioDenominator);

        bundle.putInt("pipVideoModeWidth",pipVideoModeWidth);
        bundle.putInt("pipVideoModeHeight",pipVideoModeHeight);
        bundle.putInt("pipVideoNumerator",pipVideoNumerator);
        bundle.putInt("pipVideoDenominator",pipVideoDenominator);
        return bundle;
    }

    /**
     * Unlike the toast options, no fallback values are passed. A missing key yields false or 0,
     * and a null bundle leaves every field at false or 0.
     */
    public JitsiPipModeOptions(Bundle bundle) {
        if (bundle != null) {
            isAudioCall = bundle.getBoolean("isAudioCall");
            isIniPipMode = bundle.getBoolean("isIniPipMode");

            pipAudioModeWidth = bundle.getInt("pipAudioModeWidth");
            pipAudioModeHeight = bundle.getInt("pipAudioModeHeight");
            pipAudioNumerator = bundle.getInt("pipAudioNumerator");
            pipAudioDenominator = bundle.getInt("pipAudioDenominator");


            pipVideoModeWidth = bundle.getInt("pipVideoModeWidth");
            pipVideoModeHeight = bundle.getInt("pipVideoModeHeight");
            pipVideoNumerator = bundle.getInt("pipVideoNumerator");
            pipVideoDenominator = bundle.getInt("pipVideoDenominator");
        }
    }


    /**
     * Starts with both flags false and every size and ratio part 0 until the setters run.
     */
    public JitsiPipModeOptions(){

    }


    public int getPipAudioDenominator() {
        return pipAudioDenominator;
    }

    public int getPipAudioModeHeight() {
        return pipAudioModeHeight;
    }

    public int getPipAudioModeWidth() {
        return pipAudioModeWidth;
    }

    public int getPipAudioNumerator() {
        return pipAudioNumerator;
    }

    public int getPipVideoDenominator() {
        return pipVideoDenominator;
    }

    public int getPipVideoModeHeight() {
        return pipVideoModeHeight;
    }

    public int getPipVideoModeWidth() {
        return pipVideoModeWidth;
    }

    public int getPipVideoNumerator() {
        return pipVideoNumerator;
    }

    public boolean isAudioCall() {
        return isAudioCall;
    }

    public boolean isIniPipMode() {
        return isIniPipMode;
    }

    public void setAudioCall(boolean audioCall) {
        isAudioCall = audioCall;
    }

    public void setIniPipMode(boolean iniPipMode) {
        isIniPipMode = iniPipMode;
    }

    public void setPipAudioDenominator(int pipAudioDenominator) {
        this.pipAudioDenominator = pipAudioDenominator;
    }

    public void setPipAudioModeHeight(int pipAudioModeHeight) {
        this.pipAudioModeHeight = pipAudioModeHeight;
    }

    public void setPipAudioModeWidth(int pipAudioModeWidth) {
        this.pipAudioModeWidth = pipAudioModeWidth;
    }

    public void setPipAudioNumerator(int pipAudioNumerator) {
        this.pipAudioNumerator = pipAudioNumerator;
    }

    public void setPipVideoDenominator(int pipVideoDenominator) {
        this.pipVideoDenominator = pipVideoDenominator;
    }

    public void setPipVideoModeHeight(int pipVideoModeHeight) {
        this.pipVideoModeHeight = pipVideoModeHeight;
    }

    public void setPipVideoModeWidth(int pipVideoModeWidth) {
        this.pipVideoModeWidth = pipVideoModeWidth;
    }

    public void setPipVideoNumerator(int pipVideoNumerator) {
        this.pipVideoNumerator = pipVideoNumerator;
    }
}
