/*
 * Holds three CDN entries from the video config. Two of the fields are each reached through two
 * pairs of accessors, one pair with underscored names and one in camel case, so setting through
 * either pair changes the same value.
 */
package com.altanex.android.util.exoplayer.vimeo;

public class Cdns_ {

    private AkfireInterconnectQuic_ akfire_interconnect_quic;
    /**
     * Uses the same type as akfire_interconnect_quic, not a type of its own.
     */
    private AkfireInterconnectQuic_ akamai_live;
    private FastlySkyfire_ fastly_live;

    /**
     * 
     * @return
     *     The akfire_interconnect_quic
     */
    public AkfireInterconnectQuic_ getAkfire_interconnect_quic() {
        return akfire_interconnect_quic;
    }

    /**
     * 
     * @param akfire_interconnect_quic
     *     The akfire_interconnect_quic
     */
    public void setAkfire_interconnect_quic(AkfireInterconnectQuic_ akfire_interconnect_quic) {
        this.akfire_interconnect_quic = akfire_interconnect_quic;
    }

    /**
     * 
     * @return
     *     The akamai_live
     */
    public AkfireInterconnectQuic_ getAkamai_live() {
        return akamai_live;
    }

    /**
     * 
     * @param akamai_live
     *     The akamai_live
     */
    public void setAkamai_live(AkfireInterconnectQuic_ akamai_live) {
        this.akamai_live = akamai_live;
    }

    /**
     * 
     * @return
     *     The fastly_live
     */
    public FastlySkyfire_ getFastly_live() {
        return fastly_live;
    }

    /**
     * 
     * @param fastly_live
     *     The fastly_live
     */
    public void setFastly_live(FastlySkyfire_ fastly_live) {
        this.fastly_live = fastly_live;
    }

    /**
     *
     * @return
     *     The akfireInterconnectQuic
     */
    public AkfireInterconnectQuic_ getAkfireInterconnectQuic() {
        // Reads the same field as getAkfire_interconnect_quic, so the two getters always agree.
        return akfire_interconnect_quic;
    }

    /**
     *
     * @param akfireInterconnectQuic
     *     The akfire_interconnect_quic
     */
    public void setAkfireInterconnectQuic(AkfireInterconnectQuic_ akfireInterconnectQuic) {
        // Writes the same field as setAkfire_interconnect_quic; whichever setter runs last wins.
        this.akfire_interconnect_quic = akfireInterconnectQuic;
    }

    /**
     *
     * @return
     *     The fastlySkyfire
     */
    public FastlySkyfire_ getFastlySkyfire() {
        // Returns fastly_live, the same value as getFastly_live.
        return fastly_live;
    }

    /**
     *
     * @param fastlySkyfire
     *     The fastly_live
     */
    public void setFastlySkyfire(FastlySkyfire_ fastlySkyfire) {
        // Overwrites fastly_live, just as setFastly_live does.
        this.fastly_live = fastlySkyfire;
    }

}
