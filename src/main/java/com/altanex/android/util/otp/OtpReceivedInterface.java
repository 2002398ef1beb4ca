package com.altanex.android.util.otp;

/**
 * Told by SmsBroadcastReceiver when an OTP arrives or the wait for it ends.
 */
public interface OtpReceivedInterface {

    /**
     * @param otp the 6-digit code found in the message
     */
    void onOtpReceived(String otp);

    void onOtpTimeout();
}
