package com.altanex.android.util.exoplayer.vimeo;

/**
 * Plain data holder filled by Gson through reflection. By default Gson matches each field name
 * exactly, so renaming a field changes which key it reads. A key absent from the response leaves
 * its field null.
 */
public class AbTests {

    private Chromecast chromecast;
    private CdnPreference cdnPreference;
    private Webvr webvr;

    /**
     * 
     * @return
     *     The chromecast
     */
    public Chromecast getChromecast() {
        return chromecast;
    }

    /**
     * 
     * @param chromecast
     *     The chromecast
     */
    public void setChromecast(Chromecast chromecast) {
        this.chromecast = chromecast;
    }

    /**
     * 
     * @return
     *     The cdnPreference
     */
    public CdnPreference getCdnPreference() {
        return cdnPreference;
    }

    /**
     * 
     * @param cdnPreference
     *     The cdn_preference
     */
    public void setCdnPreference(CdnPreference cdnPreference) {
        this.cdnPreference = cdnPreference;
    }

    /**
     * 
     * @return
     *     The webvr
     */
    public Webvr getWebvr() {
        return webvr;
    }

    /**
     * 
     * @param webvr
     *     The webvr
     */
    public void setWebvr(Webvr webvr) {
        this.webvr = webvr;
    }

}
