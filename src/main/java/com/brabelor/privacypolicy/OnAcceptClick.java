package com.brabelor.privacypolicy;

/**
 * Called when the user accepts the privacy policy in PrivacyPolicyDialog.
 */
public interface OnAcceptClick {
    void onAcceptClicked();
}
