package com.altanex.android.util.exoplayer.vimeo;

/**
 * Holds the URL strings from the config response exactly as received. Nothing is parsed or
 * checked, and any key missing from the response leaves its field null. The setter Javadocs give
 * snake_case key names while the fields are camelCase. Gson matches field names exactly unless a
 * naming policy or annotation says otherwise, so renaming a field can silently change or drop the
 * value it receives.
 */
public class Urls {

    /**
     * Script URLs: bareboneJs, jsBase, js, threeJs, vuidJs and chromelessJs. Stylesheets are css
     * and chromelessCss. Each is an independent string with no shared base applied here.
     */
    private String bareboneJs;
    private String testImp;
    private String jsBase;
    /**
     * fresnel, fresnelChunkUrl and fresnelManifestUrl are three separate fields. Setting one never
     * updates the others.
     */
    private String fresnel;
    private String js;
    private String proxy;
    /**
     * muxUrl, sentryUrl and proxy are stored the same way as the rest, and nothing in this class
     * reads them.
     */
    private String muxUrl;
    private String fresnelChunkUrl;
    private String threeJs;
    private String sentryUrl;
    private String chromelessCss;
    private String vuidJs;
    private String chromelessJs;
    private String fresnelManifestUrl;
    private String css;

    /**
     * 
     * @return
     *     The bareboneJs
     */
    public String getBareboneJs() {
        return bareboneJs;
    }

    /**
     * 
     * @param bareboneJs
     *     The barebone_js
     */
    public void setBareboneJs(String bareboneJs) {
        this.bareboneJs = bareboneJs;
    }

    /**
     * 
     * @return
     *     The testImp
     */
    public String getTestImp() {
        return testImp;
    }

    /**
     * 
     * @param testImp
     *     The test_imp
     */
    public void setTestImp(String testImp) {
        this.testImp = testImp;
    }

    /**
     * 
     * @return
     *     The jsBase
     */
    public String getJsBase() {
        return jsBase;
    }

    /**
     * 
     * @param jsBase
     *     The js_base
     */
    public void setJsBase(String jsBase) {
        this.jsBase = jsBase;
    }

    /**
     * 
     * @return
     *     The fresnel
     */
    public String getFresnel() {
        return fresnel;
    }

    /**
     * 
     * @param fresnel
     *     The fresnel
     */
    public void setFresnel(String fresnel) {
        this.fresnel = fresnel;
    }

    /**
     * 
     * @return
     *     The js
     */
    public String getJs() {
        return js;
    }

    /**
     * 
     * @param js
     *     The js
     */
    public void setJs(String js) {
        this.js = js;
    }

    /**
     * 
     * @return
     *     The proxy
     */
    public String getProxy() {
        return proxy;
    }

    /**
     * 
     * @param proxy
     *     The proxy
     */
    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    /**
     * 
     * @return
     *     The muxUrl
     */
    public String getMuxUrl() {
        return muxUrl;
    }

    /**
     * 
     * @param muxUrl
     *     The mux_url
     */
    public void setMuxUrl(String muxUrl) {
        this.muxUrl = muxUrl;
    }

    /**
     * 
     * @return
     *     The fresnelChunkUrl
     */
    public String getFresnelChunkUrl() {
        return fresnelChunkUrl;
    }

    /**
     * 
     * @param fresnelChunkUrl
     *     The fresnel_chunk_url
     */
    public void setFresnelChunkUrl(String fresnelChunkUrl) {
        this.fresnelChunkUrl = fresnelChunkUrl;
    }

    /**
     * 
     * @return
     *     The threeJs
     */
    public String getThreeJs() {
        return threeJs;
    }

    /**
     * 
     * @param threeJs
     *     The three_js
     */
    public void setThreeJs(String threeJs) {
        this.threeJs = threeJs;
    }

    /**
     * 
     * @return
     *     The sentryUrl
     */
    public String getSentryUrl() {
        return sentryUrl;
    }

    /**
     * 
     * @param sentryUrl
     *     The sentry_url
     */
    public void setSentryUrl(String sentryUrl) {
        this.sentryUrl = sentryUrl;
    }

    /**
     * 
     * @return
     *     The chromelessCss
     */
    public String getChromelessCss() {
        return chromelessCss;
    }

    /**
     * 
     * @param chromelessCss
     *     The chromeless_css
     */
    public void setChromelessCss(String chromelessCss) {
        this.chromelessCss = chromelessCss;
    }

    /**
     * 
     * @return
     *     The vuidJs
     */
    public String getVuidJs() {
        return vuidJs;
    }

    /**
     * 
     * @param vuidJs
     *     The vuid_js
     */
    public void setVuidJs(String vuidJs) {
        this.vuidJs = vuidJs;
    }

    /**
     * 
     * @return
     *     The chromelessJs
     */
    public String getChromelessJs() {
        return chromelessJs;
    }

    /**
     * 
     * @param chromelessJs
     *     The chromeless_js
     */
    public void setChromelessJs(String chromelessJs) {
        this.chromelessJs = chromelessJs;
    }

    /**
     * 
     * @return
     *     The fresnelManifestUrl
     */
    public String getFresnelManifestUrl() {
        return fresnelManifestUrl;
    }

    /**
     * 
     * @param fresnelManifestUrl
     *     The fresnel_manifest_url
     */
    public void setFresnelManifestUrl(String fresnelManifestUrl) {
        this.fresnelManifestUrl = fresnelManifestUrl;
    }

    /**
     * 
     * @return
     *     The css
     */
    public String getCss() {
        return css;
    }

    /**
     * 
     * @param css
     *     The css
     */
    public void setCss(String css) {
        this.css = css;
    }

}
