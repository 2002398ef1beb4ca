/*
 * Holds thumbnail strings for three sizes and a base value, each with a plain getter and setter.
 */
package com.altanex.android.util.exoplayer.vimeo;

public class Thumbs {

    /**
     * Java names cannot begin with a digit, so the numeric sizes carry a leading underscore, and
     * their accessors, such as get640, drop it.
     */
    private String _640;
    private String _960;
    private String _1280;
    private String base;

    /**
     * 
     * @return
     *     The _640
     */
    public String get640() {
        return _640;
    }

    /**
     * 
     * @param _640
     *     The 640
     */
    public void set640(String _640) {
        this._640 = _640;
    }

    /**
     * 
     * @return
     *     The _960
     */
    public String get960() {
        return _960;
    }

    /**
     * 
     * @param _960
     *     The 960
     */
    public void set960(String _960) {
        this._960 = _960;
    }

    /**
     * 
     * @return
     *     The _1280
     */
    public String get1280() {
        return _1280;
    }

    /**
     * 
     * @param _1280
     *     The 1280
     */
    public void set1280(String _1280) {
        this._1280 = _1280;
    }

    /**
     * 
     * @return
     *     The base
     */
    public String getBase() {
        return base;
    }

    /**
     * 
     * @param base
     *     The base
     */
    public void setBase(String base) {
        this.base = base;
    }

}
